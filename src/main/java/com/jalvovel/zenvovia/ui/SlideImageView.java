/*
 * Shows a swipeable series of images in a ViewPager, with one inflated page per entry in
 * imagesPath. setImages or setDefaultImageRes installs the path list and a fresh MyPagerAdapter.
 * The adapter builds each page on demand, turning its path into a URL with ImageService and
 * loading it through the Universal Image Loader singleton. A default resource, once set, is shown
 * on every page while its image loads, and the entry "default" marks a page that only shows that
 * resource. Page selections are passed to the listener given to setmListener once setImages has
 * registered the pager callback.
 */
package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvovia.common.ApplicationContext;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class SlideImageView extends LinearLayout{
	
	/**
	 * Path value that marks a placeholder page; instantiateItem compares each path against it and
	 * skips the network load on a match.
	 */
	private static final String DEFAULT_STRING_ID = "default";
	private ViewPager viewPager;
	private LayoutInflater inflater;
	private ApplicationContext ctx;
	private Context context;
	
	private ArrayList<String> imagesPath;
	private ImageLoader imageLoader;
	
	/**
	 * Zero means no default image; any other value is a drawable resource that every page shows
	 * first.
	 */
	private int defaultImageRes = 0;
	
	public interface OnPageChangeListener{
		public void onPageSelected(int pos);
	}
	
	/**
	 * Moves one page forward; ViewPager keeps the requested index within the adapter's page range,
	 * so stepping past the last page has no effect.
	 */
	public void NextPage(){
		viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
	}
	
	public void PreviousPage(){
		viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
	}
	
	public int getPageSize(){
		return imagesPath==null?0 : imagesPath.size();
	}
	
	
	public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SlideImageView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Configures the ImageLoader singleton with default settings on each construction, then keeps
	 * a reference to that same singleton for the pages.
	 */
	private void init(Context context){
		ctx = ApplicationContext.getInstance(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		View ll = inflater.inflate(R.layout.slide_image_view, null);
		viewPager = (ViewPager) ll.findViewById(R.id.slide_viewer); 
		addView(ll);
		
		// initialize the shared image loader with a default configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
																					.build();
		ImageLoader mDocImageLoader = ImageLoader.getInstance();
		mDocImageLoader.init(config);
		imageLoader = ImageLoader.getInstance();;
						
	}
	
	/**
	 * Replaces any paths with one placeholder entry, so the pager has a single page that returns
	 * before any load; no page change callback is registered here.
	 */
	public void setDefaultImageRes(int resId){
		defaultImageRes = resId;
		imagesPath = new ArrayList<String>();
		// single placeholder page that shows the default image
		imagesPath.add(DEFAULT_STRING_ID);
		viewPager.setAdapter(new MyPagerAdapter());
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * The list is stored as given, and the adapter reads it on every getCount and instantiateItem
	 * call.
	 */
	public void setImages(ArrayList<String> images){
		this.imagesPath = images;
		viewPager.setAdapter(new MyPagerAdapter());	
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				if(mListener != null)
					mListener.onPageSelected(pos);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
	
	class MyPagerAdapter extends PagerAdapter{
		
		private String userName;
		MyPagerAdapter(){
			// The user name is read once, when the adapter is built, and is used in the URL of
			// every page.
			userName = SeismicApp.instance().getUserContext().getUserInfo().getUserName();
		}

		@Override
		public int getCount() {
			return imagesPath.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object); 
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View viewLayout = inflater.inflate(R.layout.slide_image_listitem, null);
			final ImageView imageSell = (ImageView) viewLayout.findViewById(R.id.slide_item_image);
			final TextView pageNum = (TextView) viewLayout.findViewById(R.id.slide_page_num);
			final ProgressBar loadingProgressBar = (ProgressBar)viewLayout.findViewById(R.id.slide_item_loading_bar);
			// Tints the loading spinner with the custom color using MULTIPLY blending.
			loadingProgressBar.getIndeterminateDrawable().getCurrent()
													.setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);
			String imgPath = imagesPath.get(position);
			String url = ImageService.imageUrlBaseLegacy(userName, imgPath);
			// With a default resource set, the spinner and page number are hidden and the resource
			// stays in place until the loader replaces it. The later page-number code only sets
			// text, so the number stays hidden.
			if(defaultImageRes != 0){
				loadingProgressBar.setVisibility(View.GONE);
				pageNum.setVisibility(View.GONE);
				imageSell.setImageResource(defaultImageRes);
			}
			// Placeholder pages are added to the container without any load or page number.
			if(imgPath.equals(DEFAULT_STRING_ID)){
				container.addView(viewLayout);
				return viewLayout;
			}
			// displayImage draws the image into the view, while the separate loadImage request is
			// only used to hide the spinner once loading completes.
			imageLoader.displayImage(url, imageSell);
			imageLoader.loadImage(url, new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					loadingProgressBar.setVisibility(View.GONE);
				}
			});
		//display page numbers
		if(null != imagesPath){
			// A single page shows no counter; otherwise position 0 of 3 reads "1/3", and tapping
			// the counter hides it on that page.
			if(imagesPath.size() == 1){
				pageNum.setVisibility(View.GONE);
				
			} else{
				pageNum.setText((position+1) + "/" + imagesPath.size());
				pageNum.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setVisibility(View.GONE);					
					}
				});
			}
					
		}		
		container.addView(viewLayout);		 
		return viewLayout;
	}	
}
	
	private OnPageChangeListener mListener;
	public void setmListener(OnPageChangeListener mListener) {
		this.mListener = mListener;		
	}	
}
