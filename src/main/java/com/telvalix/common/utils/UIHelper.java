/*
 * Resolves colors and drawables through ContextCompat, either from a passed context or from the
 * context held by ApplicationHolder, and finds resource ids by name in the app package's drawable
 * or mipmap type.
 */
package com.telvalix.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class UIHelper {

    public static int getColor(Context mContext, int color) {
        return ContextCompat.getColor(mContext, color);
    }

    /**
     * Uses ApplicationHolder's context, so callers need no context of their own.
     */
    public static int getColor(int color) {
        return ContextCompat.getColor(ApplicationHolder.getContext(), color);
    }

    public static Drawable getDrawable(Context context, int drawable) {
        return ContextCompat.getDrawable(context, drawable);
    }

    public static Drawable getDrawable(int drawable) {
        return ContextCompat.getDrawable(ApplicationHolder.getContext(), drawable);
    }

    /**
     * An unknown name makes getIdentifier return 0, and ContextCompat.getDrawable then throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawable(Context context, String imageName) {
        return ContextCompat.getDrawable(context, getDrawableId(context, imageName));
    }

    public static Drawable getMipMapDrawable(Context context, String imageName) {
        return ContextCompat.getDrawable(context, getMipMapDrawableId(context, imageName));
    }

    public static int getMipMapDrawableId(Context context, String imageName) {
        return context.getResources().getIdentifier(imageName, "mipmap", context.getPackageName());
    }

    public static int getDrawableId(Context context, String imageName) {
        // The name is trimmed here before lookup, unlike the mipmap lookup above.
        return context.getResources().getIdentifier(imageName.trim(), "drawable", context.getPackageName());
    }


}
