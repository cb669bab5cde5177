package om.tongyi.library.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velriria.family.JobTest;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;

import om.tongyi.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trial-lesson page, opened by its open(): share and dial. */
public class ReListenerActivityTest extends JobTest {

    @Test
    public void sharesAndDialsTheNumberWithoutDashes() throws Exception {
        ReListenerActivity.open();
        Activity page = opened();
        CommonTitleBar bar = page.findViewById(R.id.titlebar);
        assertTrue(bar.getRightTextView().getCompoundDrawables()[0] != null);
        bar.getRightTextView().performClick();
        // the share sheet stand-in shares at once and posts the completed share to the main thread
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
