package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvovel.zenvovia.R;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

/**
 * Image view that shows a fingerprint icon in one of three states and picks a static or animated
 * vector drawable for each state transition. setState compares the requested state with the stored
 * one, asks getDrawable for the resource for that transition, and starts the drawable if it is
 * animatable. The one-argument setState always animates. The constructor sets the state to OFF and
 * then calls setState(OFF, false), which returns at once because the states match.
 */
public class FingerPrintIconView extends AppCompatImageView {
    private State state;

    public FingerPrintIconView(Context context) {
        this(context, null);
    }

    public FingerPrintIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.state = State.OFF;
        this.setState(this.state, false);
    }

    public void setState(State newState) {
        this.setState(newState, true);
    }

    public void setState(State newState, boolean animate) {
        // Requesting the current state is a no-op, so repeating a state never restarts an
        // animation.
        if (newState != this.state) {
            int resId = FingerPrintIconView.getDrawable(this.state, newState, animate);
            Drawable drawable = null;
            // A resource id of 0 means no image, so the view is cleared; this happens for OFF
            // without animation and for OFF reached from OFF.
            if (resId == 0) {
                this.setImageDrawable(null);
            } else {
                if (animate) {
                    drawable = AnimatedVectorDrawableCompat.create(this.getContext(), resId);
                }

                // If animation was not requested, or the animated load returned null, the same
                // resource is loaded as a static vector.
                if (drawable == null) {
                    drawable = VectorDrawableCompat.create(this.getResources(), resId, this.getContext().getTheme());
                }

                this.setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }

            // Updated only after the image is chosen, because getDrawable needs the previous state
            // to select the transition.
            this.state = newState;
        }
    }

    /**
     * Maps an old state and a new state to a drawable resource. Example: ERROR to ON with
     * animation gives fingerprint_error_state_to_fp_animation, and the same change without
     * animation gives fingerprint_fingerprint. A transition with no matching animation falls back
     * to the new state's static icon, or to 0 for OFF.
     */
    private static int getDrawable(State currentState, State newState, boolean animate) {
        int resId;
        switch (newState) {
            case OFF: {
                resId = 0;
                if (!animate) {
                    break;
                }

                if (currentState == State.ON) {
                    resId = R.drawable.fingerprint_draw_off_animation;
                    break;
                }

                if (currentState == State.ERROR) {
                    resId = R.drawable.fingerprint_error_off_animation;
                    break;
                }

                resId = 0;
                break;
            }
            case  ON: {
                resId = R.drawable.fingerprint_fingerprint;
                if (!animate) {
                    break;
                }

                if (currentState == State.OFF) {
                    resId = R.drawable.fingerprint_draw_on_animation;
                    break;
                }

                if (currentState == State.ERROR) {
                    resId = R.drawable.fingerprint_error_state_to_fp_animation;
                    break;
                }

                resId = R.drawable.fingerprint_fingerprint;
                break;
            }
            case ERROR: {
                resId = R.drawable.fingerprint_error;
                if (!animate) {
                    break;
                }

                if (currentState == State.ON) {
                    resId = R.drawable.fingerprint_fp_to_error_state_animation;
                    break;
                }

                if (currentState == State.OFF) {
                    resId = R.drawable.fingerprint_error_on_animation;
                    break;
                }

                resId = R.drawable.fingerprint_error;
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown state: " + newState);
        }

        return resId;
    }

    public enum State {
        OFF, ON, ERROR;

    }
}
