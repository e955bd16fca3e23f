/*
 * Full-screen viewer for one instruction video. It reads the video URL, thumbnail URL and title
 * from the launching intent, shows the title in a header and hosts a DCMediaPlayerFragment that
 * receives the URL. The player fragment reports full-screen changes through isFullScreen, which
 * slides the header and toggles the window's full-screen flag. Tapping the close card finishes the
 * activity.
 */
package com.jalvovel.zenvovia.feature.instructions;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.mediaplayer.DCMediaPlayerFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InstructionsMediaPlayerActivity extends BaseActivity implements
    View.OnClickListener, BaseViewerFragment.FullScreenCallBack {

  /**
   * Extra keys shared with DcInstructionAdapter.playVideo, which fills all three.
   */
  public final static String MEDIA_DATA = "media_data";
  public final static String MEDIA_THUMB = "media_thumb";
  public final static String MEDIA_NAME = "media_name";

  private FrameLayout headContent;
  private CardView closeViewer;

  private FragmentManager supportFragmentManager;
  private FragmentTransaction fragmentTransaction;

  private boolean isPlay;
  private boolean isPause;
  private String url;
  private TextView contentTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.instructions_media_player);
    headContent = findViewById(R.id.head_content);
    closeViewer = findViewById(R.id.close_viewer);
    closeViewer.setOnClickListener(this);

    supportFragmentManager = getSupportFragmentManager();
    fragmentTransaction = supportFragmentManager.beginTransaction();

    url = getIntent().getStringExtra(MEDIA_DATA);
    String thumbUrl = getIntent().getStringExtra(MEDIA_THUMB);
    String name = getIntent().getStringExtra(MEDIA_NAME);
    contentTitle = findViewById(R.id.content_title);
    contentTitle.setText(name);

    // Built in code rather than found in the layout, and loaded with cached, EXIF-aware, 32-bit
    // options.
    ImageView mediaPlayerThumb = new ImageView(this);
    mediaPlayerThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
    ImageLoader.getInstance().displayImage(thumbUrl,
        mediaPlayerThumb, getLoaderOptions());
    // The fragment receives the video URL under "data". It is built on every create but added only
    // on a first launch, because after recreation the fragment manager restores the earlier one
    // and adding again would stack a second player.
    Fragment fragment = new DCMediaPlayerFragment();
    Bundle bundle = new Bundle();
    String mediaPath = "";
    bundle.putString("mime_type", mediaPath);
    bundle.putString("data", url);
    fragment.setArguments(bundle);
    if (savedInstanceState == null) {
      fragmentTransaction.add(R.id.media_content, fragment);
      fragmentTransaction.commit();
    }
  }

  private DisplayImageOptions getLoaderOptions() {
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    builder.cacheInMemory(true);
    builder.cacheOnDisk(true);
    builder.considerExifParams(true);
    builder.bitmapConfig(Bitmap.Config.ARGB_8888);
    return builder.build();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.close_viewer) {
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * When isFull is true, the header returns to its resting position and the full-screen flag is
   * cleared. When it is false, the header slides up by 100 dp converted through ScreenUtil and the
   * window goes full screen.
   */
  @Override public void isFullScreen(boolean isFull) {
    if (isFull) {
      showHeader();
    } else {
      hideHeader();
    }
  }

  private void toFullScreen() {
    Window window = getWindow();
    // Returns without change when there is no window.
    if (window == null) return;
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  private void exitFullScreen() {
    // Removes FLAG_FULLSCREEN from the window attributes and applies them back, then also clears
    // FLAG_LAYOUT_NO_LIMITS.
    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    Window window = getWindow();
    if (window == null) return;
    window.setAttributes(params);
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  private void translateHeaderY(int translateY) {
    if (headContent != null) {
      // Animated through ViewPropertyAnimator, so a newer call moves the header to its own target
      // instead of jumping.
      headContent.animate().translationY(translateY);
    }
  }

  private void showHeader() {
    translateHeaderY(0);
    exitFullScreen();
  }

  private void hideHeader(){
    translateHeaderY(-ScreenUtil.dip2px(this, 100));
    toFullScreen();
  }

}
