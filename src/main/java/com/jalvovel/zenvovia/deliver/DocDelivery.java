/*
 * Keeps one shared registry of running deliveries and builds the delivery part of a document's
 * popup menu. appendAndShowDelivers asks DocDeliverOptionsCalculator for the options. It puts the
 * live-send ones behind a single QuickShare row and appends the rest to the popup, wrapping its
 * click listener so the original rows still get their original indexes. Choosing an option goes
 * through startDeliver, which creates a DeliverController under a random UUID key in the
 * deliveries map; later input callbacks and listener setters find it by that key, and
 * removeController drops it. The two live-send option IDs are looked up lazily and cached.
 */
package com.jalvovel.zenvovia.deliver;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.view.menu.MenuOption;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.quickshare.QuickSharePanel;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class DocDelivery {
    /**
     * Shared instance returned by instance(); the public constructor can still create separate
     * registries, each with its own map and cached IDs.
     */
    private static DocDelivery sharedInstance = new DocDelivery();
    /**
     * Controllers keyed by the UUID that startDeliver returns; an entry stays until
     * removeController is called with that key.
     */
    private HashMap<String, DeliverController> deliveries;
    private String generateLiveSendDeliveryId;
    private String liveSendDeliveryId;

    public DocDelivery() {
        deliveries = new HashMap();
    }

    public static DocDelivery instance() {
        return sharedInstance;
    }

    public void appendAndShowDelivers(Activity activity, final RequestDeliveryOption requestDeliveryOption, final MenuOptionPopup<MenuOption> optionPopup) {
        // The click handlers hold the activity only through this weak reference, so an open popup
        // does not keep it strongly reachable.
        final WeakReference activityWeakRef = new WeakReference(activity);
        optionPopup.setHighlightSelectedItem(false);
        ArrayList<DeliveryOption> additionalOpts = new DocDeliverOptionsCalculator(requestDeliveryOption).getDeliverOptions(activity,
                requestDeliveryOption.getDocumentType());
        final ArrayList additionalDeliverOptions = new ArrayList();
        Activity act = (Activity) activityWeakRef.get();
        // If the activity is gone or finishing, the popup is neither changed further nor shown.
        if ((act != null) && !act.isFinishing()) {
            optionPopup.setShowLoading(false);
            if ((additionalOpts != null) && !additionalOpts.isEmpty()) {
                final ArrayList<DeliveryOption> remmendOopts = new ArrayList<>();
                for (DeliveryOption deliveryOption : additionalOpts) {
                    // The live-send options go to the QuickShare list with SendToLiveSend first
                    // and the link option after it, whatever their input order; for example, input
                    // [link, send] puts link at 0, then send at 0, giving [send, link].
                    if (deliveryOption.getType() == DeliveryOption.SendToLiveSend) {
                        additionalDeliverOptions.add(0, deliveryOption);
                    } else if (deliveryOption.getType() == DeliveryOption.SendGenerateLiveSendLink) {
                        if (!additionalDeliverOptions.isEmpty()) {
                            additionalDeliverOptions.add(1, deliveryOption);
                        } else {
                            additionalDeliverOptions.add(0, deliveryOption);
                        }
                    } else if (!requestDeliveryOption.getDocumentType().isGsuite() ||
                            deliveryOption.getType() != DeliveryOption.SendToCart) {
                        remmendOopts.add(deliveryOption);
                    }
                }
                // The QuickShare row goes in at index 0 only when it has something to show, which
                // is what the click handler's position == 0 test relies on.
                if (!additionalDeliverOptions.isEmpty()) {
                    // add a QuickShare label; clicking it pops up the QuickShare window
                    DeliveryOption tmpOpt = new DeliveryOption();
                    tmpOpt.setType(DeliveryOption.QuickShare);
                    tmpOpt.setName(act.getResources().getString(com.zenvovia.common.R.string.quick_share));

                    ArrayList<MenuOption> newOptList = new ArrayList(Arrays.asList(optionPopup.getOptions()));
                    newOptList.add(0, new MenuOption(tmpOpt.getName(), tmpOpt));
                    MenuOption[] tmpOpts = new MenuOption[newOptList.size()];
                    newOptList.toArray(tmpOpts);
                    optionPopup.setOptions(tmpOpts);
                }
                MenuOption[] menuOptions = optionPopup.getOptions();
                // baseOptionLen counts the original rows plus the QuickShare row if one was added,
                // and the recommended rows follow them; for example, 3 original rows, an added
                // QuickShare row and 2 recommended options give baseOptionLen 4 and 6 rows in all.
                final int baseOptionLen = menuOptions == null ? 0 : menuOptions.length;

                int newOptLen = baseOptionLen + remmendOopts.size();
                MenuOption[] opts = new MenuOption[newOptLen];
                int i;
                // Both branches copy the same way; with no base rows the recommended rows simply
                // start at index 0.
                if (baseOptionLen > 0) {
                    for (int j = 0; j < baseOptionLen; j++) {
                        opts[j] = menuOptions[j];
                    }
                    for (i = 0; i < remmendOopts.size(); i++) {
                        opts[baseOptionLen + i] = new MenuOption(remmendOopts.get(i).getName(), remmendOopts.get(i));
                    }
                } else {
                    for (i = 0; i < remmendOopts.size(); i++) {
                        opts[i] = new MenuOption(remmendOopts.get(i).getName(), remmendOopts.get(i));
                    }
                }
                optionPopup.setOptions(opts);
                // The previous listener is captured before it is replaced, so the original rows
                // keep their behaviour.
                final MenuOptionPopup.ItemClickListener<MenuOption> itemClickListener = optionPopup.getItemClickListener();
                optionPopup.setItemClickListener(new MenuOptionPopup.ItemClickListener<MenuOption>() {
                    @Override
                    public void onOptionItemClick(int position, MenuOption item) {

                        // the QuickShare label opens the QuickShare window
                        if (!additionalDeliverOptions.isEmpty() && position == 0) {
                            if (((DeliveryOption) item.getBindData()).getType() == DeliveryOption.QuickShare) {
                                quickSharePanel(additionalDeliverOptions, activityWeakRef, requestDeliveryOption);
                            }
                            return;
                        }

                        // Positions below baseOptionLen are the original rows, passed on with
                        // their index from before the label was inserted.
                        if (position < baseOptionLen && itemClickListener != null) {
                            // Continuing the example, a click at position 2 reaches the original
                            // listener as index 1, because the QuickShare row shifted every
                            // original row down by one.
                            itemClickListener.onOptionItemClick(additionalDeliverOptions.isEmpty() ? position : position - 1, item);
                        } else if (item.getBindData() instanceof DeliveryOption) {
                            DeliveryOption deliveryOption = (DeliveryOption) item.getBindData();
                            ArrayList<RequestDeliveryOption> requestDeliveryOptions = new ArrayList();
                            requestDeliveryOptions.add(requestDeliveryOption);
                            if (deliveryOption.getType() == DeliveryOption.iPadOpenWith) {
                                if (SeismicServiceMonitor.isServiceAvailable()) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                        }
                                    }.start();
                                }
                            }
                            // Wraps the single request in a list to use the multi-request
                            // overload, which reports the action and registers the controller.
                            DocDelivery.instance().startDeliver(activityWeakRef, requestDeliveryOptions, deliveryOption.getDeliveryOptionId());
                        }
                    }
                });
            }
            // The popup is shown even when no extra options were found, and then it keeps only its
            // original rows.
            optionPopup.showPopupWindow();
        }
    }

    private void quickSharePanel(ArrayList<DeliveryOption> additionalDeliverOptions, WeakReference<Activity> activityWeakRef, RequestDeliveryOption requestDeliveryOption) {
        // Assumes the activity is still alive and is a FragmentActivity; a cleared reference or another
        // activity type throws here.
        FragmentManager fragmentManager = ((FragmentActivity) activityWeakRef.get()).getSupportFragmentManager();
        QuickSharePanel quickSharePanel = QuickSharePanel.newInstance(additionalDeliverOptions);
        // Each option picked in the panel starts its own delivery for the same request, each under
        // a new key.
        quickSharePanel.setQuickShareInterface(option -> {
            ArrayList<RequestDeliveryOption> requestDeliveryOptions = new ArrayList();
            requestDeliveryOptions.add(requestDeliveryOption);
            instance().startDeliver(activityWeakRef, requestDeliveryOptions, option.getDeliveryOptionId());
        });
        quickSharePanel.show(fragmentManager, "quick_share_panel");
    }

    public void deliveryInputDone(String key, int deliveryOptionType,
                                  HashMap<String, Object> map, boolean isLiveSend) {
        // Same routing as generateLiveSendInputDone, with no customized message.
        generateLiveSendInputDone(key, deliveryOptionType, map, null, isLiveSend);
    }

    public String generateLiveSendDeliveryId(UserContext userContext) {
        // Found once and cached for the life of this instance. blockingFirst throws if the user's
        // settings have no option of that type, and an empty cached value triggers another lookup
        // on the next call.
        if (TextUtils.isEmpty(this.generateLiveSendDeliveryId)) {
            this.generateLiveSendDeliveryId = Observable.fromIterable(userContext.getUserInfo().getSystemDeliveryOptions())
                    .filter(it -> it.getType() == EntityClientSystemDeliveryOption.SendGenerateLiveSendLink)
                    .map(EntityClientSystemDeliveryOption::getDeliveryOptionId)
                    .blockingFirst();
        }

        return this.generateLiveSendDeliveryId;
    }

    public void generateLiveSendInputDone(String key, int deliveryOptionType, HashMap<String, Object> map, String customizedMsg, boolean isLiveSend) {
        // Unknown keys, such as one already passed to removeController, are ignored.
        DeliverController deliverController = this.deliveries.get(key);
        if (deliverController == null) {
            return;
        }
        // The option type picks the controller callback: 90 goes to emailInputDone, 91 to
        // liveSendInputDone, 92 to generateLiveSendInputDone, and any other value does nothing.
        switch (deliveryOptionType) {
            case 90:
                deliverController.emailInputDone(map, isLiveSend);
                return;
            case 91:
                deliverController.liveSendInputDone(map, isLiveSend);
                return;
            case 92:
                deliverController.generateLiveSendInputDone(map, customizedMsg, isLiveSend);
                return;
            default:
                return;
        }
    }

    public HashMap<String, DeliverController> getDeliveries() {
        return this.deliveries;
    }

    public String liveSendDeliveryId(UserContext userContext) {
        // Same lazy lookup and caching as generateLiveSendDeliveryId, here for the SendToLiveSend
        // type.
        if (TextUtils.isEmpty(this.liveSendDeliveryId)) {
            this.liveSendDeliveryId = Observable.fromIterable(userContext.getUserInfo().getSystemDeliveryOptions())
                    .filter(it -> it.getType() == EntityClientSystemDeliveryOption.SendToLiveSend)
                    .map(EntityClientSystemDeliveryOption::getDeliveryOptionId)
                    .blockingFirst();
        }
        return this.liveSendDeliveryId;
    }

    public void removeController(String key) {
        this.deliveries.remove(key);
        SMLog.e("DocDelivery", "removeController ->" + key);
    }

    public void removeSharableController(String key) {
        // Always removes from the shared instance, not from this one.
        instance().removeController(key);
    }

    public void setDeliveries(String key, DeliverController value) {
        this.deliveries.put(key, value);
    }

    /**
     * Listener setters do nothing when the key is not registered, so they only take effect between
     * startDeliver and removeController.
     */
    public void setOnDeliverFinishListener(String key, DeliverController.OnDeliverFinishListener onDeliverFinishListener) {
        DeliverController deliverController = this.deliveries.get(key);
        if (deliverController != null) {
            deliverController.setOnDeliverFinishListener(onDeliverFinishListener);
        }
    }

    public void setOnViewVisibilityChangeListener(String key, DeliverController.OnViewVisibilityChange onViewVisibilityChange) {
        DeliverController deliverController = this.deliveries.get(key);
        if (deliverController != null) {
            deliverController.setOnViewVisibilityChangeListener(onViewVisibilityChange);
        }
    }

    public String startDeliver(WeakReference<Activity> weakRef, RequestDeliveryOption requestDeliveryOption, String deliveryOptionId) {
        // A fresh UUID per call keeps separate deliveries from overwriting each other in the map.
        String key = UUID.randomUUID().toString();
        DeliverController deliverController = new DeliverController(key, weakRef, requestDeliveryOption, deliveryOptionId);
        this.deliveries.put(key, deliverController);
        deliverController.showDeliveryOptionList();
        return key;
    }

    public String startDeliver(WeakReference<Activity> weakRef, RequestDeliveryOption requestDeliveryOption, String deliveryOptionId, int postDeliverAction) {
        String key = UUID.randomUUID().toString();
        DeliverController deliverController = new DeliverController(key, weakRef, requestDeliveryOption, deliveryOptionId);
        this.deliveries.put(key, deliverController);
        // Same as the overload above, but passes postDeliverAction on to showDeliveryOptionList.
        deliverController.showDeliveryOptionList(postDeliverAction);
        return key;
    }

    public String startDeliver(WeakReference<Activity> weakRef, ArrayList<RequestDeliveryOption> requestDeliveryOptions, String deliveryOptionId) {
        // The action is reported before the controller is built; unlike the single-request
        // overloads, this one does not call showDeliveryOptionList.
        reportOnDeliveryAction(deliveryOptionId);
        String key = UUID.randomUUID().toString();
        DeliverController deliverController = new DeliverController(key, weakRef, requestDeliveryOptions, deliveryOptionId);
        this.deliveries.put(key, deliverController);
        return key;
    }

    private void reportOnDeliveryAction(String deliveryOptionId) {
        UserContext userContext = SeismicApp.instance().getUserContext();
        // Reporting is skipped when the user context, its user info or its option list is missing,
        // and also when no option has the given ID; only the first match is logged.
        if (!(userContext == null || userContext.getUserInfo() == null ||
                userContext.getUserInfo().getSystemDeliveryOptions() == null)) {

            List<EntityClientSystemDeliveryOption> options = userContext.getUserInfo().getSystemDeliveryOptions();
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getDeliveryOptionId().equals(deliveryOptionId)) {
                    UserActionLogger.instance().onDeliveryAction(ModelConverter.convert(options.get(i)));
                    break;
                }
            }
        }
    }
}
