/*
 * Describes one scored risk check, with its level, note and optional detail lists.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class LoanRiskItem(

    val item_name: String,

    val note: String,

    val score: String,

    val risk_level: String,

    val detail: LoanRiskDetail?


) : Serializable
