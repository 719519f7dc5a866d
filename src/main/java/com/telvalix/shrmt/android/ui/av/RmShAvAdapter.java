/*
 * Recycler adapter that picks its row layout from the adapter type given at construction. It
 * starts with ten empty strings as its data, so the list shows ten rows. Binding writes nothing
 * into them, leaving each row as its layout draws it.
 */
package com.telvalix.shrmt.android.ui.av;

import android.content.Context;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.shrmt.R;

import java.util.ArrayList;

public class RmShAvAdapter extends BaseRecyclerAdapter {
    @Override
    public int getLayoutId() {
        // Only DSP uses the short video row; TJ, ZB and DSDB all fall through to the standard
        // video row.
        if (mRmShStAdapterType == RmShStAdapterType.DSP) {
            return R.layout.rmsh_item_av_short_video;
        }
        return R.layout.rmsh_item_av_video;
    }

    public RmShAvAdapter(Context context, RmShStAdapterType rmShStAdapterType) {
        super(context);
        this.mRmShStAdapterType = rmShStAdapterType;
        // Placeholder items so the list shows rows
        mListData = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mListData.add("");
        }
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
    }

    public RmShStAdapterType getRmShStAdapterType() {
        return mRmShStAdapterType;
    }

    public RmShStAdapterType mRmShStAdapterType;

    public enum RmShStAdapterType{
        TJ,ZB,DSP,DSDB
    }

}
