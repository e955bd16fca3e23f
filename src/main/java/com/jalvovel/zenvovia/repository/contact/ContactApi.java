/*
 * Builds GraphQL query strings for a contact microservice and posts each one, wrapped as a "query"
 * JSON property, through a shared graphql method that adds a client-name header and returns the
 * response object. searchContact assembles its arguments from the advanced-search flag, the source
 * filters and the optional contact. The other two queries are fixed text.
 */
package com.jalvovel.zenvovia.repository.contact;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.Locale;

public class ContactApi extends BaseMicroServiceApi {
    /**
     * Sent as the only dynamicGroups entry in every search query.
     */
    private static final String DELIVERY_TYPE = "email";

    public ContactApi(UserCredential userCredential) {
        super(userCredential);
    }

    /**
     * Tag this API gives BaseMicroServiceApi.
     */
    @Override
    public String serviceTag() {
        return "contact-service";
    }

    public Observable<JsonObject> graphql(String params) {
        // The response is read as a JsonObject in the JSON_RESTFul format, and a null converted
        // model fails the stream through func_ignoreApiData.
        return NetService.post()
                .url(url("graphql"))
                .jsonBody(params)
                .responseType(new TypeToken<JsonObject>() {
                })
                .header("SeismicClientName", "Android")
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable().map(func_ignoreApiData());
    }

    /**
     * Maps the contact's source object type, lowercased with English rules and required to be
     * non-null, to a GraphQL argument fragment ending in ", ". For example "Account" with id "A1"
     * gives accountId: "A1", and a list view puts its list object type, unquoted, before the
     * quoted id. Unknown types give an empty string, so no filter is added.
     */
    private String convertTypeKey(EntityContact entityContact) {
        String filter = "";
        String id = entityContact.getId();
        String sourceObjectType = entityContact.getSourceObjectType().toLowerCase(Locale.ENGLISH);
        switch (sourceObjectType) {
            case "list_view":
                filter = "list_viewType: " + entityContact.getListObjectType() + ", list_viewId: \"" + id + "\", ";
                break;
            case "account":
                filter = "accountId: \"" + id + "\", ";
                break;
            case "report":
                filter = "reportId: \"" + id + "\", ";
                break;
            case "opportunity":
                filter = "opportunityId: \"" + id + "\", ";
                break;
            case "campaign":
                filter = "campaignId: \"" + id + "\", ";
                break;
        }
        return filter;
    }

    // Escapes backslashes and quotes so the value stays inside its GraphQL string literal
    private static String escapeQueryValue(String value) {
        // A null value passes through, and the query then holds the word null between the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; a"b becomes a\"b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public Observable<JsonObject> searchContact(
            String searchString,
            String sources,
            String sourceObjectTypes,
            EntityContact params,
            int offset,
            int limit,
            boolean isAdvancedSearch) {

        // Stays empty in advanced search, so no filters and no offset are sent, only query, limit,
        // version and dynamicGroups.
        String filterOffset = "";
        if (!isAdvancedSearch) {
            String sourceFilter = "";
            String sourceObjectFilter = "";
            if (!TextUtils.isEmpty(sourceObjectTypes)) {
                sourceObjectFilter = "sourceObjectTypes:" + sourceObjectTypes.toLowerCase() + ", ";
            }
            if (!TextUtils.isEmpty(sources)) {
                sourceFilter = "sources:" + sources.toUpperCase() + ", ";
            }

            // The default filter starts with isAdvancedSearch: true and adds the object-type
            // filter (lowercased) and the source filter (uppercased) only when they are non-empty.
            String isAdvancedSearchStr = "isAdvancedSearch: true, ";
            String filter = isAdvancedSearchStr + sourceObjectFilter + sourceFilter;
            // A contact with an id replaces the whole default filter with the convertTypeKey
            // fragment, dropping the type and source filters.
            if (!TextUtils.isEmpty(params.getId())) {
                filter = convertTypeKey(params);
            }
            // Each fragment ends in a comma, so the pieces join directly before limit; offset 20
            // with no other filters gives isAdvancedSearch: true, offset: 20,.
            filterOffset = filter + "offset: " + offset + ",";
        }

        JsonObject jsonObject = new JsonObject();
        // Both Person and PersonWithHitFields results ask for the same fields, and the latter also
        // returns the matched hit field label and value.
        jsonObject.addProperty("query", "{" +
                "search(" +
                "query: \"" + escapeQueryValue(searchString) + "\", " +
                filterOffset +
                "   limit:" + limit +
                ", version: \"2\" , dynamicGroups: [\"" + DELIVERY_TYPE + "\"]) {" +
                "   query," +
                "   numRecords," +
                "   sources {" +
                "     source," +
                "     externalSystemId," +
                "     limitHit," +
                "     numRecords" +
                "    }" +
                "    results {" +
                "      source" +
                "      objectType" +
                "      id" +
                "      name" +
                "      sourceObjectType" +
                "      ... on Person {" +
                "        firstName" +
                "        lastName" +
                "        email" +
                "        company" +
                "        sourceObjectType" +
                "        organizationId" +
                "        title" +
                "        sourceObjectTypeAdditionalFields {" +
                "          accountId" +
                "          opportunityId" +
                "          opportunityName" +
                "          campaignId" +
                "          campaignName" +
                "          }" +
                "        dynamicFields {" +
                "          key" +
                "          label" +
                "          value" +
                "          fieldName" +
                "          }" +
                "        crmSourceType" +
                "      }" +
                "      ... on PersonWithHitFields {" +
                "        firstName" +
                "        lastName" +
                "        email" +
                "        company" +
                "        sourceObjectType" +
                "        organizationId" +
                "        title" +
                "        sourceObjectTypeAdditionalFields {" +
                "          accountId" +
                "          opportunityId" +
                "          opportunityName" +
                "          campaignId" +
                "          campaignName" +
                "        }" +
                "        dynamicFields {" +
                "          key" +
                "          label" +
                "          value" +
                "          fieldName" +
                "        }" +
                "        crmSourceType" +
                "        hitFieldLabel" +
                "        hitFieldValue" +
                "      }" +
                "    }" +
                "  }" +
                "}");
        // The query is stored as a JSON string property, so Gson escapes its quotes and
        // backslashes for the request body.
        return graphql(jsonObject.toString());
    }

    /**
     * Asks which source object types each source type supports, with label, object type and source
     * object type for each.
     */
    public Observable<JsonObject> sourceObjectTypesSupported() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("query", "{" +
                "sourceObjectTypesSupported {" +
                "  sourceType " +
                "  sourceObjectTypesBySourceType {" +
                "label " +
                "objectType " +
                "sourceObjectType}}}");
        return graphql(jsonObject.toString());
    }

    /**
     * Fetches the user's connected accounts, each with id, name and source type.
     */
    public Observable<JsonObject> userSourceContext() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("query", "{ " +
                "userSourceContext {" +
                "    connectedAccounts {" +
                " id " +
                " name " +
                " sourceType }}}");
        return graphql(jsonObject.toString());
    }
}
