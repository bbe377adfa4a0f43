package com.quararen.c2cmsg.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quararen.base.been.im.C2CMsgBean;

/** A chat message row: bind shows the message; a long press goes to itemOprateListener, if set. */
public abstract class MsgBaseHolder extends RecyclerView.ViewHolder {

    public interface OnItemOprateListener {
        void onItemOprate(View view, C2CMsgBean msg);
    }

    protected OnItemOprateListener itemOprateListener;

    public MsgBaseHolder(View itemView) {
        super(itemView);
    }

    public void setItemOprateListener(OnItemOprateListener listener) {
        itemOprateListener = listener;
    }

    abstract void bind(C2CMsgBean msg);
}
