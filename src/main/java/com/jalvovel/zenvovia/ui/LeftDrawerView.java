package com.jalvovel.zenvovia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenvovia.common.base.BaseFragment;
import com.jalvovel.zenvovia.R;

import java.lang.reflect.Field;

/**
 * Linear layout that inflates sample_left_drawer_view, sets up its TabHost and adds the inflated
 * root as its child; every constructor goes through init. Each tab change records the TabHost's
 * current tab tag in LastTab. init also reads the platform status bar height by reflection into
 * the static StatusBarHeight. getTabButtonLayout inflates a tab button with an icon and an
 * optional label.
 */
public class LeftDrawerView extends LinearLayout {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private TabHost tabhost;
	
	private final static String TAB_ACTIVITY  = "tab_activity";
	private final static String TAB_PERSONAL  = "tab_personal";
	private final static String TAB_LIBRARY   = "tab_library";
	private final static String TAB_SETTINGS  = "tab_settings";

	private String  LastTab  		  	= "";
	
	public LeftDrawerView(Context context) {
		super(context);
		init(context);
	}

	public LeftDrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LeftDrawerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Static, so it is shared by all instances and rewritten by each init; it stays at its
	 * previous value, initially 0, if the reflective lookup fails.
	 */
	public static int StatusBarHeight;
	
	private void getStatusBarHeight() {
		try {
			// Reflects into the internal R$dimen class to get the status_bar_height resource id;
			// any failure is printed and otherwise ignored.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field value is converted to text and parsed back into an int before being used
			// as a dimension resource id.
			int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
			StatusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private void init(Context context) {
		
		this.context  = context;
		this.inflater = LayoutInflater.from(context);
		// Inflated with a null parent, so the root's own layout parameters are not applied when it
		// is added below.
		View root     = inflater.inflate(R.layout.sample_left_drawer_view, null);
		getStatusBarHeight();
		tabhost       = (TabHost) root.findViewById(R.id.library_tabhost);
		// A TabHost found by id needs setup() before tabs are added to it.
		tabhost.setup();
		
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

			@Override
			public void onTabChanged(String tabId) {
				refreshTab(tabId, false);
			}
			
		});
		
		addView(root);
		
	}
	
	/**
	 * LastTab is taken from the TabHost's current tag rather than from the arguments.
	 */
	private void refreshTab(String tabId, boolean isResetRefresh) {
		LastTab = tabhost.getCurrentTabTag();
	}
	
	public View getTabButtonLayout(int label, int iconId, String tabString) {
		RelativeLayout relativeLayout= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tabhost_button_layout, null);
		ImageView imageView= (ImageView) relativeLayout.findViewById(R.id.tab_button_img);
		imageView.setBackgroundResource(iconId);
		TextView textView= (TextView) relativeLayout.findViewById(R.id.tab_button_text);
		// Passing -1 leaves the label empty; any other value is used as a string resource id.
		if (label != -1) 
			textView.setText(label);
		
		return relativeLayout;
	}
	
	public void setOpenFileCallBack(BaseFragment.OperationToMainCallBack mOperationToMainCallBack) {
		this.mOperationToMainCallBack = mOperationToMainCallBack;
	}
	
	/**
	 * Set through setOpenFileCallBack; package-private, so classes in the same package can read it
	 * directly.
	 */
	BaseFragment.OperationToMainCallBack mOperationToMainCallBack;

}
