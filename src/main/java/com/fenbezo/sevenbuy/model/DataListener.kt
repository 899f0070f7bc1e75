package com.fenbezo.sevenbuy.model

import com.fastlib.net.Request
import com.fastlib.net.listener.SimpleListener
import com.fenbezo.sevenbuy.model.response.Response
import com.talvaro.installmentloans.model.EmptyException

/**
 * Splits a [Response] into data (code 0), session error (other codes) and error paths, and calls
 * [complete] once after each outcome. With allowEmpty false, a success without data is an
 * [EmptyException] on the error path.
 */
abstract class DataListener<T>(private val allowEmpty: Boolean = true) : SimpleListener<Response<T>>() {

    abstract fun onDataListener(r: Request, raw: Response<T>, data: T?)

    open fun sessionException(r: Request, result: Response<T>) {}

    open fun complete() {}

    override fun onResponseListener(r: Request?, result: Response<T>?) {
        // A null result always goes to the error path as EmptyException, whatever allowEmpty is
        // set to. An empty success does so only when allowEmpty is false.
        if (result == null || result.code == 0 && !allowEmpty && result.data.isNullOrEmpty()) {
            val e = EmptyException()
            Request.getGlobalListener().onErrorListener(r, e)
            // Routed through onErrorListener so that complete still runs exactly once.
            onErrorListener(r, e)
            return
        }
        // Only the first data element is passed on.
        if (result.code == 0) onDataListener(r!!, result, result.data?.firstOrNull())
        else sessionException(r!!, result)
        complete()
    }

    override fun onErrorListener(r: Request?, error: Exception?) {
        complete()
    }
}
