/*
 * A compound view that stacks a circular photo and an initials label and shows exactly one of them
 * at a time. The XML attributes choose the label's background shape and whether the photo gets a
 * border. customAttr has to run before init, because init tints the chosen shape with the app's
 * custom colour. applyUserAvatar and applyUsername each flip which child is visible.
 */
package com.zenvovia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AvatarView extends RelativeLayout {
    private CircleImageView avatarIv;
    private TextView usernameTv;
    /**
     * A drawable resource id. It defaults to avatar_bg_2_drawable when the attribute is missing or
     * no attributes are given.
     */
    private int usernameBg;
    private boolean hasStroke;

    public AvatarView(Context context) {
        super(context);
        // With no attributes, hasStroke keeps its default of false, so the photo never gets a
        // border.
        customAttr(context, null);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customAttr(context, attrs);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customAttr(context, attrs);
        init(context);
    }

    private void customAttr(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Each read value falls back to its default when the attribute is absent, and the
            // TypedArray is recycled once both values are read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarView);
            usernameBg = ta.getResourceId(R.styleable.AvatarView_background_type, R.drawable.avatar_bg_2_drawable);
            hasStroke = ta.getBoolean(R.styleable.AvatarView_have_stroke, false);
            ta.recycle();
        } else {
            usernameBg = R.drawable.avatar_bg_2_drawable;
        }
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.avatar_layout, this, true);
        avatarIv = (CircleImageView) findViewById(R.id.internal_avatar_iv);
        usernameTv = (TextView) findViewById(R.id.internal_username_tv);
        int customColor = Utility.getCustomColor();
        // The cast needs background_type to be a shape resource that loads as a GradientDrawable;
        // any other drawable type throws a ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(usernameBg);
        drawable.setColor(customColor);
        usernameTv.setBackground(drawable);
    }

    public void applyUserAvatar(String uri, DisplayImageOptions options) {
        // An empty uri changes nothing, so an initials label that is already showing stays
        // visible.
        if (TextUtils.isEmpty(uri))
            return;

        if (hasStroke) {
            // The border is 1 dp converted to pixels, in white.
            avatarIv.setBorderWidth(ScreenUtil.dpToPx(1));
            avatarIv.setBorderColor(getResources().getColor(R.color.white));
        }
        ImageLoader.getInstance().displayImage(uri, avatarIv, options);
        avatarIv.setVisibility(View.VISIBLE);
        usernameTv.setVisibility(View.GONE);
    }

    public void applyUsername(String FirstName, String LastName, String UserName) {
        // For example ("Ann", "Lee", any) shows "AL", and (null, null, "bob") shows "BO".
        usernameTv.setText(NameUtils.getNameInitials(FirstName, LastName, UserName));
        usernameTv.setVisibility(View.VISIBLE);
        avatarIv.setVisibility(View.GONE);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels (sp).
     */
    public void setUsernameSize(int size) {
        usernameTv.setTextSize(size);
    }
}
