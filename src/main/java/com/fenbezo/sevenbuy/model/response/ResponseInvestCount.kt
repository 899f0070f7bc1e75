/*
 * Holds three counts, all, accepted and noaccepted, each as a String.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseInvestCount(
    val all: String,
    val noaccepted: String,
    val accepted: String
)
