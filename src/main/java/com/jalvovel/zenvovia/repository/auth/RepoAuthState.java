/*
 * Saves, reads and deletes authentication records through the IAuthStateDao from AuthDBManager,
 * wrapping each operation in an RxJava Completable or Maybe that does nothing until it is
 * subscribed. Every body locks RepoAuthState.class, so database work from all instances runs one
 * operation at a time, and a save's delete and insert cannot interleave with another operation
 * here. Auth types fall into an old group and a new group, and a save removes only the records of
 * its own group for that tenant and user.
 */
package com.jalvovel.zenvovia.repository.auth;

import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.roomdb.AuthDBManager;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Action;

public class RepoAuthState extends BaseRepository {
    /**
     * getAuthData(..., AuthVersion) maps NewAuth to AUTH_TYPES_V2 and any other value, null
     * included, to AUTH_TYPES_V1.
     */
    public enum AuthVersion { OldAuth, NewAuth }
    private static final int[] AUTH_TYPES_V1 = new int[]{ EntityAuthData.AUTH_TYPE_OLD_PASSWORD, EntityAuthData.AUTH_TYPE_OLD_SSO_WBEVIEW, EntityAuthData.AUTH_TYPE_OLD_SSO_BROWSER };
    private static final int[] AUTH_TYPES_V2 = new int[]{ EntityAuthData.AUTH_TYPE_NEW_AUTH, EntityAuthData.AUTH_TYPE_CENTRAL_LOGIN };

    /**
     * For example, AUTH_TYPE_CENTRAL_LOGIN returns the V2 group. An unrecognised type returns an
     * empty array, so the delete in saveAuthRecord matches nothing and the new record is added
     * next to the existing ones.
     */
    private static int[] authTypesOfSameVersion(int authType) {
        if ( authType == EntityAuthData.AUTH_TYPE_NEW_AUTH || authType == EntityAuthData.AUTH_TYPE_CENTRAL_LOGIN ) {
            return AUTH_TYPES_V2;
        } else if ( authType == EntityAuthData.AUTH_TYPE_OLD_PASSWORD || authType == EntityAuthData.AUTH_TYPE_OLD_SSO_WBEVIEW || authType == EntityAuthData.AUTH_TYPE_OLD_SSO_BROWSER ) {
            return AUTH_TYPES_V1;
        } else {
            return new int[]{};
        }
    }

    public Completable saveAuthRecord(final EntityAuthData entityAuthData) {

        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                synchronized (RepoAuthState.class) {

                    // The delete and the insert run as two separate DAO transactions, and the
                    // class lock keeps the other methods here from seeing the gap between them.
                    // Errors thrown here reach subscribers through fromAction.
                    IAuthStateDao authStateDao = AuthDBManager.getAuthDB().authStateDao();
                    // before inserting, delete the records of the same tenant, userId and auth version
                    authStateDao.deleteAll(entityAuthData.getTenant(), entityAuthData.getUserId(), authTypesOfSameVersion(entityAuthData.getAuthType()));
                    authStateDao.insertAll(entityAuthData);
                }
            }
        });
    }

    public Maybe<EntityAuthData> getAuthData(final String tenant, final String userId, final AuthVersion authVersion) {

        return Maybe.create(new MaybeOnSubscribe<EntityAuthData>() {
            @Override
            public void subscribe(MaybeEmitter<EntityAuthData> e) throws Exception {
                synchronized (RepoAuthState.class) {

                    try {
                        int[] authTypes = authVersion == AuthVersion.NewAuth ? AUTH_TYPES_V2 : AUTH_TYPES_V1;
                        EntityAuthData entity = AuthDBManager.getAuthDB().authStateDao()
                                .getAuthData(tenant, userId, authTypes);
                        // When no record is stored, the Maybe completes empty instead of
                        // signalling an error.
                        if (entity != null) {
                            e.onSuccess(entity);
                        } else {
                            e.onComplete();
                        }
                    } catch (Throwable t) {
                        // Database exceptions go to the subscriber instead of being thrown from
                        // subscribe.
                        e.onError(t);
                    }
                }
            }
        });
    }

    /**
     * Like the version lookup above, but it matches one exact auth type instead of a group.
     */
    public Maybe<EntityAuthData> getAuthData(final String tenant, final String userId, final int authType) {

            return Maybe.create(new MaybeOnSubscribe<EntityAuthData>() {
                @Override
                public void subscribe(MaybeEmitter<EntityAuthData> e) throws Exception {
                    synchronized (RepoAuthState.class) {
                        try {
                            EntityAuthData entity = AuthDBManager.getAuthDB().authStateDao()
                                    .getAuthData(tenant, userId, authType);
                            if (entity != null) {
                                e.onSuccess(entity);
                            } else {
                                e.onComplete();
                            }

                        } catch (Throwable t) {
                            e.onError(t);
                        }
                    }
                }

            });

    }

    /**
     * Removes this user's records across every tenant and auth type.
     */
    public Completable deleteAuthRecord(final String userId) {

            return Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    synchronized (RepoAuthState.class) {
                        AuthDBManager.getAuthDB().authStateDao().deleteAll(userId);
                    }
                }
            });
    }

    /**
     * Empties the whole table, whatever the tenant, user or type.
     */
    public Completable deleteAllAuthRecords(){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                synchronized (RepoAuthState.class) {
                    AuthDBManager.getAuthDB().authStateDao().deleteAll();
                }
            }
        });
    }
}
