// Stand-in for QMUI 1.x (not served): the rounded corners, shadow and border shared by the QMUI
// layouts (package-private helper).
package com.qmuiteam.qmui.layout;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

class QMUILayoutHelper {

    // Values of hideRadiusSide: the side whose two corners stay square.
    private static final int HIDE_RADIUS_SIDE_TOP = 1;
    private static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    private static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    private static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View mOwner;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mBorderPath = new Path();
    private final RectF mRect = new RectF();
    private int mBorderColor;
    private int mRadius;
    private int mHideRadiusSide;
    private float mShadowAlpha;

    QMUILayoutHelper(View owner) {
        mOwner = owner;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The border width is fixed at 1 px in this stub. QMUI's helper takes its border width
        // from an attribute and lets callers change it.
        mBorderPaint.setStrokeWidth(1);
        mOwner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                if (w == 0 || h == 0) return;
                // The hidden side is pushed out by the radius, so its corners fall outside the view.
                int left = mHideRadiusSide == HIDE_RADIUS_SIDE_LEFT ? -mRadius : 0;
                int top = mHideRadiusSide == HIDE_RADIUS_SIDE_TOP ? -mRadius : 0;
                int right = mHideRadiusSide == HIDE_RADIUS_SIDE_RIGHT ? w + mRadius : w;
                int bottom = mHideRadiusSide == HIDE_RADIUS_SIDE_BOTTOM ? h + mRadius : h;
                outline.setRoundRect(left, top, right, bottom, mRadius);
                outline.setAlpha(mShadowAlpha);
            }
        });
    }

    void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        mOwner.invalidate();
    }

    void setRadius(int radius, int hideRadiusSide) {
        mRadius = radius;
        mHideRadiusSide = hideRadiusSide;
        apply();
    }

    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mRadius = radius;
        mShadowAlpha = shadowAlpha;
        mOwner.setElevation(shadowElevation);
        apply();
    }

    private void apply() {
        mOwner.setClipToOutline(mRadius > 0);
        mOwner.invalidateOutline();
        mOwner.invalidate();
    }

    /** Draws the 1px border over the children, following the rounded corners. */
    void drawBorder(Canvas canvas) {
        if (mBorderColor == 0) return;
        mBorderPaint.setColor(mBorderColor);
        mRect.set(0.5f, 0.5f, mOwner.getWidth() - 0.5f, mOwner.getHeight() - 0.5f);
        float r = mRadius;
        float tl = mHideRadiusSide == HIDE_RADIUS_SIDE_TOP || mHideRadiusSide == HIDE_RADIUS_SIDE_LEFT ? 0 : r;
        float tr = mHideRadiusSide == HIDE_RADIUS_SIDE_TOP || mHideRadiusSide == HIDE_RADIUS_SIDE_RIGHT ? 0 : r;
        float br = mHideRadiusSide == HIDE_RADIUS_SIDE_BOTTOM || mHideRadiusSide == HIDE_RADIUS_SIDE_RIGHT ? 0 : r;
        float bl = mHideRadiusSide == HIDE_RADIUS_SIDE_BOTTOM || mHideRadiusSide == HIDE_RADIUS_SIDE_LEFT ? 0 : r;
        mBorderPath.reset();
        mBorderPath.addRoundRect(mRect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        canvas.drawPath(mBorderPath, mBorderPaint);
    }
}
