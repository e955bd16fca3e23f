/*
 * Holds one upload's metadata and progress, built through the nested Builder, which supplies the
 * context used for broadcasts. Each progress change in setProgress is normalised and sent as a
 * local broadcast carrying the task UUID and progress. A performance log action brackets the
 * upload: it starts at the first non-null progress and ends at completion. Null progress means
 * waiting, the completion sentinel means done, and any other value means uploading.
 */
package com.jalvovel.zenvovia.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvovel.zenvovia.business.logtrack.LogParams;
import com.jalvovel.zenvovia.business.logtrack.Logger;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.BaseUpAndDownBean;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.UUID;

public class UploadingTask extends BaseUpAndDownBean {

    public final static String BROADCAST_UPLOADING_TASK_STARTED = "com.jalvovel.zenvovia.broadcast.uploading_task_started";
    public final static String BROADCAST_UPLOADING_TASK_CHANGED = "com.jalvovel.zenvovia.broadcast.uploading_task_changed";
    public final static String BROADCAST_UPLOADING_TASK_FINISHED = "com.jalvovel.zenvovia.broadcast.uploading_task_finished";
    public final static String EXTRA_KEY_UUID = "uuid";
    public final static String EXTRA_KEY_PROGRESS = "progress";
	
	/**
	 * The start and completion sentinels lie outside the 0..1 range, so setProgress leaves them
	 * unclamped; getProgress reports them as 0.0 and 1.0.
	 */
	public final static Double PROGRESS_START = -8.988465674311579E307;
	public final static Double PROGRESS_BEFORE_SEND_BITS = 0.01;
	public final static Double PROGRESS_BEFORE_ADD_TO_CONTENT = 0.95;
	public final static Double PROGRESS_COMPLETED = 8.988465674311579E307;
	
	/**
	 * Random by default, and the Builder can replace it; this UUID keys the task in UploadingTasks
	 * and goes into every broadcast.
	 */
	private UUID _uuid = UUID.randomUUID();
	private long _millisecondsCreateTime;
	private String _fileType;
	private String _name;
	private Uri _srcUri;
	private String _parentID;
	private DocNode _DocNode;
	private Double _progress;
    // use context to send broadcast
    private Context _processApplicationContext;
    private String trackId;


	public UUID getID(){return _uuid;}
	public String getFileType(){return _fileType;}
	public void setFileType(String fileType){
		_fileType = fileType;
	}
	public Uri getSrcUri(){return _srcUri;}
	public String getParentID(){return _parentID;}
	
	public DocNode getDocuments(){return _DocNode;}
	public void setDocuments(DocNode DocNode){
		this._DocNode = DocNode;
	}
	
	public long getCreateTime(){return _millisecondsCreateTime;}
	public String getName(){return _name;}
	public void setName(String name){
		_name = name;
	}
	/**
	 * Maps the sentinels to their boundary values, so listeners see 0.0 for PROGRESS_START and 1.0
	 * for PROGRESS_COMPLETED.
	 */
	public Double getProgress(){
	    if(_progress == null)
	    	return null;
	    if(_progress == PROGRESS_START)
	    	return 0.0;
	    if(_progress == PROGRESS_COMPLETED)
	    	return 1.0;
	    return _progress;
	}
	public void setProgress(Double progress){
		// Unchanged progress (both null, or equal values) returns early, so no broadcast or log
		// event is repeated.
		if(progress == null && _progress == null
		|| progress != null && progress.equals(_progress))
			return;
		if(progress != null) {
			// Clamps ordinary values into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0. These
			// checks compare with != against the constants, so callers pass PROGRESS_START or
			// PROGRESS_COMPLETED themselves to keep a sentinel.
			if(progress > 1.0 && progress != PROGRESS_COMPLETED)
				progress = 1.0;
			else if(progress < 0 && progress != PROGRESS_START)
				progress = 0.0;
		}
		Double oldProgress = _progress;
		_progress = progress;
        // Leaving the waiting state sends STARTED before CHANGED and opens the log action whose
        // trackId is used to close it at completion.
        if (oldProgress == null && progress != null) {
            sendBroadcast(BROADCAST_UPLOADING_TASK_STARTED);
            trackId = Logger.instance().onActionStart("performance",
                    "Upload document", LogType.UserAction,
                    null, null);
        }
        sendBroadcast(BROADCAST_UPLOADING_TASK_CHANGED);
        // FINISHED fires once, on the transition into completion and after CHANGED; document
        // details are added to the log only when a DocNode was set.
        if (oldProgress != PROGRESS_COMPLETED && _progress == PROGRESS_COMPLETED) {
            sendBroadcast(BROADCAST_UPLOADING_TASK_FINISHED);
            HashMap<String, Object> custom = null;
			if(getDocuments() != null){
				custom = new HashMap<>();
				LogParams.addDocumentDetailParam(this.getDocuments(), custom);
			}
            Logger.instance().onActionEnd(trackId, custom, null);
        }
	}
	public boolean isWaiting(){
		return _progress == null;
	}
	public boolean isUploading(){
		return !isWaiting() && !isCompleted();
	}
	public boolean isCompleted(){
		return _progress == PROGRESS_COMPLETED;
	}

    /**
     * Uses the context given to the Builder; the extras carry the UUID and the progress already
     * mapped by getProgress.
     */
    private void sendBroadcast(String action) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_processApplicationContext);
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_KEY_UUID, getID());
        intent.putExtra(EXTRA_KEY_PROGRESS, getProgress());
        localBroadcastManager.sendBroadcast(intent);
    }

    public static class Builder {
        private UploadingTask _target;

        public Builder(Context context) {
            _target = new UploadingTask();
            _target._processApplicationContext = context;
        }

        public Builder uuid(UUID uuid){
			_target._uuid = uuid;
			return this;
		}
		public Builder fileType(String fileType){
			_target._fileType = fileType;
			return this;
		}
		public Builder srcUri(Uri srcUri){
			_target._srcUri = srcUri;
			return this;
		}
        public Builder parentID(String parentID){
  			_target._parentID = parentID;
  			return this;
  		}

		public Builder createTime(long createTime){
			_target._millisecondsCreateTime = createTime;
			return this;
		}
		public Builder name(String name){
			_target._name = name;
			return this;
		}

		/**
		 * Clearing _target makes the builder single-use: a second build returns null, and later
		 * setter calls throw NullPointerException.
		 */
		public UploadingTask build(){
			UploadingTask returnVal = _target;
			_target = null;
			return returnVal;
		}

	}
	
}
