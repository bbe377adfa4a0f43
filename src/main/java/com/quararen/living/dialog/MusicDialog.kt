/*
 * Shows a bottom sheet that lists music, lets the user page through it, search it, cycle the
 * repeat mode and pause or resume the current track. Pages are requested through musicVm. On a
 * refresh, local music from MusicUtil comes first and is followed by the server page; a load-more
 * appends the next page. After each load the displayed list is copied into a cache and handed to
 * MusicManager. A search replaces only the displayed list, so clearing the search restores the
 * cache. The dialog registers as MusicManager's callback in initData and unregisters in
 * onDestroy, and it keeps the play bar in step with playback events.
 */
package com.quararen.living.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.BaseBean
import com.quararen.base.been.MusicBean
import com.quararen.base.config.DataConfig
import com.quararen.base.utils.ImgUtil
import com.quararen.base.weigdt.SearchView
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.MusicVm
import com.quararen.living.R
import com.quararen.living.adapter.MusicDialogItemAdapter
import com.quararen.living.music.MusicManager
import com.quararen.living.music.OnMusicCallBack
import com.quararen.living.util.MusicUtil
import com.quararen.prouter.PRouter

class MusicDialog() : BaseBottomDialog(), OnMusicCallBack {
    @vm
    lateinit var musicVm: MusicVm
    private lateinit var musicList: XRecyclerView
    private lateinit var musicAdapter: MusicDialogItemAdapter
    /**
     * Records whether the pending request is a refresh or a load-more; onGetMusicListSuccess reads
     * it to decide between clearing and appending.
     */
    private var loadType: Int = 0
    /**
     * Backing list of the adapter, changed in place so the adapter sees each change after
     * notifyDataSetChanged.
     */
    private val displayedMusicList = ArrayList<MusicBean>()
    /**
     * Copy of the last paged list, without search results, so that clearing a search can restore
     * it.
     */
    private val cachedMusicList = ArrayList<MusicBean>()
    // load types: refreshPage reloads from the first page, nextPage appends the next page
    val refreshPage = 0
    val nextPage = 1
    /**
     * Next page to request: a refresh requests page 1 and sets this to 2 on success, then each
     * load-more requests 2, 3 and so on.
     */
    var pageNumber = 1

    /**
     * Shows the cached paged list again, discarding any search results currently on screen.
     */
    private fun reloadFromCache() {
        displayedMusicList.clear()
        displayedMusicList.addAll(cachedMusicList)
        musicAdapter.notifyDataSetChanged()
    }

    private fun showVolumeDialog() {
        context?.let { VolumeDialog(it).show() }
    }

    /**
     * Results go to onGetSearchMusicListSuccess, wrapped with this dialog's lifecycle like every
     * other request here.
     */
    private fun searchMusic(text: String) {
        musicVm.getSearchMusicList(text, LifeCircleCallBack(lifecycle, this::onGetSearchMusicListSuccess))
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_music
    }

    /**
     * Reloads from page 1 on every resume, so returning from the add-music screen fetches the list
     * again.
     */
    override fun onResume() {
        super.onResume()
        loadPage(refreshPage)
    }

    /**
     * A refresh re-enables load-more and restarts at page 1; a load-more keeps the current
     * pageNumber.
     */
    private fun loadPage(type: Int) {
        loadType = type
        if (loadType == refreshPage) {
            musicList.setLoadingMoreEnabled(true)
            pageNumber = 1
        }
        musicVm.getMusicList(
            pageNumber,
            LifeCircleCallBack(
                lifecycle,
                this::onGetMusicListSuccess
            )
        )
    }

    /**
     * The server delete takes the id as a string; its success handler changes nothing on screen.
     */
    private fun deleteMusic(id: Long) {
        musicVm.deleteMusic(id.toString(), LifeCircleCallBack(lifecycle, this::onDeleteMusicSuccess))
    }

    override fun initData() {
        requireView().findViewById<View>(R.id.refresh_btn).setOnClickListener {
            loadPage(refreshPage)
        }
        requireView().findViewById<View>(R.id.tv_add_music).setOnClickListener {
            PRouter.openUrl(context, "/liveroom/music")
        }
        requireView().findViewById<View>(R.id.volume_btn).setOnClickListener {
            showVolumeDialog()
        }
        musicList = requireView().findViewById(R.id.music_list)
        musicList.setLayoutManager(LinearLayoutManager(context))
        musicList.setPullRefreshEnabled(true)
        musicList.setLoadingMoreEnabled(true)
        musicList.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadPage(refreshPage)
            }

