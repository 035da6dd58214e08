/*
 * Pauses the animator at each repeat, so the advert's endlessly reversing slide stops after every
 * leg until a tap resumes it; MainHuiZhouFragment attaches one instance per new animator.
 */
package com.dravator.basic.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PauseOnRepeatListener extends AnimatorListenerAdapter {

    public final MainHuiZhouFragment owner;

    public PauseOnRepeatListener(MainHuiZhouFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        // 每次重复之前暂停动画，让停顿效果生效
        animation.pause();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
