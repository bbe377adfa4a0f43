/*
 * Hosts the main tabbed screen shown after login and sets up the session-wide services it relies
 * on. Startup runs through initView, which installs an HTTP cache, starts the IM engine from the
 * cached login and user data, fires the view model's first loads and adds the tab fragments.
 * Results come back through the LiveData observers in observeLiveData, which update the shared App
 * and ConstantCacha state or open dialogs and rooms. Starting a broadcast goes from the secret
 * dialog's callbacks through an auth-info request to identity verification, room creation or
 * joining. The activity also listens for IM system messages and watches the audio room, showing a
 * floating window while a room is minimised and tearing everything down in onDestroy.
 */
package com.calrovel.live.outroom.menu

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.http.HttpResponseCache
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.cons.RouterConstant
import com.gyf.immersionbar.ImmersionBar
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.hipi.vm.VmBinding
import com.imuxuan.floatingview.FloatingMagnetView
import com.imuxuan.floatingview.FloatingView
import com.imuxuan.floatingview.MagnetViewListener
import com.kding.cos.KdingCosManager
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.service.ChattingLib
import com.quararen.base.utils.ImgUtil
import com.quararen.gift.GetGifListVm
import com.quararen.json.JsonUtil
import com.quararen.living.MiniRoomVm
import com.quararen.living.dialog.RoomClosedDialog
import com.quararen.living.music.MusicManager
import com.quararen.logger.LogUtil
import com.quararen.permission.PermissionCallback
import com.quararen.prouter.PRouter
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.OsInfoUtil
import com.quararen.ut.StatusBarUtil
import com.calrovel.live.R
import com.calrovel.live.activity.IdentityAuthPerActivity
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.HomeFragment
import com.calrovel.live.fragment.SecretFragmentDialog
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.customer.TabCsFragment
import com.calrovel.live.outroom.dynamic.DynamicFragment
import com.calrovel.live.outroom.game.TabGameFragment
import com.calrovel.live.outroom.login.LoginActivity
import com.calrovel.live.outroom.mine.MineFragment
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.outroom.viewmodel.TabMenuViewModel
import com.calrovel.live.room.LiverLiveActivity
import com.calrovel.live.utils.SPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.roomSoundState
import com.calrovel.live.utils.string.security.Base64Utils
import com.calrovel.live.view.DialogActive
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.GiftModel
import com.galmeto.base.dialog.CommDialog
import com.galmeto.base.dialog.CommonTipDialog
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.env.ConstantCacha
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.dialog.LoadingDialog
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.galmeto.imengine.SimpleSocketUserInfoProvider
import com.galmeto.imengine.SocketConfig
import com.galmeto.update.UpdateHelper
import com.snail.antifake.jni.EmulatorDetectUtil
import com.sobot.chat.api.model.Information
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMUserProfile

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_tab_menu.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Main tab container. It implements View.OnClickListener for the bottom bar, TCChatRoomListener
 * for big-group system messages, SecretFragmentDialog.SecretDialogListener for the choice of live
 * mode, and RoomStatusMonitor for minimise, close and resume events from AudioRoomManager. The tab
 * fragments are kept in nullable fields and shown or hidden inside one FragmentManager instead of
 * being replaced, so each tab keeps its state while hidden.
 */
