/*
 * Runs the launch screen: it animates a splash list and shows an optional boot advert, then either
 * goes straight to the main tab screen or reveals the login controls. It also runs the one-tap
 * OAuth, code and third-party login flows. The view model reports its results through LiveData
 * observers registered in observeLiveData. The boot and login-state observers each set a flag and
 * call onSplashTimeout, so the advert countdown starts only once both have arrived. When the
 * countdown finishes, hideSplashViews picks the exit path, and a spider probe supplies the host
 * URL used before config is fetched.
 */
package com.calrovel.live.outroom.start

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.base.cons.RouterConstant

import com.kding.spider.SpiderBuilder
import com.kding.spider.SpiderDoc
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.phone.live.phonelogin.ConfigUtils
import com.phone.live.phonelogin.OauthManager
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.share.Platform
import com.quararen.share.UAuthListener
import com.quararen.share.ULoginBean
import com.quararen.share.UShare
import com.quararen.ut.AppCache
import com.calrovel.live.R
import com.calrovel.live.activity.LoginSendCodeActivity
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.login.LoginActivity
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CountDownView
import com.calrovel.live.view.scrollview.ScollLinearLayoutManager
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.BootModel
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.PermissionHelper
import com.galmeto.base.utils.ChannelUtil
import com.galmeto.update.UpdateHelper
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.dialog.LoadingDialog
import com.quararen.base.helper.UserInfoManager
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_start.*

@NBSInstrumented
@Route(path = RouterConstant.Login.loginPath)
class StartActivity : BaseActivity<StartViewModel>(),View.OnClickListener, SpiderBuilder.SpiderCallback{


    // Tracing handle declared for the instrumentation hooks; nothing in this class reads or writes
    // it.
    var traceUnit: NBSTraceUnit? = null

    // Created lazily by showPermissionTip and reused, so repeated taps never build a second
    // dialog.
    private var permissionTipDialog :PermissionTipDialog?=null

    // Set only when the boot response carries a non-empty image; null means there is no advert to
    // count down, so showSplashAd hides the splash views at once.
    private var bootModel: BootModel? = null
    // Taken from the "edit" intent extra; any value other than "1", including the "0" default,
    // gives the welcome view the start_bg background.
    private var edit = "0"

    // True once the boot response has arrived, with or without an image.
    private var bootAd = false
    // True once the login-state value has arrived, even a null one; showSplashAd waits for this
    // flag and bootAd together.
    private var loginStateIn = false
    // Assigned just before the Wechat authorization starts and passed to thirdPartyLogin, so it is
    // only read after that assignment.
    private lateinit var referer: String
    // True when the login state reports an existing login; it makes hideSplashViews go to the main
    // screen instead of showing the login controls.
    private var loggedIn = false
    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        mRecyclerView.adapter = SplashAdapter(this)
        mRecyclerView.layoutManager =  ScollLinearLayoutManager(this)
        // Scrolls toward position Int.MAX_VALUE / 2 (1073741823) so the splash list has a long run
        // to animate through; how far it really moves depends on SplashAdapter's item count and
        // ScollLinearLayoutManager.
        mRecyclerView.smoothScrollToPosition(Int.MAX_VALUE / 2)
        mRecyclerView.smoothScrollToPosition(Int.MAX_VALUE / 2)
        intent.getStringExtra("edit")?.let {
            edit = it
        }
        if (edit != "1") {
            welcome.setBackgroundResource(R.drawable.start_bg)
        }
        cdv_time.setOnClickListener(this)
        iv_skip_imgs.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        tvSwitchBuild.setOnClickListener(this)

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
        // Reads "timerCount" from the preferences keyed by the current user id and stores it
        // globally in App.roomalrWatchTime.
        App.roomalrWatchTime = SharedPreferencesTool.getString(this, UserInfoManager.userIdtoString, "timerCount")

        onPostInit()

        // When the "cleannetread" flag in the "cleannet" preferences is still false, the tip
        // dialog asks for consent. Otherwise the consent checkbox starts selected, which is what
        // lets the login buttons proceed.
        if (!SharedPreferencesTool.getBoolean(this, "cleannet", "cleannetread", false)) {
            showPermissionTip()
        }else {
            ivCheck.isSelected = true
        }

