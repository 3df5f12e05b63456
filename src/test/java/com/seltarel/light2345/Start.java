/*
 * Runs the app as a user would, with Robolectric as the host. start opens the launcher intent or a
 * VIEW intent. settle then idles the main looper and keeps a stack of activity controllers in step
 * with what the app starts and finishes. show prints the front activity and the windows above it.
 * tap feeds in a touch, the back key, a permission answer or an outside link, and start settles
 * again after each one. open pushes screens, settle pops the finished ones and hands each popped
 * screen's result to the one below when it was started for a result; the set of answered requests
 * keeps a permission request from being offered twice.
 */
package com.seltarel.light2345;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (README): Robolectric as the host. Sends the launcher intent, or the ACTION_VIEW
 * intent of -Dstart.uri, follows the activities the app starts (and the results they give back) as
 * Android would, then prints the resumed activity with the visible views of each window and writes target/screen.png.
 * -Dstart.tap=a,b,... then taps each named view in turn as a user would (a text, an id name, or "back" for the back
 * key, or a link such as yzz2345://... tapped outside the app while it runs), lets the app run and prints the
 * screen again after each.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * peek() is the screen in front; the bottom holds the first activity opened.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * getLastRequestedPermission keeps returning the last request even after it is answered, so
     * without this set an answered request would be shown and offered again.
     */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    /**
     * One opened activity, with the intent that started it and its request code, which is -1 when
     * it was not started for a result.
     */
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

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Empty unless set, which picks the launcher intent.
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // -1 marks the first screen as not started for a result, so finishing it hands nothing
        // back.
        if (!open(app, intent, -1)) {
            System.out.println("start: no activity of this app answers " + intent + " (no launcher activity compiles yet)");
            return;
        }
        settle(app);
        String taps = System.getProperty("start.tap", "");
        // settle runs after each tap, so each target is looked up on the screen the previous tap
        // led to. For example, -Dstart.tap=allow,back answers a pending permission and then
        // presses back; if every activity finishes midway, show returns false and the remaining
        // taps are dropped.
        for (String target : taps.isEmpty() ? new String[0] : taps.split(",")) {
            if (!show()) {
                return;
            }
            tap(target.trim());
            settle(app);
        }
        // The screenshot is taken only while an activity is still open.
        if (show()) {
            screenshot(stack.peek().controller.get().getWindow().getDecorView());
        }
    }

    /** Lets the looper run and follows the activities the app starts and finishes, as Android would. */
    private void settle(Application app) throws InterruptedException {
        // At most 50 steps, and at most 10 empty waits of 50 ms among them, so an app that keeps
        // starting activities, or a reply that never comes, cannot hang the run.
        for (int step = 0, waits = 0; step < 50 && !stack.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call takes one started activity from the shadow's queue, so at most one screen
            // is opened per step.
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                // Permission intents are not pushed as screens; pendingPermissions reads the
                // request from the activity instead.
                continue; // the system's permission dialog: answered by the taps "allow" / "deny"
            } else if (next != null) {
                // The caller is paused before the new activity is created, matching the order the
                // system uses.
                stack.peek().controller.pause();
                if (!open(app, next.intent, next.requestCode)) {
                    System.out.println("start: nothing in this app answers " + next.intent);
                    // If no activity in this app answers the intent, the caller is resumed again
                    // so the top of the stack stays resumed.
                    stack.peek().controller.resume();
                }
            } else if (stack.peek().controller.get().isFinishing()) {
                // Popped before the result is delivered, so peek() then returns the caller that
                // should receive it.
                Screen done = stack.pop();
                Activity finished = done.controller.get();
                done.controller.pause().stop().destroy();
                System.out.println("start: finished " + finished.getClass().getName());
                if (!stack.isEmpty()) {
                    // Only screens opened with a request code of 0 or more hand back their result
                    // code and data, as with startActivityForResult.
                    if (done.requestCode >= 0) {
                        ShadowActivity shadow = shadowOf(finished);
                        shadowOf(stack.peek().controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.peek().controller.resume();
                }
            } else if (waits++ < 10) {
                // Nothing happened in this step, so it sleeps rather than stopping, because
                // background threads may still post to the main looper; waits counts only these
                // empty steps.
                Thread.sleep(50); // lets the replies of the network threads reach the main looper
            } else {
                break;
            }
        }
    }

    /** Prints the resumed activity and every window on screen (dialogs above it); false when none is left. */
    private boolean show() {
        if (stack.isEmpty()) {
            System.out.println("start: every activity finished");
            return false;
        }
        Activity activity = stack.peek().controller.get();
        System.out.println("start: resumed " + activity.getClass().getName());
        // Windows print bottom first, so a dialog appears after the activity it covers.
        for (View window : windows()) {
            print(window, "  ");
        }
        // Robolectric shows no system dialog, so a pending request is printed here and answered by
        // the tap targets allow or deny.
        ShadowActivity.PermissionsRequest request = pendingPermissions(activity);
        if (request != null) {
            System.out.println("  (system) permission request " + Arrays.toString(request.requestedPermissions) + ": allow / deny");
        }
        return true;
    }

    /** The resumed activity's window, then the windows above it (its dialogs), bottom first. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        // The front activity's own window always comes first, whatever order the window manager's
        // list has.
        windows.add(stack.peek().controller.get().getWindow().getDecorView());
        // Decor views of every activity in the stack, so the activities behind the front one are
        // not listed as windows above it.
        Set<View> activities = new HashSet<>();
        for (Screen screen : stack) {
            activities.add(screen.controller.get().getWindow().getDecorView());
        }
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Goes through the window manager's root views in its own order, keeping only shown
        // windows that belong to no activity, such as dialogs and popups.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && !activities.contains(root)) {
                windows.add(root);
            }
        }
        return windows;
    }

    private ShadowActivity.PermissionsRequest pendingPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Null when nothing was requested or when the last request has already been answered.
        return request == null || answered.contains(request) ? null : request;
    }

    /**
     * A user's tap on the view with this text or id name in the topmost window, the back key for "back", or
     * the system permission dialog's "allow" / "deny".
     */
    private void tap(String target) {
        Activity activity = stack.peek().controller.get();
        ShadowActivity.PermissionsRequest request = pendingPermissions(activity);
        // allow and deny act as permission answers only while a request is pending; otherwise they
        // are looked up as view names like any other target.
        if (request != null && ("allow".equals(target) || "deny".equals(target))) {
            System.out.println("start: " + target + " " + Arrays.toString(request.requestedPermissions));
            answered.add(request);
            // PERMISSION_GRANTED is 0, so the zero-filled array already means every permission
            // granted for allow; deny fills it with PERMISSION_DENIED.
            int[] results = new int[request.requestedPermissions.length];
            if ("allow".equals(target)) {
                // Granting in the application shadow makes later permission checks agree with the
                // result passed below.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        // A link opens as a new screen on top of the stack with no request code, as if another app
        // had sent it; settle then follows whatever that screen starts.
        if (target.contains("://")) {
            System.out.println("start: tapping the link " + target + " outside the app");
            stack.peek().controller.pause();
            open(activity.getApplication(), new Intent(Intent.ACTION_VIEW, Uri.parse(target)), -1);
            return;
        }
        List<View> windows = windows();
        // windows() lists the topmost window last.
        View top = windows.get(windows.size() - 1);
        if ("back".equals(target)) {
            System.out.println("start: pressing back");
            // A full press sends both key down and key up, as the system does.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        // only the topmost window takes touches, as a modal dialog keeps them from the screen below it
        View view = find(top, target);
        if (view == null) {
            System.out.println("start: nothing on screen to tap named \"" + target + "\"");
            return;
        }
        int[] location = new int[2];
        // Events go to the window's root, so the position is taken within that window and the tap
        // lands on the view's centre: a 200×100 view at (40, 300) is tapped at (140, 350).
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        System.out.println("start: tapping \"" + target + "\"");
        long time = SystemClock.uptimeMillis();
        top.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, which keeps it a short tap rather than a long
        // press.
        top.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View find(View view, String target) {
        // A view that is not visible, and everything under it, is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches either the exact text of a TextView or the view's id name; a view is checked
        // before its children.
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())
                || view.getId() != View.NO_ID && target.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last first, so when two views share a name, the one drawn on
            // top wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            // Resources.NotFoundException, a RuntimeException, is thrown for ids that are not in
            // the resources, such as generated ones; the number is used as the name then.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private boolean open(Application app, Intent intent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component wins; otherwise the class comes from the package manager's
        // resolution of the intent filters.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        if (name == null) {
            return false;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            System.out.println("start: starting " + name + " for " + intent);
            // setup() creates, starts and resumes the activity, so the screen pushed on top is
            // already resumed.
            stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
            return true;
        } catch (ClassNotFoundException e) {
            // A resolved name whose class is not on the classpath counts as nothing answering the
            // intent.
            return false;
        }
    }

    private static void print(View view, String indent) {
        // Hidden views and their whole subtrees are left out of the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(idName(view));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            line.append(" ").append(((WebView) view).getUrl());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(View decor) throws Exception {
        // A decor view that was never laid out is measured and laid out at the display size,
        // because Bitmap.createBitmap rejects a width or height of 0.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            int width = decor.getResources().getDisplayMetrics().widthPixels;
            int height = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote target/screen.png");
    }
}
