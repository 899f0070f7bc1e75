/*
 * Pairs a call's status with its verification data, and either part may be null.
 */
package com.fenbezo.sevenbuy.model.bean

data class RealnameResponse(
    val result: RealnameResponseStatus?,
    val data: RealnameVerify?,
)
