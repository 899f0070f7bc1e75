/*
 * Reads the contacts provider's phone rows, one Contact per number, sorts them and shows them in a
 * list. A tap returns the chosen Contact as the activity result. The letter side bar scrolls to
 * the first contact whose initial matches the touched letter. Sorting and jumping both go through
 * initial, so they agree on where each letter starts.
 */
package com.fenbezo.sevenbuy.order

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.support.v7.widget.RecyclerView
import com.fastlib.adapter.BaseRecyAdapter
import com.fastlib.annotation.ContentView
import com.fastlib.base.CommonViewHolder
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.app.TitleBarActivity
import com.fenbezo.sevenbuy.model.bean.Contact
import com.fenbezo.sevenbuy.widget.LetterSideBar
import com.fenbezo.sevenbuy.widget.TopSmoothScroller

/**
 * The phone's contacts sorted by initial, with a letter bar to jump; a tap returns the [Contact].
 */
@ContentView(R.layout.act_contact_list)
class ContactListActivity : TitleBarActivity() {
    override fun init() {
        val contacts = ArrayList<Contact>()
        // Columns are read by projection index, 0 for the name and 1 for the number, and null
        // values become empty strings. A null cursor leaves the list empty, and use closes the
        // cursor.
        contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
            while (it.moveToNext()) contacts.add(Contact(it.getString(0) ?: "", it.getString(1) ?: ""))
        }
        // Initials come first and full names break ties. "bob", "Amy" and "张三" sort as 张三 (#), Amy
        // (A), bob (B), because '#' comes before 'A'.
        contacts.sortWith(compareBy({ initial(it.name) }, { it.name }))
        val list = findViewById<RecyclerView>(R.id.list)
        val adapter = ContactAdapter()
        adapter.setData(contacts)
        list.adapter = adapter
        adapter.setOnItemClickListener { position, holder, data ->
            setResult(Activity.RESULT_OK, Intent().putExtra(RES_SER_CONTACT, data))
            finish()
        }
        findViewById<LetterSideBar>(R.id.letterBar).setOnTouchingLetterChangedListener { letter ->
            val index = contacts.indexOfFirst { initial(it.name) == letter }
            if (index >= 0) list.layoutManager!!.startSmoothScroll(TopSmoothScroller(this, index))
        }
    }

    /** Upper-case first letter of an ASCII name, "#" for anything else ("#" sorts before A). */
    private fun initial(name: String): String {
        val c = name.firstOrNull()?.uppercaseChar()
        return if (c != null && c in 'A'..'Z') c.toString() else "#"
    }

    @ContentView(R.layout.item_contact)
    class ContactAdapter : BaseRecyAdapter<Contact>() {
        override fun binding(position: Int, data: Contact, holder: CommonViewHolder) {
            holder.setText(R.id.name, data.name)
            holder.setText(R.id.phone, data.phone)
        }
    }

    companion object {
        const val RES_SER_CONTACT = "contact"
    }
}
