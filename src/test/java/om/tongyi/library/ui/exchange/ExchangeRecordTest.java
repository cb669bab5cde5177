/*
 * Adds exchange records through the network layer, then checks the order and paging of the records
 * list.
 */
package om.tongyi.library.ui.exchange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.constant.NetManger;

import static org.junit.Assert.assertTrue;

/** Exchange records, newest first, paged. */
public class ExchangeRecordTest extends JobTest {

    @Test
    public void listsNewestExchangeFirstAndPages() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        NetManger.addShopRecord("1").blockingFirst();
        // Eleven new records plus one existing one make 12: a full first page of 10, then 2 more.
        for (int i = 0; i < 10; i++) NetManger.addShopRecord("10").blockingFirst();
        ExchangeRecordActivity a = start(ExchangeRecordActivity.class, new Intent());
        RecyclerView list = a.findViewById(org.mj.zippo.R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).startsWith("贴纸|2积分|兑换码:DH"));
        assertTrue(texts(list).contains("|未兑换|"));
        // Scrolling far past the end triggers loading the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100000);
        // Newest first, so the first added record comes second to last and the existing redeemed
        // record with its fixed code is last.
        waitFor(() -> texts(list).matches(".*铅笔套装\\|10积分\\|兑换码:DH\\d+\\|未兑换\\|橡皮擦\\|5积分\\|兑换码:DH20240001\\|已兑换\\|"));
    }
}
