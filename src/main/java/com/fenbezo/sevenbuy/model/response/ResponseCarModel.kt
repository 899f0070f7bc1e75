/*
 * Immutable car model record; price, year and registration-year fields are Strings, not numbers.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseCarModel(
    val model_id: String,
    val model_name: String,
    val model_price: String,
    val model_year: String,
    val min_reg_year: String,
    val max_reg_year: String,
    val discharge_standard: String
)
