/** Part of the AndroidAudioRecorder stand-in: records from the microphone with MediaRecorder to the given file; "完成" keeps it (RESULT_OK), back discards it (RESULT_CANCELED). */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

/**
 * Records AAC audio in an MPEG-4 container through MediaRecorder, whereas the library records
 * uncompressed WAV, so the file at filePath holds AAC data whatever its extension.
 */
public class AudioRecorderActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private MediaRecorder recorder;
    private long startedAt;
    private TextView timeTv;
    private Button recordBtn;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            timeTv.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filePath = getIntent().getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getIntent().getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        timeTv = new TextView(this);
        timeTv.setText("00:00");
        timeTv.setTextColor(Color.WHITE);
        timeTv.setTextSize(48);
        root.addView(timeTv);
        recordBtn = new Button(this);
        recordBtn.setText("开始录音");
        recordBtn.setOnClickListener(v -> start());
        root.addView(recordBtn);
        Button doneBtn = new Button(this);
        doneBtn.setText("完成");
        doneBtn.setOnClickListener(v -> {
            setResult(recorder != null && stop() ? RESULT_OK : RESULT_CANCELED);
            finish();
        });
        root.addView(doneBtn);
        setContentView(root);

        if (getIntent().getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            start();
        }
    }

    private void start() {
        recorder = new MediaRecorder();
        try {
            new File(filePath).getParentFile().mkdirs();
            recorder.setAudioSource(source.source);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(channel.channels);
            recorder.setAudioSamplingRate(sampleRate.rate);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            Toast.makeText(this, "无法录音", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        // Once started, a recording here can only be kept with "完成" or dropped with back, while
        // the library's screen can also pause, resume, restart and play back the recording.
        recordBtn.setEnabled(false);
        recordBtn.setText("录音中");
        handler.post(tick);
    }

    /** Stops and releases the recorder; false (and no file) when nothing usable was recorded. */
    private boolean stop() {
        handler.removeCallbacks(tick);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
            new File(filePath).delete();
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    @Override
    public void onBackPressed() {
        if (recorder != null) {
            stop();
            new File(filePath).delete();
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            stop();
        }
        super.onDestroy();
    }
}
