/*
 * Builds JSON request bodies for the document delivery and content-request services, posts them
 * through the inherited _context, and reads the ServiceResult object of each reply. A delivery
 * call posts the body from GetDeliveryBody. When the first reply's StatusType is neither 100 nor
 * 90, the returned DeliveryRequestId is polled through the DeliveryResult URL by
 * checkDeliveryResult or checkDeliveryStringResult, and each waits longer between rounds. Every
 * method that catches RequestSessionTimeoutException calls keepSessionAlive and then repeats
 * itself with the same arguments. The contact and option lookups decode ServiceResult with Gson,
 * and all URLs come from _context.getServiceUrl through small helpers.
 */
package com.jalvovel.zenvovia.deliver;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvovia.common.delivery.Document;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.deliver.error.ServerTipsError;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.RequestSessionTimeoutException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.BaseProxy;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DefaultDeliveryOptionsServiceProxy extends BaseProxy
{

    /**
     * Seconds added per poll round to the base one-second wait. The field is static and not final,
     * so one value is shared by every instance.
     */
    private static long TIME_DIFFERENCE = 2;

    public DefaultDeliveryOptionsServiceProxy(UserCredential credential)
    {
        super(credential);

    }

    //Get deal body for all types delivery
    public String GetDeliveryBody(String deliveryOptionId, String requestId, JSONArray formInputs) throws JSONException
    {
        // Passes a null format, so the body carries no RequestFormat key.
        return GetDeliveryBody(deliveryOptionId, requestId, formInputs, null);
    }

    //Get deal body for all types delivery
    public String GetDeliveryBody(String deliveryOptionId, String requestId, JSONArray formInputs, String requestFormat) throws JSONException
    {
        JSONObject postData = new JSONObject();
        JSONArray inputs;

        // Check input; If input is null, then will generate an new empty array to replace it
        if (formInputs == null) {
            inputs = new JSONArray();
        } else {
            inputs = formInputs;
        }

        // The three keys are written on every call, but JSONObject.put removes a key when its
        // value is null, so a null deliveryOptionId or requestId is simply absent from the body.
        postData.put("DeliveryOptionId", deliveryOptionId);
        postData.put("FormInputs", inputs);
        postData.put("RequestId", requestId);

        if (requestFormat != null) {
                postData.put("RequestFormat", requestFormat);
        }

        return JSONObjectInstrumentation.toString(postData);
    }

    /**
     * The URL that getRequestContentAsync posts to in order to start asynchronous content
     * generation.
     */
    private String getRequestContentAsyncUrl() throws GeneralException
    {
        return getServiceUrl("JsonServiceApi/FormService.svc", "RequestContentAsyncV2");
    }

    /**
     * Polls the DeliveryResult URL for one delivery request until its StatusType is 100 or 90.
     * index counts the rounds already made, and each call works with i = index + 1, so the first
     * call from Delivery passes 0. It returns true on 100, returns false on 90 with no message,
     * throws ServerTipsError on 90 with a message, and on any other value sleeps and recurses.
     */
    private boolean checkDeliveryResult(final int index, String deliveryRequestId) throws GeneralException, RequestTimeException, JSONException, IOException
    {
        final int i = index + 1;
        String url = getDeliveryResultUrl(deliveryRequestId);
        SMLog.e("ROTEST", url);
        try {
            String response = _context.getResponse(url, null, true);
            JSONObject jsonObject = new JSONObject(response);

            // ServiceResult is read as a string and parsed again. If it is missing, optString
            // gives an empty string, new JSONObject throws JSONException, and that exception
            // propagates to the caller.
            int type = new JSONObject(jsonObject.optString("ServiceResult")).optInt("StatusType");
            if (type == 100) {
                return true;
            }

            if (type == 90) {
                JSONObject serviceResult = jsonObject.optJSONObject(("ServiceResult"));
                String msg = serviceResult.optString("ErrorMessage");
                // An empty or missing ErrorMessage gives false instead of an exception, so the
                // caller sees a plain failed delivery.
                if (!TextUtils.isEmpty(msg)) {
                    throw new ServerTipsError(msg);
                }
                return false;

            }

            // Make different time difference between each check
            try {
                // The wait grows by two seconds per round: i = 1 gives 3000 ms before the second
                // check, i = 2 gives 5000 ms, and i = 4 gives 9000 ms.
                Thread.sleep(1000 + TIME_DIFFERENCE * i * 1000);
            } catch (InterruptedException e) {
                // An interrupt only ends the wait early, and polling goes on to the next round.
                e.printStackTrace();
            }

            // The incremented count is passed on, so the next wait is longer.
            return checkDeliveryResult(i, deliveryRequestId);

        } catch (RequestSessionTimeoutException e) {
            // On a session timeout the session is refreshed and the status is checked again at
            // once, with no sleep. A JSONException from keepSessionAlive is only printed, so the
            // retry still happens.
            e.printStackTrace();
            try {
                keepSessionAlive();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return checkDeliveryResult(i, deliveryRequestId);
        }
    }

    /**
     * Uses the same polling schedule and session handling as checkDeliveryResult but returns a
     * link. On 100 it returns the value that liveSendUrl reads from the finished result, which is
     * null if there is no matching entry. On 90 it returns null without reading ErrorMessage.
     */
    private String checkDeliveryStringResult(final int index, String deliveryRequestId) throws GeneralException, RequestTimeException, JSONException, IOException
    {
        final int i = index + 1;
        String url = getDeliveryResultUrl(deliveryRequestId);


        try {
            String response = _context.getResponse(url, null, true);
            JSONObject jsonObject = new JSONObject(response);
            int type = new JSONObject(jsonObject.optString("ServiceResult")).optInt("StatusType");

            if (type == 100) {
                JSONObject serviceResult = new JSONObject(jsonObject.optString("ServiceResult"));
                // Read the same way as in generateLiveSendLink.
                return liveSendUrl(serviceResult);
            }

            if (type == 90) {
                return null;
            }

            // Make different time difference between each check
            try {
                Thread.sleep(1000 + TIME_DIFFERENCE * i * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return checkDeliveryStringResult(i, deliveryRequestId);
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            try {
                keepSessionAlive();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return checkDeliveryStringResult(i, deliveryRequestId);
        }
    }

    /**
     * Turns a JSON list of Key and Value objects into one map, for example
     * [{"Key":"a","Value":"x"}] becomes {a=x}. A later duplicate Key overwrites an earlier one,
     * and null or empty input gives an empty map.
     */
    private Map<String, Object> createExtraInfos(final String extraInfos) {
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(extraInfos)) {
            java.util.List<Map<String, Object>> mapList = GSonUtils.getMapList(extraInfos);
            for (Map<String, Object> map : mapList) {
                // An entry without a Key is stored under a null key, which HashMap allows.
                data.put((String) map.get("Key"), map.get("Value"));
            }
        }
        return data;
    }

    //Delivery with only one document
    //This will call new Delivery web API.
    public boolean Delivery(DeliveryOption option, String requestId, JSONArray formInputs, String sessionKey) throws GeneralException, IOException, RequestTimeException
    {
        // Forwards with a null format, so no RequestFormat is sent.
        return Delivery(option, requestId, formInputs, sessionKey, null);
    }

    /**
     * Fetches one page of an organization's contacts matching keyWords and decodes ServiceResult
     * as a contact list. Gson returns null for an empty ServiceResult, and that case becomes an
     * empty list. JSON or I/O failures return null, so callers must handle both results.
     */
    public ArrayList<Contact> getLiveSendSalesforceContacts(String organizationId, String keyWords, final int pageSize, final int pageIndex) throws JSONException, GeneralException, IOException, RequestTimeException {
        String url = getLiveSendSalesforceContactsUrl(organizationId, keyWords, pageSize, pageIndex);
        SMLog.e("ROTEST", url);

        try {
            String response = _context.getResponse(url, null, true);
            JSONObject jsonObject = new JSONObject(response);
            String contactJson = jsonObject.optString("ServiceResult");
            Gson gson = new Gson();
            ArrayList<Contact> contactList = gson.fromJson(contactJson, new TypeToken<ArrayList<Contact>>() {
            }.getType());

            if (contactList == null) {
                contactList = new ArrayList<>();
            }

            return contactList;
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return null;
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            // keepSessionAlive is called outside any try here, so its JSONException leaves through
            // the declared throws clause.
            keepSessionAlive();
            return getLiveSendSalesforceContacts(organizationId, keyWords, pageSize, pageIndex);
        }
    }

    /**
     * Works like the paged lookup but has no parameters and no null-to-empty step, so an empty
     * ServiceResult returns null just as a failure does.
     */
    public ArrayList<Contact> GetLiveSendContacts() throws JSONException, GeneralException, IOException, RequestTimeException {

        String url = getLiveSendContactsUrl();

        SMLog.e("ROTEST", url);

        try {
            String response = _context.getResponse(url, null, true);
            JSONObject jsonObject = new JSONObject(response);
            String contactJson = jsonObject.optString("ServiceResult");
            Gson gson = new Gson();
            return gson.fromJson(contactJson, new TypeToken<ArrayList<Contact>>() {
            }.getType());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            return null;
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            keepSessionAlive();
            return GetLiveSendContacts();
        }
    }

    /**
     * getJSONObject requires ServiceResult to be a nested object. If that object holds a Storage
     * object, Storage is decoded with Gson and given the Id and the parsed ExtraInfos. Otherwise
     * defaultStorage() is returned. Any failure other than a timeout, including a missing Id or
     * ExtraInfos, is wrapped in GeneralException.
     */
    public LiveSendDeliveryOptionStorage LiveSendDeliveryOption() throws JSONException, GeneralException, IOException, RequestTimeException {

        String url = getLiveSendDeliveryOptionUrl();

        SMLog.e("ROTEST", url);

        try {
            String response = _context.getResponse(url, null, true);
            JSONObject jsonObject = new JSONObject(response);
            JSONObject serviceResult = jsonObject.getJSONObject("ServiceResult");
            JSONObject storageObj = serviceResult.optJSONObject("Storage");
            // optJSONObject serves only as a presence and type check. The Storage value is then
            // read again as text for Gson.
            if (storageObj != null) {
                String storageJson = serviceResult.optString("Storage");
                Gson gson = new Gson();
                LiveSendDeliveryOptionStorage storage = gson.fromJson(storageJson, new TypeToken<LiveSendDeliveryOptionStorage>() {
                }.getType());

                storage.setLiveSendId(serviceResult.getString("Id"));

                // convert extra string to map
                Map<String, Object> extraMap = createExtraInfos(serviceResult.getString("ExtraInfos"));
                storage.setExtraInfos(extraMap);
                return storage;
            }

            return LiveSendDeliveryOptionStorage.defaultStorage();
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            keepSessionAlive();
            return LiveSendDeliveryOption();
        } catch (Exception e) {
            throw new GeneralException(e);
        }
    }

    /**
     * Builds the content-request body with one RequestDocuments entry per document. Every entry
     * shares the given content profile ids, and a single Download channel describes the PDF
     * output.
     */
    public String GetRequestBody(ArrayList<Document> documentList, String contentProfileId, String contentProfileVersionId,Boolean isPersonal) throws JSONException
    {
        JSONObject requestBody = new JSONObject();
        JSONObject requestData = new JSONObject();
        JSONArray requestDocumentsArray = new JSONArray();
        // Holds the current name inside the loop, and afterwards the last document's name, which
        // every output name below uses. An empty list leaves it null, so put drops those keys.
        String documentName = null;

        for (Document item : documentList)
        {
            documentName = item.getName();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ContentProfileVersionId", contentProfileVersionId);
            jsonObject.put("ContentProfileId", contentProfileId);
            jsonObject.put("VersionId", item.getVersionId());
            jsonObject.put("MinorVersion", item.getMinorVersion());
            jsonObject.put("FullPathId", item.getFullPathId());
            jsonObject.put("Alias", "");
            jsonObject.put("Name", documentName);
            jsonObject.put("MajorVersion",item.getMajorVersion());
            // A null Boolean leaves IsPersonal out instead of sending false.
            if(isPersonal != null)
            {
                jsonObject.put("IsPersonal", isPersonal);
            }
            requestDocumentsArray.put(jsonObject);
        }

        requestData.put("RequestDocuments", requestDocumentsArray);
        requestBody.put("RequestData", requestData);

        // Exactly one output-format entry is added, however many documents are sent.
        JSONObject individualDocumentOutputFormatObj = new JSONObject();
        individualDocumentOutputFormatObj.put("OriginalDocumentName", documentName);
        individualDocumentOutputFormatObj.put("IsDocumantNameAlias", false);
        individualDocumentOutputFormatObj.put("DocumentName", documentName);
        individualDocumentOutputFormatObj.put("Format", "PDF");

        JSONArray individualDocumentOutputFormatsArray = new JSONArray();
        individualDocumentOutputFormatsArray.put(individualDocumentOutputFormatObj);

        JSONObject outputDefinitionObj = new JSONObject();
        outputDefinitionObj.put("IsBindDocuments", false);
        outputDefinitionObj.put("BindDocumentFormat", "PDF");
        outputDefinitionObj.put("BindDocumentOutputName", documentName);
        outputDefinitionObj.put("IndividualDocumentOutputFormats", individualDocumentOutputFormatsArray);

        JSONObject channelObj = new JSONObject();
        channelObj.put("OutputDefinition", outputDefinitionObj);
        channelObj.put("Name", "Download");

        JSONArray channelsArray = new JSONArray();
        channelsArray.put(channelObj);

        JSONObject distributionDefinitionObj = new JSONObject();
        distributionDefinitionObj.put("CustomFileName", documentName);
        distributionDefinitionObj.put("Channels", channelsArray);
        requestBody.put("DistributionDefinition", distributionDefinitionObj);

        // The session key and base address are sent as empty strings; only ClientType carries a
        // value.
        JSONObject clientInfoObj = new JSONObject();
        clientInfoObj.put("ClientSessionKey", "");
        clientInfoObj.put("ClientBaseAddress", "");
        clientInfoObj.put("ClientType","Android");
        requestBody.put("ClientInfo", clientInfoObj);

        return JSONObjectInstrumentation.toString(requestBody);
    }

    /**
     * Posts one delivery and resolves its outcome. A first-reply StatusType of 100 returns true. A
     * value of 90 returns false, or throws ServerTipsError when there is a message. Any other
     * value hands DeliveryRequestId to checkDeliveryResult for polling. JSON or I/O failures from
     * the post or from polling make the method return false, and a session timeout refreshes the
     * session and posts the whole delivery again.
     */
    public boolean Delivery(DeliveryOption option, String requestId, JSONArray formInputs, String sessionKey, String requestFormat) throws GeneralException, IOException, RequestTimeException
    {
        String url = getDeliveryUrl();
        boolean hasError = false;

        SMLog.e("ROTEST", url);

        try {
            String response;
            // Only the SendToLiveSend type adds the EngagementProductArea header. Other types use
            // the getResponse overload without extra headers.
            if (option.getType() == DeliveryOption.SendToLiveSend) {
                // livesend platform!
                HashMap<String, String> addedHeaders = new HashMap<>();
                addedHeaders.put("EngagementProductArea", "livesend");
                response = _context.getResponse(url, GetDeliveryBody(option.getDeliveryOptionId(), requestId, formInputs, requestFormat), true, sessionKey, addedHeaders);
            } else {
                response = _context.getResponse(url, GetDeliveryBody(option.getDeliveryOptionId(), requestId, formInputs, requestFormat), true, sessionKey);
            }
            JSONObject jsonObject = new JSONObject(response);
            // If ServiceResult is missing, new JSONObject("") throws, and the JSONException catch
            // below turns that into a false result.
            String deliveryRequestId = new JSONObject(jsonObject.optString("ServiceResult")).optString("DeliveryRequestId");

            int type = new JSONObject(jsonObject.optString("ServiceResult")).optInt("StatusType");
            // Success from first check
            if (type == 100) {
                return true;
            }

            if (type == 90) {
                JSONObject serviceResult = jsonObject.optJSONObject(("ServiceResult"));
                String msg = serviceResult.optString("ErrorMessage");
                if (!TextUtils.isEmpty(msg)) {
                    throw new ServerTipsError(msg);
                }
                return false;

            }
            return checkDeliveryResult(0, deliveryRequestId);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            // hasError is set only here, so the final return is false exactly when a JSON or I/O
            // error was caught.
            hasError = true;
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            try {
                keepSessionAlive();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // The retry posts the delivery again with the same arguments, including the same
            // requestId.
            return Delivery(option, requestId, formInputs, sessionKey, requestFormat);
        }

        return !hasError;
    }

    /**
     * The link of a finished delivery: only the first entry of its ExtraInfoList whose Key is
     * LiveSendUrl is used. If none matches, null is returned.
     */
    private static String liveSendUrl(JSONObject serviceResult) throws JSONException {
        // ExtraDeliveryResult is held as a JSON string inside ServiceResult and parsed again. A
        // missing ExtraInfoList, or an entry before the match that has no Key, throws
        // JSONException.
        JSONObject deliveryResult = new JSONObject(serviceResult.optString("ExtraDeliveryResult"));
        JSONArray extraInfoList = deliveryResult.getJSONArray("ExtraInfoList");
        for (int i = 0; i < extraInfoList.length(); i++) {
            if (extraInfoList.getJSONObject(i).getString("Key").equals("LiveSendUrl")) {
                return extraInfoList.getJSONObject(i).getString("Value");
            }
        }
        return null;
    }

    /**
     * Posts a delivery with the EngagementProductArea header and no RequestFormat, then returns
     * the link from the finished result. A status of 100 reads the link at once. A status of 90
     * throws ServerTipsError every time, even with an empty message. Other values poll through
     * checkDeliveryStringResult. JSON or I/O failures leave livesendUrl null, and that null is
     * returned.
     */
    public String generateLiveSendLink(String deliveryOptionId, String requestId, JSONArray formInputs
            , final String sessionKey) throws GeneralException, IOException, RequestTimeException {
        String url = getDeliveryUrl();
        String livesendUrl = null;

        try {
            HashMap<String, String> addedHeaders = new HashMap<String, String>();
            addedHeaders.put("EngagementProductArea", "livesend");

            String response = _context.getResponse(url, GetDeliveryBody(deliveryOptionId, requestId, formInputs), true,
                                            sessionKey, addedHeaders);
            JSONObject jsonObject = new JSONObject(response);
            String deliveryRequestId = new JSONObject(jsonObject.optString("ServiceResult")).optString("DeliveryRequestId");

            int type = new JSONObject(jsonObject.optString("ServiceResult")).optInt("StatusType");
            if (type == 100) { // Success from first check
                JSONObject serviceResult = new JSONObject(jsonObject.optString("ServiceResult"));
                livesendUrl = liveSendUrl(serviceResult);

                return livesendUrl;
            }

            if (type == 90) {
                JSONObject serviceResult = new JSONObject(jsonObject.optString("ServiceResult"));
                throw new ServerTipsError(serviceResult.optString("ErrorMessage"));

            }

            return checkDeliveryStringResult(0, deliveryRequestId);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            try {
                keepSessionAlive();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return generateLiveSendLink(deliveryOptionId, requestId, formInputs, sessionKey);
        }

        return livesendUrl;
    }


    //send Email method
    //This will cll send Email API.
    public boolean Delivery_SendByEmail(String postData) throws JSONException, GeneralException, IOException, RequestTimeException
    {
        String url = getSendByEmailUrl();

        SMLog.e("ROTEST", url);

        try {

            _context.getResponse(url, postData, true);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            throw new ServerTipsError(e.getMessage());
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            keepSessionAlive();

            return Delivery_SendByEmail(postData);
        }
    }

    /**
     * call distribute request content async.
     *
     * @param documentList
     * @return RequestId public string ;
     * @throws GeneralException
     * @throws IOException
     * @throws RequestTimeException
     */
    public String getRequestContentAsync(ArrayList<Document> documentList,Boolean isPersonal,String contentProfileId, String contentProfileVersionId) throws GeneralException,IOException, RequestTimeException
    {
        String url = getRequestContentAsyncUrl();

        SMLog.e("ROTEST", url);

        try {
            // GetRequestBody takes isPersonal last, so the arguments are reordered here. Unlike
            // the other posts, contentProfileVersionId is passed as the fourth getResponse
            // argument. The reply's ServiceResult.RequestId is returned, or an empty string if it
            // is absent.
            String response = _context.getResponse(url, GetRequestBody(documentList, contentProfileId,contentProfileVersionId,isPersonal), true,contentProfileVersionId);
            JSONObject jsonObject = new JSONObject(response);

            return new JSONObject(jsonObject.optString("ServiceResult")).optString("RequestId");

        } catch (JSONException e) {
            throw new GeneralException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RequestSessionTimeoutException e) {
            e.printStackTrace();
            try {
                keepSessionAlive();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return getRequestContentAsync(documentList, isPersonal, contentProfileId,contentProfileVersionId);
        }

        // Reached only after an IOException has been printed.
        return null;

    }


    private String getSendByEmailUrl() throws GeneralException
    {
        return getServiceUrl("JsonServiceApi/DistributionService.svc", "SendEmail");
    }


    private String getDeliveryUrl() throws GeneralException
    {
        return getServiceUrl("JsonServiceApi/LibraryService.svc", "DeliveryV2");
    }

    /**
     * The id is appended after an ampersand without encoding; for example, id abc adds
     * &deliveryrequestid=abc.
     */
    private String getDeliveryResultUrl(String deliveryRequestId) throws GeneralException
    {
        String deliveryResultUrl = getServiceUrl("JsonServiceApi/LibraryService.svc", "DeliveryResult");
        return String.format("%s&deliveryrequestid=%s", deliveryResultUrl, deliveryRequestId);
    }

    /**
     * Every URL in this class is resolved here through the inherited _context.
     */
    private String getServiceUrl(String invokerName, String methodName) throws GeneralException
    {
        return _context.getServiceUrl(invokerName, methodName);
    }

    private String getLiveSendContactsUrl() throws GeneralException {
        return getServiceUrl("JsonServiceApi/DistributionService.svc", "Contacts");
    }

    private String getLiveSendDeliveryOptionUrl() throws GeneralException {
        return getServiceUrl("JsonServiceApi/DeliveryCenterService.svc", "LiveSendDeliveryOption");
    }

    private String getLiveSendSalesforceContactsUrl(String organizationId, String keyWords, final int pageSize, final int pageIndex) throws GeneralException {
        // Page values are formatted with %s, so pageSize 20 and pageIndex 0 add
        // &pageSize=20&pageIndex=0. organizationId is inserted as given.
        String liveSendSalesforceContactsUrl = getServiceUrl("JsonServiceApi/DistributionService.svc", "Salesforce/Organization/Contacts");
        // keyWords is URL-encoded so spaces or '&' in it do not change the query.
        return String.format("%s&organizationId=%s&keyWords=%s&pageSize=%s&pageIndex=%s", liveSendSalesforceContactsUrl, organizationId, Uri.encode(keyWords), pageSize, pageIndex);
    }

}
