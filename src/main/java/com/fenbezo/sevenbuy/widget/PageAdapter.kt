package com.fenbezo.sevenbuy.widget

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.base.CommonViewHolder
import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fastlib.utils.N
import com.fenbezo.sevenbuy.model.response.Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Paged list adapter: keeps the one request of [generateRequest], loads page 1 on refresh and the
 * next page (`currentPage`) when the list is scrolled to its end, parsing the body as `Response<T>`.
 * @param pageSize rows of a full page; -1 takes it from the first page (a shorter page is the last)
 * @param loadOnCreate whether the first page loads as soon as the adapter is attached to its list
 */
abstract class PageAdapter<T>(private val pageSize: Int, private val loadOnCreate: Boolean) : BaseRecyAdapter<T>() {
    constructor() : this(-1, true)

    private var mFullPage = pageSize //rows of a full page
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mRaw: Response<T>? = null
    private var mPage = 0 //last page loaded
    private var mLoadingPage = 0 //page on its way, 0 when idle
    private var mMore = true
    private var mPendingRefresh = false
    private var mStarted = false

    /** Built lazily, so subclasses may read their own constructor values in generateRequest. */
    protected val mRequest: Request by lazy {
        // T is read from the subclass's declaration, so Gson builds the item type rather than
        // maps.
        val type = TypeToken.getParameterized(Response::class.java, itemType()).type
        generateRequest().setListener(object : SimpleListener<String>() {
            override fun onResponseListener(r: Request?, result: String?) {
                val raw = try {
                    Gson().fromJson<Response<T>>(result, type)
                } catch (e: Exception) {
                    null
                }
                // A non-zero code shows the server message and leaves the rows as they are. A body
                // Gson cannot parse is dropped without a message.
                if (raw != null && raw.code != 0) N.showShort(raw.msg)
                if (raw?.code == 0) pageLoaded(raw, raw.data.orEmpty())
                // Runs on every outcome, so the loading slot frees and any queued refresh starts.
                loadEnd()
            }

            override fun onErrorListener(r: Request?, error: Exception?) {
                super.onErrorListener(r, error)
                // A failed request also frees the slot; otherwise no later page or refresh could
                // ever start.
                loadEnd()
            }
        })
    }

    abstract fun generateRequest(): Request

    abstract fun pageBinding(raw: Response<T>?, position: Int, data: T, holder: CommonViewHolder)

    override fun binding(position: Int, data: T, holder: CommonViewHolder) = pageBinding(mRaw, position, data, holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // The next page is fetched only once page 1 has loaded and the last page was full.
                // load() drops the call while a request is in flight.
                if (!rv.canScrollVertically(1) && mPage > 0 && mMore) load(mPage + 1)
            }
        })
        // mStarted keeps a re-attach, or a refresh made before attaching, from loading page 1 a
        // second time.
        if (loadOnCreate && !mStarted) load(1)
    }

    fun setRefreshLayout(layout: SwipeRefreshLayout) {
        mRefreshLayout = layout
        layout.setOnRefreshListener { load(1) }
    }

    /** Shows the spinner and reloads page 1. */
    fun refreshWithAnim() {
        mRefreshLayout?.isRefreshing = true
        load(1)
    }

    private fun load(page: Int) {
        mStarted = true
        // Only one request runs at a time. A refresh asked for meanwhile is queued for loadEnd; a
        // next-page call is dropped.
        if (mLoadingPage != 0) {
            if (page == 1) mPendingRefresh = true
            return
        }
        mLoadingPage = page
        // The same request object is reused for every page; only currentPage changes.
        mRequest.put("currentPage", page).start()
    }

    private fun pageLoaded(raw: Response<T>, list: List<T>) {
        mRaw = raw
        // Without a positive pageSize, page 1 sets the full size. For example, page 1 with 20
        // rows, then a page of 12, means there are no more pages.
        if (mLoadingPage == 1 && pageSize <= 0) mFullPage = list.size
        // An empty page always ends paging, even when mFullPage is 0.
        mMore = list.isNotEmpty() && list.size >= mFullPage
        mPage = mLoadingPage
        // Page 1 replaces the rows; later pages are appended to the current ones.
        setData(if (mPage == 1) list else mData + list)
    }

    private fun loadEnd() {
        mLoadingPage = 0
        // A queued refresh starts at once and keeps the spinner showing; otherwise the spinner
        // stops.
        if (mPendingRefresh) {
            mPendingRefresh = false
            load(1)
        } else mRefreshLayout?.isRefreshing = false
    }

    /** The T of the subclass's `PageAdapter<T>` supertype. */
    private fun itemType(): Type {
        var c: Class<*> = javaClass
        // Walks up to the class that directly extends PageAdapter. That class must name T
        // concretely, e.g. PageAdapter<OverdueDetail>.
        while (c.superclass != PageAdapter::class.java) c = c.superclass
        return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }
}
