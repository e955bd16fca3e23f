/*
 * Drives a delivery as a small state loop. A popup click or a constructor picks a DeliveryOption,
 * and createOperator wraps every document in one MultiDeliveryOptionsOperator kept as
 * baseOperator. deliver runs it on the io scheduler and hands the result to onDelivered on the
 * main thread. onDelivered then delivers again, opens an input panel, or ends with a toast and a
 * listener call. The input callbacks reuse baseOperator, so they only deliver after a click or the
 * panel constructor has created one; otherwise they end as a failure.
 */
package com.jalvovel.zenvovia.deliver;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.DeliveryOptionsOperator;
import com.zenvovia.common.delivery.MultiDeliveryOptionsOperator;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendPanel;
import com.jalvovel.zenvovia.deliver.quickshare.sharablelink.SharableLinkPanel;
import com.jalvovel.zenvovia.deliver.quickshare.untils.SharableLinkUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

/**
 * Runs one delivery of one or more documents: lists the delivery options a document supports,
 * builds a DeliveryOptionsOperator for the chosen one and hands it to
 * DeliveryOptionsManager.OptionDeliver off the main thread. Options that need input (live send,
 * shareable link) open their panel, which hands the input back through DocDelivery under this
 * controller's key.
 */
public class DeliverController implements IDeliverController {

    /**
     * Each delivery ends in exactly one of these: NoSupported from notSupported, or OnSuccess or
     * OnFailed from finish.
     */
    public interface OnDeliverFinishListener {
        void NoSupported();

        void OnFailed();

        void OnSuccess();
    }

    /**
     * Called only with true, once requestInput has shown a live send or shareable link panel.
     */
    public interface OnViewVisibilityChange {
        void onViewVisibilityChange(boolean visible);
    }

    /**
     * Rows of the document popup that are not delivery options.
     */
    public interface OtherSpecialOption {
        void copyLink();

        void delete();

        void search();
    }

    /**
     * Membership here is what canLiveSend checks; supportedOptions drops the live send and
     * shareable link options for any type not listed.
     */
    private static final EnumSet<DocumentType> LIVE_SEND_TYPES = EnumSet.of(DocumentType.PPTX, DocumentType.DOCX,
            DocumentType.PDF, DocumentType.VIMEO, DocumentType.YOUTUBE, DocumentType.URL, DocumentType.JPEG,
            DocumentType.JPG, DocumentType.PNG, DocumentType.PPT, DocumentType.DOC, DocumentType.MP4,
            DocumentType.MP3, DocumentType.M4V, DocumentType.AVI, DocumentType.MPG, DocumentType.MPA,
            DocumentType.RM, DocumentType.RAM, DocumentType.WMV, DocumentType.ASF, DocumentType.GSLIDES,
            DocumentType.GDOC, DocumentType.MOV, DocumentType.VOB, DocumentType.V3GP, DocumentType.MPEG4,
            DocumentType.KEY, DocumentType.MICROAPP, DocumentType.GIF, DocumentType.ZIP,
            DocumentType.HTMLARCHIVEZIP, DocumentType.XLSX, DocumentType.XLS, DocumentType.XLSM);

    private final String key;
    /**
     * A weak reference does not keep the activity alive while a delivery runs in the background;
     * each get() here is checked for null before use.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * showDeliveryOptionList and supportedOptions read element 0 and need a non-empty list;
     * createOperator passes null as the main request when it is empty.
     */
    private ArrayList<RequestDeliveryOption> requestOptions = new ArrayList<>();
    /**
     * Only the single-document constructor sets it; otherwise createOperator passes null to the
     * operator.
     */
    private String filePath;
    /**
     * The operator of the current delivery; replaced on every option click and read by the three
     * input callbacks.
     */
    private DeliveryOptionsOperator baseOperator;
    private OnDeliverFinishListener onDeliverFinishListener;
    private OnViewVisibilityChange onViewVisibilityChange;
    private OtherSpecialOption otherSpecialOption;

