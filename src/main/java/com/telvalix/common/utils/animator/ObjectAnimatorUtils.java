/*
 * Slides a view vertically by animating its translationY property between 0 and the view's current
 * height. One method only slides the view down. The other slides it up or down according to a flag
 * and uses a fixed 300 ms linear timing.
 */
package com.telvalix.common.utils.animator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ObjectAnimatorUtils {

    /**
     * 隐藏底部滑动动画
     */
    public static void hideBottomSlidingAnimation(final View view) {
        // The height is read when this is called, so a view that has not been laid out yet has
        // height 0 and does not move. No duration or interpolator is set, so the platform defaults
        // apply.
        ObjectAnimator objectAnimatorY  = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
        objectAnimatorY.start();
    }

    /**
     * 显示或者隐藏底部滑动动画
     *
     * @param isFlag true表示显示动画false表示隐藏动画
     */
    public static void bottomSlidingAnimation(final View view, boolean isFlag) {
        // The flag is stored as a Boolean tag, replacing any earlier tag object, so other code can
        // read back which direction was last requested.
        view.setTag(isFlag);
        ObjectAnimator objectAnimatorY;
        // For a view 120 px high, true animates translationY from 120 to 0 (slides up into place),
        // and false animates it from 0 to 120 (slides down out of place).
        if (isFlag) {
            //向上滑动
            objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
        } else {
            //向下滑动
            objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
        }
        objectAnimatorY.setDuration(300);
        objectAnimatorY.setStartDelay(0);
        objectAnimatorY.setRepeatCount(0);//重放次数
        objectAnimatorY.setRepeatMode(ValueAnimator.RESTART);//重播模式
        objectAnimatorY.setInterpolator(new LinearInterpolator());//匀速插值器
        objectAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (Float) valueAnimator.getAnimatedValue();
            }
        });
        objectAnimatorY.start();
    }
}
