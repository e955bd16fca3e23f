/*
 * A full-height bottom dialog that hosts the live-send flow as child fragments in one container:
 * the main send form, a content picker and a link settings form. newInstance packs the delivery
 * id, content, recipients, subject, message and settings into the arguments. onCreate unpacks
 * them, and onCreateView builds the send form and wires its callbacks. The callbacks move between
 * forms through switchFragment, which records the visible form in currentFragment so the back key
 * acts only on the send form. Picked content and chosen settings are passed into the send form
 * before it is shown again.
 */
package com.jalvovel.zenvovia.deliver.quickshare.emailwithlink;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.quickshare.common.AnimationType;
import com.jalvovel.zenvovia.deliver.quickshare.common.LinkSettingsFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.LiveSendContentFragment;
import com.jalvovel.zenvovia.deliver.quickshare.common.QuickShareViewHelper;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.widget.dialog.CustomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

@Instrumented
public class LiveSendPanel extends CustomDialogFragment {


    private ArrayList<TypedContact> emailAddress;
    /**
     * Set when the slide-down animation starts, so a later back press does not start a second
     * dismiss animation.
     */
    private boolean start = false;
    private String message;
    private String subject;
    private View view;
    private LiveSendFragment liveSendFragment;
    private LiveSendContentFragment liveSendContentFragment;
    private LinkSettingsFragment linkSettingsFragment;
    /**
     * The fragment most recently passed to switchFragment to be shown; back-key handling depends
     * on it being the send form.
     */
    private BaseFragment currentFragment;
    /**
     * Holds the storage last loaded from preferences or set by setDeliveryOptionStorage; onDestroy
     * clears it.
     */
    private LiveSendDeliveryOptionStorage deliveryOptionStorage;
    private ArrayList<RequestDeliveryOption> requestOptions;
    private HashMap<String, Object> optionSettings;
    private String deliverId;
    /**
     * Set only through setDeliveryOption and not kept in the arguments, so it reaches the send
     * form only if set before onCreateView, and a recreated panel starts with it null.
     */
    private DeliveryOption deliveryOption;

    /**
     * The lists and the map are stored as Serializable, which is why concrete ArrayList and
     * HashMap types are required; onCreate reads them back under the same keys.
     */
    public static LiveSendPanel newInstance(String deliveryId, ArrayList<RequestDeliveryOption> requestOptions,
                                            ArrayList<TypedContact> emailAddress, String subject, String message, HashMap<String, Object> settingsMap) {
        LiveSendPanel liveSendPanel = new LiveSendPanel();
        Bundle bundle = new Bundle();
        bundle.putString("intent_delivery_id", deliveryId);
        bundle.putSerializable("intent_live_send_content", requestOptions);
        bundle.putSerializable("recipient_emails", emailAddress);
        bundle.putString("subject", subject);
        bundle.putString("sender_comment", message);
        bundle.putSerializable("option_setting", settingsMap);
        liveSendPanel.setArguments(bundle);
        return liveSendPanel;
    }

    /**
     * Reloads from preferences on each call while attached. When the saved JSON is empty or the
     * panel is detached, it returns the last loaded or set value, which can be null.
     */
    public LiveSendDeliveryOptionStorage getDeliveryOptionStorage() {
        Activity activity = getActivity();
        if (activity == null) {
            return deliveryOptionStorage;
        }
        SaveSharedPreferences savedShared = new SaveSharedPreferences(activity.getApplicationContext());
        String storage = savedShared.getLiveSendSettings();
        if (!TextUtils.isEmpty(storage)) {
            Gson gson = new Gson();
            // GsonInstrumentation wraps Gson.fromJson for monitoring; malformed saved JSON makes
            // Gson throw from this call.
            deliveryOptionStorage = GsonInstrumentation.fromJson(gson, storage, LiveSendDeliveryOptionStorage.class);
        }
        return deliveryOptionStorage;
    }


