/*
 * Shows the user's titles on one screen: the first title from the loaded list fills a header view,
 * and the remaining titles fill a RecyclerView below it through MineTitleAdapter. Data flows from
 * MineViewModel.loadTitles into the titleList observer, which splits the list between bindTitle
 * and the adapter. A tap on a use button, in the header or in any row, calls useTitle with the
 * title's lid and a 0/1 flag and shows a loading dialog. The dialog is closed when useResult or
 * showToastLiveData emits, and a useResult also triggers a fresh loadTitles so every row is
 * redrawn from the server state.
 */
package com.calrovel.live.outroom.mine

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.MineTitleModel
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_mine_title.*
import kotlinx.android.synthetic.main.item_header_activity_mine_title.*
import kotlinx.android.synthetic.main.item_header_activity_mine_title.view.*

@NBSInstrumented
class MineTitleActivity : BaseActivity<MineViewModel>() {

    lateinit var traceUnit: NBSTraceUnit

    // Created and attached in setViewData. The observers only reach it through a safe call, so a
    // list that arrives while it is still null is dropped.
    var mineTitleAdapter: MineTitleAdapter? = null

    // The list's header. bindTitle reads its views from it rather than from the screen, which
    // holds them only once the list has laid out, and the titles can come before that.
    private lateinit var headerView: View

    override fun observeLiveData() {
        viewModel.titleList.observe(this, Observer {
            // An empty or null list leaves both the header and the rows as they were. With three
            // titles, the first goes to the header, and the adapter gets the remaining two; the
            // list itself is left whole, as a recreated screen is given it again.
            if(it!=null&&it.data.size>0){
                // the first entry is shown in the header, the rest in the list
                bindTitle(it.data[0])

                mineTitleAdapter?.setNewData(it.data.drop(1))
            }
        })

        viewModel.useResult.observe(this, Observer<CommonParseModel<Any>> {
            // Flips the header button right away for feedback. The loadTitles call below then
            // rebinds it from the reloaded data.
            btnUsed.isSelected = !btnUsed.isSelected
            LoadingDialog.getInstance().cancelLoadingDialog()
            viewModel.loadTitles()

        })

        // The loading dialog is closed here too, so a failed load or use call does not leave the
        // spinner on screen.
        viewModel.showToastLiveData.observe(this, Observer {
            ToastUtils.show(this@MineTitleActivity, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_mine_title
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        PubUtils.setTranslucentStatus(this)
        hideToolbar()
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        // The header layout holds the same view ids as a row. The synthetic views used in
        // bindTitle read from it.
        headerView = mInflater.inflate(R.layout.item_header_activity_mine_title,null,false)
        mineTitleAdapter = MineTitleAdapter()
        recyclerView.adapter = mineTitleAdapter
        // The header takes adapter position 0, so the title rows start at position 1.
        mineTitleAdapter!!.addHeaderView(headerView)
        viewModel.loadTitles()
        // Must be registered before any row button is tapped, because the adapter's listener is
        // lateinit and is only read on click.
        mineTitleAdapter!!.setItemUseListener { lid, isUse ->
            viewModel.useTitle(lid, isUse)
		    LoadingDialog.getInstance().showLoadingDialog(this@MineTitleActivity)
        }
        btn_back.setOnClickListener {
            finish()
        }
    }

    // Fills the header with the same rules the adapter applies to each row in convert.
    private fun bindTitle(mineTitle: MineTitleModel) = with(headerView) {
        tvPhase.text = mineTitle.periods_text
        titleWebp.setWebpUrl(mineTitle.avatar)
        titleWebp.autoPlay = true
        tvTitleName.text = mineTitle.title
        tvTitleDesc.text = mineTitle.desc

        // Only titles with is_get equal to 1 show the use button. Any other value, including 0 or
        // an unknown code, hides it.
        when (mineTitle.is_get) {
            1 -> {
                tvGrtStatus.text = "已获得"
                btnUsed.visibility = View.VISIBLE
            }
            else -> {
                tvGrtStatus.text = "未获得"
                btnUsed.visibility = View.GONE
            }
        }

        // Runs after the is_get block, so for is_use equal to 1 the status text is overwritten
        // with the in-use text. For example, is_get=1 and is_use=1 gives a visible button with
        // isSelected=false that sends useTitle(lid, 1).
        when (mineTitle.is_use) {
            1 -> {
                tvGrtStatus.text = "使用中"
                btnUsed.isSelected = false
                btnUsed.setOnClickListener {
                    viewModel.useTitle(mineTitle.lid, 1)
			        LoadingDialog.getInstance().showLoadingDialog(this@MineTitleActivity)
                }
            }
            else -> {
                btnUsed.isSelected = true
                btnUsed.setOnClickListener {
                    viewModel.useTitle(mineTitle.lid, 0)
					LoadingDialog.getInstance().showLoadingDialog(this@MineTitleActivity)
                }
            }
        }

    }

    class MineTitleAdapter : BaseQuickAdapter<MineTitleModel, BaseViewHolder>(R.layout.item_activity_mine_title, ArrayList<MineTitleModel>()) {
        /**
         * Every tapped row forwards its lid and a flag to this callback: 1 when the row's is_use
         * is 1, otherwise 0.
         */
        lateinit var mListener: (lid: Int, isUse: Int) -> Unit
        override fun convert(helper: BaseViewHolder, item: MineTitleModel) {
            helper.apply {
                val btnUsed = getView<Button>(R.id.btnUsed)
                setText(R.id.tvPhase, item.periods_text)
                setText(R.id.tvTitleName, item.title)
                setText(R.id.tvTitleDesc, item.desc)
                var webp = getView<SimpleWebpView>(R.id.titleWebp)
                webp.setWebpUrl(item.avatar)
                webp.autoPlay = true
                // Row views are recycled, so visibility, status text, selection and the click
                // listener are all set on every bind. This stops a reused row from keeping an
                // earlier title's state.
                when (item.is_get) {
                    1 -> {
                        setText(R.id.tvGrtStatus, "已获得")
                        setVisible(R.id.btnUsed,true)
                    }
                    else -> {
                        setVisible(R.id.btnUsed,false)
                        setText(R.id.tvGrtStatus, "未获得")
                    }
                }
                // Mirrors the header logic. The in-use text replaces the obtained text, and the
                // listener captures this row's item, so each tap reports the lid it was bound
                // with.
                when (item.is_use) {
                    1 -> {
                        setText(R.id.tvGrtStatus, "使用中")
                        btnUsed.isSelected = false
                        btnUsed.setOnClickListener {
                            mListener.invoke(item.lid,1)
                        }
                    }
                    else -> {
                        btnUsed.isSelected = true
                        btnUsed.setOnClickListener {
                            mListener.invoke(item.lid,0)
                        }
                    }
                }
            }
        }

        fun setItemUseListener(listener: (id: Int, isUse: Int) -> Unit) {
            this.mListener = listener
        }
    }

    // Tracing starts before super.onCreate, so the base activity's setup, including setViewData,
    // falls inside the measured span.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name);
        return super.onKeyDown(keyCode, event)
    }

    // Each lifecycle override brackets its super call with begin and end monitoring calls, so the
    // time spent in the base class is what gets recorded.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
