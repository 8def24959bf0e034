/*
 * Runs MainActivity under Robolectric against a MockWebServer that answers as the update server,
 * reached through the gogbuy.GET_APK system property, which each test sets before launch and
 * clears afterwards. The tests cover three branches of the start. With no stored consent,
 * ClauseDialog shows. With stored consent and a granted permission, a request goes out and the
 * update dialog appears. With a refused permission, a toast shows and no request is sent. Consent
 * is given by writing the flag MainActivity reads, and the permission through Robolectric's grant
 * and deny lists, so no dialog has to be clicked.
 */
package com.welrovel.gogbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welrovel.gogbuy.Looping;
import com.welrovel.gogbuy.base.MyApplication;
import com.welrovel.gogbuy.widget.ClauseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointGetApkAtTheLocalServer() {
        System.setProperty("gogbuy.GET_APK", server.url("/v/latest").toString());
    }

    @After
    public void stop() throws Exception {
        // Clearing the property keeps a stale address from reaching tests that run later in the
        // same JVM.
        System.clearProperty("gogbuy.GET_APK");
        server.shutdown();
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest declares any other screen as the launcher.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private void consent() {
        // Writes the flag initUi reads, so the next launch skips ClauseDialog and goes straight to
        // the permission step.
        app.getSharedPreferences("agree_msg", Application.MODE_PRIVATE).edit().putBoolean("agree_msg_value", true).commit();
    }

    @Test
    public void theAppStartsWithTheConsentDialogOnlyTheFirstTime() {
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.context());

        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClauseDialog);

        // The reset drops the first launch's dialog record, so the next check sees only what the
        // second launch shows.
        ShadowDialog.reset();
        consent();
        launch();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ClauseDialog);
    }

    @Test
    public void afterConsentAndPermissionANewerVersionIsOffered() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"data\":{\"version\":\"2.0.0\",\"description\":\"新版\",\"forceUpdate\":0}}"));
        consent();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        launch();
        // The answer arrives on a background thread and is posted to the main looper, so the
        // looper is idled until the update dialog exists.
        Looping.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("本次更新", shadowOf(dialog).getTitle().toString());
        // The path must match exactly, so any query added to the request would fail this check.
        assertEquals("/v/latest", server.takeRequest().getPath());
    }

    @Test
    public void aRefusedPermissionChecksNothing() {
        consent();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric only records the request, so the denial is delivered by calling the callback
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("未获得存储权限，无法检查更新", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, server.getRequestCount());
    }
}
