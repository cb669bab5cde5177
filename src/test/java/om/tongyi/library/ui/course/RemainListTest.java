/*
 * Checks the reservation records screen: a sign-up made through the network layer must appear
 * ahead of the existing record, the shared failed-page scenario is run, and a school with no
 * records shows the empty text.
 */
package om.tongyi.library.ui.course;

import android.content.Intent;
import android.view.View;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.constant.NetManger;

import static org.junit.Assert.assertEquals;

/** Reservation records. */
public class RemainListTest extends JobTest {

    @Test
    public void listsSignedUpCourseFirst() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        // Requests an SMS code with type 4, then reads the code the test server issued, so the
        // sign-up passes its code check; blockingFirst waits for each response.
        NetManger.messageCode("13800000001", "4").blockingFirst();
        String code = server.smsCode("13800000001", "4");
        // The sign-up must return re = succ before the list opens, so its record is already on the
        // server.
        assertEquals("succ", NetManger.baoming("1", "小明妈妈", "13800000001", code).blockingFirst().getRe());
        RemainListActivity a = start(RemainListActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        // The new record's course, address and teacher are expected directly followed by the next
        // record's course name, which fixes their order.
        waitFor(() -> texts(root).contains("少儿美术|地址:北京市东城区和平路18号|老师:王老师|中国舞|"));
    }

    @Test
    public void aFailedPageOfReservationsIsAskedForAgain() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        server.copies("1", "reservations", 10);
        failedPageIsAskedForAgain(RemainListActivity.class);
    }

    @Test
    public void noReservationsShowsEmpty() throws Exception {
        // School 2 has no reservations.
        loggedIn("1", "2", "启航少儿编程");
        RemainListActivity a = start(RemainListActivity.class, new Intent());
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("暂无数据"));
    }
}
