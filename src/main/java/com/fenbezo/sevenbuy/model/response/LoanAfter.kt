/*
 * Holds performance and overdue figures, all as non-null strings, in a Serializable data class.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class LoanAfter(
    val performance_max: String,
    val performance_time: String,
    val performance_org: String,

    val overdue_max: String,
    val overdue_time: String,
    val overdue_org: String,
    val overdue_days: String,
) : Serializable
