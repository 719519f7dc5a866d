// Stand-in for Umeng share SDK (share and sign-in host, not served): an image to share, here an
// app resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
