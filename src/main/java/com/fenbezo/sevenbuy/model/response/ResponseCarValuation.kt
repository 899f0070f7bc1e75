/*
 * Holds a car valuation result as a Kotlin data class, so instances compare and print by value.
 */
package com.fenbezo.sevenbuy.model.response

/**
 * All fields, prices and mileage included, are non-null Strings, so callers must parse them before
 * any arithmetic.
 */
data class ResponseCarValuation(
    val order_id: String,
    val card_time: String,
    val card_prov_name: String,
    val card_city_name: String,
    val running_kilometers: String,
    val model_emission_standard: String,
    val standard_status: String,
    val brand_pic: String,
    val person_price: String,
    val dealer_middle_price: String,
    val loan_person_price: String,
    val loan_lease_price: String,
    val loan_bank_price: String,
    val middle_price: String,
    val mortagae_car_price_low: String,
    val mortgage_car_price_high: String
)
