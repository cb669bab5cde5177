/*
 * Opens the teacher's board through its static open() after writing the teacher id and school id
 * to shared preferences, then takes the activity that was started. Teacher 1 sees one pupil row
 * showing the last message and a visible unread dot. A reply appears as a fourth chat row laid out
 * text first. Teacher 3 has no pupils, so a toast appears and the status view shows its empty
 * text.
 */
package om.tongyi.library.ui.liuyanban;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;

/** The teacher's message board, opened as the teacher app opens it. */
public class TeacherLiuyanTest extends JobTest {

    private Activity openAsTeacher(String admid) throws Exception {
        // open() takes no arguments, so these keys must be written before it is called for the
        // screen to know which teacher and school to load.
        SPUtils.getInstance().put("admid", admid);
        SPUtils.getInstance().put("jsChoolId", "1");
        TeacherLiuyanActivity.open();
        return opened();
    }

    @Test
    public void listsMyStudentsAndAnswersOnTheTeachersSide() throws Exception {
        Activity list = openAsTeacher("1");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("小明|东城校区|好的，谢谢老师！|", texts(rows.getChildAt(0)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.redDot).getVisibility());

        rows.getChildAt(0).performClick();
        Activity chat = next(list);
        RecyclerView talk = chat.findViewById(R.id.recycler_view);
        waitFor(() -> talk.getChildCount() == 3);
        ((EditText) chat.findViewById(R.id.et)).setText("带上画笔就好");
        chat.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> talk.getChildCount() == 4);
        ViewGroup sent = (ViewGroup) talk.getChildAt(3);
        assertEquals("带上画笔就好|", texts(sent));
        // the teacher's own layout puts the text before the picture; a pupil's row starts with the picture
        assertEquals(R.id.talkTv, sent.getChildAt(0).getId());
        assertEquals(R.id.userHeader, ((ViewGroup) talk.getChildAt(0)).getChildAt(0).getId());
    }

    @Test
    public void teacherWithoutStudentsSeesTheEmptyView() throws Exception {
        Activity list = openAsTeacher("3");
        waitForToast("学生列表为空");
        assertEquals("暂无数据|", texts(list.findViewById(R.id.multiple_status_view)));
    }
}
