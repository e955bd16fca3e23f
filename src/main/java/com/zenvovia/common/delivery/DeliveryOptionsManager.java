/*
 * Declares the backend calls of document delivery: loading live-send contacts, sending documents
 * by email and filtering supported delivery-option IDs. It also loads live-send option storage,
 * gets a request ID for one or several documents, runs one delivery operator and emails a set of
 * operators. It extends LgcyService, and most calls declare checked network, timeout or general
 * exceptions that callers must handle.
 */
package com.zenvovia.common.delivery;

import android.app.Activity;

import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.jalvovel.zenvovia.business.datamodel.ZenvoVia;
import com.jalvovel.zenvovia.business.exceptions.DeliveryOptionNotFoundException;
import com.jalvovel.zenvovia.business.exceptions.DeliverySendFailedException;
import com.jalvovel.zenvovia.foundation.GeneralException;
import com.jalvovel.zenvovia.foundation.LgcyService;
import com.jalvovel.zenvovia.foundation.NetworkException;
import com.jalvovel.zenvovia.foundation.RequestTimeException;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public interface DeliveryOptionsManager extends LgcyService {

    ArrayList<Contact> GetLiveSendContacts() throws IOException, GeneralException, RequestTimeException;

    /**
     * Paged variant: the caller gives the contact type, page number, page size and a query string.
     */
    ArrayList<Contact> getLiveSendSalesforceContacts(String type, int pageNo, int pageSize, String query) throws IOException, GeneralException, RequestTimeException;

    boolean Delivery_SendByEmail(ArrayList<RequestDeliveryOption> docs, String toEmails, String ccEmails, String bccEmails, String subject, String body, boolean isSendSeparately, String shareType) throws JSONException, NetworkException, RequestTimeException;

    ArrayList<String> getSupportDeliveryOptionIDs(ArrayList<String> deliveryOptionIDs, int type, DocumentType docType);

    LiveSendDeliveryOptionStorage LiveSendDeliveryOption() throws IOException, GeneralException, RequestTimeException;

    /**
     * Two overloads return a request ID, one for a single request option and one for a list of
     * them; each may throw DeliverySendFailedException.
     */
    String getRequestId(ZenvoVia zenvoVia, RequestDeliveryOption requestDeliveryOption) throws IOException, RequestTimeException, DeliverySendFailedException;

    String getRequestId(ZenvoVia zenvoVia, ArrayList<RequestDeliveryOption> docs) throws IOException, RequestTimeException, DeliverySendFailedException;

    /**
     * Takes an operator plus the IDs of unsupported options as a JSON array, and returns an
     * operator.
     */
    DeliveryOptionsOperator OptionDeliver(UserCredential userCredential, WeakReference<Activity> activityRef,
                                          DeliveryOptionsOperator operator, JSONArray notSupportDeliveryOptionsId, ZenvoVia zenvoVia) throws DeliveryOptionNotFoundException, DeliverySendFailedException, RequestTimeException;

    boolean optionSendEmail(WeakReference<Activity> activityWeakReference, ArrayList<DeliveryOptionsOperator> operators);
}
