/*
 * Holds an update response: a version name, a numeric version code and a URL.
 */
package com.fenbezo.sevenbuy.model.response

data class ResponseUpdate(val versionName: String,val versionCode: Int, val url: String)
