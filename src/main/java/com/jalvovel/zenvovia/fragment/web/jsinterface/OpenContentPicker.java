/*
 * Handles the page's "openContentPicker" call. It reads the already-chosen items from the JSON
 * argument and shows a native content picker dialog on the WebView's thread. The dialog hides
 * items that are already chosen or that LiveSendConverter rejects. Picked items go back to the
 * page as a JSON array of content descriptions. Each description carries ids, name, format and
 * repository, plus a content profile id and team site id when the item needs a doc center profile
 * and a matching one is found.
 */
package com.jalvovel.zenvovia.fragment.web.jsinterface;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.contentpicker.ContentPickerDialog;
import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.cds.favorite.FavoriteContentParams;
import com.jalvovel.zenvovia.contentpicker.content.cds.recent.RecentContentParams;
import com.jalvovel.zenvovia.contentpicker.content.zenvovia.DCContentParams;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchItemParams;
import com.jalvovel.zenvovia.deliver.quickshare.api.ContentPickerService;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.livesend.LiveSendConverter;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.docshow.page.js.command.Command;
import com.jalvovel.docshow.page.js.command.NativeMethod;
import com.xiaojinzi.component.impl.service.ServiceManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenContentPicker implements Command {

    public static final String NAME = "openContentPicker";

    private static final String FILE = "file";


    private final WebView mWebView;
    private final FragmentActivity mActivity;
    private final UserContext mUserContext;


    public OpenContentPicker(WebView webView, FragmentActivity activity, UserContext userContext) {
        mWebView = webView;
        mActivity = activity;
        mUserContext = userContext;
    }

    @Override
    public NativeMethod getMethod() {
        return (jsonParams, cbMethodName) ->
                handleOpenContentPicker(jsonParams, cbMethodName);
    }

    @Override
    public String getCommand() {
        return NAME;
    }


    /**
     * The service is looked up through ServiceManager on every call, so each visibility check asks
     * it afresh.
     */
    private String liveSendDeliveryId() {
        ContentPickerService pickerService = ServiceManager.get(ContentPickerService.class);
        return pickerService.liveSendDeliveryId(mUserContext);
    }

    /**
     * Builds a set-like map keyed by each element's "versionId", so duplicates collapse to one
     * key. Each element must be a JSON object with that field. The call blocks until the whole
     * array has been read.
     */
    private Map<String, Boolean> toSelectedMap(JsonArray vo) {
        return Observable.fromIterable(vo)
                .map(item -> item.getAsJsonObject())
                .map(item -> item.get("versionId").getAsString())
                .collectInto(new HashMap<String, Boolean>(),
                        (map, versionId) -> {
                            map.put(versionId, true);
                        })
                .blockingGet();
    }

    private boolean unSelected(Map<String, Boolean> selectedMap, ContentVo contentVo) {
        Boolean selected = selectedMap.get(contentVo.getContentObjectVersionId());
        // Only an entry mapped to true counts as selected; a missing key or false leaves the item
        // unselected.
        if (selected != null && selected) {
            return false;
        }

        return true;
    }

    private boolean isVisibleContent(JsonArray selectContents, ContentVo contentVo) {
        // Runs once per candidate item and rebuilds the selected map each time. For example, with
        // contents [{versionId:"v1"}], an item whose version id is "v1" is hidden without
        // consulting LiveSendConverter.
        return unSelected(toSelectedMap(selectContents), contentVo)
                && LiveSendConverter.showInList(contentVo, liveSendDeliveryId());
    }

    private JsonObject toJsContent(ContentVo content) {
        JsonObject jsObject = new JsonObject();

        // Lowercases with a fixed English locale so the repository string does not change with the
        // device language.
        String repository = content.getAppType().toLowerCase(Locale.ENGLISH);
        jsObject.addProperty("id", content.getContentObjectId());
        jsObject.addProperty("contentId", content.getContentObjectId());
        jsObject.addProperty("name", content.getName());
        jsObject.addProperty("versionId", content.getContentObjectVersionId());
        jsObject.addProperty("format", content.getFormat());
        jsObject.addProperty("type", FILE);
        jsObject.addProperty("repository", repository);
        jsObject.addProperty("thumbnailUrl", "");

        NeedContentProfileInfo info = needContentProfileInfo(content);

        String teamSiteId = "";
        // A profile is looked up only when needContentProfileInfo asks for one. If no profile
        // matches the version id, neither contentProfileId nor teamSiteId is added.
        if (info.need) {
            List<ContentProfile> contentProfiles = mUserContext.getZenvoVia()
                    .getAllContentProfiles();
            if (contentProfiles != null) {
                ContentProfile find = findContentProfile(contentProfiles, info.profileVersionId);
                if (find != null) {
                    teamSiteId = find.getTeamSiteId();
                    jsObject.addProperty("contentProfileId", find.getProfileId());
                }
            }
        }

        // A nested copy of the identity fields, with teamSiteId added only when a non-empty one
        // was found above.
        JsonObject libraryContent = new JsonObject();
        libraryContent.addProperty("id", content.getContentObjectId());
        libraryContent.addProperty("contentId", content.getContentObjectId());
        libraryContent.addProperty("versionId", content.getContentObjectVersionId());
        libraryContent.addProperty("type", FILE);
        libraryContent.addProperty("name", content.getName());
        libraryContent.addProperty("repository", repository);

        if (!TextUtils.isEmpty(teamSiteId)) {
            libraryContent.addProperty("teamSiteId", teamSiteId);
        }

        jsObject.add("libraryContent", libraryContent);

        return jsObject;
    }

    /**
     * Converts every item and serializes the resulting list with GSonUtils in one blocking call on
     * the current thread.
     */
    private String map2JsContents(List<ContentVo<?>> contents) {
        return Observable.fromIterable(contents)
                .map(content -> toJsContent(content))
                .toList()
                .map(GSonUtils::toStr)
                .blockingGet();
    }

    /**
     * The raw List comes from the dialog's callback. Its JSON string goes to evaluateJavascript
     * together with the page's callback name and the string "JSCommand".
     */
    private void sendSelectedContents(final String callback, final List contents) {
        evaluateJavascript(mWebView,
                callback,
                map2JsContents(contents),
                "JSCommand");
    }


    private static ContentProfile findContentProfile(
            final List<ContentProfile> contentProfiles, final String versionId) {

        // Returns the first profile whose id equals versionId, or null when none does.
        return Observable.fromIterable(contentProfiles)
                .filter(item -> item.getId().equals(versionId))
                .blockingFirst(null);

    }

    /**
     * Defaults to need false and a null version id, which is what callers get for any other params
     * type.
     */
    private static class NeedContentProfileInfo {
        boolean need;
        String profileVersionId;
    }

    /**
     * Only doc center content needs a profile: DC params always, recent, favorite and search items
     * only when their location app type is ZenvoVia.
     */
    private static NeedContentProfileInfo needContentProfileInfo(ContentVo vo) {
        Object params = vo.getParams();
        NeedContentProfileInfo info = new NeedContentProfileInfo();
        if (params instanceof DCContentParams) {
            DCContentParams dcContentParams = (DCContentParams) params;
            info.need = true;
            info.profileVersionId = dcContentParams.getProfileVersionId();
        } else if (params instanceof RecentContentParams) {
            RecentContentParams recentContentParams = (RecentContentParams) vo.getParams();
            ContentLocationParam locationVo = recentContentParams.getLocationVo();
            if (locationVo.getAppType().equals(SeismicProductType.ZenvoVia.name())) {
                info.need = true;
                info.profileVersionId = locationVo.getProfileVersionId();
            }
        } else if (params instanceof FavoriteContentParams) {
            FavoriteContentParams favoriteContentParams = (FavoriteContentParams) params;
            ContentLocationParam locationVo = favoriteContentParams.getLocationVo();
            if (locationVo.getAppType().equals(SeismicProductType.ZenvoVia.name())) {
                info.need = true;
                info.profileVersionId = locationVo.getProfileVersionId();
            }
        } else if (params instanceof SearchItemParams) {
            SearchItemParams searchItemParams = (SearchItemParams) params;
            ContentLocationParam locationVo = searchItemParams.getMajorLocation();
            if (locationVo.getAppType().equals(SeismicProductType.ZenvoVia.name())) {
                info.need = true;
                info.profileVersionId = locationVo.getProfileVersionId();
            }
        }

        return info;
    }

    private void showContentPicker(JsonArray selectedContents, String callback) {

        // The first lambda filters which items the dialog lists; the second receives the picked
        // items and reports them to the page under callback.
        ContentPickerDialog dialog = new ContentPickerDialog(mActivity, mUserContext,
                (contentVo) -> isVisibleContent(selectedContents, contentVo),
                (contents) -> sendSelectedContents(callback, (List) contents));
        dialog.show();
    }

    private void handleOpenContentPicker(String jsonParams, String callback) {


        JsonParser parser = new JsonParser();
        // The argument must be a JSON object. "contents" is optional and defaults to an empty
        // array, so nothing is pre-hidden.
        JsonObject jsonParamsVo = parser.parse(jsonParams).getAsJsonObject();
        JsonArray selectedContents = jsonParamsVo.has("contents")
                ? jsonParamsVo.get("contents").getAsJsonArray()
                : new JsonArray();

        // Posting queues the dialog on the WebView's UI thread, whatever thread delivered this
        // call.
        mWebView.post(() -> {
            showContentPicker(selectedContents, callback);
        });
    }
}
