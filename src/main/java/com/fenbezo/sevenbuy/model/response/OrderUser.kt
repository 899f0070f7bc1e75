/*
 * Profile of the user on an order: age, education, address parts and credit limit as text.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class OrderUser(
    val age: Int,
    val education: String,
    val province: String,
    val city: String,
    val area: String,
    val address: String,

    val creditLimit: String

): Serializable
