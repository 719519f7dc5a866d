/*
 * Base for the video detail screens, built on BaseRefreshActivity. initData casts the bundle from
 * getBundleData to BundleData, and initPresenter creates an RmShAvPresenter for this view; both
 * call super first. Refresh, load-more and item clicks are no-ops that subclasses can override.
 */
package com.telvalix.shrmt.android.ui.av;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.telvalix.common.android.base.BaseBundleData;
import com.telvalix.common.android.base.BaseRefreshActivity;
import com.telvalix.common.entity.Content;

import java.util.List;

/**
 * 音视频 -- 视频详情页基类:读取页面参数(BundleData),创建RmShAvPresenter
 */
public abstract class RmShAvBaseActivity extends BaseRefreshActivity implements IRmShAvView {

    /**
     * Stays null until initData runs.
     */
    protected BundleData mBundleData;

    /**
     * Stays null until initPresenter runs.
     */
    protected RmShAvPresenter mPresenter;

    @Override
    protected void initData() {
        super.initData();
        // The cast expects the screen to have been opened with this BundleData; any other type
        // throws a ClassCastException here.
        mBundleData = (BundleData) getBundleData();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // This activity, as the IRmShAvView, is passed to the presenter.
        mPresenter = new RmShAvPresenter(this);
    }

    /**
     * 详情页没有分页列表时不需要刷新加载,子类按需覆盖
     */
    @Override
    protected void onRefreshLoadMore(RefreshLayout refreshLayout, boolean isRefresh) {
    }

    /**
     * Row clicks do nothing unless a subclass overrides this.
     */
    @Override
    protected void onItemClick(View v, int position, Object o) {
    }

    ///////////////////////////// 数据包 //////////////////////////////////////////////////////////////
    public static class BundleData extends BaseBundleData {
        /** 内容id */
        private String id;
        /** 短视频列表(进入时已加载的列表) */
        private List<Content> contentList;
        /** 打开时所在的位置 */
        private int index;
        /** 列表已加载到的页码 */
        private int pageNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<Content> getContentList() {
            return contentList;
        }

        public void setContentList(List<Content> contentList) {
            this.contentList = contentList;
        }

        /**
         * Used with contentList; both are set by whoever opens the screen.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
