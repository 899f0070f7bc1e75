/*
 * Checks each input form's required-field checks by tapping submit again and again, filling one
 * more field after each tap. A Step pairs the message expected from a tap with the action that
 * fills that field. flags runs the steps in list order, so the order must match the order in which
 * the screen checks its fields. A message is read either as the field's error text or, for steps
 * with id 0, as a toast. Picker fields are filled by confirming their dialog, and the car model by
 * handing a result back to the screen.
 */
package com.fenbezo.sevenbuy.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fenbezo.sevenbuy.AppTest
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.activity.*
import com.fenbezo.sevenbuy.verify.activity.CarModelActivity
import com.fenbezo.sevenbuy.verify.activity.CarValuationEntranceActivity
import com.fenbezo.sevenbuy.verify.activity.NetLoanVerifySimpleActivity
import com.fenbezo.sevenbuy.verify.activity.RealnameVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Each form, tapped with its fields filled one by one in order: each tap flags the first field still empty. */
class FormChecksTest : AppTest() {
    /** A field: [id] shows error [msg] (id 0: a toast says it); then [fill] fills it. */
    class Step(val id: Int, val msg: String, val fill: () -> Unit)

    private fun Activity.field(id: Int, msg: String) = Step(id, msg) { type(id, "1") }
    /**
     * Steps with id 0 are checked against the toast. The empty default fill is used for each
     * form's last check, after which the loop ends without filling anything.
     */
    private fun say(msg: String, fill: () -> Unit = {}) = Step(0, msg, fill)

    private fun Activity.flags(commit: Int, vararg steps: Step) {
        for (s in steps) {
            // Clears the toasts shown so far, so that a message left by the previous tap cannot
            // satisfy this step's check.
            ShadowToast.reset()
            click(commit)
            idle()
            // A field without an error gives null here, which fails against the expected text. For
            // example, the login form's first tap, with both fields empty, must put 请输入手机号 on the
            // phone field and not yet flag the password.
            assertEquals(s.msg, if (s.id == 0) toast() else findViewById<TextView>(s.id).error?.toString())
            s.fill()
        }
    }

    /**
     * Relies on the tap having shown a dialog by the time the looper is idle; confirming it
     * accepts whatever value the picker shows first.
     */
    private fun Activity.dialogConfirm(layout: Int) {
        click(layout)
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
    }

    @Test
    fun loginForm() = launch(LoginActivity::class.java).run {
        flags(R.id.login, field(R.id.phone, "请输入手机号"), field(R.id.password, "请输入密码"))
        // The password field still holds "1" from the step before. Clearing it lets the next tap,
        // in code-login mode, find that field empty and flag it with the code message.
        type(R.id.password, "")
        mTitleBar.rightText.performClick() // SMS-code login asks for the code
        flags(R.id.login, field(R.id.password, "请输入验证码"))
    }

    @Test
    fun register() = launch(RegisterActivity::class.java).run {
        flags(R.id.commit, field(R.id.phone, "请输入手机号"), field(R.id.password, "请输入密码"), field(R.id.code, "请输入验证码"))
    }

    @Test
    fun forgotPassword() = launch(ForgotPasswordActivity::class.java).run {
        flags(R.id.commit, field(R.id.phone, "请输入手机号"), field(R.id.code, "请输入验证码"), field(R.id.password, "请输入新密码"))
    }

    @Test
    fun changePassword() = launch(ChangePasswordActivity::class.java).run {
        flags(R.id.commit, field(R.id.oldPassword, "请输入旧密码"), field(R.id.newPassword, "请输入新密码"),
            field(R.id.rePassword, "请输入确认密码"))
    }

    @Test
    fun charge() = launch(ChargeActivity::class.java).run { flags(R.id.commit, field(R.id.money, "请输入金额")) }

    @Test
    fun withdraw() = launch(WithdrawActivity::class.java).run { flags(R.id.commit, field(R.id.money, "请输入金额")) }

    @Test
    fun advice() = launch(AdviceActivity::class.java).run {
        flags(R.id.commit, say("请输入意见建议") { type(R.id.content, "1") }, say("请输入联系方式"))
    }

    @Test
    fun baseInfo() = launch(BaseVerifyActivity::class.java).run {
        flags(R.id.commit, say("请输入地址信息") { dialogConfirm(R.id.areaLayout); type(R.id.address, "1") },
            field(R.id.qq, "请输入QQ号"), say("请选择担保人") { type(R.id.relativePerson, "李四") },
            say("请选择学历等级") { type(R.id.education, "高中") }, field(R.id.profession, "请输入职业信息"),
            say("请选择出生日期") { dialogConfirm(R.id.birthdayLayout) }, say("请选择信用卡额度"))
    }

    @Test
    fun addBankcard() = launch(AddBankcardActivity::class.java).run {
        flags(R.id.commit, field(R.id.name, "请输入持卡人姓名"), field(R.id.cardNumber, "请输入银行卡号"),
            field(R.id.bankName, "请输入开户银行"), field(R.id.phone, "请输入预留手机号"))
    }

    @Test
    fun realName() = launch(RealnameVerifyActivity::class.java).run {
        flags(R.id.commit, field(R.id.name, "请输入姓名"), field(R.id.idNumber, "请输入身份证号码"),
            say("请上传身份证正面照片") { photo(this, R.id.idCardFront) }, say("请上传身份证反面照片"))
        // Index 0 of the server's verify flags is the real-name flag. It is still 0 because every
        // tap in this test was refused, the last one for the missing back photo.
        assertEquals(0, server.user(PHONE).verify[0])
    }

    @Test
    fun netLoanEntrance() = launch(NetLoanVerifySimpleActivity::class.java).run {
        flags(R.id.commit, field(R.id.name, "请输入姓名"), field(R.id.phone, "请输入手机号"), field(R.id.idNum, "请输入身份证号"))
    }

    @Test
    fun carValuationEntrance() = launch(CarValuationEntranceActivity::class.java).run {
        flags(R.id.commit, say("请选择车型") {
            click(R.id.carModelLayout)
            // Hands back, for the intent that the tap started for a result, a model id and name
            // under CarModelActivity's result keys, so the screen counts a model as chosen.
            shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra(CarModelActivity.RES_STR_CAR_MODEL_ID, "1").putExtra(CarModelActivity.RES_STR_CAR_MODEL_NAME, "朗逸"))
        }, say("请选择上牌时间") { dialogConfirm(R.id.registerTimeLayout) }, field(R.id.mileage, "请输入行驶里程"), say("请选择上牌城市"))
    }
}
