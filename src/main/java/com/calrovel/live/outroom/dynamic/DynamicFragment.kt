/*
 * Shows a two-column staggered grid of dynamic posts loaded through TabViewModel, with
 * pull-to-refresh, paged loading and a first-charge purchase flow. onResume and pull-to-refresh
 * request page 1 and set refreshing, while load-more requests the stored next page and sets
 * loadingMore. The LiveData observer reads those flags to replace or extend dynamicData, then
 * hands that list to the adapter. Load-more can instead open FirstChargeDialog, whose buy callback
 * opens a web pay dialog that onResume later closes.
 */
package com.calrovel.live.outroom.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.room.dialog.FirstChargeDialog
import com.calrovel.live.room.dialog.FirstChargePayWebDialog
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.DynamicBean
import com.quararen.base.been.base.CommonListResult
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.WebUrlConfig
import com.quararen.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class DynamicFragment : BaseFragment<TabViewModel>(), FirstChargeDialog.OnClickBuyListener {

    companion object {
        fun newInstance() = DynamicFragment()
    }

    private lateinit var dynamicAdapter:DynamicAdapter
    private var firstChargeDialog: FirstChargeDialog? = null
    var payWebDialog: FirstChargePayWebDialog? = null
    private var loadingMore = false
    /**
     * Next page to request, copied from the npi of each result. A value of -1 marks the end, so
     * load-more shows a toast and resets it to 1 instead of requesting. For example, a page-1
     * result with npi 2 makes the next load-more call loadDynamicList(2).
     */
    private var page = 1
    /**
     * Starts true so the first result after onResume replaces the list.
     */
    private var refreshing=true
    /**
     * This same instance is given to the adapter, so click positions index straight into it.
     */
    private var dynamicData: ArrayList<DynamicBean> = ArrayList<DynamicBean>()

    /**
     * Closes the pay web dialog only while it is attached, so calling this when nothing is shown
     * does nothing.
     */
    private fun dialogDisMiss(){
        payWebDialog?.run {
            if(isAdded){
                dismiss()
            }

        }
    }
    /**
     * Reuses one lazily created pay dialog. When it is not already shown, it loads the pay page
     * with the current user id as agentId, then closes the first-charge dialog that led here.
     */
    private fun showPayDialog() {
        if (payWebDialog == null) {
            payWebDialog = FirstChargePayWebDialog()
        }
        payWebDialog?.let {
            if (!it.isAdded) {
                val transMode = WebTransportModel()
                transMode.agentId=UserInfoManager.userIdtoString
                transMode.url = WebUrlConfig.appPayToast
                it.setWebModel(transMode)
                it.show(supportFM)
                firstChargeDialog!!.dismiss()
            }
        }
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<RelativeLayout>(R.id.top_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_room_topic).text="广场"
    }

    /**
     * Every result updates page. A refresh replaces dynamicData, a load-more appends to it, and a
     * result with neither flag set only re-sets the adapter data. Each flag is cleared once it has
     * been used, and one result is used once: a refresh drops a pending load-more (the view model
     * cancels its request), and a load-more asked for while a refresh is pending appends the
     * result after page 1.
     */
    override fun observeLiveData() {
        viewModel.getDynamicListData().observe(this, Observer { result: CommonListResult<DynamicBean>? ->
           page = result!!.npi
            if(refreshing){
                dynamicData.clear()
                dynamicData.addAll(result.data.orEmpty())
                refreshing=false
            } else if (loadingMore) {
                dynamicData.addAll(result.data.orEmpty())
                loadingMore=false
            }
            dynamicAdapter.setNewData(dynamicData)
            dynamicAdapter.notifyDataSetChanged()
        })
    }

    override fun initData(argments: Bundle?) {

    }

    override fun onBuy() {
        showPayDialog()
    }

    /**
     * Reloads from page 1 on every return to the fragment, so the grid is replaced rather than
     * appended to. It also closes any pay dialog left open by the purchase flow.
     */
    override fun onResume() {
        super.onResume()
        refreshing=true
        loadingMore=false
        viewModel.loadDynamicList(1)
        dialogDisMiss()

    }
    override fun setViewData(savedInstanceState: Bundle?) {
        dynamicAdapter = DynamicAdapter()
        val staggeredLayoutManager = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
            adapter = dynamicAdapter
            layoutManager = staggeredLayoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(GridItemDecoration())
        dynamicAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                // type "1" opens the picture dynamic page, anything else the video page
                var intent=if(dynamicData[position].type.equals("1")){
                    Intent(context, DynamicActivity::class.java)
                }else{
                    Intent(context, DynamicVideoActivity::class.java)
                }
                // The tapped post itself is passed to the opened page.
                intent.putExtra("dynamicData",  dynamicData[position])

                startActivity(intent)

            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshing=true
                loadingMore=false
                viewModel.loadDynamicList(1)
                requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }
        }).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // While these charge flags hold, load-more is blocked: the first-charge dialog
                // appears and no page is requested.
                if(ConstantCacha.isXBCharge&&!ConstantCacha.isReCharge){
                    showFirstChargeDialog()
                    refreshlayout.finishLoadMore()
                    return
                }
                if(page==-1){
                    page=1
                    ToastUtils.showToast(activityContext,"没有更多了")
                    requireView().findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)
                    refreshlayout.finishLoadMore()
                    return
                }
                // Set before the request so the observer appends the coming result instead of
                // replacing the list.
                loadingMore=true
                viewModel.loadDynamicList(page)

                refreshlayout.finishLoadMore(2000)
            }
        })
    }



    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

    /**
     * Creates the dialog once and registers this fragment as buy listener whenever it is shown, so
     * a buy tap reaches onBuy and then showPayDialog.
     */
    fun showFirstChargeDialog() {
        if (firstChargeDialog == null) {
            firstChargeDialog = FirstChargeDialog()
        }
        firstChargeDialog?.let {
            if (!it.isAdded) {
                it.show(childFragmentManager, "firstChargeDialog")
                firstChargeDialog?.setOnClickBuyListener(this)
            }

        }
    }


    override fun cancel() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
