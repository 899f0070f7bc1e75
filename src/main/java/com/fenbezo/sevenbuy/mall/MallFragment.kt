/*
 * Mall entry screen: the phoneMall and carMall image tiles each open SortProductMallActivity,
 * passing the type "0" or "1" as a string extra, which that activity hands to MallAdapter.
 */
package com.fenbezo.sevenbuy.mall

import android.content.Intent
import android.widget.ImageView
import com.fastlib.annotation.ContentView
import com.fastlib.app.module.FastFragment
import com.fenbezo.sevenbuy.R

@ContentView(R.layout.frag_mall)
class MallFragment : FastFragment() {
    override fun alreadyPrepared() {
        view.findViewById<ImageView>(R.id.phoneMall).setOnClickListener { startActivity(Intent(context,
            SortProductMallActivity::class.java).putExtra(SortProductMallActivity.ARG_STR_TYPE,"0")) }
        view.findViewById<ImageView>(R.id.carMall).setOnClickListener { startActivity(Intent(context,SortProductMallActivity::class.java).putExtra(SortProductMallActivity.ARG_STR_TYPE,"1"))  }
    }
}
