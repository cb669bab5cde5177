/*
 * Tests of the good detail screen and of exchanging a good against the logged-in pupil's points,
 * with the test server holding stock and score.
 */
package com.velriria.family.ui.good;

import android.content.Intent;

import com.velriria.family.JobTest;

import org.junit.Test;

import om.tongyi.library.constant.NetManger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A good's detail and its exchange. */
public class GoodDetailTest extends JobTest {

    /**
     * Waits until both the name and the picture have arrived, so every test starts from a fully
     * loaded screen.
     */
    private GoodDetailActivity open(String shoid) throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        GoodDetailActivity a = start(GoodDetailActivity.class, new Intent().putExtra("shoid", shoid));
        waitFor(() -> a.goodName.getText().length() > 0 && a.shopPicIv.getDrawable() != null);
        return a;
    }

    @Test
    public void showsGoodAndExchangeSpendsPoints() throws Exception {
        // Good 1 costs 10 points. After the exchange, the stock falls from 50 to 49 and the
        // pupil's score falls from 120 to 110.
        GoodDetailActivity a = open("1");
        assertTrue(texts(a.getWindow().getDecorView()).contains("铅笔套装|10积分|库存:50|商品介绍|"));
        assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("12色彩色铅笔"));
        a.exchange.performClick();
        waitForToast("兑换成功");
        waitFor(() -> "库存:49".contentEquals(a.goodAmount.getText()));
        assertEquals(110, NetManger.myScore().blockingFirst().getScore());
    }

    @Test
    public void tooFewPointsIsRefused() throws Exception {
        // The server refuses good 8. Its stock stays at 5 and the score stays at 120, which shows
        // that a refusal changes nothing.
        GoodDetailActivity a = open("8");
        a.exchange.performClick();
        waitForToast("积分不足");
        assertEquals("库存:5", a.goodAmount.getText().toString());
        assertEquals(120, NetManger.myScore().blockingFirst().getScore());
    }
}
