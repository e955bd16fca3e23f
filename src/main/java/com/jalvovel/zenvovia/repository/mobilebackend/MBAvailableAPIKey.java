/*
 * Mobile backend calls; MBRepository compares a constant's name against a feature toggle's list.
 */
package com.jalvovel.zenvovia.repository.mobilebackend;

public enum MBAvailableAPIKey {
    GetUserCard,
    GetProfiles,
    GetProfile,
    GetFolderItems,
    GetRenditions,
    GetItemInfo,
    GetHtmlInformation,
    GetDiscussions,
    AddQuestion,
    AddAnswer,
    GetReviews,
    AddReviews,
    GetInstructions
}
