/*
 * Tests the consent dialog on a plain Robolectric activity. Setup shows a fresh ClauseDialog whose
 * bottom listener counts its calls. Each test then presses confirm or cancel, or clicks the links
 * in the content text. Consent is read back from the agree_msg preferences: both buttons call the
 * listener once, and only confirm writes keys.
 */
package com.welrovel.gogbuy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.welrovel.gogbuy.R;
import com.welrovel.gogbuy.activity.ClauseWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClauseDialogTest {
    private Activity activity;
    private ClauseDialog dialog;
    /**
     * Counts calls of the bottom listener; both buttons must raise it to exactly one.
     */
    private int nextPageCalls;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ClauseDialog(activity);
        dialog.setOnClickBottomListener(() -> nextPageCalls++);
        dialog.show();
    }

    /**
     * Opens the same preferences file and mode the dialog writes to, so a test sees exactly which
     * keys were stored.
     */
    private SharedPreferences agreeMsg() {
        return activity.getSharedPreferences("agree_msg", Activity.MODE_PRIVATE);
    }

    @Test
    public void confirmStoresConsentAndVersionThenGoesOn() {
        // Neither back nor a touch outside may dismiss the dialog, so only the two buttons end it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.dialog_confirm).performClick();

        assertTrue(agreeMsg().getBoolean("agree_msg_value", false));
        // The stored version is the app's version name, 1.0.0 under Robolectric.
        assertEquals("1.0.0", agreeMsg().getString("version", null));
        assertEquals(1, nextPageCalls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void declineStoresNothingThenGoesOn() {
        dialog.findViewById(R.id.dialog_cancel).performClick();

        // An empty map shows that decline writes no key at all, not even a false value.
        assertTrue(agreeMsg().getAll().isEmpty());
        assertEquals(1, nextPageCalls);
    }

    @Test
    public void blueLinksOpenTheirOwnPages() {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans, in text order: privacy first, then agreement.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Every colour span in the content must be opaque blue, 0xFF0000FF.
        for (ForegroundColorSpan blue : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(0xFF0000FF, blue.getForegroundColor());
        }

        // Passing null works only because the spans don't use the clicked view; each click starts
        // ClauseWebActivity for a result.
        links[0].onClick(null);
        Intent privacy = shadowOf(activity).getNextStartedActivityForResult().intent;
        links[1].onClick(null);
        Intent agreement = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals(ClauseWebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is told apart by a missing isAgreement extra, not by a false one.
        assertFalse(privacy.hasExtra("isAgreement"));
        assertTrue(agreement.getBooleanExtra("isAgreement", false));
        assertEquals("file:///android_asset/privacy.html", pageShownFor(privacy));
        assertEquals("file:///android_asset/agreement.html", pageShownFor(agreement));
    }

    /**
     * Starts the page from the captured intent and reads which asset URL its WebView loaded.
     */
    private String pageShownFor(Intent intent) {
        ClauseWebActivity page = Robolectric.buildActivity(ClauseWebActivity.class, intent).setup().get();
        return ((WebView) page.findViewById(R.id.web_view)).getUrl();
    }
}
