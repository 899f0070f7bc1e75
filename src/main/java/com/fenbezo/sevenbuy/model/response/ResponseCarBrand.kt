/*
 * Immutable car brand record; every field, including the id, is a String.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseCarBrand(
    val brand_id: String,
    val brand_name: String,
    val initial: String,
    val brand_pic: String
)
