/*
 * Robolectric tests drive the SDK's UI calls through host() and check the views and dialogs they
 * leave on the started activities. Each test starts the game, calls a host method, runs the queued
 * work with idle or idleAfterTimer, then inspects either the last child of an activity's content
 * frame or the latest dialog Robolectric recorded. The shared callback records every message the
 * SDK sends back, in order, so a test can compare the whole sequence at once. The mask, overlay,
 * asset dialog and font checks read state that the UI manager and the activities hold across
 * calls.
 */
package com.netease.bugo.sdk.core;

import static com.netease.bugo.sdk.core.SdkTestSupport.host;
import static com.netease.bugo.sdk.core.SdkTestSupport.idle;
import static com.netease.bugo.sdk.core.SdkTestSupport.idleAfterTimer;
import static com.netease.bugo.sdk.core.SdkTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.bugo.sdk.RemoteCallback;
import com.netease.bugo.sdk.ui.UiManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceUiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by callback in arrival order; JUnit builds a new test instance per method, so each
     * test starts with an empty list.
     */
    private final List<String> messages = new ArrayList<>();
    private final RemoteCallback callback = new RemoteCallback.Stub() {
        @Override
        public void onGetMessage(String msg) {
            messages.add(msg);
        }
    };

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static View lastChild(Activity activity) {
        // Views the SDK appends after setup sit last in the content frame; ViewGroup.getChildAt
        // gives null for index -1, so an empty frame yields null here.
        return content(activity).getChildAt(content(activity).getChildCount() - 1);
    }

    @Test
    public void countDownIsShownThenClosed() throws Exception {
        Activity game = startGame().get();

        host().showCountDown("04:59");
        idle();
        assertEquals("04:59", ((TextView) lastChild(game)).getText().toString());

        host().closeCountDown();
        idle();
        // The last child is no longer a TextView, so the count-down view was removed from the
        // frame rather than only hidden.
        assertFalse(lastChild(game) instanceof TextView);
    }

    @Test
    public void tipDialogReportsClickAndDismissAndANewOneReplacesIt() throws Exception {
        startGame();

        host().showTipDialog(callback, "title", "first", 0);
        idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("first", shadowOf(first).getMessage().toString());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One positive click yields two messages: the click itself, then the dismiss that closing
        // the dialog triggers.
        assertEquals(Arrays.asList("click", "dismiss"), messages);

        host().showTipDialog(callback, "title", "second", 0);
        host().showTipDialog(callback, "title", "third", 0);
        idle();
        // Showing the third dialog while the second is up dismisses the second, adding one dismiss
        // and no click; the newer dialog stays showing.
        assertEquals(Arrays.asList("click", "dismiss", "dismiss"), messages);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void popupDialogIsLabelledWithExtraOrOk() throws Exception {
        startGame();

        host().showPopupDialog(callback, "title", "body", "Retry", 0);
        idle();
        assertEquals("Retry", ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // An empty extra label falls back to the default OK text.
        host().showPopupDialog(callback, "title", "body", "", 0);
        idle();
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog()
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The only message is the dismiss caused by the second popup replacing the first, since no
        // button was clicked.
        assertEquals(Arrays.asList("dismiss"), messages);
    }

    @Test
    public void maskCoversEveryStartedActivityThenGoes() throws Exception {
        startGame();
        // Two more activities are built after the game so the check covers activities other than
        // the game's.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Activity third = Robolectric.buildActivity(Activity.class).setup().get();

        host().showMask(true, 1);
        idleAfterTimer();
        for (Activity activity : Arrays.asList(second, third)) {
            assertEquals("bugo_mask", lastChild(activity).getTag());
            // A clickable view consumes touches, so the mask stops input from reaching the views
            // beneath it.
            assertTrue(lastChild(activity).isClickable());
        }

        host().showMask(false, 0);
        idleAfterTimer();
        // findViewWithTag searches the whole tree, so null means no mask remains anywhere in that
        // content view.
        assertNull(content(second).findViewWithTag("bugo_mask"));
        assertNull(content(third).findViewWithTag("bugo_mask"));
    }

    @Test
    public void overlayIsShownOnTheCurrentActivityAndHidden() throws Exception {
        Activity game = startGame().get();

        host().showOverlay(true, "https://example.com/notice");
        idleAfterTimer();
        WebView overlay = (WebView) lastChild(game);
        assertEquals("https://example.com/notice", shadowOf(overlay).getLastLoadedUrl());

        host().showOverlay(false, "https://example.com/notice");
        idleAfterTimer();
        // A null parent shows this same WebView instance was detached, not merely covered by
        // another.
        assertNull(overlay.getParent());
    }

    @Test
    public void assetDialogLoadsItsPageWithoutDimmingWhenUnmasked() throws Exception {
        startGame();

        host().showDialog("notice.html", 0, 0);
        idleAfterTimer();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With these zero arguments the window must not carry FLAG_DIM_BEHIND, so the game behind
        // stays undimmed.
        assertEquals(0, dialog.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/notice.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void fontEventSetsTheTypefaceOfTheSdkText() throws Exception {
        Activity game = startGame().get();
        File font = new File(folder.getRoot(), "fnt/fzltyjt_zc.ttf");
        font.getParentFile().mkdirs();
        // Any TrueType file works; the test depends on this system font being present on the
        // machine running it.
        Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").toPath(), font.toPath());

        // The -100 event gets the folder holding fnt/fzltyjt_zc.ttf, and the typeface checked
        // below comes from it.
        host().onEvent(-100, folder.getRoot().getPath());
        host().showCountDown("04:59");
        idle();

        assertNotNull(UiManager.getInstance().getTypeface());
        // The same instance shows the count-down text uses the manager's shared typeface.
        assertSame(UiManager.getInstance().getTypeface(), ((TextView) lastChild(game)).getTypeface());
    }
}
