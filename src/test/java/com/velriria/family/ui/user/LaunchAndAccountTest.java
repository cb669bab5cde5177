/*
 * End-to-end tests of launch, school choice, log in, registration, password reset and the main
 * tabs. Each test drives real activities against the test server started per test by JobTest. The
 * helpers at the end run the same steps a user would: pickSchool goes through the school screen
 * and hands its result back by hand, logIn and fillForm type into fields, and tap clicks and then
 * waits for a toast. Most checks wait for a toast or a view change, because server answers arrive
 * on other threads and only take effect when the main looper runs.
 */
package com.velriria.family.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.family.JobTest;
import com.velriria.family.R;

import org.junit.Test;

import java.time.Duration;

import om.tongyi.library.ui.main.GoodFragment;
import om.tongyi.library.ui.main.IndexActivity;
import om.tongyi.library.ui.main.IndexFragment;
import om.tongyi.library.ui.main.MyFragment;
import om.tongyi.library.ui.splash.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, school search, log in, register, reset password, main screen. */
public class LaunchAndAccountTest extends JobTest {

    @Test
    public void launchShowsSplashImageThenLoginWithoutAccount() throws Exception {
        // With no account stored, the splash shows its image and finishes. IndexActivity then
        // starts, finishes itself at once and forwards to LoginActivity.
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ImageView iv = splash.findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
        waitFor(splash::isFinishing);
        Activity index = next(splash);
        assertEquals(IndexActivity.class, index.getClass());
        assertTrue(index.isFinishing());
        assertEquals(LoginActivity.class, next(index).getClass());
    }