    /**
     * One document; filePath is its local file, used by the open-with and e-mail options.
     */
    public DeliverController(String key, WeakReference<Activity> activityRef, RequestDeliveryOption requestOption, String filePath) {
        this.key = key;
        this.activityRef = activityRef;
        this.filePath = filePath;
        this.requestOptions.add(requestOption);
    }

    /**
     * Several documents, delivered at once through the given option.
     */
    public DeliverController(String key, WeakReference<Activity> activityRef, ArrayList<RequestDeliveryOption> requestOptions, String deliveryOptionId) {
        this.key = key;
        this.activityRef = activityRef;
        this.requestOptions = requestOptions;
        // An id with no entry in the user's system option map yields null, and then nothing is
        // delivered and no listener is told.
        DeliveryOption option = findOption(deliveryOptionId);
        if (option != null) {
            // Delivery starts inside the constructor, so its result reaches a finish listener only
            // if one is set before the main thread handles that result.
            onDeliveryClick(option);
        }
    }

    /**
     * Several documents whose option panel is already open; the input arrives later.
     */
    public DeliverController(String key, DeliveryOption deliveryOption, WeakReference<Activity> activityRef, ArrayList<RequestDeliveryOption> requestOptions) {
        this.key = key;
        this.activityRef = activityRef;
        this.requestOptions = requestOptions;
        // No delivery starts here; the operator waits until one of the input callbacks fills it in
        // and delivers it.
        this.baseOperator = createOperator(deliveryOption);
    }

    public static boolean canLiveSend(DocumentType docType) {
        return docType != null && LIVE_SEND_TYPES.contains(docType);
    }

    /**
     * The delivery mode of a document type (DeliveryOption.DELIVERY_*); openable videos are
     * checked before online videos.
     */
    public static int getDocDeliverOptionType(DocumentType docType) {
        // docType must not be null, since isOpenableVideo is called on it first; types that match
        // none of the checks fall back to the normal mode.
        if (docType.isOpenableVideo()) {
            return DeliveryOption.DELIVERY_FOR_MAP4;
        } else if (docType == DocumentType.YOUTUBE || docType == DocumentType.VIMEO) {
            return DeliveryOption.DELIVERY_ONLINE_VIDEO;
        } else if (docType == DocumentType.MICROAPP) {
            return DeliveryOption.DELIVERY_FOR_MICROAPP;
        } else if (docType.isGsuite()) {
            return DeliveryOption.DELIVERY_FOR_GSUITE;
        }
        return DeliveryOption.DELIVERY_NOMRAL;
    }

    /**
     * The device options keep their server names on iPad; here they get the app's own names.
     */
    public static void localizedDeliveryOption(DeliveryOption option, Activity activity) {
        // Leaves the option unchanged when either argument is null; supportedOptions may pass an
        // activity that has already been cleared.
        if (option == null || activity == null) {
            return;
        }
        // Options of any other type keep the name they already have.
        if (option.getType() == DeliveryOption.iPadSendByEmail) {
            option.setName(activity.getString(R.string.mail_option_name_tip));
        } else if (option.getType() == DeliveryOption.iPadOpenWith) {
            option.setName(activity.getString(R.string.select_open_in_app));
        }
    }

    public ArrayList<RequestDeliveryOption> getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(ArrayList<RequestDeliveryOption> requestOptions) {
        this.requestOptions = requestOptions;
    }

    public DeliveryOptionsOperator getBaseOperator() {
        return baseOperator;
    }

    /**
     * Takes up an operator saved earlier, for example from the offline queue.
     */
    public void restoreOperator(DeliveryOptionsOperator operator) {
        // Only baseOperator changes; requestOptions stays as it is, so a later input callback
        // delivers this operator unchanged.
        this.baseOperator = operator;
    }

