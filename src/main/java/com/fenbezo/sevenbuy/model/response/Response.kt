package com.fenbezo.sevenbuy.model.response

/**
 * The server's envelope: code 0 is success; single objects arrive as a one-element data list.
 */
class Response<T>(val code: Int, val msg: String?, val data: List<T>?, val data2: List<T>?)
