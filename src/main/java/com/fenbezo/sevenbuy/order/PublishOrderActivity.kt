/*
 * Collects a rental order: the rent type and term, the amount, the model, ID card photos, optional
 * guarantor details and an emergency contact phone, then publishes it through the order model.
 * Picking a rent type calls changeRentType, which sets the term list and shows or hides the
 * guarantor section. Each photo is previewed at once and uploaded through the common model. The
 * server value for each photo is stored in mIdCardImages by slot. commit checks those slots and
 * the text fields before it sends the order. The contact phone comes back from ContactListActivity
 * through onActivityResult.
 */
package com.fenbezo.sevenbuy.order

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.annotation.LocalData
import com.fastlib.app.FastDialog
import com.fastlib.bean.event.EventUploading
import com.fastlib.net.Request
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.CommonInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.OrderInterface_G
import com.fenbezo.sevenbuy.model.bean.Contact
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.verify.activity.AllVerifyActivity
import java.io.File

@ContentView(value = R.layout.act_order_publish)
class PublishOrderActivity : TitleBarActivity() {
    /**
     * Index into the rentType string array, filled from the launching Intent and applied by init
     * through changeRentType, so it must be a valid index for that array.
     */
    @LocalData(ARG_INT_TYPE)
    var mInitType = 0

    /**
     * When present, it is appended to the model field so the user starts with the product name
     * filled in.
     */
    @LocalData(ARG_STR_PRODUCT_NAME)
    var mProductName: String? = null
    private val mOrderModel = OrderInterface_G() //订单model
    private val mCommonModel = CommonInterface_G() //公共model

    //0,1为本人身份证，2,3为担保人身份证，4为其他证件
    val mIdCardImages = arrayOf("", "", "", "", "") //身份证

    /**
     * Holds -1 until init calls changeRentType, and is sent to the server as the index's decimal
     * string.
     */
    var mRentType = -1 //租赁类型

    /**
     * Set to the path of the latest chosen image just before its upload starts.
     */
    var mCurrUploadImagePath = "" //正在上传的图片

    override fun init() {
        findViewById<TextView>(R.id.checkNetLoanData).setOnClickListener {
            startActivity(
                Intent(
                    this@PublishOrderActivity,
                    AllVerifyActivity::class.java
                )
            )
        }
        // The term list is chosen from the current type label each time the row is tapped, so it
        // always matches the selected rent type.
        findViewById<LinearLayout>(R.id.rentLimitLayout).setOnClickListener {
            val rentLimits = if (findViewById<TextView>(R.id.rentType).text.toString() == "手机") {
                resources.getStringArray(R.array.rentPhoneLimit)
            } else {
                resources.getStringArray(R.array.rentCarLimit)
            }
            FastDialog.showListDialog(rentLimits).show(
                supportFragmentManager,
                DialogInterface.OnClickListener { dialog, which ->
                    findViewById<TextView>(R.id.rentLimit).text = rentLimits[which]
                })
        }
        findViewById<LinearLayout>(R.id.rentTypeLayout).setOnClickListener {
            val rentTypes = resources.getStringArray(R.array.rentType)
            FastDialog.showListDialog(rentTypes).show(
                supportFragmentManager,
                DialogInterface.OnClickListener { dialog, which ->
                    changeRentType(which)
                })
        }
        // Runs after the listeners are set so the type, term and guarantor section reflect the
        // launch argument before any user input.
        changeRentType(mInitType)
        if (mProductName != null) findViewById<EditText>(R.id.rentMode).append(mProductName)
    }

    fun changeRentType(position: Int) {
        mRentType = position
        val rentTypes = resources.getStringArray(R.array.rentType)
        findViewById<TextView>(R.id.rentType).text = rentTypes[position]
        // Resets the term to the first entry of the matching list, so a term from the other type's
        // list never stays selected.
        findViewById<TextView>(R.id.rentLimit).text =
            if (findViewById<TextView>(R.id.rentType).text.toString() == "手机") {
                resources.getStringArray(R.array.rentPhoneLimit)[0]
            } else {
                resources.getStringArray(R.array.rentCarLimit)[0]
            }
        // Hidden only when the chosen label equals 手机, and shown for every other type, because
        // commit asks for guarantor photos only for 汽车.
        findViewById<LinearLayout>(R.id.guarantorLayout).visibility =
            if (rentTypes[position] == "手机") View.GONE else View.VISIBLE
    }

