/*
 * Contract for a stepped flow: show it, change steps, and find views by id.
 */
package com.qw.curtain.lib.flow;

import android.view.View;

import androidx.annotation.IdRes;

public interface CurtainFlowInterface {

    void show();

    void setStep(int step);

    void next();

    void previous();

    <T extends View> T findView(@IdRes int viewId);

}
