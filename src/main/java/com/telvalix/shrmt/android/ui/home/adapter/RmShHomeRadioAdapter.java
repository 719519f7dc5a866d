/*
 * Shows radio items and marks at most one row as playing, using a stored position and flag that
 * outside code sets through notifyDataSetChanged(int, boolean). A tap on a row's play button
 * reports the row and its Content to onItemClickListener.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.R;

public class RmShHomeRadioAdapter extends BaseRecyclerAdapter<Content> {

    /**
     * playingPosition starts at 0, but it only affects a row while isPlaying is true, so no row
     * looks active at first.
     */
    private int playingPosition;
    private boolean isPlaying;

    public RmShHomeRadioAdapter(Context context) {
        super(context);
        this.playingPosition = 0;
        this.isPlaying = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_radio_broadcast;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        Content content = mListData.get(position);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(getValue(content.getTitle()));

        ImageView btnPlay = holder.getView(R.id.btn_click_play_state);
        // Rows need both the flag and a matching position to get the pause icon and highlight
        // colour. Every other row is reset to the start icon and normal colour, which clears stale
        // looks in recycled holders.
        if (isPlaying && position == playingPosition) {
            btnPlay.setImageResource(R.drawable.rmsh_icon_gb_pause_2);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_bg_880416));
        } else {
            btnPlay.setImageResource(R.drawable.rmsh_icon_gb_start_2);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_text_36373D));
        }
        
        // The position is stored as the button's tag so that the one shared listener can tell
        // which row was tapped.
        btnPlay.setTag(position);
        btnPlay.setOnClickListener(mOnClickListener);
    }

    /**
     * Stores the new playing state and redraws every row, so the old and new playing rows both
     * update.
     */
    public void notifyDataSetChanged(int playingPosition,boolean isPlaying) {
        this.playingPosition = playingPosition;
        this.isPlaying = isPlaying;
        notifyDataSetChanged();
    }

    /**
     * Reads the position saved at bind time and reports it with its Content. onItemClickListener
     * must be set, or the tap throws a NullPointerException.
     */
    private View.OnClickListener mOnClickListener = v -> {
        int position = (int) v.getTag();
        Content content = mListData.get(position);
        onItemClickListener.onItemClick(v, position, content);
    };
}
