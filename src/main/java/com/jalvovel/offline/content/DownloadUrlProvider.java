/*
 * Resolves the URL used to download a document. A watermark composer is tried first, and the URL
 * from the document's repository is used when the composer does not apply. The watermark decision
 * is made inside the stream at subscription time. The repository URL depends on whether the
 * document is a library GSuite file, and on whether the primary or the preview blob was asked for.
 */
package com.jalvovel.offline.content;

import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.RepoDownload;
import com.jalvovel.offline.content.compose.DownloadCompose;
import com.jalvovel.offline.content.compose.WatermarkCompose;

import io.reactivex.Observable;

public class DownloadUrlProvider {

    private DownloadUrlProvider(){}

    /**
     * Builds the repository URL request for when no watermark applies. The result depends only on
     * the document info and the primary or preview choice.
     */
    private static Observable<String> defaultDownloadUrl(UserCredential user,
                                                         DownloadDocInfo downloadDocInfo,
                                                         boolean isPrimaryOriginalType){
        boolean isFromLibrary = downloadDocInfo.isFromLibrary();
        DocumentType docType = downloadDocInfo.getDocumentType();
        if (isFromLibrary && docType.isGsuite()) {
            // GSuite documents from the library use their own download URL
            return new RepoDownload(user).gSuiteDownloadUrl(downloadDocInfo.getRepositoryId(),
                                                            downloadDocInfo.getFullPath(),
                                                            downloadDocInfo.getDocumentId());
        } else {
            // Every case other than a library GSuite file goes here, passing the library flag,
            // whether the type has a PDF version, the ids and the chosen blob.
            return new RepoDownload(user).downloadUrl(downloadDocInfo.isFromLibrary(),
                                                      downloadDocInfo.getDocumentType().hasPDFVersion(),
                                                      downloadDocInfo.getDocumentId(),
                                                      downloadDocInfo.getVersionId(),
                                                      selectBlobId(downloadDocInfo, isPrimaryOriginalType));
        }
    }

    /**
     * The chain holds exactly one composer. canApply runs inside filter, so it blocks the
     * subscribing thread. take(1) keeps only the first composer that applies. switchIfEmpty emits
     * the repository URL only when no composer applied. The fallback Observable is assembled on
     * every call, because Java evaluates the argument eagerly, but it emits only in that empty
     * case.
     */
    public static Observable<String> getDownloadUrl(UserCredential user,
                                                    DownloadDocInfo downloadDocInfo,
                                                    boolean isPrimaryOriginalType){
        return Observable.fromArray(new WatermarkCompose(user, downloadDocInfo))
                .filter(DownloadCompose::canApply)
                .take(1)
                .flatMap(DownloadCompose::getDownloadUrl)
                .switchIfEmpty(defaultDownloadUrl(user, downloadDocInfo, isPrimaryOriginalType));
    }

    /**
     * For example, true gives the primary blob id and false gives the preview blob id.
     */
    private static String selectBlobId(DownloadDocInfo downloadDocInfo, boolean isPrimaryOriginalType) {
        return isPrimaryOriginalType ? downloadDocInfo.getPrimaryBlobId() : downloadDocInfo.getPreviewBlobID();
    }
}
