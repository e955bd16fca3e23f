/*
 * Wraps the news-center REST endpoints so that each method builds one request through NetService
 * and returns an RxJava Observable of the parsed result. The chain is always the same: the
 * base-class url helper resolves a path, then the method sets verb, headers, query or body and the
 * response type, build(this) ties the request to this instance, and getAsObservable emits it. Each
 * response passes through func_ignoreApiData(), and some methods add a second map that converts or
 * reduces the payload. The only state the methods share is the credential handed to the base
 * class.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.jalvovel.zenvovia.network.NetService;
import com.jalvovel.zenvovia.network.model.ResponseDataType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseUserApi;
import com.jalvovel.zenvovia.repository.newscenter.newapi.ConvertUtils;
import com.jalvovel.zenvovia.repository.newscenter.newapi.EntitySubscriptions;
import com.jalvovel.zenvovia.repository.newscenter.newapi.NewChannelInfo;
import com.jalvovel.zenvovia.repository.newscenter.newapi.NewsCenterApiData;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻中心
 */
@Instrumented
public class NewsCenterApi extends BaseUserApi {
    /**
     * The credential goes to BaseUserApi, and every request below is built with build(this), so
     * each one is issued through this instance.
     */
    public NewsCenterApi(UserCredential credential) {
        super(credential);
    }

