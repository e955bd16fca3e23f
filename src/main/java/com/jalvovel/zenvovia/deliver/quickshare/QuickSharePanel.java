/*
 * Shows a dialog anchored to the bottom of the screen that lists the delivery options passed to
 * newInstance. The dialog slides in when created and slides out before dismissing when the close
 * button or back key is used. newInstance stores the list in the argument bundle, onCreate reads
 * it back, and onCreateView hands it to a QuickShareAdapter. The adapter's tap callback forwards
 * the chosen option to the QuickShareInterface and dismisses the panel. While attached, the host
 * activity is locked to portrait, and the orientation recorded on the first attach is requested
 * again in onDestroy.
 */
package com.jalvovel.zenvovia.deliver.quickshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;

import java.util.ArrayList;

public class QuickSharePanel extends CustomDialogFragment {

    private RecyclerView quickShareContent;
    private ImageView closePage;
    private QuickShareAdapter adapter;

    private QuickShareInterface quickShareInterface;

    private View view;
    private Dialog dialog;
    private Activity activity;
    /**
     * The Integer type lets null mean "not recorded yet". The value is set only on the first
     * onAttach, so a later attach cannot overwrite the pre-lock orientation with portrait.
     */
    private Integer originalOrientation;
    //To prevent multiple clicks
    private boolean start = false;

    private ArrayList<DeliveryOption> deliveryOptions;

    /**
     * Dismisses the dialog only when the slide-down animation ends, so the dialog stays visible
     * until the view has moved out.
     */
    private void slideDownAndDismiss(final View view, final Dialog dialog, View v) {
        AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * The panel closes only when a listener is set; with no listener a tap leaves it open.
     */
    private void deliverOptionAndDismiss(DeliveryOption deliveryOption) {
        if (quickShareInterface != null) {
            quickShareInterface.optionDelivery(deliveryOption);
            dismiss();
        }
    }

    /**
     * Keeping the options in the argument bundle lets onCreate read them again after the system
     * recreates the fragment.
     */
    public static QuickSharePanel newInstance(ArrayList<DeliveryOption> deliveryOptions) {
        QuickSharePanel panel = new QuickSharePanel();

        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putSerializable("intent_quick_share_deliveries", deliveryOptions);

        panel.setArguments(args);
        return panel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        //Remember the original orientation
        if (originalOrientation == null) {
            originalOrientation = activity.getRequestedOrientation();
        }

        //Lock to portrait
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A panel built without newInstance has no arguments, and deliveryOptions then stays null.
        if (args == null) {
            return;
        }
        // The cast is unchecked; the bundle is expected to hold the ArrayList stored by
        // newInstance.
        deliveryOptions = (ArrayList<DeliveryOption>) args.getSerializable("intent_quick_share_deliveries");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_quick_share, container, false);

        AnimationUtils.slideToUp(view, 400);

        final Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog; no view is returned
        // in that case.
        if (dialog == null) {
            return null;
        }

        // This must happen before the fragment's view becomes the dialog's content, because window
        // features cannot be requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The down and up events of one press both have repeat count 0. The start flag,
                // set once the slide-down begins, keeps a second exit animation from being
                // launched.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    if (!start) {
                        AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                start = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    // Back events are consumed even while the animation runs, so the default back
                    // handling never cancels the dialog in the middle of the slide.
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });

        quickShareContent = view.findViewById(R.id.quick_share_content);

        closePage = view.findViewById(R.id.close_quick_share_page);
        // The close button runs the same slide-out-then-dismiss sequence as the back key.
        closePage.setOnClickListener(v -> slideDownAndDismiss(view, dialog, v));

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // Without a host activity no layout manager or adapter can be built, so no view is
        // returned.
        if (activity == null) {
            return null;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        quickShareContent.setLayoutManager(linearLayoutManager);
        adapter = new QuickShareAdapter(activity);
        // A tap in the list goes to deliverOptionAndDismiss, which dismisses at once without the
        // slide-out animation.
        adapter.setOption(deliveryOption -> deliverOptionAndDismiss(deliveryOption));
        quickShareContent.setAdapter(adapter);

        // Because the adapter is already attached, this call's notifyDataSetChanged builds the
        // rows from the list read in onCreate.
        adapter.setDeliveryOptions(deliveryOptions);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The orientation is restored only if onAttach ran, using the value recorded on the first
        // attach.
        if(activity != null){
            //Restore orientation
            activity.setRequestedOrientation(originalOrientation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Touches outside the window do not close the panel. It closes only through the close
        // button, the back key or a chosen option.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Anchors the window to the bottom edge at full screen width. The transparent background
        // replaces the default dialog frame, so only the inflated layout and its slide animation
        // are visible.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Set this before any option is tapped; otherwise deliverOptionAndDismiss neither forwards the
     * option nor dismisses the panel.
     */
    public void setQuickShareInterface(QuickShareInterface quickShareInterface) {
        this.quickShareInterface = quickShareInterface;
    }

    /**
     * Receives the chosen option just before the panel dismisses itself.
     */
    public interface QuickShareInterface {
        void optionDelivery(DeliveryOption deliveryOption);
    }

}
