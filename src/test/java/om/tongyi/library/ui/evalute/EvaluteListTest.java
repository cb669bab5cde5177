/*
 * Checks the evaluation list in the modes chosen by its evaid and type extras. The first test
 * posts an evaluation with a video and an audio part straight to the server, then checks stars,
 * picture preview, audio player, the in-page video player and deleting after confirmation. The
 * second checks a course evaluation's header and hidden controls. The h1600dp qualifier gives a
 * tall screen so three rows lay out at once.
 */
package om.tongyi.library.ui.evalute;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.velriria.family.JobTest;

import org.junit.Test;
import org.mj.zippo.view.RatingBar;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cafe.adriel.androidaudiorecorder.AudioPlayerActivity;
import cn.jzvd.*;
import okhttp3.*;
import om.tongyi.library.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Evaluations with their stars, pictures, video, audio and replies; deleting my own. */
@Config(qualifiers = "h1600dp")
public class EvaluteListTest extends JobTest {
    /**
     * Set by open and read by the tests, since the recycler only exists after the activity starts.
     */
    private RecyclerView rv;

    /**
     * Logs in for the school, starts the list with evaid and type, and polls until exactly the
     * given number of rows are laid out.
     */
    private EvaluteListActivity open(String school, int evaid, int type, int rows) throws Exception {
        loggedIn("1", school, "");
        EvaluteListActivity a = start(EvaluteListActivity.class, new Intent().putExtra("evaid", evaid).putExtra("type", type));
        rv = a.findViewById(org.mj.zippo.R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == rows);
        return a;
    }

    @Test
    public void myEvaluationsShowMediaRepliesAndDelete() throws Exception {
        // A one-byte body is shared by the video and audio parts; their file names v.mp4 and a.wav
        // carry the media types.
        RequestBody clip = RequestBody.create(null, new byte[]{1});
        // Posted as a multipart form with OkHttp, so student 1 has an evaluation with media before
        // the list opens; closing the response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api.php/Index/addEvalaute?Jschool=1")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("stuid", "1").addFormDataPart("timtabid", "3")
                        .addFormDataPart("type", "1").addFormDataPart("content", "画得很细心")
                        .addFormDataPart("tv0", "v.mp4", clip).addFormDataPart("tv1", "a.wav", clip).build()).build()).execute().close();
        // evaid -1 with type 3 lists my evaluations: the new one is row 0, and two older ones
        // follow.
        EvaluteListActivity a = open("1", -1, 3, 3);
        assertTrue(texts(rv.getChildAt(2)).endsWith("孩子回家主动练琴半小时。|李老师回复:很棒，继续保持！|"));
        // Row 1 is expected to hold 5 stars.
        assertEquals(5f, ((RatingBar) rv.getChildAt(1).findViewById(R.id.ratingBar)).getStarStep(), 0);

        ((RecyclerView) rv.getChildAt(2).findViewById(R.id.imageContainer)).getChildAt(0).performClick();
        // Tapping the first picture passes its full URL under imageUrl.
        assertEquals(server.baseUrl() + "/uploads/img/eva-1.png", shadowOf(a).getNextStartedActivity().getStringExtra("imageUrl"));
        ViewGroup tiles = rv.getChildAt(0).findViewById(R.id.videoContainer);
        // Tile 0 is the video and tile 1 the audio, in the order the parts were posted.
        tiles.getChildAt(1).performClick();
        Intent audio = shadowOf(a).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("url").endsWith("a.wav"));
        tiles.getChildAt(0).performClick();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The video player is added as the last child of the content view, so it is read from
        // there.
        JZVideoPlayer player = (JZVideoPlayer) content.getChildAt(content.getChildCount() - 1);
        assertTrue(JZUtils.getCurrentFromDataSource(player.dataSourceObjects, 0).toString().endsWith("v.mp4"));

        rv.getChildAt(0).findViewById(R.id.deleteIm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls the server until the deleted text is gone, then checks that the list no longer
        // shows it either.
        waitFor(() -> !get("/api.php/My/showEvaluate?Jschool=1&stuid=1").contains("画得很细心"));
        assertFalse(texts(rv).contains("画得很细心"));
    }

    @Test
    public void oneCourseEvaluationHasNoDeleteAndAChildOneNoStars() throws Exception {
        // evaid 1, type 1 is one course evaluation whose page starts with 评价学生, with no rating bar
        // and the delete icon INVISIBLE, so it still takes its space.
        EvaluteListActivity a = open("1", 1, 1, 1);
        assertTrue(texts(a.getWindow().getDecorView()).startsWith("评价学生|"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.ratingBar).getVisibility());
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.deleteIm).getVisibility());
        // evaid 2 with type 2 shows the stars.
        open("1", 2, 2, 1);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ratingBar).getVisibility());
    }
}
