package com.seltarel.light2345;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Deque;

/**
 * The start command (README): Robolectric as the host. Sends the launcher intent, or the ACTION_VIEW
 * intent of -Dstart.uri, follows the activities the app starts (and the results they give back) as
 * Android would, then prints the resumed activity with its visible views and writes target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<Screen> stack = new ArrayDeque<>();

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
        String uri = System.getProperty("start.uri", "");
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!open(app, intent, -1)) {
            System.out.println("start: no activity of this app answers " + intent + " (no launcher activity compiles yet)");
            return;
        }
        for (int step = 0; step < 50 && !stack.isEmpty(); step++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                stack.peek().controller.pause();
                if (!open(app, next.intent, next.requestCode)) {
                    System.out.println("start: nothing in this app answers " + next.intent);
                    stack.peek().controller.resume();
                }
            } else if (stack.peek().controller.get().isFinishing()) {
                Screen done = stack.pop();
                Activity finished = done.controller.get();
                done.controller.pause().stop().destroy();
                System.out.println("start: finished " + finished.getClass().getName());
                if (!stack.isEmpty()) {
                    if (done.requestCode >= 0) {
                        ShadowActivity shadow = shadowOf(finished);
                        shadowOf(stack.peek().controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    stack.peek().controller.resume();
                }
            } else {
                break;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("start: every activity finished");
            return;
        }
        Activity activity = stack.peek().controller.get();
        System.out.println("start: resumed " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        screenshot(decor);
    }

    private boolean open(Application app, Intent intent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        if (name == null) {
            return false;
        }
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            System.out.println("start: starting " + name + " for " + intent);
            stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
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
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            int width = decor.getResources().getDisplayMetrics().widthPixels;
            int height = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote target/screen.png");
    }
}
