package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

/**
 * 行为敏感分析
 */
data class BehaveVerify(
        val item_name: String?,//标题
        val note: String?,//项目名称
        val risk_level: String?,//风险等级
        val type: String?,//评分等级
        val score: String?,//评分
        val detail: BehaveDetail?//详细数据
) : Serializable
