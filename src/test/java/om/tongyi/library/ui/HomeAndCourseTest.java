/*
 * Tests of the home tab, the course page, the sign-up form and the web pages. They run against the
 * server data of school 1: three courses, a three-page banner and a pupil score of 120. Small
 * helpers find views by position inside library layouts: the banner's ViewPager, the title bar
 * text, the WebView and the form's submit button. Because Robolectric queues started activities,
 * home() drains the queue so that next() in a test returns only the activity that test caused.
 */
package om.tongyi.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velriria.family.JobTest;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.mj.zippo.common.BrowerActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import om.tongyi.library.R;
import om.tongyi.library.ui.course.FormActivity;
import om.tongyi.library.ui.integration.MyIntegrationActivity;
import om.tongyi.library.ui.main.IndexActivity;
import om.tongyi.library.ui.set.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, course page, sign-up form, web pages. */
public class HomeAndCourseTest extends JobTest {

    private IndexActivity home() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        IndexActivity index = start(IndexActivity.class, new Intent());
        // The screen is ready when all three course rows and the banner adapter are present. The
        // loop that follows pops every queued start, including the permission request, so that
        // later next(index) calls see only the test's own activity.
        waitFor(() -> rows(index).getChildCount() == 3 && banner(index).getAdapter() != null);
        while (shadowOf(index).getNextStartedActivity() != null) ; // the permission request
        return index;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.mainRecyclerView);
    }

    private static ViewPager banner(Activity a) {
        // The banner's first child is the ViewPager that holds the pages.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    private static String title(Activity a) {
        return title(a.getWindow().getDecorView());
    }

    private static String title(View v) {
        return ((CommonTitleBar) v.findViewById(R.id.titlebar)).getCenterTextView().getText().toString();
    }

    private static WebView web(Activity a) {
        // The WebView sits two levels down, as the first child of the first child of the page
        // container.
        return (WebView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.activity_platform_introduce)).getChildAt(0)).getChildAt(0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void homeShowsSchoolNameCoursesAndATurningBanner() throws Exception {
        IndexActivity index = home();
        // The title bar is three parents above the course list, inside the home fragment.
        assertEquals("阳光艺术培训学校", title((View) rows(index).getParent().getParent().getParent()));
        assertEquals("少儿美术|剩余:5|钢琴启蒙|剩余:1|中国舞|剩余:8|", texts(rows(index)));
        assertEquals(3, banner(index).getAdapter().getCount());
        // After 5 seconds the banner has turned once, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, banner(index).getCurrentItem());
    }

    @Test
    public void bannerLinksGetASchemeAndAnEmptyLinkToasts() throws Exception {
        IndexActivity index = home();
        banner(index).setCurrentItem(1);
        banner(index).getChildAt(0).performClick();
        // Child 0 opens the about page. Its URL is the full server URL with Jschool=1 for the
        // logged-in school.
        assertEquals(server.baseUrl() + "/api.php/Login/aboutus?Jschool=1", shadowOf(web(next(index))).getLastLoadedUrl());
        banner(index).getChildAt(1).performClick();
        Activity page = next(index);
        assertEquals(BrowerActivity.class, page.getClass());
        assertEquals("详情", title(page));
        assertEquals(server.baseUrl() + "/api.php/Index/infoCourse?couid=3&Jschool=1", shadowOf(web(page)).getLastLoadedUrl());
        banner(index).getChildAt(2).performClick();
        // Child 2 has an empty link. It only shows a toast, and no activity is queued.
        assertEquals("网页链接为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        IndexActivity index = home();
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8};
        String[] screens = {"notification.NotificationMessageActivity", "course.TodayCourseActivity",
                "course.ReservationCourseActivity", "course.RemainCourseActivity", "homework.HomeWorkActivity",
                "award.AwardActivity", "liuyanban.StudentLiuyan", "evalute.EvaluteListActivity"};
        for (int i = 0; i < ids.length; i++) {
            index.findViewById(ids[i]).performClick();
            // Idling between clicks lets work queued by one click run first, such as the click
            // re-enabling noted in JobTest, so the next click is accepted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("om.tongyi.library.ui." + screens[i], shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void coursePageSignsUpDialsAndSharesForPoints() throws Exception {
        IndexActivity index = home();
        // Row 1 is course 2. Its page passes stimtabid "2" to the form, dials the given number,
        // and its title bar's right text shares.
        rows(index).getChildAt(1).performClick();
        Activity page = next(index);
        assertEquals(CustomerBrowerActivity.class, page.getClass());
        assertEquals("预约试听", title(page));
        assertEquals(server.baseUrl() + "/api.php/Index/infoCourse?couid=2&Jschool=1", shadowOf(web(page)).getLastLoadedUrl());
        page.findViewById(R.id.signUp).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("2", form.getStringExtra("stimtabid"));
        page.findViewById(R.id.phone).performClick();
        assertEquals("tel:4008001234", shadowOf(page).getNextStartedActivity().getDataString());
        ((CommonTitleBar) page.findViewById(R.id.titlebar)).getRightTextView().performClick();
        waitForToast("分享成功,获得5积分");
        Activity score = start(MyIntegrationActivity.class, new Intent());
        // Sharing earns 5 points, so the score goes from 120 to 125.
        waitFor(() -> "125".contentEquals(((TextView) score.findViewById(R.id.integrationTv)).getText()));
    }

    private FormActivity form() {
        loggedIn("1", "1", "阳光艺术培训学校");
        return start(FormActivity.class, new Intent().putExtra("stimtabid", "2"));
    }

    /**
     * The submit control has no id used here; it is the fourth child of nameEt's grandparent.
     */
    private static void submit(FormActivity f) {
        ((ViewGroup) f.findViewById(R.id.nameEt).getParent().getParent()).getChildAt(3).performClick();
    }

    @Test
    public void formSendsACodeCountsDownAndSignsUp() throws Exception {
        FormActivity f = form();
        type(f, R.id.nameEt, "小明");
        type(f, R.id.telephoneEt, "13800000001");
        TextView codeSb = f.findViewById(R.id.codeSb);
        codeSb.performClick();
        waitFor(() -> "60s".contentEquals(codeSb.getText()));
        assertFalse(codeSb.isEnabled()); // a second tap asks for no second code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", codeSb.getText().toString());
        assertTrue(codeSb.isEnabled());
        type(f, R.id.codeEt, server.smsCode("13800000001", "4"));
        submit(f);
        waitForToast("报名成功");
        assertTrue(f.isFinishing());
        // Sign-up takes course 2's last place, so its row on home drops from 1 left to 0.
        assertTrue(texts(rows(home())).contains("钢琴启蒙|剩余:0|"));
    }

    @Test
    public void formChecksNamePhoneCodeInOrderAndShowsTheServersRefusal() throws Exception {
        FormActivity f = form();
        submit(f);
        // The first three checks toast at once, so they are read without waiting. The code button
        // with a phone of only spaces waits, and so does the server's refusal of the code.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(f, R.id.nameEt, "小明");
        submit(f);
        assertEquals("请输入您的电话", ShadowToast.getTextOfLatestToast());
        type(f, R.id.telephoneEt, "  ");
        f.findViewById(R.id.codeSb).performClick();
        waitForToast("请输入您的手机号");
        type(f, R.id.telephoneEt, "13800000001");
        submit(f);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(f, R.id.codeEt, "000000");
        submit(f);
        waitForToast("验证码错误");
        assertFalse(f.isFinishing());
    }

    @Test
    public void webPageOpensUnderItsTitleAndBackWalksThePageHistoryFirst() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        SettingActivity settings = start(SettingActivity.class, new Intent());
        settings.findViewById(R.id.aboutMe).performClick();
        Activity page = next(settings);
        assertEquals(BaseWebActivity.class, page.getClass());
        assertEquals("关于我们", title(page));
        String url = server.baseUrl() + "/api.php/Login/aboutus?Jschool=1";
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
        // Two history entries make goBack possible. The first back press calls goBack, and the
        // second finds no history and finishes the page, so the goBack count stays at 1 after both
        // presses.
        shadowOf(web(page)).pushEntryToHistory(url);
        shadowOf(web(page)).pushEntryToHistory(server.baseUrl() + "/linked");
        for (int press = 1; press <= 2; press++) {
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
            assertEquals(press == 2, page.isFinishing());
        }
    }
}
