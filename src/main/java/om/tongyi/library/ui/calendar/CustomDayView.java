/*
 * Draws one day cell of the calendar. Each refreshContent call applies three things in turn: the
 * today label, the selection styling and the event marker. It then hands off to the base DayView.
 * Markers come from Utils.loadMarkData, a map keyed by year-month-day strings, where the value "0"
 * enables the marker and any other value disables it. copy builds a fresh cell with the same
 * layout, so each cell has its own child views.
 */
package om.tongyi.library.ui.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

import om.tongyi.library.R;
import om.tongyi.library.utils.TimeUtils;

@SuppressLint("ViewConstructor")
public class CustomDayView extends DayView {
    // 自定义日期View
    private final CalendarDate today;
    private TextView dateTv;
    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        today = new CalendarDate();
        dateTv = findViewById(R.id.date);
        marker = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public void refreshContent() {
        renderToday(day.getDate());
        renderSelect(day.getState());
        renderMarker(day.getDate(), day.getState());
        super.refreshContent();
    }

    private void renderMarker(CalendarDate calendarDate, State state) {
        // This key must be formatted exactly like the keys in the mark data map, or containsKey
        // never matches and no marker is shown.
        String date = calendarDate.getYear() + "-" + TimeUtils.getMonthString(calendarDate.getMonth()) + "-" + TimeUtils.getDayString(calendarDate.getDay());
        if (Utils.loadMarkData().containsKey(date)) {
            // A marked date still hides its marker while it is selected or when it is today's
            // cell, so the selection and today backgrounds are not overlapped.
            if (state != State.SELECT && !calendarDate.equals(today)) {
                marker.setVisibility(View.VISIBLE);
                // The map is read a second time to get this date's value: the string "0" puts the
                // marker in its enabled state, and anything else puts it in its disabled state.
                if (Utils.loadMarkData().get(date).equals("0")) {
                    marker.setEnabled(true);
                } else {
                    marker.setEnabled(false);
                }
            } else {
                marker.setVisibility(View.GONE);
            }
        } else {
            marker.setVisibility(View.GONE);
        }
    }

    private void renderSelect(State state) {
        // There are three styles: a selected day gets a white number on the selection background,
        // an unselected day of the current month gets dark text, and days from the previous or
        // next month get grey text.
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateTv.setTextColor(Color.WHITE);
        } else if (state != State.NEXT_MONTH && state != State.PAST_MONTH) {
            selectedBackground.setVisibility(GONE);
            dateTv.setTextColor(Color.parseColor("#111111"));
        } else {
            selectedBackground.setVisibility(GONE);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
        }
    }

    private void renderToday(CalendarDate currentCalendarDate) {
        // A null date leaves the text and today background exactly as the last render set them.
        if (currentCalendarDate != null) {
            if (currentCalendarDate.equals(today)) {
                // Today's cell shows the single character 今 in place of its day number, on the
                // today background.
                dateTv.setText("今");
                todayBackground.setVisibility(VISIBLE);
            } else {
                dateTv.setText(currentCalendarDate.day + "");
                todayBackground.setVisibility(GONE);
            }
        }
    }

    @Override
    public IDayRenderer copy() {
        // The new cell reuses this cell's context and layout resource but gets its own freshly
        // inflated views.
        return new CustomDayView(context, layoutResource);
    }

}
