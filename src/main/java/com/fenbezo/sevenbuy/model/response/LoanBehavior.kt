/*
 * Carries loan counts and one, three and six month figures as non-null strings in a Serializable
 * data class.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class LoanBehavior(
    val loans_count: String,
    val loans_settle_count: String,
    val loans_overdue_count: String,
    val latest_one_month: String,
    val latest_three_month: String,
    val latest_six_month: String,
    val latest_one_month_suc: String,
    val latest_one_month_fail: String
) : Serializable
