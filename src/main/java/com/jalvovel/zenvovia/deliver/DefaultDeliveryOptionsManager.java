/*
 * Turns a user's request to deliver documents into server calls or local Android share intents.
 * The choice rests on the delivery option type, which is looked up in the user's system delivery
 * option map. OptionDeliver is the entry point: it resolves the option, gets a request id when the
 * operator has none, and sets a numeric state on the operator. Only state 2 triggers an immediate
 * server send. The open-with and device email types launch share choosers on the UI thread. When
 * the service monitor reports the service as unavailable, the offline paths write a trace entry
 * instead of calling the server. getSupportDeliveryOptionIDs narrows a list of option ids to those
 * usable for a given mode and document type.
 */
package com.jalvovel.zenvovia.deliver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.delivery.DeliveryOptionsOperator;
import com.zenvovia.common.delivery.Document;
import com.zenvovia.common.delivery.LiveDocFormatData;
import com.zenvovia.common.delivery.MultiDeliveryOptionsOperator;
import com.zenvovia.common.delivery.NewsCenterAppData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.business.datamodel.ZenvoVia;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.business.datamodel.RemoteOperation;
import com.jalvovel.zenvovia.business.exceptions.DeliveryOptionNotFoundException;
import com.jalvovel.zenvovia.business.exceptions.DeliverySendFailedException;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.ArrayUtils;
import com.jalvovel.zenvovia.foundation.ContextException;
import com.jalvovel.zenvovia.foundation.FunctionObj1;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.NetworkException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.ServiceBase;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.OptRecordDBBean;
import com.jalvovel.zenvovia.repository.TraceEntry;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the shared delivery manager contract on top of ServiceBase. Every server request goes
 * through a single proxy built from the user's credential.
 */
@Instrumented
public class DefaultDeliveryOptionsManager extends ServiceBase implements DeliveryOptionsManager {
    private static final boolean ENABLE_SELECT_OUTPUT = true;

    /**
     * Built once in the constructor. Every server call in this class (send, link generation,
     * email, contacts, request content) goes through this proxy.
     */
    private DefaultDeliveryOptionsServiceProxy _deliveryOptionsProxy;

    /**
     * Supplies the user id for traces and the system delivery options. Options are read both as a
     * map keyed by option id (for lookup and filtering) and as a list (for the live send
     * fallback).
     */
    private final UserContext userContext;

    /****************************************************************************************************************
     * ctor
     ****************************************************************************************************************/
    public DefaultDeliveryOptionsManager(UserContext userContext) {
        this.userContext = userContext;
        // The proxy keeps the credential taken at construction. The credential arguments passed to
        // later methods do not replace it.
        this._deliveryOptionsProxy = new DefaultDeliveryOptionsServiceProxy(userContext.getCredential());
    }

