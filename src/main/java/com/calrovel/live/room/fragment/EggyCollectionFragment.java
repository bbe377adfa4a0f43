/*
 * Shows a ranking of collection entries in a vertical list, with the first three rows marked by
 * medal images and the rest by their number. The rank type comes in through the fragment arguments
 * set by newInstance and is read in initData. initView builds an empty list and adapter, then asks
 * the view model for that type's ranking. When the view model's live data emits, observeLiveData
 * swaps the adapter's data. This order matters: the request needs type to be read first, and an
 * emission needs the adapter to exist already.
 */
package com.calrovel.live.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.room.viewmodel.EggyGameViewModel;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.CollectionModel;
import com.galmeto.base.bean.common.CommonListResult;

import java.util.ArrayList;
import java.util.List;

import mitu.shipin.app.R;

public class EggyCollectionFragment extends BaseFragment<EggyGameViewModel> {
    private RecyclerView collectionRecycler;

    private CollectionAdapter myAdapter;

    /**
     * Starts as the empty list the adapter shows until the first ranking arrives.
     */
    private ArrayList<CollectionModel> mLists;

    private int type;


    public static EggyCollectionFragment newInstance(int type) {
        EggyCollectionFragment collectionFragment = new EggyCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The key must match the one newInstance writes; a missing key reads as 0.
        type = bundle.getInt("type");
    }


    @Override
    protected void setViewData(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected int requestLayoutId() {
        return com.calrovel.live.R.layout.empty_recyclerview;
    }


    @Override
    protected void initView(View view) {
        mLists = new ArrayList<>();
        collectionRecycler = view.findViewById(R.id.commonRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectionRecycler.setLayoutManager(layoutManager);
        //创建Adapter，并指定数据集
        myAdapter = new CollectionAdapter(com.calrovel.live.R.layout.item_eggy_collection, mLists);
        //设置Adapter
        collectionRecycler.setAdapter(myAdapter);
        // The request is sent once per view creation, using the type read in initData.
        viewModel.getCollectionRank(type);
    }

    @Override
    protected void observeLiveData() {
        viewModel.getCollectionLiveData().observe(this, new Observer<CommonListResult<CollectionModel>>() {
            @Override
            public void onChanged(CommonListResult<CollectionModel> result) {
                // Each emission replaces the whole list rather than appending to it, so only the
                // latest ranking is shown.
                myAdapter.setNewData(result.data);
            }
        });
    }


    /**
     * Being static, the adapter keeps no reference to the fragment.
     */
    static class CollectionAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {

        public CollectionAdapter(int layoutResId, @Nullable List<CollectionModel> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, CollectionModel item) {
            helper.setText(com.galmeto.im.R.id.nickname, item.getNickname());
            helper.setText(com.calrovel.live.R.id.tvCangbaozhi, item.getCollection_num());
            helper.setText(com.calrovel.live.R.id.tvUserId, "ID: " + item.getUid());
            GlideHelper.loadAvatar(helper.getView(com.calrovel.live.R.id.ivHeadImg), item.getAvatar());
            // Rows are recycled, so every branch sets all four views' visibility. Otherwise a
            // numbered row could still show medal images from an earlier top-three row, or the
            // reverse.
            if (helper.getPosition() == 0) {
                //金
                helper.setVisible(com.calrovel.live.R.id.ivTopThree, true);
                helper.setVisible(com.calrovel.live.R.id.ivTopThreeMore, false);
                helper.setVisible(com.calrovel.live.R.id.ivNum, true);
                helper.setVisible(com.calrovel.live.R.id.tvNum, false);

                helper.setBackgroundRes(com.calrovel.live.R.id.ivNum, com.calrovel.live.R.drawable.collect_num_1);
                helper.setBackgroundRes(com.calrovel.live.R.id.ivTopThree, com.calrovel.live.R.drawable.smash_avatar1_img_n);


            } else if (helper.getPosition() == 1) {
                //银
                helper.setVisible(com.calrovel.live.R.id.ivTopThree, true);
                helper.setVisible(com.calrovel.live.R.id.ivTopThreeMore, false);
                helper.setVisible(com.calrovel.live.R.id.ivNum, true);
                helper.setVisible(com.calrovel.live.R.id.tvNum, false);
                helper.setBackgroundRes(com.calrovel.live.R.id.ivNum, com.calrovel.live.R.drawable.collect_num_2);
                helper.setBackgroundRes(com.calrovel.live.R.id.ivTopThree, com.calrovel.live.R.drawable.smash_avatar2_img_n);

            } else if (helper.getPosition() == 2) {
                //铜
                helper.setVisible(com.calrovel.live.R.id.ivTopThree, true);
                helper.setVisible(com.calrovel.live.R.id.ivTopThreeMore, false);
                helper.setVisible(com.calrovel.live.R.id.ivNum, true);
                helper.setVisible(com.calrovel.live.R.id.tvNum, false);
                helper.setBackgroundRes(com.calrovel.live.R.id.ivNum, com.calrovel.live.R.drawable.collect_num_3);
                helper.setBackgroundRes(com.calrovel.live.R.id.ivTopThree, com.calrovel.live.R.drawable.smash_avatar3_img_n);
            } else {
                //三名以上
                helper.setVisible(com.calrovel.live.R.id.ivTopThree, false);
                helper.setVisible(com.calrovel.live.R.id.ivTopThreeMore, true);
                helper.setVisible(com.calrovel.live.R.id.ivNum, false);
                helper.setVisible(com.calrovel.live.R.id.tvNum, true);
                // Joining with "" turns the number into text, so setText uses its text form and
                // doesn't treat the int as a string resource id. For example, position 4 shows
                // "5".
                helper.setText(com.calrovel.live.R.id.tvNum, "" + (helper.getPosition() + 1));
            }

        }


    }
}
