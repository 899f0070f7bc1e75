/*
 * Turns a list of banners into swipeable pages. Each setData call installs a new PagerAdapter
 * whose pages are ImageViews built on demand by instantiateItem, filled asynchronously by Glide
 * and removed again when the pager drops them.
 */
package com.fenbezo.sevenbuy.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.model.response.ResponseBanner

/**
 * Shows each banner's `link` image, one page at a time, swiping between them.
 */
class BannerView(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    fun setData(list: List<ResponseBanner>) {
        adapter = object : PagerAdapter() {
            override fun getCount() = list.size

            // Pages are keyed by their own view: instantiateItem returns the ImageView itself, so
            // a view matches only the object it was returned as.
            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val iv = ImageView(context)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.setImageResource(R.mipmap.ic_launcher)
                // The image source is each banner's link field, loaded into the view just created
                // for that position.
                Glide.with(context).load(list[position].link).into(iv)
                container.addView(iv)
                return iv
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }
}
