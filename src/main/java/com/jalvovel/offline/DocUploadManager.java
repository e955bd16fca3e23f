/*
 * Uploads a local file to blob storage and then creates workspace content for it, as one RxJava
 * chain. upload resolves the blob container, which is fetched through WorkSpace2Api and cached in
 * the container field. It then sends the file whole or in chunks. If the blob got an id, it posts
 * a JSON create-file request whose reply becomes a DocNode stored on the UploadingTask. The
 * storage client, API client and cached container all come from one credential and are replaced
 * together by reset; call() returns a shared instance.
 */
package com.jalvovel.offline;

import android.text.TextUtils;

import com.zenvovia.common.app.SeismicApp;
import com.google.gson.JsonObject;
import com.jalvovel.zenvovia.business.UploadingTask;
import com.jalvovel.zenvovia.business.Util.HtmlSiteUtils;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.RepoBlobStorage;
import com.jalvovel.zenvovia.repository.microservice.blobstorage.entity.EntityUpload;
import com.jalvovel.zenvovia.repository.workspace2.WorkSpace2Api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

public class DocUploadManager {

    private RepoBlobStorage storage;
    private WorkSpace2Api workSpace2Api;
    private String container;

    private static class SingletonHolder {
        private static final DocUploadManager INSTANCE = new DocUploadManager();
    }

    public DocUploadManager() {
        // Builds the clients from the credential the app's user context holds right now; reset
        // must be called to switch credentials.
        reset(SeismicApp.instance().getUserContext().getCredential());
    }

    public static DocUploadManager call() {
        return SingletonHolder.INSTANCE;
    }

    public void reset(UserCredential credential) {
        this.storage = new RepoBlobStorage(credential);
        this.workSpace2Api = new WorkSpace2Api(credential);
        // Clearing the cache makes the next upload fetch the container again under the new
        // credential.
        this.container = null;
    }

    /**
     * Uploads the file to the blob storage and creates the content for it
     * @return whether the created content has a full path
     */
    public Observable<Boolean> upload(UploadingTask uploadingTask,final String filePath, Function<DocNode, DocNode> func) {
        // Each step needs the previous one's output: the blob upload needs the container name, and
        // content creation needs the uploaded blob's id.
        return blobContainer()
                .flatMap(container -> uploadBlob(filePath,uploadingTask,container))
                .flatMap(v -> addUploadedContent(uploadingTask,filePath,func,v));
    }

    /**
     * Get Blob Container, fetched once and cached afterwards
     */
    private Observable<String> blobContainer() {
        // Empty or null means not fetched yet; calls made before the first fetch completes each
        // fetch again.
        if (TextUtils.isEmpty(this.container)) {
            return workSpace2Api.blobContainer()
                    .map(new ContainerSetter(this));
        } else {
            return Observable.just(container);
        }
    }

    public String setContainer(String containerName) {
        this.container = containerName;
        return this.container;
    }

    private ObservableSource<Boolean> addUploadedContent(UploadingTask uploadingTask,final String fullPath, Function<DocNode, DocNode> map, EntityUpload entityUpload) {
        // An empty blob id ends the chain with false and no content is created, so false from
        // upload covers both this and a missing full path.
        return !TextUtils.isEmpty(entityUpload.getId()) ? addContent(uploadingTask,fullPath, entityUpload, map)
                : Observable.just(false);
    }

    private Observable<Boolean> addContent(UploadingTask uploadingTask,final String fullPath, EntityUpload entityUpload, Function<DocNode, DocNode> func) {
        return workSpace2Api.createFile(createContentString(uploadingTask,fullPath, entityUpload.getId()))
                .map(ModelConverter::WSBaseInfoToNode)
                .map(func)
                .map(docNode -> {
                    // The node, after the caller's func has run, is stored on the task before the
                    // result is computed.
                    uploadingTask.setDocuments(docNode);
                    return !TextUtils.isEmpty(docNode.getFullPath());
                });
    }

    private String createContentString(UploadingTask uploadingTask,final String fullPath, String blobID) {
        File file = new File(fullPath);
        long fileSize = file.length();
        String fileType = uploadingTask.getFileType();

        String lowFileType = StringUtils.toLowerCase(fileType);

        // A zip, in any case, is unzipped to check for an HTML site: if it holds one it is sent as
        // HTMLARCHIVEZIP, and any other zip goes as ZIP.
        if (lowFileType.equals("zip")) {
            String htmlfolder = HtmlSiteUtils.UnZipContent(fullPath);
            boolean isMHT = HtmlSiteUtils.currentFileIsHtmlSite(htmlfolder);
            if (isMHT) {
                fileType = "HTMLARCHIVEZIP";//zip holding an HTML site
            }
        }

        JsonObject json = new JsonObject();
        // The same blob id fills both SourceBlobId and UploadBlobId, and no new version is
        // requested when the name exists.
        json.addProperty("CreateNewVersionIfNameExists", false);
        json.addProperty("Format", StringUtils.toUpperCase(fileType));
        json.addProperty("Name", createFileName(file));
        json.addProperty("ParentFolderId", uploadingTask.getParentID());
        json.addProperty("Size", fileSize);
        json.addProperty("SourceBlobId", blobID);
        json.addProperty("UploadBlobId", blobID);
        return json.toString();
    }

    /**
     * Removes the extension from the file name
     */
    private String createFileName(File file) {
        String fileName = file.getName();

        int dotPos = fileName.lastIndexOf(".");
        // Cuts at the last dot unless it ends the name: deck.pptx gives deck, a.tar.gz gives
        // a.tar, notes. stays whole, and .env gives an empty name.
        if (dotPos != -1 && dotPos < fileName.length() - 1) {
            fileName = fileName.substring(0, dotPos);
        }
        return fileName;
    }

    private ObservableSource<EntityUpload> uploadBlob(final String filePath,UploadingTask uploadingTask,final String container) {
        File file = new File(filePath);
        // files from 8 MB on are uploaded in chunks
        if (file.length() < 8388608L) {
            return storage.upload(container, filePath);
        } else {
            return storage.chunkUpload(container, filePath,
                    (uploaded, total) -> {
                        // Multiplying by 100 then dividing by 100 leaves a fraction from 0 to 1: 2
                        // MB of 8 MB gives 0.25.
                        double percent = uploaded * 100.0 / total / 100;
                        uploadingTask.setProgress(percent);
                    });
        }
    }
}
