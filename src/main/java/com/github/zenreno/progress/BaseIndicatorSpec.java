/*
 * Declares the four calls a progress indicator must answer: show, update progress, hide and reset.
 */
package com.github.zenreno.progress;

public interface BaseIndicatorSpec {

    public void show();

    void setProgress(int newProgress);

    public void hide();

    public void reset();

}
