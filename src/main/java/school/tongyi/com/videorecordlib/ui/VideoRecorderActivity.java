/*
 * A portrait-only video capture screen that writes one file to a caller-given path and reports the
 * outcome through the activity result. The camera opens when the preview surface is created and
 * closes when that surface is destroyed. The nullable camera and recorder fields double as state:
 * a non-null recorder means a recording is running. The record button toggles startRecording and
 * stopRecording, and a main-thread ticker shows the elapsed time while recording. After a good
 * stop the SendView takes over. Any failure goes through fail, which releases the recorder before
 * the camera, deletes the file and ends the screen cancelled.
 */
package school.tongyi.com.videorecordlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import school.tongyi.com.videorecordlib.R;
import school.tongyi.com.videorecordlib.view.SendView;

/**
 * Records a video with the back camera to the path it is given. The record button starts and
 * stops; after a stop the SendView offers 返回 (discard and record again) and 确定 (keep:
 * RESULT_OK). Back, or a camera or recorder that cannot start, leaves no file and RESULT_CANCELED.
 */
public class VideoRecorderActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Key shared by openForResult, which writes it, and onCreate, which reads it.
     */
    private static final String EXTRA_PATH = "path";

    /**
     * Bound to the main looper, so tick runs on the UI thread, where setText on the time view is
     * allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private TextView timeTv;
    private TextView recordTv;
    private SendView sendView;
    /**
     * Taken from elapsedRealtime, which is monotonic, so changes to the wall clock do not disturb
     * the timer.
     */
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // At 125 seconds this shows 02:05. The runnable reposts itself every 1000ms until
            // releaseRecorder or stopRecording removes it.
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            timeTv.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The caller's onActivityResult gets requestCode; only RESULT_OK leaves a video at outputPath.
     */
    public static void openForResult(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, VideoRecorderActivity.class);
        intent.putExtra(EXTRA_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preview and recording are turned by 90 degrees, which suits portrait only.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the display on so a long recording is not cut short by the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.videorecord_activity_recorder);
        path = getIntent().getStringExtra(EXTRA_PATH);
        timeTv = findViewById(R.id.videorecord_time);
        recordTv = findViewById(R.id.videorecord_record);
        sendView = findViewById(R.id.videorecord_send);
        holder = ((SurfaceView) findViewById(R.id.videorecord_surface)).getHolder();
        // Camera opening and closing are driven by the surface callbacks below, not by onResume or
        // onPause.
        holder.addCallback(this);

        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder field decides the button's meaning: null starts a recording and
                // non-null stops it.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        sendView.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the kept take and puts the record button back. The camera is still
                // previewing, so another recording can start at once.
                new File(path).delete();
                sendView.stopAnim();
                timeTv.setText("00:00");
                recordTv.setVisibility(View.VISIBLE);
            }
        });
        sendView.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the screen and leaves the file in place.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Camera.open() without an argument opens the first back-facing camera and returns
            // null if there is none. A camera that is busy or not permitted throws a
            // RuntimeException, which also lands in fail.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            // Rotates the preview to match the portrait lock set in onCreate.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            fail("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Leaving the screen mid-recording throws the unfinished video away.
        if (recorder != null) {
            releaseRecorder();
            new File(path).delete();
            recordTv.setText("录制");
            timeTv.setText("00:00");
        }
        // The camera is released each time the surface goes away; surfaceCreated opens it again if
        // the surface comes back.
        releaseCamera();
    }

    private void startRecording() {
        if (camera == null) {
            // The preview surface is not ready yet.
            return;
        }
        // Assigned before the try, so that fail, through releaseRecorder, resets and releases a
        // half-configured recorder and locks the camera again.
        recorder = new MediaRecorder();
        try {
            new File(path).getParentFile().mkdirs();
            // MediaRecorder needs this order: unlock the camera before setCamera, set the sources
            // before setProfile (which sets format, encoders and frame size), set the output and
            // preview before prepare, and call prepare before start.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            // Marks the file as turned by 90 degrees, so players show it upright in portrait.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            fail("无法录制视频");
            return;
        }
        // Set only after start succeeds; a failed start never reaches the timer.
        startedAt = SystemClock.elapsedRealtime();
        recordTv.setText("停止");
        // Posted at once, so the display resets to 00:00 and then advances each second.
        handler.post(tick);
    }

    private void stopRecording() {
        // Stops the timer first, so the last shown time stays while the SendView appears.
        handler.removeCallbacks(tick);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is no video.
            recorded = false;
        }
        // Releasing also locks the camera again, so the preview keeps running for the next take.
        releaseRecorder();
        recordTv.setText("录制");
        if (recorded) {
            // The record button stays hidden while the SendView is shown; only the back layout
            // brings it back.
            recordTv.setVisibility(View.GONE);
            sendView.startAnim();
        } else {
            new File(path).delete();
            timeTv.setText("00:00");
            Toast.makeText(this, "录制时间太短", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the ticker even when there is no recorder. reset and release free the recorder, and
     * then the camera is locked again for this app's preview if it is still open.
     */
    private void releaseRecorder() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview is stopped before release, and the field is cleared so that later calls do
            // nothing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Called from surfaceCreated and startRecording. The recorder is released before the camera
     * because it holds the camera unlocked, and any partial file is deleted before the cancelled
     * result.
     */
    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        releaseRecorder();
        releaseCamera();
        new File(path).delete();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The file is deleted even if a finished take was waiting in the SendView, so only the
        // select layout returns a video. The result is set before super.onBackPressed finishes the
        // activity.
        releaseRecorder();
        new File(path).delete();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
