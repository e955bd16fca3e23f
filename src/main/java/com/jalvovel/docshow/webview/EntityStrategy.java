package com.jalvovel.docshow.webview;

import java.io.Serializable;

/**
 * The document a path strategy works for: its name, version and file extension (with the dot,
 * for example ".pdf").
 */
public class EntityStrategy implements Serializable {

    /**
     * Serializable, with final fields: it can travel in a Bundle or Intent extra and stays as
     * built.
     */
    private final String name;
    private final String versionId;
    private final String extension;

    public EntityStrategy(String name, String versionId, String extension) {
        this.name = name;
        this.versionId = versionId;
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public String getName() {
        return name;
    }

    public String getVersionId() {
        return versionId;
    }
}