    public void setOnDeliverFinishListener(OnDeliverFinishListener onDeliverFinishListener) {
        this.onDeliverFinishListener = onDeliverFinishListener;
    }

    public void setOnViewVisibilityChangeListener(OnViewVisibilityChange onViewVisibilityChange) {
        this.onViewVisibilityChange = onViewVisibilityChange;
    }

    public void setOtherSpecialOption(OtherSpecialOption otherSpecialOption) {
        this.otherSpecialOption = otherSpecialOption;
    }

    public void showDeliveryOptionList() {
        // The mode comes from the first document only; with several documents of mixed types, the
        // others are not consulted.
        showDeliveryOptionList(getDocDeliverOptionType(requestOptions.get(0).getDocumentType()));
    }

    /**
     * Shows the options the document supports in the given delivery mode.
     */
    public void showDeliveryOptionList(int deliverOptionType) {
        // With no special rows, every click in this popup goes to onDeliveryClick.
        showPopup(new ArrayList<>(), supportedOptions(deliverOptionType));
    }

    /**
     * The document popup: the special rows (copy link ...) first, then the delivery options.
     */
    public void showDCPopupWindow(ArrayList<DeliveryOption> specialOptions, RequestDeliveryOption requestOption, boolean refreshService) {
        // Replaces the document list with this single document, dropping any earlier
        // multi-document list before the options are computed.
        requestOptions = new ArrayList<>();
        requestOptions.add(requestOption);
        // refreshService tells whether the service was reachable; the option filter checks it again
        showPopup(specialOptions, supportedOptions(getDocDeliverOptionType(requestOption.getDocumentType())));
    }

    public void onDeliveryClick(DeliveryOption option) {
        SMLog.i("DELIVER", "onDeliveryClick type[%d]", option.getType());
        // Each click builds a fresh operator and discards the previous baseOperator; the first run
        // sends empty parameters.
        baseOperator = createOperator(option);
        deliver(baseOperator);
    }

    /**
     * E-mail and live send input are handled alike, by filling in baseOperator through inputDone.
     */
    @Override
    public void emailInputDone(HashMap<String, Object> map, boolean isLiveSend) {
        inputDone(map);
    }

    @Override
    public void liveSendInputDone(HashMap<String, Object> map, boolean isLiveSend) {
        inputDone(map);
    }

    /**
     * customizedMsg is the live send option through which the link is made.
     */
    @Override
    public void generateLiveSendInputDone(HashMap<String, Object> map, String customizedMsg, boolean isLiveSend) {
        // The option id is stored only when an operator exists; without one, inputDone reports
        // failure.
        if (baseOperator != null) {
            baseOperator.setHttpDeliverId(customizedMsg);
        }
        inputDone(map);
    }

    private void inputDone(HashMap<String, Object> map) {
        // Input arriving with no pending operator ends as a failure, for example a panel callback
        // on a controller built with the first constructor and never clicked.
        if (baseOperator == null) {
            finish(false);
            return;
        }
        // The panel's map becomes the JSON post data; it is kept on the operator as text, passed
        // to deliver as an array, and the operator is marked ready to deliver before it runs.
        JSONArray parameters = Utility.generatePostData(map);
        baseOperator.setInput(parameters.toString());
        baseOperator.setState(DeliveryOptionsOperator.OPERATOR_STATE_READY_TO_DELIVER);
        deliver(baseOperator, parameters);
    }

    private void deliver(DeliveryOptionsOperator operator) {
        // A first attempt carries no input, so it sends an empty JSON array.
        deliver(operator, new JSONArray());
    }

