/*
 * Exercises the course reservation screen's dropdown filters and the remaining-lessons list.
 * Helpers search the view tree by visible text, open a menu tab and tap a list row, or tap a drawn
 * calendar day through its accessibility provider. The filter test checks the row count after each
 * filter, then the intent of the reservation page, then an empty result.
 */
package om.tongyi.library.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.velriria.family.JobTest;

import org.junit.Test;

import java.time.LocalDate;

import om.tongyi.library.R;
import om.tongyi.library.ui.CustomerBrowerActivity;

import static org.junit.Assert.assertEquals;

/** Reserve a course, filtered through the school, course-type and day menus; remaining lessons. */
public class CoursesTest extends JobTest {

    /**
     * Depth-first search for the first shown TextView whose text equals the string; returns null
     * when none matches. The loop stops as soon as a child subtree returns a hit.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        View f = null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i), text);
        return f;
    }

    /** Opens the menu of this tab and taps this row of it. */
    private void pick(View menu, String tab, String row) throws Exception {
        find(menu, tab).performClick();
        waitFor(() -> find(menu, row) != null);
        View item = find(menu, row);
        // Rows sit directly in a ListView, so performItemClick with the row's position goes
        // through the list's item listener as a tap would.
        ListView list = (ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
    }

    /** Opens the day menu and taps the day on its month's page of the calendar (the days are drawn: an accessibility click). */
    private void pickDay(View menu, LocalDate day) throws Exception {
        // The day tab is labelled with today's date until a day is picked.
        find(menu, LocalDate.now().toString()).performClick();
        // The always-true condition only gives work queued by the tab click a turn to run before
        // the pager is read.
        waitFor(() -> true);
        // The month pager is the first child of the first child of calendarView.
        ViewGroup pager = (ViewGroup) ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0);
        // Month pages lie side by side: the current month's page sits at the scroll offset and the
        // next month's one page width to the right, so a day in another month looks for left equal
        // to the pager width.
        int left = day.getMonth() == LocalDate.now().getMonth() ? 0 : pager.getWidth();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View m = pager.getChildAt(i);
            // The virtual view id is the day of month; for example, 5 days after 28 June gives 3,
            // clicked on the July page.
            if (m.getLeft() - pager.getScrollX() == left) m.getAccessibilityNodeProvider().performAction(day.getDayOfMonth(), AccessibilityNodeInfo.ACTION_CLICK, null);
        }
    }

    @Test
    public void filtersAndReserves() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the calendar reads the device's clock
        loggedIn("1", "1", "阳光艺术培训学校");
        ReservationCourseActivity a = start(ReservationCourseActivity.class, new Intent());
        View menu = a.findViewById(R.id.dropDownMenu);
        RecyclerView rows = a.findViewById(R.id.recyclerView);
        // Unfiltered, three courses load, and the tabs show the school and type placeholders and
        // today's date.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && texts(menu).startsWith("选择校区|课程类型|" + LocalDate.now() + "|"));

        pick(menu, "选择校区", "西城校区");
        // The school filter cuts the list to 2 rows; the day 5 days ahead cuts it to 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        LocalDate day = LocalDate.now().plusDays(5);
        pickDay(menu, day);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("西城校区|课程类型|" + day + "|中国舞|中国舞公开课|剩余:8|预约|", texts(menu));

        rows.getChildAt(0).findViewById(R.id.reservationBtn).performClick();
        Activity page = next(a);
        assertEquals(CustomerBrowerActivity.class, page.getClass());
        // The reservation opens the browser page for course 3, with the school id in its URL and
        // the course id again as stimtabid.
        assertEquals(server.baseUrl() + "/api.php/Index/infoCourse?couid=3&Jschool=1", page.getIntent().getStringExtra("url"));
        assertEquals("3", page.getIntent().getStringExtra("stimtabid"));

        pick(menu, "课程类型", "少儿美术"); // none at 西城校区 that day
        waitFor(() -> texts(menu).equals("西城校区|少儿美术|" + day + "|暂无数据|"));
    }

    @Test
    public void listsUsedAndRemainingLessons() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        RemainCourseActivity a = start(RemainCourseActivity.class, new Intent());
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // Two rows are expected, each reading used and remaining lesson counts, address and
        // teacher.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("少儿美术|已上:8|剩余:16|地址:北京市东城区和平路18号|老师:王老师|", texts(rows.getChildAt(0)));
        assertEquals("钢琴启蒙|已上:2|剩余:10|地址:北京市西城区长安街66号|老师:李老师|", texts(rows.getChildAt(1)));

        // an empty page 2 keeps the rows; pulling down reloads page 1 in their place
        pull(a.refreshLayout, -300);
        pull(a.refreshLayout, 300);
        // Two items mean the empty page 2 left the rows and the reload of page 1 replaced them
        // without adding more.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageOfLessonsIsAskedForAgain() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        server.copies("1", "classes", 9);
        failedPageIsAskedForAgain(RemainCourseActivity.class);
    }
}
