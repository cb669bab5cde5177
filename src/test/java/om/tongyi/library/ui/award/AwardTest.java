/*
 * Drives the awards screen against the test server after logging in as a school: a two-row list
 * whose first row is checked in full, the shared failed-page scenario, and the empty state.
 */
package om.tongyi.library.ui.award;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriria.family.JobTest;

import org.junit.Test;

import java.time.LocalDate;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;

/** My awards. */
public class AwardTest extends JobTest {

    @Test
    public void listsAwardsNewestFirst() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        AwardActivity a = start(AwardActivity.class, new Intent());
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so the count is polled; reading row 0 before both rows are
        // laid out would fail.
        waitFor(() -> rows.getChildCount() == 2);
        // The expected time is computed from today, since the award data is dated relative to the
        // run day: 12 days back at 10:00.
        assertEquals("获奖人|小明|获奖项目|钢琴考级 三级|获奖时间|" + LocalDate.now().minusDays(12) + " 10:00|", texts(rows.getChildAt(0)));
    }

    @Test
    public void aFailedPageOfAwardsIsAskedForAgain() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        server.copies("1", "prizes", 9);
        failedPageIsAskedForAgain(AwardActivity.class);
    }

    @Test
    public void noAwardsShowsTheEmptyView() throws Exception {
        // School 2 has no awards, so the status view shows only its empty-data text.
        loggedIn("1", "2", "启航少儿编程");
        AwardActivity a = start(AwardActivity.class, new Intent());
        waitFor(() -> texts(a.findViewById(R.id.multiple_status_view)).equals("暂无数据|"));
    }
}
