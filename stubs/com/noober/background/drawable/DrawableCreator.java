// Stand-in for noober Background (not served): builds a GradientDrawable with per-corner radii and
// a linear gradient.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private float mBottomLeftRadius;
        private float mBottomRightRadius;
        private float mTopLeftRadius;
        private float mTopRightRadius;
        private int mGradientAngle;
        private boolean mUseLevel;
        private int mStartColor;
        private int mEndColor;
        private boolean mHasGradient;

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            mBottomLeftRadius = bottomLeftRadius;
            mBottomRightRadius = bottomRightRadius;
            mTopLeftRadius = topLeftRadius;
            mTopRightRadius = topRightRadius;
            return this;
        }

        /** Direction of the gradient in degrees, a multiple of 45: 0 left to right, 90 bottom to top. */
        public Builder setGradientAngle(int gradientAngle) {
            mGradientAngle = gradientAngle;
            return this;
        }

        /** With true the gradient follows the drawable's level; it starts at the full level. */
        public Builder setUseLevel(boolean useLevel) {
            mUseLevel = useLevel;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            mStartColor = startColor;
            mEndColor = endColor;
            mHasGradient = true;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadii(new float[]{
                    mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
            if (mHasGradient) {
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                drawable.setOrientation(orientation(mGradientAngle));
                drawable.setColors(new int[]{mStartColor, mEndColor});
            }
            drawable.setUseLevel(mUseLevel);
            if (mUseLevel) drawable.setLevel(10000);
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45:
                    return GradientDrawable.Orientation.BL_TR;
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135:
                    return GradientDrawable.Orientation.BR_TL;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225:
                    return GradientDrawable.Orientation.TR_BL;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315:
                    return GradientDrawable.Orientation.TL_BR;
                // An angle that is not a multiple of 45 gives left to right here, where the
                // library throws an IllegalArgumentException.
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
