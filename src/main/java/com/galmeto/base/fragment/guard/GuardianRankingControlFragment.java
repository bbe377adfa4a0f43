/*
 * Hosts a three-page ranking screen for one adminUid. onCreate reads the uid from the arguments,
 * and onCreateView styles the system bars, binds the views and calls the no-argument initView.
 * That method builds daily, weekly and total GuardianRankingFragment pages in a ViewPager. Tab
 * clicks and MyOnPageChangeListener callbacks keep the tab labels and the pager on the same index,
 * and clearSelected resets all labels before one is highlighted. Lifecycle methods are wrapped in
 * NBS tracing calls.
 */
package com.galmeto.base.fragment.guard;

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
import com.galmeto.base.BaseFragment;
import com.galmeto.base.R;
import com.calrovel.live.utils.MyOnPageChangeListener;

import java.util.ArrayList;

/**
 * 排行榜Fragment
 */
@NBSInstrumented
public class GuardianRankingControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener, View.OnClickListener {

    /**
     * Returns the same layout that onCreateView inflates by itself.
     */
    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_guarding_control;
    }

    public NBSTraceUnit _nbs_trace;
    ImageView btnBack;
    TextView title;
    RelativeLayout layoutBar;
    TextView tab1;
    TextView tab2;
    TextView tab3;
    ImageView ivBottomLine;
    RelativeLayout L1;
    ViewPager mAbSlidingTabView;
    /**
     * Created in initView and shared with onClick, which calls onPageSelected directly so the
     * listener also hears about tab clicks, not only swipes.
     */
    private MyOnPageChangeListener mypageChanger;
    /**
     * Read from the arguments in onCreate. It stays null when the fragment has no arguments, and
     * is then passed on as null to all three pages.
     */
    private String adminUid;
    private TextView nickname;
    private ImageView headImg;

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void observeLiveData() {

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    public static int currIndex;//当前选择

    /**
     * Puts every tab back to the unselected look: not selected, size 14 and white_40. Callers then
     * restyle exactly one tab, so this must run before that tab is highlighted.
     */
    private void clearSelected() {
        tab1.setSelected(false);
        tab2.setSelected(false);
        tab3.setSelected(false);


        tab1.setTextSize(14);
        tab2.setTextSize(14);
        tab3.setTextSize(14);

        tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
        tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
        tab3.setTextColor(ContextCompat.getColor(getContext(), R.color.white_40));
    }

    //初始化View
    private void initView() {
        // List order fixes the page index: 0 is daily, 1 is week and 2 is total. These match tab1,
        // tab2 and tab3 and the indexes used in onClick and onPageScrolled.
        ArrayList<Fragment> fragments = new ArrayList<>();
        GuardianRankingFragment dailyRank = GuardianRankingFragment.newInstance(adminUid,"daily");
        GuardianRankingFragment weekRank = GuardianRankingFragment.newInstance(adminUid,"week");
        GuardianRankingFragment totalRank = GuardianRankingFragment.newInstance(adminUid,"total");

        fragments.add(dailyRank);
        fragments.add(weekRank);
        fragments.add(totalRank);

        tab1.setText(R.string.str_rank_today);
        tab2.setText(R.string.str_rank_week);
        tab3.setText(R.string.str_rank_total);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);

        btnBack.setOnClickListener(this);

        // The listener gets the host activity before any onPageSelected call below.
        mypageChanger = new MyOnPageChangeListener("GuardianRankingControlFragment", this);
        mypageChanger.setActivity(getActivity());

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mAbSlidingTabView.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mAbSlidingTabView.setCurrentItem(0);
        // The listener is not attached yet when item 0 is set, so it is told about page 0 by hand.
        // It is attached only at the end of this method.
        mypageChanger.onPageSelected(0);

        // tab1 is marked selected here but keeps the size and colour from the layout until a click
        // or a page callback restyles it.
        tab1.setSelected(true);
        tab2.setSelected(false);
        tab3.setSelected(false);

        mAbSlidingTabView.addOnPageChangeListener(mypageChanger);
    }

    /**
     * Stores adminUid under fragmentData with putSerializable. onCreate reads it back with
     * getString, which works because the stored value is a String.
     */
    public static GuardianRankingControlFragment newInstance(String adminUid) {
        GuardianRankingControlFragment fragment = new GuardianRankingControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragmentData", adminUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Back finishes the host activity. A tab click clears all tabs, tells mypageChanger the new
     * index, moves the pager, and then gives the chosen tab size 16 and white text. The NBS enter
     * and exit calls bracket every branch, including ids that match nothing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_back) {
            getActivity().finish();
        } else if (id == R.id.tab_1) {
            clearSelected();
            mypageChanger.onPageSelected(0);
            mAbSlidingTabView.setCurrentItem(0);
            tab1.setSelected(true);
            tab1.setTextSize(16);
            tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (id == R.id.tab_2) {
            clearSelected();
            mypageChanger.onPageSelected(1);
            mAbSlidingTabView.setCurrentItem(1);
            tab2.setSelected(true);
            tab2.setTextSize(16);
            tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (id == R.id.tab_3) {
            clearSelected();
            mypageChanger.onPageSelected(2);
            mAbSlidingTabView.setCurrentItem(2);
            tab3.setSelected(true);
            tab3.setTextSize(16);
            tab3.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(GuardianRankingControlFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments adminUid keeps its current value, which is null on a new instance.
        if (bundle != null) {

            adminUid = bundle.getString("fragmentData");

        }
        NBSFragmentSession.fragmentOnCreateEnd(GuardianRankingControlFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GuardianRankingControlFragment.class.getName(),
                "com.galmeto.base.fragment.guard.GuardianRankingControlFragment", container);
        // From API 21 the content is laid out behind the status bar, which is coloured black. On
        // API 19 and 20 the translucent status flag is set on the window attributes instead, and
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getActivity().getWindow().getDecorView();

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.color_000000));
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View root = inflater.inflate(R.layout.fragment_guarding_control, container, false);
        btnBack = root.findViewById(R.id.btn_back);
        title = root.findViewById(R.id.title);
        layoutBar = root.findViewById(R.id.layout_bar);
        tab1 = root.findViewById(R.id.tab_1);
        tab2 = root.findViewById(R.id.tab_2);
        tab3 = root.findViewById(R.id.tab_3);
        ivBottomLine = root.findViewById(R.id.iv_bottom_line);
        L1 = root.findViewById(R.id.L1);
        mAbSlidingTabView = root.findViewById(R.id.mAbSlidingTabView);
        nickname = root.findViewById(R.id.nickname);
        headImg = root.findViewById(R.id.headImg);
        // Must come after the findViewById calls, since initView uses the tabs, the back button
        // and the pager and would throw NullPointerException on unset fields.
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(GuardianRankingControlFragment.class.getName(),
                "com.galmeto.base.fragment.guard.GuardianRankingControlFragment");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * Called by MyOnPageChangeListener with a page index. Unlike onClick it changes only selection
     * and colour, so the chosen tab stays at size 14 after clearSelected. An index outside 0 to 2
     * leaves every tab cleared.
     */
    @Override
    public void onPageScrolled(int index) {
        clearSelected();
        if (index == 0) {
            tab1.setSelected(true);
            tab1.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (index == 1) {
            tab2.setSelected(true);
            tab2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (index == 2) {
            tab3.setSelected(true);
            tab3.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void onPause() {
        // Pause, resume and start each report to NBSFragmentSession around the super call, keyed
        // by the class name.
        NBSFragmentSession.getInstance()
                .fragmentSessionPause(GuardianRankingControlFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GuardianRankingControlFragment.class.getName(),
                "com.galmeto.base.fragment.guard.GuardianRankingControlFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GuardianRankingControlFragment.class.getName(),
                "com.galmeto.base.fragment.guard.GuardianRankingControlFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GuardianRankingControlFragment.class.getName(),
                        "com.galmeto.base.fragment.guard.GuardianRankingControlFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GuardianRankingControlFragment.class.getName(),
                "com.galmeto.base.fragment.guard.GuardianRankingControlFragment");
    }

}
