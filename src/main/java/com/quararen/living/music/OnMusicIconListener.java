/*
 * Callbacks for a music icon's move to the top and for taps on it.
 */
package com.quararen.living.music;

public interface OnMusicIconListener {
     void onIconStateChange(boolean totop);
     void onIconClick();
}
