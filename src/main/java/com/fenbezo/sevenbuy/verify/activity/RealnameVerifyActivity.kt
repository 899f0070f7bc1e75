/*
 * Collects a name, an ID number and two ID-card photos. Each photo is uploaded as soon as it is
 * picked, and its returned URL is kept in mImages. commit sends the realname request only when
 * both slots hold a URL, so a pending or failed upload blocks submission. The result message is
 * shown as a toast, and the screen closes only on success.
 */
package com.fenbezo.sevenbuy.verify.activity

import android.content.DialogInterface
import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.app.FastDialog
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.CommonInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.bean.RealnameResponse
import com.fenbezo.sevenbuy.model.response.Response
import java.io.File

/**
 * 实名认证: name, ID number and both ID-card photos (uploaded first, their stored URLs sent).
 */
@ContentView(R.layout.act_realname_verify)
class RealnameVerifyActivity : TitleBarActivity() {
    val mAccountModel = AccountInterface_G(moduleLife)
    val mCommonModel = CommonInterface_G(moduleLife)
    val mImages = arrayOf("", "") //0 front, 1 back: uploaded URLs

    override fun init() {
    }

    @Bind(R.id.idCardFront, R.id.idCardBack)
    private fun pickPhoto(iv: ImageView) {
        // Both bound views share this method, and any view other than the front one maps to slot
        // 1.
        val index = if (iv.id == R.id.idCardFront) 0 else 1
        // Item 0 opens the camera and any other item opens the album. The picked path is uploaded
        // into this view's slot.
        FastDialog.showListDialog(arrayOf("照相机", "相册")).show(
            supportFragmentManager,
            DialogInterface.OnClickListener { dialog, which ->
                if (which == 0) openCamera { upload(index, it, iv) }
                else openAlbum { upload(index, it, iv) }
            })
    }

    /**
     * Previews the photo and uploads it; the slot holds the URL only after a successful upload.
     */
    fun upload(index: Int, path: String, iv: ImageView) {
        Glide.with(this).load(File(path)).into(iv)
        // Clearing the slot first means a replaced photo cannot be submitted with its old URL
        // while the new upload is pending or after it fails.
        mImages[index] = ""
        loading("上传中")
        // With allowEmpty false, a success with no data list goes to the error path.
        // onDataListener therefore runs only with a non-empty list, and its first item becomes the
        // URL. On a non-zero code or an error, the slot stays empty.
        mCommonModel.genUploadImageRequest(File(path), object : DataListener<String>(false) {
            override fun onDataListener(r: Request, raw: Response<String>, data: String?) {
                mImages[index] = data!!
            }

            // complete runs after data, a non-zero code and errors alike, so the loading dialog is
            // dismissed on every outcome.
            override fun complete() {
                super.complete()
                dismissLoading()
            }
        }).start()
    }

    @Bind(R.id.commit)
    private fun commit() {
        val name = findViewById<EditText>(R.id.name)
        val idNumber = findViewById<EditText>(R.id.idNumber)
        if (name.text.toString().trim().isEmpty()) {
            name.error = "请输入姓名"
            name.requestFocus()
        } else if (idNumber.text.toString().trim().isEmpty()) {
            idNumber.error = "请输入身份证号码"
            idNumber.requestFocus()
        } else if (mImages[0].isEmpty()) {
            N.showLong("请上传身份证正面照片")
        } else if (mImages[1].isEmpty()) {
            N.showLong("请上传身份证反面照片")
        } else {
            mAccountModel.realnameVerify(name.text.toString().trim(), idNumber.text.toString().trim(), mImages[0], mImages[1],
                object : SimpleListener<RealnameResponse>() {
                    override fun onResponseListener(r: Request?, result: RealnameResponse?) {
                        // A null result or a missing message shows the fallback text, and the
                        // screen stays open unless success is exactly true.
                        N.showLong(result?.result?.message ?: "认证失败")
                        if (result?.result?.success == true) finish()
                    }
                })
        }
    }
}
