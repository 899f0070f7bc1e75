/*
 * Paged adapter for the news list. generateRequest supplies the list request, and pageBinding
 * fills one row from each ResponseNews; tapping a row opens NewsDetailActivity with that item's
 * id.
 */
package com.fenbezo.sevenbuy.news.adapter

import android.content.Intent

import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.NewsInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseNews
import com.fenbezo.sevenbuy.news.NewsDetailActivity
import com.fenbezo.sevenbuy.widget.PageAdapter

@ContentView(R.layout.item_information)
class NewsAdapter : PageAdapter<ResponseNews>() {
    override fun pageBinding(raw: Response<ResponseNews>?, position: Int, data: ResponseNews, holder: CommonViewHolder) {
        holder.setText(R.id.title, data.title)
        holder.setText(R.id.auth,data.author)
        // Shows the count with a fixed text suffix, e.g. 25 becomes "25已读".
        holder.setText(R.id.readCount,"${data.readCount}已读")
        holder.setImage(R.id.cover,data.cover)
        holder.setOnClickListener {
            // The id is converted to a String because NewsDetailActivity reads the extra into a
            // String field.
            mContext.startActivity(Intent(mContext,NewsDetailActivity::class.java).putExtra(NewsDetailActivity.ARG_STR_ID,data.id.toString()))
        }
    }

    /**
     * The request arguments are fixed here, and this NewsInterface_G is built without the
     * lifecycle argument that NewsDetailActivity passes.
     */
    override fun generateRequest(): Request = NewsInterface_G().genGetNewsListRequest(1, 10, null)
}
