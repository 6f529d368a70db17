/*
 * Robolectric tests of the game's Java side. Each test first starts the launcher activity named in
 * the manifest, then drives AlertViewAndroid dialogs. ShadowAlertViewAndroid's recorded native
 * calls show which (index, id) each button press reports. A last test checks that the manifest
 * routes a broadcast to LocalNotificationReceiver.
 */
package jp.co.LorbeVan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.util.List;

import org.cocos2dx.lib.ShadowAlertViewAndroid;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starting the launcher lets Cocos2dxActivity record the context that
        // Cocos2dxActivity.getContext returns.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // The recorded clicks sit in a static list, so it is cleared before each test.
        ShadowAlertViewAndroid.getClicks().clear();
    }

    /**
     * Shows a dialog with the given button count and id 7, and checks its title and message and
     * that it cannot be cancelled. It then presses the given button and idles the main looper, so
     * anything the click posts runs before the caller asserts.
     */
    private AlertDialog showAndPress(int buttonCount, int which) {
        ((AlertViewAndroid) AlertViewAndroid.createInstance()).showAlertView("Title", "Message", buttonCount, "OK", "Cancel", 7);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Passes only if exactly one native call arrived, carrying the given index and the id 7 passed
     * to showAlertView.
     */
    private void assertReported(int index) {
        List<int[]> clicks = ShadowAlertViewAndroid.getClicks();
        assertEquals(1, clicks.size());
        assertArrayEquals(new int[] {index, 7}, clicks.get(0));
    }

    @Test
    public void twoButtonsSwapTitlesAndReportTheirIndex() {
        // With two buttons the titles are swapped: positive shows "Cancel" and negative "OK".
        // Pressing positive reports index 1, and pressing negative reports 0.
        AlertDialog dialog = showAndPress(2, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertReported(1);

        ShadowAlertViewAndroid.getClicks().clear();
        showAndPress(2, AlertDialog.BUTTON_NEGATIVE);
        assertReported(0);
    }

    @Test
    public void oneOrNoButtonGivesOnePositiveButton() {
        // Counts 0 and 1 behave alike: one "OK" button, the negative button hidden, and a press
        // reporting index 0.
        for (int buttonCount = 0; buttonCount <= 1; buttonCount++) {
            ShadowAlertViewAndroid.getClicks().clear();
            AlertDialog dialog = showAndPress(buttonCount, AlertDialog.BUTTON_POSITIVE);
            assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertReported(0);
        }
    }

    @Test
    public void localNotificationReachesReceiverFromManifest() {
        // Passes when the receiver resolved from the manifest takes the broadcast without
        // throwing.
        Intent intent = new Intent(app, LocalNotificationReceiver.class);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(LocalNotificationReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
