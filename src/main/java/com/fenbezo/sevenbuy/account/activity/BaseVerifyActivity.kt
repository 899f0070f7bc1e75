/*
 * Gathers a basic verification profile and submits it through the account model: region, street
 * address, QQ number, guarantor, education, profession, birthday and credit card limit. The list
 * and date pickers write their choice straight into view text, and the region dialog also fills
 * mProvince, mCity and mArea. The guarantor comes back through onActivityResult from the contact
 * list, after a permission check and a check that the contacts table has rows. commit reads every
 * view, validates in a fixed order, and sends only when every value is present, finishing the
 * screen on success.
 */
package com.fenbezo.sevenbuy.account.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.app.FastDialog
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fastlib.utils.TimeUtil
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.bean.Contact
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.order.ContactListActivity
import com.fenbezo.sevenbuy.widget.DatePickDialog
import com.fenbezo.sevenbuy.widget.SelectAreaDialog
import kotlinx.android.synthetic.main.act_person_base_info.*
import java.util.Calendar

@ContentView(R.layout.act_person_base_info)
class BaseVerifyActivity : TitleBarActivity() {
    companion object{
        /**
         * Ties the startActivityForResult call in init to the check in onActivityResult.
         */
        const val REQ_CONTACT=1
    }

    lateinit var mAreaDialog: SelectAreaDialog
    val mAccountModel = AccountInterface_G(moduleLife)
    /**
     * These stay null until the area dialog reports a selection, and commit rejects the form while
     * any of them is empty.
     */
    var mProvince: String? = null
    var mCity: String? = null
    var mArea: String? = null
    /**
     * The year is preset to 1990, but the birthday text is filled only after a date is picked,
     * which overwrites year, month and day.
     */
    val mCalendar = Calendar.getInstance().apply {
        set(Calendar.YEAR,1990)
    }

    override fun init() {
        mAreaDialog = SelectAreaDialog(this).apply {
            setOnaAreaSelected(object : SelectAreaDialog.OnAreaSelected {
                override fun onSelected(
                    countryName: String?,
                    proName: String?,
                    proCode: String?,
                    cityName: String?,
                    areaStr: String?
                ) {
                    mProvince = proName
                    mCity = cityName
                    mArea = areaStr
                    area.text = proName + cityName + areaStr
                }
            })
        }
        areaLayout.setOnClickListener {
            mAreaDialog.show()
        }
        relativePersonLayout.setOnClickListener {
            adapterReadContactPermission {
                startActivityForResult(Intent(this,ContactListActivity::class.java), REQ_CONTACT)
            }
        }
        educationLayout.setOnClickListener {
            val items = arrayOf("初中","高中","大专及以上")
            FastDialog.showListDialog(items).show(supportFragmentManager,DialogInterface.OnClickListener { dialog, which ->
                education.text = items[which]
            })
        }
        birthdayLayout.setOnClickListener {
            val dialog = DatePickDialog()
            val args = Bundle()
            // The picker starts at 1950 and spans yearLength years. If the current year is Y,
            // yearLength is Y-1950+1, so the last selectable year is Y itself.
            val createYear = 1950
            args.putInt("year",createYear)
            args.putInt("yearLength",Calendar.getInstance()[Calendar.YEAR]-createYear+1)
            dialog.arguments = args
            dialog.setOnDateSelected(object :DatePickDialog.OnDateSelected{
                override fun onDateSelected(year: Int, month: Int, day: Int) {
                    // The picker's month is taken as 1-based and shifted to Calendar's 0-based
                    // month, so 3 becomes index 2 (March).
                    mCalendar.set(year,month-1,day)
                    birthday.text = TimeUtil.dateToString(mCalendar.time,"yyyy-MM-dd")
                }
            })
            dialog.show(supportFragmentManager)
        }
        creditCardLayout.setOnClickListener {
            val items = arrayOf("4000以下", "4000-6000", "6001-8000", "8001-10000", "10000以上")
            FastDialog.showListDialog(items).show(supportFragmentManager,
                DialogInterface.OnClickListener { dialog, which ->
                    creditCardAmount.text = items[which]
                })
        }
    }

    @Bind(R.id.commit)
    private fun commit(){
        val addressStr = address.text.toString().trim()
        val qqStr = qq.text.toString()
        val educationStr = education.text.toString()
        val professionStr = profession.text.toString()
        val birthdayStr = birthday.text.toString()
        val relativePersonStr = relativePerson.text.toString()
        val creditCardAmountStr = creditCardAmount.text.toString()
        // Region and address are checked first, so their message wins even when other fields are
        // blank too. Only the address is trimmed, so a whitespace-only address counts as empty
        // while other fields are not trimmed.
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mArea) && !TextUtils.isEmpty(addressStr)) {
            if (TextUtils.isEmpty(qqStr)) {
                // QQ and profession report errors on their own input fields; the picker-backed
                // fields use toasts instead.
                qq.error="请输入QQ号"
            }
            else if (TextUtils.isEmpty(relativePersonStr)){
                N.showLong("请选择担保人")
            }
            else if (TextUtils.isEmpty(educationStr)){
                N.showLong("请选择学历等级")
            }
            else if (TextUtils.isEmpty(professionStr)){
                profession.error="请输入职业信息"
            }
            else if (TextUtils.isEmpty(birthdayStr)){
                N.showLong("请选择出生日期")
            }
            else if (TextUtils.isEmpty(creditCardAmountStr)){
                N.showLong("请选择信用卡额度")
            }
            else {
                mAccountModel.baseVerify(mProvince, mCity, mArea, addressStr, birthdayStr, qqStr, educationStr, professionStr, relativePersonStr, creditCardAmountStr, object : DataListener<String?>(true) {
                    override fun onDataListener(r: Request, raw: Response<String?>, data: String?) {
                        N.showLong("认证成功")
                        finish()
                    }
                })
            }
        } else {
            N.showLong("请输入地址信息")
        }
    }

    /**
     * 申请读取通讯录权限，通讯录可读且不为空时执行动作
     */
    private fun adapterReadContactPermission(runnable: () -> Unit) {
        // The first callback probes the raw contacts table and the second only shows a toast
        // asking for the permission.
        requestPermission(arrayOf(Manifest.permission.READ_CONTACTS), Runnable {
            val cursor: Cursor? = contentResolver.query(Uri.parse("content://com.android.contacts/raw_contacts"), arrayOf(ContactsContract.Contacts._ID), null, null, null)
            // An empty cursor reports isAfterLast as true, so a readable but empty contacts table
            // also blocks opening the list. The cursor is closed on both paths.
            if (cursor == null || cursor.isAfterLast) {
                cursor?.close()
                N.showShort("未给予读取通讯录权限或者通讯录为空")
            } else {
                cursor.close()
                runnable()
            }
        }, Runnable {
            N.showShort("请给与读取通讯录权限以获取紧急联系人")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode== REQ_CONTACT&&resultCode== Activity.RESULT_OK){
            // The non-null assertion assumes every OK result carries the serialized contact, and
            // only its name is shown.
            val contact= data!!.getSerializableExtra(ContactListActivity.RES_SER_CONTACT) as Contact
            relativePerson.text=contact.name
        }
    }
}
