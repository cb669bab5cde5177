package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: an icon above a title. When checked it shows the checked icon and title colour;
 * a red badge in the top-right corner shows the message number or, without a number, a dot.
 */
public class SpecialTab extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private int drawableRes;
    private int checkedDrawableRes;
    private int textDefaultColor = Color.GRAY;
    private int textCheckedColor = Color.BLACK;
    private boolean checked;

    public SpecialTab(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        box.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        box.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (8 * density));
        badge.setMinHeight((int) (8 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * density);
        badge.setBackground(bg);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        badgeParams.leftMargin = (int) (16 * density);
        addView(badge, badgeParams);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        this.drawableRes = drawableRes;
        this.checkedDrawableRes = checkedDrawableRes;
        this.title.setText(title);
        update();
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        update();
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        update();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        update();
    }

    @Override
    public void setMessageNumber(int number) {
        badge.setText(number > 99 ? "99+" : String.valueOf(number));
        badge.setVisibility(number > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        badge.setText("");
        badge.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    private void update() {
        int res = checked ? checkedDrawableRes : drawableRes;
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
