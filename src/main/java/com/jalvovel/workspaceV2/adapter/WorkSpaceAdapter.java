/*
 * Binds workspace content entities to list rows through BaseQuickAdapter and keeps a multi-select
 * state alongside the adapter data. For each row, convert hides rows not meant to be displayed and
 * fills in the name, icon and date or size text. It then styles folders by visibility and files by
 * download status and offline state. A long press enters multi-select mode. In that mode a click
 * toggles the item's SelectStatus and its place in multiSelectData and reports to the
 * MultiSelectActionListenerV2; otherwise a click reaches the subclass's onItemViewClick after a
 * storage permission check. setSortType and setMultiSelectActionListener must be called before
 * rows bind or the user interacts.
 */
package com.jalvovel.workspaceV2.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.model.SelectStatus;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.WSContentSort;
import com.jalvovel.workspaceV2.WSModelConvert;
import com.jalvovel.workspaceV2.WsUtils;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect;
import com.jalvovel.workspaceV2.multiselect.IMultiSelectAdapterV2;
import com.jalvovel.workspaceV2.multiselect.MultiSelectActionListenerV2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkSpaceAdapter extends BaseQuickAdapter<EntityWSUIContent, BaseViewHolder>
		implements IMultiSelectAdapterV2 {

	private boolean mIsInMultiSelectMode;
	private MultiSelectActionListenerV2 selectActionListener;
	/**
	 * Holds a color value rather than a resource id, passed straight to setColorFilter when a
	 * downloading row is bound; -1 skips the tint.
	 */
	protected int progressColorResId = Color.parseColor("#a2a2a2");
	/**
	 * Selected entities in the order they were selected, kept in step with each entity's
	 * SelectStatus by selectAll, deselectAll and multiDataChanged.
	 */
	private List<EntityWSUIContent> multiSelectData = new ArrayList<>();
	/**
	 * Search text used by convert to highlight matching file names; null or empty turns
	 * highlighting off.
	 */
	private String keyText;
	private int nameColor = Color.parseColor("#1B2A34");
	private int dateColor = Color.parseColor("#536872");
	/**
	 * Read on every bind by getTextBySortType; it must be set before the first bind, because a
	 * switch on a null enum throws NullPointerException.
	 */
	private WSContentSort.SortType mSortType;

	public void setSortType(WSContentSort.SortType sortType) {
		this.mSortType = sortType;
	}

	@Override
	public void setMultiSelectMode(boolean isInMultiSelectMode) {
		this.mIsInMultiSelectMode = isInMultiSelectMode;
	}

	@Override
	public boolean isMultiSelectMode() {
		return mIsInMultiSelectMode;
	}

	@Override
	public boolean isSelectedAll() {
		// Compares counts only, so two empty lists also count as all selected.
		return multiSelectData.size() == getData().size();
	}

	@Override
	public void removeSelectedItems(EntityMultiSelect entityMultiSelect) {
		// blockingFirst throws NoSuchElementException when no selected entity has the given id, so
		// the item must be in the current selection.
		EntityWSUIContent selectedData = Observable.fromIterable(multiSelectData)
				.filter(content -> content.getId() == entityMultiSelect.getId())
				.blockingFirst();
		getData().remove(selectedData);
		multiSelectData.remove(selectedData);
		notifyDataSetChanged();
	}

	@Override
	public List<EntityMultiSelect> getSelectedItems() {
		// Each entity is converted synchronously through toMultiSelectEntity, so the calling
		// thread waits for every conversion.
		return Observable.fromIterable(multiSelectData)
				.map(this::toMultiSelectEntity)
				.toList()
				.blockingGet();
	}

	@Override
	public void selectAll() {
		// Clearing first keeps the selection free of duplicates when all data is then added back.
		multiSelectData.clear();
		for (EntityWSUIContent content : getData()) {
			content.setSelectStatus(SelectStatus.selected);
		}
		multiSelectData.addAll(getData());
		notifyDataSetChanged();
		// The listener must already be set; a null listener throws here after the rows have been
		// updated.
		selectActionListener.onSelectAll();
	}

	@Override
	public void deselectAll() {
		multiSelectData.clear();
		for (EntityWSUIContent content : getData()) {
			content.setSelectStatus(SelectStatus.unSelect);
		}
		notifyDataSetChanged();
		selectActionListener.onDeselectAll();
	}

	public void setKeyText(String keyText) {
		this.keyText = keyText;
	}

	public WorkSpaceAdapter() {
		super(R.layout.fragment_library_item_layout);
	}

	@Override
	public void setMultiSelectActionListener(MultiSelectActionListenerV2 multiSelectActionListener) {
		this.selectActionListener = multiSelectActionListener;
	}

	@Override
	protected void convert(final BaseViewHolder viewHolder, EntityWSUIContent contentInfo) {
		displayOrNot(viewHolder, contentInfo);

		// make contents clickable
		viewHolder.itemView.setOnLongClickListener((view) -> enterMultiSelect(view));
		ImageView imgSelect = viewHolder.getView(R.id.img_select);
		viewHolder.itemView.setOnClickListener((view) -> handleItemClick(contentInfo, imgSelect, view));

		// make name label
		TextView libraryItemName = viewHolder.getView(R.id.library_listitem_name);
		libraryItemName.setTextColor(nameColor);
		// The truncation rule is applied before the text is set, so it holds for both the plain
		// and the highlighted name set later.
		new TitleTruncationUseCase().invoke(libraryItemName, mContext);

		// Alphas are reset on every bind because recycled views may still carry the dimmed values
		// of an earlier row.
		libraryItemName.setAlpha(1.0f);
		libraryItemName.setText(contentInfo.getName());

		// show item icon
		ImageView libraryItemImage = viewHolder.getView(R.id.library_listitem_image);
		libraryItemImage.setImageResource(contentInfo.getIconId());
		libraryItemImage.setAlpha(1.0f);

		// show date info
		TextView libraryItemModifyTime = viewHolder.getView(R.id.library_listitem_modify_time);
		// The date or size line for every row comes from getTextBySortType; folders may overwrite
		// it below.
		libraryItemModifyTime.setText(getTextBySortType(mSortType, viewHolder, contentInfo));
		libraryItemModifyTime.setTextColor(dateColor);
		libraryItemModifyTime.setAlpha(1.0f);

		//show options icon
		ImageView libraryItemType = viewHolder.getView(R.id.library_listitem_type);
		libraryItemType.setImageResource(R.mipmap.doc_more);
		libraryItemType.setOnClickListener((view) -> dispatchMoreClick(contentInfo, view));

		// show download icon
		ImageView downloadImg = viewHolder.getView(R.id.library_listitem_download);

		// show progress bar
		ProgressBar progressBar = viewHolder.getView(R.id.library_listitem_progress);

		//controls multiSelect
		if (isMultiSelectMode()) {
			imgSelect.setVisibility(View.VISIBLE);
			libraryItemType.setVisibility(View.GONE);
		} else {
			imgSelect.setVisibility(View.GONE);
			libraryItemType.setVisibility(View.VISIBLE);
		}
		if (contentInfo.getSelectStatus() == SelectStatus.selected) {
			imgSelect.setImageResource(R.mipmap.content_item_selected);
		} else {
			imgSelect.setImageResource(R.mipmap.content_item_unselect);
		}

		// Folders never show progress or the download marker; only their visibility flag dims
		// them, and to 0.3 rather than the 0.5 used for files.
		if (contentInfo.isFolder()) {
			progressBar.setVisibility(View.GONE);
			viewHolder.setBackgroundColor(R.id.library_listitem_layout, mContext.getResources().getColor(android.R.color.white));
			downloadImg.setVisibility(View.GONE);
			if (contentInfo.isInvisible()) {
				libraryItemName.setAlpha(0.3f);
				libraryItemModifyTime.setAlpha(0.3f);
				libraryItemImage.setAlpha(0.3f);
			} else {
				libraryItemName.setAlpha(1f);
				libraryItemModifyTime.setAlpha(1);
				libraryItemImage.setAlpha(1f);
			}
			if (contentInfo.getContextType() != null) {
				String[] contextInfo = contentInfo.getContextType().split("/");
				// Only a context type with exactly three slash-separated parts is used, and its
				// middle part is shown: "a/b/c" with sort by size gives "b - " followed by the
				// size text.
				if (contextInfo.length == 3) {
					libraryItemModifyTime.setVisibility(View.VISIBLE);
					libraryItemModifyTime.setText(String.format("%s - %s", contextInfo[1], getTextBySortType(mSortType, viewHolder, contentInfo)));
				}
			}
		} else {//file item
			// Hidden first, so only the downloaded state shows the marker; any status outside the
			// five handled leaves the other views as recycled.
			downloadImg.setVisibility(View.GONE);
			if (contentInfo.getDownloadStatus() == EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED) {// downloaded: show the download icon
				viewHolder.itemView.setVisibility(View.VISIBLE);
				libraryItemModifyTime.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				downloadImg.setVisibility(View.VISIBLE);
			} else if (contentInfo.getDownloadStatus() == EntityWSUIContent.DOWNLOAD_STATUS_NONE) {
				libraryItemModifyTime.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				viewHolder.itemView.setVisibility(View.VISIBLE);
				disableItemClickableStyle(libraryItemName, libraryItemModifyTime, libraryItemImage);
			} else if (contentInfo.getDownloadStatus() == EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOAD_WAITING) { // download starting, progress at zero
				libraryItemModifyTime.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// A waiting download shows an empty bar in place of the date line.
				progressBar.setProgress(0);
				viewHolder.itemView.setVisibility(View.VISIBLE);
				disableItemClickableStyle(libraryItemName, libraryItemModifyTime, libraryItemImage);
			} else if (contentInfo.getDownloadStatus() == EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADING) {
				viewHolder.itemView.setVisibility(View.VISIBLE);
				libraryItemModifyTime.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);

				// With the default #a2a2a2 the bar is tinted grey; the tint is applied only for
				// the downloading state.
				if (progressColorResId != -1) {
					progressBar.getProgressDrawable().setColorFilter(progressColorResId, android.graphics.PorterDuff.Mode.SRC_IN);
				}

				progressBar.setProgress(contentInfo.getDownloadProgress());
				disableItemClickableStyle(libraryItemName, libraryItemModifyTime, libraryItemImage);
			} else if (contentInfo.getDownloadStatus() == EntityWSUIContent.DOWNLOAD_STATUS_ALLOW) {
				viewHolder.itemView.setVisibility(View.VISIBLE);
				libraryItemModifyTime.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				disableItemClickableStyle(libraryItemName, libraryItemModifyTime, libraryItemImage);
			}

			//deal with non supported content
			if (isNonSupport(contentInfo)) {
				libraryItemImage.setAlpha(0.5f);
				libraryItemModifyTime.setAlpha(0.5f);
				libraryItemName.setAlpha(0.5f);
				libraryItemModifyTime.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				libraryItemName.setTextColor(nameColor);
				libraryItemModifyTime.setTextColor(nameColor);
			}

			// The match is case-insensitive, while highlightKeyWords gets the name and key text in
			// their original case.
			if (keyText != null && keyText.length() > 0 && checkContentKeyword(contentInfo.getName().toLowerCase(),
					keyText.toLowerCase()))
				libraryItemName.setText(Utility.highLightKeyWords(contentInfo.getName(), keyText,
						ContextCompat.getColor(mContext, R.color.search_highlight_text_color)));
			else {
				libraryItemName.setText(contentInfo.getName());
			}
		}
	}

	/**
	 * Hook for subclasses; returning true makes a file row half transparent, shows its date line
	 * and hides its progress bar.
	 */
	protected boolean isNonSupport(EntityWSUIContent contentInfo) {
		return false;
	}

	private boolean checkContentKeyword(String contentInfo, String keyWord) {
		return contentInfo.toLowerCase().contains(keyWord.toLowerCase());
	}

	/**
	 * Redraws every row so each shows its selection marker, then tells the listener multi-select
	 * mode has started.
	 */
	private boolean enterMultiSelect(View view) {
		setMultiSelectMode(true);
		notifyDataSetChanged();
		selectActionListener.comeMultiSelectModel();
		return true;
	}

	private void dispatchItemClick(EntityWSUIContent entityWSUIContent) {
		onItemViewClick(entityWSUIContent);
	}

	public abstract void onItemViewClick(EntityWSUIContent entityWSUIContent);

	private void dispatchMoreClick(EntityWSUIContent entityWSUIContent, View view) {
		onActionMore(entityWSUIContent);
	}

	/**
	 * Offline means SeismicServiceMonitor reports the service unavailable.
	 */
	private boolean isInOffline() {
		return !SeismicServiceMonitor.isServiceAvailable();
	}

	public abstract void onActionMore(EntityWSUIContent entityWSUIContent);

	private void disableItemClickableStyle(TextView tvName, TextView tvModifyTime, ImageView ivIcon) {
		// Rows are dimmed only while offline; online, the name and date keep the colors and alphas
		// convert set.
		if (!isInOffline()) return;
		tvName.setTextColor(nameColor);
		tvName.setAlpha(0.5f);
		tvModifyTime.setTextColor(nameColor);
		tvModifyTime.setAlpha(0.5f);
		ivIcon.setAlpha(0.5f);
	}

	/**
	 * The adapter's context must be a BaseUserActivity, since the current user id comes from it;
	 * the call blocks until the conversion emits.
	 */
	private EntityMultiSelect toMultiSelectEntity(EntityWSUIContent wsuiContent) throws Exception {
		return WSModelConvert.convertToEntityMultiSelect(wsuiContent, ((BaseUserActivity) mContext)
				.getUserContext().getUserId()).blockingFirst();
	}

	private void displayOrNot(BaseViewHolder helper, EntityWSUIContent contentInfo) {
		if (!contentInfo.isDisplay()) {
			helper.itemView.setVisibility(View.GONE);
			// A hidden row gets zero height as well as GONE, because RecyclerView still lays out
			// GONE item views.
			helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
		} else {
			helper.itemView.setVisibility(View.VISIBLE);
			// A shown row gets its height back as WRAP_CONTENT, since a recycled holder may still
			// carry the zero height of a hidden row.
			helper.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
		}
	}

	private void handleItemClick(EntityWSUIContent contentInfo, ImageView imgSelect, View view) {
		if (isMultiSelectMode()) {
			multiDataChanged(contentInfo, imgSelect);
		} else {
			// If default clicked, dispatch single click
			PermissionUtils.actionWithStoragePerm((Activity) mContext, () -> dispatchItemClick(contentInfo));
		}
	}

	/**
	 * Updates the holder's marker in place instead of notifying the adapter, so only the clicked
	 * row changes.
	 */
	private void multiDataChanged(EntityWSUIContent entityWSUIContent, ImageView imgSelect) {
		SelectStatus currentStatus = entityWSUIContent.getSelectStatus();
		if (currentStatus == SelectStatus.selected) {
			entityWSUIContent.setSelectStatus(SelectStatus.unSelect);
			imgSelect.setImageResource(R.mipmap.content_item_unselect);
			// The listener is told only when the list really changes, so a repeated click on an
			// entity out of step with the list gives no callback.
			if (multiSelectData.contains(entityWSUIContent)) {
				multiSelectData.remove(entityWSUIContent);
				selectActionListener.onItemDeselect();
			}
		} else {
			entityWSUIContent.setSelectStatus(SelectStatus.selected);
			imgSelect.setImageResource(R.mipmap.content_item_selected);
			if (!multiSelectData.contains(entityWSUIContent)) {
				multiSelectData.add(entityWSUIContent);
				// Unlike getSelectedItems, this conversion is not blocked on; onItemSelect runs
				// later on the main thread, while the entity is already in multiSelectData.
				WSModelConvert.convertToEntityMultiSelect(entityWSUIContent,
						((BaseUserActivity) mContext).getUserContext().getUserId())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<EntityMultiSelect>() {
							@Override
							public void accept(EntityMultiSelect entityMultiSelect) throws Exception {
								selectActionListener.onItemSelect(entityMultiSelect);
							}
						});
			}
		}
	}

	private String getTextBySortType(WSContentSort.SortType mSortType, BaseViewHolder helper, EntityWSUIContent entityWSUIContent) {
		// Last-modified text is the default and stays in place for any sort type other than
		// Created and Size.
		String ret = String.format("%s %s", mContext.getString(R.string.ws_sort_by_last_modified), DateUtil.format(helper.itemView.getContext(), DateUtil.parseGMT2Date(entityWSUIContent.getLastModified())));
		switch (mSortType) {
			case Created:
				ret = String.format("%s %s", mContext.getString(R.string.take_action_type_text_created), DateUtil.format(helper.itemView.getContext(), DateUtil.parseGMT2Date(entityWSUIContent.getCreateTime())));
				break;
			case Size:
				// Size sorting shows the formatted size from WsUtils instead of a date.
				ret = String.format("%s %s", mContext.getString(R.string.detail_size),
						WsUtils.INSTANCE.calcDocumentSize(entityWSUIContent.getSize()));
				break;
			default:
				break;
		}
		return ret;
	}

	public void setProgressColorResId(int progressColorResId) {
		this.progressColorResId = Color.parseColor("#a2a2a2");
	}
}
