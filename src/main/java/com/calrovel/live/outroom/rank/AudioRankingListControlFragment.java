/*
 * Hosts a two-tab ranking screen: a ViewPager holding two AudioRankingListFragment pages, made
 * with positions 1 and 2, under a MagicIndicator title bar built from titles. onCreateView binds
 * the views and then runs initView, which builds the pages, wires the back button to onClick and
 * builds the title bar before giving the pager its adapter. The selected page index reaches
 * updateBackground from two places, a title tap and onPageSelected, so the header drawable follows
 * both taps and swipes. The lifecycle overrides wrap each super call in the tracing begin and end
 * hooks.
 */
package com.calrovel.live.outroom.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.calrovel.live.utils.MyOnPageChangeListener;
import com.calrovel.live.view.ScaleTransitionPagerTitleView;
import com.calrovel.live.utils.ScreenUtils;
import com.galmeto.base.fragment.guard.MyFragmentPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@NBSInstrumented
public class AudioRankingListControlFragment extends BaseFragment implements MyOnPageChangeListener.onPageChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Header whose background updateBackground swaps: red for page 0 and blue for page 1.
     */
    RelativeLayout pagesLayout;
    MagicIndicator magicIndicator;
    @SuppressLint("StaticFieldLeak")
    public static int selectedIndex;
    ViewPager viewPager;
    ImageView backButton;
    RelativeLayout contentLayout;
    public NBSTraceUnit traceUnit;
    /**
     * Tab labels in page order; their length sets the navigator's tab count, so it must stay equal
     * to the two pages built in initView.
     */
    private String[] titles = new String[]{"魅力榜", "贡献榜"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tracing begin and end calls bracket inflation and initView, so all view setup runs
        // between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(AudioRankingListControlFragment.class.getName(), "com.calrovel.live.outroom.rank.AudioRankingListControlFragment", container);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // container itself.
        View view= inflater.inflate(R.layout.fragment_audio_rank_list_control, container, false);
        backButton = view.findViewById(mitu.shipin.app.R.id.btnBack);
        magicIndicator = view.findViewById(R.id.tab_pages);
        pagesLayout = view.findViewById(R.id.rl_pages);
        contentLayout = view.findViewById(R.id.L1);
        viewPager = view.findViewById(R.id.mAbSlidingTabView);

        // initView uses every view found above, so it must run after the lookups or it would hit
        // null fields.
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(AudioRankingListControlFragment.class.getName(), "com.calrovel.live.outroom.rank.AudioRankingListControlFragment");
        return view;

    }

    // Switches the header background to match the selected tab.
    private void updateBackground(int index) {
        // Only indexes 0 and 1 have drawables; any other index leaves the current background as it
        // is.
        switch (index) {
            case 0:
                pagesLayout.setBackgroundResource(R.drawable.leaderboard_bg_red1_n);
                break;
            case 1:
                pagesLayout.setBackgroundResource(R.drawable.leaderboard_bg_blue1_n);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initMagicIndicator() {
        // The adapter reads titles each time it is asked, so getCount and getTitleView always
        // follow the array.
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
                // Size is in sp, so it scales with the user's font setting, unlike the dip size in
                // the inner tab bar.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                // Adds 25dp, converted to pixels, on both sides of each title to space the two
                // tabs apart.
                simplePagerTitleView.setPadding(ScreenUtils.dip2px(context, 25), 0, ScreenUtils.dip2px(context, 25), 0);
                // Unselected titles are white with alpha 0x99; the selected one turns fully opaque
                // white.
                simplePagerTitleView.setNormalColor(Color.parseColor("#99FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A tap moves the pager and sets the header at once; if the page changes,
                        // onPageSelected also calls updateBackground, which only re-applies the
                        // same drawable.
                        viewPager.setCurrentItem(index);
                        Log.e("TitleView---", "index---" + index);
                        updateBackground(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the title bar without an indicator line, so only the title
                // colours show the selection.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind keeps the title bar's selection and scrolling in step with the pager; it needs the
        // navigator set on the indicator first.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initView() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Page 0 gets position 1 and page 1 gets position 2; the child shows its red tab strip for
        // position 1 and blue otherwise, which matches the red-for-0 and blue-for-1 header in
        // updateBackground.
        AudioRankingListFragment audioRankingListFragment1 = AudioRankingListFragment.newInstance(1);
        AudioRankingListFragment audioRankingListFragment2 = AudioRankingListFragment.newInstance(2);
        list.add(audioRankingListFragment1);
        list.add(audioRankingListFragment2);

        // Sends the back tap to onClick, which finishes the host activity.
        backButton.setOnClickListener(this);

        initMagicIndicator();

        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), list));
        // setCurrentItem(0) on a fresh adapter reports no page change, and the listener is
        // attached only afterwards, so the first page never reaches updateBackground; the header
        // keeps the layout's own background until the page changes.
        viewPager.setCurrentItem(0);
        // This fills the pager's single settable listener slot, which is separate from the
        // listener list that ViewPagerHelper.bind adds to, so both get callbacks.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem calls that change the page, so the header
        // follows both.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        updateBackground(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // BaseFragment's handler runs first; the back button then finishes the whole activity
        // instead of popping only this fragment.
        super.onClick(v);
        if (v.getId() == mitu.shipin.app.R.id.btnBack) {
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's work falls between the start
        // and end calls.
        NBSTraceEngine.startTracingInFragment(AudioRankingListControlFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(AudioRankingListControlFragment.class.getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AudioRankingListControlFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListControlFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AudioRankingListControlFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListControlFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AudioRankingListControlFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListControlFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AudioRankingListControlFragment.class.getName(),"com.calrovel.live.outroom.rank.AudioRankingListControlFragment");
    }

    @Override
    public void onPause() {
        // Reports whether the fragment is still visible before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(AudioRankingListControlFragment.class.getName(), isVisible());
        super.onPause();
    }
}
