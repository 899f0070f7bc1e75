/*
 * Holds four non-null user strings and, unlike GoodsDetail, is not Serializable.
 */
package com.fenbezo.sevenbuy.model.response

data class JdUserInfo(
        val nick: String,
        val card_number: String,
        val real_name: String,
        val phone_number: String
)
