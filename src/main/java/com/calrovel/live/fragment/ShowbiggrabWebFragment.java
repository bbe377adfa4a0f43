/*
 * Hosts a web page, loaded from AppConfig.baseUrl plus a fixed path, in a WebView that runs
 * JavaScript and exposes a bridge object to the page as "appInterface". The page can close itself
 * through the bridge, and a page title containing "404" also closes it. Both paths hide and blank
 * the WebView, then notify the registered CallBack. setShowParams stores a show id and extra
 * string and sets state to 2; after each page load while state is 2, the fragment calls the page's
 * showStart function with those values. initView, run from onCreateView, must come first, since
 * loadShowPage and clearWebView use webView without a null check.
 */
package com.calrovel.live.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.calrovel.live.R;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.view.MyWebView;

@NBSInstrumented
public class ShowbiggrabWebFragment extends BaseFragment {
    public NBSTraceUnit traceUnit;
    /**
     * Starts at -1 and becomes 2 only in setShowParams, with no reset; onPageFinished tests for 2
     * to decide whether to push the show parameters into the page.
     */
    private int state = -1;
    private CallBack callBack;

    private MyWebView webView;
    private String showId;
    private String showExtra;
    private AppInterface jsInterface;

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket the lifecycle work: the start call runs before super and the
        // end call after it.
        NBSTraceEngine.startTracingInFragment(ShowbiggrabWebFragment.class.getName());
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null) {
            // Changes the host window, not just this fragment: ADJUST_RESIZE shrinks the window
            // when the keyboard opens, and STATE_HIDDEN keeps the keyboard closed on entry. This
            // is skipped when the fragment is not attached.
            getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        NBSFragmentSession.fragmentOnCreateEnd(ShowbiggrabWebFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment", container);
        View view = null;
        // With a null inflater no view is built and initView never runs, so webView stays null and
        // setShowParams only stores its values.
        if (inflater != null) {
            view = inflater.inflate(R.layout.fragment_webview, container, false);
            initView(view);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Nulling webView makes the bridge's closeWebview and setShowParams skip their WebView
            // work after destruction.
            if(webView != null){
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler comes from the base class; a null token removes every pending callback and
        // message, so nothing posted runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    private void removeFragment() {
        if(getFragmentManager() != null){
            // Looks the fragment up by the tag "showbiggrabWebFragment" and returns early only
            // when there is no fragment manager.
            Fragment  infoFragment = getFragmentManager().findFragmentByTag("showbiggrabWebFragment");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(infoFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ShowbiggrabWebFragment.class.getName(), isVisible());
        super.onPause();
    }

    private void loadShowPage() {
        // Each call fetches the page again, and the cache mode set in setView prevents it from
        // being served from cache.
        String url = AppConfig.baseUrl + "/webview/showbiggrab";
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("AddJavascriptInterface")
    private void initView(View view) {
        // The bridge is created before setView because the WebViewClient's onPageFinished calls
        // jsInterface.showStart.
        jsInterface = new AppInterface(getContext());
        webView = view.findViewById(R.id.webView);
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(false);

        // Settings and clients are installed before the interface is added and before the first
        // load, so the first page finish is already observed.
        setView();
        webView.addJavascriptInterface(jsInterface, "appInterface");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        loadShowPage();
    }

    public void clearWebView() {
        webView.setVisibility(View.GONE);
        // Loading about:blank replaces the current page content while keeping the WebView for a
        // later loadShowPage.
        webView.loadUrl("about:blank");
    }

    // 转义后再放入单引号包裹的 JS 字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes are not doubled
        // again; for example a\b'c becomes a\\b\'c. A null input returns null, which string
        // concatenation writes into the script as the word null.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * JavaScript bridge methods are called off the UI thread, so each one posts its WebView work
     * to the view's thread.
     */
    private class AppInterface {
        private Context context;

        private AppInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void closeWebview() {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the page before notifying the callback, so the listener sees an
                        // already blanked WebView.
                        clearWebView();
                        if (callBack != null)
                            callBack.onClose();
                    }
                });
            }
        }

        @JavascriptInterface
        private void showStart(String showId, String showExtra) {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Builds a javascript: URL that calls the page's showStart with two
                        // single-quoted arguments; for example, id 12 and extra o'k give
                        // javascript:showStart('12','o\'k').
                        webView.loadUrl("javascript:showStart('" + escapeJs(showId) + "','" + escapeJs(showExtra) + "')");
                    }
                });
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setView() {
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        // The file-URL access settings exist only from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        //设置是否允许WebView访问Content Provider的数据
        webView.getSettings().setAllowContentAccess(false);
        //是否允许访问文件
        webView.getSettings().setAllowFileAccess(false);
        //是否使用webview的宽视图模式
        webView.getSettings().setUseWideViewPort(true);
        //是否允许页面适合WebView的概述模式加载完全
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置WebView的缓存模式,不允许缓存，只从网络获取数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The transparent background lets content behind the fragment show through, in line
        // with the translucent window format.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish while state is 2, including the reload that
                // setShowParams itself triggers.
                if (state == 2) {
                    jsInterface.showStart(showId, showExtra);
                }
                webView.invalidate();
            }
        });
        /**
         * 页面标题含 404 时关闭页面
         */
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any title containing the substring 404 closes the page.
                if (title.contains("404")) {
                    clearWebView();
                    if (callBack != null)
                        callBack.onClose();
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClose();
    }

    /**
     * Called before the view exists, this only stores the values, and the page load in initView
     * delivers them once it finishes; called afterwards, it also reloads the page.
     */
    public void setShowParams(String showId, String showExtra) {
        state = 2;
        this.showId = showId;
        this.showExtra = showExtra;
        if(webView != null) loadShowPage();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ShowbiggrabWebFragment.class.getName(), "com.calrovel.live.fragment.ShowbiggrabWebFragment");
    }

}
