/*
 * Groups a title and description with the list of NetBlackCell entries shown under them.
 */
package com.fenbezo.sevenbuy.model.bean

import com.fenbezo.sevenbuy.model.response.NetBlackCell

data class NetBlackItem(
    val title: String,
    val description: String,
    val item: List<NetBlackCell>
)
