/*
 * Turns a "/Link/..." universal link into a document or folder node for the signed-in user.
 * Construction runs the base host and tenant check and requires at least three path segments. It
 * then reads the product type from the first two letters of the third segment and creates a
 * RepoZenvoVia from the credential. requestDocNode looks up the content location on an IO thread
 * and derives the document version ID, and loadDetails fetches product-specific details and
 * applies the format filter. requestFolderNode looks up the folder location, fetches folder info
 * and maps it to a FolderNode. Both report every result through a wrapper that posts the caller's
 * callback to the UI thread.
 */
package com.zenvovia.common.link;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvovia.common.util.ModelConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.jalvovel.zenvovia.business.R;
import com.jalvovel.zenvovia.business.datamodel.ContentLocation;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable2;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.model.filter.FormatFilter;
import com.jalvovel.zenvovia.repository.newscenter.EntityNCDocumentDetail;
import com.jalvovel.zenvovia.repository.newscenter.RepoNewsCenter;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientUserInfo;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class SMContentUniversalLink extends SMUniversalLink {

    /**
     * Set by init from the content ID's two-letter code; it decides which location source and
     * detail source the requests use.
     */
    protected SeismicProductType productType;
    /**
     * Assigned in both constructors before init runs, because init builds the RepoZenvoVia from
     * it.
     */
    protected final UserCredential credential;

    private RepoZenvoVia repoZenvoVia;

    static final String UniversalLinkPrefix = "/Link/";
    static final String UniversalLinkContentPrefix = "/Link/Content";

    /**
     * Segments for "/Link/Content/DC123" are "Link", "Content" and "DC123"; the content ID sits at
     * index 2, so a path with fewer than three segments cannot hold one.
     */
    private static final int MinUniversalLinkPathSegmentCount = 3;
    private static final int UniversalLinkPathSegmentIdx_ContentID = 2;

    /**
     * Length of the product code at the start of a content ID, such as "DC" in "DC123".
     */
    private static final int UniversalLinkContentIDPrefixLen = 2;

    private static final String ZenvoViaPrefix = "DC";
    private static final String ControlCenterPrefix = "CC";
    private static final String WorkSpacePrefix = "WS";
    private static final String NewsCenterPrefix = "NC";

    /**
     * Stays null when the two-argument constructor is used.
     */
    protected EntityClientUserInfo userInfo;

    public static Uri toBeOpenedLinkUri = null;
    SMContentUniversalLink(Uri uri, UserCredential credential) {
        super(uri);

        this.credential = credential;

        init();
    }

    SMContentUniversalLink(Uri uri, UserCredential credential, EntityClientUserInfo userInfo) {
        super(uri);

        this.credential = credential;
        // Stored before init so that init can rely on it being set.
        this.userInfo = userInfo;

        init();
    }
    
    protected void init() {
        //universal link uri has a minimum of 3 path segments:
        //just double check on that, for make sure
        if (uri.getPathSegments() == null || uri.getPathSegments().size() < MinUniversalLinkPathSegmentCount)  {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_not_universal_link));
        }

        // This prefix check is case-sensitive, so "/link/..." is rejected even when it has enough
        // segments.
        if (!uri.getPath().startsWith(UniversalLinkPrefix)) {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_not_valid_content_link));
        }

        productType = getProductTypeFromContentID(this.uri.getPathSegments().get(UniversalLinkPathSegmentIdx_ContentID));
        // Built only after every check has passed, so a rejected link never creates a repository.
        repoZenvoVia = new RepoZenvoVia(credential);
    }
    
    private static SeismicProductType getProductTypeFromContentID(String contentID) {
        // Matching is case-sensitive: "DC123" gives ZenvoVia, while "dc123" and "XY123" reach the
        // exception below. An ID shorter than two characters makes substring throw instead.
        switch (contentID.substring(0, UniversalLinkContentIDPrefixLen)) {
            case ZenvoViaPrefix:
                return SeismicProductType.ZenvoVia;
            case ControlCenterPrefix:
                return  SeismicProductType.ControlCenter;
            case WorkSpacePrefix:
                return  SeismicProductType.WorkSpace;
            case NewsCenterPrefix:
                return  SeismicProductType.NewsCenter;
        }

        throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_unknown_type));
    }

    /**
     * ZenvoVia drops the two-letter code from the last "/" part, so "a/DC123" gives "123";
     * NewsCenter keeps the whole ID; other products take the last 36 characters, which throws on
     * shorter IDs.
     */
    private String getDocVersionID(String id) {
        if (SMContentUniversalLink.this.productType == SeismicProductType.ZenvoVia) {
            String[] parts = id.split("/");
            return parts[parts.length-1].substring(UniversalLinkContentIDPrefixLen, parts[parts.length-1].length());
        } else if (SMContentUniversalLink.this.productType == SeismicProductType.NewsCenter) {
            return id;
        }
        return id.substring(id.length() - 36);
    }

    /**
     * Applies the getDocVersionID rules to the location's full path ID. For ZenvoVia,
     * "f1/f2/DCab12" yields "ab12". NewsCenter returns the ID unchanged, and other types keep its
     * last 36 characters.
     */
    private String getDocumentVersionID(ContentLocation contentLocation) {
        String id = contentLocation.getContentProfileFullPathId();
        if (SMContentUniversalLink.this.productType == SeismicProductType.ZenvoVia) {
            String[] parts = id.split("/");
            return parts[parts.length-1].substring(UniversalLinkContentIDPrefixLen, parts[parts.length-1].length());
        } else if (SMContentUniversalLink.this.productType == SeismicProductType.NewsCenter) {
            return id;
        }
        return id.substring(id.length() - 36);
    }

    /**
     * Compares the link's tenant, which is the host label before the first dot, with the
     * credential's tenant ignoring case, so "Acme" matches "acme".
     */
    public boolean matchCurrentAccount() {
        return getTenant().equalsIgnoreCase(credential.getTenant());
    }

    public void safeToastUnmatchedAccount(Context context) {
        String currentTenantDesc = credential.getTenant();
        String toBeConfirmTenantDesc = getTenant();

        // The message format receives the current account's tenant first and the link's tenant
        // second.
        RunInUIThread.safeShowToast(context,
                context.getString(R.string.opening_universal_link_from_wrong_tenant,
                currentTenantDesc,
                toBeConfirmTenantDesc), Toast.LENGTH_SHORT);
    }

    /**
     * An empty message becomes the connection-failure text, and two exact English messages map to
     * localized text. "Content does not exist." is the message thrown by the location lookups when
     * they get JSON null. The callback always receives a null node.
     */
    private void handleError(Throwable throwable, Runnable2<?, String> callback) {
        throwable.printStackTrace();
        String errorDesc = throwable.getMessage();
        if (TextUtils.isEmpty(errorDesc)) {
            errorDesc = AppContext.instance().getString(R.string.connect_fail);
        } else if (errorDesc.equals("You don't have permission to this content.")) {
            errorDesc = AppContext.instance().getString(R.string.open_universal_link_403);
        } else if(errorDesc.equals("Content does not exist.")) {
            errorDesc =AppContext.instance().getString(R.string.open_unlink_no_response);
        }
        SMLinkLogger.get().error(this,"SMContentUniversalLink->requestDocNode()->onFailure", String.format("errMsg=[%s] ", errorDesc), throwable);
        callback.run(null, errorDesc);
    }
    
    public void requestDocNode(final Runnable2<DocNode, String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_callback_not_null));
        }

        // Every outcome goes through this wrapper, so the caller's callback runs on the UI thread
        // even when results arrive on the IO thread.
        final Runnable2<DocNode, String> runnableInMainThread = new Runnable2<DocNode, String>() {
            @Override
            public void run(DocNode docNode, String error) {
                RunInUIThread.asyncRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.run(docNode, error);
                    }
                });
            }
        };

        // ControlCenter and WorkSpace links stop here with a wrong-product message and make no
        // network call. LandingPageNewsCenter passes this gate, but loadDetails then reports it as
        // unsupported.
        if (productType != SeismicProductType.ZenvoVia && productType != SeismicProductType.NewsCenter && productType != SeismicProductType.LandingPageNewsCenter) {
            runnableInMainThread.run(null, AppContext.instance().getString(R.string.opening_universal_link_from_wrong_product, productType.toString()));
            return;
        }
        // Sends the whole link URI, with "newscenter" for NewsCenter and "zenvovia" for every
        // other product that passed the gate.
        repoZenvoVia.contentLocation(uri.toString(), productType == SeismicProductType.NewsCenter ? "newscenter" : "zenvovia")
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, ContentLocation>() {
                    @Override
                    public ContentLocation apply(JsonElement jsonElement) throws IOException {
                        // A JSON null body means the link resolves to nothing; the message thrown
                        // here is matched in handleError.
                        if (JsonNull.INSTANCE.equals(jsonElement)) {
                            throw new IllegalArgumentException("Content does not exist.");
                        }
                        return GSonUtils.toObject(jsonElement, ContentLocation.class);
                    }
                }).subscribe(new Consumer<ContentLocation>() {
            @Override
            public void accept(final ContentLocation location) throws Exception {
                // The document version ID is derived from the full path ID, while the profile
                // version ID is taken from the location and passed separately.
                String id =getDocumentVersionID(location);
                loadDetails(location.getContentProfileVersionId(), id, location.getContentProfileFullPathId(), runnableInMainThread);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable, runnableInMainThread);}
        });
    }

    private boolean filterNewsCenterDetail(Runnable2<DocNode, String> callback, EntityNCDocumentDetail location) throws Exception {
        return formatFilter(location.getDeprecated_ObjectType(), location.getFormat(), callback);
    }

    /**
     * Stamps the node with the link's profile version ID and product before handing it on. Any
     * exception here is reported to the callback instead of escaping the subscriber.
     */
    private void onNewsCenterDocLoaded(String profileVersionId, Runnable2<DocNode, String> callback, DocNode docNode) throws Exception {
        try {
            docNode.setProfileVersionId(profileVersionId);
            docNode.setProductType(SeismicProductType.NewsCenter);
            callback.run(docNode, null);
        } catch (Exception e) {
            e.printStackTrace();
            SMLinkLogger.get().error(this,"SMContentUniversalLink->loadDetails()->NewsCenter->onSuccess->JSONException", String.format("errMsg=[%s] ", e.getMessage()), e);
            callback.run(null, e.getMessage());
        }
    }

    private void onNewsCenterLoadFailed(Runnable2<DocNode, String> callback, Throwable throwable) throws Exception {
        SMLinkLogger.get().error(this,"SMContentUniversalLink->loadDetails()->NewsCenter->onFailure", String.format("errMsg=[%s] ", throwable.getMessage()), throwable);
        callback.run(null, throwable.getMessage());
    }

    /**
     * Returns true to keep the item. When the format is disabled, it reports the error itself,
     * because the filtered stream then emits nothing and the success handler never runs.
     */
    private boolean formatFilter(int deprecated_objectType, String format, Runnable2<DocNode, String> callback) {
        boolean disable = FormatFilter.disable(deprecated_objectType, format);
        if (disable) {
            callback.run(null, AppContext.getString(R.string.format_not_support));
        }
        return !disable;
    }

    private void loadDetails(final String profileVersionId,
                             final String documentVersionId,
                             final String fullPathId,
                             final Runnable2<DocNode, String> callback) {
        // Only NewsCenter and ZenvoVia have a detail source; every other product ends with a
        // not-supported error.
        if (productType == SeismicProductType.NewsCenter) {
            RepoNewsCenter newsCenter = new RepoNewsCenter(credential);
            // Fetches details by profile and document version ID and filters them on the
            // deprecated object type and format. It then converts the result to a DocNode.
            newsCenter.getDocumentDetail(profileVersionId, documentVersionId).filter(location -> {
                return filterNewsCenterDetail(callback, location);
            }).map(ModelConverter::NCDocToDocNode)
                    .subscribe(docNode -> onNewsCenterDocLoaded(profileVersionId, callback, docNode), throwable -> onNewsCenterLoadFailed(callback, throwable));
        } else if (productType == SeismicProductType.ZenvoVia) {
            // Service availability is read once per load and passed as the online-load flag.
            boolean isOnlineLoad = SeismicServiceMonitor.isServiceAvailable();
            // singleOrError turns an empty result, or one with more than one item, into an error.
            // onZenvoViaLoadFailed then reports that error's message.
            repoZenvoVia.getFilesInfo(profileVersionId, documentVersionId, fullPathId, isOnlineLoad)
                    .singleOrError()
                    .map(ModelConverter::toDocNode)
                    .filter(docNode -> {
                        return filterDocNode(callback, docNode);
                    }).subscribe(docNode -> {
                // Same stamping as the NewsCenter path, but without a surrounding try/catch.
                docNode.setProfileVersionId(profileVersionId);
                docNode.setProductType(SeismicProductType.ZenvoVia);
                callback.run(docNode, null);
            }, throwable -> {
                onZenvoViaLoadFailed(callback, throwable);
            });
        } else {
            // Reached for LandingPageNewsCenter, the only other type that requestDocNode lets
            // through.
            callback.run(null, AppContext.getString(R.string.runtime_exception_not_support));
        }
    }

    private boolean filterDocNode(Runnable2<DocNode, String> callback, DocNode docNode) throws Exception {
        return formatFilter(docNode.getObjectType(), docNode.getNativeFormat(), callback);
    }

    private void onZenvoViaLoadFailed(Runnable2<DocNode, String> callback, Throwable throwable) throws Exception {
        // The message can be null for an exception that carries none; the callback still receives
        // a null node.
        callback.run(null, throwable.getMessage());
        SMLinkLogger.get().error(this,"SMContentUniversalLink->loadDetails()->ZenvoVia->onFailure", String.format("errMsg=[%s] ", throwable.getMessage()), throwable);
    }

    /** A content link (/Link/Content/...) opens a document; any other link opens a folder. */
    public boolean isDocUrl() {
        // The prefix test is case-sensitive, and it also accepts paths such as "/Link/ContentX".
        return uri.getPath().startsWith(UniversalLinkContentPrefix);
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        // Includes the tenant from the base class; SMLinkLogger uses this text as the context of
        // entries logged with this link.
        return "SMContentUniversalLink{" +
                "productType=" + productType +
                ", uri=" + uri +
                ", tenant='" + tenant + '\'' +
                '}';
    }

    /**
     * The callback always runs on the UI thread. The empty-field result passes a null node with a
     * null error, and callers report it as a failed open.
     */
    public void requestFolderNode(final Runnable2<FolderNode, String> callback) {
        if (callback == null) {
            throw new IllegalArgumentException(AppContext.getString(R.string.runtime_exception_callback_not_null));
        }

        final Runnable2<FolderNode, String> runnableInMainThread = new Runnable2<FolderNode, String>() {
            @Override
            public void run(final FolderNode folderNode, String error) {
                RunInUIThread.asyncRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.run(folderNode, error);
                    }
                });
            }
        };

        // Same product gate as in requestDocNode.
        if (productType != SeismicProductType.ZenvoVia && productType != SeismicProductType.NewsCenter && productType != SeismicProductType.LandingPageNewsCenter) {
            runnableInMainThread.run(null, AppContext.instance().getString(R.string.opening_universal_link_from_wrong_product, productType.toString()));
            return;
        }

        List<String> list = uri.getPathSegments();
        // The folder ID is the last path segment without its two-letter code, so "DCf42" gives
        // "f42". A segment shorter than two characters throws here, before any request, and that
        // exception reaches the caller rather than the callback.
        String id = list.get(list.size() - 1).substring(2);

        // The location lookup, the folder-info fetch and the mapping run as one chain, so a
        // failure at any step goes to handleError.
        repoZenvoVia.folderLocation(id, productType == SeismicProductType.NewsCenter ? "newscenter" : "zenvovia")
                .subscribeOn(Schedulers.io())
                .map(new Function<JsonElement, ContentLocation>() {
                    @Override
                    public ContentLocation apply(JsonElement jsonElement) throws IOException {
                        if (JsonNull.INSTANCE.equals(jsonElement)) {
                            throw new IllegalArgumentException("Content does not exist.");
                        }
                        return GSonUtils.toObject(jsonElement, ContentLocation.class);
                    }
                }).flatMap(contentLocation -> fetchFolderInfo(contentLocation)).map(UniversalLinkMapper::toLinkInfo)
                .subscribe(new Consumer<UniversalLinkInfo>() {
                    @Override
                    public void accept(UniversalLinkInfo universalLinkInfo) throws Exception {
                        String fullPath = universalLinkInfo.getFullPath();
                        String name = universalLinkInfo.getName();
                        String id = universalLinkInfo.getProfileVersionId();
                        // If any field is empty, the callback receives a null node and a null
                        // error instead of a partial FolderNode.
                        if (TextUtils.isEmpty(fullPath) || TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                            runnableInMainThread.run(null, null);
                            return;
                        }

                        FolderNode folderNode = new FolderNode();
                        folderNode.setZenvoViaFullPath(fullPath);
                        folderNode.setName(name);
                        folderNode.setId(id);

                        runnableInMainThread.run(folderNode, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable, runnableInMainThread);
                    }
                });
    }

    /**
     * Service availability is read when each location arrives, not when the link was built.
     */
    private ObservableSource fetchFolderInfo(ContentLocation contentLocation) throws Exception {
        return repoZenvoVia.getFolderInfo(contentLocation.getContentProfileVersionId(), contentLocation.getContentProfileFullPathId(), SeismicServiceMonitor.isServiceAvailable());
    }
}
