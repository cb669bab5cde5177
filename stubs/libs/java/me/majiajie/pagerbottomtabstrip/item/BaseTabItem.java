package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for PagerBottomTabStrip's BaseTabItem: one tab of the bottom bar, drawn by the subclass;
 * the bar checks and unchecks it.
 */
public abstract class BaseTabItem extends FrameLayout {
    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the tab as selected or not. */
    public abstract void setChecked(boolean checked);

    /** Shows a count of unread messages on the tab (0 hides it). */
    public abstract void setMessageNumber(int number);

    /** Shows or hides a dot for unread messages on the tab. */
    public abstract void setHasMessage(boolean hasMessage);

    public abstract String getTitle();
}
