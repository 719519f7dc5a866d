/*
 * Evicts only through add(T): with maxSize 3 and a, b, c held, add(d) removes a first and leaves
 * b, c, d.
 */
package com.telvalix.shrmt.android.utils;

import java.util.LinkedList;

/**
 * 固定长度的链表:添加超过最大长度时删除表头(最早添加的)元素
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {

    private final int maxSize;

    public FixSizeLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T t) {
        if (size() + 1 > maxSize) {
            super.removeFirst();
        }
        return super.add(t);
    }
}
