/*
 * Declares document storage operations: bulk inserts from a list or varargs, a full listing,
 * lookups by path, by version or by document id, an observable lookup, pattern-based listing and
 * deletion of direct sub-documents, and a blob id update.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.reactivex.Observable;

import java.util.List;

public interface DCDocumentDao {

    void insertAll(List<EntityDCDocument> documents);

    void insertAll(EntityDCDocument... documents);

    public EntityDCDocument[] getAllDocuments();

    Observable<EntityDCDocument> getDocObservable(String profileVersionId, String zenvoViaFullPath);

    EntityDCDocument getDocument(String profileVersionId, String zenvoViaFullPath);

    EntityDCDocument getDocumentByVersion(String profileVersionId, String zenvoViaFullPath);

    EntityDCDocument getDocumentByDocumentId(String profileVersionId, String documentId);

    EntityDCDocument[] getDirectSubDocuments(String profileVersionId, String pattern);

    void deleteDirectSubDocuments(String profileVersionId, String pattern);

    void updateMP4ProgressiveBlobId(String profileVersionId, String zenvoViaFullPath);

    /**
     * Runs the caller's SupportSQLiteQuery as given, so its SQL and arguments alone decide which
     * documents come back.
     */
    EntityDCDocument[] localSearch(SupportSQLiteQuery query);
}
