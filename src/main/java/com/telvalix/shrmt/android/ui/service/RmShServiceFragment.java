/*
 * Builds the service screen: a two-column grid of hot services, plus two tab bars whose pages are
 * RmShServicePageFrag instances for the personal and corporate modules. initPresenter fires three
 * requests, and each result comes back through the matching IRmShServiceView callback, which
 * builds its section on arrival. Each tab section adds all its page fragments hidden in one
 * transaction and then shows only the selected one. The corporate section also drives a ViewPager
 * of card fragments whose titles are shared with its sliding tab bar. Clicking a hot service
 * records a traffic event and opens its URL in the in-app web view.
 */
package com.telvalix.shrmt.android.ui.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvalix.common.android.base.BaseFragment;
import com.telvalix.common.widget.tab.TabEntity;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.bean.ServiceJsonBean;
import com.telvalix.shrmt.android.ui.adapter.TabFragmentPagerAdapter;
import com.telvalix.shrmt.android.ui.h5.WebViewActivityUtils;
import com.telvalix.shrmt.android.ui.home.bean.ChannelBeanNew;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBeanNew;
import com.telvalix.shrmt.android.ui.service.adapter.RmSHServiceHotAdapter;
import com.telvalix.traffic.TrafficUtils;

import java.util.ArrayList;
import java.util.List;

public class RmShServiceFragment extends BaseFragment implements IRmShServiceView {

    /**
     * Container for the personal-service page fragments that are switched by mTabLayout.
     */
    @BindView(R.id.frame)
    FrameLayout mFrame;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * Container for the corporate-service page fragments that are switched by mTabLayout1.
     */
    @BindView(R.id.frame1)
    FrameLayout mFrame1;
    @BindView(R.id.hot_recycler)
    RecyclerView mHotRecycler;

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout1;
    @BindView(R.id.vp1)
    ViewPager mViewPager1;
    /**
     * mFragments1 and mTabEntities1 are filled only in onCorporateServiceTabArrived and are read
     * by MyPagerAdapter by index, so each title at index i pairs with the card fragment at index
     * i.
     */
    private MyPagerAdapter mAdapter1;
    private ArrayList<Fragment> mFragments1 = new ArrayList<>();
    ArrayList<String> mTabEntities1 = new ArrayList<>();

    TabFragmentPagerAdapter adapter;

    private RmSHServiceHotAdapter rmSHServiceHotAdapter;


    protected RmShServicePresenter mPresenter;

