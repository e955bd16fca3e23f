/*
 * A rich-text formatting toolbar that inflates its own layout and keeps a boolean per toggle
 * (bold, italic, underline, bullet list, numbered list, left/center/right alignment) plus the
 * current font style. Each boolean is shown as the selected state of a container and icon pair.
 * Formatting taps go to the EditOption set through setOption and change the local state; without a
 * listener those taps do nothing. setTypes goes the other way: it takes the editor's active
 * formatting types, clears every toggle and selects the matching buttons again. Two panels, the
 * compact controller bar and the full tools panel, swap places through slide animations.
 */
package com.zenvovia.common.view.edittools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvovia.common.R;
import com.zenvovia.common.podcasting.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名 EditToolsView
 * 描述 编辑工具
 */
public class EditToolsView extends FrameLayout {

    private static final String TAG = "EditToolsView";


    /**
     * 操作接口
     */
    private EditOption option;


    /**
     * 字体样式类型
     */
    private FontStyle currentStyle = FontStyle.BODY;

    /**
     * Each flag mirrors the selected state of its button pair. Click handlers flip the flags
     * locally, syncStatus clears them all, and setTypes sets them from the editor's reported
     * types, which brings them back in step with the editor.
     */
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean bullet = false;
    private boolean number = false;
    private boolean left = false;
    private boolean center = false;
    private boolean right = false;

    /**
     * 上下文
     */
    private Context context;


    /**
     * 字体样式 H2表示标题 H3表示副标题 H4表示正文
     */
    private LinearLayout fontStyle;

    /**
     * 字体设置的控制器
     */
    RelativeLayout fontController;

    /**
     * 字体样式设置的布局
     */
    RelativeLayout fontTools;

    /**
     * 字体样式图标样式
     */
    private ImageView fontStyleItem;

    /**
     * 字体加粗
     */
    private LinearLayout fontBlob;

    /**
     * 字体加粗图标
     */
    private ImageView fontBlobIcon;

    /**
     * 字体斜体
     */
    private LinearLayout fontItalic;

    /**
     * 字体斜体图标
     */
    private ImageView fontItalicIcon;

    /**
     * 字体下划线
     */
    private LinearLayout fontUnderline;

    /**
     * 字体下划线图标
     */
    private ImageView fontUnderlineIcon;

    /**
     * 字体点列表
     */
    private LinearLayout fontBulletList;

    /**
     * 字体点列表图标
     */
    private ImageView fontBulletListIcon;

    /**
     * 字体序列列表
     */
    private LinearLayout fontNumberList;

    /**
     * 字体序列列表图标
     */
    private ImageView fontNumberListIcon;

    /**
     * 字体居左排列
     */
    private LinearLayout fontAlignLeft;

    /**
     * 字体居左排列图标
     */
    private ImageView fontAlignLeftIcon;

    /**
     * 字体居中排列
     */
    private LinearLayout fontAlignCenter;

    /**
     * 字体居中排列图标
     */
    private ImageView fontAlignCenterIcon;

    /**
     * 字体居右排列
     */
    private LinearLayout fontAlignRight;

    /**
     * 字体居右排列图标
     */
    private ImageView fontAlignRightIcon;


    /**
     * 显示编辑工具视图
     */
    private ImageView openTools;


    /**
     * 关闭键盘设置
     */
    private ImageView closeKeyboard;


    /**
     * 关闭编辑工具
     */
    private LinearLayout closeEditTools;


    public EditToolsView(Context context) {
        super(context);
        // The context must be stored before initialization runs, because the layout is inflated
        // from it; the same order holds in every constructor.
        this.context = context;
        initialization();
    }


    /**
     * Holds the list last passed to setTypes; when both list types were present, this is the
     * reduced copy rather than the caller's list.
     */
    private List<RichEditor.Type> types;

