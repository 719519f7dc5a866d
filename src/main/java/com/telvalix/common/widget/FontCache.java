/*
 * Caches Typefaces loaded from assets in a static Hashtable keyed by asset path, so each font is
 * loaded once per process.
 */
package com.telvalix.common.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Description: 字体缓存,每个字体文件只加载一次
 */
public class FontCache {

    private static final Hashtable<String, Typeface> sFontCache = new Hashtable<>();

    /**
     * 获取字体
     *
     * @param fontName assets下的字体文件
     * @param context
     * @return 字体文件不存在时返回null
     */
    public static Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = sFontCache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                // A missing or unreadable asset returns null without caching anything, so the next
                // call tries to load it again.
                return null;
            }
            sFontCache.put(fontName, typeface);
        }
        return typeface;
    }
}
