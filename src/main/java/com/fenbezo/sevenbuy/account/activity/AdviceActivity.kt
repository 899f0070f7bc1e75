/*
 * Collects a feedback text and a contact detail, checks that each is non-empty, then uploads both
 * through the common model and closes the screen once the upload callback arrives.
 */
package com.fenbezo.sevenbuy.account.activity

import android.text.TextUtils
import com.fastlib.annotation.ContentView
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.CommonInterface_G
import kotlinx.android.synthetic.main.act_advice.*

@ContentView(R.layout.act_advice)
class AdviceActivity : TitleBarActivity() {
    val mCommonModel = CommonInterface_G()
    override fun init() {
        commit.setOnClickListener {
            // The content is checked before the contact, so when both are blank only the content
            // prompt shows and focus moves there. Nothing is sent until both fields are filled.
            if (TextUtils.isEmpty(content.text.toString())){
                N.showShort("请输入意见建议")
                content.requestFocus()
            }else if (TextUtils.isEmpty(contact.text.toString())){
                N.showShort("请输入联系方式")
                contact.requestFocus()
            }else{
                // The request always carries a one-element image list.
                mCommonModel.uploadAdvice(content.text.toString(), contact.text.toString(), arrayListOf("http://imgm.gmw.cn/attachement/jpg/site215/20190610/2032718352654421421.jpg"),object : SimpleListener<String>(){
                    override fun onResponseListener(r: Request?, result: String?) {
                        // The screen finishes only from this callback, right after the success
                        // toast.
                        N.showLong("发送意见成功")
                        finish()
                    }
                })
            }
        }
    }
}
