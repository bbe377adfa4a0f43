/*
 * Hosts a tab pager of room ranking lists for one room. newInstance packs the room id, a starting
 * page index and a rank type into the arguments. initData reads them back, finds the pager and the
 * tab strip, and calls initPages to pick the titles and child fragments from the rank type. Only
 * then does initMagicIndicator build the tab strip from those titles and bind it to the pager. The
 * titles array and the fragments list are shared by the tab adapter and the pager adapter, so both
 * must be filled before either is attached.
 */
package com.quararen.living.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.base.BaseFragment;
import com.quararen.living.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class RoomRankFragment extends BaseFragment {
    public static final String ROOM_ID_KEY = "room_id";
    public static final String TYPE_KEY = "type";
    public static final String RANK_TYPE_KEY = "RANK_TYPE";
    public static final int TYPE_CHARM = 0;
    public static final int TYPE_CONTRIBUTION = 1;
    public static final int TYPE_GUARD = 2;


    /**
     * Index of the page shown first, read from TYPE_KEY.
     */
    private int startPage;

    /**
     * Child pages in tab order; MyViewPagerAdapter serves them by position, so entry i must match
     * titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Default titles that initPages always replaces; the tab count comes from this array's length.
     */
    private String[] titles = new String[]{"魅力榜", "贡献榜"};
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private String roomId;
    /**
     * Picks the page set in initPages: one of this class's TYPE_ values.
     */
    private int rankType;

    /**
     * Builds one clickable title per entry in titles and a pill indicator, then attaches the
     * navigator and keeps it in step with the pager.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The text is grey and the part covered by the indicator is drawn white, so the
                // selected title reads white on the pill.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#C0C4CC"));
                clipPagerTitleView.setClipColor(Color.WHITE);

                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // index is final, so each listener keeps its own tab position.
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line height equals the whole 27dp tab height and the radius is half of it,
                // so the indicator is a full-height rounded pill behind the title.
                float lineHeight = DensityUtil.dp2px(27);
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setColors(Color.parseColor("#FF7D72F1"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Runs after ViewPagerHelper.bind, so the tab strip follows the jump to the requested
        // start page.
        viewPager.setCurrentItem(startPage);
    }


    private void initPages() {

        // TYPE_GUARD gives a contribution list plus a guard tab (which lists the contribution
        // ranking too), TYPE_CONTRIBUTION gives a charm page and a contribution page, and any other
        // value gives a single charm page with the tab strip hidden.
        if (rankType == TYPE_GUARD) {
            titles = new String[]{"贡献榜", "守护榜"};

            fragments.add(RoomRankListFragment.newInstance(RoomRankListFragment.TYPE_CONTRIBUTION, roomId));
            fragments.add(RoomRankListFragment.newInstance(RoomRankListFragment.TYPE_CONTRIBUTION, roomId));
        } else if (rankType == TYPE_CONTRIBUTION) {
            titles = new String[]{"魅力榜", "贡献榜"};

            fragments.add(RoomRankListFragment.newInstance(RoomRankListFragment.TYPE_CHARM, roomId));
            fragments.add(RoomRankListFragment.newInstance(RoomRankListFragment.TYPE_CONTRIBUTION, roomId));
        } else {
            magicIndicator.setVisibility(View.GONE);

            titles = new String[]{"魅力榜"};

            fragments.add(RoomRankListFragment.newInstance(RoomRankListFragment.TYPE_CHARM, roomId));
        }

        // The adapter is attached only after fragments is filled, because it reads its count from
        // that list.
        viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
    }

    @Override
    public void observeLiveData() {

    }

    @Override
    public void initData() {
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        roomId = getArguments().getString(ROOM_ID_KEY);
        startPage = getArguments().getInt(TYPE_KEY);
        rankType = getArguments().getInt(RANK_TYPE_KEY);

        // Uses getView(), so it must run after the layout from getLayoutId is inflated.
        viewPager = getView().findViewById(R.id.vp_rank);
        magicIndicator = getView().findViewById(R.id.title_tab);

        // Must come before initMagicIndicator, which counts the titles this call replaces and
        // needs the pager adapter to be set before setCurrentItem.
        initPages();
        initMagicIndicator();
    }

    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * startPage becomes the starting page index and rankType the rank type; for example,
     * newInstance(id, 1, TYPE_GUARD) opens the contribution and guard pager on its second tab.
     */
    public static RoomRankFragment newInstance(String roomId, int startPage, int rankType) {
        RoomRankFragment fragment = new RoomRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOM_ID_KEY, roomId);
        bundle.putInt(TYPE_KEY, startPage);
        bundle.putInt(RANK_TYPE_KEY, rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_fragment_room_rank;
    }
}