    public static RmShServiceFragment newInstance() {
        return new RmShServiceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_fragment_service;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initPresenter() {
        // The presenter must exist before the requests are made, because each request answers
        // through this view's callbacks.
        mPresenter = new RmShServicePresenter(this);
        mPresenter.requestHotButtonList();
        mPresenter.requestPersonalServiceTab();
        mPresenter.requestCorporateServiceTab();
    }

    @Override
    public void onHotButtonsArrived(List<ChannelBeanNew> channelBeanList) {
        // The adapter is rebuilt with each delivered list, and every item click goes to
        // onClickShortcut with its ChannelBeanNew.
        rmSHServiceHotAdapter = new RmSHServiceHotAdapter(getActivity(), channelBeanList);
        rmSHServiceHotAdapter.setOnItemClickListener(this::onClickShortcut);
        mHotRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mHotRecycler.setAdapter(rmSHServiceHotAdapter);
    }

    @Override
    public void onPersonalServiceTabArrived(List<ModuleBeanNew> moduleBeanList) {
        List<Fragment>  fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < moduleBeanList.size(); i++) {
            ModuleBeanNew moduleBean = moduleBeanList.get(i);
            // The type string passed to each page ("61" here, "62" for the corporate tabs) is
            // later sent with that page's data request.
            fragments.add(RmShServicePageFrag.newInstance(moduleBean,"61"));
            mTabEntities.add(new TabEntity(moduleBean.getChannelName(), 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        // The tab index is used directly as the fragment index, which works because the tabs and
        // fragments are built in the same loop and order.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (int i = 0; i <fragments.size() ; i++) {
                    // Hiding every fragment before showing one keeps exactly one page visible,
                    // whatever was shown before.
                    transaction.hide(fragments.get(i));
                }
                transaction.show(fragments.get(position)).commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // An empty module list reaches fragments.get(0) in initFragmentReplace1 and throws
        // IndexOutOfBoundsException, so at least one module is required.
        initFragmentReplace1(fragments);
    }


    /**
     * 切换fragment
     */
    private void initFragmentReplace1(List<Fragment>  fragments) {
        // All fragments are added and hidden in one transaction, so tab switching only toggles
        // visibility and each page keeps its state. The first page is shown to match the initially
        // selected tab.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i <fragments.size() ; i++) {
            transaction.add(R.id.frame,fragments.get(i)).hide(fragments.get(i));
        }
        transaction.show(fragments.get(0));
        transaction.commit();
    }

    @Override
    public void onCorporateServiceTabArrived(List<ModuleBeanNew> moduleBeanList) {
        List<Fragment>  fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < moduleBeanList.size(); i++) {
            ModuleBeanNew moduleBean = moduleBeanList.get(i);
            // Each corporate module also supplies a title to mTabEntities1, so one module yields
            // one hidden frame page and one pager card.
            fragments.add(RmShServicePageFrag.newInstance(moduleBean,"62"));
            mTabEntities.add(new TabEntity(moduleBean.getChannelName(), 0, 0));
            mTabEntities1.add(moduleBean.getChannelName());
        }
        for (String title : mTabEntities1)
        {
            // One card fragment is created per collected title, keeping mFragments1 the same
            // length as mTabEntities1 for the pager.
            mFragments1.add(SimpleCardFragment.getInstance(title));
        }

        // ViewPager raises any limit below one to one, so neighbouring cards are still kept alive.
        mViewPager1.setOffscreenPageLimit(0);
        // The pager's fragments are managed by the activity's support fragment manager, while the
        // frame1 pages go through getFragmentManager().
        mAdapter1 = new RmShServiceFragment.MyPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager1.setAdapter(mAdapter1);

        // The sliding tabs are bound to the pager with the same titles, so swiping the pager also
        // moves the tab selection.
        mTabLayout1.setViewPager(mViewPager1, mTabEntities1.toArray(new String[mTabEntities1.size()]));
        mTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a sliding tab also swaps the visible corporate page in frame1, using
                // the same index scheme as the personal tabs.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (int i = 0; i <fragments.size() ; i++) {
                    transaction.hide(fragments.get(i));
                }
                transaction.show(fragments.get(position)).commit();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        initFragmentReplace2(fragments);
    }

    /**
     * 切换fragment
     */
    private void initFragmentReplace2(List<Fragment>  fragments) {
        // Same add-hidden-then-show-first sequence as initFragmentReplace1, but into frame1. An
        // empty list throws at get(0) here as well.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i <fragments.size() ; i++) {
            transaction.add(R.id.frame1,fragments.get(i)).hide(fragments.get(i));
        }
        transaction.show(fragments.get(0));
        transaction.commit();
    }

    /**
     * Serves the card fragments by position, with titles taken from the shared title list at the
     * same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments1.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Converting the list to an array and indexing it returns the same value as
            // mTabEntities1.get(position).
            return mTabEntities1.toArray(new String[mTabEntities1.size()])[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments1.get(position);
        }
    }


    /**
     * 点击热门服务
     */
    public void onClickShortcut(View view, int position, Object o) {
        // The cast assumes the hot adapter passes a ChannelBeanNew as the item. Any other type
        // throws ClassCastException.
        ChannelBeanNew bean = (ChannelBeanNew) o;
        TrafficUtils.event("服务/热门服务", bean.getTitle());
        // Hot services open their origin URL, whereas both shortcut handlers below open the
        // ContentBean's url.
        WebViewActivityUtils.startWebViewActivity(getActivity(), bean.getOriginUrl(), false);
    }

    /**
     * 点击服务快捷入口
     */
    public void onClickShortcut1(View view, int position, Object o) {
        // Records the event under the general service category, while onClickShortcut2 records the
        // same kind of click under the hot-service category.
        ServiceJsonBean.ContentBean bean = (ServiceJsonBean.ContentBean) o;
        TrafficUtils.event("服务", bean.getTitle());
        WebViewActivityUtils.startWebViewActivity(getActivity(), bean.getUrl(), false);
    }

    /**
     * 点击服务快捷入口，按热门服务统计
     */
    public void onClickShortcut2(View view, int position, Object o) {
        // Identical to onClickShortcut1 except for the event category, which matches the one used
        // by onClickShortcut.
        ServiceJsonBean.ContentBean bean = (ServiceJsonBean.ContentBean) o;
        TrafficUtils.event("服务/热门服务", bean.getTitle());
        WebViewActivityUtils.startWebViewActivity(getActivity(), bean.getUrl(), false);
    }
}
