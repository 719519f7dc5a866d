/*
 * Search screen that switches between a saved keyword history grid and a results page, which hosts
 * a single SearchContentFragment inside a ViewPager. A keyword reaches the fragment in one of two
 * ways: the search button, which trims it and requires at least two characters, or a tap on a
 * history entry. Either way the keyword is moved to the front of the history, the history is saved
 * through CacheUtils, the results container is shown and the fragment's refresh is called.
 * Clearing the input or pressing back while results are visible returns to the history view.
 */
package com.telvalix.shrmt.android.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telvalix.common.android.base.BaseActivity;
import com.telvalix.common.android.base.BaseRecyclerAdapter;
import com.telvalix.common.utils.CacheUtils;
import com.telvalix.common.utils.blankj.KeyboardUtils;
import com.telvalix.common.utils.blankj.StringUtils;
import com.telvalix.shrmt.R;
import com.telvalix.shrmt.android.ui.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {

    /**
     * Upper bound on saved keywords; updateHistoryList trims the list to this size after each
     * insert.
     */
    private final static int MAX_HISTORY_SIZE = 10;

    @BindView(R.id.iv_click_back)
    ImageView mIvClickBack;
    @BindView(R.id.et_input)
    EditText mEtKeyword;
    @BindView(R.id.tv_click_search)
    TextView mTvClickSearch;
    @BindView(R.id.ns_search)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.llyt_content)
    LinearLayout mContentContainer;
    @BindView(R.id.fl_history)
    FrameLayout mHistoryContainer;
    @BindView(R.id.rl_search_history)
    RecyclerView mHistoryView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;




    /**
     * Last keyword taken from the input by the search button; history taps pass their keyword
     * directly instead of storing it here.
     */
    private String mKeyword;
    private HistoryAdapter mHistoryAdapter;
    private SearchContentFragment mContentFragment;

    @Override
    public boolean getStatusBarThemeMode() {
        return true;
    }

    @Override
    public StatusBarType getStatusBarType() {
        return StatusBarType.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rmsh_activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cached keywords become the adapter's data, so updateHistoryList later edits this
        // same list.
        List<String> keywords = CacheUtils.getSearchKeywords();
        mHistoryAdapter = new HistoryAdapter(this);
        mHistoryAdapter.addListData(keywords);
        mHistoryAdapter.setOnItemClickListener(mOnHistoryItemClickListener);
        // History keywords are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mHistoryView.setLayoutManager(gridLayoutManager);
        mHistoryView.setAdapter(mHistoryAdapter);

        mContentFragment = SearchContentFragment.newInstance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mContentFragment);
        CommonFragmentPagerAdapter commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // The limit equals the fragment count (one), so the results fragment stays attached while
        // the pager is shown.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(commonFragmentPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void initPresenter() {
    }

    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s) {
        // Clearing the input brings the history back; typing does not trigger a search on its own.
        if (TextUtils.isEmpty(s.toString())) {
            toggleContainer(true);
        }
    }

    @OnClick(R.id.iv_click_back)
    void onBackClick(View view) {
        // Back first closes the results and shows the history; only a second back, with results
        // hidden, finishes the activity.
        if (mContentContainer.getVisibility() == View.VISIBLE) {
            toggleContainer(true);
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_click_search)
    void onSearchClick(View view) {
        mKeyword = mEtKeyword.getText().toString().trim();
        // Length is checked after trimming, so "a " becomes "a" (length 1) and is rejected with a
        // "keyword too short" message.
        if (mKeyword.length() < 2) {
            showMessage("关键词过短");
        } else {
            updateHistoryList(mKeyword);
            KeyboardUtils.hideSoftInput(this);
            toggleContainer(false);
            mContentFragment.refresh(mKeyword);
        }
    }

    /**
     * Tapping a history keyword moves it to the front of the history, fills the input, switches to
     * results and searches with it directly, without the two character check the search button
     * applies.
     */
    private BaseRecyclerAdapter.OnItemClickListener mOnHistoryItemClickListener = new BaseRecyclerAdapter.OnItemClickListener<String>() {
        @Override
        public void onItemClick(View view, int position, String keyword) {
            // 更新浏览记录里面的排序
            updateHistoryList(keyword);

            mEtKeyword.setText(keyword);
            toggleContainer(false);
            if (TextUtils.isEmpty(keyword)) {
                mEtKeyword.setText(" ");
            }
            mEtKeyword.setSelection(getValue(keyword).length());
            mContentFragment.refresh(keyword);
            KeyboardUtils.hideSoftInput(SearchActivity.this);
        }
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * 显示/隐藏搜索详情界面
     *
     * @param isShowHistoryView 是否显示搜索历史
     */
    private void toggleContainer(boolean isShowHistoryView) {
        if (isShowHistoryView) {
            mHistoryContainer.setVisibility(View.VISIBLE);
            mContentContainer.setVisibility(View.GONE);
        } else {
            mHistoryContainer.setVisibility(View.GONE);
            mContentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blank keywords are ignored entirely, so they are neither saved nor moved.
     */
    private void updateHistoryList(String newKeyword) {
        if (StringUtils.isNotBlank(newKeyword)) {
            List<String> keywordList = mHistoryAdapter.getListData();
            keywordList.add(0, newKeyword);

            // 先去除重复，然后再取前10位搜索记录
            for (int i = keywordList.size() - 1; i > 0; i--) {
                if (StringUtils.equals(newKeyword, keywordList.get(i))) {
                    keywordList.remove(i);
                }
            }
            // Removes only the entry at index 10, so a list of 10 plus one new keyword ends at 10
            // again.
            if (keywordList.size() > MAX_HISTORY_SIZE) {
                keywordList.remove(MAX_HISTORY_SIZE);
            }
            // 更新历史数据
            CacheUtils.putSearchKeywords(keywordList);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner adapter for the history grid; each item is one keyword string.
     */
    public class HistoryAdapter extends BaseRecyclerAdapter<String> {

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.rmsh_item_search_history;
        }

        @Override
        public void bindViewHolder(BaseRecyclerHolder holder, int position) {
            String keyword = mListData.get(position);
            // Blank entries leave the reused row's text untouched.
            if (StringUtils.isNotBlank(keyword)) {
                TextView tvContent = holder.getView(R.id.tv_content);
                tvContent.setText(keyword);
            }
        }
    }

}
