/*
 * Shows one service channel as swipeable pages of icons. newInstance stores the module and type in
 * the arguments; initData reads them back and asks the presenter for that channel's service list.
 * When the list arrives, it is cut into pages of eight. Each page becomes its own four-column
 * RecyclerView inside a view-based pager, and a row of dot views tracks the current page when
 * there is more than one.
 */
package com.telvalix.shrmt.android.ui.service;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.DeployButtonBean;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBean;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.service.adapter.RmSHServiceAdapter;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class RmShServicePageFrag extends BaseFragment implements IRmShServiceView {

    @BindView(R.id.magic_indicator)
    LinearLayout mMagicIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    protected RmShServicePresenter mPresenter;
    protected BundleData mBundleData;
    private RmSHServiceAdapter mRmSHServiceAdapter;

    /**
     * Holds the pages of at most eight items each. The indicator uses its size to decide how many
     * dots to draw.
     */
    private List<List<ChannelBeanNew>> dataList = new ArrayList<>();

    public static RmShServicePageFrag newInstance(ModuleBeanNew moduleBean,String type) {
        Bundle args = new Bundle();
        RmShServicePageFrag fragment = new RmShServicePageFrag();
        // putSerializable requires BundleData to be Serializable, which it is through
        // BaseBundleData.
        args.putSerializable("BASE_BUNDLE_DATA", new BundleData(moduleBean,type));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_frag_service_channel_content;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        super.initData();
        // The channel id must be non-null, or the toString call throws before the request is sent.
        mPresenter = new RmShServicePresenter(this);
        mBundleData = (BundleData) getBundleData();
        mPresenter.requestCorporateOrPersonalServiceDataList(mBundleData.getModuleBean().getChannelId().toString(),mBundleData.type.toString());
    }

    @Override
    public void onCorporateOrPersonalServiceDataListArrived(List<ChannelBeanNew> channelBeanNewList) {

        // For example, 19 items become pages of 8, 8 and 3.
        dataList = splitList(channelBeanNewList, 8);
        // splitList returns null for an empty or missing list
        if (dataList == null) {
            // Falling back to an empty list gives the pager zero pages and leaves the indicator
            // unchanged.
            dataList = new ArrayList<>();
        }

        ArrayList<View> listView = new ArrayList<View>();
        for (List<ChannelBeanNew> channelBeans:dataList) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            // Four columns with eight items per page gives two full rows per page.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
            RmSHServiceAdapter adapter = new RmSHServiceAdapter(getContext(), channelBeans);
            adapter.setOnItemClickListener(this::onClickShortcut);
            recyclerView.setAdapter(adapter);
            listView.add(recyclerView);
        }
        // Passing null titles makes getPageTitle return an empty string for every page.
        TabLayoutPagerAdapter pagerAdapter = new TabLayoutPagerAdapter(listView,null);
        // Keeping every page offscreen-alive means the prebuilt RecyclerViews are never removed
        // while the adapter is in use.
        mViewPager.setOffscreenPageLimit(listView.size());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Disabling all dots and then enabling the selected one keeps exactly one dot
                // enabled.
                clearIndicatorFocusedState();
                mMagicIndicator.getChildAt(i).setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Dots are built after the pager so the first dot matches page 0, which the adapter shows
        // first.
        initIndicator();
    }

    @Override
    public void onServiceDataListArrived(List<DeployButtonBean> deployButtonBeanList) {
    }

    /**
     * 根据size的大小等分数据源
     * @param list  数据源
     * @param len   一组的大小
     * @return  分组后的数据集
     */
    public static List<List<ChannelBeanNew>> splitList(List<ChannelBeanNew> list, int len) {
        // A null or empty list, or a group size below one, returns null rather than an empty list.
        if (list == null || list.size() == 0 || len < 1) {
            return null;
        }

        List<List<ChannelBeanNew>> result = new ArrayList<List<ChannelBeanNew>>();

        int size = list.size();
        // This is ceiling division: (19 + 8 - 1) / 8 = 3 groups.
        int count = (size + len - 1) / len;

        for (int i = 0; i < count; i++) {
            // The end index is clamped to size, so the last group may be shorter. The sublists are
            // views over the source list, not copies, so the source must not be structurally
            // changed afterwards.
            List<ChannelBeanNew> subList = list.subList(i * len, ((i + 1) * len > size ? size : len * (i + 1)));
            result.add(subList);
        }
        return result;
    }

    /**
     * Pages are views built ahead of time and passed in a list. The adapter only attaches and
     * detaches them by position.
     */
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
            String title = "";
            if (titleList != null && position < titleList.size()) {
                title = titleList.get(position);
            }
            return title;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {

            view.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewList.get(position);
            container.addView(view);
            return view;
        }

    }


    private void initIndicator() {

        // With one page or none, no dots are drawn and the indicator is not made visible.
        if (dataList.size() <= 1) {
            return;
        }

        mMagicIndicator.setVisibility(View.VISIBLE);

        for (int i=0;i<dataList.size();i++){
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(getDrawables(R.drawable.service_indicator_bg));
            // Only the first dot starts enabled, matching the pager's initial page.
            if (i==0){
                view.setEnabled(true);
            }else {
                view.setEnabled(false);
            }
            //设置控件宽高属性
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置导航圆点外边距
            layoutParams.setMargins(5,0,5,0);
            // The margins set above are raw pixels, not density-independent units.
            view.setLayoutParams(layoutParams);
            //将圆点加入到点点容器中
            mMagicIndicator.addView(view);
        }
    }

    private void clearIndicatorFocusedState() {
        // Resets every dot, so it works no matter how many dots are present.
        int childCount = mMagicIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mMagicIndicator.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 点击服务项
     */
    public void onClickShortcut(View view, int position, Object o) {
        ChannelBeanNew bean = (ChannelBeanNew) o;
        // The event name combines a fixed prefix with this page's channel name, so clicks are
        // grouped by module.
        TrafficUtils.event("服务/个人服务/"+mBundleData.getModuleBean().getChannelName(), bean.getTitle());
        WebViewActivityUtils.startWebViewActivity(getActivity(), bean.getOriginUrl(), bean.getTitle(),false);
    }

    /**
     * Carries the module and its type string through the fragment arguments.
     */
    protected static class BundleData extends BaseBundleData {
        private ModuleBeanNew mModuleBean;

        public ModuleBeanNew getModuleBean() {
            return mModuleBean;
        }

        public void setModuleBean(ModuleBean moduleBean) {
            this.mModuleBean = mModuleBean;
        }

        BundleData(ModuleBeanNew moduleBean , String type) {
            mModuleBean = moduleBean;
            // The type is the value passed to newInstance and is later sent with the data request.
            this.type = type;
        }

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
