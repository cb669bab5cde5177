/*
 * Walks the homework screen: a finished item's text and picture preview, then doing an unfinished
 * item by attaching a video, submitting and confirming the success dialog. After a pull-to-refresh
 * the item must read finished and play the uploaded video.
 */
package om.tongyi.library.ui.homework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.ImagePreviewActivity;
import cn.jzvd.JZVideoPlayer;
import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homework with its pictures and videos; doing one. */
public class HomeWorkTest extends JobTest {
    @Test
    public void showsHomeworkAndDoesOne() throws Exception {
        loggedIn("1", "1", "阳光艺术培训学校");
        HomeWorkActivity a = start(HomeWorkActivity.class, new Intent());
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // Two rows are expected: row 0 already done, row 1 not yet.
        waitFor(() -> rows.getChildCount() == 2);
        ViewGroup done = (ViewGroup) rows.getChildAt(0);
        // The date is two days before today at 15:00, since the homework data is dated relative to
        // the run day.
        assertEquals("钢琴启蒙|时间:" + LocalDate.now().minusDays(2) + " 15:00|地点:北京市西城区长安街66号|老师:李老师|练习《小星星》十遍并录视频。|已完成|", texts(done));
        ((RecyclerView) done.findViewById(R.id.mediaContainerRv)).getChildAt(0).performClick();
        assertEquals(ImagePreviewActivity.class, next(a).getClass());
        // The preview reads its URL from the ImagePreview singleton rather than from the intent.
        assertEquals(server.baseUrl() + "/uploads/img/hw-1.png", ImagePreview.getInstance().getImageInfoList().get(0).getOriginUrl());

        rows.getChildAt(1).findViewById(R.id.doHomeWork).performClick();
        Activity work = next(a);
        work.findViewById(R.id.pickFile).performClick(); // attach a video: 视频, then 选择文件
        work.getWindow().getDecorView().findViewById(R.id.video).performClick();
        // The video entry shows a dialog whose positive button opens the file chooser, started for
        // a result once the looper idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh temporary .mp4 serves as the picked video; its hw-v prefix is matched in the
        // uploaded URL below.
        Intent picked = new Intent().setData(Uri.fromFile(File.createTempFile("hw-v", ".mp4")));
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        ((EditText) work.findViewById(R.id.contentEt)).setText("画好了");
        work.findViewById(R.id.submitSb).performClick();
        // Submission is asynchronous; the support AlertDialog appears once the server answers.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog sent = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(sent.getWindow().getDecorView()).contains("提交成功"));
        // Confirming the dialog closes the editor.
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(work::isFinishing);

        // Pulling down reloads the list, so row 1 reflects the submission.
        pull(a.refreshLayout, 300);
        ViewGroup now = (ViewGroup) rows.getChildAt(1);
        assertTrue(texts(now).endsWith("|画一幅秋天的风景画。|已完成|"));
        ((ViewGroup) now.findViewById(R.id.videoContainer)).getChildAt(0).performClick();
        // Tapping the video tile opens the player full screen, so it is found by the library's
        // fullscreen id.
        JZVideoPlayer player = a.findViewById(cn.jzvd.R.id.jz_fullscreen_id);
        // Uploads are stored under /uploads/u/ as a number, a dash and the picked file's name, for
        // example 17-hw-v42.mp4.
        assertTrue(player.getCurrentUrl().toString().matches(".*/uploads/u/\\d+-hw-v\\d+\\.mp4"));
    }
}
