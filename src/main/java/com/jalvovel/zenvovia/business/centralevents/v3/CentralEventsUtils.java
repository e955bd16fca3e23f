/*
 * Builds analytics event payloads for content open, content view, ZenvoVia click and search click,
 * each returned as a JSON string holding a one-element array. That element carries tenant, event
 * type and version, and a timestamp, plus a data object. Each public method picks a repository
 * from the node's product type. ZenvoVia nodes first fetch DCEventContent from the poster API and
 * parse it with Gson, while NewsCenter and WorkSpace nodes are built from the node and the user
 * context alone. The data object always gets userId and clientDetails, then a content array whose
 * shape depends on the repository, plus a click detail for the two click events. Every public
 * method blocks the calling thread on an RxJava chain and turns failures into an empty string, and
 * the click methods return null for non-ZenvoVia nodes.
 */
package com.jalvovel.zenvovia.business.centralevents.v3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.repository.centralevents.CentralEventsPosterAPI;
import com.jalvovel.zenvovia.repository.centralevents.DCEventContent;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import okhttp3.CertificatePinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one user context and one poster API. Both are set in the constructor and
 * only read afterwards, so every event built by an instance uses the same user and credential.
 */
public class CentralEventsUtils {

    private static final String TAG = CertificatePinner.class.getSimpleName();

    /**
     * Created once from the credential in the constructor. Every ZenvoVia lookup in the four
     * public methods goes through it.
     */
    private CentralEventsPosterAPI centralEventsPosterAPI;
    /**
     * Supplies the tenant for the envelope, the userId for data, the current ZenvoVia profile
     * version for open and click lookups, and the current profile that gates NewsCenter events.
     */
    private UserContext mUserContext;

    /**
     * The credential is read from the user context once, here. A later change to the context's
     * credential does not reach the poster API already built.
     */
    public CentralEventsUtils(UserContext userContext) {
        this.mUserContext = userContext;
        centralEventsPosterAPI = new CentralEventsPosterAPI(userContext.getCredential());
    }

