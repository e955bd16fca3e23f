/*
 * Plain data holder for one form element; elements nest through childElements, so a whole form is
 * a tree of these, and no value is checked when set.
 */
package com.jalvovel.zenvovia.business.datamodel;

import java.util.ArrayList;

/**
 * An element of a LiveDoc form, with its nested child elements.
 */
public class FormElements {
    private String id;
    private String name;
    private int type;
    /**
     * The setter stores the given list as is; it stays null until set.
     */
    private ArrayList<FormElements> childElements;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<FormElements> getChildElements() {
        return childElements;
    }

    public void setChildElements(ArrayList<FormElements> childElements) {
        this.childElements = childElements;
    }
}