    @Test
    public void schoolSearchFiltersByNameAndReturnsTappedSchool() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickSchool(login, "启航");
        assertEquals("启航少儿编程", ((TextView) login.findViewById(R.id.school)).getText().toString());
    }

    @Test
    public void loginStoresAccountAndOpensMainScreen() throws Exception {
        // A successful log in stores the same five values that JobTest.loggedIn writes, then
        // finishes and opens the main screen.
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickSchool(login, "阳光");
        logIn(login, "13800000001", "123456", "登录成功");
        SPUtils sp = SPUtils.getInstance();
        assertEquals("1", sp.getString("stuid"));
        assertEquals(100, sp.getInt("type"));
        assertEquals("1", sp.getString("jsChoolId"));
        assertEquals("1", sp.getString("remoteType"));
        assertEquals("阳光艺术培训学校", sp.getString("name"));
        assertTrue(login.isFinishing());
        assertEquals(IndexActivity.class, next(login).getClass());
    }

    @Test
    public void loginNeedsSchoolAndBothFieldsAndShowsServerRefusal() throws Exception {
        // The steps show the order of checks: school first, then empty fields (a password of one
        // space counts as empty), then the server's refusal. Nothing is stored, so stuid reads as
        // the empty default.
        LoginActivity login = start(LoginActivity.class, new Intent());
        logIn(login, "13800000001", "123456", "请先选择学校");
        pickSchool(login, "阳光");
        logIn(login, "13800000001", " ", "账号密码不可为空");
        logIn(login, "13800000001", "654321", "账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("stuid"));
    }

    @Test
    public void registerWithIssuedCodeThenLogIn() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        TextView codeBtn = reg.findViewById(R.id.rightTopTv);
        type(reg, R.id.telephone, "13800000009");
        codeBtn.performClick();
        // The code button shows 60s and is disabled. Idling the looper for 60 seconds runs the
        // countdown to its end, where the button is enabled again.
        waitFor(() -> "60s".contentEquals(codeBtn.getText()));
        assertFalse(codeBtn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", codeBtn.getText().toString());
        assertTrue(codeBtn.isEnabled());
        pickSchool(reg, "阳光");
        // smsCode reads the code the server issued for this phone. The second argument is "1"
        // here, "2" for the reset screen and "4" for the sign-up form.
        fillForm(reg, server.smsCode("13800000009", "1"), "abc123", "abc123");
        // The dfadfadfadsfadfasd view must be clicked before the register button gets past the
        // check that follows the school check.
        reg.findViewById(R.id.dfadfadfadsfadfasd).performClick();
        reg.findViewById(R.id.rigisterBtn).performClick();
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickSchool(login, "阳光");
        logIn(login, "13800000009", "abc123", "登录成功");
    }

    @Test
    public void registerChecksRunInOrderThenServerChecksCode() throws Exception {
        // Each step fixes only the previous failure, so each toast shows which check runs next:
        // phone for the code button, then an incomplete form, school, the dfadfadfadsfadfasd view,
        // password mismatch, and finally the server rejecting the code.
        RegisterActivity reg = start(RegisterActivity.class, new Intent());
        tap(reg, R.id.rightTopTv, "请输入你的手机号");
        tap(reg, R.id.rigisterBtn, "请填写完整信息");
        type(reg, R.id.telephone, "13800000009");
        fillForm(reg, "000000", "abc123", "abc124");
        tap(reg, R.id.rigisterBtn, "请先选择学校");
        pickSchool(reg, "阳光");
        tap(reg, R.id.rigisterBtn, "请先同意用户使用手册");
        reg.findViewById(R.id.dfadfadfadsfadfasd).performClick();
        tap(reg, R.id.rigisterBtn, "两次密码不一致");
        type(reg, R.id.newPassword2, "abc123");
        tap(reg, R.id.rigisterBtn, "验证码错误");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        FogetPasswordActivity reset = start(FogetPasswordActivity.class, new Intent());
        // The reset screen uses the register screen's ids; the text check confirms which texts it
        // shows and which it hides.
        String shown = texts(reset.getWindow().getDecorView());
        assertTrue(shown.contains("确认|") && !shown.contains("我已阅读并同意"));
        type(reset, R.id.telephone, "13800000001");
        reset.findViewById(R.id.rightTopTv).performClick();
        // The code request is asynchronous, so the test waits until the server holds a code before
        // reading it.
        waitFor(() -> server.smsCode("13800000001", "2") != null);
        pickSchool(reset, "阳光");
        fillForm(reset, server.smsCode("13800000001", "2"), "654321", "654321");
        tap(reset, R.id.rigisterBtn, "密码修改成功");
        assertTrue(reset.isFinishing());
        LoginActivity login = start(LoginActivity.class, new Intent());
        pickSchool(login, "阳光");
        // After the reset, the old password is refused and the new one is accepted.
        logIn(login, "13800000001", "123456", "账号或密码错误");
        logIn(login, "13800000001", "654321", "登录成功");
    }

    @Test
    public void mainScreenTabsShowTheirPages() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        IndexActivity index = start(IndexActivity.class, new Intent());
        ViewGroup tabs = index.findViewById(R.id.tab);
        ViewPager pager = index.findViewById(R.id.viewPager);
        String[] titles = {"首页", "商城", "我的"}, marks = {"阳光艺术培训学校|", "兑换商城|", "设置|"};
        Class<?>[] pages = {IndexFragment.class, GoodFragment.class, MyFragment.class};
        // Tabs are clicked in the order 1, 2, 0, starting from page 0, so each click has to move
        // the pager; clicking 0 first would prove nothing.
        for (int i : new int[] {1, 2, 0}) {
            assertTrue(texts(tabs.getChildAt(i)).contains(titles[i]));
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the fragment the adapter already holds for position i, so
            // its view is the one on screen.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(pages[i], page.getClass());
            final int n = i;
            waitFor(() -> texts(page.getView()).contains(marks[n]));
        }
    }

    /** Taps the school row, searches by key in the school screen, taps the one school left and hands it back. */
    private void pickSchool(Activity from, String key) throws Exception {
        from.findViewById(R.id.school).performClick();
        Activity school = next(from);
        RecyclerView list = school.findViewById(R.id.recyclerView);
        // Two rows is the server's full school list; waiting for them makes sure the filter below
        // narrows a loaded list.
        waitFor(() -> list.getChildCount() == 2);
        type(school, R.id.nameEt, key);
        // After typing the key, one row must remain and it must contain the key.
        waitFor(() -> list.getChildCount() == 1 && texts(list).contains(key));
        list.getChildAt(0).performClick();
        assertTrue(school.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(school).getResultCode());
        // Robolectric does not deliver results between activities by itself, so the school
        // screen's result intent is passed to the caller's onActivityResult here.
        shadowOf(from).receiveResult(school.getIntent(), Activity.RESULT_OK, shadowOf(school).getResultIntent());
    }

    private void logIn(Activity login, String phone, String password, String toast) throws Exception {
        type(login, R.id.iphone, phone);
        type(login, R.id.password, password);
        tap(login, R.id.login, toast);
    }

    private void fillForm(Activity a, String code, String password, String again) {
        type(a, R.id.fasdfasdfadfasdf, code);
        type(a, R.id.newPassword, password);
        type(a, R.id.newPassword2, again);
    }

    private void tap(Activity a, int id, String toast) throws Exception {
        a.findViewById(id).performClick();
        // Waits rather than reading at once, because some checks only toast after a server answer.
        waitForToast(toast);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
