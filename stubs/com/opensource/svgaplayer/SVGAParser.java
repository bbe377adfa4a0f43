// Stands in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves. This project has
// no SVGA files and no SVGA renderer, so every decode fails: the callback's onError is called on
// the main thread, as the library does for an asset it cannot read.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
