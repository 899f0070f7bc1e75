/*
 * Wraps a single url String in a data class compared by value.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseGlobalLink (
    val url: String
)
