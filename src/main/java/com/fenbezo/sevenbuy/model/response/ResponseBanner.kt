/*
 * Immutable value holding a banner's id, link, title and integer shop id.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseBanner(
    val id: Int,
    val link: String,
    val title: String,
    val shopid: Int
)