    /****************************************************************************************************************
     * private methods
     ****************************************************************************************************************/
    private void Delivery(UserCredential credential, DeliveryOptionsOperator option, JSONArray parameterJsonArray)
            throws DeliverySendFailedException, RequestTimeException {
        // Wraps GeneralException, IOException and JSONException from any branch in a
        // DeliverySendFailedException with the localized "delivery failed" text. Callers therefore
        // see a single failure type.
        try {
            // Offline: record a deliver trace of the form "<optionId>|@@@|yyyy-MM-dd HH:mm:ss"
            // under the profile version id. Then set state 5 and return without reaching the
            // server or setting state 4.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                long curr = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String datetime = sdf.format(new Date(curr));
                StringBuilder sbTrace = new StringBuilder();
                sbTrace.append(option.getDeliveryOptionID())
                        .append("|@@@|")
                        .append(datetime);
                String offTraceInfo = sbTrace.toString();
                RemoteOperation.insertTrace(
                        userContext.getUserId(), TraceEntry.TYPE.deliver.name(),
                        offTraceInfo, option.getRequestOption().getVersionId());
                option.setState(5);
                return;
            }

            // Picks the version id sent with the request. For news center content it is the first
            // channel's published version id. Otherwise, or when that lookup yields nothing, it is
            // the request's profile version id.
            String versionId = null;

            boolean isNewsCenter = option.getRequestOption().getAppData() instanceof NewsCenterAppData;
            if (isNewsCenter) {
                EntityBelongChannelProfile[] channelProfiles = ((NewsCenterAppData) option.getRequestOption().getAppData()).getBelongChannels();
                // A null or empty channel array leaves versionId null, so the profile version id
                // fallback below applies.
                if (channelProfiles != null && channelProfiles.length > 0) {
                    versionId = channelProfiles[0].getChannelProfilePublishedVersionId();
                }
            }
            if (versionId == null){
                versionId = option.getRequestOption().getProfileVersionId();
            }

            // There are three send paths. Live send links use a dedicated proxy call. Cart and
            // personal saves also pass the selected output. Every other type uses the plain proxy
            // Delivery call.
            if (option.getDeliveryOption().getType() == DeliveryOption.SendGenerateLiveSendLink) {
                String supportedDeliveryOptionId = option.getDeliveryOptionID();

                // The link is generated against an explicit HTTP deliver id when one is set.
                // Otherwise it uses the first system option of type SendToLiveSend. If no such
                // option exists, the operator's own option id stays in use.
                if (option.getHttpDeliverId() == null) {
                    for (EntityClientSystemDeliveryOption item : userContext.getUserInfo().getSystemDeliveryOptions()) {
                        if (item.getType() == EntityClientSystemDeliveryOption.SendToLiveSend) {
                            supportedDeliveryOptionId = item.getDeliveryOptionId();
                            break;
                        }
                    }
                } else {
                    supportedDeliveryOptionId = option.getHttpDeliverId();
                }
                // The URL is stored before the null check, so a failed generation leaves a null
                // URL on the operator as well as state 5.
                String result = _deliveryOptionsProxy.generateLiveSendLink(supportedDeliveryOptionId, option.getRequestId(), parameterJsonArray, versionId);
                option.setGenerateLiveSendUrl(result);
                // Copies the first parameter whose trimmed Name is "TextToDisplay" onto the
                // operator. An entry with no Name or Value key throws JSONException, which becomes
                // a send failure.
                for (int i = 0; i < parameterJsonArray.length(); i++) {
                    if (parameterJsonArray.getJSONObject(i).getString("Name").trim().equals("TextToDisplay")) {
                        String temp = parameterJsonArray.getJSONObject(i).getString("Value");
                        option.setGenerateTextToDisplay(temp);
                        break;
                    }
                }
                if (result == null) {
                    option.setState(5);
                    return;
                }
            } else if (option.getDeliveryOption().getType() == DeliveryOption.SendToCart
                    || option.getDeliveryOption().getType() == DeliveryOption.SaveToPersonal) {
                // For G Suite document types the selected output is overwritten with the document
                // type's string form before sending. Any output chosen earlier is ignored for
                // these documents.
                if (option.getRequestOption().getDocumentType().isGsuite()){
                    option.setSelectedOutput(option.getRequestOption().getDocumentType().toString());
                }
                // A false return from the proxy means the server rejected the send. The operator
                // gets state 5 and no success state or record.
                if (!_deliveryOptionsProxy.Delivery(option.getDeliveryOption(), option.getRequestId(), parameterJsonArray, versionId,option.getSelectedOutput())) {
                    option.setState(5);
                    return;
                }
            } else {
                // Same failure handling as the cart path, but without a selected output argument.
                if (!_deliveryOptionsProxy.Delivery(option.getDeliveryOption(), option.getRequestId(), parameterJsonArray, versionId)) {
                    option.setState(5);
                    return;
                }
            }
        } catch (GeneralException | IOException | JSONException e) {
            // The original exception is only printed. Callers get a new exception carrying the
            // localized message, not the cause.
            e.printStackTrace();
            throw new DeliverySendFailedException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.delivery_failed));
        }
        // Reached only when no branch returned early. State 4 is set just before
        // RecordDeliveryOption runs.
        option.setState(4);
        RecordDeliveryOption(credential, option);
    }

    private void RecordDeliveryOption(UserCredential credential, DeliveryOptionsOperator option) {
        RequestDeliveryOption requestOption = option.getRequestOption();
        OptRecordDBBean record = new OptRecordDBBean();
        Gson gson = new Gson();
        String explorerJson = GsonInstrumentation.toJson(gson, requestOption);
        record.setExplorerJson(explorerJson);
        record.setUrl(option.getFilePath());
        record.setFileId(requestOption.getSourceBlobId());
        record.setFileName(requestOption.getName());
        record.setFileType(requestOption.getDocumentType().toString());
        record.setOptTime("" + System.currentTimeMillis());
        record.setOpt(option.getDeliveryOption().getName());
    }

    /**
     * FLOW documents accept no delivery type. DEFAULT and UNKNOWN documents accept every type
     * except the two live send types. All other document types accept every type.
     */
    private boolean deliverySupportByDocumentType(int type, DocumentType documentType) {
        switch (documentType) {
            case FLOW:
                return false;
            case DEFAULT:
            case UNKNOWN:
                return (type != DeliveryOption.SendToLiveSend &&
                        type != DeliveryOption.SendGenerateLiveSendLink);
            default:
                return true;
        }
    }

    /**
     * Only the document cart is gated. blockingSingle waits on the calling thread for the feature
     * flag value, so this should not be called where blocking is not allowed.
     */
    private boolean featureFilter(int type) {
        switch (type) {
            case DeliveryOption.SendToCart:
                // Cart availability follows the document cart feature flag at the moment of the
                // call. Every other type passes.
                return FeatureFlagManager.get().documentCartEnable().blockingSingle();
            default:
                return true;
        }
    }

    // allowed delivery option types depend on the mode
    private DeliveryOption filterDeliver(String key, HashMap<String, EntityClientSystemDeliveryOption> deliveryOptionHashMap,
                                         int mode, DocumentType documentType) {
        // Returns null for ids missing from the map. The checks then run in order: feature flag,
        // document type support, and finally the per-mode whitelist.
        if (!deliveryOptionHashMap.containsKey(key)) {
            return null;
        }
        // The rename to "Email" only changes this converted copy, not the stored map entry.
        DeliveryOption deliveryOption = ModelConverter.convert(deliveryOptionHashMap.get(key));
        if (deliveryOption.getType() == DeliveryOption.iPadSendByEmail) {
            deliveryOption.setName("Email");
        }
        if (!featureFilter(deliveryOption.getType())){
            return null;
        }
        if (!deliverySupportByDocumentType(deliveryOption.getType(), documentType)) {
            return null;
        }
        // Example: in DELIVERY_FOR_MICROAPP mode a SendByEmail option returns null and a
        // SendToLiveSend option is returned. Unknown modes use the widest list, which also allows
        // the two device types.
        switch (mode) {
            case DeliveryOption.DELIVERY_FOR_MICROAPP:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.SendGenerateLiveSendLink:
                        return deliveryOption;
                    default:
                        return null;
                }
            case DeliveryOption.DELIVERY_FOR_MAP4:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        return deliveryOption;
                    default:
                        return null;
                }
            // Online video mode is the MAP4 list without SendByEmail.
            case DeliveryOption.DELIVERY_ONLINE_VIDEO:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        return deliveryOption;
                    default:
                        return null;
                }
            default:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.iPadSendByEmail:
                    case DeliveryOption.iPadOpenWith:
                        return deliveryOption;
                    default:
                        return null;
                }
        }
    }

    private String getMIMEType(File file) {
        String fileName = file.getName();
        String ext = "";
        int i = fileName.lastIndexOf(".");
        // The i + 1 check rejects names like "file." whose extension would be empty.
        if (i >= 0 && i + 1 != fileName.length()) {
            ext = fileName.substring(i + 1, fileName.length()).toLowerCase();
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        } else {
            return "*/*";
        }
    }

    /**
     * Builds the JSON body for a server-side email and sends it through the proxy. Returns the
     * proxy's boolean result.
     */
    @Override
    public boolean Delivery_SendByEmail(ArrayList<RequestDeliveryOption> options, String to, String cc, String bcc
            , String title, String body, boolean allParit, String smtpId) throws JSONException, NetworkException, RequestTimeException {
        // JSONException from building the body is not caught here and reaches the caller as
        // declared.
        JSONObject jsonObject = new JSONObject();

        // org.json drops a key when put with a null value, so a null To, Cc or Bcc is left out of
        // the body rather than sent as null.
        jsonObject.put("To", to);
        jsonObject.put("Cc", cc);
        jsonObject.put("Bcc", bcc);
        jsonObject.put("Content", body);
        jsonObject.put("IsHtml", true);
        jsonObject.put("Subject", title);
        // SmtpId is only added when one is given, so the server decides the SMTP account when it
        // is absent.
        if (smtpId != null) {
            jsonObject.put("SmtpId", smtpId);
        }
        jsonObject.put("HasSignature", true);

        // With no options the body has no Attachments key at all, not an empty array.
        if (options.size() == 0) {
            // DO NOTHING
        } else {
            JSONArray attchmentsArray = new JSONArray();

            for (RequestDeliveryOption requestDeliveryOption : options) {
                // Live documents are attached by their requested id with type "pdf". They are
                // always marked neither personal nor collaboration content.
                if (requestDeliveryOption.getFormatData() instanceof LiveDocFormatData) {
                    JSONObject attachment = new JSONObject();
                    attachment.put("BiId", ((LiveDocFormatData) requestDeliveryOption.getFormatData()).getRequestedId());
                    attachment.put("OrignContentId", requestDeliveryOption.getDocumentId());
                    attachment.put("IsPersonalContent", false);
                    attachment.put("IsCollaborationContent", false);
                    attachment.put("CollaborationContentVersionId", requestDeliveryOption.getVersionId());
                    attachment.put("Name", requestDeliveryOption.getName());
                    attachment.put("Size", requestDeliveryOption.getSize());
                    attachment.put("Type", "pdf");
                    attchmentsArray.put(attachment);
                } else if (allParit) {
                    JSONObject attachment = new JSONObject();
                    attachment.put("BiId", requestDeliveryOption.getSourceBlobId());
                    attachment.put("IsPersonalContent", false);
                    attachment.put("IsCollaborationContent", true);
                    attachment.put("CollaborationContentVersionId", requestDeliveryOption.getVersionId());
                    attachment.put("Name", requestDeliveryOption.getName());
                    attachment.put("OrignContentId", requestDeliveryOption.getSourceBlobId());
                    attachment.put("Size", requestDeliveryOption.getSize());
                    attachment.put("Type", DocumentType.ConvertDocumentTypeToString(requestDeliveryOption.getDocumentType()));
                    attchmentsArray.put(attachment);
                } else {
                    // Default attachment: only blob id, name, size and the type string from the
                    // document type.
                    JSONObject attachment = new JSONObject();
                    attachment.put("BiId", requestDeliveryOption.getSourceBlobId());
                    attachment.put("IsPersonalContent", false);
                    attachment.put("Name", requestDeliveryOption.getName());
                    attachment.put("Size", requestDeliveryOption.getSize());
                    attachment.put("Type", DocumentType.ConvertDocumentTypeToString(requestDeliveryOption.getDocumentType()));
                    attchmentsArray.put(attachment);
                }
            }
            jsonObject.put("Attachments", attchmentsArray);
        }

        // GeneralException and IOException from the proxy are reported as NetworkException with
        // the exception's text.
        try {
            return _deliveryOptionsProxy.Delivery_SendByEmail(JSONObjectInstrumentation.toString(jsonObject));
        } catch (GeneralException | IOException e) {
            e.printStackTrace();
            throw new NetworkException(e.toString());
        }
    }

    /**
     * Fetches live send contacts from the proxy. Parse errors are rethrown as GeneralException
     * with the JSON exception's text.
     */
    @Override
    public ArrayList<Contact> GetLiveSendContacts() throws IOException, GeneralException, RequestTimeException {
        try {
            return _deliveryOptionsProxy.GetLiveSendContacts();
        } catch (JSONException e) {
            throw new GeneralException(e.toString());
        }
    }

    /**
     * Tries the proxy twice. A JSON or IO failure on the first call triggers one retry.
     */
    @Override
    public LiveSendDeliveryOptionStorage LiveSendDeliveryOption() throws IOException, GeneralException, RequestTimeException {
        try {
            return _deliveryOptionsProxy.LiveSendDeliveryOption();
        } catch (JSONException | IOException e) {
            // On the retry only a JSONException is converted to GeneralException, carrying the
            // first attempt's message. An IOException on the retry propagates as is.
            try {
                return _deliveryOptionsProxy.LiveSendDeliveryOption();
            } catch (JSONException e1) {
                e1.printStackTrace();
                throw new GeneralException(e.toString());
            }
        }
    }

    /**
     * Resolves the option, makes sure a request id exists, sets the operator's state by option
     * type, and sends right away only when the resulting state is 2. Returns the same operator it
     * was given.
     */
    @Override
    public DeliveryOptionsOperator OptionDeliver(UserCredential credential, final WeakReference<Activity> activityWeakRef,
                                                 final DeliveryOptionsOperator option, JSONArray parameterJsonArray, ZenvoVia zenvoVia)
            throws DeliveryOptionNotFoundException, DeliverySendFailedException, RequestTimeException {

        // A null or empty option id fails before any lookup, with the localized "delivery option
        // id is null" message.
        if (option.getDeliveryOptionID() == null || option.getDeliveryOptionID().length() == 0) {
            throw new DeliveryOptionNotFoundException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.delivery_option_id_is_null));
        }

        // The id must be present in the user's system delivery option map. A miss leaves a null
        // DeliveryOption, which is stored on the operator before the exception below.
        EntityClientSystemDeliveryOption clientSystemDeliveryOption = userContext.getUserInfo().getSystemDeliveryOptionMap().get(option.getDeliveryOptionID());

        DeliveryOption deliveryOption = clientSystemDeliveryOption == null ? null : ModelConverter.convert(clientSystemDeliveryOption);
        option.setDeliveryOption(deliveryOption);

        if (deliveryOption == null) {
            throw new DeliveryOptionNotFoundException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.delivery_option_not_found));
        }

        try {
            // A request id is fetched only when the operator has none. Multi-document operators
            // send all their request options in one request, others send a one-item list. While
            // offline the fetch returns null, so the request id becomes null.
            if (TextUtils.isEmpty(option.getRequestId())){
                if(option instanceof MultiDeliveryOptionsOperator){
                    String requestId = getRequestId(zenvoVia, ((MultiDeliveryOptionsOperator) option).getMultiRequestOptions());
                    option.setRequestId(requestId);
                }else{
                    String requestId = getRequestId(zenvoVia, option.getRequestOption());
                    option.setRequestId(requestId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new DeliverySendFailedException(AppContext.getString(com.jalvovel.zenvovia.business.R.string.getRequestContentAsync_failed));
        }
        // A non-empty file path becomes the converted file that the open-with and email intents
        // later share.
        if (!TextUtils.isEmpty(option.getFilePath())) {
            option.setConvertedFile(new File(option.getFilePath()));
        }

        SMLog.e("ROTEST", "deliveryOption.getType()=" + deliveryOption.getType());
        // Example: SendToCart for a non-dynamic document sets state 2 and is sent at once. For a
        // dynamic document it sets state 7 unless it is already 2, and is then not sent here.
        switch (deliveryOption.getType()) {
            case DeliveryOption.SaveToPersonal:
                // Dynamic personal saves move to state 7 unless already in 7, 9 or 2. Static ones
                // move to 8 unless already 2. Only state 2 reaches Delivery.
                if (option.getRequestOption().isDynamic()) {
                    if (!(option.getState() == 7
                            || option.getState() == 9
                            || option.getState() == 2))
                        option.setState(7);

                } else {
                    if (!(option.getState() == 2))
                        option.setState(8);
                }
                break;
            case DeliveryOption.SendToCart:
                // For cart, only an existing state 2 survives on dynamic content. Static content
                // is always forced to 2.
                if (option.getRequestOption().isDynamic()) {
                    if (!(option.getState() == 2)) {
                        option.setState(7);
                    }
                } else {
                    option.setState(2);
                }
                break;
            case DeliveryOption.SendByEmail:
            case DeliveryOption.SendGenerateLiveSendLink:
            case DeliveryOption.SendToLiveSend:
                // These types need user input first. With no input the state becomes 1. With input
                // the state is left unchanged, and they send only if it is already 2.
                if (option.getInput() == null) {
                    option.setState(1);
                }
                break;
            case DeliveryOption.iPadSendByEmail:
                // The device chooser must be launched on the UI thread. The call waits until that
                // runnable is done, then sets state 2, so Delivery also runs for this option.
                RunInUIThread.waitableSmartRun(new Runnable() {
                    @Override
                    public void run() {
                        OptionSendEmail(activityWeakRef, option);
                    }
                }).waitUntilDone();
                option.setState(2);
                break;
            case DeliveryOption.iPadOpenWith:
                RunInUIThread.waitableSmartRun(new Runnable() {
                    @Override
                    public void run() {
                        OptionOpenIn(activityWeakRef, option);
                    }
                }).waitUntilDone();
                option.setState(2);
                break;
            // Unsupported types get state 3 and return without any send.
            default:
                option.setState(3);
                return option;
        }

        // Delivery may throw DeliverySendFailedException. On its offline or rejected paths it sets
        // state 5, on success state 4.
        if (option.getState() == 2) {
            Delivery(credential, option, parameterJsonArray);
        }
        return option;
    }

    /**
     * Opens content in another app through a chooser. URL documents open their origin URL. HTML
     * sites without offline files open their access URL. Everything else shares the converted
     * local file.
     */
    protected void OptionOpenIn(WeakReference<Activity> activityWeakRef, DeliveryOptionsOperator option) {

        // The activity comes from a weak reference and is used directly, so the caller must keep
        // it alive for this call.
        Activity activity = activityWeakRef.get();

        // Url
        if (option.getRequestOption().getDocumentType() == DocumentType.URL) {
            String url = option.getRequestOption().getOriginUrl();
            // An empty URL shows the "open in failed" toast and launches nothing.
            if (TextUtils.isEmpty(url)) {
                UIViewUtils.showToast(activity.getBaseContext(),
                        activity.getString(com.jalvovel.zenvovia.business.R.string.open_in_fail));
                return;
            }

            Intent browerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(Intent.createChooser(browerIntent, option.ChooserOpenInText));

            return;
        }


        // HTMLSite
        RequestDeliveryOption deliveryOption = option.getRequestOption();
        // HTML sites with offline files already on disk skip this branch and are shared as a local
        // file like any other document.
        if (option.getRequestOption().getDocumentType().isHtmlSite()
                && !DocNodeHelper.hasExistedOfflineFiles(deliveryOption.getVersionId())) {
            String domainUrl = option.getRequestOption().getHtmlSiteAccessUrl();

            if (TextUtils.isEmpty(domainUrl)) {
                UIViewUtils.showToast(activity.getBaseContext(),
                        activity.getString(com.jalvovel.zenvovia.business.R.string.open_in_fail));
                return;
            }

            Intent browerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(domainUrl));
            activity.startActivity(Intent.createChooser(browerIntent, option.ChooserOpenInText));

            return;
        }


        // LocalFile
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the shared URI. NEW_TASK
        // allows the launch outside the current task stack.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // An empty or null MIME type is only logged. The intent is still sent with that type.
        final String dataAndType = getMIMEType(option.getConvertedFile());
        if (TextUtils.isEmpty(dataAndType)) {
            SMLog.w("OPEN_WITH", "MIMEType empty, final dataAndType[%s], docName[%s] docType[%s]",
                    dataAndType, option.getRequestOption().getName(), option.getRequestOption().getDocumentType());
        }

        // The file is copied into the share folder first, and the URI is then looked up by file
        // name. A null URI shows a conversion-failed toast and stops.
        ShareFileStore.sharedInstance().copyFileToShareFolder(option.getConvertedFile().getParent(),
                option.getConvertedFile().getName());
        Uri shareUri = ShareFileStore.sharedInstance().getSharedURI(option.getConvertedFile().getName());
        if (shareUri == null) {
            UIViewUtils.showToast(activity.getBaseContext(),
                    activity.getString(com.jalvovel.zenvovia.business.R.string.open_in_uri_convert_fail));
            return;
        }

        // If no app can handle the intent, a toast is shown on the application context rather than
        // the activity.
        try {
            intent.setDataAndType(shareUri, dataAndType);
            activity.startActivity(Intent.createChooser(intent, option.ChooserOpenInText));
        } catch (ActivityNotFoundException e) {
            UIViewUtils.showToast(AppContext.instance()
                    , "No app can open this document.");
        }
    }

    /**
     * Wraps a single operator in a list and goes through the multi-document email path.
     */
    protected void OptionSendEmail(WeakReference<Activity> activityWeakRef, DeliveryOptionsOperator option) {
        ArrayList<DeliveryOptionsOperator> optionArr = new ArrayList<DeliveryOptionsOperator>();
        optionArr.add(option);
        optionSendEmail(activityWeakRef, optionArr);
    }

    /**
     * Forwards to the proxy with sourceType moved to the first argument, so the argument order
     * differs from this method's signature. JSON errors become GeneralException.
     */
    @Override
    public ArrayList<Contact> getLiveSendSalesforceContacts(String searchString, int current, int count, String sourceType) throws IOException, GeneralException, RequestTimeException {
        try {
            return _deliveryOptionsProxy.getLiveSendSalesforceContacts(sourceType, searchString, current, count);
        } catch (JSONException e) {
            throw new GeneralException(e.toString());
        }
    }

    /**
     * Single-document form: builds a one-item list and uses the list overload, so the offline and
     * error behavior is the same.
     */
    @Override
    public String getRequestId(ZenvoVia zenvoVia, RequestDeliveryOption requestDeliveryOption) throws IOException, RequestTimeException, DeliverySendFailedException {
        ArrayList<RequestDeliveryOption> options = new ArrayList<>();
        options.add(requestDeliveryOption);
        return getRequestId(zenvoVia, options);
    }

    /**
     * Returns null when the user has no system delivery options. Otherwise returns the input ids
     * that pass, in input order, with duplicates kept.
     */
    @Override
    public ArrayList<String> getSupportDeliveryOptionIDs(ArrayList<String> optionID, int fileSour, DocumentType documentType) {
        ArrayList<String> supportID = new ArrayList<>();
        if (userContext.getUserInfo().getSystemDeliveryOptionMap().isEmpty()) {
            return null;
        }

        HashMap<String, EntityClientSystemDeliveryOption> deliveryOptionHashMap = userContext.getUserInfo().getSystemDeliveryOptionMap();

        // Offline, only device email, live send and open-with ids are kept. Mode and document type
        // filtering do not apply.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            for (String key : optionID) {
                if (!deliveryOptionHashMap.containsKey(key)) {
                    continue;
                }
                DeliveryOption deliveryOption = ModelConverter.convert(deliveryOptionHashMap.get(key));
                // Example offline: ids for SendByEmail and iPadOpenWith give a list holding only
                // the iPadOpenWith id.
                switch (deliveryOption.getType()) {
                    case DeliveryOption.iPadSendByEmail:
                        deliveryOption.setName("Email");
                        supportID.add(key);
                        break;
                    case DeliveryOption.SendToLiveSend:
                        deliveryOption.setName("LiveSend");
                        supportID.add(key);
                        break;
                    case DeliveryOption.iPadOpenWith:
                        supportID.add(key);
                        break;
                    default:
                        break;
                }
            }
            return supportID;
        }

        //online
        if (optionID == null) {
            // The online path returns null, not an empty list, when no id list is given.
            return null;
        }

        // Each id goes through filterDeliver with fileSour as the mode. Only ids for which it
        // returns a DeliveryOption are kept.
        for (String key : optionID) {
            DeliveryOption entity = filterDeliver(key, deliveryOptionHashMap, fileSour, documentType);
            if (entity != null) {
                supportID.add(key);
            }
        }
        return supportID;
    }

    /**
     * Launches a device email chooser with all given documents. URL documents go into the body
     * text and files go in as shared stream URIs. Returns false when the activity is gone.
     */
    @Override
    public boolean optionSendEmail(WeakReference<Activity> activityWeakRef, ArrayList<DeliveryOptionsOperator> optionArr) {


        String url = "";
        // The empty URI and empty CC only initialize the intent. Recipients are left for the user
        // to fill in the email app.
        final Uri uri = Uri.parse("");

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE, uri);
        intent.putExtra(Intent.EXTRA_CC, "");

        // The subject joins file names with ";", passing a limit of 3 and the suffix ";..." to
        // ArrayUtils.joinString.
        String subject = ArrayUtils.joinString(optionArr, ";", 3, ";...",
                new FunctionObj1<String, DeliveryOptionsOperator>() {
                    @Override
                    public String call(DeliveryOptionsOperator option) {
                        return option.getFileName();
                    }
                });

        // Each URL document adds "url;" to the body text. Each file is copied to the share folder,
        // and only files whose shared URI resolves are attached.
        ArrayList<Uri> shareUris = new ArrayList<>();
        for (int i = 0; i < optionArr.size(); i++) {
            if (optionArr.get(i).getRequestOption().getDocumentType() == DocumentType.URL) {
                url += optionArr.get(i).getRequestOption().getOriginUrl() + ";";
            } else {
                ShareFileStore.sharedInstance().copyFileToShareFolder(optionArr.get(i).getConvertedFile().getParent()
                        , optionArr.get(i).getConvertedFile().getName());
                Uri shareUri = ShareFileStore.sharedInstance().getSharedURI(optionArr.get(i).getConvertedFile().getName());
                if (shareUri != null) {
                    shareUris.add(shareUri);
                }
            }
        }
        // The text is the concatenated URLs, and stays empty when no URL documents are given.
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // EXTRA_STREAM is only added when at least one file URI resolved.
        if (shareUris.size() > 0) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareUris);
        }

        // The second setType replaces the first, so only "message/rfc822" takes effect.
        intent.setType("image/*");
        intent.setType("message/rfc822");

        // The list must be non-empty, because the chooser title comes from its first element.
        Activity activity = activityWeakRef.get();
        if (activity != null) {
            activity.startActivity(Intent.createChooser(intent, optionArr.get(0).ChooserEmailText));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks the server to prepare content for the listed documents and returns its request id. The
     * list must be non-empty, since the space, share flag and profile version id all come from its
     * first element.
     */
    @Override
    public String getRequestId(ZenvoVia zenvoVia, ArrayList<RequestDeliveryOption> requestDeliveryOption) throws IOException, RequestTimeException, DeliverySendFailedException {
        // Offline: writes an open trace "<versionId>|OpenDocument|yyyy-MM-dd HH:mm:ss|Online" for
        // the first document and returns null instead of a request id.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            long curr = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datetime = sdf.format(new Date(curr));
            StringBuilder sbTrace = new StringBuilder();
            sbTrace.append(requestDeliveryOption.get(0).getVersionId())
                    .append("|OpenDocument|")
                    .append(datetime)
                    .append("|Online");
            String offTraceInfo = sbTrace.toString();
            RemoteOperation.insertTrace(
                    userContext.getUserId(), TraceEntry.TYPE.open.name(),
                    offTraceInfo, requestDeliveryOption.get(0).getVersionId());
            return null;
        }

        String collabSpaceId = null;
        Boolean isSharedWithMe = null;

        boolean isNewsCenter = requestDeliveryOption.get(0).getAppData() instanceof NewsCenterAppData;
        // News center content uses the first channel's profile id. Doc center content is not
        // shared with the user and gets its space from zenvoVia when zenvoVia is given.
        // Workspace content is shared. Any other source leaves both values null.
        if (isNewsCenter) {
            EntityBelongChannelProfile[] channelProfiles = ((NewsCenterAppData) requestDeliveryOption.get(0).getAppData()).getBelongChannels();
            if (channelProfiles != null && channelProfiles.length > 0) {
                collabSpaceId = channelProfiles[0].getChannelProfileId();
            }
        } else if (requestDeliveryOption.get(0).fromZenvoVia()) {
            isSharedWithMe = false;
            if (zenvoVia != null) {
                collabSpaceId = zenvoVia.getProfileIdByProfileVersionId(requestDeliveryOption.get(0).getProfileVersionId());
            }
        } else if (requestDeliveryOption.get(0).fromWorkSpace()) {
            isSharedWithMe = true;
        }
        // One profile version id, taken from the first item, goes with the whole batch.
        String versionId = requestDeliveryOption.get(0).getProfileVersionId();

        // Each document carries its version, name, major and minor version, full path id and
        // dynamic flag.
        ArrayList<Document> docs = new ArrayList<>();
        for (RequestDeliveryOption option : requestDeliveryOption) {
            Document doc = new Document();
            doc.setVersionId(option.getVersionId());
            doc.setName(option.getName());
            doc.setMajorVersion(option.getMajorVersion());
            doc.setMinorVersion(option.getMinorVersion());
            doc.setFullPathId(option.getZenvoViaFullPath());
            doc.setDynamic(option.isDynamic());
            docs.add(doc);
        }
        // GeneralException from the proxy becomes DeliverySendFailedException with the same
        // message. IOException passes through as declared.
        try {
            return _deliveryOptionsProxy.getRequestContentAsync(docs, isSharedWithMe, collabSpaceId, versionId);
        } catch (GeneralException e) {
            throw new DeliverySendFailedException(e.getMessage());
        }
    }

    /**
     * Nothing to set up here: the proxy and user context are already assigned in the constructor.
     */
    @Override
    public void Initialized() throws ContextException {
    }
}
