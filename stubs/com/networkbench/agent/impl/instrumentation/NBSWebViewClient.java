/* Stand-in for the Tingyun APM SDK's traced WebViewClient; it traces nothing. */
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
