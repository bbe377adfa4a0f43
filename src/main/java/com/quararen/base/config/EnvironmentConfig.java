/*
 * Holds the app's API base URLs and IM develop settings in one lazily built instance. The
 * constructor reads the develop config JSON from shared preferences. When that JSON parses, apiUrl
 * and AppConfig.baseUrl come from its new_main host; otherwise apiUrl falls back to a test host.
 * init stores the three environment URLs, registers a listener that picks a URL and ends the
 * process when the environment changes, and starts on the release URL. setImDevelopBean swaps in a
 * newer config later and resets the repository manager.
 */
package com.quararen.base.config;

import android.app.Application;
import android.content.Context;

import com.calrovel.live.application.AppConfig;
import com.fenrinor.datasource.ReposityManager;
import com.quararen.base.been.IMDevelopBean;
import com.quararen.base.cons.SPConstant;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.json.JsonUtil;
import com.quararen.renovace2.config.Config;
import com.quararen.switchenv.EnvType;
import com.quararen.switchenv.SwitchEnvHelper;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SpUtil;
import com.quararen.ut.constans.Constants;

/**
 * @ClassName EnvironmentConfig.java
 * @Description 设置多个 不同的环境信息
 */
public class EnvironmentConfig{

    /** The host that a probe found when the config could not be had. */
    public static String HOST_CONFIG;

    /** The IM service's app id and big group, and the customer-service app, when the user has none. */
    public static String IMSDK_APPID = "0";
    public static String IMSDK_BIGGROUDID = "@TGS#big";
    public static String ZC_APPKEY = "";
    public static String ZC_GROUPID = "";
    /** The host of static files. */
    public static String STATIC = "";

    /**
     * Overwritten in the constructor by the parsed preference JSON, so it can be null afterwards;
     * callers of getImDevelopBean must allow for that.
     */
    public IMDevelopBean imDevelopBean = new IMDevelopBean();
    public String apiUrl = "http://203.0.113.10/new/develop/";

    private Class<? extends Config> configClass;

    private EnvironmentConfig(){
        String key = SPConstant.Config.INSTANCE.getDevelopConfigKey() ;
        String jsonStr = SpUtil.getInstance(SPConstant.Config.INSTANCE.getSpName()).getString(key);
        imDevelopBean = JsonUtil.fromJson(jsonStr, IMDevelopBean.class);
        // With no stored or parsable config, apiUrl points at the test host and AppConfig.baseUrl
        // is left as it was.
        if(imDevelopBean == null){
            apiUrl = "http://api-test.example/apit/";
        }else{
            // apiUrl is the new_main host plus /apit/: a host h gives h/apit/. AppConfig.baseUrl
            // keeps the bare host.
            apiUrl = imDevelopBean.getNew_main() + "/apit/";
            AppConfig.baseUrl = imDevelopBean.getNew_main();
        }
    }

    public static EnvironmentConfig getInstance(){
        return Holder.instance;
    }

    private static class Holder{
        /**
         * Built on the first getInstance call, because the holder class is only loaded then, so
         * the preference read happens at that moment.
         */
        private static EnvironmentConfig instance = new EnvironmentConfig();
    }

    public IMDevelopBean getImDevelopBean() {
        return imDevelopBean;
    }

    public void init(Application application, String masterUrl, String betaUrl, String devUrl, Class<? extends Config> configClass){
        this.masterUrl = masterUrl;
        this.betaUrl = betaUrl;
        this.devUrl = devUrl;

        this.configClass = configClass;

        // Switching is enabled only in debug builds. Each switch picks the matching URL and then
        // ends the process through restartApp.
        SwitchEnvHelper.getInstance().init(application, Constants.isDebug);
        SwitchEnvHelper.setEnvChangeListener(new SwitchEnvHelper.EnvChangeListener() {
            @Override
            public void onEnvChanged(EnvType envType) {
                selectBaseUrl(envType);
                restartApp();
            }
        }, true);

        // Startup always begins on Release, so currentUrl becomes masterUrl until the listener
        // reports another environment.
        selectBaseUrl(EnvType.Release);

        attachContext(AppCache.getContext());
    }

    /**
     * These defaults hold only until init replaces all three.
     */
    private String masterUrl = "http://203.0.113.10/new/master/";
    private String betaUrl = "http://203.0.113.10/new/develop/";
    private String devUrl = "http://203.0.113.10/new/develop/";


    public String currentUrl = "http://203.0.113.10/new/develop/";

    private void selectBaseUrl(EnvType envType){
        // Outside debug builds every requested environment collapses to Release, so the master URL
        // is used.
        if(!Constants.isDebug){
            envType = EnvType.Release;
        }
        switch (envType){
            case Dev:
                currentUrl =  devUrl;
                break;
            case Beta:
                currentUrl =  betaUrl;
                break;
            // Covers Release and any other value the switch helper reports.
            default://master
                currentUrl =  masterUrl;
                break;
        }
    }

    private void restartApp(){
        // Runs 200 ms later on the main thread. User info is cleared before the process is killed,
        // so the next start begins signed out.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserInfoManager.instance.clearUserInfo();
                releaseContext(AppCache.getContext());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 200);

    }

    public void setImDevelopBean(IMDevelopBean imDevelopBean) {
        // A null config is ignored and the current URLs stay.
        if(imDevelopBean == null){
            return;
        }
        this.imDevelopBean = imDevelopBean;
        this.apiUrl = imDevelopBean.getNew_main() + "/apit/";
        AppConfig.baseUrl = imDevelopBean.getNew_main();
        // Runs last, after apiUrl and AppConfig.baseUrl both hold the new host.
        ReposityManager.getInstance().reset();
    }

    private void attachContext(Context context){
    }

    private void releaseContext(Context context){
    }
}
