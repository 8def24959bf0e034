/*
 * Checks that ToastUtils keeps a single Toast whose text each call replaces. It also checks that
 * Logger writes under the tag RedCode with the calling file and method in front, and only while
 * its static DEBUG flag is on.
 */
package com.welrovel.gogbuy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.welrovel.gogbuy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastAndLoggerTest {

    @After
    public void debugBackOn() {
        // DEBUG is static, so it is turned back on after each test to keep the next one logging.
        Logger.DEBUG = true;
    }

    @Test
    public void toastsByTextAndResourceReuseOneToast() {
        ToastUtils.showToast("已保存");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        ToastUtils.showToast(R.string.app_name);
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("优选购", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggerPutsTheCallerInFrontAndIsSilentWithoutDebug() {
        Logger.i("started");
        Logger.w(new IllegalStateException());
        Logger.DEBUG = false;
        Logger.e("dropped");

        // Only two entries appear, because the e call came after DEBUG was switched off.
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RedCode");
        assertEquals(2, logs.size());
        assertEquals("ToastAndLoggerTest.java.loggerPutsTheCallerInFrontAndIsSilentWithoutDebug(): started", logs.get(0).msg);
        assertTrue(logs.get(1).throwable instanceof IllegalStateException);
    }
}
