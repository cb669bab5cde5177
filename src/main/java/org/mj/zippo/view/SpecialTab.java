/*
 * A bottom-bar tab item built in code as a centred vertical box, with a 24dp icon above a 12sp
 * title. Its look depends on three inputs: the two drawable ids, the two text colours and the
 * checked flag. initialize, each colour setter and setChecked store their input and then call
 * update, which redraws from all of them. Because of this, the calls can come in any order.
 */
package org.mj.zippo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: an icon above a title. When checked it shows the checked icon and title colour.
 */
public class SpecialTab extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    /**
     * A value of 0 means no drawable has been given, which is the case before initialize is
     * called.
     */
    private int drawableRes;
    private int checkedDrawableRes;
    /**
     * Defaults apply until a colour setter is called: grey when unchecked, black when checked.
     */
    private int textDefaultColor = Color.GRAY;
    private int textCheckedColor = Color.BLACK;
    /**
     * Starts false, so a new tab shows the unchecked icon and colour.
     */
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
        // The box is centred in this item with wrap-content size, so the icon and title stay
        // together in the middle of the tab.
        addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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

    private void update() {
        int res = checked ? checkedDrawableRes : drawableRes;
        // A drawable id of 0 skips setImageResource, so the icon keeps whatever image it already
        // had.
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
