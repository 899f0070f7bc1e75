/*
 * Builds the account page. On preparation it fills the header from the cached user and wires each
 * entry to its activity. It then requests fresh user info and the verification status. The status
 * reply decides which cards are visible and sets the auth label. Pull-to-refresh repeats only the
 * status request, and the spinner stops in that request's complete. User updates arriving as
 * events repaint the header.
 */
package com.fenbezo.sevenbuy.account.fragment

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.fastlib.annotation.ContentView
import com.fastlib.annotation.Event
import com.fastlib.app.module.FastFragment
import com.fastlib.net.Request
import com.fenbezo.sevenbuy.R
import com.fenbezo.sevenbuy.account.UserManager
import com.fenbezo.sevenbuy.account.activity.AdviceActivity
import com.fenbezo.sevenbuy.account.activity.MyCouponActivity
import com.fenbezo.sevenbuy.account.activity.MyInvestActivity
import com.fenbezo.sevenbuy.account.activity.MyRentActivity
import com.fenbezo.sevenbuy.account.activity.SettingsActivity
import com.fenbezo.sevenbuy.account.activity.VerifyCenterActivity
import com.fenbezo.sevenbuy.account.activity.WalletActivity
import com.fenbezo.sevenbuy.model.AccountInterface_G
import com.fenbezo.sevenbuy.model.DataListener
import com.fenbezo.sevenbuy.model.event.EventUserUpdated
import com.fenbezo.sevenbuy.model.response.Response
import com.fenbezo.sevenbuy.model.response.ResponseVerifyStatus
import com.fenbezo.sevenbuy.model.table.User
import com.fenbezo.sevenbuy.order.GrabOrderActivity
import com.fenbezo.sevenbuy.order.PublishOrderActivity
import kotlinx.android.synthetic.main.frag_me.*

@ContentView(R.layout.frag_me)
class MeFragment : FastFragment() {
    val mAccountModel = AccountInterface_G()

    override fun alreadyPrepared() {
        account.text = UserManager.getInstance().user.phone
        inflaterUserData()
        refresh.setColorSchemeColors(resources.getColor(R.color.colorPrimary))
        // The spinner starts here for the first status request. It is cleared only in
        // requestVerifyStatus's complete.
        refresh.isRefreshing = true
        refresh.setOnRefreshListener {
            requestVerifyStatus()
        }
        titleBar.setOnRightClickListener {
            startActivity(Intent(context, SettingsActivity::class.java))
        }
        verifyLayout.setOnClickListener {
            startActivity(Intent(context, VerifyCenterActivity::class.java))
        }
        rentImg.setOnClickListener {
            startActivity(Intent(context, PublishOrderActivity::class.java))
        }
        investImg.setOnClickListener {
            startActivity(Intent(context, GrabOrderActivity::class.java))
        }
        rentList.setOnClickListener {
            startActivity(Intent(context, MyRentActivity::class.java))
        }
        myInvest.setOnClickListener {
            startActivity(Intent(context, MyInvestActivity::class.java))
        }
        walletLayout.setOnClickListener {
            startActivity(Intent(context, WalletActivity::class.java))
        }
        couponLayout.setOnClickListener {
            startActivity(Intent(context, MyCouponActivity::class.java))
        }
        adviceLayout.setOnClickListener {
            startActivity(Intent(context, AdviceActivity::class.java))
        }
        // Stores the fetched user in UserManager. The views here are refilled from it when an
        // EventUserUpdated reaches eUserUpdate.
        mAccountModel.getUserInfo(
            UserManager.getInstance().user.id,
            object : DataListener<User>() {
                override fun onDataListener(r: Request, raw: Response<User>, data: User?) {
                    // If data is null, the !! throws.
                    UserManager.getInstance().refreshUser(data!!)
                }
            }
        )
        requestVerifyStatus()
    }

    // Reads the cached user, not the network reply. It sets the role label, the balance prefixed
    // with the yuan sign, and the avatar without transformation or animation.
    private fun inflaterUserData() {
        val user = UserManager.getInstance().user
        role.text = user.roleFormat
        moneyRemain.text = "￥" + user.coin
        Glide.with(this).load(user.avatar).dontTransform().dontAnimate().into(avatar)
    }

    private fun requestVerifyStatus() {
        mAccountModel.getAuthStatus(object : DataListener<ResponseVerifyStatus>() {
            override fun onDataListener(
                r: Request,
                raw: Response<ResponseVerifyStatus>,
                data: ResponseVerifyStatus?
            ) {
                // passed unless some verification item still has status 0
                val verityPassed = raw.data?.none { it.status == 0 } ?: true
                // A missing data list counts as passed.
                val user = UserManager.getInstance().user
                // Role "2" always shows the card and invest section, whatever the verification
                // result. Every other role hides the invest section.
                when (user.role) {
                    "2" -> {
                        cardView.visibility = View.VISIBLE
                        investLayout.visibility = View.VISIBLE
                        topSpace.visibility = View.VISIBLE
                    }
                    else -> {
                        investLayout.visibility = View.GONE

                    }
                }
                // Example: role "1" and unverified gives a hidden card and top space. Role "2" and
                // unverified keeps them visible from the branch above. Being verified shows them
                // for any role. The order view is only ever made visible here.
                if (verityPassed) {
                    cardView.visibility = View.VISIBLE
                    topSpace.visibility = View.VISIBLE
                    order.visibility = View.VISIBLE
                }
                if (!verityPassed && user.role != "2") {
                    cardView.visibility = View.GONE
                    topSpace.visibility = View.GONE
                }
                authStatus.text = if (verityPassed) {
                    "已认证"
                } else {
                    "未认证"
                }
                // Verified uses textAccent, and unverified uses colorPrimary.
                authStatus.setTextColor(resources.getColor(if (verityPassed) R.color.textAccent else R.color.colorPrimary))
            }

            override fun complete() {
                super.complete()
                refresh.isRefreshing = false
            }
        })
    }

    // Receives EventUserUpdated through the @Event annotation and repaints the header from the
    // cached user.
    @Event
    private fun eUserUpdate(event: EventUserUpdated) {
        inflaterUserData()
    }

}
