/*
 * Opens the about page through its static open() and checks the whole window's joined text: the
 * title, an empty field, the back label and the last label.
 */
package om.tongyi.library.ui.set;

import android.app.Activity;

import com.velriria.family.JobTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The about page, opened by its open(). */
public class AboutMeActivityTest extends JobTest {

    @Test
    public void showsThePageUnderItsTitle() throws Exception {
        AboutMeActivity.open();
        Activity about = opened();
        assertEquals("关于我们||返回|家长端|", texts(about.getWindow().getDecorView()));
    }
}