    public EditToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public EditToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }

    /**
     * 显示编辑工具
     *
     * @param view
     */
    private void openEditTools(View view) {
        // After the controller slides up, the tools panel is shown and the controller hidden. Its
        // alpha is reset to 1 so that it is fully opaque when closeEditTools makes it visible
        // again.
        AnimationUtils.toSlideUp(fontController, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fontTools.setVisibility(View.VISIBLE);
                fontController.setVisibility(View.GONE);
                fontController.setAlpha(1);
            }
        });
    }


    /**
     * 居中排列
     *
     * @param isOpen
     */
    private void alignCenterText(boolean isOpen) {
        // Both the container and its icon are selected, so that both drawables show the same
        // state.
        fontAlignCenterIcon.setSelected(isOpen);
        fontAlignCenter.setSelected(isOpen);
    }

    /**
     * 居左排列
     *
     * @param isOpen
     */
    private void alignLeftText(boolean isOpen) {
        fontAlignLeftIcon.setSelected(isOpen);
        fontAlignLeft.setSelected(isOpen);
    }

    /**
     * 居右排列
     *
     * @param isOpen
     */
    private void alignRightText(boolean isOpen) {
        fontAlignRightIcon.setSelected(isOpen);
        fontAlignRight.setSelected(isOpen);
    }


    /**
     * 加粗效果
     *
     * @param isOpen
     */
    private void blobText(boolean isOpen) {
        fontBlob.setSelected(isOpen);
        fontBlobIcon.setSelected(isOpen);
    }


    /**
     * 项目符号列表
     *
     * @param isOpen
     */
    private void bulletListText(boolean isOpen) {
        fontBulletListIcon.setSelected(isOpen);
        fontBulletList.setSelected(isOpen);
    }


    /**
     * 关闭键盘
     *
     * @param view
     */
    private void closeKeyboardClick(View view) {
        // Only forwards to the listener; no local state changes.
        if (option != null) {
            option.closeKeyBoard();
        }
    }

    /**
     * 居中排列
     *
     * @param view
     */
    private void alignCenterClick(View view) {
        if (option == null) {
            return;
        }
        // The listener gets the command on every tap, even a repeated one. Turning center on
        // clears left and right and deselects their buttons, so at most one alignment flag is
        // true. The center button is selected at the end of both branches; a second tap clears the
        // flag but leaves the button highlighted.
        option.changeFontAlign(RichEditor.Type.JUSTIFYCENTER);
        if (center) {
            center = false;
        } else {
            center = true;
            left = false;
            alignLeftText(left);

            right = false;
            alignRightText(right);
        }
        alignCenterText(true);
    }

    /**
     * 居右排列
     *
     * @param view
     */
    private void alignRightClick(View view) {
        if (option == null) {
            return;
        }
        option.changeFontAlign(RichEditor.Type.JUSTIFYRIGHT);
        if (right) {
            right = false;
        } else {
            right = true;
            left = false;
            alignLeftText(left);

            center = false;
            alignCenterText(center);
        }
        alignRightText(true);
    }

    /**
     * 关闭编辑工具
     *
     * @param view
     */
    private void closeEditTools(View view) {
        // The reverse of openEditTools: once the tools panel slides down, the controller is shown
        // again and the tools panel's alpha is restored to 1 for its next appearance.
        AnimationUtils.toSlideDown(fontTools, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fontController.setVisibility(View.VISIBLE);
                fontTools.setVisibility(View.GONE);
                fontTools.setAlpha(1);
            }
        });
    }


    /**
     * 视图初始化
     */
    private void initialization() {
        // Attaching to this FrameLayout makes the layout's views children of this view, which is
        // what lets the findViewById calls below find them. Every lookup must come before
        // syncStatus and syncEvent, because both use these fields.
        LayoutInflater.from(context).inflate(R.layout.view_edit_tools, this, true);
        fontStyle = findViewById(R.id.font_style);
        fontController = findViewById(R.id.edit_controller);
        fontTools = findViewById(R.id.edit_tools);
        fontStyleItem = findViewById(R.id.font_style_item);
        fontBlob = findViewById(R.id.font_blob);
        fontBlobIcon = findViewById(R.id.font_blob_icon);
        fontItalic = findViewById(R.id.font_italic);
        fontItalicIcon = findViewById(R.id.font_italic_icon);
        fontUnderline = findViewById(R.id.font_underline);
        fontUnderlineIcon = findViewById(R.id.font_underline_icon);
        fontBulletList = findViewById(R.id.font_bullet_list);
        fontBulletListIcon = findViewById(R.id.font_bullet_list_icon);
        fontNumberList = findViewById(R.id.font_number_list);
        fontNumberListIcon = findViewById(R.id.font_number_list_icon);
        fontAlignLeft = findViewById(R.id.font_align_left);
        fontAlignLeftIcon = findViewById(R.id.font_align_left_icon);
        fontAlignCenter = findViewById(R.id.font_align_center);
        fontAlignCenterIcon = findViewById(R.id.font_align_center_icon);
        fontAlignRight = findViewById(R.id.font_align_right);
        fontAlignRightIcon = findViewById(R.id.font_align_right_icon);
        openTools = findViewById(R.id.open_tools);
        closeKeyboard = findViewById(R.id.close_keyboard);
        closeEditTools = findViewById(R.id.close_edit_tools);
        // Clears every button and flag first, then attaches the click listeners, so no tap can run
        // against a half-set state.
        syncStatus();
        syncEvent();
    }

    /**
     * 字体倾斜
     *
     * @param isOpen
     */
    private void italicText(boolean isOpen) {
        fontItalic.setSelected(isOpen);
        fontItalicIcon.setSelected(isOpen);
    }


    /**
     * 字体样式转换 正文 -> 副标题 -> 标题 -> 正文
     *
     * @param view
     */
    private void cycleFontStyle(View view) {
        if (option == null) {
            return;
        }
        // Cycles BODY to SUBHEAD to TITLE to BODY. The listener is told first, then currentStyle
        // and the icon are updated. Example: from the default BODY, the first tap sends SUBHEAD
        // and shows the subhead icon, and a third tap returns to BODY.
        switch (currentStyle) {
            case TITLE:
                // 现在是标题，点击切换为正文
                option.changeFontStyle(FontStyle.BODY);
                currentStyle = FontStyle.BODY;
                fontStyleItem.setImageResource(R.mipmap.font_style_body_icon);
                break;
            case SUBHEAD:
                // 现在是副标题，点击切换为标题
                option.changeFontStyle(FontStyle.TITLE);
                currentStyle = FontStyle.TITLE;
                fontStyleItem.setImageResource(R.mipmap.font_style_title_icon);
                break;
            case BODY:
                // 现在是正文，点击切换为副标题
                option.changeFontStyle(FontStyle.SUBHEAD);
                currentStyle = FontStyle.SUBHEAD;
                fontStyleItem.setImageResource(R.mipmap.font_style_subhead_icon);
                break;
        }
    }

    /**
     * 切换加粗
     *
     * @param view
     */
    private void toggleBlob(View view) {
        // The listener only gets a toggle request, not a target value, so the local flag is simply
        // inverted. If the two drift apart, the next setTypes call resets the flag from the
        // editor's types.
        if (option != null) {
            option.changeFontBlob();
            if (bold) {
                bold = false;
            } else {
                bold = true;
            }
            blobText(bold);
        }
    }

    /**
     * 序列列表
     *
     * @param isOpen
     */
    private void numberedListText(boolean isOpen) {
        fontNumberListIcon.setSelected(isOpen);
        fontNumberList.setSelected(isOpen);
    }

    /**
     * 切换斜体
     *
     * @param view
     */
    private void toggleItalic(View view) {
        if (option != null) {
            option.changeFontItalic();
            if (italic) {
                italic = false;
            } else {
                italic = true;
            }
            italicText(italic);
        }
    }

    /**
     * 切换下划线
     *
     * @param view
     */
    private void toggleUnderline(View view) {
        if (option != null) {
            option.changeFontUnderline();
            if (underline) {
                underline = false;
            } else {
                underline = true;
            }
            underlineText(underline);
        }
    }

    /**
     * 项目符号列表
     *
     * @param view
     */
    private void bulletListClick(View view) {
        if (option == null) {
            return;
        }
        // Bullet on: the tap sends UNORDEREDLIST and clears bullet. Numbered on: the tap sends
        // ORDEREDLIST and clears number without turning bullet on. Neither on: the tap sends
        // UNORDEREDLIST and sets bullet. Example: number=true, bullet=false gives, after one tap,
        // both false and both buttons deselected.
        if (bullet) {
            bullet = false;
            option.changeListType(RichEditor.Type.UNORDEREDLIST);
        } else {
            if (number) {
                number = false;
                option.changeListType(RichEditor.Type.ORDEREDLIST);
            } else {
                option.changeListType(RichEditor.Type.UNORDEREDLIST);
                bullet = true;
            }
            numberedListText(number);
        }
        bulletListText(bullet);
    }


    /**
     * 当前字体类型发生变换
     *
     * @param type
     */
    private void styleText(RichEditor.Type type) {
        // Only H2, H3 and H4 change the icon and currentStyle. Other types leave both as they are.
        switch (type) {
            // H2, H3 and H4 map to TITLE, SUBHEAD and BODY, the same icons cycleFontStyle uses.
            // The listener is not called, because this only reflects the editor's state.
            case H2:
                currentStyle = FontStyle.TITLE;
                fontStyleItem.setImageResource(R.mipmap.font_style_title_icon);
                break;
            case H3:
                currentStyle = FontStyle.SUBHEAD;
                fontStyleItem.setImageResource(R.mipmap.font_style_subhead_icon);
                break;
            case H4:
                currentStyle = FontStyle.BODY;
                fontStyleItem.setImageResource(R.mipmap.font_style_body_icon);
                break;
        }
    }

    /**
     * 事件同步
     */
    private void syncEvent() {
        // 开启工具
        openTools.setOnClickListener(v -> {
            // Each listener passes the tapped view on, though none of the handlers read it.
            openEditTools(v);
        });
        // 关闭键盘
        closeKeyboard.setOnClickListener(v -> {
            closeKeyboardClick(v);
        });
        // 关闭编辑工具
        closeEditTools.setOnClickListener(v -> {
            closeEditTools(v);
        });
        // 字体切换
        fontStyle.setOnClickListener(v -> {
            cycleFontStyle(v);
        });
        // 字体加粗
        fontBlob.setOnClickListener(v -> {
            toggleBlob(v);
        });
        // 字体斜体
        fontItalic.setOnClickListener(v -> {
            toggleItalic(v);
        });
        // 字体下划线
        fontUnderline.setOnClickListener(v -> {
            toggleUnderline(v);
        });
        // 点列表
        fontBulletList.setOnClickListener(v -> {
            bulletListClick(v);
        });
        // 序列列表
        fontNumberList.setOnClickListener(v -> {
            numberedListClick(v);
        });
        // 居左排列
        fontAlignLeft.setOnClickListener(v -> {
            alignLeftClick(v);
        });
        // 居中排列
        fontAlignCenter.setOnClickListener(v -> {
            alignCenterClick(v);
        });
        // 居右排列
        fontAlignRight.setOnClickListener(v -> {
            alignRightClick(v);
        });
    }


    /**
     * 全部关闭
     */
    private void syncStatus() {
        // Resets every toggle button and flag to off. currentStyle and the style icon are left as
        // they are, so the font style survives this reset.
        blobText(false);
        bold = false;
        italicText(false);
        italic = false;
        underlineText(false);
        underline = false;
        numberedListText(false);
        number = false;
        bulletListText(false);
        bullet = false;

        alignLeftText(false);
        left = false;
        alignCenterText(false);
        center = false;
        alignRightText(false);
        right = false;
    }


    /**
     * 序列列表
     *
     * @param view
     */
    private void numberedListClick(View view) {
        if (option == null) {
            return;
        }
        // Mirrors bulletListClick. Example: bullet=true, number=false gives, after one tap, bullet
        // cleared, UNORDEREDLIST sent and number still false, so both buttons end up deselected.
        // Only when neither list is on does a tap turn numbered on.
        if (number) {
            number = false;
            option.changeListType(RichEditor.Type.ORDEREDLIST);
        } else {
            if (bullet) {
                bullet = false;
                option.changeListType(RichEditor.Type.UNORDEREDLIST);
            } else {
                number = true;
                option.changeListType(RichEditor.Type.ORDEREDLIST);
            }
            bulletListText(false);
        }
        numberedListText(number);
    }

    /**
     * 下划线
     *
     * @param isOpen
     */
    private void underlineText(boolean isOpen) {

        fontUnderline.setSelected(isOpen);
        fontUnderlineIcon.setSelected(isOpen);
    }

    /**
     * 居左排列
     *
     * @param view
     */
    private void alignLeftClick(View view) {
        if (option == null) {
            return;
        }
        // Same pattern as alignCenterClick: selecting left clears center and right, and the left
        // button is selected at the end of both branches.
        option.changeFontAlign(RichEditor.Type.JUSTIFYLEFT);
        if (left) {
            left = false;
        } else {
            left = true;
            center = false;
            alignCenterText(center);

            right = false;
            alignRightText(right);
        }
        alignLeftText(true);
    }


    /**
     * 设置当前点击的接口
     *
     * @param option
     */
    public void setOption(EditOption option) {
        // May be null; every formatting and keyboard handler checks for null before use.
        this.option = option;
    }


    /**
     * 编辑工具操作接口
     */
    public interface EditOption {

        /**
         * 切换序列或者项目符号列表
         */
        void changeListType(RichEditor.Type listType);

        /**
         * 切换字体样式，标题，副标题，标准正文
         */
        void changeFontStyle(FontStyle fontStyle);

        /**
         * 切换字体排列样式，居左，居中，居右
         */
        void changeFontAlign(RichEditor.Type fontAlign);

        /**
         * 切换字体下划线
         */
        void changeFontUnderline();


        /**
         * 切换字体粗细
         */
        void changeFontBlob();

        /**
         * 切换字体斜体
         */
        void changeFontItalic();

        /**
         * 关闭键盘
         */
        void closeKeyBoard();
    }

    public void setText(String text) {
        this.text = text;
    }


    private String text;


    /**
     * types must not be null. When both list types are present, only the later one is kept. The
     * caller's list is emptied in place and a new list is used instead.
     */
    public void setTypes(List<RichEditor.Type> types) {

        // 只允许一种列表
        if (types.contains(RichEditor.Type.ORDEREDLIST) && types.contains(RichEditor.Type.UNORDEREDLIST)) {
            // Each counter ends holding the last index at which its type occurs.
            int oln = 0;
            int uln = 0;
            List<RichEditor.Type> list = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i) == RichEditor.Type.ORDEREDLIST) {
                    oln = i;
                }
                if (types.get(i) == RichEditor.Type.UNORDEREDLIST) {
                    uln = i;
                }
            }
            list.clear();
            for (int i = 0; i < types.size(); i++) {
                // The list type found later wins. Example: [BOLD, UNORDEREDLIST, ORDEREDLIST]
                // gives oln=2 and uln=1, so index 1 is dropped and [BOLD, ORDEREDLIST] is left.
                // Only that one index is removed, so a repeated list type keeps its other copies.
                if (oln > uln) {
                    if (i != uln) {
                        list.add(types.get(i));
                    }

                } else {
                    if (i != oln) {
                        list.add(types.get(i));
                    }
                }
            }
            // This empties the list object the caller passed in; from here on, the local variable
            // points at the reduced copy.
            types.clear();
            types = list;
        }
        this.types = types;

        // 关闭所有状态 在进行开启
        syncStatus();
        // Each recognised type turns its button and flag on. Types not handled here change
        // nothing. Several alignment types in one list all end up selected, because this loop does
        // not clear the other two.
        for (RichEditor.Type type : types) {
            switch (type) {
                // 标题
                case H2:
                    // 副标题
                case H3:
                    // 标准正文
                case H4:
                    styleText(type);
                    break;
                // 粗体
                case BOLD:
                    blobText(true);
                    bold = true;
                    break;
                // 斜体
                case ITALIC:
                    italicText(true);
                    italic = true;
                    break;
                // 下划线
                case UNDERLINE:
                    underlineText(true);
                    underline = true;
                    break;
                // 序列列表
                case ORDEREDLIST:
                    numberedListText(true);
                    number = true;
                    break;
                // 项目符号列表
                case UNORDEREDLIST:
                    bulletListText(true);
                    bullet = true;
                    break;
                case JUSTIFYLEFT:
                    alignLeftText(true);
                    left = true;
                    // When left alignment is the only type, the style icon is set to the body icon
                    // while currentStyle keeps its old value.
                    if (types.size() == 1) {
                        fontStyleItem.setImageResource(R.mipmap.font_style_body_icon);
                    }
                    break;
                case JUSTIFYCENTER:
                    alignCenterText(true);
                    center = true;
                    break;
                case JUSTIFYRIGHT:
                    alignRightText(true);
                    right = true;
                    break;
            }
        }
    }
}
