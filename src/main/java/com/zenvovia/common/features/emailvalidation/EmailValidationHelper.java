/*
 * Builds the JSON event sent for email delivery approval and converts between recipient JSON and
 * ValidationContactVO objects. createEmailValidationJson wraps user, client and delivery sections
 * in an event envelope that carries the tenant and a UTC time. The delivery section lists each
 * recipient with a fresh random id and holds one content entry per delivery option.
 * parserRecipients reads that same structure back into a map keyed by recipient id.
 * verifyOfflineEmailValidation decides whether sending may continue when the service is
 * unreachable, and shows an error dialog when validation is required.
 */
package com.zenvovia.common.features.emailvalidation;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovia.common.R;
import com.zenvovia.common.delivery.NewsCenterAppData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.features.emailvalidation.contacts.ValidationContactVO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.extension.entity.EntityRecipientStatus;
import com.jalvovel.zenvovia.repository.microservice.sds.EntityServiceAddress;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class EmailValidationHelper {
    /**
     * JSON keys shared by the writer methods and createContactVO, so both sides read and write the
     * same field names.
     */
    public static final String EMAIL_ADDRESS = "emailAddress";
    public static final String FIRSTNAME = "firstName";
    public static final String LASTNAME = "lastName";

    private EmailValidationHelper() {
    }

    private static JsonObject createClientObject(SeismicProductType seismicProductType) {
        JsonObject jsonObject = new JsonObject();
        // Product types not listed here yield an empty object with no productArea.
        switch (seismicProductType) {
            case ZenvoVia:
            case LandingPageZenvoVia:
                jsonObject.addProperty("productArea", "zenvovia");
                return jsonObject;
            case WorkSpace:
                jsonObject.addProperty("productArea", "workspace");
                return jsonObject;
            case NewsCenter:
            case LandingPageNewsCenter:
                jsonObject.addProperty("productArea", "newscenter");
                return jsonObject;
            default:
                return jsonObject;
        }
    }

    /**
     * Missing fields become empty strings. The name is first and last name joined by a space, so
     * "Jane" with no last name gives "Jane ".
     */
    public static ValidationContactVO createContactVO(JsonObject jsonObject, EntityRecipientStatus entityRecipientStatus) {
        String firstName = jsonObject.has(FIRSTNAME) ? jsonObject.get(FIRSTNAME).getAsString() : "";
        String lastName = jsonObject.has(LASTNAME) ? jsonObject.get(LASTNAME).getAsString() : "";
        String email = jsonObject.has(EMAIL_ADDRESS) ? jsonObject.get(EMAIL_ADDRESS).getAsString() : "";
        return new ValidationContactVO(firstName + " " + lastName, email, entityRecipientStatus.getStatus(), entityRecipientStatus.getMessage());
    }

    private static JsonObject createDeliveryObject(UserContext userContext, List<ValidationContactVO> list, List<RequestDeliveryOption> deliveryOptions) {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (ValidationContactVO validationContactVO : list) {
            JsonObject recipientObject = new JsonObject();
            if (!TextUtils.isEmpty(validationContactVO.getName())) {
                // Splits the display name on spaces: "Jane Doe" gives firstName Jane and lastName
                // Doe, and a single word gives an empty lastName. An empty name adds neither key.
                String[] split = validationContactVO.getName().split(" ");
                recipientObject.addProperty(FIRSTNAME, split[0]);
                recipientObject.addProperty(LASTNAME, split.length > 1 ? split[1] : "");
            }
            // Non-empty emails are lowercased with Locale.ROOT, so the result does not depend on
            // the device language; an empty or null email is passed through unchanged.
            recipientObject.addProperty(EMAIL_ADDRESS, !TextUtils.isEmpty(validationContactVO.getEmail()) ? validationContactVO.getEmail().toLowerCase(Locale.ROOT) : validationContactVO.getEmail());
            recipientObject.add("context", new JsonArray());
            // Each recipient gets a new random id on every call, and parserRecipients later uses
            // this id as its map key.
            recipientObject.addProperty("id", UUID.randomUUID().toString());
            jsonArray.add(recipientObject);
        }
        jsonObject.add("recipients", jsonArray);
        JsonArray contentArray = new JsonArray();
        int i = 0;
        List<ContentProfile> allContentProfiles = userContext.getZenvoVia().getAllContentProfiles();
        for (RequestDeliveryOption requestDeliveryOption : deliveryOptions) {
            JsonObject contentObject = new JsonObject();
            contentObject.addProperty("repository", requestDeliveryOption.getProductType().toString().toLowerCase(Locale.ENGLISH));
            contentObject.addProperty("name", requestDeliveryOption.getName());
            contentObject.addProperty("format", requestDeliveryOption.getDocumentType().toString());
            contentObject.addProperty("id", requestDeliveryOption.getDocumentId());
            contentObject.addProperty("versionId", requestDeliveryOption.getVersionId());
            contentObject.addProperty("type", "file");
            contentObject.add("deliveryOptions", GSonUtils.toJsonArray(requestDeliveryOption.getDeliveryOptionIds()));
            // Position of the option in deliveryOptions, starting at 0 and rising by one per
            // option.
            contentObject.addProperty("index", Integer.valueOf(i));
            i++;
            SeismicProductType productType = requestDeliveryOption.getProductType();
            // Only library content gets the profile, version, library and path fields; other
            // options keep just the common fields above.
            if (productType.isFromLibrary()) {
                String teamSiteId = "";
                String profileId = "";
                // ZenvoVia content takes its team site and profile from the content profile whose
                // id equals the option's profile version id. NewsCenter content uses its first
                // channel instead, and anything else keeps empty strings.
                if (productType.isFromZenvoVia() && allContentProfiles != null) {
                    ContentProfile profile = findContentProfile(allContentProfiles, requestDeliveryOption.getProfileVersionId());
                    teamSiteId = profile.getTeamSiteId();
                    profileId = profile.getProfileId();
                } else if (requestDeliveryOption.getAppData() instanceof NewsCenterAppData) {
                    EntityBelongChannelProfile[] belongChannels = ((NewsCenterAppData) requestDeliveryOption.getAppData()).getBelongChannels();
                    if (belongChannels != null && belongChannels.length > 0) {
                        teamSiteId = belongChannels[0].getTeamSiteId();
                        profileId = belongChannels[0].getChannelProfileId();
                    }
                }
                contentObject.addProperty("contentProfileId", profileId);
                // A major version of 2 and a minor version of 1 give the version "2.1".
                contentObject.addProperty("version", requestDeliveryOption.getMajorVersion() + "." + requestDeliveryOption.getMinorVersion());
                JsonObject libraryContent = new JsonObject();
                libraryContent.addProperty("id", requestDeliveryOption.getDocumentId());
                libraryContent.addProperty("versionId", requestDeliveryOption.getVersionId());
                libraryContent.addProperty("teamsiteId", teamSiteId);
                contentObject.add("libraryContent", libraryContent);
                JsonArray pathArray = new JsonArray();
                if (!TextUtils.isEmpty(requestDeliveryOption.getFullPath())) {
                    // The regex matches one backslash, so "\Sales\Decks" splits into "", "Sales"
                    // and "Decks". The empty part is skipped, which gives ["Sales","Decks"].
                    for (String part : requestDeliveryOption.getFullPath().trim().split("\\\\")) {
                        if (!TextUtils.isEmpty(part)) {
                            pathArray.add(part);
                        }
                    }
                    // An empty path leaves contentProfilePath out entirely instead of adding an
                    // empty array.
                    contentObject.add("contentProfilePath", pathArray);
                }
            }
            contentArray.add(contentObject);
        }
        jsonObject.add("content", contentArray);
        JsonObject details = new JsonObject();
        details.addProperty("containsAttachments", false);
        jsonObject.add("details", details);
        jsonObject.add("context", new JsonArray());
        jsonObject.add("formInformation", new JsonObject());
        jsonObject.addProperty("type", "email");
        return jsonObject;
    }

    public static JsonObject createEmailValidationJson(UserContext userContext, List<ValidationContactVO> list, List<RequestDeliveryOption> deliveryOptions) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user", createUserObject(userContext.getUserInfo()));
        // Client details come from the first option only, so deliveryOptions must not be empty.
        jsonObject.add("clientDetails", createClientObject((deliveryOptions.get(0)).getProductType()));
        jsonObject.add("delivery", createDeliveryObject(userContext, list, deliveryOptions));
        EntityServiceAddress serviceAddress = MicroServiceConfig.call().getServiceAddress();
        JsonObject eventObject = new JsonObject();
        eventObject.add("data", jsonObject);
        eventObject.addProperty("extensionPoint", "delivery-approval-v1");
        eventObject.addProperty("tenant", serviceAddress.getTenantUniqueId());
        eventObject.addProperty("tenantName", serviceAddress.getTenantName());
        // The time is formatted in UTC and marked with a literal 'Z', which means UTC.
        SimpleDateFormat occurredAtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        occurredAtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        eventObject.addProperty("occurredAt", occurredAtFormat.format(new Date()));
        return eventObject;
    }

    public static JsonObject createQuickShareJson(UserContext userContext, List<TypedContact> list, List<RequestDeliveryOption> deliveryOptions) {
        // Converts each TypedContact to a contact holding only its name and email, collected
        // synchronously by blockingGet before the event is built.
        return createEmailValidationJson(userContext, (List) Observable.fromIterable(list).map(typedContact -> new ValidationContactVO(typedContact.getName(), typedContact.getEmail())).collect(ArrayList::new, List::add).blockingGet(), deliveryOptions);
    }

    private static JsonObject createUserObject(EntityClientUserInfo entityClientUserInfo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", entityClientUserInfo.getUserId());
        jsonObject.addProperty(FIRSTNAME, entityClientUserInfo.getFirstName());
        jsonObject.addProperty(LASTNAME, entityClientUserInfo.getLastName());
        jsonObject.addProperty(EMAIL_ADDRESS, entityClientUserInfo.getEmail());
        return jsonObject;
    }

    /**
     * Returns the first profile whose id equals the given id; blockingFirst throws
     * NoSuchElementException if none matches.
     */
    private static ContentProfile findContentProfile(List<ContentProfile> list, String id) {
        return Observable.fromIterable(list).filter(contentProfile -> contentProfile.getId().equals(id)).blockingFirst();
    }

    private static void offlineEmailValidationErrorDialog(Activity activity) {
        // No dialog is shown for a null activity or for one that is finishing.
        if (activity != null && !activity.isFinishing()) {
            CommonDialog.showConfirmDialogWithIOSStyle(activity, activity.getString(R.string.error_title_txt), activity.getString(R.string.offline_email_validation_error), R.string.prompt_ok_button, null);
        }
    }

    /**
     * Reads the recipients array at data.delivery.recipients, the path createEmailValidationJson
     * writes, and keys each recipient by its id. A repeated id keeps the later recipient.
     */
    static Map<String, JsonObject> parserRecipients(JsonObject jsonObject) {
        JsonArray recipients = jsonObject.getAsJsonObject("data").getAsJsonObject("delivery").getAsJsonArray("recipients");
        HashMap recipientsById = new HashMap();
        int size = recipients.size();
        for (int i = 0; i < size; i++) {
            JsonObject recipient = recipients.get(i).getAsJsonObject();
            recipientsById.put(recipient.get("id").getAsString(), recipient);
        }
        return recipientsById;
    }

    public static boolean verifyOfflineEmailValidation(Activity activity) {
        // When the service is reachable, sending proceeds without checking the flag.
        if (SeismicServiceMonitor.isServiceAvailable()) {
            return true;
        }
        // Waits for the flag synchronously, and uses false if the flag source completes without a
        // value.
        boolean validationEnabled = FeatureFlagManager.get().isEmailValidationEnable().blockingSingle(false);
        if (validationEnabled) {
            offlineEmailValidationErrorDialog(activity);
        }
        // When offline, returns false and shows the error if validation is enabled, and returns
        // true if it is disabled, so offline sending is blocked only when validation is required.
        return !validationEnabled;
    }
}
