/*
 * Holds one news article with read count, cover and creation time.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseNews(
    val id: Int,
    val readCount: Int,
    val author: String,
    val title: String,
    val content: String,
    val cover: String,
    val createTime: Long
)
