package com.jalvovel.zenvovia.repository.landingpage.entity.separatelink;

import java.io.Serializable;

/**
 * A container a link was sent in, such as a live send or an e-mail blast.
 */
public class EntityContainer implements Serializable {

    /**
     * There is no serialVersionUID, so the default one changes whenever the fields change.
     */
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
