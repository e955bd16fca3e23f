/*
 * Decides whether the current user may open a workspace link. check reads the request-access
 * feature flag: when it is off, check emits true without any further call; when it is on, it
 * resolves the link to a share entity, asks the server about that content id, and passes the
 * answer through ShareLinkAccessMapper, which opens the request-access screen on false.
 */
package com.zenvovia.common.link.requestaccess;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityShareLink;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class WSCheckAccessFlow {

  private final RepoWorkspace mRepoWS;
  private final RepoWorkSpace2 mRepoWS2;

  public WSCheckAccessFlow(UserCredential credential) {
    mRepoWS = new RepoWorkspace(credential);
    mRepoWS2 = new RepoWorkSpace2(credential);
  }

  private ObservableSource checkLinkContentAccess(EntityShareLink shareLink) throws Exception {
    return mRepoWS2.checkAccess(shareLink.getContentId())
        .map(new ShareLinkAccessMapper(shareLink));
  }

  private ObservableSource checkAccessWhenEnabled(String link, Boolean enabled) throws Exception {
    // The share link is always fetched with false, whether the caller will open a document or a
    // folder.
    return enabled ? mRepoWS.shareLink(link, false)
        .flatMap(shareLink -> checkLinkContentAccess(shareLink)) : Observable.just(true);
  }


  public Observable<Boolean> check(String link) {
    return FeatureFlagManager.get()
        .enableWSRequestAccess()
        .flatMap(enabled -> checkAccessWhenEnabled(link, enabled));
  }

}
