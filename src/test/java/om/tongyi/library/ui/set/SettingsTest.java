/*
 * Tests the settings screens as a logged-in pupil, except where a test writes teacher keys
 * instead. The settings rows open the update dialog and the password and advice screens;
 * confirming log-out empties the pupil id and goes to login. Password change is checked for its
 * success dialog, its ordered refusals and the server's login results. Advice is refused when
 * empty, fails when blank and is stored otherwise. A picked avatar is uploaded, and its saved URL
 * serves the same bytes.
 */
package om.tongyi.library.ui.set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.blankj.utilcode.util.SPUtils;
import com.velriria.family.JobTest;
import com.velriria.family.ui.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import om.tongyi.library.R;
import om.tongyi.library.constant.NetManger;
import om.tongyi.library.ui.main.IndexActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, change password, advice, personal data. */
public class SettingsTest extends JobTest {
    /**
     * Holds the picked PNG; the rule deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private <T extends Activity> T open(Class<T> cls) {
        loggedIn("1", "1", "阳光艺术培训学校");
        return start(cls, new Intent());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void settingsRowsWork() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // With the version left as installed, the tap leads to the update dialog.
        // latestVersionIsToldSo raises the version to 1.1 to reach the other branch.
        assertTrue(texts(s.findViewById(R.id.softUpdate)).contains("当前版本v1.0|"));
        s.findViewById(R.id.softUpdate).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("有新的版本是否更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        s.findViewById(R.id.changePwd).performClick();
        assertEquals(ChangePwdActivity.class, next(s).getClass());
        s.findViewById(R.id.adviser).performClick();
        assertEquals(AdviseActivity.class, next(s).getClass());
        s.findViewById(R.id.sb).performClick();
        // Confirms log-out. After this the pupil id in preferences becomes empty, and the screen
        // finishes before login starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> SPUtils.getInstance().getString("stuid").isEmpty());
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class, next(s).getClass());
    }

    @Test
    public void latestVersionIsToldSo() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Raising the installed version name to 1.1 turns the result of the check into a toast
        // instead of the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.1";
        open(SettingActivity.class).findViewById(R.id.softUpdate).performClick();
        waitForToast("当前已是最新版本");
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        ChangePwdActivity a = open(ChangePwdActivity.class);
        type(a, R.id.oldpsd, "123456");
        type(a, R.id.newPsd, "654321");
        type(a, R.id.newpsd2, "654321");
        a.findViewById(R.id.submit).performClick();
        // This is the support-library AlertDialog, which does not extend the framework one, so it
        // is taken from ShadowDialog and checked by type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog done = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("修改密码成功"));
        assertFalse(a.isFinishing()); // the screen waits for the dialog
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // The new password logs in and the old one does not, which shows the change reached the
        // server.
        assertEquals("succ", NetManger.login("13800000001", "654321", "1").blockingFirst().getRe());
        assertEquals("error", NetManger.login("13800000001", "123456", "1").blockingFirst().getRe());
    }

    @Test
    public void changePasswordRefusesInOrder() throws Exception {
        ChangePwdActivity a = open(ChangePwdActivity.class);
        // Each refusal is reached by filling only the fields before it, in order: empty old
        // password, empty new one, a mismatch (654321 against 65432), then a wrong old password
        // that gets past the local checks.
        a.findViewById(R.id.submit).performClick();
        waitForToast("请输入旧密码");
        type(a, R.id.oldpsd, "111111");
        a.findViewById(R.id.submit).performClick();
        waitForToast("请输入新密码");
        type(a, R.id.newPsd, "654321");
        type(a, R.id.newpsd2, "65432");
        a.findViewById(R.id.submit).performClick();
        waitForToast("两次密码不一致");
        type(a, R.id.newpsd2, "654321");
        a.findViewById(R.id.submit).performClick();
        waitForToast("旧密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void teacherChangesPasswordThroughAIndex() throws Exception {
        SPUtils.getInstance().put("admid", "1");
        SPUtils.getInstance().put("jsChoolId", "1");
        // The first pass changes the teacher's password from 123456 to abcdef and gets the success
        // dialog. The second pass uses 123456 as the old password again and is refused. The pupil
        // still logging in with 123456 shows that the teacher's change left the pupil's password
        // alone.
        for (String toast : new String[]{null, "旧密码错误"}) {
            ChangePwdActivity a = start(ChangePwdActivity.class, new Intent());
            type(a, R.id.oldpsd, "123456");
            type(a, R.id.newPsd, "abcdef");
            type(a, R.id.newpsd2, "abcdef");
            a.findViewById(R.id.submit).performClick();
            if (toast == null) waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog); else waitForToast(toast);
        }
        assertEquals("succ", NetManger.login("13800000001", "123456", "1").blockingFirst().getRe());
    }

    @Test
    public void adviceIsSentUnlessEmpty() throws Exception {
        AdviseActivity a = open(AdviseActivity.class);
        a.findViewById(R.id.btn).performClick();
        waitForToast("请输入反馈的内容");
        // A blank text gets past the empty check but yields the failure toast, and the screen
        // stays open.
        type(a, R.id.editText, "  ");
        a.findViewById(R.id.btn).performClick();
        waitForToast("提交失败,请重试");
        assertFalse(a.isFinishing());
        type(a, R.id.editText, "希望多开几门课");
        a.findViewById(R.id.btn).performClick();
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // Only the non-blank advice is stored on the server for id 1; the blank try left nothing.
        assertEquals(Collections.singletonList("希望多开几门课"), server.opinions("1"));
    }

    @Test
    public void pickedAvatarIsUploadedAndShownOnMyTab() throws Exception {
        IndexActivity index = open(IndexActivity.class);
        String seeded = server.baseUrl() + "/uploads/img/";
        // Waits for the seeded avatar URL before opening personal data, so its picture has a
        // source to load.
        waitFor(() -> SPUtils.getInstance().getString("imageUrl").startsWith(seeded));
        index.findViewById(R.id.headerImage).performClick();
        Activity p = next(index);
        assertEquals("个人资料||返回|头像|更换头像|姓名|小明|", texts(p.getWindow().getDecorView()));
        ImageView avatar = ((SuperTextView) p.findViewById(R.id.setHeader)).getLeftIconIV();
        // A GlideDrawable means Glide has loaded the current avatar into the icon.
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        p.findViewById(R.id.setHeader).performClick();
        p.getWindow().getDecorView().findViewById(R.id.photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        File png = tmp.newFile("me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(png)));
        // Answers the picker's request as the picker would, putting the picked file's Uri in
        // extra_result_selection; this starts the upload.
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // A URL under /uploads/u/ replaces the seeded one once the upload has been saved.
        waitFor(() -> SPUtils.getInstance().getString("imageUrl").startsWith(server.baseUrl() + "/uploads/u/"));
        String url = SPUtils.getInstance().getString("imageUrl");
        // Downloading the saved URL and comparing the bytes proves the server kept the file
        // unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }
}
