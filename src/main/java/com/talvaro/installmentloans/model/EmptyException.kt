/*
 * A SessionException with fixed code -999 and a fixed message.
 */
package com.talvaro.installmentloans.model

class EmptyException : SessionException(-999, "\u4e0d\u5141\u8bb8\u7a7a\u6570\u636e")
