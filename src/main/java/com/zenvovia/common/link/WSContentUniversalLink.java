/*
 * Resolves a workspace universal link into a document or folder node and hands it, or an error
 * text, to a caller's callback. init must run first: it sets the product type and builds the
 * repository objects the request methods use. Each request checks that collaboration is enabled,
 * runs WSCheckAccessFlow, fetches the link's share entity, loads the full node with blocking
 * repository calls, and delivers on the main thread. Access denial and failures are posted to the
 * callback through a UI-thread wrapper, with errorHandler turning errors into user-facing text and
 * a null node.
 */
package com.zenvovia.common.link;

import android.net.Uri;
import android.text.TextUtils;

import com.zenvovia.common.link.requestaccess.WSCheckAccessFlow;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable2;
import com.jalvovel.zenvovia.foundation.WebServiceException;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityShareLink;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.WSFolder;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * 该类用于处理WS产品的Universal Link
 */
public class WSContentUniversalLink extends SMContentUniversalLink {
  static final String WSUL_SHARE_COMMENT_PREFIX = "/shareComment/";
  static final String WSUL_SHARE_PREFIX = "/share/";
  /**
   * Created in init and used by createDocShareLink and createFolderShareLink, so those fail if
   * init has not run.
   */
  private RepoWorkspace repoWorkspace;
  /**
   * Created in init and used only by the folder path for the space lookup and folder fetch; the
   * document path builds its own RepoWorkSpace2.
   */
  private RepoWorkSpace2 repoWorkSpace2;

  /**
   * 构造函数
   *
   * @param uri            完整的universal link地址
   * @param userCredential 用户凭证
   */
  WSContentUniversalLink(Uri uri, UserCredential userCredential, EntityClientUserInfo userInfo) {
    super(uri, userCredential, userInfo);
  }

  /**
   * Maps a failure to the message handed to the callback, always with a null node. A 403 in a
   * WebServiceException or HttpException message, or a "403" status in a RESTFulAPIError, becomes the
   * localized no-permission text. Other errors keep their own message, falling back to the
   * connect-fail text only when it is empty.
   */
  private <T> void errorHandler(Runnable2<T, String> callback, Throwable error) {
    String errMsg = error.getMessage();
    if (error instanceof WebServiceException || error instanceof HttpException) {
      // Only the message text is searched, so a message with "403" anywhere in it, such as "HTTP
      // 403 Forbidden", maps to the no-permission text.
      if (errMsg.contains("403")) {
        errMsg = AppContext.instance().getString(R.string.open_universal_link_403);
      }
    } else if (error instanceof RESTFulAPIError) {
      if ("403".equals(((RESTFulAPIError) error).getApiError().getStatus())) {
        errMsg = AppContext.instance().getString(R.string.open_universal_link_403);
      }
    } else {
      if (TextUtils.isEmpty(errMsg)) {
        errMsg = AppContext.instance().getString(R.string.connect_fail);
      }
    }
    callback.run(null, errMsg);
  }

  /**
   * The Boolean parameter only fits flatMap's input and is always true here, because the filter
   * before it drops false values; the call passes true where the folder variant passes false.
   */
  private ObservableSource createDocShareLink(Boolean available) throws Exception {
    return repoWorkspace.shareLink(uri.toString(), true);
  }

  private ObservableSource createFolderShareLink(Boolean available) throws Exception {
    return repoWorkspace.shareLink(uri.toString(), false);
  }

