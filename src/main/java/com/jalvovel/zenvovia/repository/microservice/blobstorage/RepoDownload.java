/*
 * Resolves download URLs for documents by combining BlobDownloadApi with the workspace rendition
 * API. downloadUrl first works out which blob to fetch and whether it sits in a personal location,
 * then asks the server for that blob's URL. Collaboration documents use their own id as a
 * non-personal blob, while other files look up renditions and content details first. A separate
 * method reads the URL out of a file's rendition listing.
 */
package com.jalvovel.zenvovia.repository.microservice.blobstorage;

import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.EntityDocRendition;
import com.jalvovel.zenvovia.repository.workspace2.entity.rendition.EntityWSRendition;
import com.jalvovel.zenvovia.repository.workspace2.entity.rendition.WSRendition;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RepoDownload{

    private BlobDownloadApi mDownloadApi;
    private WSBlobDownloadApi wsBlobDownloadApi;

    public RepoDownload(UserCredential credential) {
        mDownloadApi = new BlobDownloadApi(credential);
        wsBlobDownloadApi = new WSBlobDownloadApi(credential);
    }

    /**
     * Blob id and personal flag carried from the parameter step to the URL request.
     */
    static class DownloadParameter {
        String blobId;
        boolean isPersonal;

        DownloadParameter(String blobId, boolean isPersonal) {
            this.blobId = blobId;
            this.isPersonal = isPersonal;
        }
    }

    private ObservableSource<DownloadParameter> getDownloadParams(String docId, boolean isPdf, String profileVersionId, String fileId,Boolean isZenvoVia) throws
            Exception {
       // The Boolean is unboxed; downloadUrl supplies it from Observable.just of a primitive, so
       // it is never null there.
       return isZenvoVia?getDCDownloadParams(docId):getWSDownloadParams(isPdf,  profileVersionId, fileId, docId);
    }

    private ObservableSource<String> fetchDownloadUrl(DownloadParameter params)  throws Exception {
        return mDownloadApi.downloadUrl(params.blobId, params.isPersonal);
    }

    private ObservableSource<DownloadParameter> buildWSDownloadParams(boolean isPdf, String docId,String fileId,
                                     EntityWSRendition entityWSRendition){
        // For PDFs the blob id is the available PDF rendition's id, or an empty string if none
        // matches; otherwise docId is used as is.
        String blobId= isPdf?getWSPdfBlobId(entityWSRendition):docId;
        // The personal flag comes from a blocking details lookup on the id passed in as fileId.
        boolean isPersonal= isPersonal(fileId);
        return Observable.just(new DownloadParameter(blobId,isPersonal));
    }

    private Observable<DownloadParameter> getDCDownloadParams(String docId){
      return Observable.just(new DownloadParameter(docId, false));
    }
  private Observable<DownloadParameter> getWSDownloadParams(boolean isPdf,  String profileVersionId,
                                                            String fileId,String docId){
        return wsBlobDownloadApi.getWSRendition(profileVersionId, fileId)
                .flatMap(entityWSRendition -> buildWSDownloadParams(isPdf,docId,profileVersionId
                        , entityWSRendition));
  }

    private String getWSPdfBlobId(EntityWSRendition entityWSRendition){
        String blobId="";
        for (WSRendition renditionData:entityWSRendition.getRenditionData()) {
          // First rendition whose format is PDF and status is Available wins, both compared
          // case-insensitively; its blob id is the "Full" entry of the content object.
          if(renditionData.getRenditionFormat().equalsIgnoreCase("PDF")
                    &&renditionData.getStatus().equalsIgnoreCase("Available")){
              blobId= renditionData.getContent().getAsJsonObject().get("Full").getAsString();
              break;
          }
        }
        return blobId;
    }

    /**
     * Blocks until the document details are loaded.
     *
     * @return whether the first format info lies in a personal blob location (type 2 or 3)
     */
    private boolean isPersonal(String docId) {
        // An empty format list makes get(0) throw, and any request error throws out of
        // blockingFirst; in downloadUrl both become the empty-string result.
        int type = mDownloadApi.CollaborationContentDetailInfoByIdV2(docId)
                .blockingFirst().getFormatInfoList().get(0).getBlobLocationType();
        return type == 2 || type == 3;
    }

    /**
     * Resolves the download url of a document; emits an empty string on failure.
     *
     * @param docId file id, also used as blob id
     */
    public Observable<String> downloadUrl(boolean isCollaboration, boolean isPdf, String profileVersionId,
                                          String fileId, String docId) {

        // Order: choose the blob and personal flag, then request its URL; a failure at either step
        // ends in the fallback below.
        return Observable.just(isCollaboration)
                .flatMap(   it -> getDownloadParams(docId, isPdf,  profileVersionId,
                         fileId, it))
                .flatMap(it -> fetchDownloadUrl(it))
                .onErrorReturnItem("");
    }

   public Observable<String> gSuiteDownloadUrl(String profileVersionId, String zenvoViaFullPath,String docId){
        return mDownloadApi.renditions(profileVersionId,zenvoViaFullPath,docId)
                .map(it->{
                    EntityDocRendition entityDocRendition=GSonUtils.toObject(it,EntityDocRendition.class);
                    return entityDocRendition.getUrl();
                });
    }

}
