/*
 * Shows one news article. The id arrives in the launching intent, and a single detail request
 * fills the author, title and HTML body; the same response also feeds a recommendation list. init
 * wires the WebView and the list adapter first, because the response callback looks both up again
 * and casts the list adapter back to RecommandNewsAdapter.
 */
package com.fenbezo.sevenbuy.news

import android.support.v7.widget.RecyclerView
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.fastlib.annotation.Bind
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.LocalData
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.NewsInterface_G
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseNews
import com.fenbezo.sevenbuy.news.adapter.RecommandNewsAdapter

@ContentView(R.layout.act_information_detail)
class NewsDetailActivity : TitleBarActivity() {
    @Bind(R.id.title)
    lateinit var mTitle: TextView

    /**
     * Filled from the launching intent under the ARG_STR_ID key.
     */
    @LocalData(ARG_STR_ID)
    lateinit var mId: String

    /**
     * Created during construction, so it already exists when init issues the detail request.
     */
    val mNewsModel: NewsInterface_G = NewsInterface_G(moduleLife)

    override fun init() {
        findViewById<WebView>(R.id.webView).run {
            // With a WebViewClient set, links opened from the article load inside this WebView.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
        }

        findViewById<RecyclerView>(R.id.list).run {
            adapter = RecommandNewsAdapter()
        }

        // Each data!! throws if the response carries no ResponseNews, so a missing body stops the
        // callback at the author before any view changes.
        mNewsModel.getNewsDetail(mId, object : DataListener<ResponseNews>() {
            override fun onDataListener(r: Request, raw: Response<ResponseNews>, data: ResponseNews?) {
                findViewById<TextView>(R.id.author).run {
                    text = data!!.author
                }
                mTitle.run {
                    text = data!!.title
                }
                findViewById<WebView>(R.id.webView).run {
                    // A null base URL leaves relative links in the HTML with nothing to resolve
                    // against.
                    loadDataWithBaseURL(null, data!!.content, "text/html", "UTF-8", null)
                }
                findViewById<RecyclerView>(R.id.list).run {
                    (adapter as RecommandNewsAdapter).setData(raw.data2)
                }
            }
        })

    }

    companion object {
        const val ARG_STR_ID = "newsId"
    }
}
