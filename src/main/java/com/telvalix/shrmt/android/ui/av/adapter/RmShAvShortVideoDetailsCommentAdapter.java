/*
 * Binds the comment list of the comment popup. On a comment's first bind it derives likeType from
 * likeStatus and writes it back into the item. Later binds and the like handler then read the same
 * stored value.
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
 * 短视频/文章 -- 评论弹窗的评论列表
 */
public class RmShAvShortVideoDetailsCommentAdapter extends BaseRecyclerAdapter<AccountComment> {

    public RmShAvShortVideoDetailsCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_av_short_video_comment;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        AccountComment item = mListData.get(position);
        // likeType是下一次点击要发送的操作:"1"点赞,"2"取消点赞;首次显示时由服务端的likeStatus得出
        if (item.getLikeType() == null) {
            item.setLikeType("1".equals(item.getLikeStatus()) ? "2" : "1");
        }

        ImageView ivHead = holder.getView(R.id.iv_head);
        setImageInCircle(ivHead, item.getAvatarUrl(), R.drawable.rmsh_icon_mine_user);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(getValue(item.getNickname()));
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(getValue(item.getTimestamp()));
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(getValue(item.getContent()));

        TextView tvClickLike = holder.getView(R.id.tv_click_like);
        int drawableId = "2".equals(item.getLikeType()) ? R.drawable.common_icon_zan_red_2 : R.drawable.common_icon_zan_gray_2;
        tvClickLike.setCompoundDrawablesWithIntrinsicBounds(null, null, UIHelper.getDrawable(drawableId), null);
        int likeCount = item.getLikeCount() == null ? 0 : item.getLikeCount();
        // A zero or null count leaves the text empty, so only the icon shows.
        tvClickLike.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
        // The position tag lets the shared listener find the tapped comment.
        tvClickLike.setTag(position);
        tvClickLike.setOnClickListener(mOnClickListener);
    }
}
