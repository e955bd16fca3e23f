/*
 * Binds one row layout for a mixed list holding download records, uploading tasks and uploaded
 * records, and picks the binding path by each record's runtime type. For downloads, it keeps a map
 * from document version id to a weak reference to the progress bar bound to that version, so
 * `updateDownloadProgress` can move a visible bar without a rebind. Upload progress is held as one
 * (docId, progress) pair, which is applied only when a matching row is bound. Row clicks are
 * forwarded by adapter position to listeners installed through the setters.
 */
package com.jalvovel.zenvovia.domain.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener;
import com.zenvovia.common.view.adapter.RecyclerViewItemViewClickListener;
import com.google.gson.Gson;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.adapter.RecyclerViewItemLongClickListener;
import com.jalvovel.zenvovia.business.UploadingTask;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.repository.BaseUpAndDownBean;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.UploadedRecordDBBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DownLoadRecyclerViewAdapter extends RecyclerView.Adapter<DownLoadRecyclerViewAdapter.ViewHolder> {


    private Context context;
    /**
     * Version id to the progress bar currently showing it; weak so that recycled or detached views
     * are not kept alive, and entries are pruned lazily when their bar is gone.
     */
    private HashMap<String, WeakReference<ProgressBar>> progressBarMap = new HashMap<>();

    /**
     * Last upload progress value and the id it belongs to, set together by `updateUploadProgress`
     * and read by both upload binders.
     */
    private int progress;
    private String docId;
    public DownLoadRecyclerViewAdapter(Context context, ArrayList objects) {
        records = objects;
        this.context = context;

    }


    private ArrayList<BaseUpAndDownBean> records;


    private RecyclerViewItemLongClickListener itemLongClickListener;

    private RecyclerViewItemClickListener rightImageClickListener;
    private RecyclerViewItemClickListener itemClickListener;
    private RecyclerViewItemViewClickListener onViewClickListener;

    /**
     * Non-static, so clicks read the adapter's current listener fields at click time rather than
     * copies taken when the holder was made.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ProgressBar progress;
        public TextView fileDesc;
        private ImageView rightImg;
        public TextView fileName;
        private ImageView icon;
        public String docVersionID;


        public ViewHolder(View view) {
            super(view);
            fileDesc = view.findViewById(R.id.tv_file_description);

            fileName = view.findViewById(R.id.item_activity_downloading_name);
            progress = view.findViewById(R.id.item_activity_downloading_progress);
            // Tints the bar grey once per created holder; recycled holders keep the tint.
            progress.getProgressDrawable().setColorFilter(0xffa2a2a2, PorterDuff.Mode.SRC_IN);
            icon = view.findViewById(R.id.item_activity_downloading_image);
            rightImg = view.findViewById(R.id.right_image);

            rightImg.setOnClickListener(this);
            view.setOnClickListener(this);
            // The long-click handler is attached only if a listener exists when the holder is
            // constructed, so `setItemLongClickListener` must be called before holders are created
            // to affect every row.
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(this);
            }


        }

        @Override
        public void onClick(View view) {
            if (view == rightImg && rightImageClickListener != null) {

                // Position can be `NO_POSITION` while the item is being removed or the list is
                // re-laid out, so such clicks are dropped.
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    rightImageClickListener.onItemViewClicked(getAdapterPosition());

            } else {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    itemClickListener.onItemViewClicked( getAdapterPosition());
            }

        }

        @Override
        public boolean onLongClick(View view) {

            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                return itemLongClickListener.onLongClick(position);

            }
            return false;

        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public ArrayList getRecords() {
        return records;
    }

    public void setItemLongClickListener(RecyclerViewItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setRecords(ArrayList records) {
        this.records = records;
    }

    public void setRightImageClickListener(RecyclerViewItemClickListener rightImageClickListener) {
        this.rightImageClickListener = rightImageClickListener;
    }

    public void setViewClickListener(RecyclerViewItemViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }


    /**
     * Expects progress as a fraction; for example 0.42 becomes 42 on the bar. A missing entry or a
     * collected bar removes the mapping, so the next update for that id is a plain miss.
     */
    public void updateDownloadProgress(String versionId, double progress) {
        WeakReference<ProgressBar> progressBarWeakReference = progressBarMap.get(versionId);
        boolean deleteMap = true;
        if (progressBarWeakReference != null) {
            ProgressBar progressBar = progressBarWeakReference.get();
            if (progressBar != null) {
                updateProgressBar(progressBar,progress);
                deleteMap = false;
            }
        }
        if (deleteMap) {
            progressBarMap.remove(versionId);
        }
    }
    /**
     * Only records the value; bars change on the next bind of the row whose id matches
     * `versionId`.
     */
    public void updateUploadProgress(String versionId, int progress) {
        this.progress = progress;
        docId = versionId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        BaseUpAndDownBean baseUpAndDownBean = records.get(position);
        if (baseUpAndDownBean instanceof DownloadRecordDBBean) {
            DownloadRecordDBBean downloadRecord = (DownloadRecordDBBean) baseUpAndDownBean;
            DownloadDocInfo downloadDocInfo = new Gson().fromJson(downloadRecord.getExplorerContent(), DownloadDocInfo.class);
            // Drops the mapping left by this holder's previous binding before mapping the new
            // version id to the same bar.
            progressBarMap.remove(holder.docVersionID);
            String versionId = downloadDocInfo.getVersionId();
            holder.docVersionID = versionId ;
            progressBarMap.put(versionId,new WeakReference<>(holder.progress));

            holder.icon.setImageResource(ViewBindDataDoc.getResourceIdByType(downloadDocInfo.getDocumentType(), downloadDocInfo.getProductType().isFromWorkSpace()));
            // Waiting or Downloading rows show the bar; any other status shows "Downloaded <date>
            // - <size>" instead.
            if (downloadRecord.getStatus().equals("Waiting") || downloadRecord.getStatus().equals("Downloading")){
                holder.progress.setVisibility(View.VISIBLE);
                holder.fileDesc.setVisibility(View.GONE);
            }else {
                holder.progress.setVisibility(View.GONE);
                holder.fileDesc.setVisibility(View.VISIBLE);
                holder.fileDesc.setText(holder.fileDesc.getContext().getString(R.string.fragment_text_downloaded) + " " + DateUtil.format(context, downloadRecord.getTime()) + " - " + Utility.getSize(downloadRecord.getSize()));
            }
            DocDownloadingQueue downloadingQueue = DocDownloadingQueue.instance();
            // The queue's progress fraction is applied even when the bar is hidden, so it is
            // current if the row switches back.
            double progress = downloadingQueue.getDownloadProgress(downloadDocInfo.getVersionId());
            updateProgressBar(holder.progress,progress);
            holder.fileName.setText(downloadRecord.getName());
            // Expired records show the expire icon and a lighter name colour.
            if (downloadRecord.isExpire()) {
                holder.rightImg.setVisibility(View.VISIBLE);
                holder.rightImg.setImageResource(R.mipmap.doc_expire);
                holder.fileName.setTextColor(context.getResources().getColor(R.color.list_item_light_black));
            } else {
                holder.rightImg.setVisibility(View.GONE);
                holder.fileName.setTextColor(context.getResources().getColor(R.color.list_item_dark_black));
            }
            // Runs after the expiry branch, so a Waiting or Downloading row shows the download
            // prompt icon even when it is also expired.
            if (DownloadOperation.DownloadStatus.Waiting.toString().equals(downloadRecord.getStatus()) || DownloadOperation.DownloadStatus.Downloading.toString().equals(downloadRecord.getStatus())) {
                holder.rightImg.setVisibility(View.VISIBLE);
                holder.rightImg.setImageResource(R.mipmap.download_prompt);
            }

        } else if (baseUpAndDownBean instanceof UploadingTask) {
            bindUploadingItem(holder, (UploadingTask) baseUpAndDownBean);
        } else if (baseUpAndDownBean instanceof UploadedRecordDBBean) {
            UploadedRecordDBBean uploadedRecord = (UploadedRecordDBBean) baseUpAndDownBean;
            bindUploadedItem(holder, uploadedRecord);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_downloading, parent, false);
        return new ViewHolder(view);
    }

    private void bindUploadedItem(ViewHolder holder, UploadedRecordDBBean uploadedRecord) {
        holder.progress.setVisibility(View.GONE);
        holder.fileDesc.setVisibility(View.VISIBLE);


        String fileSize = " - " + Utility.getSize(uploadedRecord.getFileSize());
        String json = uploadedRecord.getDocumentJson();
        DocNode docNode = new Gson().fromJson(json, DocNode.class);
        // The icon depends on both the stored file type and the object type parsed from the saved
        // document JSON.
        holder.icon.setImageResource(ViewBindDataDoc.getResourceIdByType(uploadedRecord.getFileType(), String.valueOf(docNode.getObjectType())));
        holder.fileName.setText(uploadedRecord.getDocName());
        // `getCreateTime` is treated as epoch milliseconds, giving for example "Uploaded <date> -
        // 2 MB".
        holder.fileDesc.setText(holder.fileDesc.getContext().getString(R.string.fragment_text_uploaded) + " " + DateUtil.format(context, new Date(uploadedRecord.getCreateTime())) + fileSize);

        // The stored upload progress is an int applied as is, not scaled like download fractions,
        // and only when the stored id equals this record's id.
        if (docId != null && docId.equals(uploadedRecord.getId())){
            holder.progress.setProgress(progress);
        }
        holder.rightImg.setVisibility(View.GONE);
    }

    private void bindUploadingItem(ViewHolder holder, UploadingTask uploadingTask) {
        // Removes the holder's old mapping only if it still points at this very bar, so another
        // holder now bound to that version keeps its entry.
        WeakReference<ProgressBar> boundBar = progressBarMap.get(holder.docVersionID);
        if (boundBar != null && boundBar.get() == holder.progress) {
            progressBarMap.remove(holder.docVersionID);
        }
        // Clearing the id keeps a later download bind of this holder from removing an unrelated
        // mapping.
        holder.docVersionID = null;

        holder.fileName.setText(uploadingTask.getName());
        holder.progress.setVisibility(View.VISIBLE);
        holder.fileDesc.setVisibility(View.GONE);
        // The icon is changed only when the task has a file type.
        if (!TextUtils.isEmpty(uploadingTask.getFileType())) {
            int iconRes = ViewBindDataDoc.getResourceIdByType(uploadingTask.getFileType(), null);

            holder.icon.setImageResource(iconRes);
        }

        // Matches on the string form of the task ID.
        if (docId != null && docId.equals(uploadingTask.getID().toString())){
            holder.progress.setProgress(progress);
        }

        holder.rightImg.setVisibility(View.GONE);
    }

    // Sums the sizes of the download records after the last non-download record
    private long getTotalSize() {
        long totalSize = 0;
        for (BaseUpAndDownBean upAndDownBean : records) {
            if (upAndDownBean instanceof DownloadRecordDBBean) {
                totalSize += ((DownloadRecordDBBean) upAndDownBean).getSize();
            } else {
                // A non-download record restarts the sum; for example sizes [D 10, U, D 5, D 7]
                // give 12.
                totalSize = 0;
            }
        }

        return totalSize;
    }

    /**
     * Truncates toward zero, so 0.375 gives 37; on Android N and later the change is animated.
     */
    private void updateProgressBar(ProgressBar progressBar, double progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress((int) (progress * 100), true);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
    }
}
