/*
 * Sets the school id, starts the notices screen and waits for a given number of rows, keeping the
 * list in a field for dot(). A pupil's list shows unread dots. Tapping a notice starts the browser
 * page for it and clears its dot. A long press and delete removes the row both on screen and from
 * the server's list. With type 2 and a teacher id, school 1 lists four notices. School 2, after
 * one notice is deleted through the API, shows no rows and the empty view.
 */
package om.tongyi.library.ui.notification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.family.JobTest;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;

import om.tongyi.library.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Notices with their unread dot; opening one; deleting one; teachers' notices; no notices. */
public class NotificationMessageTest extends JobTest {
    private RecyclerView rv;

    private NotificationMessageActivity open(String school, int rows) throws Exception {
        SPUtils.getInstance().put("jsChoolId", school);
        NotificationMessageActivity a = start(NotificationMessageActivity.class, new Intent());
        rv = a.findViewById(org.mj.zippo.R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == rows);
        return a;
    }

    /**
     * Reads rows by child index, so it is only valid for rows laid out on screen.
     */
    private int dot(int row) {
        return rv.getChildAt(row).findViewById(R.id.reddot).getVisibility();
    }

    @Test
    public void openClearsDotAndDeleteRemovesOnServer() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        NotificationMessageActivity a = open("1", 3);
        assertTrue(texts(rv).startsWith("放假安排|"));
        assertEquals(View.VISIBLE, dot(0));
        assertEquals(View.INVISIBLE, dot(2));

        rv.getChildAt(0).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/api.php/Index/infoMessage?mesid=5&Jschool=1"));
        waitFor(() -> dot(0) == View.INVISIBLE);

        rv.getChildAt(1).performLongClick();
        a.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        waitFor(() -> rv.getChildCount() == 2 && !texts(rv).contains("作品展邀请"));
        // Fetches the list from the server again, which proves the delete reached the server and
        // not only the adapter.
        waitFor(() -> !get("/api.php/Index/showMessage?Jschool=1&stuid=1").contains("作品展邀请"));
    }

    @Test
    public void otherTypeListsTeacherNoticesAndEmptyPageShowsEmptyView() throws Exception {
        SPUtils.getInstance().put("type", 2);
        SPUtils.getInstance().put("admid", "1");
        open("1", 4);
        assertTrue(texts(rv).contains("教师例会"));

        loggedIn("1", "2", "");
        get("/api.php/Index/deleteMessage?Jschool=2&mesid=1");
        NotificationMessageActivity a = open("2", 0);
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("暂无数据"));
    }
}
