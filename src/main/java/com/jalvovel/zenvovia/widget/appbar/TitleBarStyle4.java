/*
 * Title bar with a back icon, a title and a right-hand text menu whose letter spacing can be
 * widened. setLetterSpaceing stores a factor and rebuilds the menu text, placing a no-break space
 * between characters and scaling only those spaces horizontally. Construction inflates the layout,
 * sets up title truncation, registers with a hosting IAppBarPage and makes the back icon close
 * that page.
 */
package com.jalvovel.zenvovia.widget.appbar;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.widget.BottomShadowLayout;
import com.jalvovel.zenvovia.widget.IAppBarPage;
import com.jalvovel.zenvovia.widget.R;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class TitleBarStyle4 extends BottomShadowLayout implements ImmersiveAppBarView {
    private ImageView ivLeftIcon;
    private TextView tvTitle;
    private TextView tv_right_menu;
    /**
     * Scale applied to each gap is (spacing + 1) / 10: the default 0 gives a tenth of a space, and
     * 9 gives a full space.
     */
    private float spacing = 0.0f;

    public TitleBarStyle4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarStyle4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void applySpacing() {
        // Works on the text shown now, so call it after setRightText; any text set later replaces
        // the spaced version.
        CharSequence text = tv_right_menu.getText();

        if (null == text) {
            return;
        }

        // 在字符之间插入不换行空格，再缩放这些空格的宽度来实现字间距
        StringBuilder str = new StringBuilder();
        // Example: "OK" becomes O, no-break space, K, a length of 3; a single character gets no
        // space.
        for (int index = 0; index < text.length(); ++index) {

            str.append(text.charAt(index));

            if (1 + index < text.length()) {
                str.append("\u00A0");
            }
        }

        SpannableString finalText = new SpannableString(str.toString());

        if (str.toString().length() > 1) {

            // Inserted spaces sit at the odd indexes, so stepping by 2 from 1 scales only them.
            // For "OK" only index 1 is scaled, and spacing 4 draws it at half width.
            for (int index = 1; index < str.toString().length(); index += 2) {

                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10),
                        index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tv_right_menu.setText(finalText, TextView.BufferType.SPANNABLE);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.title_bar_style4_layout, this, true);

        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvTitle = findViewById(R.id.tv_title);
        tv_right_menu = findViewById(R.id.tv_right_menu);


        TitleTruncationUseCase truncationUseCase = new TitleTruncationUseCase();
        truncationUseCase.invoke(tvTitle, context);

        if (this.getContext() instanceof IAppBarPage) {
            ((IAppBarPage) this.getContext()).setAppBar(this);
        }


        ivLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TitleBarStyle4.this.getContext() instanceof IAppBarPage) {
                    ((IAppBarPage) TitleBarStyle4.this.getContext()).closePage();
                }
            }
        });
    }

    @Override
    public void adjustAppBarHeight(int totalHeight, int cStatusBarHeight) {
        // Needs layout params, so call it only after the bar has a parent; each child gets
        // top-only padding equal to cStatusBarHeight.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = totalHeight;
        setLayoutParams(layoutParams);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setPadding(0, cStatusBarHeight, 0, 0);
        }
    }

    public void setLeftIcon(int resId) {
        ivLeftIcon.setImageResource(resId);
    }

    @Override
    public void setLeftIconClickListener(OnClickListener l) {
        ivLeftIcon.setOnClickListener(l);
    }

    public void setLetterSpaceing(float spaceing) {
        this.spacing = spaceing;
        applySpacing();
    }

    public void setRightText(String title) {
        // A null title hides the menu. Non-null text replaces any earlier spacing and does not
        // show a hidden menu again.
        if (title == null) {
            tv_right_menu.setVisibility(GONE);
        } else {
            tv_right_menu.setText(title);
        }
    }

    public void setRightTextClickListener(OnClickListener rightTextClickListener) {
        tv_right_menu.setOnClickListener(rightTextClickListener);

    }

    public void setRightVisibility(int visibility) {
        tv_right_menu.setVisibility(visibility);
    }
    /**
     * 设置TitleBar 中间的文字
     */
    @Override
    public void setTitle(String title) {
        // Only the text changes; truncation stays as it was set up at construction.
        tvTitle.setText(title);
    }
}
