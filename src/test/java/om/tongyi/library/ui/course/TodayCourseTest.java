/*
 * Checks today's course list: the button label and background color per evaluation state, that
 * 查看评价 opens the evaluation list with its ids, and that evaluating a child returns a result which
 * makes the list reload and relabel the button.
 */
package om.tongyi.library.ui.course;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import om.tongyi.library.R;
import om.tongyi.library.ui.evalute.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Today's courses; evaluating opens for a result, and the reload turns the button to 查看评价. */
public class TodayCourseTest extends JobTest {

    /**
     * Reads the solid color of the button's GradientDrawable background; the cast fails if the
     * background is any other drawable.
     */
    private static int color(Button b) {
        return ((GradientDrawable) b.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void evaluateThenButtonShowsEvaluation() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        TodayCourseActivity a = start(TodayCourseActivity.class, new Intent());
        // This recycler id comes from the org.mj.zippo library's resources rather than the app's
        // R.
        RecyclerView rv = a.findViewById(org.mj.zippo.R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 2);
        assertEquals("少儿美术|老师:王老师|地址:北京市东城区和平路18号|评价孩子|评价老师|"
                + "钢琴启蒙|老师:李老师|地址:北京市西城区长安街66号|查看评价|评价老师|", texts(rv));
        Button child = rv.getChildAt(0).findViewById(R.id.studentsb), seen = rv.getChildAt(1).findViewById(R.id.studentsb);
        // An unevaluated row's button is red, an evaluated one uses the hehei color.
        assertEquals(a.getResources().getColor(R.color.red), color(child));
        assertEquals(a.getResources().getColor(R.color.hehei), color(seen));

        seen.performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(EvaluteListActivity.class.getName(), list.getComponent().getClassName());
        // Both extras are checked in one string, evaid 1 and type 1; a missing extra would read 0.
        assertEquals("1 1", list.getIntExtra("evaid", 0) + " " + list.getIntExtra("type", 0));

        child.performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).peekNextStartedActivityForResult();
        // Request code 100 is the one the activity's result handling receives.
        assertEquals(100, request.requestCode);
        EvaluteActivity e = (EvaluteActivity) next(a);
        ((EditText) e.findViewById(R.id.contentEt)).setText("上课很专心");
        e.findViewById(R.id.submitSb).performClick();
        waitForToast("上传成功");
        // Robolectric does not route the result back by itself, so it is delivered with the
        // evaluation page's own result code.
        shadowOf(a).receiveResult(request.intent, shadowOf(e).getResultCode(), null);
        // Row 0 is looked up again because the reload may bind new views.
        waitFor(() -> "查看评价".contentEquals(((Button) rv.getChildAt(0).findViewById(R.id.studentsb)).getText()));
    }
}
