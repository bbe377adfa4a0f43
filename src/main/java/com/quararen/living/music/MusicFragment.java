/*
 * Shows one music tab chosen by the type argument, as created through newInstance: local files,
 * the hot catalogue, or uploaded tracks. initViewData reads the type and then sets up the adapter,
 * refresh and paging, search, the upload link and the initial load for that tab. Data comes from
 * MusicUtil for local files and from MusicVm for the network tabs, with callbacks bound to the
 * fragment lifecycle. Row taps go to the statusListener set by the host, and add taps either save
 * the track to the server list or add it to the local playlist.
 */
package com.quararen.living.music;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrinor.vmannotation.vm;
import com.hipi.vm.LifeCircleCallBack;
import com.quararen.base.BaseFragment;
import com.quararen.base.R;
import com.quararen.base.been.BaseBean;
import com.quararen.base.been.MusicBean;
import com.quararen.base.been.NetMusciBean;
import com.quararen.base.config.EnvironmentConfig;
import com.quararen.base.dialog.LoadingDialog;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.base.utils.CopyUtil;
import com.quararen.base.utils.ToastUtil;
import com.quararen.base.weigdt.SearchView;
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView;
import com.quararen.living.MusicVm;
import com.quararen.living.util.MusicUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends BaseFragment {

    public static final String ARG_TYPE = "TYPE_MUSIC";


    private int type;

    XRecyclerView recyclerView;

    SearchView searchView;

    LinearLayout uploadLayout;

    TextView uploadLinkView;

    ArrayList<NetMusciBean> netMusicList = new ArrayList<>();

    MusicAdapter adapter;

    private LoadingDialog loadingDialog;

    @vm
    MusicVm viewModel;
    /**
     * The next hot page to request; it starts at 1 and goes up only after a response arrives.
     */
    private int page = 1;

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ALT = 1;

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_UPLOAD = 3;

    /**
     * Holds the full unfiltered hot list so that clearing a search can restore it, since search
     * results replace only the adapter's data.
     */
    List<MusicBean> musicList = new ArrayList<>();
    private TextView emptyView;

    /**
     * Set by the host activity; if it is null, row taps still mark the row as playing but nothing
     * plays.
     */
    OnMusicStatusChange statusListener;

    /**
     * Keeps one reusable dialog and shows it over the local file scan; it is dismissed in the
     * callback whatever the result.
     */
    private void loadLocalMusic() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getChildFragmentManager(), "");
        MusicUtil.getLocalMusic(getContext(), list -> {
            loadingDialog.dismiss();
            // An empty result shows the empty view and leaves the adapter's previous rows as they
            // were.
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.replaceData(list);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Null singer or uploader values go to the view model as empty strings; the save result is
     * ignored.
     */
    private void saveMusic(MusicBean bean) {
        String singer = "";
        if (bean.getSinger() != null) {
            singer = bean.getSinger();
        }
        String uploader = "";
        if (bean.getUploader() != null) {
            uploader = bean.getUploader();
        }
        viewModel.saveMusic(bean.getUrl(), bean.getName(), bean.getSize(),
                singer, uploader, new LifeCircleCallBack<BaseBean>(getLifecycle(), it -> {
                    return null;
                }));
    }

    /**
     * Shows the search results in the list but leaves musicList unchanged, so the full list can
     * come back on clear; load more stays off until then, as the results are not a page of it.
     */
    private void searchMusic(String content) {
        viewModel.searchMusic(content, new LifeCircleCallBack<List<MusicBean>>(getLifecycle(), it -> {
            recyclerView.setLoadingMoreEnabled(false);
            adapter.replaceData(it);
            return null;
        }));
    }

    // loadMode == 0 reloads from the first page, otherwise loads the next page
    private void loadPage(int loadMode) {
        if (loadMode == 0) {
            recyclerView.setLoadingMoreEnabled(true);
            page = 1;
        }
        // Example: a refresh sets page to 1, the reply replaces the list and page becomes 2; the
        // next load more asks for page 2, appends it, and page becomes 3.
        if (type == TYPE_HOT) {
            viewModel.getHotMusic(page, new LifeCircleCallBack<List<MusicBean>>(getLifecycle(), it -> {
                recyclerView.finishLoading();
                if (loadMode == 0) {
                    musicList.clear();
                    musicList.addAll(it);
                    adapter.replaceData(it);
                } else {
                    musicList.addAll(it);
                    adapter.appendData(it);
                }
                // Every hot reply turns the load-more hint back on and ends the refresh or loading
                // spinner.
                recyclerView.setLoadingMoreHintShowEnabled(true);
                page++;
                return null;
            }));
        } else {
            // Any tab that is not hot lands here and fetches the whole uploaded list without
            // paging, either replacing or appending it depending on loadMode.
            viewModel.getUploadedMusic(new LifeCircleCallBack<List<MusicBean>>(getLifecycle(), it -> {
                recyclerView.finishLoading();
                if (loadMode == 0) {
                    adapter.replaceData(it);
                } else {
                    adapter.appendData(it);
                }
                return null;
            }));
        }

    }


    public void setStatusListener(OnMusicStatusChange listener) {
        statusListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_hot_music;
    }

    @Override
    public void observeLiveData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViewData() {
        // getArguments is non-null only for fragments built by newInstance.
        this.type = getArguments().getInt(ARG_TYPE);
        adapter = new MusicAdapter(getContext());
        adapter.setViewType(this.type);
        recyclerView = getView().findViewById(R.id.music_list);
        searchView = getView().findViewById(R.id.sv_search);
        uploadLinkView = getView().findViewById(R.id.tv_upload);
        uploadLayout = getView().findViewById(R.id.ll_upload);
        emptyView = getView().findViewById(R.id.empty_view);
        uploadLinkView.setOnClickListener(view -> {
            CopyUtil.copyText(uploadLinkView.getText().toString(), getContext());
            ToastUtil.Companion.show(getContext(), "已复制");
        });

        try {
            // The login token is URL-encoded so it can go into the query string of the copyable
            // upload link.
            String encodedToken = URLEncoder.encode(UserInfoManager.INSTANCE.getLoginToken(), "UTF-8");
            uploadLinkView.setText(EnvironmentConfig.getInstance().getImDevelopBean().getMain() + "/voice/chat/music?token=" + encodedToken);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Hot allows both refresh and load more, local allows neither, and upload allows pull
        // refresh only.
        if (TYPE_HOT == type) {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    loadPage(0);
                }

                @Override
                public void onLoadMore() {
                    loadPage(1);
                }
            });
        } else if (type == TYPE_LOCAL) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(true);
            // The uploaded list comes whole, so a refresh reloads it and load more only ends the
            // loading.
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    loadPage(0);
                }

                @Override
                public void onLoadMore() {
                    recyclerView.finishLoading();
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new MusicAdapter.OnItemClickListener() {
            @Override
            public void onItemAdd(MusicBean bean) {
                // Upload and hot both save the track to the server list; only local adds to the
                // playlist.
                if (TYPE_UPLOAD == MusicFragment.this.type) {
                    saveMusic(bean);
                } else if (MusicFragment.this.type == TYPE_LOCAL) {
                    // A result of 1 or 0 shows the same confirmation toast; any other value shows
                    // a different message.
                    int ret = MusicUtil.addToPlaylist(bean);
                    if (ret == 1) {
                        ToastUtil.Companion.show(getContext(), "已添加至播放列表");
                    } else if (ret == 0) {
                        ToastUtil.Companion.show(getContext(), "已添加至播放列表");
                    } else {
                        ToastUtil.Companion.show(getContext(), "请勿重复添加");
                    }
                } else {
                    //热门
                    saveMusic(bean);
                }
            }

            @Override
            public void onItemPlay(MusicBean bean) {
                // Forwards the tapped bean to the host, which starts playback.
                if (statusListener != null) {
                    statusListener.onMusicSelected(bean);
                }
            }
        });

        // Local tabs hide search and the upload panel and scan the device; upload tabs show the
        // link panel; hot tabs set up search and load the first page.
        if (TYPE_LOCAL == type) {
            searchView.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.GONE);
            loadLocalMusic();
        }else if(TYPE_UPLOAD==type) {
            searchView.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
            loadPage(0);
        } else {
            searchView.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            searchView.setHint("请输入歌名进行搜索");
            searchView.setOnSearchListener(content -> {
                searchMusic(content);
            });
            // Clearing the search puts back the cached full list instead of asking for it again.
            searchView.setOnClearListener(() -> {
                recyclerView.setLoadingMoreEnabled(true);
                adapter.replaceData(musicList);
            });
            loadPage(0);
        }


    }

    /**
     * Stores the type under ARG_TYPE; initViewData depends on this bundle being present.
     */
    public static MusicFragment newInstance(int type) {
        MusicFragment newFragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    /**
     * Implemented by the host to receive a track chosen for playback.
     */
    public interface OnMusicStatusChange {
        void onMusicSelected(MusicBean bean);
    }

}
