/*
 * Runs the gift panel of an audio room. initView fills the tab strip and ViewPager with child gift
 * fragments chosen by room type and maps each page to a gift type through updateGiftType, which
 * resets the count, count options and send controls. The count comes from the picker or from
 * GiftItemBean events, and the recipients from setUsers or showUserInfo. sendGift passes type,
 * count and recipients to SendGiftVm. Its callbacks write balances and pack totals into
 * UserInfoManager's shared gift info and the money text, and refresh the child fragments that
 * registered through setPackFragment, setGuardFragment and setLuckFragment.
 */
package com.quararen.gift.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrinor.asbroom.audiolive.AudioRoomManager;
import com.fenrinor.vmannotation.vm;
import com.hipi.vm.LifeCircleCallBack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.base.BaseFragment;
import com.quararen.base.been.ChestGiftBean;
import com.quararen.base.been.GiftItemBean;
import com.quararen.base.been.GiftLuckBean;
import com.quararen.base.been.GiftMaiweiInfoBean;
import com.quararen.base.been.UserInfo;
import com.quararen.base.been.balance.DiamondsBean;
import com.quararen.base.commonbz.UserVm;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.ImgUtil;
import com.calrovel.live.activity.WebActivity;
import com.quararen.base.weigdt.DCBTextView;
import com.quararen.gift.GiftManager;
import com.quararen.gift.R;
import com.quararen.gift.SendGiftVm;
import com.quararen.gift.adapter.PartyGiftViewPagerAdapter;
import com.quararen.gift.adapter.RadioGiftViewPagerAdapter;
import com.quararen.gift.adapter.UserListAdapter;
import com.quararen.gift.listener.OnGifiNumSeletedListener;
import com.quararen.gift.listener.OnGiftListener;
import com.quararen.gift.listener.OnSendGiftListener;
import com.quararen.gift.view.ChestGiftSendButton;
import com.quararen.gift.view.GiftNumSelectPopWindow;
import com.quararen.gift.view.GiftTabLayout;
import com.quararen.gift.view.LuckGiftSendButton;
import com.quararen.base.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class GiftFragment extends BaseFragment implements View.OnClickListener, LuckGiftSendButton.DoubleClickListener, ChestGiftSendButton.DoubleClickListener {
    private TextView mSumTv, nickNameText;
    private LinearLayout mLlLuckGiftOprate, contentLayout, userInfoLayout, micLayout;
    private TextView mPayTv, allSelectedText;
    private TextView mDjMoneyTv;
    private TextView mLuckRankTv;
    /**
     * Marks the "全部" choice in giftCount in place of a real number; sendGift passes it to
     * SendGiftVm unchanged.
     */
    public static final int NUM_ALL = -1;

    public static final int MODE_RADIO = 2;
    public static final int PAGE_LIMIT = 6;
    /**
     * Set by the pack child as it starts; onPackGiftSent calls it to deduct sent items.
     */
    private BaseChildFragment packFragment;

    @Override
    public int getLayoutId() {
        return R.layout.gift_layout_gift_all;
    }

    private LuckGiftSendButton bt_luck_send;
    private ChestGiftSendButton chestSendButton;//宝箱
    private ImageView faceImage;

    private GiftTabLayout tabLayout;
    private long lastBalanceTime;
    /**
     * Gifts per send: reset to 1 by every updateGiftType, then set from the count picker (NUM_ALL
     * for "全部") or from a posted GiftItemBean.
     */
    private int giftCount;
    private int screenWidth;
    /**
     * Recipients passed to every sendGift; rebuilt by setUsers or replaced with a single copy by
     * showUserInfo.
     */
    private List<UserInfo> selectedUsers = new ArrayList<>();
    /**
     * Choices offered by the count picker; cleared and refilled on each tab change by
     * updateGiftType.
     */
    private List<String> giftNumOptions = new ArrayList<>();
    private UserListAdapter userListAdapter;
    private TextView rewardHistoryText;
    private ViewPager giftViewPager;
    private GuardGiftFragment guardGiftFragment;
    private LuckGiftFragment luckGiftFragment;
    private RecyclerView userRecyclerView;
    private long selectedGiftId;
    private TextView packTotalText;
    private FrameLayout effectContainer;

    public static GiftFragment newInstance() {
        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPackFragment(BaseChildFragment packFragment) {
        this.packFragment = packFragment;
    }

    public void setGuardFragment(GuardGiftFragment fragment) {
        this.guardGiftFragment = fragment;
    }

    /**
     * Besides storing the child, hooks its selection change so picking another gift stops and
     * hides the luck send button and brings back the normal send image. The callback uses views
     * assigned in initView, so it must not fire before initView has run.
     */
    public void setLuckFragment(LuckGiftFragment luckGiftFragment) {
        this.luckGiftFragment = luckGiftFragment;
        this.luckGiftFragment.setOnGiftSelectedChange(new BaseChildFragment.OnGiftSelectedChange() {
            @Override
            public void onGiftSelectedChange() {
                bt_luck_send.reset();
                bt_luck_send.setVisibility(View.GONE);
                sendImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @vm
    UserVm userVm;

    @vm
    SendGiftVm sendGiftVm;

    private ImageView explainImage;

    /**
     * One handler for every view wired in initView, dispatched by view id; only the branch
     * matching the id acts. The enter and exit instrumentation calls bracket the whole handler and
     * must stay first and last.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_sum) {
            new GiftNumSelectPopWindow(getContext(), giftNumOptions, new OnGifiNumSeletedListener() {
                @Override
                public void onNumSelected(String num) {

                    mSumTv.setText(num);
                    // "全部" maps to NUM_ALL; any other option is parsed as an integer, so choosing
                    // "520" sets giftCount to 520.
                    if (num.equals("全部")) {
                        giftCount = NUM_ALL;
                    } else {
                        giftCount = Integer.parseInt(num);
                    }

                }
            }).show(mSumTv);
        }

        if (id == R.id.tv_luck_rank) {
            if (giftListener != null) {
                giftListener.onLuckRankClick();
            }


        }
        if (id == R.id.tv_send) {
            // Sends with the type of the currently selected tab, as last set by updateGiftType.
            sendGift(giftType);

        }
        if (id == R.id.iv_all_selected) {
            // The selected state of allSelectedText serves as the toggle flag; the adapter
            // listener in initView also keeps it in sync when users are picked one by one.
            if (allSelectedText.isSelected()) {
                userListAdapter.unselectAll();
                allSelectedText.setSelected(false);
            } else {
                userListAdapter.selectAll();
                allSelectedText.setSelected(true);
            }

        }
        if (id == R.id.tv_pay) {
            if (giftListener != null) {
                giftListener.onPayClick();
            }
        }
        if (id == R.id.tv_reward_history) {
            if (giftListener != null) {
                giftListener.onRewardHistoryClick();
            }
        }
        if (id == R.id.tv_explain) {
            // Opens the chest rules page in WebActivity, at a fixed path appended to the
            // configured base address.
            WebActivity.start(getContext(), EnvironmentConfig.getInstance().getImDevelopBean().getNew_main() + "/html/activity/box_rule", "宝箱规则");

        }
        if (id == R.id.tv_money && giftListener != null) {
            giftListener.showExchange();
        }
        if (id == R.id.iv_open_noble) {
            if (giftListener != null) {
                giftListener.onOpenNobleClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so onEvent is delivered only between creation
        // and destruction.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so touching fields here is in step with the UI. A posted
     * GiftItemBean sets the count from its multi_num: empty gives 1, "10" gives 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftItemBean giftItemBean) {
        String multi_num = giftItemBean.getMulti_num();
        if (TextUtils.isEmpty(multi_num)) {
            giftCount = 1;
        } else {
            giftCount = Integer.valueOf(multi_num);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private List<String> tabTitles = new ArrayList<>();
    private int mode;

    @Override
    public void initView() {
        // Every view lookup happens here, so all methods that touch these fields depend on
        // initView having run first.
        screenWidth = ScreenUtil.INSTANCE.getScreenWidth();
        mSumTv = getView().findViewById(R.id.tv_sum);
        mLlLuckGiftOprate = getView().findViewById(R.id.ll_luck_gift_oprate);
        mPayTv = getView().findViewById(R.id.tv_pay);
        mDjMoneyTv = getView().findViewById(R.id.tv_dj_money);
        mLuckRankTv = getView().findViewById(R.id.tv_luck_rank);
        tabLayout = getView().findViewById(R.id.title_git_type);
        userRecyclerView = getView().findViewById(R.id.rv_user);
        giftViewPager = getView().findViewById(R.id.vp_fragment);
        chestSendButton = getView().findViewById(R.id.bt_chest_send);
        moneyText = getView().findViewById(R.id.tv_money);
        sendImage = getView().findViewById(R.id.tv_send);
        allSelectedText = getView().findViewById(R.id.iv_all_selected);
        micLayout = getView().findViewById(R.id.ll_mic);
        userInfoLayout = getView().findViewById(R.id.ll_user_info);
        faceImage = getView().findViewById(R.id.iv_face);
        nickNameText = getView().findViewById(R.id.tv_nick_name);
        contentLayout = getView().findViewById(R.id.ll_content);
        bt_luck_send = getView().findViewById(R.id.bt_luck_send);
        rewardHistoryText = getView().findViewById(R.id.tv_reward_history);
        packTotalText = getView().findViewById(R.id.tv_pack_total);
        explainImage = getView().findViewById(R.id.tv_explain);
        effectContainer = getView().findViewById(R.id.fl_content);
        sendLayout = getView().findViewById(R.id.ll_send);
        getView().findViewById(R.id.iv_open_noble).setOnClickListener(this);
        explainImage.setOnClickListener(this);
        mLuckRankTv.setOnClickListener(this);
        rewardHistoryText.setOnClickListener(this);
        allSelectedText.setOnClickListener(this);
        mPayTv.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        sendImage.setOnClickListener(this);
        mSumTv.setOnClickListener(this);

        userListAdapter = new UserListAdapter(getContext());
        // The listener only mirrors the adapter's all-selected state onto the toggle; it does not
        // change selectedUsers.
        userListAdapter.setOnSelectedChangeListener(new UserListAdapter.OnSeletedChangeListener() {
            @Override
            public void onSelectedChange(List<UserInfo> userInfos) {
                if (userListAdapter.isAllSelected()) {
                    allSelectedText.setSelected(true);
                } else {
                    allSelectedText.setSelected(false);
                }

            }
        });

        userRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        userRecyclerView.setAdapter(userListAdapter);

        tabTitles.clear();
        // Room type 2 gets six tabs with the radio adapter, any other type gets two tabs with the
        // party adapter. The title order must match the position-to-type mapping in
        // onPageSelected.
        if (AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == MODE_RADIO) {
            tabTitles.add("幸运");
            tabTitles.add("普通");
            tabTitles.add("守护");
            tabTitles.add("宝箱");
            tabTitles.add("贵族");
            tabTitles.add("背包");
            giftViewPager.setAdapter(new RadioGiftViewPagerAdapter(getChildFragmentManager()));
        } else {
            tabTitles.add("普通");
            tabTitles.add("宝箱");
            giftViewPager.setAdapter(new PartyGiftViewPagerAdapter(getChildFragmentManager()));
        }

        tabLayout.setViewPager(giftViewPager, tabTitles);
        // An offscreen limit equal to the tab count keeps every child page alive, so children stay
        // registered with this fragment while tabs change.
        giftViewPager.setOffscreenPageLimit(tabTitles.size());
        // 默认为普通：a radio room's normal tab is its second
        giftViewPager.setCurrentItem(AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == MODE_RADIO ? 1 : 0);
        updateGiftType(11);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (AudioRoomManager.INSTANCE.getRoomSession().getRoomType() == MODE_RADIO) {
                    if (position == 0) {
                        updateGiftType(1);
                    }
                    if (position == 1) {
                        updateGiftType(11);
                    }
                    if (position == 2) {
                        updateGiftType(3);
                    }
                    if (position == 3) {
                        updateGiftType(12);
                    }
                    if (position == 4) {
                        updateGiftType(7);
                    }
                    if (position == 5) {
                        updateGiftType(GiftManager.TYPE_PACK);
                    }
                } else {
                    if (position == 0) {
                        updateGiftType(11);
                    }
                    if (position == 1) {
                        updateGiftType(12);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The money string is parsed as a double and truncated by longValue, so "12.8" stores a
        // balance of 12 while the text shows "12.8".
        sendGiftVm.getMaiweiInfo(new LifeCircleCallBack<>(getLifecycle(), new Function1<GiftMaiweiInfoBean, Unit>() {
            @Override
            public Unit invoke(GiftMaiweiInfoBean giftMaiweiInfoBean) {
                UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance((long) Double.parseDouble(giftMaiweiInfoBean.getMoney()));
                moneyText.setText(giftMaiweiInfoBean.getMoney());
                return null;
            }
        }));
    }

    /**
     * Current tab's gift type; read by sendGift through onClick and onDoubleClick, and by
     * onLuckGiftSent to decide on luck and pack handling.
     */
    private int giftType;

    /**
     * 礼物类型：1 幸运，3 守护，7 贵族，11 普通，12 宝箱，GiftManager.TYPE_PACK 背包
     */
    private void updateGiftType(int giftType) {
        this.giftType = giftType;
        moneyText.setSelected(false);
        moneyText.setText(String.valueOf(UserInfoManager.INSTANCE.getUserGiftInfo().getAccountBalance()));
        mPayTv.setText("充值>");
        // Every tab change resets the count to 1 and empties the options, so a count chosen on one
        // tab never carries over to another.
        giftCount = 1;
        mSumTv.setText("1");
        giftNumOptions.clear();
        mLlLuckGiftOprate.setVisibility(View.GONE);
        sendLayout.setBackgroundResource(0);
        // A mode of 0 shows the balance text; any other value shows mDjMoneyTv in its place.
        if (mode == 0) {
            mDjMoneyTv.setVisibility(View.GONE);
            moneyText.setVisibility(View.VISIBLE);
        } else {
            mDjMoneyTv.setVisibility(View.VISIBLE);
            moneyText.setVisibility(View.INVISIBLE);
        }

        // Types 7, 3 and 11 get the same setup; luck and pack below differ only in offering "全部"
        // instead of "38" and in showing the pack total.
        if (giftType == 7) {
            sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
            explainImage.setVisibility(View.GONE);
            moneyText.setSelected(true);
            bt_luck_send.setVisibility(View.GONE);
            chestSendButton.setVisibility(View.GONE);
            giftNumOptions.addAll(Arrays.asList(new String[]{"1", "10", "38", "66", "99", "188", "520", "1314"}));
            packTotalText.setVisibility(View.GONE);
            sendImage.setVisibility(View.VISIBLE);
        }
        if (giftType == 3) {
            sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
            explainImage.setVisibility(View.GONE);
            moneyText.setSelected(true);
            bt_luck_send.setVisibility(View.GONE);
            chestSendButton.setVisibility(View.GONE);
            giftNumOptions.addAll(Arrays.asList(new String[]{"1", "10", "38", "66", "99", "188", "520", "1314"}));
            packTotalText.setVisibility(View.GONE);
            sendImage.setVisibility(View.VISIBLE);
        }
        if (giftType == 11) {
            sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
            explainImage.setVisibility(View.GONE);
            moneyText.setSelected(true);
            bt_luck_send.setVisibility(View.GONE);
            chestSendButton.setVisibility(View.GONE);
            giftNumOptions.addAll(Arrays.asList(new String[]{"1", "10", "38", "66", "99", "188", "520", "1314"}));
            packTotalText.setVisibility(View.GONE);
            sendImage.setVisibility(View.VISIBLE);
        }
        if (giftType == 1 || giftType == GiftManager.TYPE_PACK) {
            sendLayout.setBackgroundResource(R.drawable.gift_bg_home_bottom);
            explainImage.setVisibility(View.GONE);
            moneyText.setSelected(true);
            bt_luck_send.setVisibility(View.GONE);
            chestSendButton.setVisibility(View.GONE);
            giftNumOptions.addAll(Arrays.asList(new String[]{"1", "10", "66", "99", "188", "520", "1314", "全部"}));
            packTotalText.setVisibility(View.VISIBLE);
            sendImage.setVisibility(View.VISIBLE);
        }
        // Type 12 shows the chest button and its rules link but adds no count options. It leaves
        // the background at the 0 set above.
        if (giftType == 12) {
            explainImage.setVisibility(View.VISIBLE);
            moneyText.setSelected(true);
            bt_luck_send.setVisibility(View.GONE);
            chestSendButton.setVisibility(View.VISIBLE);
            packTotalText.setVisibility(View.GONE);
            sendImage.setVisibility(View.VISIBLE);
        }
    }

    public void updatePackTotal(String price) {
        // price must be a whole-number string for Long.valueOf. The stored value is the base that
        // onPackGiftSent later subtracts from.
        UserInfoManager.INSTANCE.getUserGiftInfo().setPackTotal(Long.valueOf(price));
        packTotalText.setText(String.format("背包礼物总价值：%s钻", price));
    }


    /**
     * 按礼物类型把选中的数量发给选中的用户
     */
    private void sendGift(int giftType) {

        // Exactly which callback fires for each outcome is decided by SendGiftVm; each one updates
        // the shared gift info and the on-screen balance it affects.
        sendGiftVm.sendGift(giftType, giftCount, selectedUsers, new OnSendGiftListener() {


            @Override
            public void onSendFailed() {
                giftListener.onSendFailed();
            }

            @Override
            public void onChestGiftSent(ChestGiftBean giftBean) {
                // Passing this fragment lets the chest button call onDoubleClick and onFinish back
                // here.
                chestSendButton.start(GiftFragment.this);
                UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance(giftBean.getBalance());
                moneyText.setText(String.valueOf(giftBean.getBalance()));
            }

            @Override
            public void onBalanceChanged(DiamondsBean diamondsBean) {
                // An empty balance leaves both the stored balance and the shown text unchanged.
                if (!TextUtils.isEmpty(diamondsBean.getBalance())) {
                    UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance(Long.parseLong(diamondsBean.getBalance()));
                    moneyText.setText(diamondsBean.getBalance());
                }
            }

            @Override
            public void onGiftSent(DiamondsBean diamondsBean) {
                if (!TextUtils.isEmpty(diamondsBean.getBalance())) {
                    UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance(Long.parseLong(diamondsBean.getBalance()));
                    moneyText.setText(diamondsBean.getBalance());
                }

            }

            @Override
            public void onLuckGiftSent(GiftItemBean giftItemBean, GiftLuckBean giftLuckBean) {
                // Only on type 1 tabs: the send image is hidden while the luck button runs, and
                // onFinish shows it again.
                if (GiftFragment.this.giftType == 1) {
                    bt_luck_send.start(GiftFragment.this);
                    sendImage.setVisibility(View.GONE);
                }

                // A positive is_lucky triggers the floating amount animation with lucky_money.
                if (giftLuckBean.getIs_lucky() > 0) {
                    showGiftPlusAnimation(giftLuckBean.getLucky_money());
                }
                // The authorize status decides where lucky_balance is stored: as the account
                // balance (long) or as the luck coin count (int). The text shows it in both cases.
                if (UserInfoManager.INSTANCE.getUserInfo().getAuthorize_status()) {
                    UserInfoManager.INSTANCE.getUserGiftInfo().setAccountBalance(Long.parseLong(giftLuckBean.getLucky_balance()));
                } else {
                    UserInfoManager.INSTANCE.getUserGiftInfo().setAccountLuckCoin(Integer.parseInt(giftLuckBean.getLucky_balance()));
                }
                moneyText.setText(giftLuckBean.getLucky_balance());
            }

            @Override
            public void onGuardGiftSent(int count, DiamondsBean diamondsBean) {
                // Shows the balance left and reloads the guard list through the registered child;
                // the list is not reloaded if no guard page has registered yet.
                onBalanceChanged(diamondsBean);
                if (guardGiftFragment != null)
                    guardGiftFragment.loadGifts();
            }

            @Override
            public void onPackGiftSent(int count, GiftItemBean giftItemBean, DiamondsBean diamondsBean) {
                // Subtracts the count argument times the item price. For example, a pack total of
                // 500, count 3 and an item price of 10 leave 470, and the pack child receives 3.
                Long packTotal = UserInfoManager.INSTANCE.getUserGiftInfo().getPackTotal() - (count * giftItemBean.getPrice());
                UserInfoManager.INSTANCE.getUserGiftInfo().setPackTotal(packTotal);
                packTotalText.setText(String.format("背包礼物总价值：%s钻", packTotal));
                packFragment.updatePackGift(giftItemBean.getId(), count, giftItemBean.getPrice());
            }
        });


    }

    @Override
    public void onDoubleClick(FrameLayout button) {
        sendGift(giftType);
    }

    @Override
    public void onFinish(FrameLayout button) {

        sendImage.setVisibility(View.VISIBLE);
    }

    /**
     * 展示礼物价格增加动画
     * plusAmount 增加的金额
     */
    private void showGiftPlusAnimation(int plusAmount) {
        // Builds a throwaway label in effectContainer that rises from 280dp to 230dp while fading
        // out over 900 ms. It is removed when the animation ends, so repeated wins do not pile up
        // views.
        DCBTextView plusText = new DCBTextView(getContext());
        //设置值
        plusText.setText("   +" + plusAmount);
        //添加字体样式
        plusText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //设置字体颜色
        plusText.setTextColor(Color.parseColor("#FFB700"));
        //设置字体大小
        plusText.setTextSize(20f);
        //添加到父View
        effectContainer.addView(plusText);
        //设置动画效果属性 Y 透明度
        PropertyValuesHolder moveHolder = PropertyValuesHolder.ofFloat("y", DensityUtil.dp2px(280f), DensityUtil.dp2px(230f));
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(plusText, moveHolder, alphaHolder);
        //动画监听
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                plusText.setText("");
                effectContainer.removeView(plusText);
            }
        });
        animator.setDuration(900).start();
    }

    @Override
    public void observeLiveData() {

    }

    private ImageView sendImage;
    private TextView moneyText;
    private LinearLayout sendLayout;

    /**
     * Builds the recipient list, skipping the logged-in user and, from users, any id of 0 or
     * below. If the logged-in id is 7, currentUser is 3 and users are 7, 0 and 9, the list becomes
     * 3 and 9. The same list object then goes to the adapter.
     */
    public void setUsers(UserInfo currentUser, List<UserInfo> users) {
        selectedUsers.clear();
        if (currentUser.getUser_id() != UserInfoManager.INSTANCE.getUserInfo().getUser_id()) {
            selectedUsers.add(currentUser);
        }
        for (UserInfo bean : users) {
            if (bean.getUser_id() != UserInfoManager.INSTANCE.getUserInfo().getUser_id() && bean.getUser_id() > 0) {
                selectedUsers.add(bean);
            }
        }
        // Context.getDrawable(int) exists only from Lollipop on; on older versions the background
        // is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setBackground(getContext().getDrawable(R.drawable.bg_gift_bg_pic));
        }
        micLayout.setVisibility(View.VISIBLE);
        userInfoLayout.setVisibility(View.GONE);
        userListAdapter.setData(selectedUsers);

    }

    /**
     * Switches to single-recipient mode: shows that user's face and name, hides the mic list, and
     * replaces selectedUsers with one copy marked selected. The adapter is not updated here.
     */
    public void showUserInfo(UserInfo userInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setBackground(getContext().getDrawable(R.drawable.bg_gift_bg_pic));
        }
        ImgUtil.INSTANCE.loadImage(getContext(), userInfo.getAvatar(), faceImage);
        nickNameText.setText(userInfo.getNickname());
        userInfoLayout.setVisibility(View.VISIBLE);
        micLayout.setVisibility(View.GONE);
        UserInfo toUser = new UserInfo();
        toUser.setSelected(true);
        toUser.setNickname(userInfo.getNickname());
        toUser.setUser_id(userInfo.getUser_id());
        toUser.setAvatar(userInfo.getAvatar());
        toUser.setMystery(userInfo.getMystery());
        toUser.setType(userInfo.getType());
        this.selectedUsers.clear();
        this.selectedUsers.add(toUser);
    }

    /**
     * Receives the clicks forwarded by onClick and the send failures reported by sendGift.
     */
    private OnGiftListener giftListener;

    public void setGiftListener(OnGiftListener giftListener) {
        this.giftListener = giftListener;
    }

}
