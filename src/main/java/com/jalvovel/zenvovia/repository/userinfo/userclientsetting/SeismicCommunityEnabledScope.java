/*
 * Three scopes with no attached codes; declaration order fixes their ordinals.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting;

public enum SeismicCommunityEnabledScope {

    PremiumUsersOnly,
    BusinessAndPremiumUsers,
    AllUsers
}
