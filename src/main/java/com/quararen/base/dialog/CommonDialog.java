/*
 * Confirm-and-cancel dialog built on the common_dialog style and the base_dialog_tip layout. Texts
 * come in through the constructor and are applied in onCreate, which hides an empty title or
 * content. Each button dismisses the dialog first and then tells the optional listener which
 * choice was made. Background, button colours and centring are applied only when set; their
 * defaults keep the layout's own look and centre the content.
 */
package com.quararen.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.base.R;

/**
 * @ClassName CommonDialog.java
 */
public class CommonDialog extends Dialog {
    private RelativeLayout rootView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView contentView;
    private TextView titleView;
    private String cancelText;//取消按钮文字
    private String confirmText;//确认按钮文字
    private String contentText;//主要内容文字
    private String titleText;//标题
    /**
     * A Boolean passed in by the constructor; onCreate unboxes it, so it must be true or false,
     * never null.
     */
    private Boolean cancelHidden = false; //取消按钮隐藏
    private boolean centerContent = true;//内容居中显示
    /**
     * Zero means no override, and the layout's background stays.
     */
    private int backgroundRes;//主体背景
    private String cancelTextColor;//取消按钮文字颜色
    private String confirmTextColor;//确认按钮文字颜色
    private CommonDialogListener listener;



    public void setListener(CommonDialogListener listener){
        this.listener = listener;
    }

    /**
     * Leaves every text null, so title and content are hidden. Both buttons keep the layout's own
     * text, and cancel stays visible because cancelHidden defaults to false.
     */
    public CommonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public CommonDialog(Context context, String title, String content, String cancelText, String confirmText, Boolean cancelHidden){
        super(context, R.style.common_dialog);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = title;
        this.contentText = content;
        this.cancelHidden = cancelHidden;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_tip);
        cancelButton = findViewById(R.id.btnCancel);
        confirmButton = findViewById(R.id.btnConfirm);
        contentView = findViewById(R.id.secret_pwd);
        titleView = findViewById(R.id.tvTitle);
        rootView = findViewById(R.id.root_view);
        // Lets long content scroll inside the text view instead of stretching the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // An empty cancelText hides the button here, but the cancelHidden line below runs later
        // and decides the final visibility.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }else{
            //取消按钮为空,按钮隐藏
            cancelButton.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(contentText)){
            contentView.setText(contentText);
        }else{
            contentView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }else{
            titleView.setVisibility(View.GONE);
        }

        //取消按钮是否显示
        cancelButton.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);

        // Dismisses before calling onConfirm, so the listener may safely open another dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //取消对话框
                CommonDialog.this.dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Mirrors the confirm handler but reports onCancel.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //取消对话框
                CommonDialog.this.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //背景设置
        if(backgroundRes != 0){
            rootView.setBackgroundResource(backgroundRes);
        }

        //取消按钮颜色
        if(!TextUtils.isEmpty(cancelTextColor)){
            // Color.parseColor throws IllegalArgumentException on an unparseable string; a value
            // such as "#FF0000" is accepted.
            cancelButton.setTextColor(Color.parseColor(cancelTextColor));
        }

        //确定按钮颜色
        if(!TextUtils.isEmpty(confirmTextColor)){
            confirmButton.setTextColor(Color.parseColor(confirmTextColor));
        }

        //内容布局居中
        contentView.setGravity(centerContent ? Gravity.CENTER : Gravity.LEFT);



    }
}
