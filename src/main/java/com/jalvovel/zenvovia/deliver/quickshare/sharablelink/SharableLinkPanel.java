/*
 * Shows a screen-high dialog anchored to the bottom that slides up and hosts three child pages in
 * one container: the link page, a content picker and a link settings page. onCreate copies the
 * IDs, contents, recipients, subject, tracking name and settings from the arguments bundle into
 * fields. onCreateView then builds the link page from those fields and from the delivery option
 * set beforehand, and wires its callbacks to swap pages through switchFragment. The
 * currentFragment field records the visible page and decides whether back closes the panel. Both
 * closing paths slide the view down and dismiss the dialog when the animation ends.
 */
package com.jalvovel.zenvovia.deliver.quickshare.sharablelink;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.podcasting.utils.AnimationUtils;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.common.AnimationType;
import com.jalvovel.zenvovia.deliver.quickshare.common.LinkSettingsFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.LiveSendContentFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.QuickShareViewHelper;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog fragment that hosts the sharable link child fragments.
 */
public class SharableLinkPanel extends CustomDialogFragment {

    // Controller delivery ID.
    private String deliverId;
    // Livesend content request contents.
    private ArrayList<RequestDeliveryOption> requestOptions;
    // Recipient emails.
    private ArrayList<TypedContact> emailAddress;
    // Email subject.
    private String displayName;
    // Tracking name, passed in as the sender comment.
    private String trackingName;
    // Link option settings.
    private HashMap<String, Object> optionSettings;
    // Delivery option used to create the link.
    private DeliveryOption deliveryOption;
    // Whether tag tracking is used.
    private boolean useTagTrack = false;
    // Set once the closing animation has started.
    private boolean start = false;
    /**
     * Handed in through setDeliveryOptionStorage and cleared in onDestroy. It is not part of the
     * arguments bundle.
     */
    private LiveSendDeliveryOptionStorage deliveryOptionStorage;
    /**
     * The page last passed to switchFragment as its target. The back handler and switchFragment's
     * duplicate check both read it.
     */
    private BaseFragment currentFragment;

    /**
     * Recreated on every onCreateView. The content and settings pages below are built lazily on
     * first open and then reused.
     */
    private SharableLinkFragment sharableLinkFragment;
    private LiveSendContentFragment liveSendContentFragment;
    private LinkSettingsFragment linkSettingsFragment;

    /**
     * Puts all six values into the arguments bundle, and the keys must match those read in
     * onCreate. The delivery option, storage and tag tracking flag are not included and come only
     * from the setters.
     */
    public static SharableLinkPanel newInstance(String deliverId, ArrayList<RequestDeliveryOption> requestOptions,
                                                ArrayList<Contact> emailAddress, String displayName, String trackingName,
                                                HashMap<String, Object> optionSettings) {
        SharableLinkPanel panel = new SharableLinkPanel();
        Bundle args = new Bundle();
        args.putString("intent_delivery_id", deliverId);
        args.putSerializable("intent_live_send_content", requestOptions);
        args.putSerializable("recipient_emails", emailAddress);
        args.putString("subject", displayName);
        args.putString("sender_comment", trackingName);
        args.putSerializable("option_setting", optionSettings);

        panel.setArguments(args);
        return panel;
    }

