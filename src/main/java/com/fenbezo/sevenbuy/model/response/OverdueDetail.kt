/*
 * Pairs an overdue time with an overdue count, both held as strings.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class OverdueDetail(

    val overdue_time: String,

    val overdue_count: String


) : Serializable
