/*
 * Holds an order id with a redirect URL and a back URL, all as plain strings.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseVerifyCallbackParam(val order_id: String,val redirect_url: String, val backurl: String)