  @Override
  protected void init() {
    // Rejects a Uri with no path segment list before any repository object exists, so a failed
    // init leaves both repository fields null.
    if (uri.getPathSegments() == null) {
      throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_not_universal_link));
    }

    productType = SeismicProductType.WorkSpace;
    repoWorkspace = new RepoWorkspace(credential);
    repoWorkSpace2 = new RepoWorkSpace2(credential);
  }

  @Override
  public boolean isDocUrl() {
    // Requires a non-empty link, because only the last character decides: a link ending in "D"
    // counts as a document link, anything else does not.
    String linkUrl = uri.toString();
    return linkUrl.charAt(linkUrl.length() - 1) == 'D';
  }

  @Override
  public void requestDocNode(Runnable2<DocNode, String> callback) {
    if (callback == null) {
      throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_callback_not_null));
    }
    // Wraps the callback so calls made from background threads, such as the access denial and
    // errors, reach it on the UI thread.
    Runnable2 runnableInMainThread = new Runnable2<DocNode, String>() {
      @Override
      public void run(DocNode node, String errMsg) {
        RunInUIThread.asyncRun(new Runnable() {
          @Override
          public void run() {
            callback.run(node, errMsg);
          }
        });
      }
    };
    //根据predicate判断UL link的workspace功能是否已经被停用
    if (!userInfo.isIsCollaborationEnabled())  /**Collaboration 被停用*/ {
      // Called directly, so on this path the callback runs on whichever thread called
      // requestDocNode, and no network request is made.
      callback.run(null, AppContext.instance().getString(R.string.open_ws_link_when_disable_workspace));
      return;
    }

    // A false access result is reported with a null node and an empty message, and the filter then
    // ends the chain, so no share link is fetched and no success callback follows.
    new WSCheckAccessFlow(credential).check(uri.toString())
            .filter(hasAccess -> {
              if(!hasAccess){
                // This runs on whichever thread the access check emits on, so the result is posted
                // to the main thread.
                runnableInMainThread.run(null, "");
              }
              return hasAccess;
            })
            .flatMap(this::createDocShareLink)
            .subscribeOn(Schedulers.io())
            .map(new Function<EntityShareLink, DocNode>() {
              @Override
              public DocNode apply(EntityShareLink linkEntity) throws Exception {
                JsonObject detailObject = linkEntity.getContentInfoDetailObject();

                // Reads Id and VersionId from the share link's content detail JSON; if either key
                // is missing, the exception raised inside map goes to the error consumer below.
                DocNode docNode = new RepoWorkSpace2(credential).getDetail(
                        SeismicServiceMonitor.isServiceAvailable(), "",
                        detailObject.get("Id").getAsString(),
                        detailObject.get("VersionId").getAsString())
                        .map(ModelConverter::WS2DetailToDocNode)
                        .blockingFirst();
                // Copies the comment id so a share-comment link can open at that comment.
                docNode.setWsCommentId(linkEntity.getCommentId());
                return docNode;
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<DocNode>() {
              @Override
              public void accept(DocNode node) throws Exception {
                // Order matters: an expired live document reports the expired text, not the
                // live-doc text, and only nodes passing both checks reach the callback.
                if (node.isExpired()) {
                  callback.run(null, AppContext.instance().getString(R.string.url_document_expired_text));
                } else if (node.getDocumentTypeWithDynamic().isLiveDoc()) {
                  callback.run(null, AppContext.instance().getString(R.string.livedoc_url_not_support_in_ws));
                } else {
                  callback.run(node, null);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // Uses the UI-thread wrapper, so the mapped message arrives through an extra post
                // even though this consumer already runs on the main thread.
                errorHandler(runnableInMainThread, throwable);
                SMLinkLogger.get().error(WSContentUniversalLink.this, "WSContentUniversalLink->requestDocNode()->onFailure",
                        String.format("errMsg=[%s] ", throwable.getMessage()), throwable);
              }
            });
  }

  @Override
  public void requestFolderNode(Runnable2<FolderNode, String> callback) {
    if (callback == null) {
      throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_callback_not_null));
    }
    Runnable2 runnableInMainThread = new Runnable2<FolderNode, String>() {
      @Override
      public void run(FolderNode folderNode, String errMsg) {
        RunInUIThread.asyncRun(new Runnable() {
          @Override
          public void run() {
            callback.run(folderNode, errMsg);
          }
        });
      }
    };

    //根据predicate判断UL link的workspace功能是否已经被停用
    if (!userInfo.isIsCollaborationEnabled()) {
      // As in requestDocNode, this answer reaches the callback synchronously on the caller's
      // thread.
      callback.run(null, AppContext.instance().getString(R.string.open_ws_link_when_disable_workspace));
      return;
    }

    new WSCheckAccessFlow(credential).check(uri.toString())
            .filter(hasAccess -> {
              if(!hasAccess){
                runnableInMainThread.run(null, "");
              }
              return hasAccess;
            })
            .flatMap(this::createFolderShareLink)
            .subscribeOn(Schedulers.io())
            .map(new Function<EntityShareLink, FolderNode>() {
              @Override
              public FolderNode apply(final EntityShareLink shareLink) throws Exception {
                // Looks up the space that holds the content first, because the folder fetch needs
                // both the space id and the content id.
                EntityItemLocation entityItemLocation = repoWorkSpace2.getItemSpace(credential.getTenant(), shareLink.getContentId()).blockingFirst();
                WSFolder rawFolder = repoWorkSpace2.getFolder(entityItemLocation.getSpaceId(), shareLink.getContentId(), true).blockingFirst();
                FolderNode folderNode = ModelConverter.WSV2ContentToFolderNode(rawFolder);
                // Announces the folder id before the node is returned, so listeners hear of the
                // change before the callback gets the node.
                FolderNode.sendChangedBroadcast(folderNode.getId());
                folderNode.setWsCommentId(shareLink.getCommentId());
                return folderNode;
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<FolderNode>() {
              @Override
              public void accept(FolderNode folderNode) throws Exception {
                callback.run(folderNode, null);
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                errorHandler(runnableInMainThread, throwable);
                SMLinkLogger.get().error(WSContentUniversalLink.this, "WSContentUniversalLink->requestDocNode()->onFailure",
                        String.format("errMsg=[%s] ", throwable.getMessage()), throwable);
              }
            });
  }

  @Override
  public String toString() {
    // Shows only the product type, link and tenant; the credential and user info are left out.
    return "WSContentUniversalLink{" +
            "productType=" + productType +
            ", uri=" + uri +
            ", tenant='" + tenant + '\'' +
            '}';
  }
}