        // Kicks off the view model's loading; the results come back through the observers in
        // observeLiveData.
        viewModel.initData()
        viewModel.startFetch()

    }

    // Acts only after both the boot and login-state results are in, whichever arrived second. With
    // an advert, it starts the countdown, whose finish listener later calls hideSplashViews;
    // without one, it calls hideSplashViews directly.
    private fun showSplashAd(){
        if (bootAd && loginStateIn){
            if (bootModel!=null){
                cdv_time.visibility = View.VISIBLE
                iv_skip_imgs.visibility = View.VISIBLE
                cdv_time.start()
            }else{
                hideSplashViews()
            }
        }

    }

    // Ends the splash phase. A user who is already logged in gets a loading dialog and goes to the
    // main screen; anyone else just loses the welcome image, which exposes the login options
    // beneath it. The skip and countdown views are hidden in both cases.
    private fun hideSplashViews(){
        if (loggedIn){
            LoadingDialog.getInstance().showLoadingDialog(this)
            navigateToMain()
        }else{
            welcome.visibility = View.GONE
        }
        iv_skip_imgs.visibility = View.GONE
        cdv_time.visibility = View.GONE
    }

    private fun navigateToMain(){
        // Replaces the activity's own intent property rather than a local value, so later reads of
        // intent return this Intent.
        intent = Intent(this, TabMenuActivity::class.java)
        startActivity(intent)
        // Cancels the loading dialog opened by a login or splash path before this activity
        // finishes.
        LoadingDialog.getInstance().cancelLoadingDialog()
        finish()
    }

    override fun observeLiveData() {
        viewModel.getUpdateLiveData().observe(this, Observer { response ->
            if (response != null) {
                // The update check runs only when the response code counts as success; any other
                // code is ignored.
                if (HttpFunction.isSuccess(response.code.toString())) {
                    val updateHelper = UpdateHelper()
                    updateHelper.startCheck(this@StartActivity, response.data, null)
                }
            }
        })
        viewModel.getBootLiveData().observe(this, Observer { response ->
            if (response != null) {
                // The flag is set for any non-null response, so an advert without an image still
                // unblocks showSplashAd, which then hides the splash views because bootModel stays
                // null.
                bootAd  = true
                if (!TextUtils.isEmpty(response.data.img)) {
                    bootModel = response.data
                    welcome.visibility = View.VISIBLE
                    ImageLoader.with(this)
                            .load(response.data.img)
                            .into(welcome)
                    // Tapping the advert opens its href in WebActivity with the advert title. It
                    // reuses the "msgBanner" bundle key that the agreement links use.
                    if (response.data.href.isNotEmpty()) {
                        welcome.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                NBSActionInstrumentation.onClickEventEnter(v, this)
                                val model = WebTransportModel()
                                model.url = response.data.href
                                model.title = response.data.title
                                intent = Intent(this@StartActivity, WebActivity::class.java)
                                val bundle = Bundle()
                                bundle.putSerializable("msgBanner", model)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                NBSActionInstrumentation.onClickEventExit()
                            }
                        })
                    }
                }
            }
            // Runs even when the response is null; bootAd stays false then, so showSplashAd does
            // nothing.
            onSplashTimeout()

        })
        // true marks an existing login for hideSplashViews. false starts an automatic login with
        // the configured login type. null only sets loginStateIn and never calls onSplashTimeout.
        viewModel.getLoginStateLiveData().observe(this, Observer { value ->
            loginStateIn = true
            if (value!=null){
                if (value){
                    loggedIn = value
                }else {
                    viewModel.autoLogin(AppConfig.loginType.toString())
                }
                onSplashTimeout()
            }

        })
        viewModel.getAutoLoginLiveData().observe(this, Observer { response ->
            if (response != null) {
                // A successful auto-login stores the login model and leaves for the main screen. A
                // failure shows the server message and dismisses the loading dialog.
                if (HttpFunction.isSuccess(response.code.toString())) {
                    App.havesendgrab = response.data.isHavesendgrab
                    UserInfoManager.updateLoginModel(response.data)
                    enterMainActivity()
                } else {
                    ToastUtils.show(applicationContext, response.message)
                    LoadingDialog.getInstance().cancelLoadingDialog()
                }
            }

        })
        // Handles the result of the third-party login. Success records the agent and grab flags,
        // stores the model and opens the main screen. On failure, any message containing "account"
        // is replaced by a fixed prompt to enter a correct account.
        viewModel.getLoginLiveData().observe(this, Observer { response ->
            if (response != null) {
                if (HttpFunction.isSuccess(response.code.toString())) {
                    App.isUnionHost = response.data.isIsagent
                    App.havesendgrab = response.data.isHavesendgrab
                    UserInfoManager.updateLoginModel(response.data)
                    enterMainActivity()
                } else {
                    LoadingDialog.getInstance().cancelLoadingDialog()
                    if (response.message.contains("account")) {
                        ToastUtils.show(applicationContext, "请输入正确的账号!")
                    } else {
                        ToastUtils.show(applicationContext, response.message)
                    }
                }
            }

        })
        // A config failure starts a new spider probe, which looks for a host and fetches config
        // again.
        viewModel.getConfigErrorLiveData().observe(this, Observer {
            LogUtil.d("MAY--getConfigErrorLiveData")
            startSpiderCheck()
        })

        viewModel.getSwitchLiveData().observe(this, Observer {
            ConstantCacha.isTabHomeCharge = it.isSwitchs
        })

    }

    override fun requestLayoutId(): Int = R.layout.activity_start

    // Registers the click and countdown listeners. Several of these were already set in initView;
    // setting them again just replaces them with the same handler.
    override fun setViewData(savedInstanceState: Bundle?) {
        ll_login_phone.setOnClickListener(this)
        ll_login_wx.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        iv_skip_imgs.setOnClickListener(this)
        tvSwitchBuild.setOnClickListener(this)
        ivCheck.setOnClickListener(this)
        // When the countdown finishes, hideSplashViews runs; this is the only path from the advert
        // to the next screen.
        cdv_time.setAddCountDownListener(object : CountDownView.OnCountDownFinishListener {
            override fun onFinish() {
                onCountDownFinish()
            }
        })

    }

    private fun onSplashTimeout(){
        showSplashAd()
    }

    private fun onCountDownFinish(){
        hideSplashViews()
    }

    // Requests the INTERNET permission with a label for the prompt. All three outcome callbacks
    // are empty, so the result changes nothing here.
    private fun permissionCheck(){
        permissionHelper.request(
                mapOf(Pair(Manifest.permission.INTERNET, "网络权限")),
                object : PermissionHelper.CallBack {
                    override fun onDenied() {
                    }

                    override fun onNeverAsk() {
                    }

                    override fun onSuccess() {
                    }
                }
        )
    }

    private fun showPermissionTip(){
        // The dialog is shown only if it is not already attached, which keeps several taps from
        // stacking copies.
        if (permissionTipDialog==null){
            permissionTipDialog = PermissionTipDialog.newInstance()
        }
        if (!permissionTipDialog!!.isAdded){
            permissionTipDialog?.show(supportFragmentManager,"permissionTipDialog")
            permissionTipDialog?.setOnClickConfirmListener(object : PermissionTipDialog.OnClickConfirmListener{
                override fun onConfirm() {
                    // Confirming in the dialog counts as accepting the agreement, so the checkbox
                    // is selected before the permission request.
                    ivCheck.isSelected = true
                    doPermissionCheck()
                }

            })
        }

    }

    private fun doPermissionCheck(){
        permissionCheck()
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        when (v.id) {
            R.id.btn_user_agreement -> {
                val model = WebTransportModel()
                // Builds the agreement URL by appending the install channel as the "tune" query
                // parameter; the privacy link below works the same way.
                model.url = WebUrlConfig.getLanprotocolsc() + "?tune=" + ChannelUtil.getChannel(AppCache.getContext())
                model.title = "用户协议"
                if (model.url.isNotEmpty()) {
                    val intent = Intent(this, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.btn_user_private -> {
                val model = WebTransportModel()
                model.url = WebUrlConfig.getPrivacysc() + "?tune=" + ChannelUtil.getChannel(AppCache.getContext())
                model.title = "隐私声明"
                if (model.url.isNotEmpty()) {
                    val intent = Intent(this, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("msgBanner", model)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            R.id.ivCheck -> {
                ivCheck.isSelected = !ivCheck.isSelected
            }
            R.id.ll_login_wx -> {
                // Both login buttons need the consent checkbox selected. Otherwise they reopen the
                // tip dialog and do nothing else.
                if (ivCheck.isSelected){
                    LoadingDialog.getInstance().showLoadingDialog(this)
                    referer = "weixin"
                    authorizeThirdParty(Platform.Wechat)
                }else{
                    showPermissionTip()
                }

            }
            R.id.ll_login_phone -> {
                if (ivCheck.isSelected){
                    loginWithOauth()
                }else{
                    showPermissionTip()
                }

            }
            // Skipping goes through the countdown view's skip, so the exit should go through the
            // same finish listener as a natural timeout.
            R.id.iv_skip_imgs -> cdv_time.skip()
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    // Shows a loading dialog, then hands control to OauthManager. Choosing code login opens the
    // code screen, choosing another method or any OAuth failure opens LoginActivity, and a token
    // goes to loginWithToken. The dialog is cancelled on every branch except the token path.
    private fun loginWithOauth(){
        LoadingDialog.getInstance().showLoadingDialog(this)
        OauthManager.getInstance().login(this, 4, object : ConfigUtils.OtherLoginCallBack{
            override fun onCodeLogin() {
                LoadingDialog.getInstance().cancelLoadingDialog()
                val intent = Intent(this@StartActivity, LoginSendCodeActivity::class.java)
                startActivity(intent)
            }

            override fun onOtherLogin() {
                LoadingDialog.getInstance().cancelLoadingDialog()
                val intent = Intent(activityContext, LoginActivity::class.java)
                startActivity(intent)
            }

        }, object : OauthManager.OauthCallBack{
            override fun onFailure(errorCode: Int, errorInfo: String?) {
                LoadingDialog.getInstance().cancelLoadingDialog()
                // Overwrites the activity's intent property, as navigateToMain does.
                intent = Intent(this@StartActivity, LoginActivity::class.java)
                startActivity(intent)
            }

            override fun onSuccess(token: String) {
                loginWithToken("YOUR_APP_ID","YOUR_APP_KEY",token)
            }
        })

    }

    // Passes the token, the app id and key, and the device IMEI to the view model's OAuth login.
    private fun loginWithToken(appid: String, appkey: String, token: String) {
        viewModel.oauthLogin(appid,appkey, token, App.imei)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to UShare so third-party authorization callbacks can finish.
        UShare.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 拉起第三方登录授权页面
     */
    private fun authorizeThirdParty(share_platform: Platform) {
        // Clears any stored authorization for the platform before asking again. Its callbacks are
        // empty, and the authorize call below is made straight away without waiting for it.
        UShare.deleteAuth(activityContext, share_platform, object : UAuthListener {
            override fun onComplete(bean: ULoginBean?) {
            }

            override fun onError(errorCode: Int, errorInfo: String?) {
            }
        })
        UShare.authorize(activityContext, share_platform, object : UAuthListener {
            override fun onComplete(bean: ULoginBean?) {
                // Only a non-null result moves on to fetch the user profile. A null result leaves
                // the loading dialog open.
                if (bean != null) {
                    loginByPlatform(share_platform)
                }
            }

            override fun onError(errorCode: Int, errorInfo: String?) {
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
    }

    private fun loginByPlatform(share_platform: Platform) {
        UShare.getUserInfo(activityContext, share_platform, object : UAuthListener {
            override fun onComplete(bean: ULoginBean?) {
                if (bean != null) {
                    // Wechat sends the unionid as the user id. QQ sends the openid with its first
                    // four characters removed when it has at least four, so a ten-character openid
                    // becomes six characters. Any other platform sends nothing.
                    when (share_platform) {
                        Platform.Wechat -> {
                            viewModel.thirdPartyLogin(referer,bean.name, bean.headimgurl, bean.sex, App.imei, bean.unionid)
                        }
                        Platform.QQ -> {
                            var openid = bean.openid
                            if (openid.length >= 4) {
                                openid = openid.substring(4)
                            }
                            viewModel.thirdPartyLogin(referer,bean.name, bean.headimgurl, bean.sex, App.imei, openid)
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onError(errorCode: Int, errorInfo: String?) {
                LoadingDialog.getInstance().cancelLoadingDialog()
            }
        })
    }

    private fun startSpiderCheck(){
        startSpider()
    }

    // Makes sure only the first successful spider result sets the host and fetches config; later
    // successes are ignored.
    private var hasCallConfig = false
    private fun startSpider(){
        // Probes the fixed URL with a 3000 ms timeout, naming the app by its package suffix. The
        // result arrives in onSuccess or onError below.
        SpiderBuilder().timeout(3000).appName(getPackageSuffix())
                .callback(this).url("https://spider.example/README.md").start()
    }

    // Drops the first four characters of the package name, then removes every dot; "com.abc.def"
    // gives "abc.def" and then "abcdef".
    private fun getPackageSuffix():String{
        var packages = AppCache.getContext().packageName
        val subPackages = packages.substring(4)
        return subPackages.replace(".","")

    }

    // A spider failure is reported to the view model only when user info is present; otherwise it
    // is ignored.
    override fun onError(exception: Exception?) {
       if (UserInfoManager.getUserInfo()!=null){
           LogUtil.d("MAY--onError")
           viewModel.handleConfigError()
       }
    }

    override fun onSuccess(url: String?, spiderDoc: SpiderDoc?) {
            if (!hasCallConfig){
                // Stores the URL the spider reports as the global host before fetchConfig runs, so
                // the config request uses that host.
                EnvironmentConfig.HOST_CONFIG = url
                viewModel.fetchConfig()
                LogUtil.d("MAY--onSuccess")
                hasCallConfig = true
            }
    }

    private fun enterMainActivity(){
        navigateToMain()
    }

    private fun onPostInit(){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override calls its tracing hooks around the super call: the begin hook
        // before it and the end hook after it.
        NBSTraceEngine.startTracing(StartActivity::class.java.name);

        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StartActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StartActivity::class.java.name);

        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StartActivity::class.java.name);

        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StartActivity::class.java.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();

    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StartActivity::class.java.name);
        super.onStop()
    }

}
