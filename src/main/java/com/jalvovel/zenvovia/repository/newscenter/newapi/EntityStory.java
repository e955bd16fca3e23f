/*
 * Adds nothing to ContentListBean: it is the same bean under another type name.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

public class EntityStory extends ContentListBean {
    public EntityStory(){
        super();
    }
}
