/*
 * Holds one loan record: personal details, decision, score and time fields all as strings, plus a
 * nested risk value.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

/**
 * Java serialization of this object also needs net_risk's LoanRisk type to be Serializable.
 */
data class ResponseLoanSimple(
        val nid: String,
        val name: String,
        val age: String,
        val sex: String,
        val idCard: String,
        val phone: String,
        val mobile_address: String,
        val card_address: String,
        val final_decision: String,
        val bamboo_score: String,
        val final_number: String,
        val addtime: String,
        val net_risk: LoanRisk
):Serializable
