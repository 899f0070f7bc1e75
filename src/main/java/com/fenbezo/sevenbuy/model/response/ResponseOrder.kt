/*
 * Holds one order with its amount, deadline and OrderUser, which must also be serializable.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class ResponseOrder(
    val id: Long,
    val type: Int,
    val deadline: Int,
    val amount: Double,
    val createTime: Long,
    val name: String,
    val model: String,
    val user: OrderUser
) : Serializable
