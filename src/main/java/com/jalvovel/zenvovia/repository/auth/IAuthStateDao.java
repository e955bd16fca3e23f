package com.jalvovel.zenvovia.repository.auth;

/**
 * Data access for stored auth records; lookups return a single record per query.
 */
public interface IAuthStateDao {

    /**
     * insert all entries in the array
     *
     * @param entityAuthDatas  auth record array vars
     */
    void insertAll(EntityAuthData... entityAuthDatas);

    EntityAuthData getAuthData(final String userId);

    /**
     * get authData by tenant, user id and auth type
     *
     * @param tenant   -
     * @param userId   -
     * @return EntityAuthData
     */
    EntityAuthData getAuthData(final String tenant, final String userId, final int authenticationType);

    /**
     * get authData by tenant, user id and auth types
     *
     * @param tenant  -
     * @param userId  -
     * @param authenticationTypes -
     * @return EntityAuthData
     */
    EntityAuthData getAuthData(final String tenant, final String userId, final int[] authenticationTypes);

    /**
     * delete all rows
     *
     * @return - count of deleted rows
     */
    int deleteAll();

    /**
     * delete rows of user
     *
     * @param userId - userId
     * @return - count of deleted rows
     */
    int deleteAll(String userId);

    /**
     * delete rows by user, tenant and auth types
     *
     * @param authTypes - array of auth type
     * @return - count of rows
     */
    int deleteAll(String tenant, String userId, int[] authTypes);
}
