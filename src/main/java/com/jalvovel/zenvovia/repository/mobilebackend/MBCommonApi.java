/*
 * Asks the mobile backend service whether a file version needs a watermark. watermarkRequired
 * builds a JSON body that describes the item, maps the four library-style names to a fixed
 * repository and application, and posts the body to the tenant's info endpoint. The answer comes
 * back as a raw string. URLs are built on the address discovered for the mobile backend tag.
 */
package com.jalvovel.zenvovia.repository.mobilebackend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;
import com.jalvovel.zenvovia.repository.microservice.sds.MicroServiceConfig;

import io.reactivex.Observable;

import java.util.Locale;

public class MBCommonApi extends BaseMicroServiceApi {
    private static final String DOC_CENTER = "ZenvoVia";
    private static final String NEWS_CENTER = "NewsCenter";
    private static final String LANDING_PAGE_DOC_CENTER = "LandingPageZenvoVia";
    private static final String LANDING_PAGE_NEWS_CENTER = "LandingPageNewsCenter";


    public MBCommonApi(UserCredential userCredential) {
        super(userCredential);
    }

    private String infoPath() {
        return String.format("/api/v1/info/%s", getTenantName());
    }

    /**
     * Compares against the four names case-insensitively, so newscenter also matches; a null name
     * gives false.
     */
    private boolean isFromLibrary(String application) {
        return DOC_CENTER.equalsIgnoreCase(application)
                || LANDING_PAGE_DOC_CENTER.equalsIgnoreCase(application)
                || NEWS_CENTER.equalsIgnoreCase(application)
                || LANDING_PAGE_NEWS_CENTER.equalsIgnoreCase(application);
    }

    /**
     * For example "NewsCenter" becomes "ZenvoVia"; any other name is passed through unchanged.
     */
    private String mapApplication(String application) {
        return isFromLibrary(application) ? DOC_CENTER : application;
    }

    /**
     * For example LandingPageNewsCenter becomes library and Files becomes files; a null repository
     * throws NullPointerException from toLowerCase.
     */
    private String mapRepository(String repository) {
        return isFromLibrary(repository) ? "library" : repository.toLowerCase(Locale.ROOT);
    }

    /**
     * The same repo string fills both fields: for repo NewsCenter, the body is content {repository
     * library, type file, id, versionId} with application ZenvoVia.
     */
    public Observable<String> watermarkRequired(String repo, String entityId, String versionId) {
        JsonObject itemInfo = new JsonObject();
        itemInfo.addProperty("repository", mapRepository(repo));
        itemInfo.addProperty("type", "file");
        itemInfo.addProperty("id", entityId);
        itemInfo.addProperty("versionId", versionId);
        JsonObject body = new JsonObject();
        body.add("content", itemInfo);
        body.addProperty("application", mapApplication(repo));

        // Posts to /api/v1/info/<tenant>/watermarkRequired on the mobile backend address, and the
        // raw response string is passed on without JSON parsing.
        return NetService.post()
                .url(url(infoPath().concat("/watermarkRequired")))
                .jsonBody(body.toString())
                .setReturnDataType(ResponseDataType.RAW_STRING)
                .responseType(new TypeToken<String>() {})
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    @Override
    public String serviceTag() {
        return MicroServiceConfig.MOBILE_BACKEND_SERVICE;
    }
}
