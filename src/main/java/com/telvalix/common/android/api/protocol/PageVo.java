package com.telvalix.common.android.api.protocol;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageVo<T> {
    /**
     * Null when the JSON has no records field; no empty list is put in its place.
     */
    private List<T> records;

    public List<T> getRecords() {
        return records;
    }
}
