/*
 * Holds an investment's amounts as Strings beside Int period and rentStatus fields.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseInvest(
    val money: String,
    val accepted: String,
    val noaccepted: String,
    val period: Int,
    val rentStatus: Int,
    val rentDetailList: List<InvestInstallment>
)
