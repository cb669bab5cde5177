package com.velriria.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mj.zippo.common.RecyclerViewActivity;
import org.mj.zippo.http.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh server stand-in per test, the app pointed at it, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        HttpUtil.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // runs what the test left queued, such as ButterKnife re-enabling clicks, which is shared by all tests
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Stores what LoginActivity stores after a successful log in as this pupil. */
    protected void loggedIn(String stuid, String school, String schoolName) {
        SPUtils.getInstance().put("stuid", stuid);
        SPUtils.getInstance().put("type", 100);
        SPUtils.getInstance().put("jsChoolId", school);
        SPUtils.getInstance().put("remoteType", "1");
        SPUtils.getInstance().put("name", schoolName);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that the given one started last, built and shown. */
    protected Activity next(Activity from) throws Exception {
        return show(shadowOf(from).getNextStartedActivity());
    }

    /** The activity that a library screen's open() started from outside any activity, built and shown. */
    protected Activity opened() throws Exception {
        return show(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        assertTrue("no activity started", intent != null);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The server stand-in's answer to a GET of this path, to see what it now holds. */
    protected String get(String path) throws Exception {
        try (java.util.Scanner s = new java.util.Scanner(new java.net.URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A finger scrolling the list to its top and pulling down (dy > 0, refresh), or to its end and up (load more); waits for the spinner to go. */
    protected void pull(ViewGroup refreshLayout, float dy) throws Exception {
        refreshLayout.getChildAt(0).scrollBy(0, dy < 0 ? 100000 : -100000);
        for (int action : new int[]{0, 2, 1}) { // down, move, up
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10, action == 0 ? 300 : 300 + dy, 0));
        }
        View spinner = refreshLayout.getChildAt(refreshLayout.getChildCount() - 1);
        assertTrue("no refresh started", spinner instanceof android.widget.ProgressBar && spinner.getVisibility() == View.VISIBLE);
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
    }

    /** Loads more while every request fails (the server answers with an error), then again with the server back. */
    protected void loadMoreAfterAFailure(ViewGroup refreshLayout) throws Exception {
        HttpUtil.baseUrl = server.baseUrl() + "/down";
        pull(refreshLayout, -300);
        HttpUtil.baseUrl = server.baseUrl();
        pull(refreshLayout, -300);
    }

    /** A list screen with 11 rows shows 10 of them; a load more that fails, then one that is answered, bring the 11th. */
    protected void failedPageIsAskedForAgain(Class<? extends RecyclerViewActivity> screen) throws Exception {
        RecyclerViewActivity a = start(screen, new Intent());
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(a.refreshLayout);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    /** All texts shown under a view, joined, to check what a user sees. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
