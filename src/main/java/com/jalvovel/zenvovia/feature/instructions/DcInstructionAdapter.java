/*
 * Binds a list of instruction entities into recycler rows, each showing a title plus either a
 * video thumbnail or rich text. The list is handed in through setInstructions and read on every
 * bind, so the caller must notify the adapter after changing it. A video row gets a play control
 * only after its thumbnail finishes loading. Tapping that control starts
 * InstructionsMediaPlayerActivity with the video URL, thumbnail URL and title as extras. Text rows
 * are parsed from HTML, and every link in them is rewired to open through an ACTION_VIEW intent.
 */
package com.jalvovel.zenvovia.feature.instructions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.widget.htmlspanner.HtmlSpanner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class DcInstructionAdapter extends RecyclerView.Adapter<DcInstructionHolder> {

  /**
   * Holds only the row view most recently inflated; each call to onCreateViewHolder overwrites it.
   */
  private View contentView;
  private List<EntityInstruction> instructions;
  private Context context;

  /**
   * Builds a fresh options object on each call, so once per video bind: memory and disk caching
   * on, EXIF orientation applied, full 32-bit bitmaps.
   */
  private DisplayImageOptions getLoaderOptions() {
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    builder.cacheInMemory(true);
    builder.cacheOnDisk(true);
    builder.considerExifParams(true);
    builder.bitmapConfig(Bitmap.Config.ARGB_8888);
    return builder.build();
  }

  public DcInstructionAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be attached to a RecyclerView before
    // setInstructions is called.
    return instructions == null ? 0 : instructions.size();
  }

  public void setInstructions(List<EntityInstruction> instructions) {
    this.instructions = instructions;
  }

  /**
   * Rows whose type is neither VIDEO nor PLAIN_TEXT get only the title, and the text and media
   * areas keep whatever visibility the recycled holder last had.
   */
  @Override
  public void onBindViewHolder(DcInstructionHolder holder, int position) {
    final EntityInstruction instruction = instructions.get(position);
    holder.typeInstruction.setText(instruction.getTitle());
    if (instruction.getType().equals("VIDEO")) {
      holder.textInstruction.setVisibility(View.GONE);
      holder.mediaInstructionContent.setVisibility(View.VISIBLE);
      // Clearing the listener first keeps a recycled holder from playing the previous row's video
      // before this row's thumbnail has loaded.
      holder.mediaInstructionController.setOnClickListener(null);
      ImageService.call().displayImage(instruction.getThumbnailRelativePathWithSignature(),
          ImageSize.Medium, holder.mediaInstruction, getLoaderOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
              // The play icon and click handler are installed only on a successful load, so a
              // thumbnail that fails leaves the control without a handler.
              holder.mediaInstructionController.setImageResource(R.mipmap.play);
              holder.mediaInstructionController.setOnClickListener(view1 -> {
                playVideo(instruction, view1);
              });
            }
          });
    }
    if (instruction.getType().equals("PLAIN_TEXT")) {
      holder.mediaInstructionContent.setVisibility(View.GONE);
      String content = instruction.getContent();
      if (TextUtils.isEmpty(content)) {
        holder.textInstruction.setVisibility(View.GONE);
      } else {
        // Text goes through Utility.convertStringToAndroid and then HtmlSpanner.
        // LinkMovementMethod makes the resulting spans respond to taps.
        content = Utility.convertStringToAndroid(content);
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        holder.textInstruction.setText(htmlSpanner.fromHtml(content));
        holder.textInstruction.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = holder.textInstruction.getText();
        if (text instanceof Spannable) {
          int end = text.length();
          Spannable sp = (Spannable) holder.textInstruction.getText();
          URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
          // Copying into a builder keeps the existing spans. Each URL span then gets a
          // ClickableSpan over the same offsets, so a link at characters 10 to 24 stays clickable
          // at 10 to 24.
          SpannableStringBuilder style = new SpannableStringBuilder(text);

          for (final URLSpan url : urls) {
            ClickableSpan clickableSpan = new ClickableSpan() {
              @Override
              public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url.getURL()));
                // Started with the adapter's context, so whatever app handles ACTION_VIEW for that
                // URI receives the link.
                context.startActivity(intent);
              }
            };

            style.setSpan(clickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          holder.textInstruction.setText(style);
          holder.textInstruction.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public DcInstructionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    contentView = LayoutInflater.from(context).inflate(R.layout.dc_doc_instruction_item_layout, parent, false);
    return new DcInstructionHolder(contentView);
  }

  private void playVideo(EntityInstruction instruction, View v) {
    // When Utility.alertNetworkConnection returns false, the player is not launched.
    if (!Utility.alertNetworkConnection()) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(context, InstructionsMediaPlayerActivity.class);
    intent.putExtra(InstructionsMediaPlayerActivity.MEDIA_DATA,
        instruction.getVideoDownloadURL());
    // The thumbnail goes over as a full URL resolved by ImageService at Medium size, the same size
    // the row displayed.
    intent.putExtra(InstructionsMediaPlayerActivity.MEDIA_THUMB,
        ImageService.call().
            imageUrl(instruction.getThumbnailRelativePathWithSignature(), ImageSize.Medium));
    intent.putExtra(InstructionsMediaPlayerActivity.MEDIA_NAME,
        instruction.getTitle());
    context.startActivity(intent);
  }
}
