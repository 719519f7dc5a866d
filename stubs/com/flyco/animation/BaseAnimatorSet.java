// Stand-in for FlycoDialog_Lib 1.3.x (not served; its bundled com.flyco.animation): an animation
// played on a dialog's view when it shows or closes.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    /** Puts the animators for the view into animatorSet. */
    public abstract void setAnimation(View view);

    /** Plays the animation on the view; endAction (may be null) runs when it has finished. */
    public void playOn(View view, final Runnable endAction) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (endAction != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        animatorSet.start();
    }
}
