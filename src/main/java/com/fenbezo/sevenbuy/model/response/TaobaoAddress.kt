package com.fenbezo.sevenbuy.model.response

/**
 * 淘宝收货地址与用户信息
 */
data class TaobaoAddress(val name: String, val address: String, val province: String, val city: String,
                         val default: Boolean, val full_address: String, val zip_code: String, val phone_no: String)
