/*
 * Builds the request data for a live-send link. create assembles a nested map with the tenant,
 * email fields, one entry per content item, converted settings, creator, client details and
 * recipients, and stores a draft JSON string from buildDraftData under the draftData key.
 * updateDraftData later parses that string, adds the approval object and writes it back, so it
 * needs a map that create has filled. updateInteractionId and updateRecipients change the same map
 * in place. createDraftInteraction wraps any content element in a separate interaction object.
 */
package com.jalvovel.zenvovia.deliver.quickshare.untils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.delivery.NewsCenterAppData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.delivery.livesend.LiveSendDeliveryOptionStorage;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.EngagementType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LiveSendDataUtils {

    /**
     * Key under which create stores the draft JSON as a string; updateDraftData reads it back by
     * the same key and expects a String there.
     */
    private static final String DRAFT_DATA = "draftData";
    /**
     * Used both as the array key inside the draft JSON and as the map key that updateRecipients
     * overwrites.
     */
    private static final String RECIPIENTS = "recipients";
    private static final String APPROVE_INFO = "ApproveInfo";

    private LiveSendDataUtils() {
    }

    /**
     * Each contact becomes one JSON object: its payload converted with GSonUtils.toJsonObject when
     * present, or the whole contact serialized by Gson otherwise. The stream runs synchronously
     * through blockingGet, and an empty list gives an empty array. The approval key is added only
     * for a non-null approveInfo, so the draft that create builds has none until updateDraftData
     * runs.
     */
    public static JsonObject buildDraftData(List<TypedContact> recipients,
                                            String linkTextToDisplay,
                                            @Nullable JsonObject approveInfo) {
        JsonObject jsonObject = new JsonObject();
        JsonArray arrayResult = Observable.fromIterable(recipients)
                .map(item -> item.getPayload() != null ? GSonUtils.toJsonObject(item.getPayload()) : GSonUtils.toJsonTree(item))
                .collectInto(new JsonArray(), JsonArray::add)
                .blockingGet();
        jsonObject.add(RECIPIENTS, arrayResult);
        jsonObject.addProperty("linkTextToDisplay", linkTextToDisplay);
        if (approveInfo != null) {
            jsonObject.add(APPROVE_INFO, approveInfo);
        }
        return jsonObject;
    }

    /**
     * Maps the capitalized keys of liveSettings to the camelCase keys of the request and fills
     * defaults for missing values.
     */
    private static HashMap<String, Object> convertSettings(HashMap<String, Object> liveSettings) {
        HashMap<String, Object> settings = new HashMap<>();

        Object downloadTypeObj = liveSettings.get("CanDownload");
        Object resultObj = liveSettings.get("DownloadFormats");
        // Both download values are needed; DownloadFormats is cast to int, so it must be an
        // Integer. A first result of "1" gives canDownload true, any other number gives false.
        if (downloadTypeObj != null && resultObj != null) {
            String[] results = LiveSendDeliveryOptionStorage.convertDownloadOptions(downloadTypeObj, (int) resultObj);
            settings.put("canDownload", Integer.parseInt(results[0]) == 1);
            // A second result that is not a number is dropped, so downloadFormatMode is simply
            // absent from the map rather than failing the whole call.
            try {
                settings.put("downloadFormatMode", Integer.parseInt(results[1]));
            } catch (Throwable ignored) {
            }
        }

        Object separateSendingObj = liveSettings.get("SeparateSending");
        // A missing SeparateSending counts as false; a present value must be an Integer and only 1
        // means true.
        settings.put("isSeparateSend", separateSendingObj != null && (int) separateSendingObj == 1);

        Object notificationTypeObj = liveSettings.get("NotificationType");
        // A missing NotificationType defaults to 1, and the value is always stored as a string,
        // for example 2 becomes "2".
        if (notificationTypeObj == null) {
            notificationTypeObj = 1;
        }
        settings.put("notificationType", notificationTypeObj.toString());

        Object passwordObj = liveSettings.get("Password");
        if (passwordObj == null) {
            passwordObj = "";
        }
        settings.put("password", passwordObj);

        // Copied as is, so the key maps to null when no expiration date was set.
        settings.put("expiresAt", liveSettings.get("ExpirationDate"));

        return settings;
    }

    /**
     * Returns the full request map. The content list keeps the order of requestDeliveryOptions,
     * and the recipients list keeps the order of recipients. userContext must give a credential,
     * user info and application setting, since each is used without a null check.
     */
    public static HashMap<String, Object> create(UserContext userContext,
                                                 String subject,
                                                 String emailBody,
                                                 String linkText,
                                                 String deliveryOptionId,
                                                 List<RequestDeliveryOption> requestDeliveryOptions,
                                                 HashMap<String, Object> liveSettings,
                                                 List<TypedContact> recipients) {
        HashMap<String, Object> liveSendInfo = new HashMap<>();

        liveSendInfo.put("tenant", userContext.getCredential().getTenant());
        liveSendInfo.put("clientId", "YOUR_CLIENT_ID");
        liveSendInfo.put("emailSubject", subject);
        // A null body becomes an empty string so the key always holds a string.
        liveSendInfo.put("emailBody", emailBody == null ? "" : emailBody);
        liveSendInfo.put("contexts", new ArrayList<>());
        liveSendInfo.put("tags", new ArrayList<>());

        List<HashMap> contents = new ArrayList<>();
        // Fetched once before the loop and shared by every option that needs a profile lookup.
        List<ContentProfile> allContentProfiles = userContext.getZenvoVia().getAllContentProfiles();
        for (RequestDeliveryOption option : requestDeliveryOptions) {
            HashMap<String, Object> content = new HashMap<>();
            content.put("id", option.getDocumentId());
            content.put("versionId", option.getVersionId());
            content.put("name", option.getName());
            content.put("deliveryOptions", option.getDeliveryOptionIds());
            content.put("format", option.getDocumentType().toString());
            content.put("type", "file");

            // Lowercasing with the English locale keeps the value independent of the device
            // language. The same value fills both repository and selectedFrom.
            String source = option.getProductType().toString().toLowerCase(Locale.ENGLISH);
            content.put("repository", source);
            content.put("selectedFrom", source);

            // Profile fields start as empty strings, so the keys are always present even when no
            // profile or channel is found.
            if (option.fromZenvoVia() || option.fromNewsCenter()) {
                String contentProfileId = "";
                String contentProfileName = "";
                String contentProfileVersionId = "";
                String teamsiteId = "";
                JsonArray contentProfilePathArray = new JsonArray();
                // The option's profile version id is matched against ContentProfile.getId, not the
                // profile id.
                if (option.fromZenvoVia() && allContentProfiles != null) {
                    ContentProfile contentProfile = findContentProfile(allContentProfiles, option.getProfileVersionId());
                    if (contentProfile != null) {
                        teamsiteId = contentProfile.getTeamSiteId();
                        contentProfileId = contentProfile.getProfileId();
                        contentProfileName = contentProfile.getProfileName();
                        contentProfileVersionId = contentProfile.getId();
                    }

                } else if (option.getAppData() instanceof NewsCenterAppData) {
                    NewsCenterAppData appData = (NewsCenterAppData) option.getAppData();
                    EntityBelongChannelProfile[] belongChannelProfiles = appData.getBelongChannels();
                    // Only the first channel the item belongs to supplies the profile fields; a
                    // null or empty array leaves them empty.
                    if (belongChannelProfiles != null && belongChannelProfiles.length > 0) {
                        EntityBelongChannelProfile belongChannelProfile = belongChannelProfiles[0];
                        teamsiteId = belongChannelProfile.getTeamSiteId();
                        contentProfileId = belongChannelProfile.getChannelProfileId();
                        contentProfileName = belongChannelProfile.getName();
                        contentProfileVersionId = belongChannelProfile.getChannelProfilePublishedVersionId();
                    }

                }
                content.put("contentProfileId", contentProfileId);
                content.put("contentProfileName", contentProfileName);
                content.put("profileVersionId", contentProfileVersionId);

                // Joins major and minor numbers, for example 3 and 1 give "3.1".
                content.put("version", String.valueOf(option.getMajorVersion()) + '.'
                        + String.valueOf(option.getMinorVersion()));

                JsonObject libraryContent = new JsonObject();
                libraryContent.addProperty("id", option.getDocumentId());
                libraryContent.addProperty("versionId", option.getVersionId());
                libraryContent.addProperty("teamsiteId", teamsiteId);
                content.put("libraryContent", libraryContent);

                if (!TextUtils.isEmpty(option.getFullPath())) {
                    // The regex matches one literal backslash. After trimming, empty segments are
                    // dropped, so "\Sales\Decks\" gives ["Sales", "Decks"]. The key is only added
                    // when the full path is not empty.
                    for (String p : option.getFullPath().trim().split("\\\\")) {
                        if (!TextUtils.isEmpty(p)) {
                            contentProfilePathArray.add(p);
                        }
                    }
                    content.put("contentProfilePath", contentProfilePathArray);
                }

            } else if (option.fromWorkSpace()) {
                // Workspace items get libraryContent with an empty teamsiteId and no profile
                // fields; items from any other source keep only the base fields.
                JsonObject libraryContent = new JsonObject();
                libraryContent.addProperty("id", option.getDocumentId());
                libraryContent.addProperty("versionId", option.getVersionId());
                libraryContent.addProperty("teamsiteId", "");
                content.put("libraryContent", libraryContent);
            }

            contents.add(content);
        }
        liveSendInfo.put("content", contents);
        liveSendInfo.put("deliveryOptionId", deliveryOptionId);

        HashMap<String, Object> livSendSettings = convertSettings(liveSettings);
        liveSendInfo.put("liveSendSettings", livSendSettings);

        // The same user id fills both the creator entry and the top-level userId key.
        EntityClientUserInfo userInfo = userContext.getUserInfo();
        HashMap<String, Object> creator = new HashMap<>();
        creator.put("seismicId", userInfo.getUserId());
        creator.put("email", userInfo.getEmail());
        creator.put("fullName", userInfo.getUserFullName());
        creator.put("firstName", userInfo.getFirstName());
        creator.put("lastName", userInfo.getLastName());
        creator.put("userName", userInfo.getUserName());
        liveSendInfo.put("creator", creator);

        liveSendInfo.put("userId", userInfo.getUserId());

        HashMap<String, Object> clientDetails = new HashMap<>();
        clientDetails.put("productArea", "livesend");
        clientDetails.put("deviceType", "phone");
        clientDetails.put("operatingSystem", "android");
        clientDetails.put("browser", "android");
        // Only the locale comes from the user's settings; the other client details are fixed for
        // this app.
        clientDetails.put("locale", userContext.getApplicationSetting().getLanguageCode());
        liveSendInfo.put("clientDetails", clientDetails);

        List<HashMap<String, Object>> recipientList = new ArrayList<>();
        // Each recipient keeps just its email and name.
        for (Contact contact : recipients) {
            HashMap<String, Object> recipient = new HashMap<>();
            recipient.put("email", contact.getEmail());
            recipient.put("fullName", contact.getName());
            recipientList.add(recipient);
        }
        liveSendInfo.put("recipients", recipientList);

        // The draft is stored as a JSON string without approval data; updateDraftData adds it
        // later.
        liveSendInfo.put(DRAFT_DATA, buildDraftData(recipients, linkText, null).toString());

        return liveSendInfo;
    }

    /**
     * The interaction type is the enum constant's name, and the content is serialized by Gson as a
     * tree under liveSendLinkRequest.
     */
    public static JsonObject createDraftInteraction(UserContext userContext,
                                                    EngagementType type,
                                                    JsonElement content) {
        JsonObject interactionData = new JsonObject();
        interactionData.addProperty("tenant", userContext.getCredential().getTenant());
        interactionData.addProperty("interactionType", type.name());
        interactionData.add("liveSendLinkRequest", GSonUtils.toJsonTree(content));
        return interactionData;
    }

    /**
     * Returns the first profile whose id equals the given id, or null when none matches. Every
     * profile in the list must have a non-null id, since equals is called on it.
     */
    private static ContentProfile findContentProfile(List<ContentProfile> contentProfiles, String id) {
        return Observable.fromIterable(contentProfiles)
                .filter(item -> item.getId().equals(id))
                .blockingFirst(null);
    }

    /**
     * Needs the draftData string that create stored. An existing approval entry in the draft is
     * replaced by the new one.
     */
    public static void updateDraftData(HashMap<String, Object> liveSendInfo, JsonObject approveInfo) {
        JsonObject jsonObject = GSonUtils.toJsonObject((String) liveSendInfo.get(DRAFT_DATA));
        jsonObject.add(APPROVE_INFO, approveInfo);
        liveSendInfo.put(DRAFT_DATA, jsonObject.toString());
    }

    public static void updateInteractionId(HashMap<String, Object> liveData, String interactionId) {
        liveData.put("interactionId", interactionId);
    }

    /**
     * Replaces the recipients list with maps holding only an email, so names set by create are
     * lost. The draft string is left unchanged. With no scheduler, the list is built and stored on
     * the calling thread during subscribe, with the subscription tied to the owner's lifecycle
     * through AutoDispose.
     */
    public static void updateRecipients(LifecycleOwner lifecycleOwner,
                                        HashMap<String, Object> liveData,
                                        List<String> recipients) {
        Observable.fromIterable(recipients)
                .map(item -> {
                    HashMap<String, String> result = new HashMap<>();
                    result.put("email", item);
                    return result;
                })
                .toList()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(list -> liveData.put(RECIPIENTS, list));
    }

}
