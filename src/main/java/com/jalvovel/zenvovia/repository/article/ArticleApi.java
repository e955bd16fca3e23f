/*
 * Builds tenant-scoped requests to the article service and returns each response as an RxJava
 * Observable. Every method builds a path from userCredential.getTenant(), resolves it through the
 * inherited url(), adds the frontEndEntryJsFileVersion query parameter and maps the result through
 * func_ignoreApiData() before any reshaping of its own. The two resource methods also send the
 * device's default time zone ID, plus cdn=china when TimeUtils.isChinaTimeZone() is true. They
 * read the response as a raw JsonObject and pull named arrays of EntityResourceFile out of it.
 */
package com.jalvovel.zenvovia.repository.article;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvovel.zenvovia.foundation.time.TimeUtils;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.SMRequest;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.sds.BaseMicroServiceApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class ArticleApi extends BaseMicroServiceApi {
    public ArticleApi(UserCredential userCredential) {
        super(userCredential);
    }

    @Override
    public String serviceTag() {
        return "article";
    }

    /**
     * Requests the offline package description for one article; the response is typed directly as
     * EntityArticlePackageInfo, so no JSON reshaping follows.
     */
    public Observable<EntityArticlePackageInfo> getArticleResource(String frontEndEntryJsFileVersion, String articleId) {
        final String path = "/api/article/v3/tenants/" + userCredential.getTenant() + "/article-view/offline-package/" + articleId;
        SMRequest.Builder builder = NetService.get().url(this.url(path))
                .responseType(new TypeToken<EntityArticlePackageInfo>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("frontEndEntryJsFileVersion", frontEndEntryJsFileVersion);
        return builder.build(this).getAsObservable().map(func_ignoreApiData());
    }


    /**
     * The response is one object whose arrays are keyed by resource type, and only the array named
     * by resourceType.getName() becomes the returned list.
     */
    public Observable<List<EntityResourceFile>> getOfflineResource(ResourceType resourceType, String frontEndEntryJsFileVersion) {
        final String path = "/api/article/v3/tenants/" + userCredential.getTenant() + "/article-view/offline-resource";
        SMRequest.Builder<JsonObject> builder = NetService.get().url(this.url(path))
                .responseType(new TypeToken<JsonObject>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("frontEndEntryJsFileVersion", frontEndEntryJsFileVersion);
        builder.queryParameter("timeZone", TimeZone.getDefault().getID());
        if (TimeUtils.isChinaTimeZone()) {
            builder.queryParameter("cdn", "china");
        }
        return builder.build(this).getAsObservable().map(func_ignoreApiData()).
                map(jsonObject -> GSonUtils.getList(jsonObject.getAsJsonArray(resourceType.getName()), EntityResourceFile.class));
    }

    /**
     * Unlike getOfflineResource, this reads the Page, HomePage and CuratedForYou arrays together
     * and returns their union.
     */
    public Observable<List<EntityResourceFile>> getOnlineResource(String frontEndEntryJsFileVersion) {
        final String path = "/api/article/v3/tenants/" + userCredential.getTenant() + "/article-view/online-resource";
        SMRequest.Builder<JsonObject> builder = NetService.get().url(this.url(path))
                .responseType(new TypeToken<JsonObject>() {
                })
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .queryParameter("frontEndEntryJsFileVersion", frontEndEntryJsFileVersion);
        builder.queryParameter("timeZone", TimeZone.getDefault().getID());
        if (TimeUtils.isChinaTimeZone()) {
            builder.queryParameter("cdn", "china");
        }
        return builder.build(this).getAsObservable().map(func_ignoreApiData()).
                map(jsonObject -> {
                    List<EntityResourceFile> pageList =
                            GSonUtils.getList(jsonObject.getAsJsonArray("Page"), EntityResourceFile.class);
                    List<EntityResourceFile> homePageList =
                            GSonUtils.getList(jsonObject.getAsJsonArray("HomePage"), EntityResourceFile.class);
                    List<EntityResourceFile> curatedForYouList =
                            GSonUtils.getList(jsonObject.getAsJsonArray("CuratedForYou"), EntityResourceFile.class);
                    // Merge the three lists, skipping files already present
                    List<EntityResourceFile> fullList = new ArrayList<>(pageList);
                    // contains() relies on EntityResourceFile.equals, which compares only
                    // FileName, so the first entry with a given name wins in the order Page,
                    // HomePage, CuratedForYou. Repeated names inside Page itself are kept because
                    // that list is copied as is. Example: Page [a.js, b.css], HomePage [b.css,
                    // c.js] and CuratedForYou [c.js, d.js] give [a.js, b.css, c.js, d.js].
                    for (int i = 0; i < homePageList.size(); i++) {
                        if (!fullList.contains(homePageList.get(i))) {
                            fullList.add(homePageList.get(i));
                        }
                    }
                    for (int i = 0; i < curatedForYouList.size(); i++) {
                        if (!fullList.contains(curatedForYouList.get(i))) {
                            fullList.add(curatedForYouList.get(i));
                        }
                    }
                    return fullList;
                });
    }


}
