/*
 * Shows a bottom popup with a three-column grid of share targets, read from an asset JSON file and
 * parsed with Gson into ShareBean items. Every grid item and the cancel button use the one
 * listener passed in, so the receiver tells them apart by tag: items carry their ShareBean and the
 * cancel button does not. Each item's icon is looked up by drawable name and drawn above its
 * title.
 */
package com.example.umeng;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.umeng.bean.ShareBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SharePopup extends BasePopupWindow {
    private View.OnClickListener mOnClickListener;
    public static SharePopup newInstance(Activity activity, View.OnClickListener onClickListener, String... jsonName) {
        return new SharePopup(activity, onClickListener, jsonName);
    }

    public SharePopup(Activity activity, View.OnClickListener onClickListener, String... jsonName) {
        super(activity);
        mOnClickListener = onClickListener;
        RecyclerView recyclerView = getContentView().findViewById(R.id.rcyclerView);
        //取消按钮
        View tv_click_cancel = getContentView().findViewById(R.id.tv_click_cancel);
        tv_click_cancel.setOnClickListener(mOnClickListener);

        String name = activity.getString(R.string.assets_share);
        // The first vararg overrides the default file named by the string resource. An empty
        // array, or a null or empty string, keeps the default.
        if (jsonName.length > 0 && !TextUtils.isEmpty(jsonName[0])) {
            name = jsonName[0];
        }
        // A read or parse failure is caught and leaves the grid without an adapter, so only the
        // cancel button is usable.
        try {
            String json = UmengUtils.readAssetsFile(activity, name, "UTF-8");
            Gson gson = new Gson();
            List<ShareBean> shareBeans = gson.fromJson(json, new TypeToken<List<ShareBean>>() {
            }.getType());
            MyAdapter myAdapter = new MyAdapter(shareBeans);
            //设置布局管理器
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setAdapter(myAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_popup_1);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from below over 350 ms; dismissal plays the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 350);
    }

    private class MyAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        private List<ShareBean> mShareBeanList;

        public MyAdapter(List<ShareBean> shareBeanList) {
            mShareBeanList = shareBeanList;
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BaseRecyclerHolder(LayoutInflater.from(getContext()).inflate(R.layout.share_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int i) {
            ShareBean shareBean = mShareBeanList.get(i);
            TextView textView = baseRecyclerHolder.getView(R.id.tv_value);
            textView.setText(shareBean.getTitle());
            // The bean travels on the view tag because one shared listener serves every item.
            textView.setTag(shareBean);
            textView.setOnClickListener(mOnClickListener);
            // The name is resolved to a mipmap resource id, and the relative-bounds call places
            // the icon in the top slot above the text.
            Drawable drawable = ContextCompat.getDrawable(getContext(), UmengUtils.getMipMapDrawableId(getContext(), shareBean.getDrawableName()));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);

        }

        @Override
        public int getItemCount() {
            return mShareBeanList.size();
        }
    }
}
