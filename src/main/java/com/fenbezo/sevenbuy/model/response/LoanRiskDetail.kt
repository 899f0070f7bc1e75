/*
 * Groups the optional detail lists of a loan risk item, each read by Gson from its own JSON key.
 */
package com.fenbezo.sevenbuy.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoanRiskDetail(

    @SerializedName(value = "namelist_hit_details")
    val namelistHit: List<NamelistHit>?,

    @SerializedName(value = "overdue_details")
    val overdueDetail: List<OverdueDetail>?,

    @SerializedName(value = "grey_list_details")
    val greyList: List<GreyRiskHit>?


) : Serializable
