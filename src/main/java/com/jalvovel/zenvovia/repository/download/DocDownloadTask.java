/*
 * Holds the state of one document download: the URIs to fetch, their local files, progress,
 * status, the document id and any error.
 */
package com.jalvovel.zenvovia.repository.download;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class DocDownloadTask {
	
	private ArrayList<Uri> downloadUris;
	private ArrayList<File> downloadFiles;
	private float totalProcess;

	private DownloadStatus downloadStatus;
	private String documentId;
	private Throwable error;
	
	/**
	 * Each task starts as Waiting with empty lists.
	 */
	public DocDownloadTask(){
		downloadUris = new ArrayList<Uri>();
		downloadFiles = new ArrayList<File>();
		downloadStatus = DownloadStatus.Waiting;
	}
}
