// Stand-in for QMUI 1.x (not served): a FrameLayout with rounded corners, a shadow and a border.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QMUIFrameLayout extends FrameLayout {

    private QMUILayoutHelper mLayoutHelper;

    public QMUIFrameLayout(Context context) {
        super(context);
        init();
    }

    public QMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QMUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The attrs and defStyleAttr passed to the constructors are not used here. QMUI builds its
        // helper from them, so radius, border and shadow set in layout XML take effect there but
        // have none in this stub.
        mLayoutHelper = new QMUILayoutHelper(this);
    }

    public void setBorderColor(int borderColor) {
        mLayoutHelper.setBorderColor(borderColor);
    }

    public void setRadius(int radius, int hideRadiusSide) {
        mLayoutHelper.setRadius(radius, hideRadiusSide);
    }

    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mLayoutHelper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mLayoutHelper.drawBorder(canvas);
    }
}
