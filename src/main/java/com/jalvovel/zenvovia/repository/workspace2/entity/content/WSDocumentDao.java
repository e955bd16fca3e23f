/*
 * Declares saving a WSDocument and fetching one by its Id.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

public interface WSDocumentDao {

    public void insertWSDocument(WSDocument document);

    public WSDocument getDocumentById(String Id);

}
