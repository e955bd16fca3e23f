/*
 * Holds one rendition's descriptive strings plus its content as a Gson JsonElement, and customises
 * Java serialization so that the content survives. The seven strings go through default
 * serialization as listed in serialPersistentFields, and the content follows as its JSON text.
 * readObject reads them back in that same order and reparses the text.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.OptionalDataException;
import java.io.Serializable;

public class DocumentRendition implements Serializable {
    /**
     * Names exactly the fields that the default mechanism writes and reads. content is absent, so
     * writeObject must add it by hand, and renaming a listed field changes the serialized form.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
        new ObjectStreamField("containerName", String.class),
        new ObjectStreamField("contentBlobId", String.class),
        new ObjectStreamField("createdTime", String.class),
        new ObjectStreamField("format", String.class),
        new ObjectStreamField("lastUpdated", String.class),
        new ObjectStreamField("metadata", String.class),
        new ObjectStreamField("status", String.class)
    };

    private String containerName;
    private JsonElement content;
    private String contentBlobId;
    private String createdTime;
    private String format;
    private String lastUpdated;
    private String metadata;
    private String status;

    public String getContainerName() {
        return containerName;
    }

    public JsonElement getContent() {
        return content;
    }

    public String getContentBlobId() {
        return contentBlobId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getFormat() {
        return format;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getStatus() {
        return status;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public void setContentBlobId(String contentBlobId) {
        this.contentBlobId = contentBlobId;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Writes the listed fields, then one extra object: the JSON text of content, or null when
     * content is null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(content == null ? null : content.toString());
    }

    /**
     * Mirrors writeObject. A stream that ends right after the default fields raises
     * OptionalDataException with eof set, which is taken as no content; any other
     * OptionalDataException is rethrown.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json;
        try {
            json = (String) in.readObject();
        } catch (OptionalDataException e) {
            if (!e.eof) {
                throw e;
            }
            json = null;
        }
        // Null or absent text leaves content null. Any other string is parsed back into a
        // JsonElement, and text that is not valid JSON makes the parser throw.
        content = json == null ? null : new JsonParser().parse(json);
    }
}
