/*
 * Drives PermissionHelper against a real Robolectric activity with two permissions and request
 * code 7, recording in outcome which PermissionInterface callback ran. The tests pin three rules.
 * Nothing is asked when all permissions are granted. Only the denied ones are asked for. A result
 * is routed by its request code and by whether every permission came back granted.
 */
package com.welrovel.gogbuy.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until a callback runs, so a null value proves that neither callback was called.
     */
    private String outcome;

    private final PermissionHelper helper = new PermissionHelper(activity, new PermissionInterface() {
        @Override
        public int getPermissionsRequestCode() {
            return 7;
        }

        @Override
        public String[] getPermissions() {
            return PERMISSIONS;
        }

        @Override
        public void requestPermissionsSuccess() {
            outcome = "success";
        }

        @Override
        public void requestPermissionsFail() {
            outcome = "fail";
        }
    });

    @Test
    public void allGrantedSucceedsWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        helper.requestPermissions();

        assertEquals("success", outcome);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void onlyTheDeniedAreAskedFor() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        helper.requestPermissions();

        // Asking decides nothing by itself; the outcome waits for the result.
        assertNull(outcome);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void resultsRouteToSuccessOrFail() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;

        // A foreign request code returns false and calls neither callback, which leaves the result
        // to whoever asked.
        assertFalse(helper.requestPermissionsResult(8, PERMISSIONS, new int[]{denied, denied}));
        assertNull(outcome);
        // One denial among the results is enough for fail.
        assertTrue(helper.requestPermissionsResult(7, PERMISSIONS, new int[]{granted, denied}));
        assertEquals("fail", outcome);
        assertTrue(helper.requestPermissionsResult(7, PERMISSIONS, new int[]{granted, granted}));
        assertEquals("success", outcome);
        // Empty arrays, which Android delivers when a request is interrupted, count as fail rather
        // than success.
        assertTrue(helper.requestPermissionsResult(7, new String[0], new int[0]));
        assertEquals("fail", outcome);
    }
}
