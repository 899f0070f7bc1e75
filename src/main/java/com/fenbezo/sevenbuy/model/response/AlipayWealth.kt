/*
 * Holds five non-null amounts as strings, so any arithmetic needs parsing first.
 */
package com.fenbezo.sevenbuy.model.response

data class AlipayWealth(
        val balance: String,  //可提现余额
        val total_quotient: String,  //历史总商数
        val total_profit: String,  //历史总收益
        val huabei_creditamount: String,  //花呗已用额度
        val huabei_totalcreditamount: String  //花呗可用额度
)
