package com.fenbezo.sevenbuy.account

import android.content.Context
import com.fastlib.app.EventObserver
import com.fastlib.utils.ContextHolder
import com.fenbezo.sevenbuy.model.event.EventUserUpdated
import com.fenbezo.sevenbuy.model.table.User
import com.google.gson.Gson

/**
 * Keeps the signed-in user as JSON in SharedPreferences, so the session survives restarts.
 * [user] is never null: an empty User() when logged out.
 */
class UserManager private constructor() {
    private var mJson: String? = null
    private var mUser = User()

    private fun prefs() = ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * True as soon as the key is stored, whatever its content; logout removes it.
     */
    val isLogin: Boolean
        get() = prefs().contains(KEY_USER)

    /**
     * The same object while the stored JSON is unchanged, so edits made before [refreshUser] stay visible.
     */
    val user: User
        get() {
            val json = prefs().getString(KEY_USER, null)
            // Reparses only when the stored JSON differs from the cached copy. After logout json
            // is null, so a fresh User() replaces the old one.
            if (json != mJson) {
                mJson = json
                mUser = if (json == null) User() else Gson().fromJson(json, User::class.java)
            }
            return mUser
        }

    fun login(user: User) = save(user)

    fun refreshUser(user: User) = save(user)

    /**
     * Unlike save, this sends no EventUserUpdated.
     */
    fun logout() {
        prefs().edit().remove(KEY_USER).apply()
    }

    /**
     * The cache is set together with the write, so the next read finds matching JSON and returns
     * this same object.
     */
    private fun save(user: User) {
        mJson = Gson().toJson(user)
        mUser = user
        prefs().edit().putString(KEY_USER, mJson).apply()
        EventObserver.getInstance().sendEvent(ContextHolder.getContext(), EventUserUpdated())
    }

    companion object {
        private const val PREFS = "user"
        private const val KEY_USER = "user"

        @JvmField
        val instance = UserManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
