/*
 * Shows a fixed upgrade prompt in place of a chat message this client cannot display. The prompt
 * goes in the own-side view when the sender equals the current user id, and in the other-side view
 * otherwise. Both views get long-press listeners that pass the pressed view and the message to the
 * inherited itemOprateListener, if one is set.
 */
package com.quararen.c2cmsg.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.base.been.im.C2CMsgBean;
import com.quararen.base.helper.UserInfoManager;
import com.quararen.c2cmsg.R;

public class MsgUnSupportHolder extends MsgBaseHolder {
    private TextView otherTextView;

    private TextView meTextView;

    public MsgUnSupportHolder(View itemView) {
        super(itemView);
        otherTextView = itemView.findViewById(R.id.tv_other);
        meTextView = itemView.findViewById(R.id.tv_me);
    }

    @Override
    void bind(final C2CMsgBean msg) {
        // Listeners are re-installed on every bind, so each one captures the message currently
        // bound to this row.
        meTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (itemOprateListener != null) {
                    itemOprateListener.onItemOprate(meTextView, msg);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
        otherTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                if (itemOprateListener != null) {
                    itemOprateListener.onItemOprate(otherTextView, msg);
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        // Only the view for the sender's side is given text; the other view is not touched here.
        if (UserInfoManager.instance.getUid().equals(msg.getSender())) {
            meTextView.setText("[当前版本不支持此消息请升级查看]");
        } else {
            otherTextView.setText("[当前版本不支持此消息请升级查看]");
        }
        meTextView.setTextIsSelectable(true);
        otherTextView.setTextIsSelectable(true);
    }

}
