/*
 * Builds standalone calendar day cells and checks the date text, its color and the visibility of
 * the selected, today and marker overlays for each State. Marks live in the calendar library's
 * static map from Utils.loadMarkData(). The test fills that map before building any cell and
 * clears it at the end.
 */
package om.tongyi.library.ui.calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;
import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A calendar day cell in each of its states; a marker shows on marked days other than today and the selected one. */
public class CustomDayViewTest extends JobTest {

    /**
     * Creates a cell outside any calendar, gives it a Day and calls refreshContent so its views
     * reflect that state before they are checked.
     */
    private static CustomDayView cell(State state, CalendarDate date) {
        CustomDayView cell = new CustomDayView(RuntimeEnvironment.getApplication(), R.layout.custom_day);
        cell.setDay(new Day(state, date));
        cell.refreshContent();
        return cell;
    }

    /**
     * The three visibility arguments are View constants (VISIBLE or GONE), compared with the
     * selected, today and marker views in that order.
     */
    private static void check(View cell, String text, int color, int selected, int today, int marker) {
        TextView date = cell.findViewById(R.id.date);
        assertEquals(text, date.getText().toString());
        assertEquals(color, date.getCurrentTextColor());
        assertEquals(selected, cell.findViewById(R.id.selected_background).getVisibility());
        assertEquals(today, cell.findViewById(R.id.today_background).getVisibility());
        assertEquals(marker, cell.findViewById(R.id.maker).getVisibility());
    }

    @Test
    public void rendersTodaySelectedOtherMonthAndMarkedDays() {
        // Marks are keyed by ISO date string, with values 0 and 1; today is marked too, to show
        // that today's cell still hides the marker.
        Utils.loadMarkData().put("2018-05-03", "0");
        Utils.loadMarkData().put("2018-05-04", "1");
        Utils.loadMarkData().put(LocalDate.now().toString(), "0");
        int dark = Color.parseColor("#111111");
        // Today's cell shows 今 in place of its number and the today background, with no marker
        // despite its mark.
        check(cell(State.CURRENT_MONTH, new CalendarDate()), "今", dark, View.GONE, View.VISIBLE, View.GONE);
        check(cell(State.SELECT, new CalendarDate(2018, 5, 3)), "3", Color.WHITE, View.VISIBLE, View.GONE, View.GONE);
        // A day of the previous month is drawn in light grey with no overlays.
        check(cell(State.PAST_MONTH, new CalendarDate(2018, 4, 30)), "30", Color.parseColor("#d5d5d5"), View.GONE, View.GONE, View.GONE);
        CustomDayView marked = cell(State.CURRENT_MONTH, new CalendarDate(2018, 5, 3));
        check(marked, "3", dark, View.GONE, View.GONE, View.VISIBLE);
        // The mark value decides the marker's enabled state: value 0 on 3 May gives an enabled
        // marker, value 1 on 4 May a disabled one.
        assertTrue(marked.findViewById(R.id.maker).isEnabled());
        CustomDayView other = cell(State.CURRENT_MONTH, new CalendarDate(2018, 5, 4));
        check(other, "4", dark, View.GONE, View.GONE, View.VISIBLE);
        assertFalse(other.findViewById(R.id.maker).isEnabled());
        // The map is static, so clearing it keeps later tests unmarked; it is reached only if
        // every assertion above passed.
        Utils.loadMarkData().clear();
    }
}
