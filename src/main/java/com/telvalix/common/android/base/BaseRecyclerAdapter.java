/*
 * Base RecyclerView adapter that keeps its own item list, inflates one layout per row and leaves
 * binding to subclasses through getLayoutId and bindViewHolder. Item clicks reach one
 * OnItemClickListener by two paths: each holder listens on its root view and uses its adapter
 * position, while mOnClickListener serves child views whose tag carries the position. The add,
 * set, remove and clear methods change mListData and then send the matching RecyclerView
 * notification. Helper setters make a view visible before filling it with text or an image loaded
 * through GlideUtils.
 */
package com.telvalix.common.android.base;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalix.common.utils.DeviceUtils;
import com.telvalix.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的RecyclerView Adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseRecyclerHolder> {

    /**
     * Static and reassigned by every constructor, so it holds the simple name of the most recently
     * created adapter subclass and is used as the log tag by every holder click.
     */
    public static String TAG = null;
    protected OnItemClickListener onItemClickListener;
    /**
     * Owned by the adapter; getListData returns this same list, so outside changes need a notify
     * call to reach the view.
     */
    protected List<T> mListData = new ArrayList<>();

    /**
     * 以view的tag作为position的点击监听
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tag that is not an Integer, including no tag, makes the position fall back to 0,
            // so bindings must set the row position as the view's tag.
            Object tag = v.getTag();
            int position = 0;
            if (tag instanceof Integer) {
                position = (Integer) tag;
            }
            if (onItemClickListener != null) {
                try {
                    T t = null;
                    // With an empty list the listener gets a null item; if the lookup throws, such
                    // as for an index past the end, the exception is printed and the listener is
                    // not called.
                    if (mListData != null && mListData.size() > 0) {
                        t = mListData.get(position);
                    }
                    onItemClickListener.onItemClick(v, position, t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    protected Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        BaseRecyclerAdapter.TAG = this.getClass().getSimpleName();
    }

    public BaseRecyclerAdapter(Context context, List<T> listData) {
        this.context = context;
        if (listData != null && listData.size() > 0) {
            mListData.addAll(listData);
        }
        BaseRecyclerAdapter.TAG = this.getClass().getSimpleName();
    }

    /**
     * Returning 0 makes onCreateViewHolder return null instead of a holder.
     */
    public abstract int getLayoutId();

    public abstract void bindViewHolder(BaseRecyclerHolder holder, int position);


    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (getLayoutId() != 0) {
            return new BaseRecyclerHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void addData(int position, T data) {
        mListData.add(position, data);
        notifyItemInserted(position);
        // Acts only when the list now holds exactly one item, meaning the insert went into an
        // empty list, and then follows the insert notice with a full refresh.
        compatibilityDataSizeChanged(1);
    }

    public void setData(int position, T data) {
        mListData.set(position, data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mListData.add(data);
        notifyItemInserted(mListData.size() - 1);
    }

    public void addListData(List<T> listData) {
        if (listData != null && listData.size() > 0) {
            mListData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    /**
     * Items are always appended at the end; positionStart only picks the notification: a full
     * refresh for 0, otherwise a range change from there with the whole item count as length, so
     * adding 10 to 20 items with positionStart 20 gives notifyItemRangeChanged(20, 30).
     */
    public void addListData(List<T> listData, int positionStart) {
        if (listData != null && listData.size() > 0) {
            mListData.addAll(listData);
        }
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(positionStart, getItemCount());
        }

    }

    public void remove(int position) {
        mListData.remove(position);
        notifyItemRemoved(position);
        // Marks every later row changed so bindViewHolder rebinds them with their new positions;
        // with 5 items and position 1, the list drops to 4 and rows 1 through 3 are marked.
        notifyItemRangeChanged(position, mListData.size() - position);
    }

    public void remove(T t) {
        // Absent items are ignored; with duplicates only the first equal item, found by indexOf,
        // is removed.
        if (mListData.contains(t)) {
            int position = mListData.indexOf(t);
            mListData.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mListData.size() - position);
        }
    }

    public List<T> getListData() {
        return mListData;
    }

    public void clearList() {
        mListData.clear();
        notifyDataSetChanged();
    }

    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mListData == null ? 0 : mListData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    /**
     * Inner, not static, so each holder reads the adapter's listener and list directly; it is the
     * click listener of its own item view.
     */
    public class BaseRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private View itemView;
        /**
         * Caches child views by id so repeated getView calls skip findViewById.
         */
        private SparseArrayCompat<View> mViews;

        public BaseRecyclerHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.mViews = new SparseArrayCompat<>();
            itemView.setOnClickListener(this);
        }

        public <V extends View> V getView(int res) {
            View view = mViews.get(res);
            if (view == null) {
                view = itemView.findViewById(res);
                mViews.put(res, view);
            }
            return (V) view;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() returns NO_POSITION (-1) while the holder is detached or
            // pending layout; such a tap is ignored.
            if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                T t = null;
                if (mListData != null && mListData.size() > 0) {
                    t = mListData.get(getAdapterPosition());
                }
                onItemClickListener.onItemClick(view, getAdapterPosition(), t);
                Log.i(TAG,"getAdapterPosition="+getAdapterPosition());
            }
        }

        public View getItemView() {
            return itemView;
        }
    }

    /**
     * Generic in T, but the adapter stores and sets it raw, so item types are not checked at
     * compile time.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T t);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public String getValue(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Each setter shows its view before filling it, so a view hidden during an earlier bind of a
     * recycled holder appears again.
     */
    public void setText(TextView textView, String value) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(value);
    }

    public void setImageResource(ImageView imageView, int res) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(context.getResources().getDrawable(res));
    }

    public void setImageResource(ImageView imageView, String data, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageWithPlaceholder(context,data, placeholder, imageView);
    }

    /**
     * Same GlideUtils call and arguments as setImageInRoundCircle, with 3 dp converted to pixels.
     */
    public void setImageInRound(ImageView imageView, String data, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageInRoundCircle(context,data, imageView, placeholder, DeviceUtils.dp2px(3.0F));
    }

    public void setImageInRoundNoScaleType(ImageView imageView, String data, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageInRoundCircleNoScaleType(context,data, imageView, placeholder, DeviceUtils.dp2px(3.0F));
    }

    public void setImageInRoundCircle(ImageView imageView, String data, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageInRoundCircle(context,data, imageView, placeholder, DeviceUtils.dp2px(3.0F));
    }

    public void setImageInCircle(ImageView imageView, String data, int placeholder) {
        imageView.setVisibility(View.VISIBLE);
        GlideUtils.loadImageInCircle(context,data, placeholder, imageView);
    }
}
