package school.stub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import cn.jzvd.JZVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mj.zippo.http.HttpUtil;
import org.mj.zippo.view.RatingBar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android host (Robolectric plays it): starts the server stand-in, opens the app by its
 * launcher intent, follows every activity that is started and prints what each screen shows.
 * Steps a user takes can be given as -Dapp.do="tap login; type iphone 13800000001; back; wait 2"
 * (tap a view by id name or shown text, type into an EditText by id name, press back, wait seconds;
 * "type ID sms:PHONE/STATE" types the code last sent by SMS to PHONE for that state; "scroll ID" scrolls a list to its end;
 * "day N" taps day N of the month a shown calendar shows; "hold X" long-presses a view as tap finds it;
 * "stars ID N" touches star N of a RatingBar; "pull ID" pulls a SmartRefreshLayout down to refresh;
 * "pick NAME" answers a pending file-manager request (ACTION_GET_CONTENT) with a small file of that name;
 * "store KEY VALUE" stores a string in SPUtils and "call CLASS METHOD ARGS..." calls a static method with
 * string arguments (the Context first if it takes one), as a caller app does; -Dapp.start=none skips the launcher).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.Recorder.class)
public class StartApp {
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;
    private final Set<View> surfaced = new HashSet<>(); // the SurfaceViews and TextureViews whose surface was created
    private final Map<String, String> pages = new HashMap<>(); // "WebView source" -> the text it shows

