/*
 * Shows one room ranking list for a daily, weekly or monthly period, which the user steps through
 * with two arrow buttons. initData reads the rank type and room id, builds a header with three
 * podium slots, and wires the arrows and pull-to-refresh to loadRankData. loadRankData asks RankVm
 * for the current type and period. The response callback writes the total line and passes the
 * entries to setRankList. setRankList puts the first three in the header and the rest into
 * rankList, which RoomRankAdapter shares. The page field, 0 to 2, drives both the label and the
 * period sent in the request.
 */
package com.quararen.living.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrinor.vmannotation.vm;
import com.hipi.vm.LifeCircleCallBack;
import com.quararen.base.BaseFragment;
import com.quararen.base.been.RoomRankBean;
import com.quararen.base.been.UserInfo;
import com.quararen.base.been.room.RankingListModel;
import com.quararen.base.utils.ImgUtil;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView;
import com.quararen.living.R;
import com.quararen.living.RankVm;
import com.quararen.living.adapter.RoomRankAdapter;
import com.quararen.living.callback.LiveRoomListenerManager;
import com.galmeto.base.widget.RankLevelView;

import java.util.ArrayList;
import java.util.List;

public class RoomRankListFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Rank types passed in by the host pager; getRankTypeValue turns them into the request values.
     */
    public static final int TYPE_CHARM = 0;
    public static final int TYPE_CONTRIBUTION = 1;


    /**
     * Indexes of the podium entries within a response list.
     */
    private static final int POSITION_ONE = 0;
    private static final int POSITION_TWO = 1;
    private static final int POSITION_THREE = 2;
    private static final String ROOM_ID_KEY = "room_id";
    private static final String RANK_TYPE_KEY = "rank_type";

    private int rankType;
    private String roomId;
    /**
     * Entries from fourth place on. RoomRankAdapter reads this same list, so it is cleared and
     * refilled in place and then notified, never replaced.
     */
    private List<RankingListModel> rankList = new ArrayList<>();
    private XRecyclerView recyclerView;
    private RoomRankAdapter rankAdapter;
    private TextView totalText;
    private LinearLayout layoutRankOne;
    private ImageView avatarOne;
    private TextView nameOne;
    private TextView contentOne;
    private TextView ageOne;
    private RankLevelView levelOne;
    private ImageView avatarTwo;
    private TextView nameTwo;
    private TextView contentTwo;
    private TextView ageTwo;
    private RankLevelView levelTwo;
    private ImageView avatarThree;
    private TextView nameThree;
    private TextView contentThree;
    private TextView ageThree;
    private RankLevelView levelThree;

    private LinearLayout layoutRankTwo;
    private LinearLayout layoutRankThree;

    /**
     * Selected period. It starts at 0, and the arrow handlers keep it between 0 and 2.
     */
    private int page;
    private ImageView leftArrow;
    private ImageView rightArrow;

    @vm
    RankVm rankVm;

    /**
     * Resets all three podium slots to placeholders, hides their badges and drops their clicks, so a
     * response with fewer than three entries shows and opens none of the previous users.
     */
    private void resetTopThree() {
        layoutRankOne.setOnClickListener(null);
        layoutRankTwo.setOnClickListener(null);
        layoutRankThree.setOnClickListener(null);
        nameOne.setText("");
        contentOne.setText("");
        avatarOne.setImageResource(R.drawable.base_avter_placeholder);
        bindRankItem(null, ageOne, levelOne);

        nameTwo.setText("");
        contentTwo.setText("");
        avatarTwo.setImageResource(R.drawable.base_avter_placeholder);
        bindRankItem(null, ageTwo, levelTwo);

        nameThree.setText("");
        contentThree.setText("");
        avatarThree.setImageResource(R.drawable.base_avter_placeholder);
        bindRankItem(null, ageThree, levelThree);
    }

    /**
     * Builds the label for the total line from page and rankType, then requests that period. Each
     * arrow click and pull-to-refresh calls this again, and every response replaces the whole
     * list.
     */
    private void loadRankData() {
        String unitText = "";
        if (rankType == TYPE_CHARM) {
            unitText = "魅力总值:";
        } else {
            unitText = "贡献总值:";
        }

        // Chained ternaries map page 0, 1 and 2 to a label; any other page leaves it empty.
        String label = page == 0 ? "日榜" : "";
        label = page == 1 ? "周榜" : label;
        label = page == 2 ? "月榜" : label;
        // Effectively final copies, so the lambda captures the values as they were when the
        // request was made.
        String finalUnitText = unitText;
        String finalLabel = label;
        int finalPage = page;
        LifeCircleCallBack<RoomRankBean> callBack = new LifeCircleCallBack<>(getLifecycle(), bean -> {
            // Ends the pull-to-refresh indicator before the data is applied.
            recyclerView.refreshComplete();
            // On the last period only the label is shown, with no total.
            if (finalPage != 2) {
                totalText.setText(finalLabel + finalUnitText + bean.getTotal());
            } else {
                totalText.setText(finalLabel);
            }

            setRankList(bean.getList());

            return null;
        });
        // Example: TYPE_CONTRIBUTION on page 1 sends rank type 2 and period 2.
        rankVm.requestRoomRank(getRankTypeValue(), roomId, getRankPeriod(), callBack);
    }

    /**
     * 当前页对应的榜单周期
     *
     * @return 日榜=1，周榜=2，月榜=3，其他=0
     */
    public int getRankPeriod() {

        // Both known rank types use the same mapping, page plus one. An unknown rank type, or a
        // page outside 0 to 2, falls through to 0.
        if (rankType == TYPE_CHARM) {
            if (page == 0) {
                return 1;
            } else if (page == 1) {
                return 2;
            } else if (page == 2) {
                return 3;
            }
        }
        if (rankType == TYPE_CONTRIBUTION) {
            if (page == 0) {
                return 1;
            } else if (page == 1) {
                return 2;
            } else if (page == 2) {
                return 3;
            }
        }

        return 0;
    }

    /**
     * 请求接口所用的榜单类型
     */
    public int getRankTypeValue() {
        // TYPE_CHARM maps to 1, TYPE_CONTRIBUTION to 2, and any other value to 0.
        if (rankType == TYPE_CHARM) {
            return 1;
        } else if (rankType == TYPE_CONTRIBUTION) {
            return 2;
        } else {
            return 0;
        }
    }

    public static RoomRankListFragment newInstance(int rankType, String roomId) {
        RoomRankListFragment fragment = new RoomRankListFragment();
        Bundle args = new Bundle();
        args.putInt(RANK_TYPE_KEY, rankType);
        args.putString(ROOM_ID_KEY, roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void initData() {
        // Falls back to TYPE_CHARM when the argument is absent.
        rankType = getArguments().getInt(RANK_TYPE_KEY, TYPE_CHARM);
        roomId = getArguments().getString(ROOM_ID_KEY);

        // Inflated with no parent, so it gets no layout params from the XML root; full width is
        // set here before it becomes the list header.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.chatting_room_rank_list_head, null, false);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // One typeface from the app assets is shared by the adapter and the three podium amount
        // views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DINCond-Bold.otf");
        rankAdapter = new RoomRankAdapter(rankList, getContext(), rankType, typeface);

        // totalText, the arrows and the list are in the fragment's own layout, while the podium
        // views are looked up in headView.
        totalText = getView().findViewById(R.id.tv_total);
        //第一名用户
        layoutRankOne = headView.findViewById(R.id.ll__rank_one);
        avatarOne = headView.findViewById(R.id.iv_avter_one);
        nameOne = headView.findViewById(R.id.tv_name_one);
        contentOne = headView.findViewById(R.id.tv_content_one);
        contentOne.setTypeface(typeface);
        ageOne = headView.findViewById(R.id.tv_age1);
        levelOne = headView.findViewById(R.id.iv_gongxian1);

        //第二名
        ageTwo = headView.findViewById(R.id.tv_age2);
        levelTwo = headView.findViewById(R.id.iv_gongxian2);

        //第三名
        ageThree = headView.findViewById(R.id.tv_age3);
        levelThree = headView.findViewById(R.id.iv_gongxian3);


        layoutRankTwo = headView.findViewById(R.id.ll__rank_two);
        avatarTwo = headView.findViewById(R.id.iv_avter_two);
        nameTwo = headView.findViewById(R.id.tv_name_two);
        contentTwo = headView.findViewById(R.id.tv_content_two);
        contentTwo.setTypeface(typeface);


        layoutRankThree = headView.findViewById(R.id.ll__rank_three);
        avatarThree = headView.findViewById(R.id.iv_avter_three);
        nameThree = headView.findViewById(R.id.tv_name_three);
        contentThree = headView.findViewById(R.id.tv_content_three);
        contentThree.setTypeface(typeface);

        leftArrow = getView().findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(v -> {
            // On the first page no request is made and a toast is shown instead.
            if (page > 0) {
                page--;
                loadRankData();
            } else {
                ToastUtil.Companion.showToast(getContext(), "最前页");
            }
        });

        rightArrow = getView().findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(v -> {
            // Stops at page 2, the last period.
            if (page < 2) {
                page++;
                loadRankData();
            } else {
                ToastUtil.Companion.showToast(getContext(), "最后页");
            }
        });
        recyclerView = getView().findViewById(R.id.rv_rank_list);
        recyclerView.setLoadingListener(this);
        // Load-more is off, since each request replaces the full list.
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rankAdapter);
        // The podium header is shown above the ranked rows.
        recyclerView.addHeaderView(headView);

        // First request, for page 0, made only after every view the callback writes to has been
        // bound.
        loadRankData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_fragment_room_rank_list;
    }

    /**
     * Shows or hides the gender badge and the level badge for one podium slot; a null model hides
     * both.
     */
    private void bindRankItem(RankingListModel rankModel, TextView ageView, RankLevelView rankLevelView) {
        if (rankModel != null) {
            ageView.setVisibility(View.VISIBLE);
            rankLevelView.setVisibility(View.VISIBLE);

            // Sex 1 gets the male icon and background, and every other value gets the female ones.
            if (rankModel.getSex() == 1) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.base_user_symbol_male);
                // setCompoundDrawables draws nothing for a drawable with empty bounds, so its
                // bounds are first set to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ageView.setBackgroundResource(R.drawable.base_male_bg);
                ageView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.base_user_symbol_female);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ageView.setBackgroundResource(R.drawable.base_female_bg);
                ageView.setCompoundDrawables(drawable, null, null, null);

            }

            rankLevelView.setLevel(String.valueOf(rankModel.getLevel()));
        } else {
            ageView.setVisibility(View.GONE);
            rankLevelView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with five entries the first three fill the header and rankList gets the last two.
     * With two entries only slots one and two are filled and rankList stays empty.
     */
    private void setRankList(List<RankingListModel> rankModelList) {
        rankList.clear();
        resetTopThree();
        // An empty list leaves all three slots as reset placeholders.
        if (rankModelList.size() >= 1) {
            RankingListModel rankOneModel = rankModelList.get(POSITION_ONE);
            ImgUtil.INSTANCE.loadImage(getContext(), rankOneModel.getAvatar(), avatarOne, R.drawable.base_avter_placeholder);
            nameOne.setText(rankOneModel.getNickname());
            contentOne.setText(rankOneModel.getAmount());
            layoutRankOne.setOnClickListener(v -> {
                UserInfo userInfo = new UserInfo();
                // The uid is parsed as a decimal int when the slot is clicked, so a non-numeric id
                // throws NumberFormatException at that moment.
                userInfo.setUid(Integer.parseInt(rankOneModel.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });

            bindRankItem(rankOneModel, ageOne, levelOne);
        }

        if (rankModelList.size() >= 2) {
            RankingListModel rankTwoModel = rankModelList.get(POSITION_TWO);

            ImgUtil.INSTANCE.loadImage(getContext(), rankTwoModel.getAvatar(), avatarTwo, R.drawable.base_avter_placeholder);
            nameTwo.setText(rankTwoModel.getNickname());
            contentTwo.setText(rankTwoModel.getAmount());
            layoutRankTwo.setOnClickListener(v -> {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(Integer.parseInt(rankTwoModel.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });
            bindRankItem(rankTwoModel, ageTwo, levelTwo);
        }

        if (rankModelList.size() >= 3) {
            RankingListModel rankThreeModel = rankModelList.get(POSITION_THREE);

            ImgUtil.INSTANCE.loadImage(getContext(), rankThreeModel.getAvatar(), avatarThree, R.drawable.base_avter_placeholder);
            nameThree.setText(rankThreeModel.getNickname());
            contentThree.setText(rankThreeModel.getAmount());
            // Rows after the podium are copied only when there are at least three entries; shorter
            // lists put nothing in the adapter.
            rankList.addAll(rankModelList.subList(3, rankModelList.size()));
            layoutRankThree.setOnClickListener(v -> {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(Integer.parseInt(rankThreeModel.getUid()));
                LiveRoomListenerManager.INSTANCE.notifyShowUserCard(userInfo);
            });
            bindRankItem(rankThreeModel, ageThree, levelThree);
        }

        // A single notify after both the header and the list are updated.
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadRankData();
    }

    @Override
    public void onLoadMore() {
        // Reloads the same period a refresh would.
        loadRankData();
    }


}
