/*
 * A full-screen viewer that fetches a viewing URL for the document passed in its Intent, shows it
 * in a WebView and closes when the user is done. onCreate runs initView first, which sets up the
 * WebView, nav bar, bridge, swipe handling and orientation tracking. It then runs initData, which
 * requests the URL and either loads it or shows an error dialog. Swipes and orientation readings
 * are pushed into subjects whose RxJava pipelines throttle them on the main thread and are
 * disposed with the lifecycle. The close button, the error dialog, the nav bar and orientation
 * handling all exit through the overridden finish, which returns the current slide index.
 */
package com.jalvovel.docshow.firestorm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.util.DialogUtils;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.repository.firestorm.RepoFireStorm;
import com.jalvovel.zenvovia.repository.firestorm.entity.EntityFireStormUrl;
import com.jalvovel.docshow.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import support.window.ui.WindowStyler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class FireStormViewerActivity  extends BaseUserActivity {
    /**
     * Intent extra key for the FSViewerTO that createIntent writes and initData reads.
     */
    private static final String FIRESTORM_ARGS = "firestorm_args";
    /**
     * Result extra key under which finish returns the nav bar's current slide index.
     */
    public static final String CURRENT_INDEX = "current_index";

    private OrientationEventListener mOrientationListener;

    private RelativeLayout mToolbar;
    private TextView mNameTv;
    private WebView mWebView;
    private FireStormNavBar mNavBar;
    private FireStormJs mFireStormJs;
    private ProgressBar mLoadingView;

    /**
     * Set to true on the first landscape reading, so that a later portrait reading can close the
     * viewer.
     */
    private boolean firstLandscape = false;
    /**
     * Carries the start event and current event of each scroll from the GestureDetector to the
     * throttled swipe pipeline.
     */
    private PublishSubject<MotionEvent[]> swipeSub = PublishSubject.create();
    private PublishSubject<Integer> orientationSub = PublishSubject.create();

    /**
     * The Disposable parameter lets this method serve as a doOnSubscribe consumer; it is not used.
     */
    private void showLoading(Disposable disposable) throws Exception {
        controlLoading(true);
    }

    private void hideLoading() throws Exception {
        controlLoading(false);
    }

    private void controlLoading(boolean show) {
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 控制工具栏显示隐藏
     *
     * @param show 为true表示显示、false为隐藏
     */
    private void controlToolbar(boolean show) {
        // Minus 46dp in pixels: the offset the toolbar slides in from and slides out to.
        int distance = -ScreenUtil.dpToPx(46);
        // The visibility checks mean a show request while visible, or a hide request while gone,
        // does nothing. The tag is true while an animation runs.
        if (show && mToolbar.getVisibility() == View.GONE) {
            // 显示为true，并且处于隐藏状态
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", distance, 0.0f);
            showAnimator.setDuration(300);
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    mToolbar.setTag(false);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // 设置显示
                    mToolbar.setVisibility(View.VISIBLE);
                    // gestureControl ignores swipes while this tag is true, so no new request
                    // starts during the 300 ms slide.
                    mToolbar.setTag(true);
                }
            });

            showAnimator.start();
        } else if (!show && mToolbar.getVisibility() == View.VISIBLE) {
            // 显示为false，并且处于显示状态
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", 0.0f, distance);
            hideAnimator.setDuration(300);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mToolbar.setTag(false);

                    // 设置隐藏
                    mToolbar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    mToolbar.setTag(true);
                }
            });

            hideAnimator.start();
        }
    }

    public static Intent createIntent(Activity activity, FSViewerTO args) {
        Intent intent = new Intent(activity, FireStormViewerActivity.class);
        intent.putExtra(FIRESTORM_ARGS, args);

        return intent;
    }

    private void handleFireStormUrl(EntityFireStormUrl entityFireStormUrl) throws Exception {
        String status = entityFireStormUrl.getStatus();
        // Only Viewable loads the page. Every other status shows an error dialog, and dismissing
        // it finishes the activity.
        switch (status) {
            case "Viewable":
                mWebView.loadUrl(entityFireStormUrl.getAccessUrl());
                break;
            case "ResourceGenerationFailed":
                showErrorDialog(R.string.firestorm_resource_generate_failed);
                break;
            case "NotReady":
                showErrorDialog(R.string.firestorm_not_ready);
                break;
            default:
                showErrorDialog(R.string.format_not_support);
                break;
        }
    }

    private void gestureControl(MotionEvent e1, MotionEvent e2) {
        Log.i("FireStorm", "swipe distance = " + (e1.getY() - e2.getY()));

        // Swipes are ignored while the toolbar animates. A drag from y=900 up to y=700 gives 200,
        // which is above 180, so the toolbar hides. A 200 px drag down gives -200 and shows it. A
        // drag within 180 px either way does nothing.
        if (!((Boolean)mToolbar.getTag())) {
            if (e1.getY() - e2.getY() > 180.0f) {
                // 向上滑动，距离大于180时隐藏工具栏
                controlToolbar(false);
            } else if (e1.getY() - e2.getY() < -180.0f) {
                // 向下滑动，距离大于180时显示工具栏
                controlToolbar(true);
            }
        }
    }

    private void onSwipe(MotionEvent[] e) throws Exception {
        gestureControl(e[0], e[1]);
    }

    private void initData() {
        // Expects an Intent built by createIntent; the extra is read back as a serialized
        // FSViewerTO.
        FSViewerTO fsViewerTO = (FSViewerTO) getIntent().getSerializableExtra(FIRESTORM_ARGS);
        mNameTv.setText(fsViewerTO.getName());

        // The loading view appears on subscribe. It hides in doFinally on the main thread whether
        // the request succeeds or fails, and errors are only printed. AutoDispose disposes the
        // request with the lifecycle.
        new RepoFireStorm(getUserCredential())
                .fireStormUrl(fsViewerTO.getContentId(), fsViewerTO.getContentVersionId(),
                        fsViewerTO.getSourceBlobId(), fsViewerTO.getVersionType(), fsViewerTO.getContentSource())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(entityFireStormUrl -> {
                    handleFireStormUrl(entityFireStormUrl);
                }, Throwable::printStackTrace);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGesture() {
        // Only onScroll does any work. The other callbacks return false or do nothing.
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Sends the gesture's down event and its latest move event; e1.getY() - e2.getY()
                // is the total vertical drag so far.
                swipeSub.onNext(new MotionEvent[]{e1, e2});
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {}

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Groups scrolls into windows of 1 second or 30 events and keeps the last pair of each
        // window. It then drops any pair whose e2 down time was already seen. Each touch gesture
        // is therefore judged at most once, on the drag it had reached at the end of its first
        // window.
        swipeSub
                .window(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), 30, true)
                .flatMap(observable -> {
                    return observable.takeLast(1);
                })
                .distinct(ev1 -> ev1[1].getDownTime())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FireStormViewerActivity.this)))
                .subscribe(event -> {
                    onSwipe(event);
            });

        // Returning false leaves the touch to the WebView, so the page still scrolls and gets
        // taps.
        mWebView.setOnTouchListener((v, ev) -> {
            gestureDetector.onTouchEvent(ev);
            return false;
        });
    }

    private void initView() {
        setContentView(R.layout.activtiy_fire_storm);

        WindowStyler.applyStyle(getActivity().getWindow());

        findViewById(R.id.close_iv).setOnClickListener(this::onCloseClick);
        mToolbar = findViewById(R.id.toolbar);

        // 工具栏初始为隐藏状态
        mToolbar.setTag(false);
        mToolbar.setVisibility(View.GONE);

        mNameTv = findViewById(R.id.name_tv);

        mLoadingView = findViewById(R.id.loading_view);

        mWebView = findViewById(R.id.firestorm_wv);

        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setJavaScriptEnabled(true);

        // 设置webview的插件为关闭状态
        settings.setPluginState(WebSettings.PluginState.OFF);

        // onPageFinished uses mFireStormJs, which is assigned further down. This works because no
        // URL is loaded until initData, which runs after initView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mFireStormJs.injectEventListener();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        mNavBar = findViewById(R.id.nav_bar);
        // Creating the bridge here registers the window.android interface before any page loads.
        mFireStormJs = mNavBar.init(this, mWebView);

        initGesture();
        observableOrientation();
    }

    private void onCloseClick(View v) {
        // 关闭页面
        finish();
    }

    private void handleOrientation(Integer orientation) throws Exception {
        // Readings arrive already snapped by the pipeline, so only exact 90 or 270 count as
        // landscape.
        if (!firstLandscape && (orientation == 90 || orientation == 270)) {
            firstLandscape = true;
        }

        // Returning to portrait (0) after any landscape reading closes the viewer; 180 does not.
        if (firstLandscape && (orientation == 0)) finish();
    }

    private void observableOrientation() {
        // 监听设备方向信息
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_GAME) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN comes when the device is near flat, and those readings are
                // skipped.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                orientationSub.onNext(orientation);
            }
        };

        // 开启监听
        mOrientationListener.enable();

        orientationSub
                // 误差在10°左右
                .map(it -> {
                    // Snaps readings near a right angle: 355 or 5 become 0, 85 becomes 90, 185
                    // becomes 180 and 265 becomes 270. Values such as 45, and the bounds 10 and
                    // 350 themselves, pass through unchanged.
                    if (it > 350 || it < 10) {
                        // 接近0°时视为0°
                        it = 0;
                    } else if (it > 80 && it < 100) {
                        it = 90;
                    } else if (it > 170 && it < 190) {
                        it = 180;
                    } else if (it > 260 && it < 280) {
                        it = 270;
                    }

                    return it;
                })
                .window(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), 10)
                .flatMap(Observable::distinct)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FireStormViewerActivity.this)))
                .subscribe(orientation -> {
                    handleOrientation(orientation);
                }, Throwable::printStackTrace);
    }

    private void onErrorDialogDismiss(DialogInterface dlg) {
        finish();
    }

    private void showErrorDialog(int errorStringResId) {
        // Dismissing the dialog finishes the activity through onErrorDialogDismiss.
        DialogUtils.showTipDialog(this,
                getString(R.string.error_title_txt),
                getString(errorStringResId),
                false,
                this::onErrorDialogDismiss,
                null);
    }

    @Override
    public void finish() {
        // 返回当前下标
        Intent intent = new Intent();
        // The caller gets the index from the last slide-change event, or 0 if none arrived.
        intent.putExtra(CURRENT_INDEX, mNavBar.getCurrentIndex());
        setResult(Activity.RESULT_OK, intent);

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it assigns the views and the bridge that initData's
        // result handler and onPageFinished use.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 关闭监听
        mOrientationListener.disable();
    }
}
