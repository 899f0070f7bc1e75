/*
 * Generic wrapper pairing a callback_type string with a payload of type T.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseCarOnlineCallback<T>(
    val callback_type: String,
    val data: T
)
