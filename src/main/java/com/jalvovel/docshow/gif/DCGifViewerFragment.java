/*
 * Shows a GIF read from the file path passed in the fragment arguments under "content_file_path".
 * onCreate reads the path, onCreateView inflates the layout, and onViewCreated decodes the file
 * into a Movie for the GifImageView and then attaches a tap listener. Each tap reports the current
 * full-screen flag to callBack and then flips it. The instance is retained across configuration
 * changes, so the path is read only when the fragment is first created.
 */
package com.jalvovel.docshow.gif;

import android.app.Activity;
import android.graphics.Movie;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvovel.zenvovia.widget.image.GifImageView;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;

public class DCGifViewerFragment extends BaseViewerFragment {

	private View contentView;

	private GifImageView gifViewer;

	private Activity context;

	private String filePath;

	/**
	 * Holds the value to report on the next tap, not the current screen state. It starts false, so
	 * the first tap reports false and the second reports true.
	 */
	private boolean isFullScreen = false;

	private void InitEvent() {
		gifViewer.setOnClickListener(this::toggleFullScreen);

	}

	/**
	 * 进入全屏！！
	 */
	private void toggleFullScreen(View v) {
		// The flag is passed before it is flipped, which is why the reported value lags the toggle
		// by one tap.
		callBack.isFullScreen(isFullScreen);
		isFullScreen = !isFullScreen;
	}

	private void syncIntent() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			filePath = bundle.getString("content_file_path");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retained across configuration changes, so the parsed path survives rotation.
		setRetainInstance(true);

		// 取出数据
		syncIntent();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated once per view lifecycle; the tree is released in onDestroyView so it is not
		// carried over to the next Activity.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.viewer_dc_gif_layout, null);
		}
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView = null;
		gifViewer = null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// contentView is the tree returned by onCreateView in this same view lifecycle;
		// onDestroyView clears it, so this lookup relies on onCreateView having just run.
		gifViewer = contentView.findViewById(R.id.gif_viewer);
		gifViewer.setMovie(android.graphics.Movie.decodeFile(filePath));
		// The listener is set only after gifViewer has been found, because InitEvent uses the
		// field directly.
		InitEvent();
	}
}
