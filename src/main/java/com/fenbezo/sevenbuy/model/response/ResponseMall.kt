/*
 * Describes one mall item by id, type and text fields. Its goods list may be null rather than
 * empty.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class ResponseMall(
        val id: Int,
        val type: Int,
        val picture: String,
        val title: String,
        val content: String,
        val cover: String,
        val shopDetailList: List<GoodsDetail>?
) : Serializable
