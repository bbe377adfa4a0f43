// Stands in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: what an
// SVGAImageView tells about its animation.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