            override fun onLoadMore() {
                loadPage(nextPage)
            }
        })
        musicAdapter = MusicDialogItemAdapter(displayedMusicList)
        musicList.setAdapter(musicAdapter)
        // Repeat mode 0 maps to the repeat-all icon, 1 to random and 2 to once; any other value
        // leaves the background unchanged.
        when (DataConfig.repeatMode) {
            0 -> {
                requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                    .setBackgroundResource(R.drawable.chatting_repeat_all)
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                    .setBackgroundResource(R.drawable.chatting_repeat_random)
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                    .setBackgroundResource(R.drawable.chatting_repeat_once)
            }
        }
        // Each click cycles 0 → 1 → 2 → 0, stores the new mode in DataConfig and swaps the icon.
        requireView().findViewById<View>(R.id.repeat_mode_btn).setOnClickListener {
            when (DataConfig.repeatMode) {
                0 -> {
                    DataConfig.repeatMode = 1
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_random)
                }
                1 -> {
                    DataConfig.repeatMode = 2
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_once)
                }
                2 -> {
                    DataConfig.repeatMode = 0
                    requireView().findViewById<TextView>(R.id.repeat_mode_btn)
                        .setBackgroundResource(R.drawable.chatting_repeat_all)
                }
            }
        }
        requireView().findViewById<SearchView>(R.id.sv_search)
            .setOnSearchListener(object : SearchView.OnSearchListener {
                override fun onSearch(text: String) {
                    searchMusic(text)
                }
            })
        // Clearing the search box brings back the cached list without a new request.
        requireView().findViewById<SearchView>(R.id.sv_search)
            .setOnClearListener(object : SearchView.OnClearListener {
                override fun onClear() {
                    musicList.setLoadingMoreEnabled(true)
                    reloadFromCache()
                }
            })

        // Receives play, pause, start and delete events from here on; onDestroy removes the
        // callback.
        MusicManager.instance.setOnMusicCallBack(this)

        // play_layout's tag holds the id of the current music, 0 when there is none
        val currentMusic = MusicManager.instance.getCurrentMusic()
        if (currentMusic != null) {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout)
                .setTag(currentMusic.id)
            if (MusicManager.instance.isPlaying()) {
                requireView().findViewById<TextView>(R.id.play_btn)
                    .setBackgroundResource(R.drawable.chatting_music_pause)
            } else {
                requireView().findViewById<TextView>(R.id.play_btn)
                    .setBackgroundResource(R.drawable.chatting_music_play)
            }
            requireView().findViewById<TextView>(R.id.music_artist).text = (currentMusic.size + "MB")
            requireView().findViewById<TextView>(R.id.music_title).text = currentMusic.name
            requireView().findViewById<TextView>(R.id.music_album).text = currentMusic.singer
            ImgUtil.loadImage(
                requireContext(),
                "",
                requireView().findViewById(R.id.album_img)
            )
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = 0L
        }

        // Does nothing when no music is current; the icon is switched by the onMusicPlay and
        // onMusicPause callbacks, not here.
        requireView().findViewById<TextView>(R.id.play_btn).setOnClickListener {
            val currentPlayingMusic = MusicManager.instance.getCurrentMusic()
            if (currentPlayingMusic != null) {
                if (MusicManager.instance.isPlaying()) {
                    MusicManager.instance.pause()
                } else {
                    MusicManager.instance.resume()
                }
            }
        }
    }

    override fun onMusicPlay() {
        requireView().findViewById<TextView>(R.id.play_btn)
            .setBackgroundResource(R.drawable.chatting_music_pause)
    }

    override fun onMusicPause() {
        requireView().findViewById<TextView>(R.id.play_btn)
            .setBackgroundResource(R.drawable.chatting_music_play)
    }

    override fun onMusicStop() {
    }

    override fun onMusicProgress(progress: Int) {
    }

    /**
     * Returns early for a null bean or when the dialog is not created. Otherwise it fills the play
     * bar, stores the id in its tag, shows the pause icon and refreshes the list rows.
     */
    override fun onMusicStart(bean: MusicBean?) {
        if (bean == null) {
            return
        }
        if (dialog == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.music_artist).text = (bean.size + "MB")
        requireView().findViewById<TextView>(R.id.music_title).text = bean.name
        requireView().findViewById<TextView>(R.id.music_album).text = bean.singer
        requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = (bean.id)
        ImgUtil.loadImage(
            requireContext(),
            "",
            requireView().findViewById(R.id.album_img)
        )

        requireView().findViewById<TextView>(R.id.play_btn)
            .setBackgroundResource(R.drawable.chatting_music_pause)
        musicAdapter.notifyDataSetChanged()
    }

    private fun onGetSearchMusicListSuccess(list: List<MusicBean>) {
        // The results are no page of the list, so load more waits until the search is cleared.
        musicList.setLoadingMoreEnabled(false)
        displayedMusicList.clear()
        displayedMusicList.addAll(list)
        musicAdapter.notifyDataSetChanged()
    }

    /**
     * Resets the list's loading state. A refresh rebuilds the list as local music followed by this
     * page, for example 2 local + 10 = 12 items; a load-more appends, so 12 becomes 22.
     */
    private fun onGetMusicListSuccess(datas: List<MusicBean>) {
        musicList.reset()
        if (loadType == refreshPage) {
            displayedMusicList.clear()
            displayedMusicList.addAll(MusicUtil.getLocalMusicList())
            displayedMusicList.addAll(datas)
            musicAdapter.notifyDataSetChanged()
        } else {
            displayedMusicList.addAll(datas)
            musicAdapter.notifyDataSetChanged()
        }
        // Advances even when the page is empty, so the next load-more asks for the following page.
        pageNumber++
        showMusicList(displayedMusicList)
    }

    private fun onDeleteMusicSuccess(bean: BaseBean) {
    }

    /**
     * Snapshots the list into the cache, passes the list to MusicManager as its playlist, and
     * shows the empty view instead of the list when it has no items.
     */
    private fun showMusicList(list: ArrayList<MusicBean>) {
        cachedMusicList.clear()
        cachedMusicList.addAll(list)
        MusicManager.instance.setMusicList(list)
        if (list.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            musicList.setVisibility(View.GONE)
        } else {
            musicList.setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
        }
    }

    /**
     * If the deleted music is the one in the play bar, the bar is hidden and its tag reset to 0L.
     * The cast relies on the tag only ever being set to a Long id or 0L. The server delete is then
     * requested.
     */
    override fun onDeleteMusic(musicBean: MusicBean) {
        if (requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag as Long == musicBean.id) {
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.play_layout).tag = 0L
        }
        deleteMusic(musicBean.id)
    }

    /**
     * Unregisters the callback so MusicManager stops calling into a destroyed dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicManager.instance.removeOnMusicCallBack()
    }
}
