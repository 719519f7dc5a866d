/*
 * Fills each comment row with avatar, name, time, text and a like counter, taking the comment at
 * that position from the base adapter's list. Like taps go to the base adapter's shared listener,
 * and the view tag tells it which row was tapped.
 */
package com.telvalix.shrmt.android.ui.av.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.AccountComment;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.shrmt.R;

/**
 * 视频详情 -- 评论列表
 */
public class RmShAvCommentAdapter extends BaseRecyclerAdapter<AccountComment> {

    public RmShAvCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_comment;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        AccountComment item = mListData.get(position);

        ImageView ivHead = holder.getView(R.id.iv_head);
        setImageInCircle(ivHead, item.getAvatarUrl(), R.drawable.rmsh_icon_mine_user);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(getValue(item.getNickname()));
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(getValue(item.getTimestamp()));
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(getValue(item.getContent()));

        // 点赞:likeType为"1"时已点赞(详情页由likeStatus换算),点击由详情页发起点赞/取消
        TextView tvGood = holder.getView(R.id.tv_good);
        // Only the exact string "1" gives the red icon. A null likeType or any other value shows
        // gray.
        int drawableId = "1".equals(item.getLikeType()) ? R.drawable.rmsh_icon_zan_red : R.drawable.rmsh_icon_zan_gray;
        tvGood.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId), null);
        // A null like count is shown as 0 instead of being unboxed and failing.
        tvGood.setText(String.valueOf(item.getLikeCount() == null ? 0 : item.getLikeCount()));
        // Rows are recycled, so the tag and listener are set again on every bind, with the current
        // position.
        tvGood.setTag(position);
        tvGood.setOnClickListener(mOnClickListener);
    }
}
