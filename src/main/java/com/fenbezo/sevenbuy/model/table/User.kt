/*
 * Holds a user record stored as a database row keyed by the autoincrement dbId. Gson fills vip and
 * vipValid from the VipGrade and VipValidate keys, and two getters turn the numeric codes into
 * display labels.
 */
package com.fenbezo.sevenbuy.model.table

import com.fastlib.annotation.Database
import com.google.gson.annotations.SerializedName

data class User(
    @Database(keyPrimary = true, autoincrement = true) val dbId: Int = 1,//自增ID
    val role:String="",//角色
    var avatar:String="",//头像
    val id:String="",//Id
    val phone:String="",//手机号
    val name:String="",//用户昵称
    var token:String="",//令牌
    val gender:Int=0,//性别
    val coin:String="", //我的币
    val openIdAlipay:String="",//支付宝openid
    @SerializedName("VipGrade") val vip:Int=0,//会员等级
    @SerializedName("VipValidate") val vipValid:Long=0//会员有效期
){
    /**
     * Grades 0 to 3 each get a label; any other value, such as 4, gives 未知等级.
     */
    val vipFormat inline get() = when(vip){
        0 -> "普通会员"
        1 -> "白银会员"
        2 -> "黄金会员"
        3 -> "白金会员"
        else -> "未知等级"
    }
    /**
     * Role is compared as a string, so "1" matches but " 1" falls through to 未知角色.
     */
    val roleFormat inline get() = when(role){
        "1" -> "一级业务员"
        "2" -> "投资股东"
        "3" -> "普通会员"
        "4" -> "二级业务员"
        "5" -> "商城业务员"
        "6" -> "三级业务员"
        else -> "未知角色"
    }
}
