/*
 * Drives the evaluation editor: attaching photos, a video and a recording through the attach
 * dialog, submitting and checking what the server stored, the picker and video limits, and a
 * failed upload. The pick helper clicks attach and a dialog entry, confirms the follow-up dialog
 * if one shows, then takes the intent started for a result and answers it with the given data.
 * files writes real temporary files so the uploads have content.
 */
package om.tongyi.library.ui.evalute;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velriria.family.JobTest;
import com.zhihu.matisse.MatissePickerActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.mj.zippo.view.RatingBar;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import om.tongyi.library.R;
import om.tongyi.library.bean.TodayCourseBean;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Evaluate with stars, pictures, a video and a recording; the limits of what may be attached. */
public class EvaluteTest extends JobTest {
    /**
     * Holds the files made by files(); JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * character picks the evaluation kind (2 shows stars, 1 hides them); value is a course bean
     * parsed by Gson's lenient reader from JSON with only timtab_id set.
     */
    private EvaluteActivity open(String timtabid, int character) {
        loggedIn("1", "1", "阳光艺术培训学校");
        return start(EvaluteActivity.class, new Intent().putExtra("character", character)
                .putExtra("value", new Gson().fromJson("{timtab_id:'" + timtabid + "'}", TodayCourseBean.ArrayBean.class)));
    }

    /** Taps the attach button and an entry of its dialog (and 选择文件 for a video); feeds data back when given. */
    private Intent pick(EvaluteActivity a, int entry, Intent data) {
        a.findViewById(R.id.pickFile).performClick();
        a.getWindow().getDecorView().findViewById(entry).performClick();
        // Advances the main looper by a second so delayed work from the dialog entry runs before
        // any follow-up dialog is looked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Only when a dialog is still showing is it confirmed; entries without one go straight to
        // their picker.
        if (choose != null && choose.isShowing()) choose.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Null when nothing was started for a result, as for a refused fourth video; data must
        // then be null too, since receiveResult reads req.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        if (data != null) shadowOf(a).receiveResult(req.intent, RESULT_OK, data);
        return req == null ? null : req.intent;
    }

    /**
     * Writes each named file with its own name as content and returns a picker-style result: the
     * first URI as data and all of them under extra_result_selection.
     */
    private Intent files(String... names) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String n : names) {
            File f = tmp.newFile(n);
            Files.write(f.toPath(), n.getBytes());
            uris.add(Uri.fromFile(f));
        }
        return new Intent().setData(uris.get(0)).putParcelableArrayListExtra("extra_result_selection", uris);
    }

    @Test
    public void attachAndSubmit() throws Exception {
        // Granting RECORD_AUDIO lets the record entry start its recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        EvaluteActivity a = open("3", 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ratingBar).getVisibility());
        pick(a, R.id.photo, files("a.png", "b.png"));
        pick(a, R.id.video, files("c.mp4"));
        // The recorder's request carries the filePath it will read; one byte written there gives
        // the recording content, and an empty Intent answers the request.
        Files.write(new File(pick(a, R.id.record, new Intent()).getStringExtra("filePath")).toPath(), new byte[]{1});
        RecyclerView grid = a.findViewById(R.id.mediaContainerRv);
        waitFor(() -> grid.getChildCount() == 3);
        // A picture tile has no play icon, a video tile shows one.
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.playIv).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.playIv).getVisibility());

        ((RatingBar) a.findViewById(R.id.ratingBar)).setStar(4);
        ((EditText) a.findViewById(R.id.contentEt)).setText("讲得清楚");
        a.findViewById(R.id.submitSb).performClick();
        waitForToast("上传成功");
        // A successful submit sets RESULT_OK, the code the course list reloads on.
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        // The stored record lists both pictures, then the video and the recording whose name ends
        // _recorded_audio.wav; the pattern allows any path before each name.
        assertTrue(get("/api.php/Index/infoEvaluate2?Jschool=1&evaid=3").matches(".*\"eva_content\":\"讲得清楚\",\"eva_num\":4,"
                + "\"images\":\\[\"[^\"]*a.png\",\"[^\"]*b.png\"],\"tvs\":\\[\"[^\"]*c.mp4\",\"[^\"]*_recorded_audio.wav\"].*"));
    }

    @Test
    public void attachedPicturesAndVideosCountAgainstTheLimits() throws Exception {
        EvaluteActivity a = open("3", 2);
        pick(a, R.id.photo, files("a.png", "b.png"));
        // The capture entry's request starts the real picker, whose confirm label reads 0/7 with
        // two pictures already attached, so attached pictures reduce what may still be picked.
        ActivityController<MatissePickerActivity> picker = Robolectric.buildActivity(MatissePickerActivity.class, pick(a, R.id.capture, null)).setup();
        assertTrue(texts(picker.get().getWindow().getDecorView()).contains("确定(0/7)"));
        // Takes the picker through to destroy so it does not stay alive.
        picker.pause().stop().destroy();
        Intent video = files("c.mp4");
        // The same file is attached three times to reach the video limit; a fourth pick starts no
        // picker and shows a toast instead, hence null data.
        for (int i = 0; i < 3; i++) pick(a, R.id.video, video);
        pick(a, R.id.video, null);
        assertEquals("您最多可发送三条视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void childEvaluationHasNoStarsAndAFailedUploadStays() throws Exception {
        // With timtabid 99 and character 1 the upload is expected to fail.
        EvaluteActivity a = open("99", 1);
        assertEquals(View.GONE, a.findViewById(R.id.ratingBar).getVisibility());
        a.findViewById(R.id.submitSb).performClick();
        waitForToast("上传失败");
        // After a failed upload the editor stays open.
        assertFalse(a.isFinishing());
    }
}
