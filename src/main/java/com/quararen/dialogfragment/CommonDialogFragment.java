/*
 * Wraps DialogFragment so a caller can show a layout, a view or a child fragment inside a dialog
 * configured through Builder. Builder.build stores style, gravity, full-screen, root layout and
 * outside-touch cancel in the arguments bundle. onCreate reads them back into a fresh Builder,
 * onCreateView inflates the root layout, which must be a ViewGroup, and onStart sizes and places
 * the window from those settings. The show methods call show first and queue the content insertion
 * in an InvokerHandler, which runs once on the root view's first global layout. Removing a child
 * from the root dismisses the dialog, and onDismiss drops any pending insertion and empties the
 * root.
 */
package com.quararen.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.dialog.R;

/**
 * @desc Dialog的Fragment二次封装的类，用于进行Dialog的便捷使用
 */
@NBSInstrumented
public class CommonDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    private DialogInterface.OnShowListener showListener;

    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Set in onCreateView; added content views and child fragments are placed inside it.
     */
    private ViewGroup rootView;

    private Builder builder;

    private LayoutInflater layoutInflater;

    private String tag = CommonDialogFragment.class.getSimpleName();

    /**
     * Holds at most one pending content action. It is nulled in onDismiss, and the show methods
     * recreate it when needed.
     */
    private InvokerHandler invokerHandler = new InvokerHandler();

    /**
     * Not stored in the arguments bundle, so it exists only on this instance.
     */
    private DialogAction dialogAction;

    public CommonDialogFragment() {
        // A retained instance keeps the listeners, dialogAction and invokerHandler, none of which
        // are in the bundle, when the activity is recreated.
        setRetainInstance(true);
    }

    /**
     * Does nothing once the fragment is detached. A view can have only one parent, so the view is
     * taken from any previous parent before it is added.
     */
    private void addContentView(View contentView) {
        if (!isAdded()) {
            return;
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        rootView.addView(contentView);
        // Installed after the add, so it fires only on later removals, including the content
        // removing itself.
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // 如果根布局移除了子布局，则直接消失掉。
                if (parent == rootView) {
                    // Dismissing after the state is saved would throw, so the state-loss variant
                    // is chosen in that case.
                    if (isStateSaved()) {
                        dismissAllowingStateLoss();
                    } else {
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Dropping the listener first stops onDismiss's removeAllViews from calling dismiss again
        // through onChildViewRemoved.
        if (rootView != null) {
            //移除监听，不再监听
            rootView.setOnHierarchyChangeListener(null);
        }
        // onDismiss is reached only through this method; dismissAllowingStateLoss does not call
        // it.
        if (dialogAction != null) {
            dialogAction.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (rootView != null) {
            //移除监听，不再监听
            rootView.setOnHierarchyChangeListener(null);
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null, so the fragment must come from Builder.build or have
        // arguments set some other way. Any missing key falls back to the Builder default.
        Bundle bundle = getArguments();
        builder = new Builder();
        builder.setStyle(bundle.getInt("style", builder.style));
        builder.setGravity(bundle.getInt("gravity", builder.gravity));
        builder.setFullScreen(bundle.getBoolean("isFullScreen", builder.fullScreen));
        builder.setRootLayout(bundle.getInt("rootLayout", builder.rootLayout));
        builder.setCancelOnTouchOutside(bundle.getBoolean("cancelOnTouchOutside", builder.cancelOnTouchOutside));
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog mDialog = new Dialog(getActivity(), builder.style);
        if (dialogAction != null) {
            // The window is handed to the action before any content view exists, so the action can
            // adjust window attributes first.
            dialogAction.onWindowReady(mDialog.getWindow());
        }
        return mDialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // Inflated without attaching; the returned root becomes the dialog's content view.
        View contentView = inflater.inflate(builder.rootLayout, container, false);
        if (!(contentView instanceof ViewGroup)) {
            throw new RuntimeException("the rootLayout must be viewGroup");
        }
        rootView = (ViewGroup) contentView;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i(tag, "onDestroyView");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(tag, "onDetach");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.i(tag, "onDismiss");
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        // Clearing the handler stops a queued insertion from running after dismissal.
        if (invokerHandler != null) {
            invokerHandler.clear();
            invokerHandler = null;
        }
        if (rootView != null) {
            // Empties the root; this fires the hierarchy listener unless a dismiss method has
            // already removed it.
            rootView.removeAllViews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // Full-screen fills both dimensions. Otherwise: CENTER wraps both; LEFT or RIGHT wraps
            // width and fills height; any other value, for example BOTTOM, fills width and wraps
            // height.
            if (builder.fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {// 没有设置为全屏的自动测量其宽高，方便自适应页面
                if (builder.gravity == Gravity.CENTER) {//宽高自适应
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if (builder.gravity == Gravity.LEFT || builder.gravity == Gravity.RIGHT) {// 宽自适应，高充满
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else { // 宽充满
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // The window is positioned by the same gravity value that chose the size and the enter
            // animation.
            windowParams.gravity = builder.gravity;
            window.setAttributes(windowParams);
            window.setWindowAnimations(getAnimStyle());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The setting comes from the bundle, so it survives recreation.
        getDialog().setCanceledOnTouchOutside(builder.cancelOnTouchOutside);//设置点击外部区域是否取消Dialog
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != showListener) {
                    showListener.onShow(dialog);
                }
            }
        });
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 当布局的状态或者控件的可见性发生改变回调的接口
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (invokerHandler != null) {
                        invokerHandler.invoke();
                    }
                }
            });
        }
    }

    /**
     * No-op for a detached view; otherwise the parent is assumed to be a ViewGroup.
     */
    public static void removeFromParent(@NonNull View view){
        if(view.getParent() == null){
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
    }

    private interface Invoker{
        void invoke();
    }


    /**
     * Lets a fragment shown inside this dialog close its nearest enclosing CommonDialogFragment.
     * It returns quietly when there is none, and uses the state-loss dismiss once the state is
     * saved.
     */
    public static void dismissDialogFragment(@NonNull Fragment fragment){
        Fragment targetFragment = findParentDialog(fragment);
        if(targetFragment == null){
            return;
        }
        if(!(targetFragment instanceof CommonDialogFragment)){
            return;
        }
        CommonDialogFragment dialogFragment = (CommonDialogFragment) targetFragment;
        if (dialogFragment.isStateSaved()) {
            dialogFragment.dismissAllowingStateLoss();
        } else {
            dialogFragment.dismiss();
        }
    }

    /**
     * Walks up the parent fragments recursively and returns the first CommonDialogFragment, or
     * null at the top of the chain.
     */
    private static Fragment findParentDialog(@NonNull Fragment fragment){
        Fragment parentFragment = fragment.getParentFragment();
        if(parentFragment == null){
            return null;
        }
        if(parentFragment instanceof CommonDialogFragment) {
            return parentFragment;
        }
        return findParentDialog(parentFragment);
    }

    /**
     * A single slot: setInvoker replaces any earlier action, and invoke with an empty slot does
     * nothing.
     */
    private static class InvokerHandler{
        private Invoker invoker;
        void setInvoker(Invoker invoker){
            this.invoker = invoker;
        }

        void invoke(){
            if(invoker != null){
                invoker.invoke();
            }
        }

        void clear(){
            invoker = null;
        }

    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @StyleRes
    protected int getAnimStyle() {
        // Only exact gravity values match. CENTER and combined values such as
        // BOTTOM|CENTER_HORIZONTAL fall to the default bottom animation.
        switch (builder.gravity) {
            case Gravity.LEFT:
                return R.style.AnimLeftIn;
            case Gravity.TOP:
                return R.style.AnimTopIn;
            case Gravity.RIGHT:
                return R.style.AnimRightIn;
            case Gravity.BOTTOM:
                return R.style.AnimBottomIn;
            default:
                return R.style.AnimBottomIn;
        }
    }

    public static class Builder{
        /**
         * Defaults: translucent style, centered, not full screen, the common root layout, and
         * cancel on outside touch.
         */
        int style = R.style.TranslucentDialog;
        int gravity = Gravity.CENTER;
        boolean fullScreen = false;
        int rootLayout = R.layout.lib_dialog_layout_common;
        boolean cancelOnTouchOutside = true;
        DialogAction dialogAction;

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        public Builder setFullScreen(boolean isFullScreen){
            this.fullScreen = isFullScreen;
            return this;
        }

        public Builder setStyle(@StyleRes int resId){
            this.style = resId;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancel){
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder setRootLayout(int resId){
            this.rootLayout = resId;
            return this;
        }

        public Builder setDialogAction(DialogAction dialogAction){
            this.dialogAction = dialogAction;
            return this;
        }

        /**
         * The settings travel in the arguments bundle so onCreate can rebuild them after
         * recreation. The dialog action is set directly on the instance instead.
         */
        public CommonDialogFragment build(){
            Bundle args = new Bundle();
            args.putInt("gravity", gravity);
            args.putInt("style", style);
            args.putBoolean("isFullScreen", fullScreen);
            args.putInt("rootLayout", rootLayout);
            args.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
            CommonDialogFragment dialogFragment = new CommonDialogFragment();
            dialogFragment.setDialogAction(dialogAction);
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }

    public void setDialogAction(DialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    public interface DialogAction{
        void onDismiss();
        void onWindowReady(Window window);
    }

    /**
     * 在当前Activity上显示Dialog
     */
    public CommonDialogFragment showDialog(FragmentManager manager){
        // Shows only the root layout; no content is queued.
        super.show(manager, "dialogfragment_"+CommonDialogFragment.class.getSimpleName());
        return this;
    }

    /**
     * 在当前Activity上显示Layout
     */
    public CommonDialogFragment showLayout(FragmentManager manager, @LayoutRes final int layoutId){
        // show commits asynchronously, so layoutInflater and rootView are not ready yet. Inflating
        // the layout is therefore put off into the invoker, which adds the view at once when it
        // runs.
        super.show(manager, "dialogfragment_layoutid_"+layoutId);
        if(invokerHandler == null){
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                showContent(true, layoutInflater.inflate(layoutId, null));
            }
        });
        return this;
    }

    /**
     * 在当前Activity上显示View
     */
    public CommonDialogFragment showView(FragmentManager manager, View view) {
        // The tag uses the view's id. The view is queued through showContent with false, because
        // the root does not exist yet.
        super.show(manager, "dialogfragment_viewid_"+view.getId());
        showContent(false, view);
        return this;
    }

    /**
     * 在当前Activity上显示Fragment
     */
    public CommonDialogFragment showFragment(FragmentManager manager, final Fragment fragment) {
        // When run, the child transaction puts the fragment into the root view, tagged by its
        // simple class name, through the transaction's add call and finishes with commit. The root
        // layout needs an id for the container to be found.
        super.show(manager, "dialogfragment_fragment_"+fragment.getClass().getName());
        if(invokerHandler == null){
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(rootView.getId(), fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.commit();
            }
        });
        return this;
    }

    /**
     * 在当前Activity上显示Fragment 并且添加了非法情况下的处理
     */
    public CommonDialogFragment showFragmentSafely(FragmentManager manager, final Fragment fragment) {
        // Same as showFragment, but it also skips the transaction when the state is saved, and it
        // finishes with commitAllowingStateLoss instead of commit.
        super.show(manager, "dialogfragment_fragment_"+fragment.getClass().getName());
        if(invokerHandler == null){
            invokerHandler = new InvokerHandler();
        }
        invokerHandler.setInvoker(new Invoker() {
            @Override
            public void invoke() {
                if (!isAdded()) {
                    return;
                }
                if(isStateSaved()){
                    return;
                }
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(rootView.getId(), fragment, fragment.getClass().getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        return this;
    }

    /**
     * true adds the view immediately, for callers already inside the deferred invoker. false
     * queues the add to run on the first global layout, replacing any pending action.
     */
    private void showContent(boolean addNow, final View view){
        if(addNow) {
            addContentView(view);
        }else{
            if(invokerHandler == null){
                invokerHandler = new InvokerHandler();
            }
            invokerHandler.setInvoker(new Invoker() {
                @Override
                public void invoke() {
                    addContentView(view);
                }
            });
        }
    }
}
