/*
 * Stands in for the Curtain guide-overlay library (com.qw:curtain), which no registry serves: a
 * dialog over the screen with a dimmed background shows the top view; a tap anywhere dismisses it.
 * The highlighted view is kept but no hollow is cut around it.
 */
package com.qw.curtain.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The inflated top view becomes the dialog's whole content, and onShow and onDismiss both receive
 * one IGuide that looks up children in it.
 */
public class Curtain {

    private final Context context;
    private View which;
    private boolean cancelBackPressed = true;
    private int topViewId;
    private CallBack callBack;

    public Curtain(Context context) {
        this.context = context;
    }

    public Curtain with(View which) {
        this.which = which;
        return this;
    }

    public Curtain setCancelBackPressed(boolean cancelBackPressed) {
        this.cancelBackPressed = cancelBackPressed;
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topViewId = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        if (which == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xAA000000));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View top = LayoutInflater.from(context).inflate(topViewId, null);
        // Only taps that reach the top view itself dismiss the dialog; a child with its own click
        // listener takes the tap instead.
        top.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(top);
        dialog.setCancelable(cancelBackPressed);
        final IGuide guide = new IGuide() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends View> T findViewByIdInTopView(int id) {
                return (T) top.findViewById(id);
            }
        };
        dialog.setOnDismissListener(d -> {
            if (callBack != null) callBack.onDismiss(guide);
        });
        dialog.show();
        if (callBack != null) callBack.onShow(guide);
    }

    public interface CallBack {

        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }
}
