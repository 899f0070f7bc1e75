/*
 * Serializable; platform_count is stored apart from platform_detail and never checked against its
 * size.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class BorrowDetail(
        val platform_count: Int,  //类型数量
        val type: String,
        val platform_detail: List<String>
) : Serializable
