/*
 * Pairs an integer status with an amount kept as a string.
 */
package com.fenbezo.sevenbuy.model.response

data class InvestInstallment(
    val status: Int,
    val amount: String
)
