/*
 * Wraps a list of EntitySearchTypeAhead suggestions; the list is stored and returned by reference
 * and is null until set.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

import java.util.List;

public class EntitySearchSuggestions {
    private List<EntitySearchTypeAhead> Suggestions;

    public List<EntitySearchTypeAhead> getSuggestions() {
        return Suggestions;
    }

    public void setSuggestions(List<EntitySearchTypeAhead> suggestions) {
        Suggestions = suggestions;
    }
}
