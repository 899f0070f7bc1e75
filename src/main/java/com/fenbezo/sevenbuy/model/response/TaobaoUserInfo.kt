/*
 * Carries Taobao account details, with every field kept as a plain string.
 */
package com.fenbezo.sevenbuy.model.response

data class TaobaoUserInfo(val nick:String,val real_name:String,val phone_number:String,val alipay_account:String,val first_ordertime:String)
