/*
 * Reads display sizes, density, status and navigation bar heights from the window manager,
 * configuration and platform dimension resources, and converts between dp and pixels. It also
 * reports device traits such as tablet size class, portrait orientation and whether a navigation
 * bar is present, and hides the soft keyboard. All methods are static and keep no state. The
 * navigation bar height lookup is wrapped by checks that first test for hardware menu and back
 * keys.
 */
package com.jalvovel.zenvovia.foundation.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jalvovel.zenvovia.foundation.log.SMLog;

/**
 * 提供有关屏幕尺寸的工具类
 */

@SuppressWarnings("deprecation")
public class ScreenUtil {

	/**
	 * Resource entry name of the decor view child that the system uses for the navigation bar
	 * background.
	 */
	private static final String NAVIGATION = "navigationBarBackground";

	/**
	 * 获取当前平台屏幕的宽度
	 * @return 宽度,以像素为单位
	 */
	public static int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取当前平台屏幕的高度，这里的屏幕高度是包含statusBar的，即屏幕整个高度，无需再获取statusBar去增加高度
	 * @return 高度,以像素为单位
	 */
	public static int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 获取当前平台屏幕的高度，这里的屏幕高度是不含statusBar的，即去掉statusBar后剩余的高度，如果要整屏的高度，还需在此基础上再增加StatusBar高度
	 * @return 高度,以像素为单位
	 */
	public static int getScreenHeight(Activity ctx) {
		// Subtracts the status bar height from the default display height, unlike the Context
		// overload, which returns the raw height.
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int statusBarHeight = getStatusBarHeight(ctx);
		return dm.heightPixels - statusBarHeight;
	}

	/**
	 * 获取上方状态栏的高度, 如果该平台上没有Status bar, 返回也是0
	 */
	public static int getStatusBarHeight(Context ctx) {
		int result = 0;
		// Looks the height up by name in the platform "android" package. An identifier of 0 means
		// the resource is absent, so the default of 0 is kept.
		int resourceId = ctx.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = ctx.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 根据手机的分辨率从 dp 单位 转成为 px(像素)
	 */
	public static int dip2px(Context ctx, float dpValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, plus 0.5 gives 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 单位 转成为 dp
	 */
	public static int px2dip(Context ctx, float pxValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据系统的density 把 dp 单位 转成为 px(像素)
	 */
	public static int dpToPx(int dpValue) {
		// Uses the system resources rather than a Context, so it needs no caller context and
		// applies the same rounding as dip2px.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 判断是否是平板，由configuration中的screenLayout尺寸来决定的，这里是个简单的版本
	 */
	public static boolean isPad(Context ctx) {
		// Masks out the size bits of screenLayout, so both the large and the xlarge size classes
		// count as a pad.
		return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean JudgingHorizontalOrVerticalScreen(Context ctx){//横竖屏判断
		Configuration mConfiguration = ctx.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		// Only portrait returns true; landscape and any other orientation value return false.
		if(ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			return true;
		}
		else return false;// 横屏
	}

	/**
	 * 获取屏幕的DisplayMetrics.density
	 */
	public static float getDensity(Activity act) {
		float density = 0;
		int densityDpi = act.getResources().getConfiguration().densityDpi;
		// Dividing by the default density of 160 dpi gives the scale factor, so 480 dpi gives 3.0.
		// A non-positive densityDpi falls back to the real display metrics.
		if (densityDpi > 0) {
			// 优先使用configuration中的densityDpi计算density
			density = (float) densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			density = metrics.density;
		}
		return density;
	}


	public static int getNavigationBarHeight(Context context) {
		// No check on the identifier here: if the platform has no navigation_bar_height,
		// getDimensionPixelSize throws Resources.NotFoundException. getNavigationBarHeightEx calls
		// it only after checkDeviceHasNavigationBar.
		int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	@SuppressLint("NewApi")
	public static boolean checkDeviceHasNavigationBar(Context context) {
		// A bar is assumed only when there is neither a permanent menu key nor a hardware back
		// key. If the menu-key query is missing, a bar is assumed; if the back-key query is
		// missing, the first result is kept.
		boolean hasNavigation = false;
		try {
			boolean hasMenuKey = ViewConfiguration.get(context)
					.hasPermanentMenuKey();
			hasNavigation = !hasMenuKey;
		} catch (NoSuchMethodError e) {
			hasNavigation = true;
		}
		try{
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			hasNavigation = hasNavigation && !hasBackKey;
		}catch (NoSuchMethodError e){
			// 无法判断返回键时，按没有物理返回键处理
		}

		return hasNavigation;
	}

	public static int getNavigationBarHeightEx(Context context) {
		if(checkDeviceHasNavigationBar(context))
		    return getNavigationBarHeight(context);
		else
			return 0;
	}

	 public static int getOriginDpi(Activity act) {

		 	WindowManager windowManager = act.getWindowManager();
		 	Display display = windowManager.getDefaultDisplay();
		 	// Returns the default display's height in pixels through the deprecated
		 	// Display.getHeight.
		 	int screenHeight = display.getHeight();
		 
		 return   screenHeight;
	 }

	/**
	 * 检查soft-key
	 * */
	public static boolean isNavigationBarExist(Activity activity){
		ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
		if (vp != null) {
			// Scans only the decor view's direct children. Children with id -1 have no resource
			// entry and are skipped before the name lookup.
			for (int i = 0; i < vp.getChildCount(); i++) {
				vp.getChildAt(i).getContext().getPackageName();
				if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 隐藏键盘
	 * @param view 键盘关联View
	 */
	public static void hideKeyboard(View view) {
		IBinder token = view.getWindowToken();
		// A view that is not attached has no window token, so the token of its Activity's decor
		// view is tried instead. If that is also null, a warning is logged and the hide request
		// still goes to the input method manager.
		if (token == null) {
			if (view.getContext() instanceof Activity) {
				Activity activity = (Activity) view.getContext();
				if (activity.getWindow() != null) {
					token = activity.getWindow().getDecorView().getWindowToken();
				}
			}
			if (token == null) {
				SMLog.w("PSPDFKit", "KeyboardUtils#hideKeyboard was called with a detached view. Hiding keyboard will not work on some device.");
			}
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}
}
