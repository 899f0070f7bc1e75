package com.talvaro.installmentloans.model

/**
 * An error the server reported with a non-zero code.
 */
open class SessionException(val code: Int, message: String?) : Exception(message)
