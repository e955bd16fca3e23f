/*
 * Wraps workspace repository calls for one document: following, unfollowing and reading the follow
 * status. The constructor builds the repository from the user's credential, stores the tenant and
 * starts an asynchronous lookup of the item's space id. follow and unFollow read that stored id,
 * so they should run only after the lookup has delivered it. Their results and errors reach the
 * single IWorkSpaceV2ResultHandler on the main thread, while getFollowStatus returns an Observable
 * that the caller subscribes to.
 */
package com.jalvovel.docshow.apihandler;

import android.annotation.SuppressLint;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.repository.workspace2.EntityItemLocation;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityAction;
import com.jalvovel.zenvovia.repository.workspace2.entity.action.EntityContentAction;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * HandlerV2.
 */
public class WorkSpaceHandler {

    /**
     * Receives the follow, unfollow and error callbacks, and is set once in the constructor.
     */
    private IWorkSpaceV2ResultHandler resultHandler;
    private RepoWorkSpace2 repoWorkSpace2;
    /**
     * Filled asynchronously by updateSpaceId, and follow and unFollow pass whatever value it holds
     * at the moment they are called.
     */
    private String spaceId;
    private String itemId;
    private String tenant;

    /**
     * 文档的handler Hub，集中处理结果.
     *
     * @param resultHandler 结果回调处理器
     * @param userContext 当前用户的上下文.
     * @param itemId 文档的ID.
     */
    public WorkSpaceHandler(final IWorkSpaceV2ResultHandler resultHandler,
                            final UserContext userContext,
                            final String itemId) {
        this.resultHandler = resultHandler;
        this.repoWorkSpace2 = new RepoWorkSpace2(userContext.getCredential());
        this.itemId = itemId;
        this.tenant = userContext.getCredential().getTenant();
        // Runs last so that repoWorkSpace2, tenant and itemId are already set when the lookup uses
        // them.
        getSpaceId();

    }

    private void onFollowResult(final Boolean result) throws Exception {
        resultHandler.followResult(result);
    }

    private void onFollowException(final Throwable result) throws Exception {
        resultHandler.handlerException(result);
    }

    /**
     * 获取文档的所有功能.
     * @param spaceId The unique workspace id.
     * @return 文档的所有功能.
     */
    private ObservableSource<EntityContentAction> getItemActions(final String spaceId) throws Exception {
        // Returns the repository's action list for this item in the given space, and
        // getFollowStatus calls it after resolving the space id.
        return repoWorkSpace2.getItemActions(tenant, spaceId, itemId);
    }

    @SuppressLint("CheckResult")
    private void getSpaceId() {
        // Any error from the lookup is delivered to resultHandler; spaceId then stays null.
        repoWorkSpace2.getItemSpace(tenant, itemId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> updateSpaceId(location),
                        exception -> resultHandler.handlerException(exception));
    }

    private void updateSpaceId(final EntityItemLocation entityItemLocation) throws Exception {
        spaceId = entityItemLocation.getSpaceId();
    }

    private void onUnFollowResult(final Boolean result) throws Exception {
        resultHandler.unFollowResult(result);
    }

    private void onUnFollowException(final Throwable result) throws Exception {
        resultHandler.handlerException(result);
    }

    /**
     * Resolves a space id through the repository from the stored spaceId and itemId, and this
     * result is what starts getFollowStatus.
     */
    private io.reactivex.Observable<String> spaceId() {
        return repoWorkSpace2.getSpaceId(spaceId, itemId);
    }


    /**
     * follow文档.
     */
    @SuppressLint("CheckResult")
    public void follow() {
        repoWorkSpace2.follow(tenant, spaceId, itemId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFollowResult(result),
                        exception -> onFollowException(exception));

    }

    /**
     * 获取Follow的状态.
     * @return FollowStatusVo
     */
    public Observable<FollowStatusVo> getFollowStatus() {
        // Keeps only the Follow and UnFollow actions and collects them into one list. For each
        // available action the four flags are overwritten, so the last available action in the
        // list decides the result. Example: Follow unavailable and UnFollow available and enabled
        // gives available=true, enabled=true and isFollowed=true. If neither action is available,
        // all four flags stay false.
        return spaceId().flatMap(spaceId -> getItemActions(spaceId))
                .flatMapIterable(EntityContentAction::getActions)
                .filter(action -> action.getType().equals("Follow") || action.getType().equals("UnFollow"))
                .toList(2)
                .map(actions -> {
                    boolean isFollowed = false;
                    boolean enable = false;
                    boolean available = false;
                    boolean inheritFollowed = false;
                    for (EntityAction entityAction: actions) {
                        if (entityAction.isAvailable()) {
                            // follow还是unfollow的action是可见的
                            isFollowed = !entityAction.getType().equals("Follow");
                            // 是否是被继承的follow，还是直接的follow
                            inheritFollowed = entityAction.getDenyMessage().contains("inherit followed");

                            enable = entityAction.isEnabled();
                            available = true;
                        }
                    }
                    return new FollowStatusVo(enable, available, isFollowed, inheritFollowed);
                }).toObservable();


    }



    /**
     * 取消文档的follow.
     */
    @SuppressLint("CheckResult")
    public void unFollow() {
        // Mirrors follow: it uses the same stored spaceId and reports to unFollowResult or
        // handlerException on the main thread.
        repoWorkSpace2.unFollow(tenant, spaceId, itemId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onUnFollowResult(result),
                        exception -> onUnFollowException(exception));

    }
}
