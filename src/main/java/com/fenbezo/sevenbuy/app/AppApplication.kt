/*
 * Process-wide setup that runs once in onCreate. It points the request layer at the server root
 * taken from resources, installs a global request listener, and creates and registers the WeChat
 * API object. It also records each activity from its creation until its destruction, so that
 * closeWithout can finish every one still recorded.
 */
package com.fenbezo.sevenbuy.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fastlib.net.Request
import com.fastlib.utils.ContextHolder
import com.fenbezo.sevenbuy.R
import com.talvaro.installmentloans.model.AppGlobalListener
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sets up the net layer (server root, global listener) and the WeChat API, and keeps the live
 * activities so [closeWithout] can finish them.
 */
class AppApplication : Application() {
    private val mActivities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        // Runs first because later code, such as UserManager's preferences lookup, gets its
        // context from ContextHolder.
        ContextHolder.init(this)
        Request.setRootAddress(getString(R.string.server_url))
        Request.setGlobalListener(AppGlobalListener())
        sWechatApiUrl = getString(R.string.wechat_api_url)
        val appId = getString(R.string.wechat_app_id)
        // The same app id from resources is used both to create the API object and to register it.
        sWxApi = WXAPIFactory.createWXAPI(this, appId).apply { registerApp(appId) }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                mActivities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                mActivities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Finishes every live activity.
     */
    fun closeWithout() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot change the list in the
        // middle of the loop.
        ArrayList(mActivities).forEach { it.finish() }
    }

    companion object {
        @JvmField
        var sWxApi: IWXAPI? = null

        /** WeChat's API base url. */
        @JvmField
        var sWechatApiUrl = ""
    }
}