    @Test
    public void run() throws Exception {
        SchoolServer server = SchoolServer.start();
        try {
            HttpUtil.baseUrl = server.baseUrl();
            Application app = RuntimeEnvironment.getApplication();
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock shows today
            ResolveInfo camera = new ResolveInfo(); // a camera app is installed
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = camera.activityInfo.name = "camera";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // a back camera that also records video
            ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4,
                    MediaRecorder.VideoEncoder.H264, 4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 48000, 2));
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // Pictures/ etc. lie in it, as on a device
            ShadowMediaPlayer.setMediaInfoProvider(source -> { // every video or sound plays 5 s, its first frame shown at once
                ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 0);
                media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return media;
            });
            if (!"none".equals(System.getProperty("app.start"))) {
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                settle(3);
            }
            for (String step : System.getProperty("app.do", "").split(";")) {
                String[] w = step.trim().split(" ", 3);
                if (w[0].isEmpty()) continue;
                System.out.println("> " + step.trim());
                if (w[0].equals("tap") && w[1].matches(".+/\\d+")) { // "tap ID/N": child N of the view ID (views shown without text or id)
                    String[] t = w[1].split("/");
                    ((ViewGroup) search(top().getWindow().getDecorView(), t[0])).getChildAt(Integer.parseInt(t[1])).performClick();
                } else if (w[0].equals("tap")) tap(find(top().getWindow().getDecorView(), step.trim().substring(4)));
                else if (w[0].equals("type")) ((EditText) find(top().getWindow().getDecorView(), w[1])).setText(sms(server, w[2]));
                else if (w[0].equals("day")) calendarDay(top().getWindow().getDecorView(), Integer.parseInt(w[1]));
                else if (w[0].equals("back")) top().onBackPressed();
                else if (w[0].equals("hold")) find(top().getWindow().getDecorView(), step.trim().substring(5)).performLongClick();
                else if (w[0].equals("scroll")) search(top().getWindow().getDecorView(), w[1]).scrollBy(0, 100000); // to the list's end
                else if (w[0].equals("stars")) {
                    View bar = search(top().getWindow().getDecorView(), w[1]); // star N's right part, as RatingBar sizes its stars
                    float size = Math.min((bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 5f, bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom());
                    touch(bar, bar.getPaddingLeft() + (Float.parseFloat(w[2]) - 0.25f) * size, bar.getHeight() / 2f, bar.getHeight() / 2f);
                } else if (w[0].equals("pull")) {
                    View layout = search(top().getWindow().getDecorView(), w[1]);
                    float d = 200 * layout.getResources().getDisplayMetrics().density; // a finger 200dp down from its top
                    touch(layout, layout.getWidth() / 2f, 10, 10 + d / 2, 10 + d, 10 + d);
                } else if (w[0].equals("pick")) pick(w[1]);
                else if (w[0].equals("store")) SPUtils.getInstance().put(w[1], w[2]);
                else if (w[0].equals("call")) call(step.trim().split(" +"));
                if (w[0].equals("wait")) settle(Integer.parseInt(w[1]));
                else if (!w[0].equals("store")) settle(2);
            }
        } finally {
            server.stop();
        }
    }

    /** The device's MediaRecorder: what it recorded is in its output file once stopped (Robolectric's writes nothing). */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (OutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[1024]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** "sms:PHONE/STATE" stands for the code that the SMS to PHONE brought (as the user reads it off the phone). */
    private static String sms(SchoolServer server, String text) {
        if (!text.startsWith("sms:")) return text;
        String[] p = text.substring(4).split("/");
        return server.smsCode(p[0], p[1]);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup()); // settle creates its surfaces
    }

    /**
     * What a device does for a shown window: its surfaces are created once (the callbacks of a SurfaceView's holder
     * and a TextureView's listener hear of it) and its WebViews load their pages.
     */
    private void surfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof SurfaceView && surfaced.add(v)) {
            for (SurfaceHolder.Callback c : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(((SurfaceView) v).getHolder());
        }
        TextureView.SurfaceTextureListener l = v instanceof TextureView ? ((TextureView) v).getSurfaceTextureListener() : null;
        if (l != null && surfaced.add(v)) l.onSurfaceTextureAvailable(new SurfaceTexture(0), v.getWidth(), v.getHeight());
        if (v instanceof WebView) page((WebView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
    }

    /** The text a WebView shows: of the HTML it was given, or of the page at its address, fetched once as a device's WebView does. */
    private String page(WebView w) {
        ShadowWebView s = shadowOf(w);
        String html = s.getLastLoadDataWithBaseURL() != null ? s.getLastLoadDataWithBaseURL().data : s.getLastLoadData() != null ? s.getLastLoadData().data : null;
        String url = w.getUrl();
        if (html == null && (url == null || !url.startsWith("http"))) return "";
        return pages.computeIfAbsent(System.identityHashCode(w) + " " + (html != null ? html : url), k -> {
            try (Scanner in = new Scanner(html != null ? new ByteArrayInputStream(html.getBytes("UTF-8")) : new URL(url).openStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next().replaceAll("(?s)<(head|script|style)\\b.*?</\\1>|<[^>]*>", " ").replace("&nbsp;", " ")
                        .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
            } catch (Exception e) {
                return "(page not loaded: " + e + ")";
            }
        });
    }

    /** A finger put down on the view at (x, first y), moved through the other ys and lifted at the last one. */
    private static void touch(View v, float x, float... ys) {
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, x, ys[i], 0));
        }
    }

    /** The caller app: calls a static method by reflection with string arguments, given the Context first if it takes one. */
    private void call(String[] a) throws Exception {
        for (Method m : Class.forName(a[1]).getMethods()) {
            List<Object> args = new ArrayList<>(Arrays.asList(a).subList(3, a.length));
            List<Class<?>> types = Arrays.asList(m.getParameterTypes());
            if (!types.isEmpty() && Context.class.isAssignableFrom(types.get(0))) args.add(0, stack.isEmpty() ? RuntimeEnvironment.getApplication() : top());
            if (m.getName().equals(a[2]) && Modifier.isStatic(m.getModifiers()) && types.size() == args.size()
                    && types.subList(types.size() - a.length + 3, types.size()).stream().allMatch(String.class::equals)) {
                m.invoke(null, args.toArray());
                return;
            }
        }
        throw new IllegalArgumentException("no static " + a[2] + " of " + (a.length - 3) + " strings in " + a[1]);
    }

    /** Runs the app for a while: looper, new activities, finished activities and their results, toasts. */
    private void settle(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        long topSince = System.currentTimeMillis();
        boolean printed = false;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the app's clock moves with the wait
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) System.out.println("  toast: " + (lastToast = toast));
            Activity before = stack.isEmpty() ? null : top();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null && PERMISSIONS.equals(next.getAction())) {
                    allow(next);
                    continue;
                }
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                    photo(next);
                    continue;
                }
                if (next.getComponent() == null) { // for another app (the dialler, ...): shown, not followed
                    System.out.println("  (to another app: " + next.getAction() + " " + next.getDataString() + ")");
                    continue;
                }
                if (!printed && before != null) print();
                printed = true;
                open(next);
            }
            if (stack.isEmpty()) break;
            surfaces(top().getWindow().getDecorView());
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

    /** The camera app: the user takes a photo (a plain picture), saved where asked, and the asking screen gets RESULT_OK. */
    private void photo(Intent request) throws Exception {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, 0x3399cc);
        Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's FileProvider: /external/<path in the external storage>
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external".length())))) {
            ImageIO.write(img, "png", out);
        }
        System.out.println("  (camera: photo taken)");
        shadowOf(top()).receiveResult(shadowOf(top()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** The file manager: the user picks a small file of this name (in Download/), and the asking screen gets it (RESULT_OK). */
    private void pick(String name) throws Exception {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[1024]);
        ShadowActivity.IntentForResult request = shadowOf(top()).getNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) throw new IllegalStateException("no file is asked for");
        shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** The system's permission dialog, answered as a user who allows: grants and reports it to the asking screen. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        System.out.println("  (permissions allowed: " + String.join(", ", names) + ")");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int code = shadowOf(top()).getNextStartedActivityForResult().requestCode;
        top().onRequestPermissionsResult(code, names, new int[names.length]);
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

    private String texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return sb.toString();
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && ((TextView) v).getHint() != null) t = "[" + ((TextView) v).getHint() + "]";
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) sb.append("[image] | ");
        if (v instanceof WebView) sb.append(("[web " + ((WebView) v).getUrl() + "] " + page((WebView) v)).trim()).append(" | ");
        if (v.getClass() == View.class && v.getId() > 0 && idName(v) != null) sb.append("[").append(idName(v)).append("] | ");
        if (v instanceof RatingBar) sb.append("[").append(new DecimalFormat("0.#").format(((RatingBar) v).getStarStep())).append(" stars] | ");
        if (v instanceof JZVideoPlayer && ((JZVideoPlayer) v).currentState >= 0) { // a video player once set up: its state (CURRENT_STATE_*) and address
            String state = "normal preparing preparing playing buffering paused complete error".split(" ")[((JZVideoPlayer) v).currentState];
            sb.append("[video ").append(state).append(" ").append(((JZVideoPlayer) v).getCurrentUrl()).append("] | ");
        }
        if (v instanceof ViewPager && shownPage(v) != v) return texts(shownPage(v), sb); // only the page in front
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
        v = shownPage(v);
        while (!v.isClickable() && !(v instanceof EditText) && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** A pager, or a view made around one (a banner), is tapped on the page it shows. */
    private static View shownPage(View v) {
        View p = v instanceof ViewGroup && !(v instanceof ViewPager) && ((ViewGroup) v).getChildCount() > 0 ? ((ViewGroup) v).getChildAt(0) : v;
        if (!(p instanceof ViewPager) || ((ViewPager) p).getChildCount() == 0) return v;
        ViewPager pager = (ViewPager) p;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) return pager.getChildAt(i);
        }
        return v;
    }

    /** Taps day N on the month page a shown CalendarView shows (its days are drawn, so through its accessibility nodes). */
    private static boolean calendarDay(View v, int day) {
        if (!v.isShown()) return false;
        if (v.getClass().getSimpleName().equals("SimpleMonthView") && v.getLeft() == ((View) v.getParent()).getScrollX()) {
            return v.getAccessibilityNodeProvider().performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (calendarDay(((ViewGroup) v).getChildAt(i), day)) return true;
        }
        return false;
    }

    /** A click, or for a row of a list (AdapterView) a click on that item; as on a screen, a disabled view takes none. */
    private static void tap(View v) {
        if (!v.isEnabled()) return;
        if (!(v.getParent() instanceof AdapterView)) {
            v.performClick();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    private static View search(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() > 0 && key.equals(idName(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewPager && shownPage(v) != v) return search(shownPage(v), key);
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
