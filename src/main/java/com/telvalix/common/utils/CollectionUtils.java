/*
 * Null-tolerant emptiness checks for collections and maps, plus mapList, which converts a list
 * element by element through a Mapper.
 */
package com.telvalix.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {

    /**
     * 集合元素转换
     */
    public interface Mapper<A, B> {
        B map(A a);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * 把list中的每个元素按mapper转换成新的list,list为null时返回空list
     */
    public static <A, B> List<B> mapList(List<A> list, Mapper<? super A, ? extends B> mapper) {
        // A new list is always returned, even for null input, so callers never receive null;
        // elements are mapped in iteration order and null elements are passed to the mapper
        // unchanged.
        List<B> result = new ArrayList<>();
        if (list == null) return result;
        for (A a : list) {
            result.add(mapper.map(a));
        }
        return result;
    }
}
