/*
 * Holds eight wallet and credit figures, each a non-null String, so callers must parse them before
 * any arithmetic.
 */
package com.fenbezo.sevenbuy.model.response

data class JdWallet(
        val wallet_money: String,
        val total_money: String,
        val delinquency_balance: String,
        val credit_waitpay: String,
        val credit_limit: String,
        val fund: String,
        val balance: String,
        val available_limit: String
)