    public LiveSendDeliveryOptionStorage getDeliveryOptionStorage() {
        return deliveryOptionStorage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<TypedContact> getEmailAddress() {
        return emailAddress;
    }

    public String getTrackingName() {
        return trackingName;
    }

    public boolean isUseTagTrack() {
        return useTagTrack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the dialog style.
        setStyle(STYLE_NORMAL, R.style.QuickShare);

        // Without arguments the style is still applied, but every field keeps its null default, so
        // the link page is built from nulls.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        deliverId = args.getString("intent_delivery_id");
        requestOptions = (ArrayList<RequestDeliveryOption>) args
                .getSerializable("intent_live_send_content");
        emailAddress = (ArrayList<TypedContact>) args.getSerializable("recipient_emails");
        displayName = args.getString("subject");
        trackingName = args.getString("sender_comment");
        optionSettings = (HashMap<String, Object>) args.getSerializable("option_setting");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Bottom up animation entry transition.
        final View view = inflater.inflate(R.layout.dialog_sharable_link, container, false);
        AnimationUtils.slideToUp(view, 400);
        // getDialog returns null when the fragment is not shown as a dialog. Then there is nothing
        // to configure and no view is returned.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return null;
        }

        // The dialog is not cancelled by touching outside or by the default back handling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first event of a press is handled. Auto-repeats from a held key fall
                // through to false.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                    // On the first level, back closes the dialog.
                    if (currentFragment instanceof SharableLinkFragment) {
                        // The link page is told about every back press. The slide-down starts only
                        // while start is false, and start becomes true once the closing animation
                        // begins. Presses during the slide are consumed without starting a second
                        // one.
                        sharableLinkFragment.onBackKeyClick();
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
                                public void onAnimationRepeat(Animation animation) {}
                            });

                        }
                        return true;
                    }
                }
                // On the content or settings page the event is not consumed. Because the dialog is
                // not cancelable, the default back handling does not close it.
                return false;
            }
        });

        // do not show the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Child pages restored after recreation are removed so only the one built below is shown.
        if (savedInstanceState != null) {
            // Each pass removes the current page synchronously with commitNow, so the next lookup
            // sees the change. The loop ends when the container holds no page.
            while (getChildFragmentManager().findFragmentById(R.id.quick_share_sharable_link_container) != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(getChildFragmentManager().findFragmentById(R.id.quick_share_sharable_link_container))
                        .commitNow();
            }
        }
        // The link page receives the deliveryOption field as it stands at this point, so
        // setDeliveryOption must be called before the view is created for the option to reach it.
        sharableLinkFragment = SharableLinkFragment
                .newInstance(deliverId, deliveryOption, requestOptions, emailAddress, displayName, optionSettings);
        sharableLinkFragment.setSharableLinkPanel(this);
        // The first switch has no page to hide, hence the null source. It also sets
        // currentFragment to the link page, which enables back-to-close.
        switchFragment(null, sharableLinkFragment, AnimationType.NONE);

        sharableLinkFragment.setOption(new SharableLinkFragment.SharableLinkOption() {
            // Open the content list page; the selected contents are passed back to the link page.
            @Override
            public void openSelectContent(ArrayList<RequestDeliveryOption> array) {
                // The content page is built once, with the first array passed in. Later calls
                // reuse it, and their array argument is not handed to it.
                if (liveSendContentFragment == null) {
                    liveSendContentFragment =  LiveSendContentFragment.newInstance(array, DeliveryOption.SendGenerateLiveSendLink);
                    // Picked contents replace the link page's contents, and the pages swap back
                    // with the mirror of the opening animation.
                    liveSendContentFragment.setContentOption(selected -> {
                        sharableLinkFragment.setRequestOptions(selected);
                        switchFragment(liveSendContentFragment, sharableLinkFragment,
                                AnimationType.LEFT_IN_RIGHT_OUT);
                    });
                }
                switchFragment(sharableLinkFragment, liveSendContentFragment, AnimationType.RIGHT_IN_LEFT_OUT);
            }

            // Open the Settings page.
            @Override
            public void openSetting(LiveSendDeliveryOptionStorage storage, HashMap<String, Object> storageSettings,
                                    boolean isLoginUser) {
                // Like the content page, the settings page keeps the storage, settings and login
                // flag from its first open.
                if (linkSettingsFragment == null) {
                    linkSettingsFragment = LinkSettingsFragment.newInstance(storage, storageSettings, isLoginUser);
                    // The settings have changed.
                    linkSettingsFragment.setOption(storageOptionSettings -> {
                        // The panel's own copy is replaced even when the link page is missing.
                        // Only the push to that page and the return switch depend on it.
                        optionSettings = storageOptionSettings;
                        if (sharableLinkFragment != null) {
                            sharableLinkFragment.setSettingsMap(optionSettings);
                            // Return from the Settings page to the link page.
                            switchFragment(linkSettingsFragment, sharableLinkFragment,
                                    AnimationType.RIGHT_IN_LEFT_OUT);
                        }
                    });
                }
                switchFragment(sharableLinkFragment, linkSettingsFragment, AnimationType.LEFT_IN_RIGHT_OUT);
            }

            @Override
            public void closePanel() {
                // Swipe down animation.
                AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
            }
        });

        // Checked only after all callbacks are wired. With no activity the inflated view is
        // dropped and null is returned.
        if (getActivity() == null) {
            return null;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the storage reference, so a later getDeliveryOptionStorage returns null.
        setDeliveryOptionStorage(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Position and size are applied on each start. With no dialog or no window nothing
        // changes.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();

        // The dialog box is at the bottom position.
        lp.gravity = Gravity.BOTTOM;
        // The width of the dialog is full screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height of the dialog is the screen height.
        int height = ScreenUtil.getScreenHeight(getActivity());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A reported screen height of 0 falls back to MATCH_PARENT. For example, 1920 gives a
        // window 1920 high, while 0 gives one that fills its parent.
        lp.height = (height != 0) ? height : WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Sets the window background to a transparent color.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sets the delivery option used to create the link.
     */
    public void setDeliveryOption(DeliveryOption deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setDeliveryOptionStorage(LiveSendDeliveryOptionStorage deliveryOptionStorage) {
        this.deliveryOptionStorage = deliveryOptionStorage;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmailAddress(ArrayList<TypedContact> emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }

    public void setUseTagTrack(boolean useTagTrack) {
        this.useTagTrack = useTagTrack;
    }

    /**
     * Switch the fragment.
     */
    public void switchFragment(BaseFragment fromFragment, BaseFragment toFragment, AnimationType animationType) {
        // Switching to the page already shown does nothing, so repeated opens start no second
        // transaction. currentFragment is updated before the helper runs.
        if (currentFragment != toFragment) {
            currentFragment = toFragment;

            QuickShareViewHelper.switchFragment(getChildFragmentManager().beginTransaction(),
                    R.id.quick_share_sharable_link_container, fromFragment, toFragment, animationType);
        }
    }
}
