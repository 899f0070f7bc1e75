/*
 * Serializable wrapper for a list of BehaveFrequency entries, which are Serializable too.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class BehaveDetail(
        val frequency_detail_list: List<BehaveFrequency>//频率
) : Serializable
