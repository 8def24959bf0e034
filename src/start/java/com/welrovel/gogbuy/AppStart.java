/*
 * The app's start here (README): starts the update server's stand-in, runs the app in Robolectric
 * from its manifest (MyApplication, then the launcher activity) with GET_APK pointed at the
 * stand-in, and after each step prints the texts on the screen and writes a screenshot to
 * target/start/. It then goes the way a person would: confirms the consent dialog, grants the
 * storage permission in the system's dialog (which the host only records), and confirms the update.
 * Not part of the test suite: run with `mvn -B test -Pstart`.
 */
package com.welrovel.gogbuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import updateserver.UpdateServer;

/**
 * Native graphics mode lets Robolectric draw real pixels, which the screenshots taken in show
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File out = new File("target/start");
    /**
     * Counts the screens from 1 across the run and names both the printed heading and the PNG
     * file.
     */
    private int step;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        Path apk = out.toPath().resolve("gogbuy-2.0.0.apk");
        Files.write(apk, "a placeholder, not an archive signed as this app".getBytes(StandardCharsets.UTF_8));
        HttpServer server = UpdateServer.start(0, "2.0.0", "修复已知问题", 0, apk);
        // The port is read from the running server, and the property is set before any screen
        // starts, so the update check goes to this server.
        System.setProperty("gogbuy.GET_APK", "http://127.0.0.1:" + server.getAddress().getPort() + UpdateServer.APK_PATH);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcherClass =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives create, start and resume and makes the window visible, so the decor
            // view has a size for the first screenshot.
            Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
            // Two seconds of looper turns let posted work, such as dialogs shown after create,
            // come up before the first screen is captured.
            runLooper(2);
            show(activity, "the app started (" + app.getClass().getSimpleName() + ", " + launcherClass.getSimpleName() + ")");

            Dialog consent = latestShowing();
            // When no consent dialog with a confirm button is showing, the run ends here, and the
            // finally block still stops the server.
            if (consent == null || consent.findViewById(R.id.dialog_confirm) == null) {
                return;
            }
            consent.findViewById(R.id.dialog_confirm).performClick();
            // Robolectric records the request instead of showing the system dialog; the value is
            // null when nothing was asked, for example when the permission was already granted.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("The app asks for " + Arrays.toString(request.requestedPermissions)
                        + "; the start grants it, as a person would in the system's dialog.");
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // The result is handed to the activity directly, because no system dialog exists
                // to deliver it.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                // Taking the permission intent off the started-activity queue keeps it from being
                // read later as the installer.
                shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
            }
            // Three seconds give the background request time to answer and its posted callback
            // time to run.
            runLooper(3);
            show(activity, "consent given, permission granted, update checked");

            Dialog update = latestShowing();
            // Anything but an AlertDialog, including no dialog at all, ends the run.
            if (!(update instanceof AlertDialog)) {
                return;
            }
            ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            runLooper(3);
            // File.length gives 0 when no file of that name exists, so a missing download prints 0
            // bytes.
            File saved = new File(Environment.getExternalStorageDirectory(), "2.0.0");
            System.out.println("Downloaded: " + saved.length() + " bytes into external storage as " + saved.getName());
            Intent installer = shadowOf(activity).getNextStartedActivity();
            // Null when no activity was started after the permission intent was taken off the
            // queue.
            System.out.println(installer != null ? "Installer started: " + installer
                    : "Installer not started: the archive is not signed as this app.");
            show(activity, "the update confirmed");
        } finally {
            server.stop(0);
        }
    }

    private static void runLooper(int seconds) throws InterruptedException {
        // The long multiplier keeps seconds times 1000 out of int arithmetic.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Each pass runs what is queued on the main looper, then sleeps 20 ms so background
            // threads can post more; three seconds give about 150 passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Dialog latestShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Robolectric keeps the latest dialog even after it is dismissed, so only one that is
        // still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Prints the texts on the screen, the activity's and each showing dialog's, and writes a PNG. */
    private void show(Activity activity, String title) throws Exception {
        step++;
        System.out.println("== screen " + step + ": " + title);
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor, activity.getClass().getSimpleName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View root = dialog.getWindow().getDecorView();
                // 0x99 is an alpha of 153 out of 255, about 60 percent black, which dims
                // everything drawn so far behind the dialog.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog: a 480-wide screen and a 400-wide dialog give an offset of
                // 40; save and restore undo the shift before the next dialog is drawn.
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
                printTexts(root, dialog.getClass().getSimpleName());
            }
        }
        File png = new File(out, "screen-" + step + ".png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view, String where) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print too, while empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   [" + where + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), where);
            }
        }
    }
}
