/*
 * Shows a full-screen preview of one content item's thumbnail; the item's file name and thumbnail
 * id arrive as intent extras. onCreate inflates the layout, then InitView reads the extras, binds
 * the views, tints the spinner and wires the back icon. onCreate then sends message 0 to the
 * UIHandler, whose callback starts DisplayPreviewImage. That method builds the thumbnail URL and
 * loads the bitmap asynchronously through Universal Image Loader. The loading layout is shown
 * while a load runs and is hidden again on success, failure or cancel.
 */
package com.jalvovel.zenvovia.deliver.livesend;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.UIHandler.Callback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.ref.WeakReference;

public class LiveSendContentPreviewActivity extends BaseUserActivity implements
		OnClickListener {

	private String filename;// 文件名
	private String thumbId;// 缩略图id

	private ImageView backButton;
	private ImageView imageView;
	private LinearLayout loadingBarLayout;

	/**
	 * Runs when the handler delivers a message. It hides the loading layout first for any message;
	 * only message 0, sent once from onCreate, starts the image load, which shows the layout
	 * again.
	 */
	private Callback callback = new Callback() {
		@Override
		public void onHandlerMessage(Object requester,
				@SuppressWarnings("rawtypes") UIHandler uiHandler, Message msg) {
			loadingBarLayout.setVisibility(View.GONE);
			switch (msg.what) {
			case 0:
				DisplayPreviewImage();
				break;
			}
		}
	};

	private UIHandler handler = new UIHandler<LiveSendContentPreviewActivity, Callback>(
			new WeakReference<LiveSendContentPreviewActivity>(this),
			new WeakReference<Callback>(callback));

	private void DisplayPreviewImage() {

		// Both extras are required. If either is missing or empty, nothing loads and the loading
		// layout stays hidden as the callback left it, so the image view stays empty.
		if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(thumbId)) {
			return;
		}

		loadingBarLayout.setVisibility(View.VISIBLE);

		// Full https links are used as given. Anything else is treated as an id, prefixed with "t"
		// unless it already starts with one, and turned into a URL for the current user name; for
		// example "123" becomes "t123" before imageUrlLegacy is called.
		String thumbLink = thumbId;
		if (!thumbLink.startsWith("https://")) {
			if (thumbLink != null && thumbLink.length() > 0) {
				if (!thumbLink.startsWith("t"))
					thumbLink = ("t" + thumbLink);
			}
			thumbLink = ImageService.imageUrlLegacy(getUserContext()
					.getUserInfo().getUserName(), thumbLink);
		}

		// ImageLoader's singleton must be initialized before loadImage can be used, so the default
		// configuration is applied here on each call, right before the load.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
		ImageLoader imageLoader = ImageLoader.getInstance();

		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
		// With memory and disk caching both off, every preview downloads the image again.
		b.cacheInMemory(false);
		b.cacheOnDisk(false);
		// Every outcome hides the loading layout, but only success puts the bitmap into the image
		// view, so a failed or cancelled load leaves the view blank.
		imageLoader.loadImage(thumbLink, b.build(),
				new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
						loadingBarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						loadingBarLayout.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						loadingBarLayout.setVisibility(View.GONE);
					}
				});
	}

	private void InitView() {
		filename = getIntent().getStringExtra("preview_content_file_name");
		thumbId = getIntent().getStringExtra("preview_content_thumb_id");

		imageView = (ImageView) findViewById(R.id.livesend_content_preview_viewer);

		loadingBarLayout = (LinearLayout) findViewById(R.id.livesend_content_preview_loading);

		// Tints the current frame of the spinner's indeterminate drawable with the app's custom
		// color in multiply mode.
		ProgressBar loadingBarProgress = (ProgressBar) findViewById(R.id.livesend_content_preview_loading_bar);
		loadingBarProgress
				.getIndeterminateDrawable()
				.getCurrent()
				.setColorFilter(Utility.getCustomColor(),
						PorterDuff.Mode.MULTIPLY);

		backButton = (ImageView) findViewById(R.id.livesend_content_preview_cancel);

		TextView title = (TextView) findViewById(R.id.livesend_content_preview_title);
		title.setText(filename);

		syncEvent();

	}

	private void syncEvent() {
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The cancel icon is the only view registered with this listener, and clicking it closes
		// the preview.
		if (v.getId() == R.id.livesend_content_preview_cancel) {

			this.finish();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_livesend_content_preview);

		InitView();

		// This message must be sent after InitView, because the callback and DisplayPreviewImage
		// use the views and extras that InitView sets.
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

}
