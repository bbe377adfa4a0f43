/* Stand-in for the Tingyun APM SDK's fragment tracing; it records nothing. */
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/**
 * The shared instance and the static hooks all have empty bodies, so the names, methods and
 * containers passed in are ignored.
 */
public class NBSFragmentSession {
    private static final NBSFragmentSession instance = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return instance;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String method, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String method) {
    }

    public static void fragmentSessionResumeBegin(String name, String method) {
    }

    public static void fragmentSessionResumeEnd(String name, String method) {
    }

    public static void fragmentStartEnd(String name, String method) {
    }

    public void fragmentSessionStarted(String name, String method) {
    }

    public void fragmentSessionPause(String name, boolean visible) {
    }
}
