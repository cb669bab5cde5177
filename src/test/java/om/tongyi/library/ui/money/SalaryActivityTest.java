/*
 * Opens the salary slip as teacher 1 through its static open() and reads the slip's rows as one
 * joined string. This month's slip is shown first. Picking last month through the dialog's year
 * and month wheels reloads the slip with a net pay of 4049.5 and shows that month on the pick row.
 * A month two back has no slip, which gives a toast and an empty container.
 */
package om.tongyi.library.ui.money;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;

/** The salary slip, opened as the teacher app opens it. */
public class SalaryActivityTest extends JobTest {

    private Activity openAsTeacher() throws Exception {
        SPUtils.getInstance().put("admid", "1");
        SPUtils.getInstance().put("jsChoolId", "1");
        SalaryActivity.open();
        return opened();
    }

    /** Taps the month row, turns the year and month wheels to the month and confirms. */
    private static void pick(Activity salary, YearMonth month) {
        salary.findViewById(R.id.pickTimeStv).performClick();
        List<View> views = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        // Assumes the first wheel found is the year and the second the month. all() adds a parent
        // before its children and walks the children in index order.
        wheels.get(0).setValue(month.getYear());
        wheels.get(1).setValue(month.getMonthValue());
        // Clicks every TextView whose text equals the confirm label, so the button is found by its
        // text rather than by an id.
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
    }

    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void showsThisMonthsSlipAndReloadsAPickedMonth() throws Exception {
        Activity salary = openAsTeacher();
        ViewGroup slip = salary.findViewById(R.id.container);
        waitFor(() -> slip.getChildCount() > 0);
        assertEquals("基本工资|3000|课时费|1800|全勤奖|200|应发工资|5000|社保|450.5|个税|49.5|实发工资|4500|", texts(slip));

        // YearMonth.toString gives the year, a dash and a two-digit month, which is the form the
        // pick row is expected to show.
        YearMonth last = YearMonth.now().minusMonths(1);
        pick(salary, last);
        waitFor(() -> texts(slip).endsWith("实发工资|4049.5|"));
        assertEquals("选择月份|" + last + "|", texts(salary.findViewById(R.id.pickTimeStv)));
    }

    @Test
    public void aMonthWithoutASlipShowsNoData() throws Exception {
        Activity salary = openAsTeacher();
        ViewGroup slip = salary.findViewById(R.id.container);
        waitFor(() -> slip.getChildCount() > 0);
        pick(salary, YearMonth.now().minusMonths(2));
        waitForToast("暂无数据");
        assertEquals(0, slip.getChildCount());
    }
}
