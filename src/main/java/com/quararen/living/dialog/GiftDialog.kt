/*
 * Hosts the gift panel as a bottom dialog. initData obtains a GiftFragment from GiftManager
 * with a listener that turns its actions into other dialogs or routes, then passes the fragment
 * with R.id.content to the child fragment manager. sendGift and updateUsers forward to that
 * fragment, so both need initData to have run because giftFragment is lateinit.
 * dismissListener gets the measured height once after show and a notice on dismiss and on view
 * destruction. insufficientDialogShowing keeps at most one low-balance prompt open.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.gift.GiftManager
import com.quararen.gift.fragment.GiftFragment
import com.quararen.gift.listener.OnGiftListener
import com.quararen.living.R
import com.quararen.prouter.PRouter

class GiftDialog : BaseBottomDialog() {
    lateinit var giftFragment: GiftFragment
    /**
     * Receives the height after show and the close notices; when null, both are skipped.
     */
    var dismissListener: OnDialogDismissListener? = null
    /**
     * 余额不足弹窗是否显示
     */
    private var insufficientDialogShowing = false

    override fun dismiss() {
        super.dismiss()
        dismissListener?.onDismiss()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.room_dialog_gift
    }

    /**
     * Also notifies here, so the listener hears about teardown of the view and not only about
     * calls to dismiss.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener?.onDismiss()
    }

    override fun initData() {
        giftFragment = GiftManager.getInstance().createGiftFragment(object : OnGiftListener {

            override fun onLuckRankClick() {
                LuckGiftRankDialog().show(fragmentManager)
            }

            // Closes the gift panel before opening the exchange dialog on the same
            // fragmentManager.
            override fun showExchange() {
                dismiss()
                ExchageDialogDialog().showDialog(fragmentManager)
            }

            override fun onPayClick() {
                dismiss()
                // The recharge URL is the configured host plus a fixed path; it is passed as
                // web_url, with title 充值, to the "/zs/web" route.
                val host = EnvironmentConfig.getInstance().getImDevelopBean().new_main
                val absoluteUrl = "$host/func/wxpay"
                if (TextUtils.isEmpty(absoluteUrl))
                    return
                ARouter.getInstance().build("/zs/web")
                    .withString("web_title", "充值")
                    .withString("web_url", absoluteUrl)
                    .navigation(context)
            }

            // The flag is set before the prompt is built and cleared only by the prompt's dismiss
            // listener, so repeated low-balance events show one prompt until it closes by any
            // means.
            override fun onSendFailed() {
                //余额不足，提示去充值
                if (isInsufficientDialogShowing()){
                    return
                }
                setInsufficientDialogShowing(true)
                val commonDialog = CommonDialogBuild()
                    .setTitle("提示")
                    .setContent("余额不足")
                    .setContext(context)
                    .setCancelText("取消")
                    .setConfirmText("去充值")
                    .setListener(object : CommonDialogListener {
                        override fun onConfirm() {
                            // Confirm closes the gift panel first, then navigates to "/app/pay"
                            // with this dialog's context.
                            dismiss()
                            PRouter.navigate(context, "/app/pay")
                        }
                    })
                    .build()

                commonDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialogInterface: DialogInterface?) {
                        setInsufficientDialogShowing(false)
                    }
                })

                commonDialog.show()
            }

            override fun onOpenNobleClick() {
                dismiss()
                ARouter.getInstance().build("/userCenter/nobleCenter").navigation(context)
            }

            override fun onRewardHistoryClick() {
                dismiss()
                LuckRecordDialog().show(fragmentManager)
            }

        })
        childFragmentManager.beginTransaction().add(R.id.content, giftFragment)
            .commitNow()
    }

    fun setInsufficientDialogShowing(insufficientDialogShowing: Boolean) {
        this.insufficientDialogShowing = insufficientDialogShowing
    }

    fun isInsufficientDialogShowing(): Boolean {
        return insufficientDialogShowing
    }

    /**
     * Changes the passed UserInfo before showing it: a type-0 user whose uid differs from the
     * room's host uid is retagged as type 9, while the host keeps 0. roomSession must be non-null
     * here, and giftFragment must already exist.
     */
    fun sendGift(user: UserInfo) {
        giftFragment.showUserInfo(user.apply {
            if (type == 0) {
                if (uid.toString() != AudioRoomManager.roomSession!!.hostUid) {
                    type = 9
                }
            }
        })
    }

    /**
     * Passes the host and the user list straight to the gift fragment; callable only once
     * initData has created it.
     */
    fun updateUsers(hostInfo: UserInfo, users: List<UserInfo>) {
        giftFragment.setUsers(hostInfo, users)
    }

    /**
     * After the base show (run at once, so the view exists), waits for the first global layout, removes itself so it fires only
     * once, and reports the view's measured height to dismissListener.
     */
    override fun show(manager: FragmentManager?) {
        super.show(manager)
        manager?.executePendingTransactions()
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                dismissListener?.onHeightMeasured(requireView().measuredHeight)
            }
        })
    }

    /**
     * Callback for the hosting screen: it gets the panel height once per show and a notice each
     * time the panel closes or its view is destroyed.
     */
    interface OnDialogDismissListener {
        /**
         * dialog 获得高度
         */
        fun onHeightMeasured(height: Int)

        /**
         * dialog 消失
         */
        fun onDismiss()
    }
}
