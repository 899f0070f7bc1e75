/*
 * Wraps a payload of any type T with a string code and a message.
 */
package com.fenbezo.sevenbuy.model.response

data class VerifyResponse<T>(val code:String,val msg:String,val data:T)
