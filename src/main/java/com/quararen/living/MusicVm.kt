/*
 * Each method asks RoomReposity for one part of the music library inside launch and hands the
 * result to its LifeCircleCallBack. A missing response becomes an empty list or a fresh BaseBean,
 * so callbacks never get null. Pages go to the server as strings, and the current uid is read
 * again at every call.
 */
package com.quararen.living

import android.app.Application
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.BaseBean
import com.quararen.base.been.MusicBean
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity

/** The music library on the server: the hot catalogue and the user's own (uploaded and saved) list. */
class MusicVm(application: Application) : BaseViewModel(application) {
    /**
     * This is a getter, so the repository is looked up on each request instead of being held by
     * the view model.
     */
    private val room get() = getRepo(RoomReposity::class.java)
    private val uid get() = UserInfoManager.getUid()

    fun getHotMusic(page: Int, callBack: LifeCircleCallBack<List<MusicBean>>) {
        launch({ callBack.onResult(room.getHotMusicLibrary(uid, page.toString())?.data ?: emptyList()) })
    }

    fun searchMusic(name: String, callBack: LifeCircleCallBack<List<MusicBean>>) {
        launch({ callBack.onResult(room.searchHotMusic(uid, name)?.data ?: emptyList()) })
    }

    /**
     * The uploaded list is simply the first page of the user's own library.
     */
    fun getUploadedMusic(callBack: LifeCircleCallBack<List<MusicBean>>) = getMusicList(1, callBack)

    fun getMusicList(page: Int, callBack: LifeCircleCallBack<List<MusicBean>>) {
        launch({ callBack.onResult(room.getMyMusicLibrary(uid, page.toString())?.data ?: emptyList()) })
    }

    fun getSearchMusicList(name: String, callBack: LifeCircleCallBack<List<MusicBean>>) {
        // searchMusic takes the name first and the uid second, the reverse of searchHotMusic
        // above.
        launch({ callBack.onResult(room.searchMusic(name, uid)?.data ?: emptyList()) })
    }

    fun saveMusic(url: String?, name: String?, size: String?, singer: String, uploader: String, callBack: LifeCircleCallBack<BaseBean>) {
        launch({ callBack.onResult(room.addMusic(size ?: "", uid, singer, name ?: "", url ?: "", uploader)?.data ?: BaseBean()) })
    }

    fun deleteMusic(id: String, callBack: LifeCircleCallBack<BaseBean>) {
        launch({ callBack.onResult(room.deleteMusic(id, uid)?.data ?: BaseBean()) })
    }
}
