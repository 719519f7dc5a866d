/*
 * Keeps a browsing history as a ring buffer of 50 slots stored through CacheUtils under keys
 * history_0 to history_49, plus a stored position naming the next slot to write. Saving writes
 * that slot and advances the position modulo the size, so once full the oldest entry is
 * overwritten. Saving content first removes an earlier entry with the same id and shifts newer
 * ones down, so a re-saved item moves to newest instead of adding a copy. Reads walk backward from
 * the position, newest first.
 */
package com.telvalix.common.utils;

import android.text.TextUtils;

import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.blankj.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryUtils {

    private static final String CACHE_ = "history_";
    private static final String CACHE_POSITION = "history_position";
    /**
     * Slot count; all index math wraps modulo this value.
     */
    private static int MAX_SIZE = 50;

    public static void saveHistory(History history) {
        // Writes at the current position, then advances it; from 49 the next position wraps to 0.
        int position = readPosition();
        CacheUtils.putObject(CACHE_ + position, history);
        savePosition((position + 1) % MAX_SIZE);
    }

    public static void removeHistory(int index) {
        // Removing leaves a gap and does not move the position; saveHistory(Content, String)
        // closes that gap by shifting entries.
        SPUtils.getInstance().remove(CACHE_ + index);
    }

    public static void saveHistory(Content content, String type) {

        // Every stored slot is scanned: below the position until the buffer wraps, all of them after.
        for (int i = 0; i < totalCount(); i++) { // 去重
            History history = readHistory(i);
            if (history != null) {
                String id = history.getContent().getId();
                if (TextUtils.equals(id, content.getId())) {
                    removeHistory(i);
                    int position = readPosition();
                    // Adding MAX_SIZE keeps the operand non-negative, so a position of 0 gives 49.
                    int last = (position - 1 + MAX_SIZE) % MAX_SIZE;
                    // The newer entries move down one slot to close the gap; the newest slot is
                    // then free for the entry saved below.
                    for (int j = i; j != last; j = (j + 1) % MAX_SIZE) {
                        // Example: position 5 and a match at slot 2 give last 4; slot 2 takes slot
                        // 3, slot 3 takes slot 4, the loop stops at 4, and the position becomes 4
                        // so the new entry lands there.
                        CacheUtils.putObject(CACHE_ + j, readHistory((j + 1) % MAX_SIZE));
                    }
                    savePosition(last);
                    break;
                }
            }
        }

        History h = new History();
        h.setTitle(content.getTitle());
        h.setReleaseDate(new Date());
        h.setType(type);
        h.setUrl(content.getUrl());
        h.setContent(content);

        saveHistory(h);
    }

    /**
     * 分页读取历史记录
     *
     * @param page
     * @param size
     * @return
     */
    public static List<History> readHistoryList(int page, int size) {

        List<History> list = new ArrayList<>();
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = 1;
        }
        // Ceiling division: size 20 gives 3 pages over 50 slots.
        final int totalPage = (MAX_SIZE + size - 1) / size;
        if (page > totalPage) {
            return list;
        }
        int position = readPosition();
        for (int step = 0; step < size; step++) {
            // Page 1 starts at the newest slot, position - 1. Example: position 5, page 2, size 3
            // reads slots 1 and 0, then slot 49, which is empty before the buffer wraps and ends
            // the page.
            int p = (position - 1 - (page - 1) * size - step + MAX_SIZE) % MAX_SIZE;
            History history = readHistory(p);
            if (history == null) {
                break;
            }
            list.add(history);
        }
        return list;
    }

    public static int totalCount() {
        int position = readPosition();
        History history = readHistory(position);
        // A filled next slot means the buffer has wrapped and all 50 are in use; otherwise the
        // count is the position, e.g. position 7 with slot 7 empty gives 7.
        return history == null ? position : MAX_SIZE;
    }

    public static void clearAll() {
        for (int i = 0; i < MAX_SIZE; i++) {
            CacheUtils.putObject(CACHE_ + i, null);
        }
        // Position returns to 0 so the next save writes slot 0.
        savePosition(0);
    }

    private static int readPosition() {
        Integer ret = CacheUtils.getInteger(CACHE_POSITION);
        // No stored position counts as an empty history, so writing starts at slot 0.
        return ret == null ? 0 : ret;
    }

    private static void savePosition(int position) {
        CacheUtils.putInteger(CACHE_POSITION, position);
    }

    private static History readHistory(int position) {
        return CacheUtils.getObject(CACHE_ + position, History.class);
    }
}
