/*
 * Shows one child fragment in a container while hiding another, using a transaction the caller
 * supplies and this method commits. Custom animations are set first because they only apply to
 * operations added after them. A fragment that is not yet added is added to the container; one
 * that is already added is only shown, so its views and state are kept.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.base.BaseFragment;

public final class QuickShareViewHelper {

    private QuickShareViewHelper() {
    }

    /**
     * hideFragment may be null, as when the first form is shown; showFragment must not be null.
     */
    public static void switchFragment(
            final FragmentTransaction transaction,
            final int containerId,
            final BaseFragment hideFragment,
            final BaseFragment showFragment,
            final AnimationType animationType
    ) {
        if (animationType != AnimationType.NONE) {
            // Array order is enter, exit, pop-enter, pop-exit, matching the argument order of
            // setCustomAnimations.
            final int[] animationArray = animationType.getAnimationArray();
            transaction.setCustomAnimations(
                    animationArray[0],
                    animationArray[1],
                    animationArray[2],
                    animationArray[3]
            );
        }
        if (!showFragment.isAdded()) {
            if (hideFragment != null) {
                transaction.hide(hideFragment);
            }
            transaction.add(containerId, showFragment);
            transaction.commit();
        } else {
            if (hideFragment != null) {
                transaction.hide(hideFragment);
            }
            transaction.show(showFragment);
            transaction.commit();
        }
    }
}
