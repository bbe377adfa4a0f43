/*
 * Hosts the music picker as a three-page ViewPager of MusicFragment instances and runs one shared
 * MediaPlayer for previewing a chosen track. The first two fragments report a picked row through
 * onMusicSelected, which loads the track's URL into the player and fills the bottom play bar with
 * its name and singer. The play button toggles pause and resume, and isPlaying records that state
 * for both the button icon and the bar's visibility when pages change. The lifecycle overrides
 * wrap their super calls in tracing begin and end calls.
 */
package com.quararen.living.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.base.BaseActivity;
import com.quararen.base.R;
import com.quararen.base.been.MusicBean;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.MyTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/liveroom/music")
@NBSInstrumented
public class MusicActivity extends BaseActivity implements MusicFragment.OnMusicStatusChange {

    private ViewPager viewPager;
    MyTabLayout tabLayout;
    private ImageView backButton;
    /**
     * Page order is fixed by insertion order here, and MyViewPagerAdapter reads this list
     * directly, so index 2 is the upload page that onPageSelected treats specially.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ConstraintLayout playLayout;

    TextView artistView;
    TextView titleView;
    TextView playButton;
    ImageView albumImage;

    /**
     * Becomes true when the button resumes playback or when an async prepare finishes, and false
     * only when the button pauses.
     */
    boolean isPlaying;

    MediaPlayer player;

    public NBSTraceUnit traceUnit;


    @Override
    public int getLayoutId() {
        return R.layout.base_activity_music;
    }

    @Override
    public void initViewData() {

        super.initViewData();
        // Created once per activity instance, so calling initViewData again keeps the same player.
        if(player==null){
            player=new MediaPlayer();
        }
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(it -> finish());
        albumImage = findViewById(R.id.album_img);
        playButton = findViewById(R.id.play_btn);
        titleView = findViewById(R.id.music_title);
        artistView = findViewById(R.id.music_artist);

        playLayout = findViewById(R.id.play_layout);

        viewPager = findViewById(R.id.vp_music);
        tabLayout = findViewById(R.id.title_tab);
        // Only the first two fragments get this activity as listener; the third never reports a
        // selection, and its adapter ignores row taps anyway because its view type is the upload
        // type.
        MusicFragment localFragment = MusicFragment.newInstance(MusicFragment.TYPE_LOCAL);
        localFragment.setStatusListener(this);

        MusicFragment hotFragment = MusicFragment.newInstance(MusicFragment.TYPE_HOT);
        hotFragment.setStatusListener(this);
        fragments.add(localFragment);
        fragments.add(hotFragment);
        fragments.add(MusicFragment.newInstance(MusicFragment.TYPE_UPLOAD));
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        // Flips isPlaying and the player together, then swaps the icon, so the drawable always
        // shows the action the next tap will take.
        playButton.setOnClickListener(it -> {
            if (isPlaying) {
                isPlaying = false;
                player.pause();
                playButton.setBackgroundResource(R.drawable.chatting_music_play);
            } else {
                isPlaying = true;
                player.start();
                playButton.setBackgroundResource(R.drawable.chatting_music_pause);
            }
        });
        // A limit of 3 is at least pages minus one, so all three fragments stay alive and keep
        // their loaded lists while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // the player bar is hidden on the upload tab (third page)
                if (position != 2) {
                    // On the first two pages the bar follows isPlaying, so it comes back only
                    // while a track is playing.
                    if (isPlaying) {
                        playLayout.setVisibility(View.VISIBLE);
                    } else {
                        playLayout.setVisibility(View.GONE);
                    }
                } else {
                    playLayout.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Titles go in the same order as the fragments so that each tab label lines up with its
        // page.
        List<String> titles = new ArrayList<>();
        titles.add("本地音乐");
        titles.add("热门曲库");
        titles.add("上传音乐");
        tabLayout.bindViewPager(titles, viewPager);
        // The bar stays hidden until onMusicSelected shows it for a chosen track.
        playLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback stops when the activity is destroyed, and the player lets go of its decoder.
        player.stop();
        player.release();
    }

    @Override
    public void observeLiveData() {

    }

    /**
     * Plain explicit-intent launcher that passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MusicActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MusicActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MusicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MusicActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MusicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MusicActivity.class.getName());
        super.onStop();
    }

    /**
     * Serves pages straight from the outer fragments list, so getCount and getItem change only if
     * that list does.
     */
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
            // Returns an empty title because tab labels come from MyTabLayout.bindViewPager.
            return "";
        }
    }

    @Override
    public void onMusicSelected(MusicBean bean) {
        // Shows the bar and the pause icon before playback actually begins; isPlaying stays as it
        // was until the prepare finishes.
        playLayout.setVisibility(View.VISIBLE);
        titleView.setText(bean.getName());
        artistView.setText(bean.getSinger());
        playButton.setBackgroundResource(R.drawable.chatting_music_pause);
        try {
            // reset returns the player to its idle state, which setDataSource requires when a
            // track was loaded before.
            player.reset();
            player.setDataSource(bean.getUrl());
            // The call returns at once; playback begins only in the prepared listener below, once
            // the source has loaded.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Sets the flag on prepare so that the play button and page changes see the
                    // track as playing.
                    isPlaying=true;

                    player.start();

                }
            });

        } catch (IOException e) {
            // If setDataSource throws, nothing plays: the bar goes, the play state with it, and
            // the user is told.
            e.printStackTrace();
            isPlaying = false;
            playLayout.setVisibility(View.GONE);
            ToastUtil.Companion.show(this, "播放失败");
        }
    }
}
