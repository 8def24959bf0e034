/*
 * Checks that DeviceUtil and UploadApkUtil read the same version name, 1.0.0 under Robolectric. It
 * also checks that both agree on when one dotted version counts as strictly newer than another.
 */
package com.welrovel.gogbuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiPredicate;

@RunWith(RobolectricTestRunner.class)
public class VersionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void versionNameComesFromTheManifest() {
        assertEquals("1.0.0", DeviceUtil.getVersionName(app));
        assertEquals("1.0.0", new UploadApkUtil(app).getVersionName());
    }

    @Test
    public void bothComparisonsAnswerWhetherTheFirstIsNewer() {
        UploadApkUtil upload = new UploadApkUtil(app);
        // Both implementations run through the same cases so their answers must match case by
        // case.
        for (BiPredicate<String, String> newer : java.util.Arrays.<BiPredicate<String, String>>asList(
                DeviceUtil::compareVersions, upload::compareVersions)) {
            assertTrue(newer.test("2.7.1", "2.6.9"));
            // Parts compare as numbers, not text: 3 is less than 10.
            assertFalse(newer.test("1.2.3", "1.2.10"));
            assertFalse(newer.test("1.2.3", "1.2.3"));
            // An empty version is never newer.
            assertFalse(newer.test("", "1.0"));
            // A missing part counts as zero, so 1.2.0 equals 1.2 while 1.2.1 is newer.
            assertTrue(newer.test("1.2.1", "1.2"));
            assertFalse(newer.test("1.2.0", "1.2"));
            assertTrue(newer.test("1.3.0", "1.2"));
            assertFalse(newer.test("1.2", "1.2.5"));
            assertTrue(newer.test("1.3", "1.2.5"));
        }
    }
}
