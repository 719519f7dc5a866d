/*
 * Keeps a browsing history of Content items as one JSON list in the local cache. Every read parses
 * the whole cached list and returns it newest first. Every write sorts the list oldest first,
 * copies it through a FixSizeLinkedList built with MAX_SIZE and stores the JSON again. addHistory
 * either refreshes an existing entry's time through updateHistory or appends a new entry, so a
 * repeated visit moves the item to the top instead of adding a copy.
 */
package com.telvalix.shrmt.android.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.CacheUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyHistoryUtils {
    /**
     * 历史记录的本地缓存键
     */
    private static final String CACHE_KEY = "rmsh_history";
    /**
     * 缓存最大数量
     */
    private static final int MAX_SIZE = 50;


    // 添加详情历史
    public static void addHistory(Content content, String type) {
        // Read with the same newest-first sort that updateHistory uses, so index i names the
        // matching entry there.
        List<History> historyList = getHistoryList();
        boolean isAdd = true;
        for (int i = 0; i < historyList.size(); i++) {
            History history = historyList.get(i);
            // The scan does not stop at a match; every entry with the same id is refreshed.
            if (content.getId().equals(history.getId())) {
                updateHistory(i);
                isAdd = false;
            }
        }
        if (isAdd) {
            History history = new History();
            history.setTitle(content.getTitle());
            // Stamped with the current time, so the new entry sorts first on the next read.
            history.setReleaseDate(new Date());
            history.setType(type);
            history.setUrl(content.getUrl());
            history.setContent(content);
            history.setId(content.getId());
            historyList.add(history);
            saveHistoryList(historyList);
        }
    }

    /**
     * 获取缓存在本地的历史记录集合
     *
     * @return 历史记录集合
     */
    public static List<History> getHistoryList() {
        String jsonStr = CacheUtils.getString(CACHE_KEY);
        Type collectionType = new TypeToken<List<History>>() {
        }.getType();
        Gson gson = new Gson();
        List<History> historyList = gson.fromJson(jsonStr, collectionType);
        // When nothing is parsed, an empty list is returned, so callers never get null.
        if (historyList == null) {
            historyList = new ArrayList<History>();
        }
        return finalShowSort(historyList);
    }

    /**
     * Re-reads the cache, stamps the entry at position with the current time and saves. Position
     * indexes the newest-first list from getHistoryList.
     */
    public static void updateHistory(int position) {
        List<History> histories = getHistoryList();
        History history = histories.get(position);
        history.setReleaseDate(new Date());
        histories.set(position, history);
        saveHistoryList(histories);
    }

    /**
     * 保存历史记录集合  需要按照时间早到晚排序  固定长度添加  头删
     *
     * @param historyList 要保存的历史集合
     */
    private static void saveHistoryList(List<History> historyList) {
        // Sorted in place oldest first, so the bounded list below is filled from oldest to newest
        // and its head holds the oldest records.
        List<History> historyTempList = sortData(historyList);
        FixSizeLinkedList<History> listFixSize = new FixSizeLinkedList<>(MAX_SIZE);

        for (History item : historyTempList) {
            listFixSize.add(item);
        }

        List<History> list = new ArrayList<>();
        for (History item : listFixSize) {
            list.add(item);
        }
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        CacheUtils.putString(CACHE_KEY, jsonStr);
    }

    /**
     * 清空本地历史记录缓存
     */
    public static void clearAllHistory() {
        CacheUtils.putString(CACHE_KEY, "");
    }

    /**
     * 获取缓存的历史记录数量
     *
     * @return 缓存的历史记录数量
     */
    public static int getHistoryCount() {
        // Parses and sorts the whole cached list just to count it.
        List<History> historyList = getHistoryList();
        return historyList.size();
    }


    //按照发布时间字段，对数据集进行排序（从小到大排列）
    private static List<History> sortData(List<History> mList) {
        // These comparators never return 0; equal dates compare as -1. For example, entries at
        // 9:00, 11:00 and 10:00 sort to 9:00, 10:00, 11:00, and the same list object is returned.
        if (mList.size() > 1) {
            Collections.sort(mList, new Comparator<History>() {
                @Override
                public int compare(History obj1, History obj2) {
                    Date date1 = obj1.getReleaseDate();
                    Date date2 = obj2.getReleaseDate();
                    if (date1.after(date2)) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return mList;
    }

    //按照发布时间字段，对数据集进行排序（从大到小排序）最终展示给用户
    private static List<History> finalShowSort(List<History> mList) {
        // The reverse of sortData: the same three entries come out as 11:00, 10:00, 9:00, the
        // order shown to the user.
        if (mList.size() > 1) {
            Collections.sort(mList, new Comparator<History>() {
                @Override
                public int compare(History obj1, History obj2) {
                    Date date1 = obj1.getReleaseDate();
                    Date date2 = obj2.getReleaseDate();
                    if (date1.before(date2)) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });
        }
        return mList;
    }
}
