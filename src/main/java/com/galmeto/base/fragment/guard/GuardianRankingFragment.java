/*
 * Shows a paged guardian ranking list. The view model's list LiveData drives observeLiveData: on a
 * refresh, the first three entries fill a podium header and the rest become XRecyclerView rows; on
 * load-more, the whole page is appended. onResume and pull-to-refresh reset the page counter to 1
 * and set isRefresh, while load-more increments it, so isRefresh is shared state that tells the
 * observer how to merge the next result. Tapping a row or a podium avatar opens UserDetailActivity
 * for that entry. The viewer's avatar, name and intimacy total go into views found in the host
 * activity.
 */
package com.galmeto.base.fragment.guard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;
import com.galmeto.base.activity.UserDetailActivity;
import com.galmeto.base.bean.GuardianModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.quararen.base.config.EnvironmentConfig;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.utils.WidgetBgUtils;
import com.galmeto.base.viewmodel.GuardDetailViewModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

@NBSInstrumented
public class GuardianRankingFragment extends BaseFragment<GuardDetailViewModel> implements XRecyclerView.LoadingListener, View.OnClickListener{

    XRecyclerView recyclerview;

    private LinearLayout llEmptyView;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyText;
    private GuardianRankAdapter adapter;
    /**
     * Both are read once in initData and passed unchanged to every getGuardListInfo request.
     */
    private String adminUid, type;
    private ArrayList<GuardianModel> mDatas;
    private ArrayList<GuardianModel> mTops3Datas = new ArrayList<>();
    /**
     * Page number sent with each request: 1 after a refresh or resume, then incremented by each
     * load-more.
     */
    private int page = 1;
    private TextView tvShell, tvName;
    private ImageView headImg;
    /**
     * Set by each refresh and cleared by the next result; the observer reads it to choose between
     * replacing the list and header, or appending rows.
     */
    private boolean isRefresh = false;
    private TextView tvName1, tvName2, tvName3;
    private ImageView headImg1, headImg2, headImg3;
    private TextView tvLevel1, tvLevel2, tvLevel3;
    private TextView tvContent1, tvContent2, tvContent3;

