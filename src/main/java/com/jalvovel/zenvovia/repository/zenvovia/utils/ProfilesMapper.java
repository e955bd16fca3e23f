/*
 * Builds a DCProfile from either of two backend profile shapes, the mobile API EntityProfile or
 * the v1 Profile. Both overloads pass eleven constructor arguments in the same order: identity
 * fields, the predicted and published flags, the last modify time, two landing-page flags and two
 * highlight colors. They differ only in where the landing-page flags and the colors are read from,
 * and in which of those lookups are null-checked.
 */
package com.jalvovel.zenvovia.repository.zenvovia.utils;

import com.jalvovel.zenvovia.repository.zenvovia.entity.DCProfile;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.Profile;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.ProfileCustomizedSettings;
import com.jalvovel.zenvovia.repository.zenvovia.entity.v1.ProfileSettings;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfile;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfileBrandingOptions;
import com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity.EntityProfileSettings;

public final class ProfilesMapper
{
    private ProfilesMapper()
    {
    }

    /**
     * Converts from mobile api entity class to DCProfile
     */
    public static DCProfile toProfile(EntityProfile mobileApiProfileEntity)
    {
        // Settings must be non-null, and so must its landing page, which is read below without a
        // check.
        EntityProfileSettings profileSettings = mobileApiProfileEntity.getSettings();
        EntityProfileBrandingOptions brandingOptions = profileSettings.getBrandingOptions();
        // Both colors stay null when the profile has no branding options.
        String color1Hex = null;
        String color2Hex = null;
        if( brandingOptions != null ) {
            color1Hex =  brandingOptions.getPrimaryHighlightColor();
            color2Hex =  brandingOptions.getSecondaryHighlightColor();
        }        
        // The two landing-page arguments come from settings: first the legacy landing page flag,
        // then whether the landing page is enabled.
        return new DCProfile( 
            mobileApiProfileEntity.getId(),
            mobileApiProfileEntity.getProfileId(),
            mobileApiProfileEntity.getProfileName(),
            mobileApiProfileEntity.getTeamSiteId(), 
            mobileApiProfileEntity.isPredicted(),
            mobileApiProfileEntity.isPublished(), 
            mobileApiProfileEntity.getLastModifyTime(),
            profileSettings.isUseLegacyLandingPage(),
            profileSettings.getLandingPage().isEnableLandingPage(),
            color1Hex, color2Hex
            );
    }

    
    public static DCProfile toProfile( Profile mobileApiProfileEntity) 
    {
        // Here settings may be null, which leaves both colors null; once settings exist, its
        // customized settings must be non-null.
        ProfileSettings settings = mobileApiProfileEntity.getSettings();
        String color1Hex = null;
        String color2Hex = null;
        if( settings != null ) {
            ProfileCustomizedSettings customizedSettings = settings.getCustomizedSettings();
            color1Hex =    customizedSettings.getPrimiryHighLightColor();
            color2Hex =  customizedSettings.getSecondryHighLightColor();
        }
        // In this shape both landing-page flags are read from the profile itself, not from its
        // settings.
        return new DCProfile( 
            mobileApiProfileEntity.getId(),
            mobileApiProfileEntity.getProfileId(),
            mobileApiProfileEntity.getProfileName(),
            mobileApiProfileEntity.getTeamSiteId(), 
            mobileApiProfileEntity.getIsPredict(),
            mobileApiProfileEntity.getIsPublished(), 
            mobileApiProfileEntity.getLastModifyTime(),
            mobileApiProfileEntity.getEnableLandingPage(), 
            mobileApiProfileEntity.getEnableNewLandingPage(),
            color1Hex, color2Hex
            );
    } 
}
