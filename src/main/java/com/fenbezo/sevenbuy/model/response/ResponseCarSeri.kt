/*
 * Immutable car series record holding id, name and group name as Strings.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseCarSeri(
    val series_id: String,
    val series_name: String,
    val series_group_name: String
)
