/*
 * Shows a horizontal, snapping carousel of images with left and right arrow guides inside a frame
 * layout. The images come from setImages, as URLs or paths, or from setDefaultImageRes, as one
 * placeholder entry. Both the layout manager's page-selection callback and the guide clicks update
 * the adapter's highlighted position and the guide arrows. Both read the shared imagesPath list.
 * Guide clicks do nothing while SeismicServiceMonitor reports the service unavailable.
 */
package com.zenvovia.common.view.sliding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.R;
import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class SlidingHorizontalLayout extends FrameLayout
{
	/**
	 * Sentinel entry added by setDefaultImageRes; loadImage shows only the default resource for it
	 * instead of loading a remote image.
	 */
	private static final String DEFAULT_STRING_ID = "default";
	private Context context;
	RecyclerView recyclerView;
	private ImageView leftGuide, rightGuide;

	private Adapter adapter;
	private int defaultImageRes;
	private List<String> imagesPath;
	private ApplicationContext ctx;
	private UserContext userContext;

	public SlidingHorizontalLayout(@NonNull Context context)
	{
		super(context);
		init();
	}

	public SlidingHorizontalLayout(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SlidingHorizontalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * initData runs before the adapter is created, so getItemCount starts on an empty list rather
	 * than null.
	 */
	private void init()
	{
		this.context = getContext();
		this.ctx = ApplicationContext.getInstance(context);
		this.userContext = SeismicApp.instance().getUserContext();
		initData();
		// With a null parent, the root's layout_ attributes are not applied; addView then gives it
		// FrameLayout's default match-parent params.
		View view = LayoutInflater.from(this.context).inflate(R.layout.sliding_view_layout, null);
		addView(view);
		recyclerView = view.findViewById(R.id.recyclerView);
		// Unfocused-item padding is passed to the scaling layout manager in pixels.
		ScaleLayoutManager layoutManager = new ScaleLayoutManager(getResources().getDimensionPixelOffset(R.dimen.item_unfocus_padding));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new CenterScrollListener());

		adapter = new Adapter(context);
		recyclerView.setAdapter(adapter);
		layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int state)
			{
				// State 1 is RecyclerView.SCROLL_STATE_DRAGGING; the guides hide during a drag and
				// come back in onPageSelected.
				if (state == 1)
				{
					leftGuide.setVisibility(GONE);
					rightGuide.setVisibility(GONE);
				}
			}

			@Override
			public void onPageSelected(int position)
			{
				adapter.currentShownChanged(position);
				sideGuideVisibility(position);

			}
		});

		leftGuide = view.findViewById(R.id.left_guide);
		leftGuide.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!SeismicServiceMonitor.isServiceAvailable())
				{
					return;
				}
				// On the first page this gives -1, so the click is ignored.
				final int position = layoutManager.getCurrentPosition() - 1;
				if (position < 0)
				{
					return;
				}
				layoutManager.smoothScrollToPosition(recyclerView, null, position);
				sideGuideVisibility(position);
				//Need a little bit delay to make it scroll, then update the right size
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						adapter.currentShownChanged(position);
					}
				}, 250);
			}
		});

		rightGuide = view.findViewById(R.id.right_guide);
		rightGuide.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!SeismicServiceMonitor.isServiceAvailable())
				{
					return;
				}
				// On the last page this equals the item count, so the click is ignored.
				final int position = layoutManager.getCurrentPosition() + 1;
				if (position >= layoutManager.getItemCount())
				{
					return;
				}
				layoutManager.smoothScrollToPosition(recyclerView, null, position);
				sideGuideVisibility(position);
				//Need a little bit delay to make it scroll, then update the right size
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						adapter.currentShownChanged(position);
					}
				}, 250);
			}
		});
	}

	private void initData()
	{
		imagesPath = new ArrayList<>();
	}

	/**
	 * With zero or one image, both guides are hidden; with two or more, only the left one is
	 * hidden and the right keeps its current visibility.
	 */
	private void initGuideVisibility()
	{
		if (imagesPath.size() != 0 && imagesPath.size() != 1)
		{
			leftGuide.setVisibility(View.GONE);
		}
		else
		{
			leftGuide.setVisibility(GONE);
			rightGuide.setVisibility(GONE);
		}
	}

	private void showLeftWithAnim()
	{
		leftGuide.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_alpha));
		leftGuide.setVisibility(View.VISIBLE);
	}

	private void showRightWithAnim()
	{
		rightGuide.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_alpha));
		rightGuide.setVisibility(View.VISIBLE);
	}

	/**
	 * First page shows only the right arrow and last page only the left, any middle page both;
	 * with three images, position 2 shows left and hides right. A one-image list leaves the guides
	 * as they are.
	 */
	private void sideGuideVisibility(final int position)
	{
		if (imagesPath.size() == 1)
		{
			return;
		}
		if (position == 0)
		{
			leftGuide.setVisibility(View.GONE);
			showRightWithAnim();
		}
		else if (position == imagesPath.size() - 1)
		{
			showLeftWithAnim();
			rightGuide.setVisibility(View.GONE);
		}
		else if (position != 0 || position != imagesPath.size() - 1)
		{
			showLeftWithAnim();
			showRightWithAnim();
		}
	}

	/**
	 * Replaces the list with the single sentinel entry, so one item shows defaultImageRes, then
	 * makes this view visible.
	 */
	public void setDefaultImageRes(int defaultImageRes)
	{
		this.defaultImageRes = defaultImageRes;
		imagesPath = new ArrayList<>();
		imagesPath.add(DEFAULT_STRING_ID);
		adapter.notifyDataSetChanged();
		initGuideVisibility();

		setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the list and notifies the adapter; the caller's list is shared, not copied.
	 */
	public void setImages(ArrayList<String> urls)
	{
		this.imagesPath = urls;
		adapter.notifyDataSetChanged();
		initGuideVisibility();
	}

	class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		private Context context;
		/**
		 * Last position passed to currentShownChanged; starts at the first item.
		 */
		private int currentShownPosition = 0;

		public Adapter(Context context)
		{
			this.context = context;
		}

		/**
		 * Caches in memory and on disk; RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
		 */
		private DisplayImageOptions getLoaderOptions()
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			return builder.build();
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
		{
			return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.slide_image_listitem, viewGroup, false));
		}

		private void loadImage(final RecyclerView.ViewHolder holder, int i)
		{
			String url = imagesPath.get(i);
			if (!url.startsWith("https://"))
			{
				url = ImageService.imageUrlLegacy(SlidingHorizontalLayout.this.userContext.getUserInfo().getUserName(), url);
			}
			// Once a default resource is set, every bound item shows it first and hides the
			// spinner; a loaded image then replaces it.
			if (defaultImageRes != 0)
			{
				((MyViewHolder)holder).loadingProgressBar.setVisibility(View.GONE);
				((MyViewHolder)holder).imageView.setImageResource(defaultImageRes);
			}
			if (!imagesPath.get(i).equals(DEFAULT_STRING_ID))
			{
				ImageService.call().displayImage(url, ((MyViewHolder)holder).imageView, getLoaderOptions(), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
					{
						((MyViewHolder)holder).loadingProgressBar.setVisibility(View.GONE);
					}
				});
			}
		}

		/**
		 * Rebinds both the old and the new position, for example 0 then 2 when moving from 0 to 2;
		 * repeating the current position returns early. The boolean payloads are passed along, but
		 * the payload bind does not read them.
		 */
		public void currentShownChanged(final int position)
		{
			if (currentShownPosition == position)
			{
				return;
			}
			notifyItemChanged(currentShownPosition, false);
			currentShownPosition = position;
			notifyItemChanged(currentShownPosition, true);
		}

		@Override
		public int getItemCount()
		{
			return imagesPath.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
		{
			loadImage(holder, position);
		}

		/**
		 * Payloads are ignored, so a partial update reloads the full image just like a normal
		 * bind.
		 */
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads)
		{
			loadImage(holder, position);
		}

		class MyViewHolder extends RecyclerView.ViewHolder
		{

			View itemView;
			ImageView imageView;
			ProgressBar loadingProgressBar;

			public MyViewHolder(@NonNull View itemView)
			{
				super(itemView);
				this.itemView = itemView;
				imageView = (ImageView) itemView.findViewById(R.id.slide_item_image);
				loadingProgressBar = (ProgressBar) itemView.findViewById(R.id.slide_item_loading_bar);
				// Tints the spinner's current indeterminate frame with the app's custom color
				// using MULTIPLY.
				loadingProgressBar.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
			}
		}

	}
}
