/*
 * Lets a view supply its own layout parameters, typed as any FrameLayout.LayoutParams subclass.
 */
package com.github.zenreno.progress;

import android.widget.FrameLayout;

public interface LayoutParamsOffer <T extends FrameLayout.LayoutParams> {

    public T offerLayoutParams();

}
