/*
 * Turns an array of ContentInfo into one JSON array string, one object per item in input order.
 * Each item is serialized with GSonUtils and then enriched when its repository field names
 * ZenvoVia, LandingPageZenvoVia, NewsCenter or LandingPageNewsCenter. Those items get copied path
 * and profile keys plus a file id fetched through RepoZenvoVia. The two ZenvoVia names also get a
 * teamsite id from the user's tenant profiles, and the two NewsCenter names get an empty one.
 * Every lookup is a blocking call, so createArgJson returns only after all of them finish.
 */
package com.jalvovel.docshow.page.uplayer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.datamodel.ZenvoVia;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.contentdiscovery.EntityProfile;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.docshow.page.ContentInfo;

import io.reactivex.Observable;

/**
 * Builds the JSON argument array for UPlayer from the content list, adding library fields for
 * ZenvoVia and NewsCenter items.
 */
public final class UPlayerArgsMapper {

    /**
     * Keys read from or written into each item's JSON. FULL_PATH, CONTENT_PROFILE_ID and
     * REPOSITORY are read and must be present, because get returns null for an absent key and
     * getAsString then throws.
     */
    public static final String ZENVOVIA_FULL_PATH = "zenvoviaFullPath";
    public static final String CONTENT_PROFILE_ID = "contentProfileId";
    public static final String PROFILE_VERSION_ID = "profileVersionId";
    public static final String FILE_ID = "fileId";
    public static final String TEAMSITE_ID = "teamsiteId";
    public static final String REPOSITORY = "repository";
    public static final String FULL_PATH = "fullPath";

    private UPlayerArgsMapper() {}

    /**
     * Collects the enriched objects into one JsonArray and returns its string form; blockingGet
     * waits for the whole chain. An empty input array gives "[]".
     */
    public static String createArgJson(UserContext userContext, ContentInfo[] contentInfos) {
        return Observable.fromArray(contentInfos)
                        .map(contentInfo -> GSonUtils.toJsonTree(contentInfo).getAsJsonObject())
                        .map(contentJson -> createArgJson(userContext, contentJson))
                        .collectInto(new JsonArray(), JsonArray::add)
                        .map(JsonElement::toString)
                        .blockingGet();
    }

    /**
     * Any error from the repository becomes an empty string, and blockingSingle also gives empty
     * when nothing is emitted; two or more emitted ids would throw IllegalArgumentException.
     */
    private static String getFileIdForLibraryContent(UserCredential credential, String profileVersionId,
            String fullPath) {
        return new RepoZenvoVia(credential)
                .getFileId(profileVersionId, fullPath)
                .onErrorReturnItem("")
                .blockingSingle("");
    }

    /**
     * Keeps the tenant profiles whose version id equals the given id and returns the teamsite id
     * of the single match. No match gives an empty string, while two matches make blockingSingle
     * throw IllegalArgumentException.
     */
    private static String getTeamsiteIdFromProfile(ZenvoVia zenvoVia, String profileVersionId) {
        return Observable.fromIterable(zenvoVia.getTenantEntityProfiles())
                .filter(x -> x.getProfileVersionId().equals(profileVersionId))
                .map(EntityProfile::getTeamSiteId)
                .blockingSingle("");
    }

    /**
     * Mutates the object in place. For example, contentProfileId "p1" and fullPath "/a/b.pdf" add
     * profileVersionId "p1", zenvoviaFullPath "/a/b.pdf" and the fileId the repository returns for
     * that pair.
     */
    private static void setCommonArgsForLibraryContent(UserContext userContext, JsonObject jsonObject) {
        String fullPath = jsonObject.get(FULL_PATH).getAsString();
        jsonObject.addProperty(ZENVOVIA_FULL_PATH, fullPath);
        String profileVersionId = jsonObject.get(CONTENT_PROFILE_ID).getAsString();
        jsonObject.addProperty(PROFILE_VERSION_ID, profileVersionId);
        jsonObject.addProperty(FILE_ID, getFileIdForLibraryContent(userContext.getCredential(), profileVersionId,
                fullPath));
    }

    /**
     * Returns the same instance it was given; repositories other than the four library names come
     * back unchanged.
     */
    private static JsonObject createArgJson(UserContext userContext, JsonObject jsonObject) {
        String repository = jsonObject.get(REPOSITORY).getAsString();
        // Compares against the enum constant names ignoring case, so "zenvovia" and "ZENVOVIA"
        // both match.
        if (SeismicProductType.ZenvoVia.name().equalsIgnoreCase(repository)
                || SeismicProductType.LandingPageZenvoVia.name()
                        .equalsIgnoreCase(repository)) {
            setCommonArgsForLibraryContent(userContext, jsonObject);
            // setCommonArgsForLibraryContent leaves contentProfileId untouched, so this equals the
            // profileVersionId just stored.
            String contentProfileId = jsonObject.get(CONTENT_PROFILE_ID).getAsString();
            // ZenvoVia items get the teamsite from the tenant profiles; NewsCenter items below
            // get an empty teamsite id instead.
            jsonObject.addProperty(TEAMSITE_ID,
                    getTeamsiteIdFromProfile(userContext.getZenvoVia(), contentProfileId));
        } else if (SeismicProductType.NewsCenter.name().equalsIgnoreCase(repository)
                || SeismicProductType.LandingPageNewsCenter.name()
                        .equalsIgnoreCase(repository)) {
            setCommonArgsForLibraryContent(userContext, jsonObject);
            jsonObject.addProperty(TEAMSITE_ID, "");
        }
        return jsonObject;
    }
}
