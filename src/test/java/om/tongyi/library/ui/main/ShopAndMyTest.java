/*
 * Starts the main activity as a logged-in pupil and picks out the tab fragment of the wanted class
 * to test its view. The shop test waits for a first page of ten goods in a three-column grid and
 * for the points number. It then opens a good's detail with its id and scrolls to load two more
 * goods. The my test waits for the name and the unauthorised token row, then checks which screen
 * each row starts. Finally it taps the token row twice: the first tap binds, the second only
 * reports that the binding exists.
 */
package om.tongyi.library.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab and the my tab. */
public class ShopAndMyTest extends JobTest {

    /**
     * Kept in a field so the tests can read the activities it starts through its shadow.
     */
    private IndexActivity index;

    private View tab(Class<? extends Fragment> cls) {
        loggedIn("1", "1", "阳光艺术培训学校");
        index = start(IndexActivity.class, new Intent());
        // Only fragments already added to the manager are searched. If none is of the class, the
        // test fails with an AssertionError instead of going on with a null view.
        for (Fragment f : index.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls + " not shown");
    }

    @Test
    public void shopShowsPointsAndPagedGoodsAndOpensDetail() throws Exception {
        View shop = tab(GoodFragment.class);
        RecyclerView grid = shop.findViewById(R.id.recyclerView);
        TextView number = shop.findViewById(R.id.number);
        waitFor(() -> grid.getAdapter().getItemCount() == 10 && "120".equals(number.getText().toString()));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(texts(shop).contains("铅笔套装|10积分|橡皮擦|5积分|"));
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        waitFor(() -> ((ImageView) first.findViewById(R.id.goodPicSiv)).getDrawable() != null);
        first.performClick();
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals("com.velriria.family.ui.good.GoodDetailActivity", detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("shoid"));
        grid.scrollBy(0, 10000);
        // Twelve items in all means the second page adds two goods.
        waitFor(() -> grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void myTabShowsProfileOpensRowsAndBindsWechat() throws Exception {
        View my = tab(MyFragment.class);
        View token = my.findViewById(R.id.tokenStv);
        waitFor(() -> texts(my).contains("小明|") && texts(token).contains("未授权"));
        int[] rows = {R.id.wodepingjia, R.id.jifen, R.id.yuyujilu, R.id.duihuanjilu, R.id.setting, R.id.headerImage};
        String[] screens = {"evalute.EvaluteListActivity", "integration.MyIntegrationActivity", "course.RemainListActivity",
                "exchange.ExchangeRecordActivity", "set.SettingActivity", "set.PersonDataActivity"};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals("om.tongyi.library.ui." + screens[i], opened.getComponent().getClassName());
            // Of the six rows, only the first (the evaluation list) is checked for an extra: type
            // 3.
            if (i == 0) assertEquals(3, opened.getIntExtra("type", 0));
            waitFor(() -> true);
        }
        token.performClick();
        waitForToast("绑定成功");
        waitFor(() -> texts(token).contains("已授权"));
        token.performClick();
        waitForToast("你已获得微信授权");
    }
}