    /**
     * Builds a one-element JSON array holding the content-open-with-v2 event and blocks the
     * calling thread until it is ready. Any failure yields "" instead of an exception. ZenvoVia
     * nodes need a server lookup for their profile and team site. NewsCenter and WorkSpace nodes
     * are built locally from the node and the user context.
     */
    public String getContentOpenWithJsonObject(final EventV3Model docNode) {
        // Resolved once before the chain so both branches and the captured lambdas see the same
        // repository. A null product type throws here, before any RxJava work starts.
        final Repository repository = getRepository(docNode.getProductType());
        if (repository == Repository.DOC_CENTER) {
            // The node's path is normalized before the lookup, so virtual-folder paths are
            // rewritten to end in the node's name (see changeToAvailablePath).
            String fullPath = changeToAvailablePath(docNode.getFullPath(), docNode.getName());
            // Open and zenvovia-click look up content under the current profile version. View and
            // search-click use the node's own profile id instead.
            return centralEventsPosterAPI.getDcEventContent(mUserContext.getZenvoVia().getCurrentProfileVersionId(), "uniqueId", fullPath)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            Gson gson = new Gson();
                            // A malformed response makes Gson throw out of apply. That exception
                            // is not caught by the inner try and is handled by onErrorReturn,
                            // which also yields "".
                            DCEventContent content = gson.fromJson(s, new TypeToken<DCEventContent>() {
                            }.getType());
                            JSONArray dataNodeArr = new JSONArray();
                            // getPublicJson and getDataJson sit outside the try, so a
                            // JSONException from them also falls through to onErrorReturn rather
                            // than the local catch.
                            JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "content-open-with", "content-open-with-v2");
                            JSONObject data = getDataJson();
                            // The try covers the two steps most likely to fail: the IP lookup
                            // inside getClientDetailJson and the profile and team-site checks
                            // inside getZenvoViaContentArr.
                            try {
                                data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                                // false makes contentProfilePath drop the last path segment, so
                                // open-with events list only the folders that hold the document.
                                data.put(COMMON.DATA_CONTENT, getZenvoViaContentArr(docNode, content, false));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                return "";
                            }
                            dataNode.put("data", data);
                            dataNodeArr.put(dataNode);
                            return dataNodeArr.toString();
                        }
                    }).onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                            return "";
                        }
                    }).blockingFirst();
        } else {
            // Observable.just(0) only lets the local build share the same map and onErrorReturn
            // shape as the ZenvoVia branch. The emitted value is ignored.
            return Observable.just(0)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer integer) throws Exception {
                            JSONArray dataNodeArr = new JSONArray();
                            try {
                                JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "content-open-with", "content-open-with-v2");
                                JSONObject data = getDataJson();
                                data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                                // Only two cases are needed: getRepository returns only
                                // DOC_CENTER, NEWS_CENTER or WORKSPACE, and DOC_CENTER is handled
                                // in the other branch, so content is always set here.
                                switch (repository) {
                                    case NEWS_CENTER:
                                        // Throws when there is no current ZenvoVia profile with an
                                        // id and team site, which the catch below turns into "".
                                        data.put(COMMON.DATA_CONTENT, getNewsCenterContentArr(docNode));
                                        break;
                                    case WORKSPACE:
                                        data.put(COMMON.DATA_CONTENT, getWorkSpaceContentArr(docNode));
                                        break;

                                }
                                dataNode.put("data", data);
                                dataNodeArr.put(dataNode);
                                return dataNodeArr.toString();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                return "";
                            }
                        }
                    }).onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                            return "";
                        }
                    }).blockingFirst();
        }
    }

    /**
     * Mirrors the open-with builder step for step. Only the event type and version and the profile
     * id handed to the lookup differ, and failures again yield "".
     */
    public String getContentViewJsonObject(final EventV3Model docNode) {
        final Repository repository = getRepository(docNode.getProductType());
        if (repository == Repository.DOC_CENTER) {
            String fullPath = changeToAvailablePath(docNode.getFullPath(), docNode.getName());
            return centralEventsPosterAPI.getDcEventContent(docNode.getProfileId(), "uniqueId", fullPath)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            Gson gson = new Gson();
                            DCEventContent content = gson.fromJson(s, new TypeToken<DCEventContent>() {
                            }.getType());
                            JSONArray dataNodeArr = new JSONArray();
                            JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "content-view", "content-view-v2");
                            JSONObject data = getDataJson();
                            try {
                                data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                                // As with open-with, false trims the last segment, so
                                // contentProfilePath holds only the containing folders.
                                data.put(COMMON.DATA_CONTENT, getZenvoViaContentArr(docNode, content, false));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                return "";
                            }
                            dataNode.put("data", data);
                            dataNodeArr.put(dataNode);
                            return dataNodeArr.toString();
                        }
                    }).onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                            return "";
                        }
                    }).blockingFirst();
        } else {
            return Observable.just(0)
                    .map(new Function<Integer, String>() {
                        @Override
                        public String apply(Integer integer) throws Exception {
                            JSONArray dataNodeArr = new JSONArray();
                            try {
                                JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "content-view", "content-view-v2");
                                JSONObject data = getDataJson();
                                data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                                switch (repository) {
                                    case NEWS_CENTER:
                                        data.put(COMMON.DATA_CONTENT, getNewsCenterContentArr(docNode));
                                        break;
                                    case WORKSPACE:
                                        data.put(COMMON.DATA_CONTENT, getWorkSpaceContentArr(docNode));
                                        break;

                                }
                                dataNode.put("data", data);
                                dataNodeArr.put(dataNode);
                                return dataNodeArr.toString();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                return "";
                            }
                        }
                    }).onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                            return "";
                        }
                    }).blockingFirst();
        }
    }

    /**
     * Returns null when the node is not ZenvoVia content, and "" when building the event fails.
     * Callers must treat the two differently. Passing OPEN keeps the document name as the last
     * segment of contentProfilePath, while DELIVER drops it.
     */
    public String getZenvoViaClickJsonObject(final EventV3Model docNode, final int resultRank, final ViewMode viewMode,
                                              final String sortBy, final ClickType clickType) {
        // Click events only exist for ZenvoVia content. Other repositories return null before any
        // network call is made.
        if (getRepository(docNode.getProductType()) != Repository.DOC_CENTER) {
            return null;
        }
        String fullPath = changeToAvailablePath(docNode.getFullPath(), docNode.getName());
        return centralEventsPosterAPI.getDcEventContent(mUserContext.getZenvoVia().getCurrentProfileVersionId(), "uniqueId", fullPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Unlike the open and view builders, the whole build, Gson parsing
                        // included, sits inside this try, so parse and JSON errors return "" from
                        // map itself.
                        try {
                            Gson gson = new Gson();
                            DCEventContent content = gson.fromJson(s, new TypeToken<DCEventContent>() {
                            }.getType());
                            JSONArray dataNodeArr = new JSONArray();
                            JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "zenvovia-click", "zenvovia-click-v2");
                            JSONObject data = getDataJson();
                            data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                            // The same OPEN test is passed to both the content array and the click
                            // detail, so their two contentProfilePath arrays always match.
                            data.put(COMMON.DATA_CONTENT, getZenvoViaContentArr(docNode, content, clickType == ClickType.OPEN));
                            // resultRank, viewMode, sortBy and clickType come straight from the
                            // caller. sortBy must be non-null because the detail lowercases it,
                            // and a null throws into the catch above.
                            data.put("zenvoviaClick", getZenvoViaClickDetail(docNode, resultRank, viewMode, sortBy, clickType, content, clickType == ClickType.OPEN));
                            dataNode.put("data", data);
                            dataNodeArr.put(dataNode);
                            return dataNodeArr.toString();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return "";
                        }

                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                        return "";
                    }
                }).blockingFirst("");
    }

    /**
     * Returns null for non-ZenvoVia nodes and "" on failure. The search detail's sortBy is sent
     * as given, while the zenvovia click lowercases it.
     */
    public String getSearchClickJsonObject(final EventV3Model docNode, final String searchQueryId,
                                           final String searchCycleId, final int resultIndex,
                                           final int pageIndex, final String activeScope,
                                           final ViewMode viewMode, final String sortBy,
                                           final ClickType clickType) {
        // Same gate as the zenvovia click: only ZenvoVia nodes produce a search-click event.
        if (getRepository(docNode.getProductType()) != Repository.DOC_CENTER) {
            return null;
        }
        String fullPath = changeToAvailablePath(docNode.getFullPath(), docNode.getName());
        return centralEventsPosterAPI.getDcEventContent(docNode.getProfileId(), "uniqueId", fullPath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        try {
                            Gson gson = new Gson();
                            DCEventContent content = gson.fromJson(s, new TypeToken<DCEventContent>() {
                            }.getType());
                            JSONArray dataNodeArr = new JSONArray();
                            JSONObject dataNode = getPublicJson(mUserContext.getCredential().getTenant(), "search-click", "search-click-v2");
                            JSONObject data = getDataJson();
                            data.put(COMMON.DATA_CLIENT_DETAIL, getClientDetailJson(getProduceArea(docNode.getProductType())));
                            // For an OPEN click the document name stays as the last
                            // contentProfilePath segment. For DELIVER it is dropped.
                            data.put(COMMON.DATA_CONTENT, getZenvoViaContentArr(docNode, content, clickType == ClickType.OPEN));
                            // Search ids, indexes and scope are forwarded unchanged. The detail
                            // keeps sortBy's case, unlike the zenvovia click.
                            data.put("searchClick", getSearchClickDetail(searchQueryId, searchCycleId, resultIndex, pageIndex, activeScope, viewMode, sortBy, clickType));
                            dataNode.put("data", data);
                            dataNodeArr.put(dataNode);
                            return dataNodeArr.toString();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return "";
                        }

                    }
                }).onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        SMLog.d("DA_EVENT", "error:" + throwable.getMessage());
                        return "";
                    }
                }).blockingFirst("");
    }


    /**
     * Every event's data object starts with only userId. The callers then add clientDetails and
     * content, and for clicks a detail object.
     */
    private JSONObject getDataJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(COMMON.DATA_USER_ID, mUserContext.getUserId());
        return data;
    }

    /**
     * Envelope shared by all four events. Android's JSONObject.put removes the key when the value
     * is null, so clientVersion never appears in the output.
     */
    private JSONObject getPublicJson(String tenantId, String type, String eventVersion) throws JSONException {
        JSONObject public_json = new JSONObject();
        public_json.put(COMMON.DATA_TENANT_ID, tenantId);
        public_json.put("type", type);
        public_json.put(COMMON.EVENT_VERSION, eventVersion);
        // occurredAt is stamped when the payload is built, after any ZenvoVia lookup has returned,
        // not when the user acted.
        public_json.put(COMMON.OCCURRED_AT, covertLocalToGTM());
        public_json.put(COMMON.CLIENT_ID, "YOUR_CLIENT_ID");
        public_json.put(COMMON.CLIENT_VERSION, null);
        return public_json;
    }

    /**
     * A null area becomes UNKNOWN. sessionId and browserVersion are put as null and so are left
     * out of the object. The IP lookup can throw, which makes the whole event "".
     */
    private JSONObject getClientDetailJson(ProductArea productArea) throws Throwable{
        if (productArea == null) {
            productArea = ProductArea.UNKNOWN;
        }
        JSONObject client_detail = new JSONObject();
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_SESSION_ID, null);
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_IP_ADDRESS, getLocalIpV4Address());
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_PRODUCE_AREA, productArea.value);
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_DEVICE_TYPE, DeviceType.PHONE.type);
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_BROWSER, "android");
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_BROWSER_VERSION, null);
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_OPERATING_SYSTEM, "android");
        // String.valueOf turns a null release string into "null" instead of dropping the key.
        client_detail.put(COMMON.DATA_CLIENT_DETAIL_OPERATING_SYSTEM_VERSION, String.valueOf(android.os.Build.VERSION.RELEASE));
        return client_detail;
    }

    private String getLocalIpV4Address() throws Throwable {
        try {
            Enumeration<NetworkInterface> intfEnum = NetworkInterface.getNetworkInterfaces();
            List<NetworkInterface> intfList = Collections.list(intfEnum);
            for (NetworkInterface intf : intfList) {
                List<InetAddress> addrList = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrList) {
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // The SocketException is wrapped in a plain Throwable so every caller handles it
            // through the same catch(Throwable).
            throw new Throwable(e);
        }
        throw new Throwable("ip must be not be empty");
    }


    /**
     * Both checks read the server response, not the node. A missing profile id or team site
     * throws, and the calling builder returns "" instead of sending a partial event.
     */
    private JSONArray getZenvoViaContentArr(EventV3Model node, DCEventContent content, boolean deliver) throws Throwable {
        if (content == null || TextUtils.isEmpty(content.getProfileId())) {
            throw new Throwable("contentProfileId must be not null");
        }
        if (content.getBelongTeamSite() == null) {
            throw new Throwable("teamSiteId must be not null.");
        }
        JSONArray contents = new JSONArray();
        JSONObject content_json = new JSONObject();
        // The repository is always zenvovia here, whatever the node's product type, since only
        // DOC_CENTER nodes reach this method.
        content_json.put(COMMON.DATA_CONTENT_REPOSITORY, Repository.DOC_CENTER.repository);
        content_json.put(COMMON.DOCUMENT_ID, node.getDocumentId());
        content_json.put(COMMON.DATA_CONTENT_NAME, node.getName());
        content_json.put(COMMON.DATA_CONTENT_TYPE, getContentType(node.getDocumentType()));
        // libraryContent combines the server's team site with the node's own id and versionId.
        content_json.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT, getDCLibraryContent(node, content));
        contents.put(content_json);
        content_json.put(COMMON.DATA_CONTENT_PROFILE_ID, content.getProfileId());
        JSONArray profilePaths = new JSONArray();
        // deliver is forwarded as getContentPath's isForOpen, so true keeps the document name as
        // the last segment.
        ArrayList<String> contentPaths = getContentPath(content, deliver);
        for (int i = 0; i < contentPaths.size(); i++) {
            profilePaths.put(contentPaths.get(i));
        }
        content_json.put(COMMON.DATA_CONTENT_PROFILE_PATH, profilePaths);
        return contents;
    }

    /**
     * Only the team site comes from the lookup response. id and versionId are taken from the node,
     * so they describe the version the user actually had.
     */
    private JSONObject getDCLibraryContent(EventV3Model node, DCEventContent content) throws Throwable {
        JSONObject library_content = new JSONObject();
        library_content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_TEAM_SITE_ID, content.getBelongTeamSite());
        library_content.put(COMMON.DOCUMENT_ID, node.getDocumentId());
        library_content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_VERSION_ID, node.getVersionId());
        return library_content;
    }

    /**
     * WorkSpace entries carry id and versionId at the top level and have no libraryContent,
     * contentProfileId or path. Nothing here can fail except JSON puts.
     */
    private JSONArray getWorkSpaceContentArr(EventV3Model node) throws JSONException {
        JSONArray contents = new JSONArray();
        JSONObject content = new JSONObject();
        content.put(COMMON.DATA_CONTENT_REPOSITORY, Repository.WORKSPACE.repository);
        content.put(COMMON.DATA_CONTENT_NAME, node.getName());
        content.put(COMMON.DOCUMENT_ID, node.getDocumentId());
        content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_VERSION_ID, node.getVersionId());
        content.put(COMMON.DATA_CONTENT_TYPE, getContentType(node.getDocumentType()));
        contents.put(content);
        return contents;
    }

    /**
     * Requires a current ZenvoVia profile with an id and team site. contentProfileId and
     * teamsiteId themselves come from the node's channel profile, and fall back to "" when it is
     * absent or empty.
     */
    private JSONArray getNewsCenterContentArr(EventV3Model node) throws Throwable {
        // The current profile is only a gate here. Its values are not written into the entry,
        // which takes its ids from the node's channel profile instead.
        ContentProfile profile = mUserContext.getZenvoVia().getCurrentProfile();
        if (profile == null || TextUtils.isEmpty(profile.getProfileId())) {
            throw new Throwable("contentProfileId must be not null");
        }
        if (profile.getTeamSiteId() == null) {
            throw new Throwable("teamSiteId must be not null.");
        }
        JSONArray contents = new JSONArray();
        JSONObject content_url = new JSONObject();
        content_url.put(COMMON.DATA_CONTENT_REPOSITORY, Repository.NEWS_CENTER.repository);
        content_url.put(COMMON.DATA_CONTENT_NAME, node.getName());
        content_url.put(COMMON.DATA_CONTENT_TYPE, getContentType(node.getDocumentType()));
        // NewsCenter entries have no top-level id. The document id appears only inside
        // libraryContent, and there is no contentProfilePath.
        content_url.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT, getLibraryContent(node));
        if (node.getChannelProfile() != null && !TextUtils.isEmpty(node.getChannelProfile().getChannelProfileId()))
            content_url.put(COMMON.DATA_CONTENT_PROFILE_ID, node.getChannelProfile().getChannelProfileId());
        else
            content_url.put(COMMON.DATA_CONTENT_PROFILE_ID, "");

        contents.put(content_url);
        return contents;
    }

    /**
     * Unlike getDCLibraryContent, the team site comes from the node's channel profile rather than
     * a server response.
     */
    private JSONObject getLibraryContent(EventV3Model node) throws Throwable {
        JSONObject library_content = new JSONObject();
        if (node.getChannelProfile() != null && !TextUtils.isEmpty(node.getChannelProfile().getTeamSiteId()))
            library_content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_TEAM_SITE_ID, node.getChannelProfile().getTeamSiteId());
        else
            library_content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_TEAM_SITE_ID, "");
        library_content.put(COMMON.DOCUMENT_ID, node.getDocumentId());
        library_content.put(COMMON.DATA_CONTENT_LIBRARY_CONTENT_VERSION_ID, node.getVersionId());
        return library_content;
    }

    /**
     * Only four wire values come out of this method. For example LIVEDOC becomes "livedoc", and
     * every other document type becomes "file". A null type throws NullPointerException from the
     * switch.
     */
    private String getContentType(DocumentType type) {
        switch (type) {
            case URL:
                return ContentType.url.name();
            case LIVEDOC:
                return ContentType.livedoc.name();
            case ARTICLE:
                return ContentType.article.name();
            default:
                return ContentType.file.name();
        }
    }

    // Splits the backslash-separated full path into segments; unless opening, the last segment is dropped.
    private ArrayList<String> getContentPath(DCEventContent content, boolean isForOpen) {
        // Example: "\A\B\Doc" has its last backslash at index 4. When not opening, substring(1, 4)
        // gives "A\B" and so ["A", "B"]. When opening, substring(1) gives ["A", "B", "Doc"].
        // "\Doc" has its last backslash at 0, so it yields ["Doc"] either way. An empty string
        // throws in substring.
        String fullPathName = content.getFullPathName();
        if (!isForOpen && fullPathName.lastIndexOf("\\") > 0) {
            fullPathName = fullPathName.substring(1, fullPathName.lastIndexOf("\\"));
        } else {
            fullPathName = fullPathName.substring(1);
        }
        // StringTokenizer merges consecutive separators, so a doubled backslash never produces an
        // empty segment.
        StringTokenizer token = new StringTokenizer(fullPathName, "\\");
        ArrayList<String> strings = new ArrayList<>();
        while (token.hasMoreElements()) {
            strings.add(token.nextToken());
        }
        return strings;
    }


    /**
     * currentPage is always 1. The path is recomputed with the same flag the content array used.
     * sortBy is lowercased with the default locale and must not be null.
     */
    private JSONObject getZenvoViaClickDetail(EventV3Model docNode, int resultRank, ViewMode viewMode,
                                               String sortBy, ClickType clickType, DCEventContent content,
                                               boolean isForOpen) throws JSONException {
        JSONObject zenvoviaClick = new JSONObject();
        zenvoviaClick.put("resultRank", resultRank);
        zenvoviaClick.put("currentPage", 1);
        JSONArray profilePaths = new JSONArray();
        ArrayList<String> contentPaths = getContentPath(content, isForOpen);
        for (int i = 0; i < contentPaths.size(); i++) {
            profilePaths.put(contentPaths.get(i));
        }
        zenvoviaClick.put(COMMON.DATA_CONTENT_PROFILE_PATH, profilePaths);
        zenvoviaClick.put("viewMode", viewMode.mode);
        zenvoviaClick.put("sortBy", sortBy.toLowerCase());
        zenvoviaClick.put("clickType", clickType.lickType);
        return zenvoviaClick;
    }

    /**
     * String arguments are put as given, so a null searchQueryId, searchCycleId or activeScope
     * leaves that key out. viewMode and clickType must be non-null because their fields are read.
     */
    private JSONObject getSearchClickDetail(String searchQueryId, String searchCycleId, final int resultIndex,
                                            final int pageIndex, final String activeScope,
                                            final ViewMode viewMode, final String sortBy,
                                            final ClickType clickType) throws JSONException {
        JSONObject searchClick = new JSONObject();
        searchClick.put("searchQueryId", searchQueryId);
        searchClick.put("searchCycleId", searchCycleId);
        searchClick.put("resultIndex", resultIndex);
        searchClick.put("pageIndex", pageIndex);
        searchClick.put("activeScope", activeScope);
        searchClick.put("viewMode", viewMode.mode);
        searchClick.put("sortBy", sortBy);
        searchClick.put("clickType", clickType.lickType);
        return searchClick;
    }

    /**
     * Landing-page product types map to their underlying repository, and unlisted types count as
     * ZenvoVia. A null type throws.
     */
    private Repository getRepository(SeismicProductType type) {
        switch (type) {
            case WorkSpace:
                return Repository.WORKSPACE;
            case ZenvoVia:
                return Repository.DOC_CENTER;
            case NewsCenter:
                return Repository.NEWS_CENTER;
            case LandingPageNewsCenter:
                return Repository.NEWS_CENTER;
            case LandingPageZenvoVia:
                return Repository.DOC_CENTER;
            default:
                return Repository.DOC_CENTER;
        }
    }

    /**
     * Landing-page types report homepage as their product area even though getRepository maps them
     * to their underlying repository. Unlisted types become unknown, and a null type throws.
     */
    private ProductArea getProduceArea(SeismicProductType type) {
        switch (type) {
            case WorkSpace:
                return ProductArea.WORKSPACE;
            case ZenvoVia:
                return ProductArea.DOC_CENTER;
            case NewsCenter:
                return ProductArea.NEWS_CENTER;
            case LandingPageNewsCenter:
                return ProductArea.HOME_PAGE;
            case LandingPageZenvoVia:
                return ProductArea.HOME_PAGE;
            default:
                return ProductArea.UNKNOWN;
        }
    }

    /**
     * Formats the current instant with millisecond precision and a literal trailing Z. A new
     * formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    private String covertLocalToGTM() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Date date = new Date();
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so the formatted time
        // is GMT.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GTM000"));
        return dateFormat.format(date);
    }

    /**
     * Backslashes become slashes. A path under one of the three virtual folders keeps its parent
     * and takes the node's name as its last segment. Example: "\MostPopular\x1" with name "Report"
     * becomes "/MostPopular/Report", while "\A\B" becomes "/A/B", and null becomes "".
     */
    private String changeToAvailablePath(String fullPath, String name) {
        if (fullPath == null) {
            return "";
        }
        if (fullPath != null) {
            String available = fullPath.replace("\\", "/");
            // These prefixes are matched before the last segment is replaced. Any other path is
            // returned with only the separators changed.
            if (available.startsWith("/MostPopular") || available.startsWith("/Recent") || available.startsWith("/Favorites")) {
                if (available.contains("/")) {
                    String path = available.substring(0, available.lastIndexOf("/"));
                    return path + "/" + name;
                }
            }
            return available;
        } else {
            return "";
        }
    }

    /**
     * JSON key names shared by every payload. DOCUMENT_ID and DATA_CONTENT_LIBRARY_CONTENT_ID both
     * map to "id".
     */
    interface COMMON {
        String CLIENT_ID = "clientId";
        String CLIENT_VERSION = "clientVersion";
        String DATA = "data";
        String DATA_CLIENT_DETAIL = "clientDetails";
        String DATA_CLIENT_DETAIL_BROWSER = "browser";
        String DATA_CLIENT_DETAIL_BROWSER_VERSION = "browserVersion";
        String DATA_CLIENT_DETAIL_DEVICE_TYPE = "deviceType";
        String DATA_CLIENT_DETAIL_IP_ADDRESS = "ipAddress";
        String DATA_CLIENT_DETAIL_OPERATING_SYSTEM = "operatingSystem";
        String DATA_CLIENT_DETAIL_OPERATING_SYSTEM_VERSION = "operatingSystemVersion";
        String DATA_CLIENT_DETAIL_PRODUCE_AREA = "productArea";
        String DATA_CLIENT_DETAIL_SESSION_ID = "sessionId";
        String DATA_CONTENT = "content";
        String DATA_CONTENT_LIBRARY_CONTENT = "libraryContent";
        String DATA_CONTENT_LIBRARY_CONTENT_ID = "id";
        String DATA_CONTENT_LIBRARY_CONTENT_TEAM_SITE_ID = "teamsiteId";
        String DATA_CONTENT_LIBRARY_CONTENT_VERSION_ID = "versionId";
        String DATA_CONTENT_NAME = "name";
        String DATA_CONTENT_PROFILE_ID = "contentProfileId";
        String DATA_CONTENT_PROFILE_PATH = "contentProfilePath";
        String DATA_CONTENT_REPOSITORY = "repository";
        String DATA_CONTENT_TYPE = "type";
        String DATA_TENANT_ID = "tenantId";
        String DATA_USER_ID = "userId";
        String DOCUMENT_ID = "id";
        String EVENT_VERSION = "eventVersion";
        String OCCURRED_AT = "occurredAt";
    }

    /**
     * The repository string is written as the "repository" field of each content entry, and the
     * same values are what getRepository chooses between.
     */
    public enum Repository {
        LIBRARY("library"),
        DOC_CENTER("zenvovia"),
        NEWS_CENTER("newscenter"),
        WORKSPACE("workspace"),
        GENERATED_LIVE_DOCS("generatedlivedocs"),
        PRESENTATION_BUILDER("presentationbuilder");
        String repository;

        Repository(String repository) {
            this.repository = repository;
        }
    }

    /**
     * getContentType sends name(), not the int, so these constant names are the wire values for
     * content type.
     */
    public enum ContentType {
        folder(1),
        file(0),
        url(0),
        article(0),
        livedoc(0),
        datasource(0),
        livedoccomponent(0),
        unknown(-100);
        public int type;

        ContentType(int type) {
            this.type = type;
        }
    }

    /**
     * type is written as clientDetails.deviceType, and the builders here always send PHONE.
     */
    public enum DeviceType {
        PC("pc"),
        TABLE("tablet"),
        PHONE("phone"),
        UNKNOWN("unknown");
        public String type;

        DeviceType(String type) {
            this.type = type;
        }
    }

    /**
     * value is written as clientDetails.productArea, chosen by getProduceArea from the node's
     * product type.
     */
    public enum ProductArea {
        ADMIN("admin"),
        CONTENT_MANAGER("contentmanager"),
        DOC_CENTER("zenvovia"),
        DOCUMENT_CART("documentcart"),
        HOME_PAGE("homepage"),
        LIVE_INSIGHTS("liveinsights"),
        LIVE_SEND("livesend"),
        LIVE_SEND_VIEWER("livesendviewer"),
        MEETING_SPACE("meetingspace"),
        NEWS_CENTER("newscenter"),
        PREDICTIVE("predictive"),
        PROFILE_BUILDER("profilebuilder"),
        SEARCH("search"),
        WORKSPACE("workspace"),
        UNKNOWN("unknown");
        public String value;

        ProductArea(String value) {
            this.value = value;
        }
    }

    /**
     * mode is written as viewMode in both click details.
     */
    public enum ViewMode {
        LIST("list"),
        TILE("tile");
        public String mode;

        ViewMode(String mode) {
            this.mode = mode;
        }
    }

    /**
     * lickType is written as clickType in both click details. OPEN also decides whether
     * contentProfilePath keeps the document name.
     */
    public enum ClickType {
        OPEN("open"),
        DELIVER("deliver");
        public String lickType;

        ClickType(String type) {
            this.lickType = type;
        }
    }
}
