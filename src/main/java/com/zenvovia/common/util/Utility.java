/*
 * Static helpers for an Android app that turn raw data into display text (file sizes, keyword
 * spans, filtered HTML, error tips), build image-loader option presets, validate email lists,
 * launch phone, mail and URL intents, and query or end the app's own process and tasks. There is
 * no instance state. The thumbnail-id table is shared by isSupportedID and showErrorImage, and the
 * theme color from getCustomColor is used by the tinting and highlighting helpers.
 * getTipsForKnownError decides which errors get a message, and showToastForKnownError shows that
 * message. isEmailAddress is the single check behind getValidEmails and hasInValidEmail.
 */
package com.zenvovia.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvovia.common.R;
import com.zenvovia.common.delivery.DocumentAction;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.NetUtil;
import com.jalvovel.zenvovia.foundation.NetworkException;
import com.jalvovel.zenvovia.foundation.exception.CollaborationNoPermissionException;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.BitmapUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.model.ApiError;
import com.jalvovel.zenvovia.network.model.RESTFulAPIError;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.popup.DocumentOptionPopup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * Public and non-final, so any caller can reassign this shared page size at runtime.
     */
    public static int PAGE_SIZE = 30;
    /**
     * The lookahead skips any tag that starts with "<a" or "</a", so anchors survive and every
     * other tag matches lazily up to its first ">". For use with htmlFilter: "<p>Hi <a
     * href=x>go</a></p>" becomes " Hi <a href=x>go</a> ". Tags such as "<abbr>" also start with
     * "a" and are kept.
     */
    public static final String REGEX_HTML_EXCLUDE_A = "(?!<(a|/a).*?>)<.*?>";
    /**
     * Same shape as the anchor pattern but keeps tags beginning with "<b" or "</b", which includes
     * names such as "<br>" and "<body>".
     */
    public static final String REGEX_HTML_EXCLUDE_B = "(?!<(b|/b).*?>)<.*?>";
    /**
     * Thumbnail ids treated as having no usable image: the literal text "null", an empty id and
     * two fixed file names. Matching is exact and case-sensitive via equals.
     */
    private static String[] UnSupportedThumbnailID = new String[]{"null", "", "trfile.png.png", "trfile.png"};

    /**
     * Only trims strings that contain both "<a" and "</a>"; anything else is returned unchanged.
     * Example: "Upload failed reason: quota <a href=x>help</a>" is cut before "<a", then
     * everything up to and including "reason:" (7 characters) is dropped, giving " quota ".
     */
    public static String ConvertYouTuBeError(String str) {
        String errorString = str;
        if (errorString == null) {
            return null;
        }
        if ((errorString.indexOf("<a") == -1) || (errorString.indexOf("</a>") == -1)) {
            return errorString;
        }
        errorString = errorString.substring(0, errorString.indexOf("<a"));
        if (errorString.indexOf("reason:") != -1) {
            errorString = errorString.substring(errorString.indexOf("reason:") + 7);
        }
        return errorString;
    }

    /**
     * Writes at error level under the fixed tag "TEST", so these messages show up with error
     * filters.
     */
    public static void Log(String msg) {
        SMLog.e("TEST", msg);
    }

    /**
     * 判断当前网络是否可用
     *
     * @return true 可用
     */
    @Deprecated
    public static boolean alertNetworkConnection() {
        // Shows the connection-lost toast as a side effect and returns false; callers get no toast
        // when the service is available.
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Toast.makeText(AppContext.instance(), R.string.error_connection_lost_txt, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Calls clear on the list of app tasks, then kills this process. System.exit only runs if
     * killProcess has not already ended the process.
     */
    public static void backgroundExit(Context context) {
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityMgr.getAppTasks().clear();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Null or empty names become "" so the builder never gets null. An empty key returns the plain
     * text before any search, because the overload it calls loops forever on an empty key.
     */
    public static SpannableStringBuilder boldKeyWords(String attatchmentName, String searchKey) {

        if (TextUtils.isEmpty(attatchmentName)) {
            attatchmentName = "";
        }

        if (TextUtils.isEmpty(searchKey)) {
            return new SpannableStringBuilder(attatchmentName);
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(attatchmentName);
        String attName = attatchmentName.trim();
        return boldKeyWords(spannable, attName, searchKey);
    }

    /**
     * Units step up only when the value is strictly above 1024, so 1024 prints "1024.0 B" and 1536
     * prints "1.5 KB". Example: 5242880 / 1024 = 5120 KB, and 5120 / 1024 = 5.0, giving "5.0 MB".
     * Output keeps one decimal and puts a space before the unit, unlike getSize.
     */
    public static String calcDocumentSize(long csize) {
        DecimalFormat df = new DecimalFormat("######0.0"); // 保留一位小数
        if (csize > 1024) {
            double kbSize = csize / 1024.0;
            if (kbSize > 1024) {
                double mbSize = kbSize / 1024.0;
                if (mbSize > 1024) {
                    double gbSize = mbSize / 1024.0;
                    return df.format(gbSize) + " G";
                } else {
                    return df.format(mbSize) + " MB";
                }
            } else {
                return (df.format(kbSize)) + " KB";
            }
        } else {
            return (df.format(csize)) + " B";
        }
    }

    /**
     * ACTION_CALL places the call directly without showing the dialer, which requires the
     * CALL_PHONE permission. Any ActivityNotFoundException or SecurityException from startActivity
     * reaches the caller.
     */
    public static void callPhone(Activity activity, String phoneNumber) {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        Uri uri = Uri.parse("tel:" + phoneNumber);
        phoneIntent.setData(uri);
        activity.startActivity(phoneIntent);
    }

    public static void changeLeftDrawableColor(Context context, int drawableid, TextView text) {
        // setCompoundDrawables uses the drawable's current bounds, so bounds must be set to its
        // minimum size first or nothing would be drawn. SRC_ATOP paints the theme color only over
        // opaque pixels and keeps the icon's shape.
        Drawable drawable = context.getResources().getDrawable(drawableid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.SRC_ATOP);
        text.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Every carriage return gets a newline after it. A "\r\n" pair therefore becomes "\r\n\n",
     * while bare "\r" line breaks become "\r\n". Null or empty input returns "".
     */
    public static String convertStringToAndroid(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content.replaceAll("\r", "\r\n");
    }

    /**
     * Unlike callPhone, ACTION_DIAL only opens the dialer with the number filled in, so no call
     * permission is needed.
     */
    public static void dialCallPhone(Activity activity, String phoneNum) {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + phoneNum);
        phoneIntent.setData(uri);
        activity.startActivity(phoneIntent);
    }

    public static void foregroundExit(Context context) {
        // 先到后台在杀进程
        Intent home = new Intent(Intent.ACTION_MAIN);
        // Sending the user to the home screen first lets the app leave the screen before
        // backgroundExit kills the process. NEW_TASK is required when the context is not an
        // Activity.
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
        backgroundExit(context);
    }

    /**
     * Each map entry becomes one object with Name, Value and the string "false" for IsTable. In
     * org.json, putting a null value removes the key, so ChildVariableData (and a null Value)
     * never appear. Array order follows HashMap iteration, not insertion. Any JSONException
     * discards everything built so far and returns null.
     */
    public static JSONArray generatePostData(HashMap<String, Object> params) {

        JSONArray requestArray = new JSONArray();

        for (Map.Entry<String, Object> s : params.entrySet()) {
            JSONObject ob = new JSONObject();
            try {
                ob.put("Name", s.getKey());
                ob.put("Value", s.getValue());
                ob.put("IsTable", "false");
                ob.put("ChildVariableData", null);
                requestArray.put(ob);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return requestArray;
    }

    public static BrowserAppInfo[] getAvailableBrowserApps(Context context) {
        // Queries launcher-style activities in the browser category. MATCH_ALL includes all
        // matching activities, not only defaults. The array has one slot per resolved activity and
        // is empty, not null, when none are found.
        Intent browserIntent = new Intent(
                Intent.ACTION_MAIN);
        browserIntent.addCategory(Intent.CATEGORY_APP_BROWSER);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedBrowsers = packageManager.queryIntentActivities(
                browserIntent, PackageManager.MATCH_ALL);
        BrowserAppInfo[] browsers = new BrowserAppInfo[resolvedBrowsers.size()];
        for (int i = 0; i < resolvedBrowsers.size(); i++) {
            ResolveInfo browserInfo = resolvedBrowsers.get(i);
            String app_name = packageManager.getApplicationLabel(browserInfo.activityInfo.applicationInfo).toString();
            BrowserAppInfo browser = new BrowserAppInfo(browserInfo.activityInfo.packageName,
                    browserInfo.activityInfo.name, app_name);
            browsers[i] = browser;
        }
        // If no browsers are found, return an empty array (instead of null)
        return browsers;
    }

    /**
     * Single source of the accent color used for tinting and keyword highlighting in this class.
     */
    @SuppressWarnings("deprecation")
    public static int getCustomColor() {

        return SMTheme.sharedInstance().getCustomColor();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static List<String> getEmails(String source) {
        ArrayList<String> resultList = new ArrayList<String>();
        String[] emails = source.split(",");
        for (String s : emails) {
            if (!s.isEmpty()) {
                resultList.add(s);
            }
        }
        return resultList;
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha. The resize post-processor is
     * added only when both dimensions are positive, so passing 0 keeps decoded images at their
     * loaded size.
     */
    public static DisplayImageOptions getListUIImageOptions(final int wide, final int height) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.bitmapConfig(Bitmap.Config.RGB_565);
        if (wide > 0 && height > 0)
            options.postProcessor(new BitmapProcessor() {
                @Override
                public Bitmap process(Bitmap bitmap) {
                    return BitmapUtils.checkBitmap(bitmap, wide, height);
                }
            });
        return options.build();
    }

    /**
     * 获取加载网络图片的对应option
     *
     * @return 加载配置
     */
    public static DisplayImageOptions getLoaderOptions() {
        // Shows a gray placeholder while loading and the failed-story image for empty or failing
        // URIs. Loading waits 300 ms, images are downsampled by powers of two, and corners are
        // rounded with radius 6.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.color.image_bg_gray_alpha);
        options.showImageForEmptyUri(R.mipmap.news_center_story_failed);
        options.showImageOnFail(R.mipmap.news_center_story_failed);
        options.delayBeforeLoading(300);
        options.cacheInMemory(true);
        options.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        options.cacheOnDisk(true);
        options.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(6));
        return options.build();
    }

    /**
     * Unlike getListUIImageOptions, the resize post-processor is always installed, whatever the
     * dimensions.
     */
    public static DisplayImageOptions getLoaderOptionsForStory(final int _wide, final int height) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return BitmapUtils.checkBitmap(bitmap, _wide, height);
            }
        });
        options.cacheOnDisk(true);
        options.bitmapConfig(Bitmap.Config.RGB_565);
        return options.build();
    }

    /**
     * 获取加载网络图片的对应option
     *
     * @return 加载配置
     */
    public static DisplayImageOptions getLoaderOptionsProfileView() {
        // Caching and the 2-byte RGB_565 format only: no placeholders, resizing or rounding.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        options.bitmapConfig(Bitmap.Config.RGB_565);
        return options.build();
    }

    /**
     * 获取服务器不可用的提示信息
     *
     * @return 提示信息
     */
    public static String getServiceNotAvailableTips() {
        // Device connectivity is checked before service reachability, so offline devices always
        // get the connection-lost text. When both checks pass the result is "", not null.
        String error = "";
        if (!NetUtil.isNetworkConnected()) {
            error = AppContext.instance().getString(R.string.error_connection_lost_txt);
        } else if (!SeismicServiceMonitor.isServiceAvailable()) {
            error = AppContext.instance().getString(R.string.tips_cannot_connect_server);
        }
        return error;
    }

    /**
     * Same thresholds and rounding as calcDocumentSize but with no space before the unit, e.g.
     * 1536 gives "1.5KB".
     */
    public static String getSize(long csize) {
        DecimalFormat df = new DecimalFormat("######0.0"); // 保留一位小数
        if (csize > 1024) {
            double kbSize = csize / 1024.0;
            if (kbSize > 1024) {
                double mbSize = kbSize / 1024.0;
                if (mbSize > 1024) {
                    double gbSize = mbSize / 1024.0;
                    return df.format(gbSize) + "G";
                } else {
                    return df.format(mbSize) + "MB";
                }
            } else {
                return (df.format(kbSize)) + "KB";
            }
        } else {
            return (df.format(csize)) + "B";
        }
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取对已知Error的提示<br>
     * 如果Error无法识别，会返回Null
     *
     * @param error 错误
     * @return 提示信息
     */
    public static String getTipsForKnownError(Throwable error) {
        // 判断是不是连接异常
        if (error == null) {
            return null;
        }
        // The order of the checks matters: SocketTimeoutException and UnknownHostException are
        // IOExceptions, so while the service monitor reports unavailable they get the
        // connection-lost text. Their own messages are used only when the service is up. JSON and
        // permission errors pass their raw messages through, API errors use the nested error's
        // message, and anything else yields null.
        String tips = null;
        if (error instanceof IOException && !SeismicServiceMonitor.isServiceAvailable()) {
            tips = AppContext.instance().getString(R.string.error_connection_lost_txt);
        } else if (error instanceof SocketTimeoutException) {
            tips = AppContext.instance().getString(R.string.tips_loading_data_timeout);
        } else if (error instanceof UnknownHostException || error instanceof NetworkException) {
            tips = AppContext.instance().getString(R.string.tips_cannot_connect_server);
        } else if (error instanceof JSONException) {
            tips = error.getMessage();
        } else if (error instanceof CollaborationNoPermissionException) {
            tips = error.getMessage();
        } else if (error instanceof ApiError) {
            tips = ((ApiError) error).getError().getMessage();
        } else if (error instanceof RESTFulAPIError) {
            tips = ((RESTFulAPIError) error).getApiError().getMessage();
        }
        return tips;
    }

    /**
     * Empty strings are skipped silently, and every other entry must match isEmailAddress in full.
     * A null element or list throws NullPointerException.
     */
    public static List<String> getValidEmails(List<String> source) {
        ArrayList<String> resultList = new ArrayList<String>();
        for (String s : source) {
            if (!s.isEmpty()) {
                if (isEmailAddress(s))
                    resultList.add(s);
            }
        }
        return resultList;
    }

    /**
     * Reads this app's own package info. NameNotFoundException reaches the caller through the
     * declared Exception.
     */
    public static String getVersionName(Context context) throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * True as soon as any non-empty entry fails isEmailAddress, so an empty list, or one holding
     * only empty strings, gives false.
     */
    public static boolean hasInValidEmail(List<String> source) {
        ArrayList<String> validEmailList = new ArrayList<String>();
        ArrayList<String> inValidEmailList = new ArrayList<String>();
        for (String s : source) {
            if (!s.isEmpty()) {
                if (isEmailAddress(s)) {
                    validEmailList.add(s);
                } else {
                    inValidEmailList.add(s);
                }
            }
        }
        return !inValidEmailList.isEmpty();
    }

    /**
     * Passing 0 as the color makes the three-argument overload use the theme color.
     */
    public static SpannableStringBuilder highLightKeyWords(String attatchmentName, String searchKey) {
        return highLightKeyWords(attatchmentName, searchKey, 0);
    }

    /**
     * Matching is case-insensitive, and each match becomes one space. Example with the
     * bold-keeping pattern: "<i>x</i><b>y</b>" becomes " x <b>y</b>". The message must be
     * non-null.
     */
    public static String htmlFilter(String message, String regEx) {
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(message);
        while (m.find()) {
            m.appendReplacement(sb, " ");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Only the label half of each pair is read, and item order follows the list order.
     */
    public static DocumentOptionPopup initDocumentOptionPopup(Context context,
                                                              final ArrayList<Pair<DocumentAction, String>> actions, String title,
                                                              int icon_resid) {
        String[] itemNames = new String[actions.size()];
        for (int i = 0; i < actions.size(); i++) {
            itemNames[i] = actions.get(i).second;
        }
        DocumentOptionPopup popup = new DocumentOptionPopup(context);

        popup.setItemText(itemNames);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params from XML are ignored. The header's
        // width and height are then forced through the minimum width (full screen width) and the
        // popup's minimum title height.
        View header = inflater.inflate(R.layout.secondary_menu_header, null);
        header.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        ((ImageView) header.findViewById(R.id.left_icon)).setImageResource(icon_resid);
        ((TextView) header.findViewById(R.id.middle_text)).setText(title);
        popup.setPopupTitle(header);
        popup.setMinTitleHeight(context.getResources().getDimensionPixelOffset(R.dimen.secondary_menu_header_height));
        return popup;
    }

    /**
     * Only the process whose name equals the package name is checked, so other processes of the
     * app are not counted. It must report IMPORTANCE_FOREGROUND exactly. A null or empty process
     * list returns false.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // 枚举进程
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return false;
        }
        for (RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                if (appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmailAddress(String str) {
        if (str == null || str.length() == 0)
            return false;
        Pattern emailPattern = Pattern
                .compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
        Matcher matcher = emailPattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isFullScreen(Activity activity) {
        // FLAG_FULLSCREEN is a single bit, so this tests whether the activity's window has it set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Null ids and ids in the unsupported table give false; any other id, including an unknown
     * one, gives true.
     */
    public static boolean isSupportedID(String discussionsThumbId) {
        if (discussionsThumbId == null) {
            return false;
        }

        for (String s : UnSupportedThumbnailID) {
            if (s.equals(discussionsThumbId)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTaskTop(Context context, String clsName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        String topClassName = null;
        // Only the first task is read. Its short class name keeps a leading dot when the activity
        // is inside the app package.
        List<RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            topClassName = tasks.get(0).topActivity
                    .getShortClassName(); // 获取栈顶Activity的类名
        }

        // A missing top activity returns false before clsName is checked, so an empty clsName only
        // throws when a top name was found.
        if (TextUtils.isEmpty(topClassName)) {
            return false;
        }
        if (TextUtils.isEmpty(clsName)) {
            throw new IllegalArgumentException();
        }

        // Substring test: ".ui.MainActivity" matches "MainActivity", and so does
        // ".MainActivityDetail".
        if (topClassName.contains(clsName)) { // 判断栈顶Activity是否为指定activity
            return true;
        } else {
            return false;
        }
    }

    public static void mailTo(Activity activity, String mailAddress, String subject, String content) {
        // The address is appended unencoded into the mailto URI. The subject and body travel as
        // extras, and a chooser always asks which mail app to use.
        Uri uri = Uri.parse("mailto:" + mailAddress);
        Intent newIntent = new Intent(Intent.ACTION_SENDTO, uri);
        newIntent.putExtra(Intent.EXTRA_SUBJECT, subject);// 邮件主题
        newIntent.putExtra(Intent.EXTRA_TEXT, content);// 邮件正文
        activity.startActivity(Intent.createChooser(newIntent, AppContext.getString(R.string.select_email_app_text)));
    }

    public static void moveAppToFront(Activity app) {

        ActivityManager am = (ActivityManager) app
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }

        // The list is requested with up to 30 tasks and its first entry, the current task, is
        // removed. Only the next task is examined, because the iterator is used with if rather
        // than while. That task is moved to the front, together with the home screen, only when
        // its top activity belongs to this package. Failures are logged instead of thrown.
        List<RunningTaskInfo> infos = am.getRunningTasks(30);
        infos.remove(0); // skip current task
        Iterator<RunningTaskInfo> it = infos.iterator();
        if (it.hasNext()) {
            RunningTaskInfo task = it.next();
            ComponentName c = task.topActivity;
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                try {
                    am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                } catch (Exception e) {
                    e.printStackTrace();
                    SMLog.e("moveAppToFront:", "moveAppToFront:" + e);
                }
            }
        }
    }

    /**
     * 打开邮箱模板URL
     *
     * @param activity
     * @param url
     */
    public static boolean openMailToUrl(Activity activity, String url) {
        // The BROWSABLE category limits handlers to those that accept links from a browser. When
        // no handler exists the user sees a toast; other launch failures return false silently.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addCategory(Intent.CATEGORY_BROWSABLE);

        try {
            activity.startActivity(it);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_open_special_scheme, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开第三方URL
     *
     * @param activity
     * @param url
     */
    public static boolean openUrlWithThirdApp(Activity activity, String url) {
        // Same as openMailToUrl but without the BROWSABLE category, so any app that handles
        // ACTION_VIEW for the URI can open it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);

        try {
            activity.startActivity(it);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_app_open_special_scheme, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @deprecated 该方法已经进行封装，可以使用CommonUtils的printStackTraceForDebug
     */
    @Deprecated
    public static void printStackTraceForDebug(Exception e, String errorMessage) {
        CommonUtils.printStackTraceForDebug(e, errorMessage);
    }

    /**
     * A newline becomes "<br/>" unless the text after it reaches ">" before any "<" (it sits
     * inside a tag) or reaches "</" with no tag characters between (it sits just before a closing
     * tag). Example: "a\nb" gives "a<br/>b", but "<p>a\nb</p>" is left unchanged.
     */
    public static String regexSpecialContent(String source) {
        return TextUtils.isEmpty(source)
                ? ""
                : source.replaceAll("(\n)(?![^<]*>|[^<>]*</)",
                "<br/>");
    }

    /**
     * Only BitmapDrawable input works; any other drawable throws ClassCastException. The two axes
     * scale independently, so aspect ratio is not kept: 200x100 to 100x100 uses factors 0.5 and
     * 1.0. Filtering smooths the scaled pixels.
     */
    public static Drawable resizeDrawable(Drawable image, int width, int height) {
        // 将drawable 转为mibmap
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        // 设置新的图片宽高
        int newWidth = width;
        int newHeight = height;
        // 计算新图片宽高相对原始宽高的缩放比例
        int bitmapWidth = b.getWidth();
        int bitmapHeight = b.getHeight();
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        // 设置用于缩放bitmap的Matrix
        Matrix matrix = new Matrix();
        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);
        // 构建新的bitmap
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        // 将bitmap转成drawable
        return new BitmapDrawable(bitmap);
    }

    /**
     * Reads the TextView's private cursor resource id and the editor's cursor drawable array by
     * reflection, then replaces that array with two freshly loaded copies tinted with SRC_IN. Any
     * missing field or failure is swallowed, leaving the cursor as it was.
     */
    @SuppressWarnings("rawtypes")
    public static void setCursorDrawableColor(EditText editText) {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int mCursorDrawableRes = f.getInt(editText);

            f = TextView.class.getDeclaredField("mEditor");
            f.setAccessible(true);
            Object editor = f.get(editText);
            f = editor.getClass().getDeclaredField("mCursorDrawable");
            f.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            Resources res = editText.getContext().getResources();
            drawables[0] = res.getDrawable(mCursorDrawableRes, editText.getContext().getTheme());
            drawables[1] = res.getDrawable(mCursorDrawableRes, editText.getContext().getTheme());
            drawables[0].setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.SRC_IN);
            f.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only unsupported ids get the placeholder. For null or any other id the image view is left as
     * it is.
     */
    public static void showErrorImage(String id, ImageView mUserHeaderImage) {
        if (id == null) {
            return;
        }

        for (String s : UnSupportedThumbnailID) {
            if (s.equals(id)) {
                mUserHeaderImage.setImageResource(R.mipmap.default_unsupport_thumbnail);
                return;
            }
        }
    }

    public static void showOrHideAddBtn(View v) {
        if (v == null) {
            return;
        }

        // The view's tag stores a Boolean for the next direction and must not hold any other type.
        // On the first call the tag is set to true.
        Boolean isShow = true;
        if (v.getTag() == null) {
            v.setTag(isShow);
        } else {
            isShow = (Boolean) v.getTag();
        }
        RotateAnimation rotateAnimation = null;
        // True rotates 0 to 45 degrees about the center; false rotates 45 back to 0. Fill-after
        // keeps the end angle, and the tag is flipped at the end, so calls alternate: 45, 0, 45...
        if (isShow) {
            rotateAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        v.startAnimation(rotateAnimation);
        v.setTag(!((Boolean) v.getTag()).booleanValue());
    }

    public static void showTipsEmailTemplateNotSupport(Context context) {
        UIViewUtils.showToast(context, context.getString(R.string.format_not_support));
    }

    /**
     * The document type is not used, so every type gets the same unsupported-format toast as the
     * email-template case.
     */
    public static void showTipsOpenNotSupport(Context context, DocumentType docType) {
        UIViewUtils.showToast(context, context.getString(R.string.format_not_support));
    }

    /**
     * 对已知Error进行提示，主要针对网络异常<br>
     * 如果有提示返回true,没有则返回false
     *
     * @param error 错误
     * @return 是否已进行提示
     */
    public static boolean showToastForKnownError(Throwable error) {
        // Shows a toast only for recognized errors; unrecognized ones stay silent.
        return showToastForKnownError(error, false);
    }

    /**
     * Matching ignores case and does not overlap: after each hit the search resumes at its end.
     * Example: "Report report" with key "rep" bolds 0..3 and 7..10. The offsets come from attName,
     * so it must line up with the spannable's text.
     */
    public static SpannableStringBuilder boldKeyWords(SpannableStringBuilder spannable, String attName, String searchKey) {
        if (TextUtils.isEmpty(searchKey)) {
            return spannable;
        }
        int preIndex = 0;
        int index;
        while ((index = attName.toLowerCase().indexOf(searchKey.toLowerCase(), preIndex)) != -1) {
            preIndex = index + searchKey.length();
            if (attName.length() >= preIndex) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, preIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static SpannableStringBuilder highLightKeyWords(String attatchmentName, String searchKey, int color) {

        // A null name makes this constructor throw. When color is 0, each match gets the theme
        // color at the time it is found.
        SpannableStringBuilder ssb = new SpannableStringBuilder(attatchmentName);
        // 空关键字会导致死循环
        if (TextUtils.isEmpty(searchKey)) {
            return ssb;
        }

        int preIndex = 0;
        int index;
        while ((index = attatchmentName.toLowerCase().indexOf(searchKey.toLowerCase(), preIndex)) != -1) {
            preIndex = index + searchKey.length();
            ssb.setSpan(new ForegroundColorSpan(color == 0 ? getCustomColor() : color), index, preIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * 对已知Error进行提示，主要针对网络异常<br>
     * 如果有提示返回true,没有则返回false
     *
     * @param error 错误
     * @return 是否已进行提示
     */
    public static boolean showToastForKnownError(Throwable error, boolean showAllError) {
        // A toast appears when a known tip exists. Otherwise, only when showAllError is set and
        // the message is non-null, the raw message is shown instead. The return value is true only
        // for a known tip, even when a raw message toast was shown.
        if (error == null) {
            return false;
        }

        String msg = getTipsForKnownError(error);
        if (msg != null) {
            UIViewUtils.showToast(AppContext.instance(), msg);
        } else if (showAllError) {
            if (error.getMessage() != null) {
                UIViewUtils.showToast(AppContext.instance(), error.getMessage());
            }
        }
        return msg != null;
    }
}
