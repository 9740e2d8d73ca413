/*
 * Stands in for the phone's screen and touch: a Robolectric-run driver, not a test. It starts the
 * app as Android would, binds MqttMessageService, keeps the stack of started activities and performs
 * the steps in the file named by the property `steps`, printing what the screen shows. Steps, one a
 * line (blank and # lines skipped): tap TEXT, touch X Y, type ID TEXT, back, wait SECONDS, shot FILE
 * (a PNG; relative to the property phone.out), screen. Started by stubs/phone/run.sh.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jallatec.cloudnetvehicle.MainActivity;
import com.jallatec.cloudnetvehicle.service.MqttMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app under Robolectric in place of a device: run() binds the service, opens
 * MainActivity, then for each step calls step() and settle() and prints status(). Its stack of
 * Screens stands for Android's task, which settle(), open() and close() move through the lifecycle
 * themselves. Unlike a real screen, tap clicks through performClick and type sets the text
 * directly, so listeners waiting for touch or key events never get them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /** A started activity; requestCode >= 0 when it was started for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private Application app;
    private int toastsSeen;
    private int logsSeen;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServiceController<MqttMessageService> service = Robolectric.buildService(MqttMessageService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttMessageService.class),
                service.get().onBind(new Intent(app, MqttMessageService.class)));
        try {
            stack.push(new Screen(Robolectric.buildActivity(MainActivity.class).setup(), null, -1));
            settle();
            status();
            String steps = System.getProperty("steps", "");
            if (steps.isEmpty()) {
                out("error: no steps file given (-Dsteps=FILE)");
                return;
            }
            for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out("> " + line);
                String step = line;
                attempt(() -> step(step), this::settle);
                status();
            }
        } finally {
            for (boolean top = true; !stack.isEmpty(); top = false) {
                ActivityController<? extends Activity> controller = stack.pop().controller;
                (top ? controller.pause().stop() : controller).destroy();
            }
            service.destroy();
        }
    }

    private interface Action {
        void run() throws Exception;
    }

    /** Runs each action; a failure is printed, and the driver goes on. */
    private static void attempt(Action... actions) {
        for (Action action : actions) {
            try {
                action.run();
            } catch (Throwable e) {
                out("error: " + describe(e));
            }
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String rest = line.substring(words[0].length()).trim();
        top();
        switch (words[0]) {
            case "tap":
                tap(rest);
                break;
            case "touch":
                touch(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "type":
                type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "back":
                if (popup() != null) {
                    popup().dismiss(); // a focusable popup takes the back key first
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                waitFor(Double.parseDouble(rest));
                break;
            case "shot":
                shot(rest);
                break;
            case "screen":
                for (TextView text : texts(false)) {
                    out("  " + text.getText().toString().replace('\n', ' '));
                }
                break;
            default:
                throw new RuntimeException("unknown step: " + line);
        }
    }

    /** Clicks the text equal to TEXT (else the first containing it), or its nearest clickable parent. */
    private void tap(String text) {
        List<TextView> texts = texts(true);
        TextView hit = null;
        for (int i = 0; hit == null && i < texts.size(); i++) {
            hit = texts.get(i).getText().toString().equals(text) ? texts.get(i) : null;
        }
        for (int i = 0; hit == null && i < texts.size(); i++) {
            hit = texts.get(i).getText().toString().contains(text) ? texts.get(i) : null;
        }
        if (hit == null) {
            throw new RuntimeException("no \"" + text + "\" on screen");
        }
        // Unlike a real tap, no touch events are sent, so a view that reacts only to onTouch or to
        // a gesture does nothing here.
        View target = hit;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.isClickable() ? target : hit).performClick();
    }

    private void touch(float x, float y) {
        View decor = top().getWindow().getDecorView();
        int[] at = place(decor);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Events go only to the top activity's decor view, so a showing popup window never
            // receives them as it would on a device. X and Y are screen pixels, shifted by the
            // decor's position on screen.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0);
            decor.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void type(String idName, String text) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        for (View root : roots()) {
            view = view == null && id != 0 ? root.findViewById(id) : view;
        }
        if (!(view instanceof TextView)) {
            throw new RuntimeException("no text field with the id " + idName + " on screen");
        }
        // Only the view's text is replaced and no key or IME input happens, so key listeners are
        // not called, unlike typing on a phone.
        view.requestFocus();
        ((TextView) view).setText(text);
    }

    /** Lets the app run: replies and MQTT messages, posted to the main looper, are handled. */
    private void waitFor(double seconds) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        for (long last = System.nanoTime(), now; last < end; last = now) {
            // Real time passes as well as looper time, so work from okhttp3 and MQTT threads can
            // post to the main looper while its clock is advanced by the same amount.
            Thread.sleep(20);
            now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            settle();
        }
    }

    private void shot(String name) throws Exception {
        File file = new File(name).isAbsolute() ? new File(name) : new File(System.getProperty("phone.out", "."), name);
        file.getAbsoluteFile().getParentFile().mkdirs();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        View decor = top().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (popup() != null) {
            View root = popup().getContentView().getRootView();
            canvas.translate(place(root)[0], place(root)[1]);
            root.draw(canvas);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out("saved " + file.getAbsolutePath());
    }

    /** The visible non-empty texts, top to bottom then left to right; popups first when byWindow. */
    private List<TextView> texts(boolean byWindow) {
        Comparator<View> place = Comparator.comparingInt((View v) -> place(v)[1]).thenComparingInt(v -> place(v)[0]);
        List<TextView> texts = new ArrayList<>();
        for (View root : roots()) {
            List<TextView> window = new ArrayList<>();
            collect(root, window);
            window.sort(place);
            texts.addAll(window);
        }
        if (!byWindow) {
            texts.sort(place);
        }
        return texts;
    }

    private static int[] place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    private void collect(View view, List<TextView> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The windows on screen: a showing popup (the car details' 更多 is one), then the top activity's. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup().getContentView().getRootView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null ? popup : null;
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new RuntimeException("the app has closed");
        }
        return stack.peek().controller.get();
    }

    /** Runs what is due on the main looper, then opens started activities and closes finishing ones. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // At most 20 starts or finishes are handled per call, a bound Android does not have, so a
        // longer chain is left for the next settle().
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            ShadowActivity shadow = shadowOf(top());
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            if (next != null) {
                shadow.getNextStartedActivity(); // the same start, in the plain list
                open(next.intent, next.requestCode);
            } else if (top().isFinishing()) {
                close();
            } else {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As Android: the one below pauses, the new one is created, started and resumed, the one below stops. */
    private void open(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            throw new RuntimeException("no activity for " + intent);
        }
        ActivityController<? extends Activity> below = stack.peek().controller.pause();
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (RuntimeException e) {
            below.resume();
            throw e;
        }
        // State is saved after onStop, the order Android uses from API 28.
        below.stop().saveInstanceState(new Bundle());
        stack.push(new Screen(controller, intent, requestCode));
    }

    /** As Android: the finishing one pauses, the one below restarts, gets the result, resumes; then destroy. */
    private void close() {
        Screen top = stack.pop();
        top.controller.pause();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.peek().controller.restart();
            if (top.requestCode >= 0) {
                ShadowActivity result = shadowOf(top.controller.get());
                shadowOf(below.get()).receiveResult(top.intent, result.getResultCode(), result.getResultIntent());
            }
            below.resume();
        }
        top.controller.stop().destroy();
    }

    /** Prints new error logs (a crash that a library caught shows there) and toasts, then the screen's name. */
    private void status() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.type >= Log.ERROR) {
                out("log: " + item.tag + ": " + brief(item.msg) + (item.throwable == null ? "" : " | " + describe(item.throwable)));
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            out("[] (the app has closed)");
            return;
        }
        Activity activity = top();
        View tabs = activity.findViewById(app.getResources().getIdentifier("main_tablayout", "id", app.getPackageName()));
        TabLayout.Tab tab = activity instanceof MainActivity && tabs instanceof TabLayout
                ? ((TabLayout) tabs).getTabAt(((TabLayout) tabs).getSelectedTabPosition()) : null;
        out("[" + activity.getClass().getSimpleName() + "] " + (tab == null ? "" : tab.getText()));
    }

    /** An exception's root cause (the driver's own just its message), with its first frame in the app. */
    private static String describe(Throwable e) {
        while (e.getCause() != null && e.getCause() != e) {
            e = e.getCause();
        }
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        return e.getClass() == RuntimeException.class ? e.getMessage() : brief(trace.toString());
    }

    /** A message's first line, the next unless it is a stack frame, and the first frame in the app. */
    private static String brief(String msg) {
        String[] lines = msg.split("\n");
        String text = lines[0] + (lines.length > 1 && !lines[1].trim().startsWith("at ") ? " | " + lines[1].trim() : "");
        for (String line : lines) {
            if (line.trim().startsWith("at com.jallatec.")) {
                return text + " (" + line.trim() + ")";
            }
        }
        return text;
    }

    private static void out(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
