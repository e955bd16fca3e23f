package com.jalvovel.zenvovia.repository.workspace2.entity.contextual;

import java.io.Serializable;

/**
 * One contextual type of a system type, by its type key and display name.
 */
public class ContextualType implements Serializable {

    /**
     * ContextType is the key. ContextName is only display text.
     */
    private String ContextType;
    private String ContextName;

    public String getContextType() {
        return ContextType;
    }

    public String getContextName() {
        return ContextName;
    }
}
