/*
 * Shows a document's instructions in a recycler list with a count line, and manages a slide-in
 * page for writing a new instruction. The list arrives as a serializable argument from
 * newInstance, is read in onCreate and is bound to the adapter in onViewCreated. That only works
 * if onAttach, onCreate, onCreateView and onViewCreated run in that order. Opening the write page
 * disables the add button and runs a circular reveal; when the hide animation ends, the button is
 * re-enabled and the form is reset. Text over 100 characters puts an error on the field and
 * disables submit, and hiding the fragment from the user collapses the page and closes the
 * keyboard.
 */
package com.jalvovel.zenvovia.feature.instructions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.Utility;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityInstruction;
import com.jalvovel.zenvovia.widget.BorderTextView;
import com.jalvovel.zenvovia.widget.CircularRevealAnimation;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class FragmentDCDocInstructions extends BaseFragment implements CircularRevealAnimation.AnimationListener, View.OnClickListener
{
    /**
     * Root inflated in onCreateView; onViewCreated looks up children through this field rather
     * than through its parameter.
     */
    private View view;

    private Context context;
    private ArrayList<EntityInstruction> instructions;
    private DcInstructionAdapter instructionAdapter;

    /**
     * Optional listener told when the write page opens; when it is null the call is skipped.
     */
    private InstructionInterface instructionInterface;

    private ContentScrollView viewInstructionsContent;
    private RecyclerView instructionsContent;

    public RelativeLayout addInstructionContent;
    private RoundTextView addAInstruction;
    private TextView instructionCount;
    private View addInstructionArea;
    private ImageView closeAddInstruction;

    private TextInputLayout writeInstructionContentContainer;
    private TextInputEditText writeInstructionContent;

    private BorderTextView submitInstruction;
    private RelativeLayout docInstructionLoading;
    private ProgressBar docInstructionProgress;
    private boolean serviceAvailable;

    private CircularRevealAnimation circularRevealAnimation;

    /**
     * Upper limit on characters for a new instruction: exactly 100 is accepted, 101 is rejected.
     */
    private static final int MAX_CONTENT_LENGTH = 100;

    private int recordVisibleRec = 0;

    /**
     * onCreate reads the list back under the same key. Without these arguments the list, adapter
     * and animation are never created.
     */
    public static FragmentDCDocInstructions newInstance(ArrayList<EntityInstruction> instructions)
    {
        FragmentDCDocInstructions fragment = new FragmentDCDocInstructions();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_document_doc_center_instructions", instructions);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Uses the field set in onCreateView, which holds the same root that is passed in here.
        instructionsContent = this.view.findViewById(R.id.dc_rv_instructions);
        viewInstructionsContent = this.view.findViewById(R.id.view_instructions_content);

        addInstructionContent = this.view.findViewById(R.id.add_instructions_page);
        addAInstruction = this.view.findViewById(R.id.add_a_instruction);
        instructionCount = this.view.findViewById(R.id.instruction_count);

        closeAddInstruction = this.view.findViewById(R.id.close_add_instruction);
        writeInstructionContentContainer = this.view.findViewById(R.id.write_instruction_content_layout);
        writeInstructionContent = this.view.findViewById(R.id.write_instruction_content);
        addInstructionArea = this.view.findViewById(R.id.add_instruction_area);
        submitInstruction = this.view.findViewById(R.id.submit_instruction);
        docInstructionLoading = this.view.findViewById(R.id.dc_doc_instruction_loading);
        docInstructionProgress = this.view.findViewById(R.id.dc_doc_instruction_progress);
        // Tints the spinner with the theme's custom colour; SRC_IN keeps the drawable's shape and
        // replaces its colour.
        Drawable progressDrawable = docInstructionProgress.getIndeterminateDrawable();
        if (progressDrawable != null) {
          progressDrawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(),
              PorterDuff.Mode.SRC_IN);
        }

        addAInstruction.setBgColor(SMTheme.sharedInstance().getCustomColor());
        addAInstruction.setVisibility(View.GONE);
        instructionsContent.setLayoutManager(new LinearLayoutManager(context));
        instructionsContent.setAdapter(instructionAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.custom_divider);
        if (drawable != null)
        {
            decoration.setDrawable(drawable);
        }
        instructionsContent.addItemDecoration(decoration);

        // InitEvent needs the views found above; calling it earlier would reach null fields.
        InitEvent();
        Utility.setCursorDrawableColor(writeInstructionContent);

        instructionAdapter.setInstructions(instructions);
        instructionAdapter.notifyDataSetChanged();

        // The raw size is prepended to a localized suffix, e.g. 3 instructions give "3" followed
        // by the instructions_count_tip string.
        String instructionCountString = instructions.size()  + context.getString(R.string.instructions_count_tip);
        instructionCount.setText(instructionCountString);
    }

    private void InitEvent()
    {
        addAInstruction.setOnClickListener(this);
        closeAddInstruction.setOnClickListener(this);
        submitInstruction.setOnClickListener(this);
        writeInstructionContent.addTextChangedListener(new SimpleTextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Revalidated on every change. Over the limit, submit is disabled and greyed with
                // the unfocused colour; otherwise it is enabled with the focused colour.
                if (checkInvalidInstructionContent())
                {
                    submitInstruction.setEnabled(false);
                    submitInstruction.setTextColor(getResources().getColor(R.color.border_unfocus_color));
                }
                else
                {
                    submitInstruction.setEnabled(true);
                    submitInstruction.setTextColor(getResources().getColor(R.color.border_focus_color));
                }
            }
        });

        writeInstructionContent.setOnTouchListener(this::onWriteContentTouch);
    }

    /**
     * When the field holds more lines than it can show, the parent is asked not to steal the
     * gesture so the text can scroll, and that request is dropped again on ACTION_UP. Returning
     * false leaves the normal EditText touch handling in place.
     */
    private boolean onWriteContentTouch(View v, MotionEvent event)
    {
        if (v.getId() == R.id.write_instruction_content)
        {
            if (canVerticalScroll(writeInstructionContent))
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean canVerticalScroll(EditText editText)
    {
        // True when the content exceeds the visible line cap, e.g. 6 lines with a maximum of 4.
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * Also sets or clears the error on the input layout, so every call refreshes what the user
     * sees.
     */
    private boolean checkInvalidInstructionContent()
    {
        String instructionContent = writeInstructionContent.getText().toString();
        if (instructionContent.length() > MAX_CONTENT_LENGTH)
        {
            writeInstructionContentContainer.setError(getString(R.string.reviews_add_content_too_long));
            return true;
        }
        else
        {
            writeInstructionContentContainer.setError(null);
            return false;
        }
    }

    private void hideLoading()
    {
        // Both loading helpers check the current visibility first, and do nothing when the loader
        // is not yet found or already in the wanted state.
        if (docInstructionLoading != null && docInstructionLoading.getVisibility() == View.VISIBLE)
        {
            docInstructionLoading.setVisibility(View.GONE);
        }
    }

    private void showLoading()
    {
        if (docInstructionLoading != null && docInstructionLoading.getVisibility() != View.VISIBLE)
        {
            docInstructionLoading.setVisibility(View.VISIBLE);
        }
    }

    private void completeSubmit()
    {
        hideInstructionPage();
    }

    public FragmentDCDocInstructions()
    {
        // Required empty public constructor
    }

    /**
     * Acts only when the fragment becomes invisible and its views exist; a non-null add button
     * means onViewCreated has run. It then re-enables the button, closes the keyboard and
     * collapses the write page if it is showing.
     */
    @SuppressLint("SetUserVisibleHint")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser && addAInstruction != null){
            addAInstruction.setEnabled(true);
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                KeyBoardUtils.closeKeyboard(activity, writeInstructionContent);
            }
            hideInstructionPage();
        }
    }

    public void setInstructionInterface(InstructionInterface instructionInterface)
    {
        this.instructionInterface = instructionInterface;
    }

  @Override
  public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle bundle = getArguments();
      // Without arguments the method returns before creating the list, animation and adapter that
      // onViewCreated relies on.
      if (bundle == null) {
          return;
      }
      instructions = (ArrayList<EntityInstruction>) bundle.getSerializable(
          "intent_document_doc_center_instructions");
      circularRevealAnimation = new CircularRevealAnimation();
      circularRevealAnimation.setAnimationListener(this);
      instructionAdapter = new DcInstructionAdapter(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view = inflater.inflate(R.layout.fragment_dc_doc_instructions, container, false);
      return view;
  }

  @Override
  public void onResume() {
      super.onResume();
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
  }

  /**
   * Sets the scroll container's bottom margin to the sum of both values and zeroes the other
   * margins, e.g. 40 and 16 give 56. When the field is still null, it falls back to a lookup by
   * id. The cast requires the container to sit in a LinearLayout.
   */
  public void resetViewLocation(int marginBottom, int extraMargin)
    {
        if (view != null)
        {
            if(viewInstructionsContent == null)
            {
                viewInstructionsContent = view.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) viewInstructionsContent.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, marginBottom + extraMargin);
            viewInstructionsContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the same bottom-margin sum as resetViewLocation, with the same fallback lookup and
     * LinearLayout cast.
     */
    public void changeViewLocation(int marginBottom, int extraMargin)
    {
        if (view != null)
        {
            if(viewInstructionsContent == null)
            {
                viewInstructionsContent = view.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) viewInstructionsContent.getLayoutParams());
            layoutParams.setMargins(0, 0, 0, marginBottom + extraMargin);
            viewInstructionsContent .setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onShowAnimationEnd()
    {
        // Runs once the reveal finishes: it focuses the field, clears any stale error and opens
        // the keyboard, so typing starts only after the page is fully shown.
        writeInstructionContent.requestFocus();
        writeInstructionContentContainer.setError(null);
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            KeyBoardUtils.openKeyboard(activity, writeInstructionContent);
        }
    }

    @Override
    public void onHideAnimationEnd()
    {
        // Re-enables the button that was disabled when the page opened, then wipes the form.
        addAInstruction.setEnabled(true);
        hideOptions();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.closeKeyboard(activity, writeInstructionContent);
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.add_a_instruction)
        {
            if (instructionInterface != null)
            {
                instructionInterface.showWriteInstructionPage();
            }
            // Stays disabled until onHideAnimationEnd, so repeated taps cannot start another
            // reveal mid-animation.
            addAInstruction.setEnabled(false);
            circularRevealAnimation.show(addAInstruction, addInstructionContent);
        }
        else if (id == R.id.close_add_instruction)
        {
            hideInstructionPage();
        }
        else if (id == R.id.submit_instruction)
        {
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                // The keyboard is closed before the checks, so it goes away even when submission
                // is refused.
                KeyBoardUtils.closeKeyboard(activity, writeInstructionContent);
            }
            // Refuses with a toast when SeismicServiceMonitor reports the service as unavailable.
            if (!SeismicServiceMonitor.isServiceAvailable())
            {
                UIViewUtils.showToast(context, context.getString(R.string.detail_add_reviews_forbidden_message));
                return;
            }
            // Repeats the length check, which also shows the error on the field.
            if (checkInvalidInstructionContent())
            {
                return;
            }
            Editable instructionText = writeInstructionContent.getText();
            if(instructionText != null)
            {
                String content = instructionText.toString();
            }
            // Submit stays disabled until hideOptions re-enables it when the page closes.
            submitInstruction.setEnabled(false);
        }
    }

    private void hideOptions()
    {
        // Clearing the text fires the watcher, which enables submit with the focused colour
        // because empty text is valid. The colour is therefore set last, so the button ends
        // enabled but in the unfocused colour.
        submitInstruction.setEnabled(true);
        writeInstructionContent.setText("");
        writeInstructionContentContainer.setError(null);
        writeInstructionContent.clearFocus();
        submitInstruction.setTextColor(getResources().getColor(R.color.border_unfocus_color));
    }

    public void hideInstructionPage()
    {
        // Only animates when the page is visible, so a call with the page already closed does
        // nothing and fires no hide callback.
        if (addInstructionContent != null && addInstructionContent.getVisibility() == View.VISIBLE)
        {
            circularRevealAnimation.hide(addAInstruction, addInstructionContent);
        }
    }

    /**
     * Implemented by the host to learn when the write page is being opened.
     */
    public interface InstructionInterface
    {
        void showWriteInstructionPage();
    }
}
