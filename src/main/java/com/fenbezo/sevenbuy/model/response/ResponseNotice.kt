/*
 * Holds a notice's id, numeric type code and title.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseNotice(
    val id: Int,
    val type: Int,
    val title: String
)
