package com.telvalix.common.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * createView is called before onBind, and onBind may run again on the same view with other data.
 */
public interface XViewHolder<T> {

    /**
     * create view
     *
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * bind
     *
     * @param context
     * @param position
     * @param data
     */
    void onBind(Context context, int position, T data);
}
