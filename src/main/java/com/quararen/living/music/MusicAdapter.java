/*
 * Binds a list of MusicBean rows for one music tab and reports the two row actions, add and play,
 * to a single OnItemClickListener. The owning fragment sets the view type, which decides how the
 * uploader line looks and whether tapping a row plays it. Playing state lives on the beans
 * themselves: a play tap clears every bean's flag, marks the tapped one, and rebinds all rows so
 * only that row shows the playing icon.
 */
package com.quararen.living.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.base.R;
import com.quararen.base.been.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ItemHolder> {
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show here.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    private Context context;

    /**
     * Defaults to 0, which matches neither the local nor the upload type, so until setViewType
     * runs rows bind as on the hot tab.
     */
    private int viewType;

    public MusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears then copies, so passing the same list the adapter was built from is fine; a null list
     * throws from addAll.
     */
    public void replaceData(List<MusicBean> list) {
        musicList.clear();
        musicList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    public void setViewType(int type) {
        viewType = type;
    }

    /**
     * Adds to the end and redraws every row, so row numbers run on from the existing items.
     */
    public void appendData(List<MusicBean> list) {
        musicList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.base_item_hot_music, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        // A playing row shows the icon with a blank number; any other row shows its 1-based
        // position, for example position 0 shows "1".
        if(musicList.get(position).isPlaying()){
            itemHolder.playingIcon.setVisibility(View.VISIBLE);
            itemHolder.positionView.setText("");
        }else {
            itemHolder.playingIcon.setVisibility(View.GONE);
            itemHolder.positionView.setText(String.valueOf(position + 1));
        }
        itemHolder.nameView.setText(musicList.get(position).getName());
        // Joins size and singer into one line, for example size 3.5 and singer X show as "3.5MB
        // X".
        itemHolder.sizeView.setText(musicList.get(position).getSize()+"MB   "+musicList.get(position).getSinger());
        // On the local tab the uploader text is shown as it is; on other tabs it gets a label
        // prefix.
        if (viewType == MusicFragment.TYPE_LOCAL) {
            itemHolder.uploadView.setText(musicList.get(position).getUploader());
        }else {
            itemHolder.uploadView.setText("上传人："+musicList.get(position).getUploader());
        }
        // The position is captured when the row is bound; every list change here redraws all rows,
        // so the captured index stays current.
        itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (itemClickListener != null) {
                    itemClickListener.onItemAdd(musicList.get(position));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // uploaded music cannot be played from the list
                if(itemClickListener!=null&&viewType!=MusicFragment.TYPE_UPLOAD) {
                    // Clearing every flag first keeps at most one bean marked as playing across
                    // the whole list.
                    for(MusicBean bean:musicList){
                        bean.setPlaying(false);
                    }
                    musicList.get(position).setPlaying(true);
                    itemClickListener.onItemPlay(musicList.get(position));
                    // Redraws every row so the old row drops its icon and shows its number again.
                    notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView uploadView;
        ImageView addButton;
        TextView positionView;
        ImageView playingIcon;


        public ItemHolder(View itemView){
            super(itemView);
            nameView=itemView.findViewById(R.id.tv_name);
            sizeView=itemView.findViewById(R.id.tv_size);
            uploadView=itemView.findViewById(R.id.tv_upload);
            positionView=itemView.findViewById(R.id.tv_position);
            addButton=itemView.findViewById(R.id.iv_add_music);
            playingIcon=itemView.findViewById(R.id.iv_isplaying);
        }
    }

    /**
     * Callbacks for a row's add button and for a tap on the row, each given the row's bean.
     */
    public interface OnItemClickListener {
        void onItemAdd(MusicBean bean);

        void onItemPlay(MusicBean bean);
    }

    OnItemClickListener itemClickListener;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
