/*
 * Holds one language and country code pair, plus a display label that is set after construction.
 * equals compares only the two codes, so the label never affects equality. An empty code in either
 * part marks the follow-system choice.
 */
package com.zenvovia.common.multilang;

import com.jalvovel.zenvovia.foundation.util.StringUtils;

/**
 * A language and country selection.
 * isFollowSystem() is true when language or country is empty.
 */
public final class LanguageOption {

    /**
     * A pair with either part empty counts as follow-system, e.g. ("en", "").
     */
    private final static String UNDEFINE = "";

    private String language;

    private String country;

    private String displayName;

    public LanguageOption(String languageCode , String countryCode){
        language = languageCode;
        country = countryCode;
    }

    /**
     * Returns the empty language and country pair, so isFollowSystem() is true for it.
     */
    static LanguageOption newFollowSystemOption() {
        return new LanguageOption(UNDEFINE, UNDEFINE);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof LanguageOption){
            LanguageOption option = (LanguageOption)obj;

            if(StringUtils.equals(language, option.language) && StringUtils.equals(country , option.country)){
                return true;
            }
        }

        return false;
    }

    public String getCountry(){
        return country;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLanguage(){
        return language;
    }

    public boolean isFollowSystem(){
        // A null part does not match the empty marker, so ("en", null) is not follow-system.
        return UNDEFINE.equals(language) || UNDEFINE.equals(country);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