    private void deliver(final DeliveryOptionsOperator operator, final JSONArray parameters) {
        // The user context is read on the calling thread; only OptionDeliver runs on the io
        // scheduler, and both outcomes come back on the main thread, where the toasts and panels
        // are shown.
        final UserContext userContext = SeismicApp.instance().getUserContext();
        Observable.fromCallable(() -> new DefaultDeliveryOptionsManager(userContext).OptionDeliver(
                userContext.getCredential(), activityRef, operator, parameters, userContext.getZenvoVia()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDelivered(result, parameters), error -> {
                    // Any exception thrown by OptionDeliver lands here and ends as a failure toast
                    // and OnFailed.
                    SMLog.e("DELIVER", "deliver failed: " + error);
                    finish(false);
                });
    }

    private void onDelivered(DeliveryOptionsOperator operator, JSONArray parameters) {
        switch (operator.getState()) {
            case DeliveryOptionsOperator.OPERATOR_STATE_NEED_INPUT:
                requestInput(operator.getDeliveryOption());
                break;
            case DeliveryOptionsOperator.OPERATOR_STATE_NO_NEED_TO_SELECT:
                // The second run reuses the same operator and parameters, and its result comes
                // back to this switch, so no-need-to-select followed by success takes two
                // background runs.
                operator.setState(DeliveryOptionsOperator.OPERATOR_STATE_READY_TO_DELIVER);
                deliver(operator, parameters);
                break;
            case DeliveryOptionsOperator.OPERATOR_STATE_DELIVER_SUCCESS:
                // A null generated URL means there is no link to copy; success is reported either
                // way.
                if (operator.getGenerateLiveSendUrl() != null) {
                    SharableLinkUtils.setLinkToClipboard(operator.getGenerateTextToDisplay(), operator.getGenerateLiveSendUrl());
                }
                finish(true);
                break;
            case DeliveryOptionsOperator.OPERATOR_STATE_NOT_SUPPORT:
            // Needing a selection is handled like an unsupported format, since this controller
            // offers no selection step.
            case DeliveryOptionsOperator.OPERATOR_STATE_NEED_SELECT:
                notSupported();
                break;
            default:
                finish(false);
                break;
        }
    }

    /**
     * Live send and shareable link open their panel under this controller's key; the e-mail
     * input screen is not part of this app.
     */
    private void requestInput(DeliveryOption option) {
        Activity activity = activityRef.get();
        // A non-FragmentActivity, or one that is finishing, ends the flow silently: no panel, no
        // toast and no listener call.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        if (option.getType() == DeliveryOption.SendToLiveSend) {
            LiveSendPanel.newInstance(key, requestOptions, null, null, null, null)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "quick_share_live_send_panel");
        } else if (option.getType() == DeliveryOption.SendGenerateLiveSendLink) {
            SharableLinkPanel.newInstance(key, requestOptions, null, null, null, null)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "quick_share_sharable_link_panel");
        } else {
            // Any other option type that asks for input is reported as unsupported, and the
            // visibility listener is not told.
            notSupported();
            return;
        }
        if (onViewVisibilityChange != null) {
            onViewVisibilityChange.onViewVisibilityChange(true);
        }
    }

    /**
     * Shows the toast only while the activity still exists, but tells the listener either way.
     */
    private void notSupported() {
        Activity activity = activityRef.get();
        if (activity != null) {
            UIViewUtils.showToast(activity, activity.getString(R.string.format_not_support));
        }
        if (onDeliverFinishListener != null) {
            onDeliverFinishListener.NoSupported();
        }
    }

    /**
     * The toast text follows the outcome; the listener is called even when the activity is gone.
     */
    private void finish(boolean success) {
        Activity activity = activityRef.get();
        if (activity != null) {
            UIViewUtils.showToast(activity, activity.getString(success ? R.string.option_send_success : R.string.option_send_failed));
        }
        if (onDeliverFinishListener != null) {
            if (success) {
                onDeliverFinishListener.OnSuccess();
            } else {
                onDeliverFinishListener.OnFailed();
            }
        }
    }

    private void showPopup(final ArrayList<DeliveryOption> specialOptions, ArrayList<DeliveryOption> deliveryOptions) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Special rows come first, but clicks are sorted by whether specialOptions contains the
        // clicked option, not by its position.
        ArrayList<DeliveryOption> rows = new ArrayList<>(specialOptions);
        rows.addAll(deliveryOptions);
        MenuOptionPopup<DeliveryOption> popup = new MenuOptionPopup<>(activity);
        popup.setHighlightSelectedItem(false);
        popup.setOptions(DeliveryOption::getName, rows.toArray(new DeliveryOption[0]));
        popup.setItemClickListener((MenuOptionPopup.ItemClickListener<DeliveryOption>) (position, option) -> {
            popup.dismiss();
            if (!specialOptions.contains(option)) {
                onDeliveryClick(option);
            } else if (otherSpecialOption != null) {
                if ("Copy_Link".equals(option.getDeliveryOptionId())) {
                    otherSpecialOption.copyLink();
                } else if ("Delete".equals(option.getDeliveryOptionId())) {
                    otherSpecialOption.delete();
                } else {
                    // Any special row whose id is neither Copy_Link nor Delete falls through to
                    // search.
                    otherSpecialOption.search();
                }
            }
        });
        popup.showPopupWindow();
    }

    /**
     * The options of the first document in the given mode; live send ones only for documents
     * that can be live sent.
     */
    private ArrayList<DeliveryOption> supportedOptions(int deliverOptionType) {
        ArrayList<DeliveryOption> options = new ArrayList<>();
        RequestDeliveryOption doc = requestOptions.get(0);
        ArrayList<String> ids = new DefaultDeliveryOptionsManager(SeismicApp.instance().getUserContext())
                .getSupportDeliveryOptionIDs(doc.getDeliveryOptionIds(), deliverOptionType, doc.getDocumentType());
        // Returns an empty list, and so an empty popup of delivery rows, when the manager reports
        // no ids.
        if (ids == null) {
            return options;
        }
        // Ids with no entry in the system option map are skipped, so the rows follow the manager's
        // id order with unknown ids left out.
        for (String id : ids) {
            DeliveryOption option = findOption(id);
            // Example: for a dynamic PDF the live send and shareable link options are dropped even
            // though PDF is in LIVE_SEND_TYPES, because isDynamic alone excludes them; its other
            // options stay.
            boolean liveSend = option != null && (option.getType() == DeliveryOption.SendToLiveSend
                    || option.getType() == DeliveryOption.SendGenerateLiveSendLink);
            if (option != null && !(liveSend && (doc.isDynamic() || !canLiveSend(doc.getDocumentType())))) {
                localizedDeliveryOption(option, activityRef.get());
                options.add(option);
            }
        }
        return options;
    }

    private DeliveryOption findOption(String deliveryOptionId) {
        // Looks the id up in the signed-in user's system delivery option map and converts the
        // entity on every call.
        EntityClientSystemDeliveryOption entity = SeismicApp.instance().getUserContext().getUserInfo()
                .getSystemDeliveryOptionMap().get(deliveryOptionId);
        return entity == null ? null : ModelConverter.convert(entity);
    }

    private DeliveryOptionsOperator createOperator(DeliveryOption option) {
        // The multi-document operator is used even for one document: the first document is its
        // main request and the whole list is set as well, so an empty list gives a null main
        // request.
        MultiDeliveryOptionsOperator operator = new MultiDeliveryOptionsOperator(requestOptions.isEmpty() ? null : requestOptions.get(0));
        operator.setMultiRequestOptions(requestOptions);
        operator.setDeliveryOption(option);
        operator.setDeliveryOptionID(option.getDeliveryOptionId());
        operator.setType(option.getType());
        operator.setFilePath(filePath);
        Activity activity = activityRef.get();
        if (activity != null) {
            // The chooser titles are set only while the activity exists; otherwise they are left
            // unset here.
            operator.ChooserOpenInText = activity.getString(R.string.select_open_in_app);
            operator.ChooserEmailText = activity.getString(R.string.select_email_app_text);
        }
        return operator;
    }
}
