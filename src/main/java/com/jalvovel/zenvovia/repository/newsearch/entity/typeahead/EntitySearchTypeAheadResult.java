/*
 * Result object for a typeahead query, extending BaseRepoEntity with a list of suggestions and a
 * list of categories.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchCategory;

import java.util.ArrayList;
import java.util.List;

public class EntitySearchTypeAheadResult extends BaseRepoEntity {
    private ArrayList<EntitySearchCategory> Categories;
    private ArrayList<EntitySearchTypeAhead> Suggestions;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this result; a null list throws NullPointerException.
     */
    public EntitySearchTypeAheadResult(List<EntitySearchTypeAhead> list){
        Suggestions = new ArrayList<>(list);
    }

    public ArrayList<EntitySearchCategory> getCategories() {
        return Categories;
    }

    public ArrayList<EntitySearchTypeAhead> getSuggestions() {
        return Suggestions;
    }

    /**
     * Categories stays null until this is called, since the constructor sets only Suggestions.
     */
    public void setCategories(ArrayList<EntitySearchCategory> categories) {
        Categories = categories;
    }

    /**
     * Unlike the constructor, this stores the given list without copying it.
     */
    public void setSuggestions(ArrayList<EntitySearchTypeAhead> suggestions) {
        Suggestions = suggestions;
    }

}
