/*
 * Holds a borrower risk report read with Gson, where SerializedName maps JSON keys such as
 * borrower_name, complex_point and repot_desc onto shorter property names.
 */
package com.fenbezo.sevenbuy.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so NetBlackCell, ReportDescription, LoanAfter and LoanBehavior must also be
 * serializable for the whole report to serialize.
 */
data class ResponseNetBlack(
    @SerializedName("borrower_name") val name: String,
    @SerializedName("borrower_id") val idNum: String,
    @SerializedName("borrower_tel") val phone: String,
    @SerializedName("complex_point") val score: String,
    val age: String,
    val sex: String,
    @SerializedName("id_card_address") val address: String,
    val base_info: List<NetBlackCell>,
    val black_list: List<NetBlackCell>,
    val mobile_risk: List<NetBlackCell>,
    @SerializedName("Long_loan") val long_loan: List<NetBlackCell>,
    @SerializedName("repot_desc") val report: ReportDescription,
    val loan_after: LoanAfter,
    val loan_behavior: LoanBehavior
) : Serializable
