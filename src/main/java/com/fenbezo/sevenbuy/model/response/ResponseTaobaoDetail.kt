package com.fenbezo.sevenbuy.model.response

/**
 * 淘宝更多信息
 */
data class ResponseTaobaoDetail(val userinfo: TaobaoUserInfo, val alipaywealth: AlipayWealth?,
                                val deliveraddress: List<TaobaoAddress>, val tradedetails: List<TradeHistory>)
