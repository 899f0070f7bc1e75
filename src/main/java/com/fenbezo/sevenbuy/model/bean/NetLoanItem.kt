/*
 * Holds a title, risk level, score and list of text items, each of which may be null.
 */
package com.fenbezo.sevenbuy.model.bean

data class NetLoanItem(
    val title: String?,
    val riskLevel: String?,
    val score: String?,
    val items: List<String>?
)
