/*
 * Shows a bottom sheet where the user toggles numbered mic seats in a four-column grid, picks a
 * countdown length from a 1–60 minute picker, and confirms. numberBeans is one list shared by the
 * adapter, the click handlers and onMicNumberChanged, so seat taps and outside seat-count changes
 * both edit it in place and then notify the adapter. On confirm, the selected seats and the chosen
 * minutes become a JSON map of seat number to seconds, which goes to callback before the dialog
 * dismisses.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.MicTimerNumberBean
import com.quararen.base.utils.ToastUtil
import com.quararen.living.R
import com.quararen.living.adapter.MicTimerAdapter
import com.quararen.living.callback.MicNumberManager

class MicTimerDialog(private val micNum: Int, val callback: OpenMicCountDownCallback) : BaseBottomDialog(),
    MicNumberManager.MicNumberListener {

    private var adapter: MicTimerAdapter? = null
    private var numberBeans: ArrayList<MicTimerNumberBean>? = null

    // Runs however the sheet closes: dismiss(), the back key or a swipe.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MicNumberManager.instance.removeListener(this)
    }

    /**
     * Rebuilds the list for the new count, so every seat comes back unselected; before initView
     * runs, numberBeans and adapter are null and nothing happens.
     */
    override fun onMicNumberChanged(count: Int) {
        // 清空现有数据
        numberBeans?.clear()
        
        // 重新添加指定数量的麦位
        for (i in 1..count) {
            numberBeans?.add(MicTimerNumberBean().apply {
                number = "${i}麦"
                select = false
            })
        }
        
        // 通知Adapter数据变更
        adapter?.notifyDataSetChanged()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_mic_timer
    }

    override fun initView() {
        numberBeans = ArrayList()
        for (i in 1..micNum) {
            numberBeans!!.add(MicTimerNumberBean().apply {
                number = "${i}麦"
                select = false
            })
        }
        // The adapter keeps this same list instance, so later in-place edits need only a notify
        // call, not a new adapter.
        adapter = MicTimerAdapter(numberBeans!!)
        requireView().findViewById<RecyclerView>(R.id.mic_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.mic_rv).layoutManager = GridLayoutManager(context, 4)

        // 注册为麦位数量监听器
        MicNumberManager.instance.addListener(this)

        // A tap flips that seat's select flag and redraws only that cell.
        adapter?.setOnItemClickListener { adapter, view, position ->
            numberBeans!![position].select = !numberBeans!![position].select
            adapter.notifyItemChanged(position)
        }

        requireView().findViewById<TextView>(R.id.timer_tv).setOnClickListener {
            //选择时间
            dialog?.hide()
            val minutes = ArrayList<String>().apply {
                for (i in 1..60) {
                    add("${i}分钟")
                }
            }
            val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    //确定回调
                    view?.findViewById<TextView>(R.id.timer_tv)?.text = minutes[options1]
                    dialog?.show()
                }

            }).setTitleText("选择倒计时")
                .m(14)
                .l(Color.parseColor("#303030"))
                .c(Color.parseColor("#2D2D2D"))
                .setCancelText("取消")
                .setSubmitText("确定")
                .h(Color.parseColor("#45B1CE"))
                .g(12).k(Color.parseColor("#ffffff")).build<String>()
            pvOptions.setPicker(minutes)
            // The sheet comes back however the picker closes, a cancel or the back key too.
            pvOptions.setOnDismissListener { dialog?.show() }
            pvOptions.show()
        }

        requireView().findViewById<TextView>(R.id.sure_tv).setOnClickListener {
            //确定
            //选择的麦位
            val micList = ArrayList<Int>()
            numberBeans?.forEachIndexed { index, micTimerNumberBean ->
                if (micTimerNumberBean.select) {
                    // List indexes start at 0 while seat labels start at 1, so index 2 becomes
                    // seat 3.
                    micList.add(index + 1)
                }
            }
            if (micList.isEmpty()) {
                ToastUtil.show(requireContext(), "请选择需要倒计时的麦位")
                return@setOnClickListener
            }
            //时间
            val time = HashMap<String, Int>()
            micList.forEach {
                // Drops the two-character minute suffix and converts to seconds: "15分钟" becomes
                // "15", then 15 * 60 = 900, so seats 1 and 3 give {"1":900,"3":900}; every
                // selected seat gets the same duration.
                time[it.toString()] = requireView().findViewById<TextView>(R.id.timer_tv).text.subSequence(
                    0,
                    requireView().findViewById<TextView>(R.id.timer_tv).text.length - 2
                ).toString().toInt() * 60
            }
            callback.onCountDownSelected(Gson().toJson(time))
            dismiss()
        }
    }

    /**
     * Receives the seat-to-seconds JSON built when the user confirms.
     */
    interface OpenMicCountDownCallback {

        fun onCountDownSelected(json: String)

    }
}
