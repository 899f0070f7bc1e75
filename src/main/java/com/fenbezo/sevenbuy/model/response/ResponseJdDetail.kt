/*
 * Bundles a user's info, wallet, delivery addresses and trade details into one immutable data
 * value.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseJdDetail(
        val userinfo: JdUserInfo,
        val wealth: JdWallet,
        val deliveraddress: List<TaobaoAddress>,
        val tradedetails: List<TradeHistory>
)
