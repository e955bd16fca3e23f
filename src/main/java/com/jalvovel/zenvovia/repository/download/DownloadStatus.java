/*
 * Lists the states a download task moves through; new tasks start as Waiting.
 */
package com.jalvovel.zenvovia.repository.download;

public enum DownloadStatus{
	Waiting,
	Downloading,
	Downloaded,
	Fail
}
