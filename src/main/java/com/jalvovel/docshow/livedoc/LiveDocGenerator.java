/*
 * Runs server-side generation of a dynamic document as a chain of asynchronous steps.
 * getConvertedLiveDocument fetches file info, and onFilesInfoReceived checks the dynamic flag.
 * checkFormApps then loads the single form app's definition, and requestDocument posts a
 * generation request when that form is empty. Finally a status call is polled once per second
 * until the output is done. Every step reports through sendToListener, which stores the code in
 * liveDocGenerateState and maps it to a progress, failure or success callback. cancelGenerate only
 * sets a flag that each step checks on entry, and setDocument must come before
 * getConvertedLiveDocument.
 */
package com.jalvovel.docshow.livedoc;

import static com.jalvovel.zenvovia.foundation.JsonUtils.readerOptNextConvertibleInt;
import static com.jalvovel.zenvovia.foundation.JsonUtils.readerOptNextConvertibleString;

import android.app.Activity;
import android.util.Pair;

import com.zenvovia.common.model.DocShowViewData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.datamodel.FormElements;
import com.jalvovel.zenvovia.gateway.OkHttpHelper;
import com.jalvovel.zenvovia.gateway.SeismicServerInterface;
import com.jalvovel.zenvovia.gateway.api.SeismicApiStreamCallback;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.contract.ContentObjectType;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityContentForm;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityFilesInfo;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.docshow.R;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDocGenerator {



    /**
     * Sent together with the output file id read from the final polling response.
     */
    public static final int GENERATOR_SUCCESS = 99;

    //失败状态码
    public static final int CHECK_DOCUMENT_GENERATR_API_ERROR = -5;//请求checkRequestResult接口失败
    public static final int CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR = -2;//获取文档详情失败
    public static final int CHECK_LIVEDOC_DOCUMENT_NULL = -1;//传入的document为空
    public static final int CHECK_LIVEDOC_FORM_DEFINITION_API_ERROR = -3;//请求getFormDefinition接口失败
    public static final int CHECK_LIVEDOC_REQUEST_DOCUMENT_API_ERROR = -4;//生成requestDocument请求体失败


    /**
     * First progress code, sent by getConvertedLiveDocument before anything else.
     */
    public static final int CHECK_LIVEDOC_START = 0;

    /**
     * Initial value of liveDocGenerateState before any step has reported.
     */
    public static final int CHECK_LIVEDOC_NOT_START = -99;//不在生成阶段
    /**
     * sendToListener routes codes 1, 6, 7 and 8 to generatingDocument, and 2, 3, 4 and 5 to
     * generateFailed. So a non-dynamic document, or a form that has elements, ends the flow as a
     * failure.
     */
    public static final int CHECK_LIVEDOC_ISDYNAMIC = 1;
    public static final int CHECK_LIVEDOC_NOT_DYNAMIC = 2;
    public static final int CHECK_LIVEDOC_FORMAPPS_ERROR = 3;//不存在formApp
    public static final int CHECK_LIVEDOC_FORMAPPS_NOT_SINGLE = 4;//formApp大于1个
    public static final int CHECK_LIVEDOC_FORM_NOT_EMPTY = 5;//formApp存在FormElements
    public static final int CHECK_LIVEDOC_FORM_EMPTY = 6;//formApp不存在FormElements
    public static final int CHECK_LIVEDOC_STREAMING_ENABLE = 7;
    public static final int CHECK_LIVEDOC_STREAMING_DISABLE = 8;

    /**
     * Values of the server's Status field in polling responses: START and DOING poll again, DONE
     * succeeds, and ERROR or any other value fails.
     */
    private static final int CHECK_DOCUMENT_GENERATE_STATE_START = 0;
    private static final int CHECK_DOCUMENT_GENERATE_STATE_DONE = 1;
    private static final int CHECK_DOCUMENT_GENERATE_STATE_ERROR = 2;
    private static final int CHECK_DOCUMENT_GENERATE_STATE_DOING = 3;

    /**
     * Delay in milliseconds between two polling requests.
     */
    private static final int CHECK_REQUEST_TIME = 1000;

    private DocShowViewData document;
    private final UserCredential credential;
    private final ContentProfile contentProfile;
    private final boolean isFromLibrary;
    private ArrayList<String> availableOutputDefinitions;//注意Key对应的是DisplayName
    /**
     * Set only by cancelGenerate and never reset, so a canceled instance stops at every later step
     * check.
     */
    private boolean isCanceled = false;
    private ArrayList<FormElements> formElementsList;
    /**
     * Final and false, so requestDocument always takes the checkRequestResult branch and the
     * request body sends the PageStreaming option as "false".
     */
    private final Boolean isPageStreamingEnable = false;
    /**
     * Filled from the requestDocument response and passed to both polling calls; it stays null
     * until that response arrives.
     */
    private String requestId = null;
    private int liveDocGenerateState = CHECK_LIVEDOC_NOT_START;
    /**
     * Null until a document detail has been parsed; onFilesInfoReceived treats null as a detail
     * error.
     */
    private Boolean isDynamic;
    /**
     * Rebuilt by each parserDocumentDetail call; checkFormApps requires exactly one entry, and
     * getLiveDocPostBody reads entry 0.
     */
    private ArrayList<FormApps> formAppIDs;

    private LiveDocGeneratorListener mListener;
    private Activity context;

    /**
     * The Activity is used to show the error dialog on its UI thread.
     */
    public LiveDocGenerator(Activity context, boolean isFromLibrary, UserCredential credential, ContentProfile contentProfile) {
        this.context = context;
        this.isFromLibrary = isFromLibrary;
        this.credential = credential;
        this.contentProfile = contentProfile;
    }

    /**
     * Requires exactly one form app: null gives a detail error, zero gives FORMAPPS_ERROR, and two
     * or more give FORMAPPS_NOT_SINGLE. The definition is requested for platform "Android".
     */
    private void checkFormApps() {
        if (needToCancel()) {
            return;
        }

        if (formAppIDs == null) {
            sendToListener(CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR);
            return;
        }
        if (formAppIDs.size() == 0) {
            //不存在FormApp
            sendToListener(CHECK_LIVEDOC_FORMAPPS_ERROR);
            return;
        }
        if (formAppIDs.size() != 1) {
            sendToListener(CHECK_LIVEDOC_FORMAPPS_NOT_SINGLE);
            return;
        }

        SeismicServerInterface.sharedInstance().asyncGetFormDefinition(formAppIDs.get(0).getDocumentId()
                , "Android", credential, new SeismicApiStreamCallback() {
                    @Override
                    public void onSuccess(JsonReader r, Call call, Response response, ResponseMetaData responseMetaData) {
                        try {
                            // Fills formElementsList and availableOutputDefinitions as side
                            // effects; a malformed stream ends the flow with
                            // FORM_DEFINITION_API_ERROR.
                            parserFormJson(r);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendToListener(CHECK_LIVEDOC_FORM_DEFINITION_API_ERROR);
                            return;
                        }

                        // Only an empty form can be generated without user input, so only this
                        // branch continues to requestDocument, after reporting FORM_EMPTY as
                        // progress.
                        if (isEmptyForm()) {
                            sendToListener(CHECK_LIVEDOC_FORM_EMPTY);
                            requestDocument();
                            return;
                        }
                        sendToListener(CHECK_LIVEDOC_FORM_NOT_EMPTY);
                    }

                    @Override
                    public void onFailure(Call call, Exception e, Response response, ResponseMetaData responseMetaData) {
                        sendToListener(CHECK_LIVEDOC_FORM_DEFINITION_API_ERROR);
                        // The failure code is sent first, then the dialog is posted to the UI
                        // thread because this callback may run on another thread.
                        context.runOnUiThread(() -> showError(e));
                    }

                    private void showError(Exception e) {
                        CommonDialog.showErrorDialogWithIOSStyle(context,
                                context.getString(R.string.error_title_txt), e.getMessage());
                    }
                });
    }

    /**
     * Polls the page-streaming status for requestId. The poll count has no limit; polling ends on
     * DONE, ERROR, an unknown status, an interrupt or a cancel seen on entry.
     */
    private void checkPageStreamingResult() {
        if (needToCancel()) {
            return;
        }
        SeismicServerInterface.sharedInstance().checkPageStreamingResult(new SeismicApiStreamCallback() {
            @Override
            public void onSuccess(JsonReader r, Call call, Response response, ResponseMetaData responseMetaData) throws IOException {
                Pair<Integer, String> pair = parserPageStreamingResultJson(r);
                switch (pair.first) {
                    case CHECK_DOCUMENT_GENERATE_STATE_START:
                    case CHECK_DOCUMENT_GENERATE_STATE_DOING:

                        try {
                            // Blocks the thread running this callback for CHECK_REQUEST_TIME
                            // before the next poll; an interrupt ends polling here without any
                            // listener call.
                            Thread.sleep(CHECK_REQUEST_TIME);
                            checkPageStreamingResult();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        break;
                    case CHECK_DOCUMENT_GENERATE_STATE_DONE:
                        sendToListener(GENERATOR_SUCCESS, pair.second);
                        break;
                    case CHECK_DOCUMENT_GENERATE_STATE_ERROR:
                    default:
                        sendToListener(CHECK_DOCUMENT_GENERATR_API_ERROR);
                        break;
                }
            }

            @Override
            public void onFailure(Call call, Exception e, Response response, ResponseMetaData responseMetaData) {

            }
        }, credential, requestId);
    }

    /**
     * Polls the request status for requestId in the same loop as the page-streaming poll. Here a
     * failed request reports CHECK_DOCUMENT_GENERATR_API_ERROR.
     */
    private void checkRequestResult() {
        if (needToCancel()) {
            return;
        }

        SeismicServerInterface.sharedInstance().checkRequestResult(new SeismicApiStreamCallback() {
            @Override
            public void onSuccess(JsonReader r, Call call, Response response, ResponseMetaData responseMetaData) throws IOException {
                Pair<Integer, String> pair = parserCheckRequestResultJson(r);
                switch (pair.first) {
                    case CHECK_DOCUMENT_GENERATE_STATE_START:
                    case CHECK_DOCUMENT_GENERATE_STATE_DOING:
                        try {
                            Thread.sleep(CHECK_REQUEST_TIME);
                            checkRequestResult();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        break;
                    case CHECK_DOCUMENT_GENERATE_STATE_DONE:
                        // pair.second can be "" when the response listed no output file, and that
                        // empty id is still reported as success.
                        sendToListener(GENERATOR_SUCCESS, pair.second);
                        break;
                    case CHECK_DOCUMENT_GENERATE_STATE_ERROR:
                    default:
                        sendToListener(CHECK_DOCUMENT_GENERATR_API_ERROR);
                        break;
                }
            }

            @Override
            public void onFailure(Call call, Exception e, Response response, ResponseMetaData responseMetaData) {
                sendToListener(CHECK_DOCUMENT_GENERATR_API_ERROR);
            }
        }, credential, requestId);
    }

    /**
     * Builds the generation request. RequestData holds one request document that combines form app
     * 0 with the document's version fields. DistributionDefinition holds one "Download" channel
     * with a single PDF output, and ClientInfo names Android. It needs a non-null document and at
     * least one form app.
     */
    private RequestBody getLiveDocPostBody() throws JSONException {

        String docName = document.getName();
        // Only index 0, "PDF", is used, both as the individual format and as the bind format.
        String[] outputFormat = {"PDF", "PPTX"};

        JSONObject root = new JSONObject();

        JSONObject video = new JSONObject();
        JSONArray requestDocuments = new JSONArray();
        JSONObject requestDocument1 = new JSONObject();
        requestDocument1.put("FormVersionId", formAppIDs.get(0).getDocumentId());
        requestDocument1.put("FormName", formAppIDs.get(0).getName());
        // The profile ids are left out of the request entirely when no profile was given.
        if (contentProfile != null) {
            requestDocument1.put("ContentProfileVersionId", contentProfile.getId());
            requestDocument1.put("ContentProfileId", contentProfile.getProfileId());
        }
        requestDocument1.put("VersionId", document.getVersionId());
        requestDocument1.put("MinorVersion", document.getMinorVersion());
        requestDocument1.put("FullPathId", document.getFullPath());
        requestDocument1.put("Alias", "");
        requestDocument1.put("Name", docName);
        requestDocument1.put("MajorVersion", document.getMajorVersion());
        // A document that did not come from the library is sent as personal.
        requestDocument1.put("IsPersonal", !isFromLibrary);
        requestDocuments.put(requestDocument1);
        video.put("RequestDocuments", requestDocuments);


        root.put("RequestData", video);

        JSONArray channels = new JSONArray();
        JSONObject channel = new JSONObject();
        JSONObject outputDefinition = new JSONObject();
        JSONArray IndividualDocumentOutputFormats = new JSONArray();
        JSONObject param = new JSONObject();

        JSONObject docOptions = new JSONObject();
        param.put("OriginalDocumentName", docName);
        param.put("IsDocumantNameAlias", false);
        param.put("DocumentName", docName);
        param.put("Format", outputFormat[0]);
        docOptions.put("Key", "PageStreaming");
        // Concatenating the Boolean with "" produces the string "false", not a JSON boolean.
        docOptions.put("Value", isPageStreamingEnable + "");

        JSONArray docOptionsArray = new JSONArray();
        docOptionsArray.put(docOptions);
        param.put("Options", docOptionsArray);
        IndividualDocumentOutputFormats.put(param);

        outputDefinition.put("IsBindDocuments", false);
        outputDefinition.put("BindDocumentFormat", outputFormat[0]);
        outputDefinition.put("BindDocumentOutputName", docName);
        outputDefinition.put("IndividualDocumentOutputFormats", IndividualDocumentOutputFormats);
        channel.put("OutputDefinition", outputDefinition);
        channel.put("Name", "Download");
        channels.put(channel);

        JSONObject distributionDefinition = new JSONObject();
        distributionDefinition.put("CustomFileName", docName);
        distributionDefinition.put("Channels", channels);

        root.put("DistributionDefinition", distributionDefinition);

        JSONObject clientInfo = new JSONObject();
        clientInfo.put("ClientSessionKey", "");
        clientInfo.put("ClientBaseAddress", "");
        clientInfo.put("ClientType", "Android");

        root.put("ClientInfo", clientInfo);

        return RequestBody.create(OkHttpHelper.MediaType_JSON_UTF8, root.toString());
    }

    //用来处理formApp相关信息
    private ArrayList<FormElements> parserFormElementsJson(JsonReader r) throws IOException {
        ArrayList<FormElements> formElements = null;
        r.beginArray();
        while (r.hasNext()) {
            r.beginObject();
            FormElements formElement = new FormElements();
            while (r.hasNext()) {
                String key = r.nextName();
                // Keys are matched ignoring case, and unknown keys are skipped so the reader stays
                // aligned on the next name.
                if (key.equalsIgnoreCase("Id")) {
                    formElement.setId(readerOptNextConvertibleString(r));
                } else if (key.equalsIgnoreCase("Name")) {
                    formElement.setName(readerOptNextConvertibleString(r));
                } else if (key.equalsIgnoreCase("Type")) {
                    formElement.setType(readerOptNextConvertibleInt(r));
                } else if (key.equalsIgnoreCase("ChildElements")) {
                    formElement.setChildElements(parserFormElementsJson(r));
                } else {
                    r.skipValue();
                }
            }
            r.endObject();
            if (formElements == null) {
                formElements = new ArrayList<>();
            }

            formElements.add(formElement);
        }
        r.endArray();

        return formElements;
    }

    /**
     * Reads the form definition object: FormElements becomes formElementsList, and only the
     * DisplayName of each AvailableOutputDefinitions entry is kept.
     */
    private void parserFormJson(JsonReader r) throws IOException {
        r.beginObject();
        while (r.hasNext()) {
            String name = r.nextName();
            if (name.equalsIgnoreCase("FormElements")) {
                formElementsList = parserFormElementsJson(r);
            } else if (name.equalsIgnoreCase("AvailableOutputDefinitions")) {
                // The list is replaced each time the key appears, so only the last occurrence
                // survives.
                availableOutputDefinitions = new ArrayList<>();
                r.beginArray();
                while (r.hasNext()) {
                    r.beginObject();
                    while (r.hasNext()) {
                        String name2 = r.nextName();
                        if (name2.equalsIgnoreCase("DisplayName")) {
                            availableOutputDefinitions.add(readerOptNextConvertibleString(r));
                        } else {
                            r.skipValue();
                        }
                    }
                    r.endObject();
                }
                r.endArray();
            } else {
                r.skipValue();
            }
        }
        r.endObject();
    }

    //用来获取outputId
    private Pair<Integer, String> parserPageStreamingResultJson(JsonReader r) throws IOException {
        int status = CHECK_DOCUMENT_GENERATE_STATE_START;
        String outputFileId = "";
        r.beginObject();
        while (r.hasNext()) {
            String name = r.nextName();
            if (name.equalsIgnoreCase("Status")) {
                status = readerOptNextConvertibleInt(r);
            } else if (name.equalsIgnoreCase("PartsOfPageStreaming")) {
                r.beginArray();
                while (r.hasNext()) {
                    // nextString throws IOException when an entry is not a string or number, and
                    // that exception propagates out of onSuccess.
                    outputFileId = r.nextString();
                }
                r.endArray();
            } else {
                r.skipValue();
            }
        }
        r.endObject();

        return new Pair<>(status, outputFileId);
    }

    //用来获取状态以及outputFileId
    private Pair<Integer, String> parserCheckRequestResultJson(JsonReader r) throws IOException {
        int status = CHECK_DOCUMENT_GENERATE_STATE_START;
        String outputFileId = "";
        r.beginObject();
        while (r.hasNext()) {
            String name = r.nextName();
            if (name.equalsIgnoreCase("Status")) {
                status = readerOptNextConvertibleInt(r);
            } else if (name.equalsIgnoreCase("ChannelResults")) {
                r.beginArray();
                while (r.hasNext()) {
                    r.beginObject();
                    while (r.hasNext()) {
                        String name2 = r.nextName();
                        if (name2.equalsIgnoreCase("OutputFiles")) {
                            r.beginArray();
                            while (r.hasNext()) {
                                r.beginObject();
                                while (r.hasNext()) {
                                    String name3 = r.nextName();
                                    if (name3.equalsIgnoreCase("OutputFileId")) {
                                        outputFileId = readerOptNextConvertibleString(r);
                                    } else {
                                        r.skipValue();
                                    }
                                }
                                r.endObject();
                            }
                            r.endArray();
                        } else {
                            r.skipValue();
                        }
                    }
                    r.endObject();
                }
                r.endArray();
            } else {
                r.skipValue();
            }
        }
        r.endObject();

        return new Pair<>(status, outputFileId);
    }

    //用来获取requestId
    private void parserRequestDocumentIDJson(JsonReader r) throws IOException {
        r.beginObject();
        while (r.hasNext()) {
            String name = r.nextName();
            if (name.equalsIgnoreCase("RequestId")) {
                requestId = readerOptNextConvertibleString(r);
            } else {
                r.skipValue();
            }
        }
        r.endObject();
    }

    private boolean isChildElementsEmpty(ArrayList<FormElements> childElements) {
        return childElements == null || childElements.size() == 0;
    }

    /**
     * Returns false only when an element at the fourth level (top, child, grandchild,
     * great-grandchild) has a non-empty child list, meaning the tree has a fifth level. A null
     * list, an empty list or any shallower tree counts as empty. For example, top→a→b→c with
     * c.children = [d] gives false, and without d it gives true.
     */
    private boolean isEmptyForm() {
        if (formElementsList != null && formElementsList.size() > 0) {
            for (int i = 0; i < formElementsList.size(); i++) {
                FormElements formElements1 = formElementsList.get(i);
                if (!isChildElementsEmpty(formElements1.getChildElements())) {
                    for (int j = 0; j < formElements1.getChildElements().size(); j++) {
                        FormElements formElements2 = formElements1.getChildElements().get(j);
                        if (!isChildElementsEmpty(formElements2.getChildElements())) {
                            for (int k = 0; k < formElements2.getChildElements().size(); k++) {
                                FormElements formElements3 = formElements2.getChildElements().get(k);
                                if (!isChildElementsEmpty(formElements3.getChildElements())) {
                                    for (int l = 0; l < formElements3.getChildElements().size(); l++) {
                                        FormElements formElements4 = formElements3.getChildElements().get(l);
                                        if (!isChildElementsEmpty(formElements4.getChildElements())) {
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Every check made after a cancel calls generateCanceled again. getConvertedLiveDocument calls
     * it after sending START, and every later step calls it on entry.
     */
    private boolean needToCancel() {
        if (isCanceled) {
            if (mListener != null) {
                mListener.generateCanceled();
            }
            return true;
        }
        return false;
    }

    /**
     * Only the detail error code is reported; the throwable itself is not passed on.
     */
    private void onFilesInfoFailed(Throwable e) throws Exception {
        sendToListener(CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR);
    }

    /**
     * A dynamic document reports ISDYNAMIC and moves on to checkFormApps; a non-dynamic one
     * reports NOT_DYNAMIC, which ends the flow as a failure.
     */
    private void onFilesInfoReceived(Object object) throws Exception {
        parserDocumentDetail(object);

        if (isDynamic == null) {
            sendToListener(CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR);
            return;
        }
        if (isDynamic) {
            sendToListener(CHECK_LIVEDOC_ISDYNAMIC);
            checkFormApps();
        } else {
            sendToListener(CHECK_LIVEDOC_NOT_DYNAMIC);
        }
    }

    /**
     * Any object that is not an EntityFilesInfo is cast to JsonElement, and another type throws
     * ClassCastException.
     */
    private void parserDocumentDetail(Object object) {
        if (object instanceof EntityFilesInfo){
            parserDocumentDetail((EntityFilesInfo)object);
        }else{
            parserDocumentDetail((JsonElement)object);
        }
    }

    private void parserDocumentDetail(EntityFilesInfo info) {
        // The numeric type id is turned into a string because ContentObjectType.IsDynamic takes a
        // string.
        isDynamic = ContentObjectType.IsDynamic(String.valueOf(info.getTypeId()));
        formAppIDs = new ArrayList<>();
        for (EntityContentForm contentForm : info.getContentForms()) {
            FormApps formApps = new FormApps();
            formApps.Name = contentForm.getName();
            formApps.DocumentId = contentForm.getFormId();
            formAppIDs.add(formApps);
        }
    }

    /**
     * Reads BasicInfo through Gson into EntityDCDocument only for its dynamic flag, then builds
     * one FormApps entry per FormApps array item from its Name and DocumentId.
     */
    private void parserDocumentDetail(JsonElement detailJson) {
        JsonObject userObject = detailJson.getAsJsonObject();
        JsonObject basicInfo = userObject.getAsJsonObject("BasicInfo");
        EntityDCDocument document = GSonUtils.toJavaObject(basicInfo.toString(), EntityDCDocument.class);
        isDynamic = document.isDynamic();
        JsonArray formApps = userObject.getAsJsonArray("FormApps");
        formAppIDs = new ArrayList<>();
        for (JsonElement app : formApps) {
            FormApps formApps1 = new FormApps();
            formApps1.Name = app.getAsJsonObject().get("Name").getAsString();
            formApps1.DocumentId = app.getAsJsonObject().get("DocumentId").getAsString();
            formAppIDs.add(formApps1);
        }
    }

    /**
     * Posts the body from getLiveDocPostBody. On success it stores requestId, reports which
     * polling mode was chosen, and starts that polling loop.
     */
    private void requestDocument() {
        if (needToCancel()) {
            return;
        }
        try {
            SeismicServerInterface.sharedInstance().asyncPostRequestDocument(getLiveDocPostBody(), credential, new SeismicApiStreamCallback() {
                @Override
                public void onSuccess(JsonReader r, Call call, Response response, ResponseMetaData responseMetaData) throws IOException {
                    parserRequestDocumentIDJson(r);
                    if (isPageStreamingEnable == null) {
                        sendToListener(CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR);
                        return;
                    }
                    if (isPageStreamingEnable) {
                        sendToListener(CHECK_LIVEDOC_STREAMING_ENABLE);
                        checkPageStreamingResult();
                    } else {
                        sendToListener(CHECK_LIVEDOC_STREAMING_DISABLE);
                        checkRequestResult();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, Response response, ResponseMetaData responseMetaData) {
                    sendToListener(CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR);
                }
            });
        } catch (JSONException e) {
            // No request is sent when building the body fails; the flow ends with
            // REQUEST_DOCUMENT_API_ERROR.
            e.printStackTrace();
            sendToListener(CHECK_LIVEDOC_REQUEST_DOCUMENT_API_ERROR);
        }
    }


    /**
     * Stores the code even when no listener is set, so getLiveDocGenerateState shows the last step
     * reached. Failures pass the code as a decimal string (for example -3 becomes "-3"), and
     * GENERATOR_SUCCESS needs params[0].
     */
    private void sendToListener(int code, String... params) {
        liveDocGenerateState = code;
        if (mListener == null) {
            return;
        }
        switch (code) {
            case CHECK_LIVEDOC_START:
            case CHECK_LIVEDOC_ISDYNAMIC:
            case CHECK_LIVEDOC_FORM_EMPTY:
            case CHECK_LIVEDOC_STREAMING_ENABLE:
            case CHECK_LIVEDOC_STREAMING_DISABLE:
            case CHECK_LIVEDOC_NOT_START:
                mListener.generatingDocument(code);
                break;
            case CHECK_DOCUMENT_GENERATR_API_ERROR:
            case CHECK_LIVEDOC_DOCUMENT_NULL:
            case CHECK_LIVEDOC_DOCUMENT_DETAIL_API_ERROR:
            case CHECK_LIVEDOC_FORM_DEFINITION_API_ERROR:
            case CHECK_LIVEDOC_REQUEST_DOCUMENT_API_ERROR:
            case CHECK_LIVEDOC_NOT_DYNAMIC:
            case CHECK_LIVEDOC_FORMAPPS_ERROR:
            case CHECK_LIVEDOC_FORMAPPS_NOT_SINGLE:
            case CHECK_LIVEDOC_FORM_NOT_EMPTY:
                mListener.generateFailed(code + "");
                break;
            case GENERATOR_SUCCESS:
                mListener.generateSuccess(params[0]);
                break;

        }
    }


    /**
     * Takes effect only at the next needToCancel check, so a request already in flight still
     * delivers its callback first.
     */
    public void cancelGenerate() {
        isCanceled = true;
    }

    /**
     * Null until a form definition with AvailableOutputDefinitions has been parsed; the entries
     * are display names.
     */
    public ArrayList<String> getAvailableOutputDefinitions() {
        return availableOutputDefinitions;
    }

    /**
     * Entry point of the chain; a null document ends it with DOCUMENT_NULL before any network
     * call.
     */
    public void getConvertedLiveDocument() {
        sendToListener(CHECK_LIVEDOC_START);
        if (needToCancel()) {
            return;
        }
        if (document == null) {
            sendToListener(CHECK_LIVEDOC_DOCUMENT_NULL);
            return;
        }

        // A successful result continues the chain in onFilesInfoReceived, and an error reports a
        // detail error through onFilesInfoFailed.
        new RepoZenvoVia(credential)
                .getFilesInfoOnline(document.getProfileVersionId(),document.getVersionId(),document.getFullPath())
                .subscribe(filesInfo -> onFilesInfoReceived(filesInfo),
                        throwable -> onFilesInfoFailed(throwable));

    }

    public int getLiveDocGenerateState() {
        return liveDocGenerateState;
    }


    public String getRequestId() {
        return requestId;
    }


    public void setDocument(DocShowViewData document) {
        this.document = document;
    }


    public void setListener(LiveDocGeneratorListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Holds one form app's id and name; the parsers set the fields directly, and checkFormApps and
     * getLiveDocPostBody read them through the getters.
     */
    private class FormApps {
        private String DocumentId;
        private String Name;

        public String getDocumentId() {
            return DocumentId;
        }

        public String getName() {
            return Name;
        }

        public void setDocumentId(String documentId) {
            DocumentId = documentId;
        }

        public void setName(String name) {
            Name = name;
        }
    }


    /**
     * Progress codes arrive through generatingDocument and failures as stringified codes.
     * generateCanceled can fire more than once after a single cancel.
     */
    public interface LiveDocGeneratorListener {
        /**
         * 正在生成动态文档
         */
        void generatingDocument(int code);

        /**
         * 成功生成动态文档
         *
         * @param outputFileId 返回的outputFileId
         */
        void generateSuccess(String outputFileId);

        /**
         * 动态文档生成失败
         *
         * @param strError error
         */
        void generateFailed(String strError);

        /**
         * 动态文档取消生成
         */
        void generateCanceled();
    }
}
