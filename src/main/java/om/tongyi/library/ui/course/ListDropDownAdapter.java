/*
 * Adapter for a drop-down list that builds each row in code as a single TextView labelled with
 * String.valueOf(item). One checked position, set by setCheckItem, decides which row gets the
 * checked styling. Subclasses change only the text alignment, through gravity().
 */
package om.tongyi.library.ui.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down menu list: one row per item showing item.toString(); the checked row is bold, in
 * the accent colour and marked with a check mark.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private static final int CHECKED_COLOR = Color.parseColor("#FF9800");
    private final Context context;
    private final List<Object> list;
    /**
     * -1 matches no position, so at first no row is checked; setCheckItem(-1) clears the mark the
     * same way.
     */
    private int checkItemPosition = -1;

    public ListDropDownAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // The redraw is needed so the previously checked row loses its styling as well as the new
        // row gaining it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // Converts 14dp to pixels: a density of 2.0 gives 28 px, and 1.5 gives 21 px; the int
            // cast drops any fraction.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(gravity());
            // The parent is a list, so it needs AbsListView.LayoutParams; each row fills the
            // list's width and wraps its text height.
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Text, colour, typeface and background are all set for both states, because a recycled
        // view may still carry another row's styling.
        boolean checked = position == checkItemPosition;
        String label = String.valueOf(list.get(position));
        text.setText(checked ? label + "  ✓" : label);
        text.setTextColor(checked ? CHECKED_COLOR : Color.parseColor("#333333"));
        text.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        text.setBackgroundColor(checked ? Color.parseColor("#FFF3E0") : Color.WHITE);
        return text;
    }

    protected int gravity() {
        return Gravity.CENTER_VERTICAL | Gravity.START;
    }
}
