/*
 * Groups a risk notice, a fraud type and nullable lists (some typed, some untyped) in a
 * Serializable class, with a companion helper that turns risk levels into Chinese labels.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class LoanRisk(
    val risk_notice: String?,
    val fraud_type: String?,
    val risk_list: List<LoanRiskItem>?,
    val base_list: List<*>?,
    val behave_list: List<BehaveVerify>?,
    val loan_list: List<*>?,
    val borrow_list: List<BorrowVerify>?,
    val associated_list: List<*>?,
) : Serializable {

    companion object {

        fun getRiskFormat(riskLevel: String): String {
            // Matching is exact and case-sensitive, so "Low" or any other value comes back
            // unchanged.
            return when (riskLevel) {
                "low" -> "低风险"
                "medium" -> "中风险"
                "high" -> "高风险"
                else -> riskLevel
            }
        }
    }
}
