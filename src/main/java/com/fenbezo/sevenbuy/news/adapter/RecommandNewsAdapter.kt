/*
 * Binds recommended articles on a news detail page, using the same row layout and fields as
 * NewsAdapter. It loads nothing itself and gets its items only through setData, which
 * NewsDetailActivity calls with raw.data2.
 */
package com.fenbezo.sevenbuy.news.adapter

import android.content.Intent

import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.ResponseNews
import com.fenbezo.sevenbuy.news.NewsDetailActivity

@ContentView(R.layout.item_information)
class RecommandNewsAdapter : BaseRecyAdapter<ResponseNews>() {

    /**
     * A tap starts NewsDetailActivity again with the tapped item's id.
     */
    override fun binding(position: Int, data: ResponseNews, holder: CommonViewHolder) {
        holder.run {
            setText(R.id.title, data.title)
            setText(R.id.auth, data.author)
            setText(R.id.readCount, "${data.readCount}已读")
            setImage(R.id.cover, data.cover)
            setOnClickListener {
                // The id is sent as a String.
                mContext.startActivity(Intent(mContext, NewsDetailActivity::class.java).putExtra(NewsDetailActivity.ARG_STR_ID, data.id.toString()))
            }
        }
    }
}
