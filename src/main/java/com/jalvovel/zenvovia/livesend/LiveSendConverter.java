/*
 * Decides which content items may be offered for live send and turns chosen items into delivery
 * requests. showInList passes folders unchecked. A file passes only if it is static, unexpired and
 * of a live-sendable type, and its blacklist and whitelist allow a folder custom attribute value.
 * That value must also be among the user's system delivery option ids, loaded by
 * systemDeliveryList and cached per user key in SYSTEM_DELIVERY_MAP through DeliveryListCacher.
 * toOptions maps each item through toOption on the io scheduler and emits all the resulting
 * requests as one list.
 */
package com.jalvovel.zenvovia.livesend;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.delivery.AppData;
import com.zenvovia.common.delivery.FormatData;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.cds.favorite.FavoriteContentParams;
import com.jalvovel.zenvovia.contentpicker.content.cds.recent.RecentContentParams;
import com.jalvovel.zenvovia.contentpicker.content.zenvovia.DCContentParams;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchItemParams;
import com.jalvovel.zenvovia.contentpicker.content.workspace.WSContentParams;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveSendConverter {

    // cached system delivery option ids, keyed by the user's unique key
    final static Map<String, List<String>> SYSTEM_DELIVERY_MAP = new androidx.collection.ArrayMap<>();

    /**
     * Only static helpers; never instantiated.
     */
    private LiveSendConverter() {
    }

    /**
     * The conditions short-circuit, so the list checks in matchLiveSendId, and any blocking load
     * of system ids, happen only for static, unexpired, live-sendable files.
     */
    private static boolean availableFile(ContentVo<?> contentVo,String folderCustomAttrValue) {
        return !contentVo.isDynamic() && !contentVo.isExpired() &&
                (DeliverController.canLiveSend(format2Type(contentVo.getFormat(),contentVo.isDynamic(),contentVo.getContentType())))
                && matchLiveSendId(contentVo,folderCustomAttrValue);
    }

    /**
     * Checks in order: a value missing from the system ids is rejected even if whitelisted; a
     * blacklisted value is rejected; a whitelist of exactly "*" or one containing the value
     * accepts; a null or empty whitelist rejects. Example: with system ids [a,b], blacklist [b]
     * and whitelist ["*"], "a" is true, "b" is false and "c" is false.
     */
    private static boolean blackWhiteListAlgorithm(List<String> blacklist, List<String> whitelist, String folderCustomAttrValue){
        List<String> systemIds = systemDeliveryList();
        // systemIds is never null, since systemDeliveryList falls back to an empty list, which
        // rejects every value here.
        if ( !systemIds.contains(folderCustomAttrValue) ) return false;
        else if ( blacklist != null && blacklist.contains(folderCustomAttrValue) ) return false;
        else if ( whitelist != null && !whitelist.isEmpty()
                && (whitelist.size()==1 && whitelist.get(0).equals("*") || whitelist.contains(folderCustomAttrValue) ) )
            return true;
        return false;
    }

    /**
     * Dynamic DOC/DOCX and PPT/PPTX become live-doc types; other dynamic formats fall through the
     * switch to fromFormatString. A ZIP with content type "14" or "37" becomes HTMLARCHIVEZIP and
     * HTML becomes ARTICLE.
     */
    private static DocumentType format2Type(String format, boolean isDynamic,String contentType) {
        if( isDynamic ) {
            // format must be non-null: a String switch and format.equals both throw
            // NullPointerException on null, and only the ZIP test is null-safe.
            switch (format){
                case "DOCX":
                case "DOC":
                    return DocumentType.LIVEDOC_DOC;
                case "PPTX":
                case "PPT":
                    return DocumentType.LIVEDOC_PPT;
            }
        } else if ("ZIP".equals(format) && ("14".equals(contentType) || "37".equals(contentType))) {
            return DocumentType.HTMLARCHIVEZIP;
        } else if (format.equals("HTML")) {
            return DocumentType.ARTICLE;
        }
        return DocumentType.fromFormatString(format);
    }

    /**
     * Search items take both lists from their params. Recent and favorite items take the blacklist
     * from their location and the whitelist from the item's own delivery option ids. Workspace and
     * DC items take the blacklist from params and the whitelist from the item. Any other params
     * type, including null, passes unfiltered.
     */
    private static boolean matchLiveSendId(ContentVo<?> contentVo, String folderCustomAttrValue){
        Object paramsObj = contentVo.getParams();
        if ( paramsObj instanceof SearchItemParams ){
            SearchItemParams params = (SearchItemParams) paramsObj;
            return blackWhiteListAlgorithm(params.getDeliveryOptionBlacklist(),params.getDeliveryOptionWhitelist(),folderCustomAttrValue);
        } else if ( paramsObj instanceof RecentContentParams ){
            RecentContentParams params = (RecentContentParams) paramsObj;
            return blackWhiteListAlgorithm(params.getLocationVo().getDeliveryOptionBlacklist(),contentVo.getDeliveryOptionIds(),folderCustomAttrValue);
        } else if ( paramsObj instanceof FavoriteContentParams ){
            FavoriteContentParams params = (FavoriteContentParams) paramsObj;
            return blackWhiteListAlgorithm(params.getLocationVo().getDeliveryOptionBlacklist(),contentVo.getDeliveryOptionIds(),folderCustomAttrValue);
        } else if ( paramsObj instanceof WSContentParams ) {
            WSContentParams params = (WSContentParams) paramsObj;
            return blackWhiteListAlgorithm(params.getDeliveryOptionBlacklist(),contentVo.getDeliveryOptionIds(),folderCustomAttrValue);
        } else if ( paramsObj instanceof DCContentParams ) {
            DCContentParams params = (DCContentParams) paramsObj;
            return blackWhiteListAlgorithm(params.getDeliveryOptionBlacklist(),contentVo.getDeliveryOptionIds(),folderCustomAttrValue);
        }
        return true;
    }

    /**
     * Folders are shown without any check; only files go through availableFile.
     */
    public static boolean showInList(ContentVo<?> contentVo,String folderCustomAttrValue) {
        return contentVo.isFolder() || availableFile(contentVo,folderCustomAttrValue);
    }

    /**
     * Returns the cached ids for the current user's unique key. On a miss it maps the user's
     * system delivery options to their ids and stores them through DeliveryListCacher. Any
     * exception is printed and yields an empty list that is not cached, so the next call tries
     * again.
     */
    private static List<String> systemDeliveryList() {
        try{
            UserContext userContext = SeismicApp.instance().getUserContext();
            String uniqueKey = userContext.getCredential().getUniqueKey();
            List<String> systemDelivery = SYSTEM_DELIVERY_MAP.get(uniqueKey);
            // blockingGet does this conversion on the calling thread before returning.
            return systemDelivery == null ? (List<String>) Observable.fromIterable(userContext.getUserInfo()
                                .getSystemDeliveryOptions())
                                .map(EntityClientSystemDeliveryOption::getDeliveryOptionId)
                                .toList()
                                .map(new DeliveryListCacher(uniqueKey))
                                .blockingGet() : systemDelivery;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Builds a delivery request; versions default to 0.0 and are overwritten only by ZenvoVia
     * params or search items. Unknown app type strings make valueOf throw.
     */
    private static RequestDeliveryOption toOption(ContentVo<?> contentVo) {
        DocumentType type = format2Type(contentVo.getFormat(),contentVo.isDynamic(),contentVo.getContentType());
        SeismicProductType productType = SeismicProductType.valueOf(contentVo.getAppType());
        // The same flag is passed to the request and inverted for the icon lookup.
        boolean newArchitecture = productType.isFromLibrary();
        RequestDeliveryOption deliverOption = new RequestDeliveryOption(
                newArchitecture,
                new AppData(productType),
                contentVo.getName(),
                contentVo.getContentObjectVersionId(),
                contentVo.getContentObjectId(),
                contentVo.getSize(),
                contentVo.getSourceBlobId(),
                ViewBindDataDoc.getResourceIdByType(type, !newArchitecture),
                new FormatData(contentVo.isDynamic(),type)
        );
        // Copies the ids so later changes to the item's list do not reach the request; with null
        // ids the request's ids stay unset.
        if ( contentVo.getDeliveryOptionIds() != null )
            deliverOption.setDeliveryOptionIds(new ArrayList<>(contentVo.getDeliveryOptionIds()));

        deliverOption.setFullPath(contentVo.getFullPathId());
        deliverOption.setThumbnailBlobId(contentVo.getThumbnailBlobId());
        deliverOption.setMajorVersion(0);
        deliverOption.setMinorVersion(0);
        Object paramsObj = contentVo.getParams();
        // Profile version and ZenvoVia path are set only for ZenvoVia content; other products
        // leave them unset.
        if ( productType.equals(SeismicProductType.ZenvoVia) ) {
            // Only DC params set versions inside this branch; search, recent and favorite params
            // supply only profile version and path, and search versions come from the check below.
            if ( paramsObj instanceof DCContentParams){
                DCContentParams params = (DCContentParams) contentVo.getParams();
                deliverOption.setProfileVersionId(params.getProfileVersionId());
                deliverOption.setZenvoViaFullPath(params.getFullPathId());
                deliverOption.setMajorVersion(params.getMajorVersion());
                deliverOption.setMinorVersion(params.getMinorVersion());
            } else if (paramsObj instanceof SearchItemParams){
                ContentLocationParam majorLocation = ((SearchItemParams) paramsObj).getMajorLocation();
                deliverOption.setProfileVersionId(majorLocation.getProfileVersionId());
                deliverOption.setZenvoViaFullPath(majorLocation.getFullPathId());
            } else if (paramsObj instanceof RecentContentParams){
                ContentLocationParam locationVo = ((RecentContentParams) paramsObj).getLocationVo();
                deliverOption.setProfileVersionId(locationVo.getProfileVersionId());
                deliverOption.setZenvoViaFullPath(locationVo.getFullPathId());
            } else if (paramsObj instanceof FavoriteContentParams){
                ContentLocationParam locationVo = ((FavoriteContentParams) paramsObj).getLocationVo();
                deliverOption.setProfileVersionId(locationVo.getProfileVersionId());
                deliverOption.setZenvoViaFullPath(locationVo.getFullPathId());
            }
        }
        // Search items carry their versions for any product type, so this runs outside the
        // ZenvoVia branch.
        if ( paramsObj instanceof SearchItemParams ){
            SearchItemParams params = (SearchItemParams) contentVo.getParams();
            deliverOption.setMajorVersion(params.getMajorVersion());
            deliverOption.setMinorVersion(params.getMinorVersion());
        }
        return deliverOption;
    }

    public static Observable<ArrayList<RequestDeliveryOption>> toOptions(List<ContentVo<?>> contentVos) {
        // toOption runs on an io thread. collect emits a single ArrayList once the source
        // completes, which is empty for empty input. Any exception in toOption, such as valueOf on
        // an unknown app type, ends the stream with onError and no list.
        return Observable.fromIterable(contentVos).observeOn(io.reactivex.schedulers.Schedulers.io()).map(
                contentVo -> LiveSendConverter.toOption(contentVo))
                .<ArrayList<RequestDeliveryOption>>collect(ArrayList::new, List::add).toObservable();
    }
}
