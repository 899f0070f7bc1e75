/*
 * Pairs a report level with its description text, both as strings.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class ReportDescription(

    val level: String,
    val desc: String
) : Serializable
