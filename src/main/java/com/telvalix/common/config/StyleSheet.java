/*
 * Static color table keyed by region and name, shared by every caller, with a caller-supplied
 * default when no color is stored.
 */
package com.telvalix.common.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StyleSheet implements Serializable {
    private static Map<String, Integer> colorDict = new HashMap<>();

    public static int getColorInt(String region, String name,int defaultValue){
        // The key is region + "." + name, e.g. "bar" and "bg" give "bar.bg".
        Integer value = colorDict.get(region +"."+ name);
        return value == null ? defaultValue : value.intValue();
    }

    public static void setColorInt(String region, String name, int value){
        colorDict.put(region +"."+ name, value);
    }
}
