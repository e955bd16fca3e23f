/*
 * Decides whether a document must be downloaded with a watermark and, if so, supplies the
 * watermarked URL. canApply requires four things in turn: the content is not from the news center,
 * the type supports watermarks, the feature flag is on, and the backend says this document version
 * needs one. Any error along this chain counts as not applicable. getDownloadUrl picks the
 * workspace repository or the general repository by product type. The credential and document info
 * are fixed at construction and shared by both methods.
 */
package com.jalvovel.offline.content.compose;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.mobilebackend.MBCommonApi;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class WatermarkCompose implements DownloadCompose {

    private final UserCredential userCredential;
    private final DownloadDocInfo docInfo;

    public WatermarkCompose(UserCredential userCredential,
                             DownloadDocInfo docInfo) {
        this.userCredential = userCredential;
        this.docInfo = docInfo;
    }

    /**
     * Asks the backend only when the feature flag value is true, and otherwise short-circuits to
     * false. It declares Exception so it can serve as an RxJava 2 Function in flatMap.
     */
    private ObservableSource<Boolean> watermarkIfRequired(Boolean documentWatermarkConfig) throws Exception {
        return documentWatermarkConfig
               ? watermarkRequired(userCredential, docInfo)
               : Observable.just(Boolean.FALSE);
    }

    /**
     * Only types with a PDF version and the two LIVEDOC types count as supported.
     */
    private Observable<Boolean> supportWatermarkFormat(DocumentType docType) {
        return Observable.just(docType.hasPDFVersion() ||
                               DocumentType.LIVEDOC_DOC == docType ||
                               DocumentType.LIVEDOC_PPT == docType);
    }

    /**
     * The backend answer is a string parsed with Boolean.parseBoolean, so only "true" in any case
     * gives true. For example, "yes" or an empty body both give false.
     */
    private Observable<Boolean> watermarkRequired(UserCredential userCredential, DownloadDocInfo docInfo) {
        return new MBCommonApi(userCredential)
                .watermarkRequired(docInfo.getProductType().name(),
                                   docInfo.getDocumentId(),
                                   docInfo.getVersionId())
                .map(Boolean::parseBoolean);
    }

    @Override
    public boolean canApply() {
        // Each step emits a single value that feeds the next. blockingSingle(false) returns false
        // if the chain ends empty. It waits for the backend call to finish, so this must not run
        // on a thread that cannot block.
        return Observable.zip(
                /* is the content not from the news center? */
                Observable.just(!docInfo.getProductType().isFromNewsCenter()),
                /* does document type support watermark? */
                supportWatermarkFormat(docInfo.getDocumentType()),
                /* both flags above must be true */
                (isContentFromMCC, supportWatermarkFormat) -> isContentFromMCC && supportWatermarkFormat)
                /* is watermark feature enabled? */
                .flatMap(applicableCondition -> applicableCondition
                            ? FeatureFlagManager.get().enableContentWatermark()
                            : Observable.just(Boolean.FALSE))
                /* is watermark enabled for this document? */
                .flatMap(this::watermarkIfRequired)
                .onErrorReturnItem(Boolean.FALSE)//Ignore exception
                .blockingSingle(Boolean.FALSE);
    }

    @Override
    public Observable<String> getDownloadUrl() {

        // Workspace documents need only the id, version and name. The other branch also passes the
        // repository id and the full path.
        if (docInfo.getProductType().isFromWorkSpace()) {
            return new RepoWorkSpace2(userCredential).watermarkDownloadUrl(
                    docInfo.getDocumentId(),
                    docInfo.getVersionId(),
                    docInfo.getName()
            );
        } else {
            return new RepoZenvoVia(userCredential).getWatermarkDownloadUrl(
                    docInfo.getRepositoryId(),
                    docInfo.getFullPath(),
                    docInfo.getDocumentId(),
                    docInfo.getVersionId(),
                    docInfo.getName()
            );
        }
    }
}
