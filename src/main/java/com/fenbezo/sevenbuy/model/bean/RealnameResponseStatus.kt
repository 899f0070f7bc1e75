/*
 * Reports an outcome as a success flag with a message and error code, none nullable.
 */
package com.fenbezo.sevenbuy.model.bean

data class RealnameResponseStatus(
  val message: String,
  val success: Boolean,
  val errorcode: String,
)