    public ArrayList<TypedContact> getEmailAddress() {
        return emailAddress;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment requires the style to be set before its dialog is created, which is why
        // it is set here in onCreate.
        setStyle(STYLE_NORMAL, R.style.QuickShare);
        Bundle bundle = getArguments();
        // Without arguments every field stays null, and the send form is later built from those
        // null values.
        if (bundle == null) {
            return;
        }
        deliverId = bundle.getString("intent_delivery_id");
        requestOptions = (ArrayList<RequestDeliveryOption>) bundle.getSerializable("intent_live_send_content");
        emailAddress = (ArrayList<TypedContact>) bundle.getSerializable("recipient_emails");
        subject = bundle.getString("subject");
        message = bundle.getString("sender_comment");
        optionSettings = (HashMap<String, Object>) bundle.getSerializable("option_setting");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_live_send, container, false);
        AnimationUtils.slideToUp(view, 400);
        final Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog; in that case no view is
        // returned at all.
        if (dialog == null) {
            return null;
        }
        // Outside taps and default back cancellation are turned off; the back key is handled by
        // the listener below instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialogInterface,
                                 int keyCode, final KeyEvent event) {
                // Only non-repeated back events are handled, and only while the send form is
                // showing. In the other forms the listener returns false, and since the dialog is
                // not cancelable it stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (currentFragment instanceof LiveSendFragment) {
                        liveSendFragment.onBackKeyClick();
                        // Clears the stored message, so getMessage returns an empty string from
                        // then on.
                        message = "";
                        if (!start) {
                            AnimationUtils.slideToDown(view, new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    start = true;
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    dialogInterface.dismiss();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        // The key is consumed even when an animation is already running, so it is
                        // never passed on to the dialog.
                        return true;
                    }
                }
                return false;
            }
        });
        // Removes the title bar; it runs here because DialogFragment sets the dialog's content
        // only after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Child forms restored after recreation are removed so only the one built below is shown.
        if (savedInstanceState != null) {
            // commitNow removes each fragment synchronously, so the loop queries the container
            // again until it is empty.
            while (getChildFragmentManager().findFragmentById(R.id.quick_share_live_send_container) != null) {
                getChildFragmentManager().beginTransaction()
                        .remove(getChildFragmentManager().findFragmentById(R.id.quick_share_live_send_container))
                        .commitNow();
            }
        }
        // A new send form is built on each onCreateView from the current fields, so the subject,
        // message and settings held at that point are the ones used.
        liveSendFragment = LiveSendFragment.newInstance(deliverId, deliveryOption, requestOptions, emailAddress,
                subject, message, optionSettings);
        liveSendFragment.setLiveSendPanel(this);
        // There is nothing to hide and no animation for the first form.
        switchFragment(null,
                liveSendFragment, AnimationType.NONE
        );
        liveSendFragment.setOption(new LiveSendFragment.LiveSendOption() {

            @Override
            public void closePanel() {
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

            @Override
            public void openSetting(LiveSendDeliveryOptionStorage deliveryOptionStorage, HashMap<String, Object> optionSettings, boolean save) {
                // The settings form is created once and then reused; on later calls the passed
                // storage, settings and save flag are ignored and the existing form is simply
                // shown.
                if (linkSettingsFragment == null) {
                    linkSettingsFragment = LinkSettingsFragment.newInstance(deliveryOptionStorage, optionSettings, save);
                    linkSettingsFragment.setOption(settingsMap -> onSettingsSelected(settingsMap));
                }
                switchFragment(liveSendFragment,
                        linkSettingsFragment, AnimationType.LEFT_IN_RIGHT_OUT
                );
            }

            // Runs when the settings form returns a result: the send form gets the new map and
            // then slides back in.
            private void onSettingsSelected(HashMap<String, Object> settingsMap) {

                optionSettings = settingsMap;
                if (liveSendFragment != null) {
                    liveSendFragment.setSettingsMap(optionSettings);
                    switchFragment(linkSettingsFragment,
                            liveSendFragment, AnimationType.RIGHT_IN_LEFT_OUT
                    );
                }

            }


            @Override
            public void openSelectContent(ArrayList<RequestDeliveryOption> requestOptions) {
                // Created once; on later calls the passed list is ignored and the existing picker
                // is shown with its own state.
                if (liveSendContentFragment == null) {
                    liveSendContentFragment = LiveSendContentFragment.newInstance(requestOptions, DeliveryOption.SendToLiveSend);
                    liveSendContentFragment.setContentOption(options -> onContentSelected(options));
                }
                switchFragment(liveSendFragment,
                        liveSendContentFragment, AnimationType.RIGHT_IN_LEFT_OUT
                );

            }

            // Passes the picked list to the send form and returns to it with the reverse of the
            // animation used to open the picker.
            private void onContentSelected(ArrayList<RequestDeliveryOption> options) {
                liveSendFragment.setRequestOptions(options);
                switchFragment(liveSendContentFragment,
                        liveSendFragment, AnimationType.LEFT_IN_RIGHT_OUT
                );
            }
        });

        Activity activity = getActivity();
        // Returns null when the panel is not attached to an activity, so no view is shown.
        if (activity == null) return null;
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached storage when the panel is destroyed.
        this.setDeliveryOptionStorage(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge at full width, so the slide animations appear to
        // come from the bottom.
        layoutParams.gravity = Gravity.BOTTOM;
        int screenHeight = ScreenUtil.getScreenHeight(getActivity());
        // ScreenUtil can report 0, and MATCH_PARENT is used as the height in that case.
        if (screenHeight == 0) {
            screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenHeight;
        // ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setAttributes(layoutParams);
        // A transparent background replaces the default dialog frame, leaving only the inflated
        // layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void setDeliveryOption(DeliveryOption option) {
        this.deliveryOption = option;
    }

    public void setDeliveryOptionStorage(LiveSendDeliveryOptionStorage deliveryOptionStorage) {
        this.deliveryOptionStorage = deliveryOptionStorage;
    }

    public void setEmailAddress(ArrayList<TypedContact> emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setSubject(String subject) {
        this.subject = subject;
    }


    /**
     * A request to show the form that is already current is ignored, so repeated calls don't
     * commit extra transactions. Otherwise it records the new form and commits a new child
     * transaction.
     */
    public void switchFragment(BaseFragment hideFragment, BaseFragment showFragment, AnimationType animationType) {
        if (!(currentFragment == showFragment)) {
            this.currentFragment = showFragment;
            QuickShareViewHelper.switchFragment(
                    getChildFragmentManager().beginTransaction(),
                    R.id.quick_share_live_send_container,
                    hideFragment, showFragment, animationType
            );
        }

    }


}
