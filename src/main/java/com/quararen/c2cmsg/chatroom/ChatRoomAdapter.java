/*
 * Adapts TextMessage items, whose text is JSON for a ChatFansModel, into chat bubble rows. convert
 * parses the JSON, decides whether the row shows a time header, and then lays the row out: own
 * messages on the right with a purple bubble, others on the left with avatar and nickname. The
 * time decisions are kept across calls in lastSelfTimestamp, lastOtherTimestamp and
 * showTimeMsgIds, so the result depends on the order in which rows are bound. updateShowTimeItem
 * picks which of the two time rules applies.
 */
package com.quararen.c2cmsg.chatroom;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.base.been.ChatFansModel;
import com.quararen.c2cmsg.R;
import com.quararen.json.JsonUtil;
import com.galmeto.im.msg.TextMessage;

import java.util.HashSet;
import java.util.List;

public class ChatRoomAdapter extends BaseQuickAdapter<TextMessage, BaseViewHolder> {

    private boolean showTimeItem;

    public String chatName;


    public ChatRoomAdapter(int layoutResId, @Nullable List<TextMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextMessage item) {

        // convert reads content, head picture and nickname straight from the parsed model, so the
        // message text must parse into a ChatFansModel.
        ChatFansModel model = parseFansModel(item.getText());

        TextView tvNickName = helper.getView(R.id.tvNickname);
        TextView tvContent = helper.getView(R.id.tvContent);
        ImageView ivHeadLeft = helper.getView(R.id.ivHeadLeft);
        ImageView ivHeadRight = helper.getView(R.id.ivHeadRight);
        TextView tvMessageTime = helper.getView(R.id.message_item_time);
        tvContent.setText(model.getContent());
        // Timestamps are in seconds, as the formatting below multiplies by 1000. With showTimeItem
        // on, a message more than 180 seconds after the last marked one gets a header. For
        // example, with the last mark at 1000 and a message at 1200, 200 > 180, so the message is
        // marked and the last mark becomes 1200.
        if (showTimeItem && (item.getTimMessage().timestamp() - lastSelfTimestamp > 3 * 60)) {//大于三分钟显示时间
            showTimeMsgIds.add(item.getMsgId());
            lastSelfTimestamp = item.getTimMessage().timestamp();
        }

        // && binds tighter than ||, so while lastOtherTimestamp is 0 the message is marked
        // whatever showTimeItem is. Otherwise, with showTimeItem off, a message more than 180
        // seconds before the last mark is marked, which suits rows bound going back in time. For
        // example, with the last mark at 5000 and a message at 4700, -300 < -180, so it is marked.
        if (!showTimeItem && (item.getTimMessage().timestamp() - lastOtherTimestamp < -3 * 60) || lastOtherTimestamp == 0) {
            showTimeMsgIds.add(item.getMsgId());
            lastOtherTimestamp = item.getTimMessage().timestamp();
        }
        // The header depends only on set membership, so a row marked once keeps its header when it
        // is rebound later.
        if (needShowTime(item.getMsgId())) {
            tvMessageTime.setVisibility(View.VISIBLE);
            tvMessageTime.setText(TimMsgExtKt.formatMsgTime(item.getTimMessage().timestamp() * 1000));
        } else {
            tvMessageTime.setVisibility(View.GONE);
        }

        if (item.isSelf()) {
            tvNickName.setGravity(Gravity.RIGHT);
            tvContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvContent.setBackgroundResource(R.drawable.shape_round_purple_10radius);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ivHeadLeft.setVisibility(View.GONE);
            ivHeadRight.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);

            loadHeadPic(ivHeadRight, model.getHeadPic());
        } else {
            tvNickName.setGravity(Gravity.LEFT);
            tvContent.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            tvContent.setBackgroundResource(R.drawable.shape_round_white_10radius);
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_5B5B5B));
            ivHeadRight.setVisibility(View.GONE);
            ivHeadLeft.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.VISIBLE);
            loadHeadPic(ivHeadLeft, model.getHeadPic());
            tvNickName.setText(model.getNickName());
        }
    }

    /**
     * The raw message text is handed to JsonUtil unchanged; no fallback model is built here.
     */
    private ChatFansModel parseFansModel(String content) {
        return JsonUtil.fromJson(content, ChatFansModel.class);
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void updateShowTimeItem(boolean showTimeItem) {
        this.showTimeItem = showTimeItem;
    }

    private long lastSelfTimestamp = 0;
    private long lastOtherTimestamp = 0;
    /**
     * A raw set of message id strings; it only grows and is not cleared in this class.
     */
    private HashSet showTimeMsgIds = new HashSet();

    private boolean needShowTime(String msgId) {
        return showTimeMsgIds.contains(msgId);
    }

    public void loadHeadPic(ImageView imageView, String imageUrl) {
        // Glide loads the URL asynchronously, tied to the image view's context, cropped to a circle,
        // with defult_crop as placeholder and error image.
        Glide.with(imageView.getContext()).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.defult_crop).error(R.drawable.defult_crop).circleCrop()).into(imageView);
    }
}
