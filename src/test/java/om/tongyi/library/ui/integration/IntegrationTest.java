/*
 * Drives the points screen against the test server. After eight shop exchanges the score reads
 * 104. A tap on the row opens the log screen, with the score passed as the score extra. The log
 * loads ten entries first and one more when scrolled to the end. The second test checks that a
 * page whose load has failed is asked for again.
 */
package om.tongyi.library.ui.integration;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.R;
import om.tongyi.library.constant.NetManger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My points and their paged log. */
public class IntegrationTest extends JobTest {

    @Test
    public void showsScoreAndOpensPagedLog() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        // Eight exchanges plus the other entries in the log make eleven rows, so a page of ten
        // leaves one row for a second page.
        for (int i = 0; i < 8; i++) NetManger.addShopRecord("10").blockingFirst();
        MyIntegrationActivity a = start(MyIntegrationActivity.class, new Intent());
        waitFor(() -> "104".contentEquals(a.integrationTv.getText()));
        a.stv.performClick();
        Activity detail = next(a);
        assertEquals("104", detail.getIntent().getStringExtra("score"));
        RecyclerView log = detail.findViewById(R.id.recyclerView);
        waitFor(() -> log.getAdapter().getItemCount() == 10);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("104积分|兑换商品:贴纸|"));
        assertTrue(texts(log).contains("|-2积分|"));
        // Scrolling far past the end asks for the next page. The second scroll brings the last row
        // into view: the +100 bonus row that the pattern matches.
        log.scrollBy(0, 100000);
        waitFor(() -> log.getAdapter().getItemCount() == 11);
        log.scrollBy(0, 100000);
        waitFor(() -> texts(log).matches(".*首次登录奖励\\|[^|]+\\|\\+100积分\\|"));
    }

    @Test
    public void aFailedPageOfTheLogIsAskedForAgain() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        for (int i = 0; i < 8; i++) NetManger.addShopRecord("10").blockingFirst();
        IntegrationDetailActivity detail = start(IntegrationDetailActivity.class, new Intent().putExtra("score", "104"));
        RecyclerView log = detail.findViewById(R.id.recyclerView);
        waitFor(() -> log.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(detail.findViewById(R.id.smartRefreshLayout));
        assertEquals(11, log.getAdapter().getItemCount());
    }
}
