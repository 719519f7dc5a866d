/*
 * Loads the hot shortcut list from a JSON asset in the background when the adapter is built. The
 * parsed list then replaces the data and the adapter refreshes. Each row shows a shortcut's title,
 * subtitle and a drawable looked up from its resource image id.
 */
package com.telvalix.shrmt.android.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.entity.WebShortcut;
import com.telvalix.common.utils.FileUtils;
import com.telvalix.common.utils.UIHelper;
import com.telvalix.common.utils.rxjava.RxjavaUtis;
import com.telvalix.shrmt.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RmShHomeHotAdapter extends BaseRecyclerAdapter<WebShortcut> {

    /**
     * Handle to the background load, disposed as soon as the first list arrives.
     */
    private Disposable mDisposable;

    public RmShHomeHotAdapter(Context context) {
        super(context);
        // The first lambda reads and parses the asset and emits the result. The second lambda
        // takes that list and installs it.
        mDisposable = RxjavaUtis.<List<WebShortcut>>newThread(emitter -> {
            // The asset file name comes from a string resource, and the file is read as UTF-8.
            String jsonString = FileUtils.readAssetsFile(context, context.getString(R.string.assets_home_shortcut_hot), "UTF-8");
            // The TypeToken subclass keeps the generic List<WebShortcut> type, which Gson needs to
            // build WebShortcut elements instead of generic maps.
            List<WebShortcut> shortcutList = new Gson().fromJson(jsonString, new TypeToken<List<WebShortcut>>() {
            }.getType());
            emitter.onNext(shortcutList);
        }, shortcutList -> {
            // The list is replaced as a whole, then every row is redrawn. Disposing right after
            // means only this one emission is taken.
            mListData = shortcutList;
            notifyDataSetChanged();
            mDisposable.dispose();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_item_home_re_men;
    }

    @Override
    public void bindViewHolder(BaseRecyclerHolder holder, int position) {
        WebShortcut shortcut = mListData.get(position);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(shortcut.getTitle());

        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(shortcut.getSubtitle());

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        iv_icon.setImageResource(UIHelper.getDrawableId(context, shortcut.getResourceImageId()));
    }
}
