/*
 * One checked item, with an Int hit flag and a detail of any JSON shape.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class NetBlackCell(

    val item_name: String,

    val is_hit: Int,

    val detail: Any
) : Serializable
