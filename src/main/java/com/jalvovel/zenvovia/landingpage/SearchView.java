/*
 * A landing-page header blade that shows the current date, a time-of-day greeting with the user's
 * first name, a search entry and an optional background image. init sizes the header from the
 * screen width, fills in the texts, and starts a DynamicGetTime ticker whose scope changes rewrite
 * the greeting. The host feeds scroll offsets into onScrollChanged, which shrinks and fades the
 * header and tells an OnVisibleChangeListener when it crosses the hide threshold. The background
 * comes from a blob id set through setImageUrl. Because init has already run by then, the image
 * first appears on reloadData, which also runs whenever the network comes back.
 */
package com.jalvovel.zenvovia.landingpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchEntry;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.util.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.utility.DynamicGetTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchView extends RelativeLayout implements IUCLPBladeView {

	/**
	 * Notified only on transitions: viewHided once when the scroll passes INPUT_DISPLAY_PX, and
	 * viewShown once when it comes back.
	 */
	public interface OnVisibleChangeListener {
		public void viewHided();

		public void viewShown();
	}
	/**
	 * Scroll offset in px beyond which the header counts as hidden and stops animating.
	 */
	private static final int INPUT_DISPLAY_PX = 180;
	/**
	 * Scroll distance in px over which the texts fade from alpha 1 to 0 and the background padding
	 * reaches its full offset.
	 */
	private static final int BACKGROUND_DISPLAY_PX = 200;

	private TextView time;
	private TextView welcome;
	private TextView input;

	private Context context;
	private ImageView backGround;
	private ImageView backGroundOverlay;
	/**
	 * Full header height in px, 27/32 of the screen width; stays 0 when no WindowManager is
	 * available.
	 */
	private float viewMaxHeight;
	/**
	 * Last visibility reported to changeListener, so each transition fires once.
	 */
	private boolean isVisible = true;

	private OnVisibleChangeListener changeListener;
	/**
	 * Blob id of the background image; it stays null until setImageUrl is called.
	 */
	private String imageBlobId;
	private ImageLoader _imageLoader;
	private UserContext userContext;

	public SearchView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@Override
	public boolean isBladeEnabled() {
		// Always enabled; this blade has no switch.
		return true;
	}

	@Override
	public void onProfileChanged(ContentProfile profile) {
	}

	public void onPageDestroyed() {

	}

	private void updateWelcomeText(DynamicGetTime.TimeScope scope) {
		changeWelcomeText(scope, welcome);
	}

	/**
	 * With AFTERNOON and a first name "abc", the text is the afternoon greeting plus ", Abc."; an
	 * empty or one-letter name leaves just the greeting. A scope outside the three cases leaves an
	 * empty prefix.
	 */
	private void changeWelcomeText(DynamicGetTime.TimeScope scope, final TextView textView) {
		String prefix = "";
		switch (scope) {
			case MORNING:
				prefix = context.getString(R.string.search_welcome_morning);
				break;
			case AFTERNOON:
				prefix = context.getString(R.string.search_welcome_afternoon);
				break;
			case NIGHT:
				prefix = context.getString(R.string.search_welcome_evening);
				break;
		}
		String firstName = userContext.getUserInfo().getFirstName();
		final String showText = !(TextUtils.isEmpty(firstName)) && firstName.length() > 1 ?
				(prefix + ", " + firstName.substring(0, 1).toUpperCase() + firstName.substring(1) + ".") : prefix;
		RunInUIThread.smartRun(new Runnable() {
			@Override
			public void run() {
				textView.setText(showText);
			}
		});
	}


	/**
	 * Builds the URL the same way loadBackGround does, so the evicted cache key matches the
	 * displayed one.
	 */
	private void clearBackGroundCache() {
		if (TextUtils.isEmpty(imageBlobId)) {
			return;
		}

		String imageUrl = ImageService.imageUrlBaseLegacy(userContext.getUserInfo().getUserName(), imageBlobId);
		MemoryCacheUtils.removeFromCache(imageUrl, _imageLoader.getMemoryCache());
		DiskCacheUtils.removeFromCache(imageUrl, _imageLoader.getDiskCache());
	}

	private void init() {
		userContext = SeismicApp.instance().getUserContext();
		// Runs before inflation so viewMaxHeight is known when loadBackGround sizes the images.
		initSearchParams();
		LayoutInflater.from(getContext()).inflate(R.layout.uclp_search, this, true);
		backGround = (ImageView) this.findViewById(R.id.search_background);
		backGroundOverlay = (ImageView) this.findViewById(R.id.search_background_overlay);
		time = (TextView) this.findViewById(R.id.search_time);
		// The date line is formatted once, at creation, in the app language's locale and
		// upper-cased; it is not refreshed afterwards.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE MMMM dd, yyyy ", I18NHelper.toLocale());
		String upperTime = sdf.format(new Date()).toUpperCase();
		time.setText(upperTime);
		welcome = (TextView) this.findViewById(R.id.search_welcome);
		input = (TextView) this.findViewById(R.id.start_search);
		input.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchEntry.goSearch(v.getContext(), SearchAppType.All);
			}
		});

		initDynamicGetTime();
		changeWelcomeText(DynamicGetTime.getNowTimeScope(), welcome);
		// Must be set before loadBackGround, which uses it whenever a blob id exists.
		_imageLoader = ImageLoader.getInstance();
		loadBackGround();
		syncNetObserver();
	}

	private void initDynamicGetTime() {
		// The ticker and greeting updates run only for an ActivityEx context; otherwise the
		// greeting keeps its first value.
		if (context instanceof ActivityEx) {
			DynamicGetTime dynamicGetTime = new DynamicGetTime(context);
			dynamicGetTime.timeThreadStart();
			dynamicGetTime.TimeScopeChangedEvent().observe(((ActivityEx) context).getLifecycleOwner(), scope -> updateWelcomeText(scope));
		}
	}

	private void initSearchParams() {
		WindowManager wm = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
		if (wm == null) return;
		int width = wm.getDefaultDisplay().getWidth();
		// On a 1080px-wide screen this gives 27/32 × 1080 = 911.25, truncated to 911 when applied
		// as a height.
		viewMaxHeight = 27 / 32f * width;
	}

	private void loadBackGround() {
		// LayoutParams here resolves to RelativeLayout.LayoutParams, so both images must sit
		// directly in a RelativeLayout.
		LayoutParams params = (LayoutParams) backGround.getLayoutParams();
		params.height = (int) viewMaxHeight;
		backGround.setLayoutParams(params);

		params = (LayoutParams) backGroundOverlay.getLayoutParams();
		params.height = (int) viewMaxHeight;
		backGroundOverlay.setLayoutParams(params);

		// Heights are applied even when there is no image, so the header keeps its size.
		if (TextUtils.isEmpty(imageBlobId)) {
			return;
		}
		String imageUrl = ImageService.imageUrlBaseLegacy(userContext.getUserInfo().getUserName(), imageBlobId);
		_imageLoader.displayImage(imageUrl,
				backGround, Utility.getLoaderOptionsForStory(getResources().getDisplayMetrics().widthPixels, (int) viewMaxHeight));
	}

	/**
	 * t is the vertical scroll offset; l is not read. Nothing happens without a listener. Past
	 * INPUT_DISPLAY_PX only the hide transition is reported and the layout is left as it was.
	 * Otherwise height is viewMaxHeight − t and alpha is 1 − t/200. With t = 100 and viewMaxHeight
	 * 911, height is 811, alpha is 0.5, and the bottom padding is half of
	 * landing_page_search_bg_offset.
	 */
	public void onScrollChanged(int t, int l) {
		if (changeListener == null) {
			return;
		} else if (t > INPUT_DISPLAY_PX) {
			if (isVisible == true) {
				isVisible = false;
				changeListener.viewHided();
			}
			return;
		} else if (isVisible == false) {
			isVisible = true;
			changeListener.viewShown();
		}
		float animateRatio = t / viewMaxHeight;
		getLayoutParams().height = (int) ((1 - animateRatio) * viewMaxHeight);

		float alpha = 1 - ((float) t) / BACKGROUND_DISPLAY_PX;
		backGround.setPadding(0, 0, 0, (int) (((float) t) / BACKGROUND_DISPLAY_PX * getResources().getDimension(R.dimen.landing_page_search_bg_offset)));
		input.setAlpha(alpha);
		welcome.setAlpha(alpha);
		time.setAlpha(alpha);
	}


	private void observerNetwork(boolean isNetGood) {
		if (isNetGood) {
			// Reloads the background each time the network is reported good.
			reloadData();
		}
	}

	@Override
	public void reloadData() {
		// Evicts the cached image first so the load below downloads it again instead of reusing
		// the cache.
		clearBackGroundCache();
		loadBackGround();
	}

	public void setChangeListener(OnVisibleChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * Only stores the id; the image loads at the next reloadData.
	 */
	public void setImageUrl(String imageBlobId) {
		this.imageBlobId = imageBlobId;
	}

	private void syncNetObserver() {
		// Casts without checking, so init throws ClassCastException unless the host is a
		// FragmentActivity.
		FragmentActivity activity = (FragmentActivity) getContext();
		SeismicServiceMonitor.networkChangedEvent().observe(activity, isNetGood -> observerNetwork(isNetGood));
	}


}
