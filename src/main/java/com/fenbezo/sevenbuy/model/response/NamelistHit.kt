/*
 * One namelist hit, giving its display name, fraud type, description and type.
 */
package com.fenbezo.sevenbuy.model.response

import java.io.Serializable

data class NamelistHit(

    val hit_type_displayname: String,

    val fraud_type: String,

    val description: String,

    val type: String


) : Serializable