    /**
     * 上传拍照控件并预览
     */
    @Bind(
        R.id.idCardFront,
        R.id.idCardBack,
        R.id.guarantorIdCardFront,
        R.id.guarantorIdCardBack,
        R.id.addOtherProfile
    )
    /**
     * Maps the tapped view to its slot in mIdCardImages, where 0 and 1 are the user's card, 2 and
     * 3 the guarantor's card and 4 other papers. It then lets the user choose the camera or the
     * album, and both routes feed the same upload.
     */
    private fun uploadIdCradImage(iv: ImageView) {
        val idCardImageType = when (iv.id) { //确定照片类型
            R.id.idCardFront -> 0
            R.id.idCardBack -> 1
            R.id.guarantorIdCardFront -> 2
            R.id.guarantorIdCardBack -> 3
            R.id.addOtherProfile -> 4
            else -> -1
        }
        FastDialog.showListDialog(arrayOf("照相机", "相册")).show(
            supportFragmentManager,
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    0 -> openCamera {
                        uploadAndHandleBack(idCardImageType, it, iv)
                    }
                    1 -> openAlbum {
                        uploadAndHandleBack(idCardImageType, it, iv)
                    }
                    else -> println("不存在的位置")
                }
            })
    }

    /**
     * 上传并预览
     * @param position 照片位置
     * @param path 图片路径
     * @param iv 要预览的控件
     */
    fun uploadAndHandleBack(position: Int, path: String, iv: ImageView) {
        // The preview is drawn from the local file at once, so the ImageView shows the photo even
        // if the upload later fails.
        Glide.with(this).load(File(path)).into(iv)
        mCurrUploadImagePath = path
        loading("上传中")
        val request = mCommonModel.genUploadImageRequest(File(path),
            object : DataListener<String>(false) {
                override fun onDataListener(
                    r: Request,
                    raw: Response<String>,
                    data: String?
                ) {
                    // Only a successful response fills the slot, so a failed upload leaves it
                    // empty and commit will reject the order.
                    mIdCardImages[position] = data!!
                }

                // Hides the "上传中" loading shown before the request started.
                override fun complete() {
                    super.complete()
                    dismissLoading()
                }
            }).setIntervalSendFileTransferEvent(100)
        request.start()
    }

    @Bind(R.id.relativePersonPhone)
    private fun selectRelativePersonPhone() {
        // The contact picker opens only after the permission and contact checks below succeed.
        adapterReadContactPermission(Runnable {
            val intent = Intent(
                this@PublishOrderActivity,
                ContactListActivity::class.java
            )
            startActivityForResult(intent, REQ_CONTACT)
        })
    }

    /**
     * 适配读取通讯录权限
     */
    private fun adapterReadContactPermission(runnable: Runnable) {
        requestPermission(arrayOf(Manifest.permission.READ_CONTACTS), Runnable {
            val cursor = contentResolver.query(
                Uri.parse("content://com.android.contacts/raw_contacts"), arrayOf("_id"),
                null, null, null
            )
            // use closes the cursor. A fresh cursor reports isAfterLast as false only when it has
            // at least one row, so a null cursor or an empty contact table shows the toast and
            // does not open the picker.
            if (cursor?.use { !it.isAfterLast } == true) {
                runnable.run()
            } else N.showShort("未给予读取通讯录权限或者通讯录为空")
        }, Runnable { N.showShort("请给与读取通讯录权限以获取紧急联系人") })
    }

    /**
     * 发单
     */
    @Bind(R.id.commit)
    private fun commit() {
        // Checks run in order: own card photos, guarantor photos when the type is 汽车, then the
        // amount and the model. The first failure stops the submit.
        if (TextUtils.isEmpty(mIdCardImages[0]) || TextUtils.isEmpty(mIdCardImages[1])) {
            N.showLong("请上传本人身份证照片")
            return
        } else if (findViewById<TextView>(R.id.rentType).text.toString() == "汽车" && (TextUtils.isEmpty(
                mIdCardImages[2]
            ) || TextUtils.isEmpty(mIdCardImages[3]))
        ) {
            N.showLong("请上传担保人身份证照片")
            return
        }
        val borrowMoney = findViewById<EditText>(R.id.borrow).text.toString()
        val rentMode = findViewById<EditText>(R.id.rentMode).text.toString()
        if (TextUtils.isEmpty(borrowMoney)) {
            findViewById<EditText>(R.id.borrow).error = "请输入租赁金额"
            return
        } else if (TextUtils.isEmpty(rentMode)) {
            findViewById<EditText>(R.id.rentMode).error = "请输入型号"
            return
        }
        // The term label loses its last two characters before parsing. For example, 12 followed by
        // a two-character unit parses to 12. The guarantor fields are sent even when the guarantor
        // section is hidden, and they may then be empty.
        mOrderModel.publishOrder(
            Integer.parseInt(
                findViewById<TextView>(R.id.rentLimit).text.toString().substring(
                    0,
                    findViewById<TextView>(R.id.rentLimit).text.toString().length - 2
                )
            ),
            mRentType.toString(),
            UserManager.getInstance().user.id,
            borrowMoney,
            rentMode,
            mIdCardImages[2],
            findViewById<TextView>(R.id.guarantorName).text.toString(),
            findViewById<TextView>(R.id.guarantorIdCardNum).text.toString(),
            findViewById<TextView>(R.id.guarantorPhone).text.toString(),
            findViewById<TextView>(R.id.guarantorAddress).text.toString(),
            mIdCardImages[3],
            findViewById<TextView>(R.id.relativePersonPhone).text.toString(),
            object : DataListener<String>(true) {
                override fun onDataListener(
                    r: Request,
                    raw: Response<String>,
                    data: String?
                ) {
                    // The activity closes only after the server confirms the order.
                    N.showLong("发单成功")
                    finish()
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. A RESULT_OK result must carry a Contact extra, because
        // the extra is cast without a null check.
        if (requestCode == REQ_CONTACT && resultCode == Activity.RESULT_OK) {
            val resContact = data!!.getSerializableExtra(ContactListActivity.RES_SER_CONTACT) as Contact
            findViewById<TextView>(R.id.relativePersonPhone).text = resContact.phone
        }
    }

    @Event
    private fun eUploading(event: EventUploading) {
        // Builds a progress line from the formatted transfer speed, the bytes sent so far and the
        // file's full size, and only prints it.
        val file = File(event.path)
        val progress =
            Formatter.formatFileSize(
                this,
                event.speed
            ) + " " + event.sendByte + "/" + file.length()
        println(progress)
    }

    companion object {
        const val ARG_INT_TYPE = "type"
        const val ARG_STR_PRODUCT_NAME = "productName"
        /**
         * Request code that lets onActivityResult pick out the contact picker's result.
         */
        const val REQ_CONTACT = 1
    }
}
