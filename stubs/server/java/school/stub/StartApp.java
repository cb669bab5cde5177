package school.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mj.zippo.http.HttpUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host (Robolectric plays it): starts the server stand-in, opens the app by its
 * launcher intent, follows every activity that is started and prints what each screen shows.
 * Steps a user takes can be given as -Dapp.do="tap login; type iphone 13800000001; back; wait 2"
 * (tap a view by id name or shown text, type into an EditText by id name, press back, wait seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        SchoolServer server = SchoolServer.start();
        try {
            HttpUtil.baseUrl = server.baseUrl();
            Application app = RuntimeEnvironment.getApplication();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle(3);
            for (String step : System.getProperty("app.do", "").split(";")) {
                String[] w = step.trim().split(" ", 3);
                if (w[0].isEmpty()) continue;
                System.out.println("> " + step.trim());
                if (w[0].equals("tap")) find(top().getWindow().getDecorView(), step.trim().substring(4)).performClick();
                else if (w[0].equals("type")) ((EditText) find(top().getWindow().getDecorView(), w[1])).setText(w[2]);
                else if (w[0].equals("back")) top().onBackPressed();
                if (w[0].equals("wait")) settle(Integer.parseInt(w[1]));
                else settle(2);
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the app for a while: looper, new activities, finished activities and their results, toasts. */
    private void settle(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        long topSince = System.currentTimeMillis();
        boolean printed = false;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + (lastToast = toast));
            Activity before = stack.isEmpty() ? null : top();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (!printed && before != null) print();
                printed = true;
                open(next);
            }
            if (stack.isEmpty()) break;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing()) continue;
                stack.remove(i).pause().stop().destroy();
                if (i > 0 && i == stack.size()) {
                    Activity below = stack.get(i - 1).get();
                    if (shadowOf(below).peekNextStartedActivityForResult() != null) {
                        Intent request = shadowOf(below).getNextStartedActivityForResult().intent;
                        shadowOf(below).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (!below.isFinishing()) stack.get(i - 1).restart().resume();
                }
            }
            if (stack.isEmpty() || top() != before) {
                topSince = System.currentTimeMillis();
                printed = false;
            } else if (!printed && System.currentTimeMillis() - topSince > 1500) {
                print();
                printed = true;
            }
            Thread.sleep(50);
        }
        if (!printed) print();
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("== (app closed)");
            return;
        }
        Activity a = top();
        StringBuilder sb = new StringBuilder();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) texts(d.getWindow().getDecorView(), sb.append(" [dialog] "));
        System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView(), new StringBuilder()) + sb);
    }

    private static String texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return sb.toString();
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && ((TextView) v).getHint() != null) t = "[" + ((TextView) v).getHint() + "]";
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) sb.append("[image] | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb.toString();
    }

    /** A shown view by id name or text (in a showing dialog first), or its nearest clickable parent. */
    private static View find(View root, String key) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? search(d.getWindow().getDecorView(), key) : null;
        if (v == null) v = search(root, key);
        if (v == null) throw new IllegalArgumentException("nothing shown as " + key);
        while (!v.isClickable() && !(v instanceof EditText) && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private static View search(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() > 0 && key.equals(idName(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = search(((ViewGroup) v).getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
