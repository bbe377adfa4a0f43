/*
 * Stand-in for the FloatingView library (no registry serves it): one bubble, made from a layout,
 * laid over the content FrameLayout (android.R.id.content) of the screen in front. It moves to
 * each screen as that one resumes, and to the screen in front when the one holding it closes,
 * until removed. A tap goes to the listener's onClick; removing
 * the bubble, to its onRemove.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quararen.ut.helper.ActivityManager;

public class FloatingView implements Application.ActivityLifecycleCallbacks {
    private static final FloatingView INSTANCE = new FloatingView();
    private Application application;
    private int layoutId;
    private FloatingMagnetView view;
    private ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Shows the bubble on the screen in front, if it is not shown already. */
    public FloatingView add() {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (view != null || activity == null) {
            return this;
        }
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        view = new FloatingMagnetView(activity.getApplicationContext());
        LayoutInflater.from(view.getContext()).inflate(layoutId, view, true);
        attach(activity);
        return this;
    }

    public FloatingView remove() {
        FloatingMagnetView removed = view;
        if (removed == null) {
            return this;
        }
        view = null;
        if (removed.getParent() != null) {
            ((ViewGroup) removed.getParent()).removeView(removed);
        }
        if (removed.listener != null) {
            removed.listener.onRemove(removed);
        }
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        this.params = params;
        if (view != null) {
            view.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        if (view != null) {
            view.listener = listener;
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    private void attach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || view.getParent() == content) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, params);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (view != null) {
            attach(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Activity front = ActivityManager.getInstance().currentActivity();
        if (view != null && front != null) {
            attach(front);
        }
    }
}