    /**
     * 添加收藏
     */
    Observable<EntityNCFavorite> favorite(String profileId, String profileVersionId, String contentId, String fullPathId) {
        // The body carries two properties, for example {"contentId":"c1","fullPathId":"p1"}, and
        // is sent as the JSON string from toString().
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contentId", contentId);
        jsonObject.addProperty("fullPathId", fullPathId);
        // The profile and version ids are placed into the path with String.format, so a null id
        // becomes the literal text "null" in the URL instead of failing here.
        return NetService.post().url(url(String.format("/api/newscenter/v1/profiles/%s/profileVersions/%s/favorites", profileId, profileVersionId)))
                .jsonBody(jsonObject.toString())
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntityNCFavorite>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 删除收藏
     */
    Observable<Boolean> unfavorite(String profileId, String profileVersionId, String zenvoViaFullPath) {
        // It uses the same favorites path as favorite but sends no body, so the only thing that
        // tells the server which favorite to remove is the "newscenterfullpath" header.
        return NetService.delete().url(url(String.format("/api/newscenter/v1/profiles/%s/profileVersions/%s/favorites", profileId, profileVersionId)))
                .header("newscenterfullpath", zenvoViaFullPath)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<Boolean>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 文档详情
     */
    public Observable<EntityNCDocumentDetail> documentInfo(@Path("profileVersionId") final String profileVersionId, @Header("zenvoViaFullPath") final String zenvoViaFullPath) {
        // The document is picked by the "zenvoViaFullPath" header; the path only names the
        // profile version and ends in the fixed segment "uniqueId".
        String url = String.format("/api/zenvovia/v1/profileVersions/%s/files/uniqueId", profileVersionId);
        // The Retrofit @Path and @Header annotations on the parameters do not fill this request,
        // because the method builds the URL and sets the header by hand.
        return NetService.get().url(url(url))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .header("zenvoViaFullPath", zenvoViaFullPath)
                .responseType(new TypeToken<EntityNCDocumentDetail>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());

    }

    /**
     * 获取channel信息
     */
    Observable<NewChannelInfo> getChannelInfo(String channelId) {
        // Fetches one channel, with the id placed into the path; the response is parsed as a
        // single NewChannelInfo.
        return NetService.get().url(url(String.format("/api/newscenter/v1/channels/%s", channelId)))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<NewChannelInfo>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取channel下的内容列表
     */
    Observable<EntitySubscriptions> getChannelItems(String channelId,
                                                      String pagedTimeTicks,
                                                      int offset,
                                                      int pageCount,
                                                      String sort) {
        // String.valueOf turns a null pagedTimeTicks into the text "null" rather than leaving the
        // parameter out. As an example, offset 20 with pageCount 10 sends offset=20&limit=10.
        return NetService.get().url(url(String.format("/api/newscenter/v1/channels/%s/items", channelId)))
                .queryParameter("pagedTimeTicks", String.valueOf(pagedTimeTicks))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(pageCount))
                .queryParameter("sort", sort)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntitySubscriptions>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 新闻中心所有订阅Channel下Story内容
     */
    public Observable<ApiDataChannelAggregationContent> GetChannelLatestAggregationContent(@Query("pagedTimeTicks") String pagedTimeTicks,
                                                                                           @Query("offset") int offset,
                                                                                           @Query("limit") int limit,
                                                                                           @Query("sort") String sort) {
        // It hits the same subscriptions items resource as getSubscriptionChannelItems, but sends
        // the page size under "pageCount" and parses the reply as NewsCenterApiData, not
        // EntitySubscriptions.
        return NetService.get().url(url("/api/newscenter/v1/channels/subscriptions/items?"))
                .queryParameter("pagedTimeTicks", String.valueOf(pagedTimeTicks))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("pageCount", String.valueOf(limit))
                .queryParameter("sort", String.valueOf(sort))
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<NewsCenterApiData>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData())
                .map(new Function<NewsCenterApiData, ApiDataChannelAggregationContent>() {
                    // This second map runs after func_ignoreApiData() and reshapes the raw
                    // news-center payload into the aggregation type that callers receive.
                    @Override
                    public ApiDataChannelAggregationContent apply(NewsCenterApiData newsCenterApiData) throws Exception {
                        return ConvertUtils.convertToCoverStoryData(newsCenterApiData);
                    }
                });
    }

    /**
     * 未订阅的频道
     */
    public Observable<List<NewChannelInfo>> getUnSubscribeChannelList() {
        // Sends a client-name header with the value "Android", and parses the body as an ArrayList
        // so that the TypeToken has a concrete list type.
        return NetService.get().url(url("/api/newscenter/v1/channels/unSubscriptions"))
                .responseType(new TypeToken<ArrayList<NewChannelInfo>>() {
                })
                .header("SeismicClientName", "Android")
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 已订阅的频道
     */
    public Observable<List<NewChannelInfo>> getSubscribeChannelList() {
        // Mirrors getUnSubscribeChannelList in its header and list parsing, and differs only in
        // the resource path.
        return NetService.get().url(url("/api/newscenter/v1/channels/subscriptions?"))
                .responseType(new TypeToken<ArrayList<NewChannelInfo>>() {
                })
                .header("SeismicClientName", "Android")
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 订阅频道
     */
    Observable<Boolean> subscribeChannel(String channelId) {
        // The key is written as "ChannelId" with a capital C, and this casing reaches the server
        // as given.
        JSONObject body = new JSONObject();
        try {
            body.put("ChannelId", channelId);
            // The request verb is set by method(2) after get(). The returned channel is reduced to
            // a Boolean by the map below.
            return NetService.get().url(url("/api/newscenter/v1/channels/subscriptions"))
                    .method(2)
                    .setReturnDataType(ResponseDataType.JSON_RESTFul)
                    .jsonBody(JSONObjectInstrumentation.toString(body))
                    .responseType(new TypeToken<NewChannelInfo>() {
                    })
                    .build(this)
                    .getAsObservable()
                    .map(func_ignoreApiData()).map(new Function<NewChannelInfo, Boolean>() {
                        @Override
                        public Boolean apply(NewChannelInfo newChannelInfo) throws Exception {
                            // This yields true for any channel object that reaches this function.
                            return newChannelInfo != null;
                        }
                    });

        } catch (JSONException e) {
            // If building the body throws, the stack trace is printed and execution falls through
            // to the fallback below without sending a request.
            e.printStackTrace();
        }
        // Reached only after a JSONException, because the try block otherwise returns. Callers get
        // a single false instead of an error.
        return Observable.just(Boolean.FALSE);
    }

    /**
     * 取消订阅频道
     */
    Observable<Boolean> unSubscribeChannel(String channelId) {
        // The channel id is carried in the path rather than in a body. The verb is set by
        // method(4), and the result is reduced to a Boolean in the same way as subscribeChannel.
        return NetService.get().url(url(String.format("/api/newscenter/v1/channels/subscriptions/%s", channelId)))
                .method(4)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<NewChannelInfo>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData())
                .map(new Function<NewChannelInfo, Boolean>() {
                    @Override
                    public Boolean apply(NewChannelInfo newChannelInfo) throws Exception {
                        return newChannelInfo != null;
                    }
                });
    }

    /**
     * 获取所有订阅的items
     */
    public Observable<EntitySubscriptions> getSubscriptionChannelItems(String pagedTimeTicks,
            int offset,
            int pageCount,
            String sort) {
        // Takes the same paging parameters as getChannelItems but has no channel id, so it covers
        // every subscribed channel at once. A null pagedTimeTicks is again sent as "null".
        return NetService.get().url(url("/api/newscenter/v1/channels/subscriptions/items"))
                .queryParameter("pagedTimeTicks", String.valueOf(pagedTimeTicks))
                .queryParameter("offset", String.valueOf(offset))
                .queryParameter("limit", String.valueOf(pageCount))
                .queryParameter("sort", sort)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<EntitySubscriptions>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }

    /**
     * 获取文档所属的channel信息
     */
    Observable<List<EntityBelongChannelProfile>> getBelongChannels(String versionId) {
        // Looks up the channels that a document version belongs to through the doccenter service,
        // passing versionId as a query parameter rather than in the path.
        return NetService.get().url(url("/api/doccenter/v1/ChannelProfileVersions"))
                .queryParameter("versionId", versionId)
                .setReturnDataType(ResponseDataType.JSON_RESTFul)
                .responseType(new TypeToken<List<EntityBelongChannelProfile>>() {
                })
                .build(this)
                .getAsObservable()
                .map(func_ignoreApiData());
    }
}
