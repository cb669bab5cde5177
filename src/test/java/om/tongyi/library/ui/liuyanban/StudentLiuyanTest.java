/*
 * Checks the pupil's side of the message board. The teacher list loads two rows, and a tap opens
 * the chat with the teacher's id in the teaid extra. The chat's three messages are told apart by
 * the id of each row's first child. Sending with an empty box adds no row. Sending text appends a
 * fourth row on the pupil's side, clears the box and shows no toast.
 */
package om.tongyi.library.ui.liuyanban;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The pupil's message board: my teachers, then the conversation with one. */
public class StudentLiuyanTest extends JobTest {

    /** Which side a message is on: the pupil's own start with the text, the teacher's with the picture. */
    private static int first(RecyclerView talk, int row) {
        // getChildAt counts laid-out children, not adapter positions, so this only works for rows
        // currently on screen.
        return ((ViewGroup) talk.getChildAt(row)).getChildAt(0).getId();
    }

    @Test
    public void talksWithMyTeacher() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        StudentLiuyan list = start(StudentLiuyan.class, new Intent());
        RecyclerView teachers = list.findViewById(R.id.recycler_view);
        waitFor(() -> teachers.getChildCount() == 2);
        assertEquals("少儿美术|老师:王老师|地点:北京市东城区和平路18号|", texts(teachers.getChildAt(0)));

        teachers.getChildAt(0).performClick();
        Activity chat = next(list);
        assertEquals("1", chat.getIntent().getStringExtra("teaid"));
        RecyclerView talk = chat.findViewById(R.id.recycler_view);
        waitFor(() -> talk.getChildCount() == 3);
        assertEquals("带上水彩颜料和画笔即可。|", texts(talk.getChildAt(1)));
        assertEquals(R.id.talkTv, first(talk, 0));
        assertEquals(R.id.userHeader, first(talk, 1));

        EditText et = chat.findViewById(R.id.et);
        chat.findViewById(R.id.sendBtn).performClick(); // an empty box sends nothing
        et.setText("明天见");
        chat.findViewById(R.id.sendBtn).performClick();
        // The count only reaches four after the second tap, which shows that the tap on the empty
        // box added no row.
        waitFor(() -> talk.getChildCount() == 4);
        assertEquals("明天见|", texts(talk.getChildAt(3)));
        assertEquals(R.id.talkTv, first(talk, 3));
        assertEquals("", et.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
