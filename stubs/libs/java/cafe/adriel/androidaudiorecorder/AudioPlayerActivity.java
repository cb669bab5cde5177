/** Part of the AndroidAudioRecorder stand-in: plays a file or URL with MediaPlayer, with a play/stop button. */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.IOException;

public class AudioPlayerActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private String url;
    private MediaPlayer player;
    private Button playBtn;

    /** Opens the player over the activity in front and starts playing url. */
    public static void open(String url) {
        Activity top = ActivityUtils.getTopActivity();
        top.startActivity(new Intent(top, AudioPlayerActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.DKGRAY);
        TextView nameTv = new TextView(this);
        nameTv.setText(url.substring(url.lastIndexOf('/') + 1));
        nameTv.setTextColor(Color.WHITE);
        root.addView(nameTv);
        playBtn = new Button(this);
        playBtn.setOnClickListener(v -> {
            if (player == null) {
                play();
            } else {
                stop();
            }
        });
        root.addView(playBtn);
        setContentView(root);
        play();
    }

    private void play() {
        player = new MediaPlayer();
        playBtn.setText("停止");
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> stop());
        player.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
            stop();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "无法播放", Toast.LENGTH_SHORT).show();
            stop();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playBtn.setText("播放");
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }
}
