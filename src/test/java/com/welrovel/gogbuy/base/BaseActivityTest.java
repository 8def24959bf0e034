/*
 * Checks, through ClauseWebActivity, what BaseActivity gives every screen: portrait orientation,
 * the full-screen layout flag, ButterKnife binding, the loading dialog, an entry in AppManager's
 * stack while the screen is alive, skipActivity and toast. The test sits in the base package so it
 * can read AppManager's package-private activityStack directly.
 */
package com.welrovel.gogbuy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.welrovel.gogbuy.R;
import com.welrovel.gogbuy.activity.ClauseWebActivity;
import com.welrovel.gogbuy.widget.Loading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void screenComesUpBoundAndRegisteredUntilDestroyed() {
        ActivityController<ClauseWebActivity> controller = Robolectric.buildActivity(ClauseWebActivity.class).setup();
        ClauseWebActivity activity = controller.get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The flag is one bit of the visibility mask, so it is tested with a bitwise and.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        // the bound field got the page: ButterKnife bound the layout's web view
        WebView webView = activity.findViewById(R.id.web_view);
        // Without the isAgreement extra, the screen loads the privacy page.
        assertEquals("file:///android_asset/privacy.html", webView.getUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof Loading && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppManager.activityStack.contains(activity));

        controller.destroy();
        // Destroying through the controller runs onDestroy, after which the screen is no longer on
        // the stack.
        assertFalse(AppManager.activityStack.contains(activity));
    }

    @Test
    public void skipActivityStartsTargetAndFinishesCaller() {
        ClauseWebActivity activity = Robolectric.buildActivity(ClauseWebActivity.class).setup().get();

        // The screen starts another copy of itself, which is enough to check both the started
        // intent and that the caller finishes.
        activity.skipActivity(activity, ClauseWebActivity.class);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClauseWebActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
