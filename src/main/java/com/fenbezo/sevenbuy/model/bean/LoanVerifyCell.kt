/*
 * Holds a description, score and risk level as mutable, nullable strings that callers may change
 * after construction.
 */
package com.fenbezo.sevenbuy.model.bean

data class LoanVerifyCell(
  var description: String?, var score: String?, var riskLevel: String?,
)
