/*
 * Serializable pair of one detail string and a list of time strings.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class BehaveFrequency(val detail: String,//期数
                          val data: List<String>)//时间
    : Serializable
