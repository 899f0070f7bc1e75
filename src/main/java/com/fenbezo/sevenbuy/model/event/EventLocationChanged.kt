package com.fenbezo.sevenbuy.model.event

/**
 * 定位改变
 */
class EventLocationChanged
