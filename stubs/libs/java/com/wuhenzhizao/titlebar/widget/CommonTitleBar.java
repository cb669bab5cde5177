package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wuhenzhizao.titlebar.R;

/**
 * Stand-in for the CommonTitleBar library: a 48dp bar in the theme's primary colour with left, centre
 * and right texts (layout attributes leftText, centerText); the left view can be replaced.
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private View leftView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        leftTextView = text(a.getString(R.styleable.CommonTitleBar_leftText), 15);
        centerTextView = text(a.getString(R.styleable.CommonTitleBar_centerText), 18);
        rightTextView = text(null, 15);
        a.recycle();
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            boolean found = context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
            setBackgroundColor(found ? value.data : Color.DKGRAY);
        }
        centerTextView.setMaxEms(12);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(centerTextView, center);
        addView(rightTextView, side(ALIGN_PARENT_RIGHT));
        leftView = leftTextView;
        addView(leftTextView, side(ALIGN_PARENT_LEFT));
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** Puts the given view in place of the current left view. */
    public void setLeftView(View view) {
        removeView(leftView);
        leftView = view;
        addView(view, side(ALIGN_PARENT_LEFT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private LayoutParams side(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        return lp;
    }
}
