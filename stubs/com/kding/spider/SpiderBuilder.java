/*
 * Stand-in for the host-probe SDK, which no registry serves: it probes no host and reports that
 * none was found, so the caller keeps the host it has.
 */
package com.kding.spider;

import java.io.IOException;

public class SpiderBuilder {
    private SpiderCallback callback;
    private String url;

    public interface SpiderCallback {
        void onError(Exception exception);

        void onSuccess(String url, SpiderDoc spiderDoc);
    }

    public SpiderBuilder timeout(int millis) {
        return this;
    }

    public SpiderBuilder appName(String appName) {
        return this;
    }

    public SpiderBuilder callback(SpiderCallback callback) {
        this.callback = callback;
        return this;
    }

    public SpiderBuilder url(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        if (callback != null) {
            callback.onError(new IOException("no host probe here: " + url));
        }
    }
}
