/*
 * Holds one risk hit, where every field except the Long evidence_time may be null.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class GreyRiskHit(
    val evidence_time: Long,
    val fraud_type: String?,
    val fraud_type_display_name: String?,
    val risk_level: String?,
    val value: String?
) : Serializable
