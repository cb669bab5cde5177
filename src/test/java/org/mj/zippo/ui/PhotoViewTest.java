/*
 * Starts the viewer with a picture URL on the test server, waits until the picture is drawn, then
 * checks that one tap on it finishes the activity.
 */
package org.mj.zippo.ui;

import android.content.Intent;
import android.widget.ImageView;

import com.velriria.family.JobTest;

import org.junit.Test;
import org.mj.zippo.R;

import static org.junit.Assert.assertTrue;

/** The picture is shown; a tap closes the viewer. */
public class PhotoViewTest extends JobTest {

    @Test
    public void showsPictureAndTapCloses() throws Exception {
        PhotoViewActivity a = start(PhotoViewActivity.class, new Intent().putExtra("imageUrl", server.baseUrl() + "/uploads/img/eva-1.png"));
        ImageView photo = a.findViewById(R.id.photoView);
        waitFor(() -> photo.getDrawable() != null);
        photo.performClick();
        assertTrue(a.isFinishing());
    }
}
