/*
 * Shows one ranking page with its own pager of three AudioRankDetailFragment children under a
 * titled tab bar. The page kind arrives as an int through the argument bundle set in newInstance
 * and is read back in onCreate. It then drives the tab-strip background and is the first argument
 * given to every child in initView. onCreateView binds the views and calls initView, which fills
 * the pager, attaches a page listener and builds the title bar last. onClick maps fixed tab view
 * ids to pager indexes, and the lifecycle overrides wrap their super calls in tracing hooks.
 */
package com.calrovel.live.outroom.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.fragment.BaseFragment;
import com.calrovel.live.view.ScaleTransitionPagerTitleView;
import com.galmeto.base.fragment.guard.MyFragmentPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@NBSInstrumented
public class AudioRankingListFragment extends BaseFragment {

    @SuppressLint("StaticFieldLeak")
    private static final String ARG_POSITION = "position";
    /**
     * Page kind from the arguments: the parent passes 1 or 2, and it stays 0 when no arguments are
     * set.
     */
    private int position;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout tabContainer;
    public NBSTraceUnit traceUnit;
    /**
     * Tab labels whose length, 3, sets the tab count; it must match the three children built in
     * initView.
     */
    private String[] titles = new String[]{"日榜", "周榜", "月榜"};

    /**
     * The framework recreates fragments through this no-argument constructor and restores their
     * arguments, so position travels in the bundle rather than as a constructor parameter.
     */
    public AudioRankingListFragment() {
        // Required empty public constructor
    }

    public static AudioRankingListFragment newInstance(int position) {
        AudioRankingListFragment fragment = new AudioRankingListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(AudioRankingListFragment.class.getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a bundle, position keeps its default 0, and getInt also gives 0 when the key is
        // missing; initView then picks the blue background.
        if (bundle != null) {
            position = bundle.getInt(ARG_POSITION, 0);
        }
        NBSFragmentSession.fragmentOnCreateEnd(AudioRankingListFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_audio_rank_list, container, false);
        viewPager = view.findViewById(R.id.mAbSlidingTabView);
        magicIndicator = view.findViewById(R.id.tab_pages);
        tabContainer = view.findViewById(R.id.rl_tab_pages);
        // Runs after the lookups because initView uses all three views.
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                // Size is in dip, so it ignores the user's font scale, unlike the parent's sp
                // titles.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                // Unselected titles are translucent white and the selected one is opaque white.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Only the pager is moved; the bound indicator then follows the page
                        // change.
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 26dp width set below instead of the
                // title's width; it is 4dp high with 5dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 26));
                indicator.setRoundRadius(UIUtil.dip2px(context, 5));
                indicator.setColors(Color.parseColor("#FFFFFFFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding happens after setNavigator so the pager's scrolling drives the navigator just
        // installed.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initView() {
        // Position 1, the parent's first page, gets the red strip; any other value gets blue, for
        // example 2, or 0 when no arguments came in.
        if (position == 1) {
            tabContainer.setBackgroundResource(R.drawable.leaderboard_bg_red2_n);
        } else {
            tabContainer.setBackgroundResource(R.drawable.leaderboard_bg_blue2_n);
        }
        ArrayList<Fragment> list = new ArrayList<>();
        // Each child gets this page's position plus its tab number 1 to 3, so position 2 yields
        // (2,1), (2,2) and (2,3); list order is pager order, so tab index 0 holds number 1.
        AudioRankDetailFragment audioRankDetailFragment1 = AudioRankDetailFragment.Companion.newInstance(position, 1);
        AudioRankDetailFragment audioRankDetailFragment2 = AudioRankDetailFragment.Companion.newInstance(position, 2);
        AudioRankDetailFragment audioRankDetailFragment3 = AudioRankDetailFragment.Companion.newInstance(position, 3);
        list.add(audioRankDetailFragment1);
        list.add(audioRankDetailFragment2);
        list.add(audioRankDetailFragment3);
        // The child fragment manager keeps these pages under this fragment rather than the
        // activity.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), list));
        viewPager.setCurrentItem(0);
        // Adding the listener after setCurrentItem(0) misses the starting page, so
        // onPageSelected(0) is called by hand to run the first-page handling.
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(0);
        // The title bar is built last, once the pager has its adapter and current item.
        initMagicIndicator();
    }

    /**
     * Field initialisers run at construction, so this listener already exists when onCreateView
     * calls initView.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Selection only passes through the tracing enter and exit hooks; no view state
            // changes here.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Switching on resource ids needs them to be compile-time constants, which lint flags; the
     * annotation silences that check for this method.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        // Maps tab_1 through tab_4 to pager indexes 0 through 3; ids not listed fall through and
        // change nothing.
        switch (v.getId()) {
            case R.id.tab_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_4:
                viewPager.setCurrentItem(3);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onResume() {
        // The resume hooks bracket super.onResume, so the base class's resume work runs between
        // them.
        NBSFragmentSession.fragmentSessionResumeBegin(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment");
    }

    @Override
    public void onStart() {
        // The start hooks bracket super.onStart in the same way as resume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AudioRankingListFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListFragment");
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is still visible before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(AudioRankingListFragment.class.getName(), isVisible());
        super.onPause();
    }
}