@NBSInstrumented
@Route(path = RouterConstant.Main.mainPath)
class TabMenuActivity : BaseActivity<TabMenuViewModel>(), View.OnClickListener,
        TCChatRoomListener,
        SecretFragmentDialog.SecretDialogListener, RoomStatusMonitor {
    /**
     * Customer-service tab fragment. initFragments creates it but never adds it to the container,
     * and the customer-service tab opens a chat screen instead of calling switchTab.
     * hideAllFragments still dereferences it, so it must be non-null before any tab switch.
     */
    private var tabCsFragment: TabCsFragment? = null

    private var mineFragment: Fragment? = null

    //广场
    private var dynamicFragment: DynamicFragment? = null
    //游戏
    private var tabGameFragment: TabGameFragment? = null
    /**
     * Set to supportFragmentManager in initFragments. switchTab and showSecretFragment use it with
     * !!, so they must not run before initFragments.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Scratch holder reused while copying coin gifts. Each loop pass gives it a new GiftModel
     * before filling it, so entries already added to App.giftModels are never changed afterwards.
     */
    private lateinit var giftModel: GiftModel
    /**
     * Collects coin-grab gifts from the gift-list response. It is created empty in initUserData
     * and only ever appended to.
     */
    private lateinit var giftList: MutableList<GiftModel>
    /**
     * Filled by VmBinding.bindVm in onActivityCreateStart, not by a constructor, so it must not be
     * touched before that call.
     */
    @vm
    lateinit var gifListVm: GetGifListVm
    /**
     * Also bound by VmBinding.bindVm. observeLiveData and the floating window's close button read
     * it, so binding must come first.
     */
    @vm
    lateinit var  miniRoomVm:MiniRoomVm
    /**
     * Built lazily on first use, which happens in observeLiveData or onResume. It supplies the
     * switch that decides whether the room tab is visible.
     */
    private val startVm by lazy {
        ViewModelProvider(this).get(StartViewModel::class.java)
    }

    var nbsTraceUnit: NBSTraceUnit? = null


    /**
     * Remembers which live mode the secret dialog picked. onVoiceLive sets "voice" and onVideoLive
     * sets "video". The authInfoResult observer takes the video branch only for "video"; any other
     * value, including the initial empty string, takes the voice branch.
     */
    private var authType: String = ""

    /**
     * Returning false tells the base activity not to add its own toolbar, because this screen
     * draws its own bottom tab bar.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    /**
     * The tracing agent's start and end hooks bracket the base onCreate so that its create timing
     * covers the whole base setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Order matters here. The IM engine is started before initUserData and initFragments.
     * initUserData reads loginInfo with !!, so the login must already be cached when this screen
     * opens; the user info may still be missing after a fresh login (initImSdk then uses the
     * environment's big group), and the userInfoResult observer stores it.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView);
        StatusBarUtil.setTransparent(this)
        // The status bar is made transparent. On devices with a navigation bar the
        // translucent-navigation flag is cleared again so the content does not draw behind that
        // bar.
        if (OsInfoUtil.hasNavigationBar()) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        // Installs a 128 MiB cache (128 × 1024 × 1024 = 134,217,728 bytes) in an "http" folder
        // under App.FILEPATHHTTP. If installation throws IOException, the trace is printed and
        // startup continues without the cache.
        try {
            HttpResponseCache.install(
                    File(App.FILEPATHHTTP, "http"), (128 * 1024 * 1024).toLong()
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // This loading dialog stays up until the userInfoResult observer cancels it, 500 ms after
        // fresh user info arrives.
        LoadingDialog.getInstance().showLoadingDialog(this)

        initImSdk()

        initUserData()
        initFragments()
        // Tags the tracing agent's session with the current user id so its reports can be tied to
        // the user.
        NBSAppAgent.setUserIdentifier(UserInfoManager.userIdtoString)
        CustomerserviceManager.getInstance().init(this, EnvironmentConfig.ZC_APPKEY, EnvironmentConfig.ZC_GROUPID)

        // Registers this activity as an audio-room monitor, so onMinimizeWindow, onCloseRoom,
        // onResumeFromMin and onRoomSessionChange reach it. onDestroy removes it again.
        AudioRoomManager.addMonitor(this)
        ChattingLib.init(application)
        registerReceiver(exitReceiver, IntentFilter("$packageName.EXIT"))

    }


    /**
     * Puts all five tabs into their unselected look: the unselect drawable and grey text colour.
     * onClick calls this first and then highlights only the tab that was tapped.
     */
    private fun resetTabIcons() {
        findViewById<ImageView>(R.id.homeWebp).setImageResource(R.drawable.tab_live_unselect)
        findViewById<TextView>(R.id.iv_tab_room).setTextColor(ContextCompat.getColor(this, R.color.color_bfbfbf))

        findViewById<ImageView>(R.id.meWebp).setImageResource(R.drawable.tab_mine_unselect)
        findViewById<TextView>(R.id.iv_tab_me).setTextColor(ContextCompat.getColor(this, R.color.color_bfbfbf))

        findViewById<ImageView>(R.id.iv_square).setImageResource(R.drawable.tab_square_unselect)
        findViewById<TextView>(R.id.iv_tab_square).setTextColor(ContextCompat.getColor(this, R.color.color_bfbfbf))

        findViewById<ImageView>(R.id.iv_game).setImageResource(R.drawable.tab_game_unselect)
        findViewById<TextView>(R.id.iv_tab_game).setTextColor(ContextCompat.getColor(this, R.color.color_bfbfbf))


        findViewById<ImageView>(R.id.iv_cs).setImageResource(R.drawable.tab_cs_unselect)
        findViewById<TextView>(R.id.iv_tab_cs).setTextColor(ContextCompat.getColor(this, R.color.color_bfbfbf))
    }


    /**
     * Voice-live entry after a passed check. If the cached user has a room_id that is not empty
     * and not "0", for example "100038", it joins that room and returns. For "0" or an empty id it
     * opens the create-room route with type 0. The cached user info must be non-null, because the
     * check ends in !!.
     */
    private fun enterOrCreateRoom() {
        if (UserInfoManager.userInfo?.room_id?.isNotEmpty()!!) {
            if (UserInfoManager.userInfo?.room_id != "0") {
                RoomJoinOpt.joinRoom(this,UserInfoManager.userInfo?.room_id!!)
                return
            }
        }
        PRouter.navigate(this, ARouter.getInstance().build("/liveroom/createRoom").withInt("type", 0))
    }


    /**
     * Opens identity verification with request code 1. onActivityResult reacts to result code 304,
     * not to this request code.
     */
    private fun startIdentityAuth() {
        val intent = Intent(this@TabMenuActivity, IdentityAuthPerActivity::class.java)
        startActivityForResult(intent, 1)
    }

    /**
     * Voice-mode route when voice verification has neither passed nor is pending.
     */
    private fun openUserCenterAuth() {
        PRouter.openPath(this, "/userCenter/identityAuthentication")
    }

    private var homeFragment: HomeFragment? = null

    /**
     * Creates any missing tab fragment, then in one transaction adds home, square, mine and game
     * to contentFrame, each hidden right away. Only one is then shown: home when
     * ConstantCacha.isTabHomeCharge is set, otherwise the square tab. That flag holds whatever
     * value was cached at this point. The later tabHomeSwitch result updates the flag and the room
     * tab's visibility, but it does not switch the fragment.
     */
    private fun initFragments() {
        fragmentManager = supportFragmentManager


        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }

        if (mineFragment == null) {
            mineFragment = MineFragment()
        }

        if (dynamicFragment == null) {
            dynamicFragment = DynamicFragment()
        }
        if (tabGameFragment == null) {
            tabGameFragment = TabGameFragment()
        }

        if (tabCsFragment == null) {
            tabCsFragment = TabCsFragment()
        }


        fragmentManager!!.beginTransaction().apply {
            add(R.id.contentFrame, homeFragment!!, "ListFragment").hide(homeFragment!!)
            add(R.id.contentFrame, dynamicFragment!!, "squareFragment").hide(dynamicFragment!!)
            add(R.id.contentFrame, mineFragment!!, "peopleFragment").hide(mineFragment!!)
            add(R.id.contentFrame, tabGameFragment!!, "gameFragment").hide(tabGameFragment!!)


            if (ConstantCacha.isTabHomeCharge) {
                show(homeFragment!!)
            } else {
                show(dynamicFragment!!)
            }
            commit()
        }


    }


    /**
     * Parses fixed JSON strings into an environment bean, a login model and a user profile, then
     * pushes each into the matching global store. This replaces the IM settings, the login token
     * and user id, and the cached profile all at once.
     */
    private fun loadDebugConfig() {
        var imDevelopBean = JsonUtil.fromJson<IMDevelopBean>(
                "{\n" +
                        "            \"main\": \"http://api.test.example\",\n" +
                        "            \"new_main\": \"http://api.test.example\",\n" +
                        "            \"imSdkAppId\" :0,\n" +
                        "            \"imAccountType\":0,\n" +
                        "            \"imBigGroupID\":\"DeVeLoP\",\n" +
                        "            \"prefix\":\"xxh_\",\n" +
                        "            \"headline_cost\":5000,\n" +
                        "            \"egg_floating_screen_cost\":1000000,\n" +
                        "            \"upload\":\"files.test.example\",\n" +
                        "            \"web_main\": \"https://web.test.example\"\n" +
                        "        }", IMDevelopBean::class.java
        )
        EnvironmentConfig.getInstance().setImDevelopBean(imDevelopBean)
        val loginRespBean = JsonUtil.fromJson<LoginModel>(
                "{\n" +
                        "\t\"token\": \"YOUR_TOKEN\",\n" +
                        "\t\"sig\": \"YOUR_USER_SIG\",\n" +
                        "\t\"user_id\": 10084,\n" +
                        "\t\"room_id\": 0,\n" +
                        "\t\"new\": 0\n" +
                        "}", LoginModel::class.java
        )
        UserInfoManager.updateLoginModel(loginRespBean)

        val userInfoModel = JsonUtil.fromJson<UserInfo>(
                "{\n" +
                        "\t\"face\": \"http:\\/\\/files.test.example\\/im_test\\/img\\/gift_icon\\/1582529948_979.png\",\n" +
                        "\t\"user_role\": 0,\n" +
                        "\t\"check_state\": 1,\n" +
                        "\t\"check_face\": \"http:\\/\\/files.test.example\\/im\\/img\\/avatar\\/100841609125344029.jpg\",\n" +
                        "\t\"code_time\": 0,\n" +
                        "\t\"nickname\": \"test_user\",\n" +
                        "\t\"user_id\": 10084,\n" +
                        "\t\"good_number\": 66666,\n" +
                        "\t\"good_number_state\": 1,\n" +
                        "\t\"mobile\": \"10000000000\",\n" +
                        "\t\"identify_status\": 2,\n" +
                        "\t\"version\": 4300,\n" +
                        "\t\"diamonds\": 938977377,\n" +
                        "\t\"earning\": \"520764.7145\",\n" +
                        "\t\"gender\": 1,\n" +
                        "\t\"age\": 18,\n" +
                        "\t\"birth\": \"\",\n" +
                        "\t\"city\": \"\\u676d\\u5dde\\u5e02\",\n" +
                        "\t\"signature\": \"\\u5566\\u5566\\u5566\\u5566\",\n" +
                        "\t\"system_message\": true,\n" +
                        "\t\"custom_service_qq\": 10000,\n" +
                        "\t\"family_entry_qq\": 10000,\n" +
                        "\t\"download_url\": \"\",\n" +
                        "\t\"room_id\": 100038,\n" +
                        "\t\"room_status\": 0,\n" +
                        "\t\"radio_room_id\": 3000000,\n" +
                        "\t\"radio_room_status\": 1,\n" +
                        "\t\"family_id\": \"\",\n" +
                        "\t\"charm_level\": {\n" +
                        "\t\t\"total\": 980836700,\n" +
                        "\t\t\"suffer\": 19153300,\n" +
                        "\t\t\"grade\": 43\n" +
                        "\t},\n" +
                        "\t\"wealth_level\": {\n" +
                        "\t\t\"total\": 988206920,\n" +
                        "\t\t\"suffer\": 11783080,\n" +
                        "\t\t\"grade\": 43\n" +
                        "\t},\n" +
                        "\t\"seat_frame\": \"http:\\/\\/files.test.example\\/im_test\\/img\\/avatar\\/1583724067_581.png\",\n" +
                        "\t\"effects\": 55,\n" +
                        "\t\"exchange_pwd\": 1,\n" +
                        "\t\"young_pwd\": 0,\n" +
                        "\t\"authorization\": 0,\n" +
                        "\t\"legend_identity\": true,\n" +
                        "\t\"is_pwd\": 1,\n" +
                        "\t\"welfare_url\": \"http:\\/\\/api.test.example\\/html\\/activity\\/welfare.html\",\n" +
                        "\t\"anchor_url\": \"https:\\/\\/web.test.example\\/#\\/apph5\\/center\",\n" +
                        "\t\"legend\": 9,\n" +
                        "\t\"activity_pic\": [],\n" +
                        "\t\"head_img\": \"http:\\/\\/files.test.example\\/im_test\\/img\\/avatar\\/1578209163_632.png\",\n" +
                        "\t\"body_img\": \"http:\\/\\/files.test.example\\/im_test\\/img\\/avatar\\/1578209146_395.png\",\n" +
                        "\t\"seat\": \"\",\n" +
                        "\t\"noble_status\": true,\n" +
                        "\t\"mystery_status\": false,\n" +
                        "\t\"mystery\": 0,\n" +
                        "\t\"rank_id\": 5,\n" +
                        "\t\"noble_name\": \"\\u4faf\\u7235\",\n" +
                        "\t\"medal\": \"http:\\/\\/files.test.example\\/im_test\\/img\\/avatar\\/1583835337_586.png\",\n" +
                        "\t\"effect_svga\": \"\",\n" +
                        "\t\"custome\": \"0\",\n" +
                        "\t\"fans_count\": 9,\n" +
                        "\t\"follower_count\": 17,\n" +
                        "\t\"say_hello\": 0,\n" +
                        "\t\"is_first\": 1,\n" +
                        "\t\"is_frozen_diamonds\": false,\n" +
                        "\t\"is_gift_pack\": false,\n" +
                        "\t\"authorize_status\": true,\n" +
                        "\t\"certification\": 0,\n" +
                        "\t\"certification_send_diamonds\": \"100\"\n" +
                        "}", UserInfo::class.java
        )
        UserInfoManager.updateUserInfo(userInfoModel)

    }


    /**
     * Resets the gift list, copies the login's goodnum_type into App, and starts the sound-state
     * helper. It then asks the view model for its initial data, app config and an update check for
     * this platform. Finally it tags crash reports with the uid and nickname. loginInfo must be
     * non-null here.
     */
    private fun initUserData() {
        giftList = arrayListOf()
        //获取goodnum_type类型
        setGoodNumType()
        roomSoundState.getInstance().init(App.getInstance())

        viewModel.initData();

        viewModel.loadConfig()
        viewModel.checkUpdate(AppConfig.platform.toString())

        CrashReport.putUserData(this, "userInfo", UserInfoManager.loginInfo!!.uid.toString() + " -- " + UserInfoManager.loginInfo!!.nickname)
        CrashReport.setUserId(UserInfoManager.loginInfo!!.uid.toString())

    }


    //进入客服中心界面
    private fun openCustomerService() {
        // Builds the visitor profile for the customer-service chat from the cached user. Only the
        // avatar read uses !!, so userInfo must be loaded before this tab is tapped.
        val info = Information();
        info.setAppkey(EnvironmentConfig.ZC_APPKEY);
        info.setUid(UserInfoManager.userIdtoString);
        info.setUname(UserInfoManager.userName);
        info.setRealname(UserInfoManager.userIdtoString);
        info.setFace(UserInfoManager.userInfo!!.avatar);
        info.setRemark("");
        info.setVisitUrl("官方客服");
        info.setSkillSetId(EnvironmentConfig.ZC_GROUPID);

        // The custom fields carry the user id, the phone brand and model joined with no separator,
        // a platform-and-channel label built from AppConfig, a fixed label, and the fixed value
        // "20".
        val customerFields: MutableMap<String, String> = HashMap()
        customerFields["customField5"] = UserInfoManager.userIdtoString
        customerFields["customField6"] = Utility.getPhoneBrand() + Utility.getPhoneModel()
        customerFields["customField7"] = "平台 ${AppConfig.platform}渠道 ${AppConfig.channel}"
        customerFields["customField8"] = "官方客服"
        customerFields["customField9"] = "20"
        info.setCustomerFields(customerFields)

        CustomerserviceManager.getInstance().startChat(this, info)
    }


    /**
     * Saves the login's goodnum_type in App so the userInfoResult observer can copy it back onto
     * every refreshed profile.
     */
    private fun setGoodNumType() {
        App.goodnum_type = UserInfoManager.loginInfo!!.goodnum_type
    }


    /**
     * Builds a new dialog on every call, so isAdded is false each time and the dialog is always
     * shown. This activity is set as its listener, so the voice or video choice comes back through
     * onVoiceLive or onVideoLive.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    private fun showSecretFragment() {
        val secretFragmentDialog = SecretFragmentDialog()
        if (!secretFragmentDialog.isAdded) {
            secretFragmentDialog.setListener(this)
            secretFragmentDialog.show(fragmentManager!!)
        }
    }


    /**
     * Voice choice: it records the mode and requests auth info. The reply is handled in the
     * authInfoResult observer.
     */
    override fun onVoiceLive() {
        authType = "voice"
        viewModel.getAuthInfo()
    }

    override fun onVideoLive() {
        authType = "video"
        viewModel.getAuthInfo()
    }

    /**
     * The go-live button's action. Asks for microphone and camera access with a readable label for
     * each. Only when both are granted does it open the live-mode dialog. On a denial it shows a
     * toast that permissions are needed to go live and stops there.
     */
    private fun permissionCheck() {
        val permissions = mapOf(
                Pair(Manifest.permission.RECORD_AUDIO, "麦克风权限"),
                Pair(Manifest.permission.CAMERA, "照相机权限")
        )
        permissionHelper.requestPermissions(permissions, object : PermissionCallback {
            override fun onGranted() {
                LogUtil.d("获取文件读取权限成功")

                showSecretFragment()

            }

            override fun onDenied(what: String?, permission: String?) {
                Toast.makeText(this@TabMenuActivity, "需要获取相关权限才能开播", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Confirm-logout dialog. A null message uses CommDialog's default text, and any other message
     * is shown with confirm and cancel buttons. Both variants act the same way: ENSURE calls
     * AppConfig.cancelAll and then logs out through App, and CANCEL does nothing.
     */
    fun showExitDialog(msg: String?) {
        val dialog = CommDialog()
        if (msg == null) {
            dialog.CommDialog(this@TabMenuActivity, null, R.color.color_ff9600) { type ->
                when (type) {
                    CommDialog.Companion.DialogType.ENSURE -> {
                        // 退出登录
                        AppConfig.cancelAll()
                        App.getInstance().onAPPLogOut()
                    }
                    CommDialog.Companion.DialogType.CANCEL -> {
                    }
                }
            }

        } else {
            dialog.CommDialog(this@TabMenuActivity, null, msg, true, R.color.color_ff9600, "确认", "取消") { type ->
                when (type) {
                    CommDialog.Companion.DialogType.ENSURE -> {
                        // 退出登录
                        AppConfig.cancelAll()
                        App.getInstance().onAPPLogOut()
                    }
                    CommDialog.Companion.DialogType.CANCEL -> {
                    }
                }
            }
        }

    }

    /**
     * Routes all five bottom-bar containers to onClick, and the go-live button to permissionCheck.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.layout_room).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_people).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_square).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_game).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_cs).setOnClickListener(this)
        iv_go_live.setOnClickListener { permissionCheck() }
    }

    /**
     * Sets up the immersion bar through its builder as a side effect before returning the layout.
     * This runs every time the base class asks for the layout id.
     */
    override fun requestLayoutId(): Int {

        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        return R.layout.activity_tab_menu

    }


    /**
     * Every server result reaches the screen through these observers. Null payloads are ignored,
     * and most results are only written into the shared App, ConstantCacha or UserInfoManager
     * state that other screens read.
     */
    override fun observeLiveData() {
        // An update result whose code passes HttpFunction.isSuccess is passed to UpdateHelper,
        // which decides whether to prompt.
        viewModel.updateInfo.observe(this, { response ->
            if (response != null) {
                if (HttpFunction.isSuccess(response.code.toString())) {
                    var upDataHelper = UpdateHelper()
                    upDataHelper.startCheck(this, response.data, null)
                }
            }
        })
        // The refreshed profile gets the login-time goodnum_type before it is stored, so a refresh
        // never overwrites the value saved by setGoodNumType. Stored info then dismisses the
        // startup loading dialog 500 ms later.
        viewModel.userInfoResult.observe(this, { userInfoRespBean ->
            if (userInfoRespBean != null) {
                userInfoRespBean.data.goodnum_type = App.goodnum_type
                UserInfoManager.updateUserInfo(userInfoRespBean.data)

                MainThreadHelper.postDelayed(Runnable {
                    LoadingDialog.getInstance().cancelLoadingDialog();
                }, 500L)
            }
        })

        // On a successful gift response, most App gift lists are cleared and refilled. App.pklist
        // and App.specialmultiLick are only appended to. Coin-grab gifts are added to giftList,
        // and every entry in giftList is then copied field by field into a new GiftModel with
        // charge_assign "0" and added to App.giftModels. Because giftList is never cleared, a
        // second response copies the first response's entries again.
        viewModel.getGiftList.observe(this, {
            if (it != null) {
                if (HttpFunction.isSuccess(it.code.toString())) {
                    App.giftModels.clear()
                    App.multiLick.clear()
                    App.nobGift.clear()
                    App.lucklist.clear()
                    App.luxuriouslist.clear()
                    App.speciallist.clear()
                    App.memberlist.clear()
                    App.multiLick.addAll(it.data.multiLick)
                    App.specialmultiLick.addAll(it.data.specialmultiLick)
                    App.nobGift.addAll(it.data.luckyGrabsPrivileges)
                    App.lucklist.addAll(it.data.lucklist)
                    App.pklist.addAll(it.data.pklist)
                    App.luxuriouslist.addAll(it.data.luxuriouslist)
                    App.speciallist.addAll(it.data.speciallist)
                    App.memberlist.addAll(it.data.memberlist)
                    giftList.addAll(it.data.coinGrabs)
                    giftList.forEach {
                        giftModel = GiftModel()
                        giftModel.setCharge_assign("0")
                        giftModel.setCid(it.cid)
                        giftModel.setImg(it.img)
                        giftModel.setPrice(it.price)
                        giftModel.setName(it.name)
                        giftModel.setId(it.id)
                        giftModel.setIs_luck(it.is_luck)
                        giftModel.setMulti_click(it.multi_click)
                        giftModel.setComment(it.comment)
                        giftModel.setSvga(it.svga)
                        App.giftModels.add(giftModel)

                    }
                }
            }
        })
        // Copies only the VIP level into the cached profile, and only when a profile is cached.
        viewModel.nobInfo.observe(this, {
            if (it != null && UserInfoManager.userInfo != null) {
                UserInfoManager.userInfo!!.vip_level = it.data.viplevel.vip_level
            }
        })
        viewModel.announceList.observe(this, {
            if (it != null) {
                App.listAnnounce.clear()
                App.listAnnounce.addAll(it.data)
            }
        })
        // The activity dialog opens only when the response has a url. It also needs either no
        // stored "showDialog" value, or a stored value for which TCUtils.isNewDay returns true.
        viewModel.activeInfo.observe(this, {
            if (it != null && it.data.url != null) {
                val showDialog = SPreferencesTool.getInstance().getString(this@TabMenuActivity, "showDialog")

                if (showDialog != null) {
                    if (TCUtils.isNewDay(showDialog)) {
                        DialogActive(this@TabMenuActivity, it.data)
                    }
                } else {
                    DialogActive(this@TabMenuActivity, it.data)
                }
            }
        })
        // Routes the auth reply for the chosen mode. Video mode: authstatus "1" or "2" marks the
        // login as authorised and calls loadAuthInfo, which requests live-room creation; any other
        // value starts identity verification. Voice mode: yy_authstatus 1 enters or creates the
        // room, 2 shows a toast saying verification is in progress, and any other value opens the
        // user-centre verification page.
        viewModel.authInfoResult.observe(this, {
            if (it != null) {
                if (authType == "video") {
                    if ("1" == it.data.authstatus) {
                        UserInfoManager.loginInfo!!.isAuth = true
                        loadAuthInfo()
                    } else if ("2" == it.data.authstatus) {
                        UserInfoManager.loginInfo!!.isAuth = true
                        loadAuthInfo()
                    } else {
                        startIdentityAuth()
                    }
                } else {
                    if (1 == it.data.yy_authstatus) {
                        enterOrCreateRoom()
                    } else if (2 == it.data.yy_authstatus) {
                        Toast.makeText(this@TabMenuActivity, "认证中，请稍后再试", Toast.LENGTH_SHORT).show()
                    } else {
                        openUserCenterAuth()
                    }
                }
            }
        })
        // Reply to createLiveRoom: it opens the broadcaster screen with the returned room id as a
        // string.
        viewModel.avRoomInfo.observe(this, {
            if (it != null) {
                LiverLiveActivity.startToLiverLive(this, it.data.avRoomId.toString())
            }
        })

        viewModel.firstChangeInfo.observe(this, {

            // The recharge flag is the inverse of isPotential. For example, isPotential true
            // stores isReCharge false.
            ConstantCacha.isReCharge = !it.isPotential
        })

        viewModel.xbChargeSwitch.observe(this, {
            ConstantCacha.isXBCharge = it.isSwitchs
        })

        // Stores the home-tab switch and shows or hides the room tab to match. It does not change
        // which fragment is visible.
        startVm.tabHomeSwitch.observe(this, {
            ConstantCacha.isTabHomeCharge = it.isSwitchs

            if (ConstantCacha.isTabHomeCharge) {
                findViewById<LinearLayout>(R.id.layout_room).setVisibility(View.VISIBLE)
            } else {
                findViewById<LinearLayout>(R.id.layout_room).setVisibility(View.GONE)
            }
        })


        // Blocks emulators only when the server disallows them and EmulatorDetectUtil also detects
        // one. The tip dialog's confirm button opens the login screen and finishes this activity.
        viewModel.emulatorAllowed.observe(this, {
            if (!it && EmulatorDetectUtil.isEmulator(this)) {
                CommonTipDialog.newInstance("提示", "检测到您正在使用模拟器，请用手机登录", false, "确定")
                        .setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                            override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                val loginIntent = Intent(activityContext, LoginActivity::class.java);
                                startActivity(loginIntent)
                                finish()
                            }
                        }).show(supportFM)


            }

        })
        // Room actions from the mini-room view model. DELETE_GROUP shows a room-closed dialog with
        // the host's icon, but only while AudioRoomManager still has a session. The session must
        // be a ChatRoomInfo for the cast to work. INVITE_TO_MIC shows a notice that the user has
        // been put on the mic.
        miniRoomVm.actionMsg.observe(this, Observer {

            if (it.action==MsgType.DELETE_GROUP.value){
                if (AudioRoomManager.roomSession != null) {
                    val roomSession = AudioRoomManager.roomSession as ChatRoomInfo
                    RoomClosedDialog(roomSession.joinChatBean.host_info.icon).show(supportFragmentManager)
                }

            }else if(it.action==MsgType.INVITE_TO_MIC.value){
                CommonDialogBuild()
                        .setTitle("提示")
                        .setContent( "你已被抱上麦，快去聊天吧")
                        .setContext(this)
                        .setCancelText( "取消")
                        .setConfirmText( "确定")
                        .build()
                        .show()
            }

        })

    }


    override fun onActivityCreateStart() {
        VmBinding.bindVm(this)
        super.onActivityCreateStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 304 is treated as a finished verification, whatever the request code. It
        // shows the loading dialog, resets App.cryptCode to 0, marks the login as authorised and
        // moves on to live-room creation.
        if (resultCode == 304) {
            LoadingDialog.getInstance().showLoadingDialog(this)
            App.cryptCode = 0
            UserInfoManager.loginInfo!!.isAuth = true
            loadAuthInfo()
        }
    }


    /**
     * Each tab resets all tab icons, switches fragments, and then applies its own highlight icon
     * and colour. The guard reads isSelected on the tab container, which switchTab sets for the
     * tab it shows, so tapping the current tab again does nothing. The customer-service tab does not switch fragments; it opens the chat screen.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_room -> {
                if (!layout_room.isSelected) {
                    resetTabIcons()
                    switchTab(R.id.layout_room)

                    homeWebp.setImageResource(R.drawable.tab_live_normal)
                    iv_tab_room.setTextColor(ContextCompat.getColor(this, R.color.color_FF4D78))
                }
            }

            R.id.layout_people -> {
                if (!layout_people.isSelected) {
                    resetTabIcons()
                    switchTab(R.id.layout_people)
                    meWebp.setImageResource(R.drawable.tab_mine_normal)

                    iv_tab_me.setTextColor(ContextCompat.getColor(this, R.color.color_FF835))

                }
            }

            R.id.layout_square -> {

                if (!layout_square.isSelected) {
                    resetTabIcons()
                    switchTab(R.id.layout_square)
                    iv_tab_square.setTextColor(ContextCompat.getColor(this, R.color.color_E466FF))

                    iv_square.setImageResource(R.drawable.tab_square_normal)

                }
            }


            R.id.layout_game -> {

                if (!layout_game.isSelected) {
                    resetTabIcons()
                    switchTab(R.id.layout_game)
                    iv_tab_game.setTextColor(ContextCompat.getColor(this, R.color.color_42D379))
                    iv_game.setImageResource(R.drawable.tab_game_normal)

                }
            }


            R.id.layout_cs -> {

                    openCustomerService()

            }
            else -> {

            }
        }
    }

    /**
     * Hides every tab fragment and shows the one for the given container id, all in one
     * transaction. A missing fragment is created and added. An existing one gets a direct onResume
     * call before being shown, because hide and show do not move a fragment through its lifecycle.
     * Fragments added here have no tag, unlike those added in initFragments.
     */
    private fun switchTab(index: Int) {
        listOf(layout_room, layout_people, layout_square, layout_game).forEach { it.isSelected = it.id == index }
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        hideAllFragments(fragmentTransaction)
        when (index) {

            R.id.layout_cs -> {
                if (tabCsFragment == null) {
                    tabCsFragment = TabCsFragment()
                    fragmentTransaction.add(R.id.contentFrame, tabCsFragment!!)
                } else {
                    tabCsFragment!!.onResume()
                    fragmentTransaction.show(tabCsFragment!!)
                }
            }

            R.id.layout_game -> {
                if (tabGameFragment == null) {
                    tabGameFragment = TabGameFragment()
                    fragmentTransaction.add(R.id.contentFrame, tabGameFragment!!)
                } else {
                    tabGameFragment!!.onResume()
                    fragmentTransaction.show(tabGameFragment!!)
                }
            }

            R.id.layout_people -> {
                if (mineFragment == null) {
                    mineFragment = MineFragment()
                    fragmentTransaction.add(R.id.contentFrame, mineFragment!!)
                } else {
                    mineFragment!!.onResume()
                    fragmentTransaction.show(mineFragment!!)
                }
            }
            R.id.layout_room -> {
                if (homeFragment == null) {
                    homeFragment = HomeFragment()
                    fragmentTransaction.add(R.id.contentFrame, homeFragment!!)
                } else {
                    homeFragment!!.onResume()
                    fragmentTransaction.show(homeFragment!!)
                }
            }

            R.id.layout_square -> {
                if (dynamicFragment == null) {
                    dynamicFragment = DynamicFragment()
                    fragmentTransaction.add(R.id.contentFrame, dynamicFragment!!)
                } else {
                    dynamicFragment!!.onResume()
                    fragmentTransaction.show(dynamicFragment!!)
                }
            }
        }
        fragmentTransaction.commit()
    }

    // 隐藏所有Fragment
    private fun hideAllFragments(fragmentTransaction: FragmentTransaction) {
        fragmentTransaction.hide(homeFragment!!)
        fragmentTransaction.hide(mineFragment!!)
        fragmentTransaction.hide(dynamicFragment!!)
        fragmentTransaction.hide(tabGameFragment!!)
        fragmentTransaction.hide(tabCsFragment!!)
    }


    /**
     * Login callback for the IM engine. Only success acts: it joins the group. Errors are only
     * logged. Registration happens in initImSdk and is removed in onDestroy.
     */
    private val timCallBack = object : TIMCallBack {
        override fun onError(code: Int, desc: String) {
            LogUtil.tag("IMLOG:  ").d("onimLoginError responce")

        }

        override fun onSuccess() {
            //im登录成功
            LogUtil.tag("IMLOG:  ").d("onimLoginSuccess responce")
            ImEngine.getInstance().joinGroup()

        }
    }


    /** The big group the IM engine was started with; onResume listens to its messages. */
    private var imBigGroupId = EnvironmentConfig.IMSDK_BIGGROUDID

    /**
     * The user's big_group_id is used unless it is empty or no user info is cached yet, in which
     * case the environment default is used. The login's defaultImSdkAppId is used unless it is null
     * or 0; for example, 0 falls back to EnvironmentConfig.IMSDK_APPID parsed as an Int.
     */
    fun initImSdk() {
        // 用户没有配置时使用环境默认的 IM appId 和大群 id
        val sdkConfig = object : SocketConfig(
                UserInfoManager.userInfo?.big_group_id.orEmpty().ifEmpty { EnvironmentConfig.IMSDK_BIGGROUDID },
                UserInfoManager.loginInfo?.defaultImSdkAppId?.takeIf { it != 0 } ?: EnvironmentConfig.IMSDK_APPID.toInt()) {}
        val userinfoProvider = object : SimpleSocketUserInfoProvider() {}
        ImEngine.getInstance().init(sdkConfig, userinfoProvider)
        imBigGroupId = sdkConfig.bigGroupId
        ImEngine.getInstance().registerLoginCallback(timCallBack, true)
    }

    /**
     * Room group messages need no handling on this screen.
     */
    override fun onReceiveRoomGroupMsg(type: Int, content: String?, timUserProfile: TIMUserProfile?, mRoomid: String?) {
    }

    /**
     * Handles big-group system messages. Text containing "|" or text that is not Base64 is
     * dropped. The rest is decoded as UTF-8 JSON with a "type" and a "msgBody", where msgBody is
     * itself a JSON string. A force-offline message for this user, matched after removing the IM
     * prefix from its uid, shows a ban notice when its type is "0" and an offline notice when it
     * is "2"; other values are ignored. A log message whose uid equals the user id with the IM
     * prefix added uploads the app log. Malformed JSON is printed and otherwise ignored.
     */
    override fun onReceiveRoomSystemMsg(msg: String, groupId: String?) {
        if(msg.contains("|")){
            return
        }
        if (!Base64Utils.isBase64(msg)) return
        val decoded = Base64Utils.decode(msg)
        var json: String? = null
        try {
            json = String(decoded, Charset.forName("UTF-8"))
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }

        try {
            val jsonObject = JSONObject(json)
            val type = jsonObject.optString("type")
            val msgBody = jsonObject.optString("msgBody")
            when (type) {
                "normal_forceOffline" -> {
                    val body = JSONObject(msgBody)
                    val uid = body.optString("uid")
                    val offlineType = body.optString("type")
                    val contents = body.optString("contents")

                    if (com.galmeto.base.utils.TCUtils.delImPrefixForString(uid) == UserInfoManager.userIdtoString) {
                        if (offlineType == "0") {
                            showOfflineDialog("封号提示", contents)
                        } else if (offlineType == "2") {
                            showOfflineDialog("下线提示", contents)
                        }
                    }

                }
                "normal_UPLOG" -> {   //日志收集
                    val body = JSONObject(msgBody)
                    val uid = body.optString("uid")
                    var loglevel = body.optString("type")

                    if (uid == com.galmeto.base.utils.TCUtils.addImPrefix(UserInfoManager.userIdtoString)) {
                        KdingCosManager.uploadLog(application, UserInfoManager.userIdtoString)
                    }

                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }

    }

    /**
     * Group deletion events are ignored here. Room closure arrives through miniRoomVm.actionMsg
     * instead.
     */
    override fun onGroupDelete(groupId: String?, senderId: String?) {
    }

    /**
     * Requests live-room creation only for an authorised login. The reply arrives in the
     * avRoomInfo observer, which opens the broadcaster screen.
     */
    fun loadAuthInfo() {
        if (UserInfoManager.loginInfo != null && UserInfoManager.loginInfo!!.isAuth) {
            viewModel.createLiveRoom()
        }
    }


    /**
     * On every return to the foreground it registers for the big group the IM engine was started
     * with (the user's big_group_id, else the environment's) and joins it again. It also refreshes
     * the user info, the switches and the home-tab switch, so those observers run each time.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.getName())
        super.onResume()
        ImEngine.getInstance().setChatRoomListener(imBigGroupId, this)
        ImEngine.getInstance().joinGroup()
        viewModel.refreshUserInfo()
        viewModel.refreshSwitches()
        startVm.loadTabHomeSwitch()

        NBSAppInstrumentation.activityResumeEndIns();

    }



    /**
     * Logs the user out first, passing false to onAPPLogOut, and then shows the notice. Its cancel
     * label is empty and its callback does nothing.
     */
    private fun showOfflineDialog(title: String, message: String) {
        App.getInstance().onAPPLogOut(false)
        CommDialog().CommDialog(this@TabMenuActivity, title, message, true, R.color.color_ff9600, "确认", "") {

        }
    }


    /**
     * Undoes the startup work: it leaves the group, logs out of IM, unregisters the login
     * callback, takes the chat helper service out of the foreground, removes the floating view,
     * closes any audio room and stops watching room status.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImEngine.getInstance().quitGroup()

        ImEngine.getInstance().logout()
        ImEngine.getInstance().registerLoginCallback(timCallBack, false);

        val service = ChattingLib.obtainChatHelper(application, true)
        service?.stopForeground(true)
        FloatingView.get().remove();
        AudioRoomManager.closeRoom()

        AudioRoomManager.removeMonitor(this);
        unregisterReceiver(exitReceiver)
    }


    /**
     * Back sends the user to the home screen instead of finishing this activity, so the IM session
     * and any audio room stay alive. Returning true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TabMenuActivity::class.java.name)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMinimizeWindow() {
        showFloatingWindow()
    }

    /**
     * When a room closes, the music stops and the floating view goes away. The chat service's
     * foreground notification is removed and then posted again as a new notification with id 111.
     */
    override fun onCloseRoom() {

        MusicManager.getInstance().stop()
        FloatingView.get().remove()

        val service = ChattingLib.obtainChatHelper(application, true)
        if (service != null) {
            service.stopForeground(true)
            service.startForeground(111, service.buildNotification())
        }
    }

    /**
     * Shows a draggable bubble in the bottom-right corner, with a 13 px left margin and a 300 px
     * bottom margin, filled from the current room session. AudioRoomManager.roomSession must be a
     * non-null ChatRoomInfo, or the cast throws. Tapping the bubble rejoins the room. Its close
     * button leaves the room through the view model, closes it and removes the bubble.
     */
    private fun showFloatingWindow() {
        FloatingView.get().customView(R.layout.main_view_chatting_float).add()
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        params.gravity = Gravity.BOTTOM or Gravity.END;
        params.setMargins(13, params.topMargin, params.rightMargin, 300);
        FloatingView.get().layoutParams(params)
        val roomSession = AudioRoomManager.roomSession as ChatRoomInfo
        ImgUtil.loadImage(applicationContext, roomSession.joinChatBean.host_info.icon ?: "", FloatingView.get().view.findViewById<ImageView>(R.id.icon));
        FloatingView.get().view.findViewById<TextView>(R.id.chatting_name).text = roomSession.joinChatBean.host_info.name

        // The room's good number is shown, with its badge icon, when it is non-zero. For example,
        // 8888 is shown with the badge, while 0 falls back to the plain room_id with no icon.
        val roomId = if (roomSession.joinChatBean.host_info.room_good_number == 0) roomSession.room_id else roomSession.joinChatBean.host_info.room_good_number

        FloatingView.get().view.findViewById<TextView>(R.id.chatting_room_id).text = roomId.toString()

        FloatingView.get().view.findViewById<TextView>(R.id.chatting_room_id).setCompoundDrawablesWithIntrinsicBounds(
                if (roomSession.joinChatBean.host_info.room_good_number == 0) 0 else R.drawable.base_icon_liang, 0, 0, 0)

        FloatingView.get().view.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            miniRoomVm.leaveRoom()
            AudioRoomManager.closeRoom()
            FloatingView.get().remove()
        }

        FloatingView.get().listener(object : MagnetViewListener {
            override fun onClick(magnetView: FloatingMagnetView?) {
                RoomJoinOpt.joinRoom(this@TabMenuActivity, roomSession.roomId)
            }

            override fun onRemove(magnetView: FloatingMagnetView?) {}
        })
    }

    /**
     * When a minimised room is reopened, the bubble is removed so it does not sit over the room
     * screen.
     */
    override fun onResumeFromMin(roomSession: RoomSession) {
        FloatingView.get().remove()
    }

    /**
     * A new room session makes the current bubble outdated, so it is removed.
     */
    override fun onRoomSessionChange(roomSession: RoomSession) {
        FloatingView.get().remove()
    }

    /**
     * The start, restart and stop overrides only pass lifecycle timing to the tracing agent around
     * the base calls.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.getName());
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.getName());
        super.onStop()
    }

    /** Registered in initView for the "<package>.EXIT" broadcast, unregistered in onDestroy. */
    private val exitReceiver = ExitBroadcastRecevier()

    /**
     * On any broadcast it shows the default logout confirmation through showExitDialog(null).
     */
    inner class ExitBroadcastRecevier : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showExitDialog(null)
        }
    }
}
