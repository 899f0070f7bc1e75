/*
 * Holds a verification callback record: numeric id and type, text content and an order id.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseVerifyCallback(val id: Int, val type: Int, val content: String, val orderId: String)