    public GuardianRankingFragment() {
        // Required empty public constructor
        mDatas = new ArrayList<GuardianModel>();
    }


    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initData(Bundle arguments) {
        // The keys match those written by newInstance into the fragment arguments.
        adminUid = arguments.getString("fragmentData");
        type = arguments.getString("fragmentType");
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View rootView) {
        recyclerview = rootView.findViewById(R.id.recyclerview);
        llEmptyView = rootView.findViewById(R.id.llEmptyView);
        ivEmptyIcon = rootView.findViewById(R.id.ivEmptyIcon);
        tvEmptyText = rootView.findViewById(R.id.tvEmptyText);
        ivEmptyIcon.setImageResource(R.drawable.default_icon_ranking_none);
        tvEmptyText.setText("目前还没排名哦");
        // Inflated with the root only for layout params and not attached, because XRecyclerView
        // takes ownership through addHeaderView.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_gurdian_ranking_list, (ViewGroup) rootView, false);
        recyclerview.addHeaderView(header);
        initHeadView(header);
        // These views are looked up in the host activity, not in this fragment's layout, so the
        // activity layout must contain strCoins, headImg and nickname.
        tvShell = getActivity().findViewById(R.id.strCoins);
        headImg = getActivity().findViewById(R.id.headImg);
        tvName = getActivity().findViewById(R.id.nickname);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setLoadingListener(this);
        adapter = new GuardianRankAdapter(getContext(), R.layout.item_guardian_ranking, mDatas);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows hold only entries after the top three, so mDatas index 0 is the
                // fourth-ranked guardian.
                if (mDatas != null && mDatas.size() > 0) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The offset of 2 assumes two rows precede the data, so adapter position 2
                    // maps to mDatas index 0; the uid is used when present, otherwise the ouid.
                    if (mDatas.get(position - 2).getUid() != null) {
                        bundle.putSerializable("userinfo", mDatas.get(position - 2).getUid());
                    } else {
                        bundle.putSerializable("userinfo", mDatas.get(position - 2).getOuid());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    private void initHeadView(View rootView) {
        headImg1 = rootView.findViewById(R.id.headImgTop1);
        headImg2 = rootView.findViewById(R.id.headImgTop2);
        headImg3 = rootView.findViewById(R.id.headImgTop3);

        tvContent1 = rootView.findViewById(R.id.content1);
        tvContent2 = rootView.findViewById(R.id.content2);
        tvContent3 = rootView.findViewById(R.id.content3);
        tvLevel1 = rootView.findViewById(R.id.tv_treasure_level1);
        tvLevel2 = rootView.findViewById(R.id.tv_treasure_level2);
        tvLevel3 = rootView.findViewById(R.id.tv_treasure_level3);

        tvName1 = rootView.findViewById(R.id.tvNameTop1);
        tvName2 = rootView.findViewById(R.id.tvNameTop2);
        tvName3 = rootView.findViewById(R.id.tvNameTop3);
    }

    @Override
    protected void observeLiveData() {
        viewModel.getGuardListLiveData().observe(getViewLifecycleOwner(), new Observer<CommonListResult<GuardianModel>>() {
            @Override
            public void onChanged(@Nullable CommonListResult<GuardianModel> guardianListResult) {
                // Only results with code 200 are merged, but the adapter is notified in every
                // case.
                if (guardianListResult != null && guardianListResult.code == 200) {
                    // Skips view updates once the fragment is no longer added to its activity.
                    if (isAdded()) {
                        if (isRefresh) {
                            mDatas.clear();
                            mTops3Datas.clear();
                            recyclerview.refreshComplete();
                            // For example, a refreshed page of 10 entries puts entries 0–2 in the
                            // podium and 7 in the list; with 3 or fewer, everything goes to the
                            // podium and the list stays empty.
                            if (guardianListResult.data.size() > 3) {
                                mTops3Datas.addAll(guardianListResult.data.subList(0,3));
                                mDatas.addAll(guardianListResult.data.subList(3,guardianListResult.data.size()));
                            } else {
                                mTops3Datas.addAll(guardianListResult.data);
                            }
                            setHeaderData();
                        } else {
                            // A load-more page is appended whole, with no top-three split.
                            mDatas.addAll(guardianListResult.data);
                            recyclerview.loadMoreComplete();
                        }
                        if (!TextUtils.isEmpty(guardianListResult.headurl)) {
                            GlideHelper.loadCircleHead(headImg, EnvironmentConfig.STATIC + guardianListResult.headurl);
                        }
                        if (!TextUtils.isEmpty(guardianListResult.username)) {
                            tvName.setText(guardianListResult.username);
                        }
                        // The intimacy total is updated only from refresh results, not from later
                        // pages.
                        if (isRefresh) {
                            if (guardianListResult.shell != null && !guardianListResult.shell.isEmpty()) {
                                String shellString = guardianListResult.shell;
                                // Keeps only the integer part, so "1234.56" becomes "1234"; what
                                // remains must parse as a long.
                                if (guardianListResult.shell.contains(".")) {
                                    shellString = guardianListResult.shell.substring(0, guardianListResult.shell.indexOf("."));
                                }
                                // A negative total leaves the previous text in place.
                                if (Long.parseLong(shellString) >= 0) {
                                    tvShell.setText("亲密度: " + Utility.numformat(shellString));
                                }
                            }
                        }
                    }

                }
                // A result is in: the pages after it are appended.
                isRefresh = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void setHeaderData() {
        // The empty state depends only on the podium: with no entries at all, the whole list,
        // including the header, is hidden.
        if (mTops3Datas.size() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        // Each podium slot is filled only if that rank exists; level strings go through
        // Integer.valueOf, so they must be numeric.
        if (mTops3Datas.size() > 0) {
            GlideHelper.loadCircleHead(headImg1, mTops3Datas.get(0).getAvatar());
            tvContent1.setText(Utility.numformat(mTops3Datas.get(0).getAmount()));
            WidgetBgUtils.setSmallLevelBg(tvLevel1, Integer.valueOf(mTops3Datas.get(0).getLevel()));
            tvName1.setText(mTops3Datas.get(0).getNickname());
            // Avatar clicks are wired only for filled slots; onClick checks the rank is still
            // present, as a later refresh may fill fewer.
            headImg1.setOnClickListener(this);
        }
        if(mTops3Datas.size() > 1) {
            GlideHelper.loadCircleHead(headImg2, mTops3Datas.get(1).getAvatar());
            tvContent2.setText(Utility.numformat(mTops3Datas.get(1).getAmount()));
            WidgetBgUtils.setSmallLevelBg(tvLevel2, Integer.valueOf(mTops3Datas.get(1).getLevel()));
            tvName2.setText(mTops3Datas.get(1).getNickname());
            headImg2.setOnClickListener(this);
        }
        if(mTops3Datas.size() > 2) {
            GlideHelper.loadCircleHead(headImg3, mTops3Datas.get(2).getAvatar());
            tvContent3.setText(Utility.numformat(mTops3Datas.get(2).getAmount()));
            WidgetBgUtils.setSmallLevelBg(tvLevel3, Integer.valueOf(mTops3Datas.get(2).getLevel()));
            tvName3.setText(mTops3Datas.get(2).getNickname());
            headImg3.setOnClickListener(this);
        }
    }

    /**
     * Stores the uid and type under the argument keys that initData later reads.
     */
    public static GuardianRankingFragment newInstance(String adminUid, String type) {
        GuardianRankingFragment fragment = new GuardianRankingFragment();
        Bundle args = new Bundle();
        args.putSerializable("fragmentData", adminUid);
        args.putSerializable("fragmentType", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onLoadMore() {
        // Waits one second, then requests the next page. isRefresh is left as it is: a refresh
        // still pending clears it when page 1 arrives, so this page is appended after it. The
        // spinner is stopped at once, and again when data arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page += 1;
                if (page != -1) {

                    viewModel.getGuardListInfo(String.valueOf(adminUid), type, page);
                }
                if (recyclerview != null) {
                    recyclerview.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Clears the rows immediately, so only the header shows until the page-1 response
                // replaces the podium and the list.
                mDatas.clear();
                isRefresh = true;
                page = 1;
                viewModel.getGuardListInfo(String.valueOf(adminUid), type, page);
                if (recyclerview != null) {
                    recyclerview.refreshComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 as a refresh, which drops any pages loaded earlier.
        isRefresh = true;
        page = 1;
        viewModel.getGuardListInfo(String.valueOf(adminUid), type, page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied, not dropped: the fragment may build its view again, and a refresh
        // or load-more posted before this still runs on it.
        if (mDatas != null) {
            mDatas.clear();
            mDatas = new ArrayList<GuardianModel>();
        }
    }


    /**
     * Opens the user detail screen with the uid string under "userinfo", the key the row click
     * also uses; a null or empty uid does nothing.
     */
    private void jumpToUserDetail(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userinfo", uid);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Maps each podium avatar id to its rank index 0–2 in mTops3Datas; a rank the latest
        // refresh did not fill is skipped.
        if (id == R.id.headImgTop1 && mTops3Datas.size() > 0) {
            jumpToUserDetail(mTops3Datas.get(0).getUid());
        } else if (id == R.id.headImgTop2 && mTops3Datas.size() > 1) {
            jumpToUserDetail(mTops3Datas.get(1).getUid());
        } else if (id == R.id.headImgTop3 && mTops3Datas.size() > 2) {
            jumpToUserDetail(mTops3Datas.get(2).getUid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
