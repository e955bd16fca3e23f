/*
 * Serves landing-page data as RxJava Observables by handing each call to a LandingPageApi built
 * from the user credential. Most calls pass the api result straight through. The live-meeting call
 * cuts the URL down to scheme and host. The two engagement calls build their endpoint from a
 * data-centre URL plus a fixed path. Those three run on the io scheduler via subscribeOn; the
 * others keep whatever scheduling the api result already has.
 */
package com.jalvovel.zenvovia.repository.landingpage;

import android.net.Uri;

import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.landingpage.entity.LandingPageSearch;
import com.jalvovel.zenvovia.repository.landingpage.entity.separatelink.EntitySeparateLinks;
import com.jalvovel.zenvovia.repository.landingpage.entity.viewsession.EntityViewSessionsMulti;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Manage HighLight/FavoriteContent detail info
 *
 */
public class RepoLandingPage extends BaseRepository {

    /**
     * Shared path joined onto dcUrl by getSeparateLinks and getViewSessionsMulti; it starts with a
     * slash, so dcUrl is joined with no slash of its own at the end.
     */
    private static final String ENGAGEMENT_BASE = "/api/engagement/v1/";

    private final UserCredential credential;
    private final LandingPageApi api;

    public RepoLandingPage(UserCredential cred) {
        this.credential = cred;
        // The api is built once per repository from the same credential the repository holds.
        this.api = new LandingPageApi(cred);
    }

    public Observable<ArrayList<EntityFavoriteContentItem>> getFavoriteContents(String companyCode, int maxCount){
        return api.getFavoriteContents(companyCode, maxCount);
    }

    public Observable<ArrayList<EntityHighlightItem>> getHighLightItems(String companyCode) {
        return api.getHighLightItems(companyCode);
    }

    public Observable<LandingPageSearch> getLandingPageSettings() {
        return api.getLandingPageSettings();
    }

    public Observable<String> getLiveMeetingHostUrl() {
        // Work is moved to the io scheduler before the mapping, so callers need not choose
        // a thread for the network call.
        return api.getLiveMeetingHostUrl().subscribeOn(Schedulers.io()).map(new Function<String, String>() {
            @Override
            public String apply(String originalUrl) throws Exception {
                Uri uri =  Uri.parse(originalUrl);
                return uri.getScheme().concat("://").concat(uri.getHost());
            }
        });
    }

    public Observable<ArrayList<EntityRecentActionItem>> getRecentActions(String companyCode, int maxCount) {
        return api.getRecentActions(companyCode, maxCount);
    }

    public Observable<EntitySeparateLinks> getSeparateLinks(String dcUrl, Map<String, String> headerMap){
        // Built when the method is called, not on subscribe, so a null dcUrl throws here rather
        // than through the Observable; a dcUrl of X gives X/api/engagement/v1/links-opt.
        String separateLinkAPIUrl = dcUrl.concat(ENGAGEMENT_BASE).concat("links-opt");
        return api.getSeparateLinks(separateLinkAPIUrl, headerMap).subscribeOn(Schedulers.io());
    }

    public Observable<List<EntityViewSessionsMulti>> getViewSessionsMulti(String dcUrl, Map<String, String> headerMap) {
        // Same joining as getSeparateLinks: a dcUrl of X gives
        // X/api/engagement/v1/view-sessions-multi.
        String multiUrl = dcUrl.concat(ENGAGEMENT_BASE).concat("view-sessions-multi");
        return api.getViewSessionsMulti(multiUrl, headerMap).subscribeOn(Schedulers.io());
    }
}
