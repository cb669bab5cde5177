/*
 * Lays out a horizontal row of icon, stretching left text and right text, and reads only those
 * three attributes; the library's other SuperTextView attributes, such as centre text, right icons
 * or dividers, have no effect here.
 */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SuperTextView library's SuperTextView: one row with a left icon, a left text and
 * a right text, filled from the attributes sLeftIconRes, sLeftTextString and sRightTextString.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));
        leftIcon = new ImageView(context);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams iconParams = new LayoutParams(dp(36), dp(36));
        iconParams.rightMargin = dp(10);
        addView(leftIcon, iconParams);
        leftText = text(context, "#333333", Gravity.START);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = text(context, "#999999", Gravity.END);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftText.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        rightText.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        Drawable icon = a.getDrawable(R.styleable.SuperTextView_sLeftIconRes);
        a.recycle();
        leftIcon.setImageDrawable(icon);
        leftIcon.setVisibility(icon == null ? GONE : VISIBLE);
        setClickable(true);
    }

    private TextView text(Context context, String color, int gravity) {
        TextView tv = new TextView(context);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(gravity);
        tv.setSingleLine(true);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setLeftString(CharSequence s) {
        leftText.setText(s);
        return this;
    }

    public SuperTextView setRightString(CharSequence s) {
        rightText.setText(s);
        return this;
    }

    /** The left icon view; it is made visible, since the caller loads an image into it. */
    public ImageView getLeftIconIV() {
        leftIcon.setVisibility(VISIBLE);
        return leftIcon;
    }
}
