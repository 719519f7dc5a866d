/*
 * A clickable text span that draws in a set color without underline and, when tapped, passes its
 * stored URL to an optional callback.
 */
package com.telvalix.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.telvalix.common.interfaces.ILoadData;

public class ProtocolClickableSpan extends ClickableSpan {

    private int color;
    private String url;
    private ILoadData<String> iLoadData;

    public ProtocolClickableSpan(String url, int color, ILoadData<String> iLoadData) {
        this.color = color;
        this.url = url;
        this.iLoadData = iLoadData;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // color is resolved through ColorUtils.getColor, so it is a color resource id rather than
        // an ARGB value.
        ds.setColor(ColorUtils.getColor(color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With no callback a tap does nothing.
        if (iLoadData != null) {
            iLoadData.loadComplete(url);
        }
    }
}
