/*
 * Builds a tab strip paired with a ViewPager from a list of service categories, each category
 * becoming one page that holds a vertical RecyclerView of its entries. addTabView must be called
 * with the pager. It creates the pages and titles in category order, wraps them in a PagerAdapter
 * that hands out those same prebuilt views, and links the strip to the pager. A click on any entry
 * logs a traffic event under a category path and opens the entry's URL in a web view activity. The
 * public top listener does the same for a separate shortcut list under a fixed category.
 */
package com.telvalix.shrmt.android.ui.service.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.ActivityUtils;
import com.telvalix.common.utils.GlideUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceTabLayout extends QMUITabSegment {
    /**
     * Public so the host screen can attach it to its top shortcut adapter. It has no channel, so
     * its category is always the fixed quick-service path.
     */
    public OnItemClickTopListener mOnItemClickTopListener = new OnItemClickTopListener();

    public ServiceTabLayout(Context context) {
        super(context);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 动态实例化tab view
     */
    public void addTabView(List<ServiceJsonBean.ContentBean> channelList, ViewPager viewPager) {
        setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
        setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.color_bg_006FD6));

        //实例化view集合
        ArrayList<View> listView = new ArrayList<>();
        // Each category gets its own RecyclerView and ClassifyAdapter, and the view is appended to
        // listView, so page index i shows category i.
        for (ServiceJsonBean.ContentBean channel : channelList) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(channel.getTitle());
            addTab(tab);

            // 创建RecyclerView
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ClassifyAdapter adapter = new ClassifyAdapter(getContext());
            adapter.clearList();
            adapter.addListData(channel.getList());
            // The listener keeps its category so a click can log that category's title.
            adapter.setOnItemClickListener(new OnItemClickListener(channel));
            recyclerView.setAdapter(adapter);

            listView.add(recyclerView);
        }
        //动态添加tab标签
        List<String> titleList = new ArrayList<>();
        // titleList is built in the same order as listView, so getPageTitle(i) matches page i.
        for (ServiceJsonBean.ContentBean channel : channelList) {
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(channel.getTitle());
            addTab(tab);
            titleList.add(channel.getTitle());
        }

        TabLayoutPagerAdapter adapter = new TabLayoutPagerAdapter(listView, titleList);
        // Keeping every page off screen means pages are not destroyed while swiping. With 4
        // categories the limit is 4.
        viewPager.setOffscreenPageLimit(listView.size());
        viewPager.setAdapter(adapter);
        setupWithViewPager(viewPager);
    }


    public class ClassifyAdapter extends BaseRecyclerAdapter<ServiceJsonBean.ContentBean> {

        public ClassifyAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_service_3;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            ServiceJsonBean.ContentBean shortcut = mListData.get(position);

            TextView tv_value1 = holder.getView(R.id.tv_value1);
            tv_value1.setText(getValue(shortcut.getName()));

            TextView tv_value2 = holder.getView(R.id.tv_value2);
            tv_value2.setText(getValue(shortcut.getInfo()));

            ImageView iv_icon = holder.getView(R.id.iv_icon);
            // Loaded with GlideUtils directly, without the placeholder image that the other
            // adapters pass.
            GlideUtils.loadImage(context, shortcut.getIcon(), iv_icon);
        }

    }


    private class TabLayoutPagerAdapter extends PagerAdapter {
        private List<View> viewList;
        private List<String> titleList;

        TabLayoutPagerAdapter(ArrayList<View> viewList, List<String> titleList) {
            this.viewList = viewList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to an empty title when there is no title list or the index is past its
            // end.
            return (titleList != null && position < titleList.size()) ? titleList.get(position) : "";
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // The view stays in viewList after removal, so instantiateItem can attach the same
            // instance again later.
            view.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // This works because instantiateItem returns the page view itself as its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }
    }


    // 列表项点击监听类
    private class OnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<ServiceJsonBean.ContentBean> {
        private ServiceJsonBean.ContentBean channel;

        OnItemClickListener(ServiceJsonBean.ContentBean channel) {
            this.channel = channel;
        }

        @Override
        public void onItemClick(View view, int position, ServiceJsonBean.ContentBean shortcut) {
            // For example, a category titled X gives "服务/X", while a null channel leaves just
            // "服务".
            String category = "服务";
            if (channel != null) {
                category += "/" + channel.getTitle();
            }
            // The event is logged before the web view opens, with the entry's name as its label.
            TrafficUtils.event(category, shortcut.getName());
            Activity activity = ActivityUtils.findActivity(getContext());
            WebViewActivityUtils.startWebViewActivity(activity, shortcut.getUrl(), false);
        }
    }


    // 顶部 监听类
    private class OnItemClickTopListener implements BaseRecyclerAdapter.OnItemClickListener<ServiceJsonBean.ContentBean> {
        @Override
        public void onItemClick(View view, int position, ServiceJsonBean.ContentBean shortcut) {
            String category = "服务/快捷服务";
            TrafficUtils.event(category, shortcut.getName());
            Activity activity = ActivityUtils.findActivity(getContext());
            WebViewActivityUtils.startWebViewActivity(activity, shortcut.getUrl(), false);
        }
    }
}
