package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

/**
 * 多次借款申请分析
 */
data class BorrowVerify(
        val item_name: String?,//标题
        val note: String?,//备注
        val risk_level: String?,//风险等级
        val score: String?,//评分
        val detail: BorrowDetail?//详细数据
) : Serializable
