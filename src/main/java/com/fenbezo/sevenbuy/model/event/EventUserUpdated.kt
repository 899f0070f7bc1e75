package com.fenbezo.sevenbuy.model.event

/**
 * 用户信息更新
 */
class EventUserUpdated
