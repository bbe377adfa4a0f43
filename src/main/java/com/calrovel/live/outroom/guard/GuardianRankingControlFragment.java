/*
 * Shows a guardian ranking screen with three tabs (daily, week, total) over a ViewPager, where
 * each page is a GuardianRankingFragment built from the same rankingData string. newInstance
 * stores that string in the arguments, and onCreate reads it back. onCreateView styles the status
 * bar, binds the views and then calls initView, which builds the pages and wires the tab clicks
 * and the page-change listener. Tab clicks and swipe callbacks from MyOnPageChangeListener both
 * reset every tab through clearSelected and then highlight one, and all of this needs an attached
 * context.
 */
package com.calrovel.live.outroom.guard;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.utils.MyOnPageChangeListener;
import com.galmeto.base.fragment.guard.GuardianRankingFragment;
import com.galmeto.base.fragment.guard.MyFragmentPagerAdapter;

import java.util.ArrayList;

@NBSInstrumented
public class GuardianRankingControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener {
    public static int activeDay = 0;
    ImageView backButton ;
    TextView titleText ;
    RelativeLayout titleBar ;
    TextView todayTab ;
    TextView weekTab ;
    TextView totalTab ;
    ImageView bottomLine ;
    RelativeLayout contentLayout;
    private MyOnPageChangeListener pageChangeListener;
    ViewPager viewPager ;
    private ImageView headImage;
    private TextView  nicknameText;
    /**
     * Raw ranking payload from the arguments, passed unchanged to every page; it stays null when
     * no arguments were set.
     */
    private String rankingData;

    public NBSTraceUnit traceUnit; //获取移动统计的监控的类

    public static GuardianRankingControlFragment newInstance(String rankingData) {
        GuardianRankingControlFragment fragment = new GuardianRankingControlFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read with getString in onCreate; both use the key
        // "fragmentData", and the stored value is a String, so the read finds it.
        bundle.putSerializable("fragmentData", rankingData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets all three tabs to unselected, 14sp and white_40. Callers then highlight one tab, and
     * getContext must be non-null for the color lookups.
     */
    private void clearSelected() {
        todayTab.setSelected(false);
        weekTab.setSelected(false);
        totalTab.setSelected(false);

        todayTab.setTextSize(14);
        weekTab.setTextSize(14);
        totalTab.setTextSize(14);
        todayTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
        weekTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
        totalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
    }

    /**
     * The order of fragmentList fixes the index mapping (0 daily, 1 week, 2 total) that onClick
     * and onPageScrolled rely on.
     */
    private void initView(){
        GuardianRankingFragment rankingFragmentDaily ;
        GuardianRankingFragment rankingFragmentWeek ;
        GuardianRankingFragment rankingFragmentTotal ;
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        rankingFragmentDaily = GuardianRankingFragment.newInstance(rankingData,"daily");
        rankingFragmentWeek = GuardianRankingFragment.newInstance(rankingData,"week");
        rankingFragmentTotal = GuardianRankingFragment.newInstance(rankingData,"total");
        fragmentList.add(rankingFragmentDaily);
        fragmentList.add(rankingFragmentWeek);
        fragmentList.add(rankingFragmentTotal);

        todayTab.setText(R.string.str_rank_today);
        weekTab.setText(R.string.str_rank_week );
        totalTab.setText(R.string.str_rank_total);

        todayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        totalTab.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The listener receives this fragment as its callback target, which is how onPageScrolled
        // here gets called.
        pageChangeListener = new MyOnPageChangeListener("GuardianRankingControlFragment",this);
        pageChangeListener.setActivity(getActivity());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);


        // setCurrentItem(0) ran before the listener was registered, so it cannot have notified it;
        // the first page is reported by hand before addOnPageChangeListener.
        pageChangeListener.onPageSelected(0);
        // Only the selected state is set at startup; text size and color keep their layout values
        // until a tab click or a scroll callback restyles them.
        todayTab.setSelected(true);
        weekTab.setSelected(false);
        totalTab.setSelected(false);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Each tab case clears all tabs, reports the index to the listener, moves the pager, and
        // then marks the chosen tab selected at 16sp in white; the back button finishes the host
        // activity.
        switch (v.getId()){
            case R.id.tab_1 :
                clearSelected();
                pageChangeListener.onPageSelected(0);
                viewPager.setCurrentItem(0);
                todayTab.setSelected(true);
                todayTab.setTextSize(16);
                todayTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case R.id.tab_2 :
                clearSelected();
                pageChangeListener.onPageSelected(1);
                viewPager.setCurrentItem(1);
                weekTab.setSelected(true);
                weekTab.setTextSize(16);
                weekTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case R.id.tab_3 :
                clearSelected();
                pageChangeListener.onPageSelected(2);
                viewPager.setCurrentItem(2);
                totalTab.setSelected(true);
                totalTab.setTextSize(16);
                totalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            // The back button's id comes from another module's R class, matching the lookup in
            // onCreateView.
            case com.galmeto.im.R.id.btn_back:
                getActivity().finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing start call runs before super and the end call after it, bracketing onCreate.
        NBSTraceEngine.startTracingInFragment(GuardianRankingControlFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            //获取需要展示的数据
            rankingData = bundle.getString("fragmentData");
        }
        NBSFragmentSession.fragmentOnCreateEnd(GuardianRankingControlFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment", container);
        // On API 21 and up, the content is laid out under a black status bar. On API 19 and 20,
        // the translucent-status flag is set on the window's attribute object. Older versions are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_000000));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // All views must be bound before initView, which dereferences the tabs and the pager
        // without null checks.
        View view = inflater.inflate(R.layout.fragment_guarding_control, container, false);
        backButton = view.findViewById(com.galmeto.im.R.id.btn_back);
        titleText = view.findViewById(R.id.title);
        titleBar = view.findViewById(R.id.layout_bar);

        todayTab = view.findViewById(R.id.tab_1);
        weekTab = view.findViewById(R.id.tab_2);
        totalTab = view.findViewById(R.id.tab_3);

        bottomLine = view.findViewById(R.id.iv_bottom_line);

        contentLayout = view.findViewById(R.id.L1);
        viewPager= view.findViewById(R.id.mAbSlidingTabView);

        nicknameText = view.findViewById(com.galmeto.im.R.id.nickname);
        headImage = view.findViewById(com.galmeto.im.R.id.headImg);

        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position) {
        // Unlike onClick, this path only recolors the highlighted tab and leaves it at the 14sp
        // set by clearSelected. A position outside 0 to 2 leaves all three tabs cleared.
        clearSelected();
        if (0 == position) {
            todayTab.setSelected(true);
            todayTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (1 == position) {
            weekTab.setSelected(true);
            weekTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (2 == position) {
            totalTab.setSelected(true);
            totalTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GuardianRankingControlFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume tracing calls bracket super.onResume, with the begin call before it and the
        // end call after it.
        NBSFragmentSession.fragmentSessionResumeBegin(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GuardianRankingControlFragment.class.getName(), "com.calrovel.live.outroom.guard.GuardianRankingControlFragment");
    }
}
