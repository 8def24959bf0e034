/*
 * Drives UploadApkUtil's update flow on a Robolectric activity. Each test builds an ApkBean whose
 * downloadUrl points at a local MockWebServer, then calls update with a cancel callback that
 * counts its calls. It then checks the latest AlertDialog, toast, saved file, server requests or
 * started activity. The app's own version is 1.0.0 under Robolectric, so "2.0.0" takes the update
 * path and "1.0.0" the up-to-date path.
 */
package com.welrovel.gogbuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.welrovel.gogbuy.Looping;
import com.welrovel.gogbuy.bean.ApkBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class UploadApkUtilTest {
    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts calls of the cancel callback passed to update; tests use it to see that the flow
     * ended without an update.
     */
    private int cancels;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * The bean is parsed from JSON with Gson so the same field names as a server answer are
     * exercised. getLatestAlertDialog gives null when no dialog has been shown in the test, which
     * the same-version test relies on.
     */
    private AlertDialog update(String version, int forceUpdate) {
        ApkBean bean = new Gson().fromJson("{\"version\":\"" + version + "\",\"description\":\"修复问题\",\"forceUpdate\":"
                + forceUpdate + ",\"downloadUrl\":\"" + server.url("/app.apk") + "\"}", ApkBean.class);
        new UploadApkUtil(activity).update(bean, () -> cancels++, true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        AlertDialog dialog = update("2.0.0", 0);

        assertTrue(dialog.isShowing());
        assertEquals("本次更新", shadowOf(dialog).getTitle().toString());
        assertEquals("版本:2.0.0\n修复问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The main looper is idled so that work posted by the click runs before the cancel count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels);
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() {
        // With forceUpdate 1 the negative button is hidden, so the user has no way to reach the
        // cancel path.
        assertEquals(View.GONE, update("2.0.0", 1).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void theSameVersionOnlyToastsWhereAsked() {
        // Same version as installed: no dialog, only the up-to-date toast, because the test passes
        // true as update's third argument.
        assertNull(update("1.0.0", 0));
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmDownloadsIntoExternalStorageAndRefusesAForeignArchive() throws Exception {
        // The body is plain text, not an APK, so the download itself succeeds and the later
        // archive check has to refuse it.
        server.enqueue(new MockResponse().setBody("not this app"));
        AlertDialog dialog = update("2.0.0", 0);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download finishes off the main thread, so the test waits for the cancel count
        // instead of idling the looper once.
        Looping.until(() -> cancels == 1);

        // The download is saved under external storage in a file named after the version string.
        File saved = new File(Environment.getExternalStorageDirectory(), "2.0.0");
        assertEquals("not this app", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals("/app.apk", server.takeRequest().getPath());
        // No install activity may be started for the refused archive.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aVersionNameLeavingTheFolderIsRefused() {
        // The "../" segments would put the file outside external storage. The expected result is a
        // cancel before any request reaches the server.
        update("2.0/../../escaped", 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, cancels);
        assertEquals(0, server.getRequestCount());
    }
}
