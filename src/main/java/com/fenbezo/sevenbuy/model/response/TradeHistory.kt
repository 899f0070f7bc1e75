/*
 * Holds one past trade record; the total and all other fields stay strings.
 */
package com.fenbezo.sevenbuy.model.response

data class TradeHistory(val trade_text:String,val item_name:String,val real_total:String,val item_pic:String,val phone_no:String)
