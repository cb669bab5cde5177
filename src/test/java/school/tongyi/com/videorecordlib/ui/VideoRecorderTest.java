/*
 * Sets up a back camera, a high-quality camcorder profile and granted permissions so the recorder
 * can run under Robolectric. It then starts recording from the evaluation screen, whose pick menu
 * starts the recorder for a result. Two taps on the record button start and stop recording, and
 * the send view returns RESULT_OK and finishes. The test then creates the file at the given path
 * and delivers the result, and the evaluation grid shows one item with its play icon.
 */
package school.tongyi.com.videorecordlib.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.google.gson.Gson;
import com.velriria.family.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;

import om.tongyi.library.bean.TodayCourseBean;
import om.tongyi.library.ui.evalute.EvaluteActivity;
import school.tongyi.com.videorecordlib.R;
import school.tongyi.com.videorecordlib.view.SendView;

import static android.Manifest.permission.*;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A video recorded for an evaluation is kept and shows in its grid. */
public class VideoRecorderTest extends JobTest {

    @Test
    public void recordKeepAndShowInEvaluation() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // A new CameraInfo has facing 0, which is the back camera, and is registered as camera id
        // 0.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, 4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 48000, 2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, CAMERA, WRITE_EXTERNAL_STORAGE);
        loggedIn("1", "1", "阳光艺术培训学校");
        // An empty JSON object gives a course bean with every field at its default, which is
        // enough to start the screen.
        EvaluteActivity e = start(EvaluteActivity.class, new Intent().putExtra("value", new Gson().fromJson("{}", TodayCourseBean.ArrayBean.class)));
        e.findViewById(om.tongyi.library.R.id.pickFile).performClick();
        e.getWindow().getDecorView().findViewById(om.tongyi.library.R.id.video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // peek, unlike get, leaves the request queued, so next() below can still read it, and the
        // request is kept here to answer later.
        ShadowActivity.IntentForResult request = shadowOf(e).peekNextStartedActivityForResult();
        VideoRecorderActivity r = (VideoRecorderActivity) next(e);

        // Robolectric does not create the surface, so the callback is called by hand with the
        // view's holder.
        r.surfaceCreated(((SurfaceView) r.findViewById(R.id.videorecord_surface)).getHolder());
        View record = r.findViewById(R.id.videorecord_record);
        record.performClick();
        record.performClick();
        SendView send = r.findViewById(R.id.videorecord_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.selectLayout.performClick();
        assertEquals(RESULT_OK, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());

        // The test makes the file itself at the path from the recorder's intent before returning
        // the result, so the grid has a file to show.
        assertTrue(new File(r.getIntent().getStringExtra("path")).createNewFile());
        shadowOf(e).receiveResult(request.intent, RESULT_OK, null);
        RecyclerView grid = e.findViewById(om.tongyi.library.R.id.mediaContainerRv);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(om.tongyi.library.R.id.playIv).getVisibility());
    }
}
