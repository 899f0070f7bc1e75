/*
 * Holds one goods item's fields; it is Serializable, with prices kept as strings.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class GoodsDetail(
    val id: Int,
    val color: String,
    val model: String,
    val period: Int,
    val price: String,
    val unitPrice: String
) : Serializable
