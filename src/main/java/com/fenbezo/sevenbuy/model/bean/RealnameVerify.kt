/*
 * Holds identity-card fields, verification status, suggested result and front and back photo
 * values, all as non-null strings, so each must be present at construction.
 */
package com.fenbezo.sevenbuy.model.bean

data class RealnameVerify(
    val birthday: String,
    val id_number: String,
    val address: String,
    val gender: String,
    val nation: String,
    val suggest_result: String,
    val verify_status: String,
    val validity_period: String,
    val id_name: String,
    val idcard_front_photo: String,
    val idcard_back_photo: String
)
