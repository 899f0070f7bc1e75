/*
 * Immutable holder pairing an openId with a unionid, both non-null.
 */
package com.fenbezo.sevenbuy.model.event

class EventAuthWechat(
        val openId: String,
        val unionid: String
)
