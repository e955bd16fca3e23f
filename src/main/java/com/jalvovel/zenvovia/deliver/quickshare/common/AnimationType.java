/*
 * Lists screen transition styles, each holding animation resource ids; each sliding style holds
 * four ids mirroring the other style, and NONE holds none.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import com.jalvovel.zenvovia.deliver.R;

public enum AnimationType {
    NONE(new int[]{}),
    RIGHT_IN_LEFT_OUT(new int[]{R.anim.sliding_right_in, R.anim.sliding_left_out,
            R.anim.sliding_left_in, R.anim.sliding_right_out
    }),
    LEFT_IN_RIGHT_OUT(new int[]{R.anim.sliding_left_in, R.anim.sliding_right_out,
            R.anim.sliding_right_in, R.anim.sliding_left_out
    }),;

    private final int[] animationArray;

    AnimationType(int[] animation) {
        animationArray = animation;
    }

    /**
     * Returns the stored array itself, so changing its contents affects every later use of the
     * constant.
     */
    public int[] getAnimationArray() {
        return animationArray;
    }
}
