/*
 * Serializable holder for one search highlight: the matched text, the property it came from, and
 * the matches.
 */
package com.zenvovia.common.domain.search;

import com.google.gson.annotations.JsonAdapter;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;

import java.io.Serializable;

public class SearchHighLights implements Serializable {
    private String MatchedText;
    /**
     * Gson deserializes this field through the JsonElementToString adapter instead of its default
     * string handling.
     */
    @JsonAdapter(JsonElementToString.class)
    private String Matches;
    private String PropertyName;

    public SearchHighLights() {

    }


    public String getMatchedText() {
        return MatchedText;
    }

    public String getMatches() {
        return Matches;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setMatchedText(String matchedText) {
        MatchedText = matchedText;
    }

    public void setMatches(String matches) {
        Matches = matches;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }
}
