/*
 * Pairs a verification type code with an integer status code.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseVerifyStatus(val type: Int, val status: Int) {
    companion object {
        /**
         * Type codes run from 0 to 4 with no gaps; any other value matches none of these
         * constants.
         */
        const val TYPE_REALNAME = 0
        const val TYPE_BASE = 1
        const val TYPE_BANKCARD = 2
        const val TYPE_WECHAT = 3
        const val TYPE_ALIPAY = 4
    }
}
