/*
 * Tests push messages end to end through MyFirebaseMessagingService and MainActivity. receive
 * broadcasts a RECEIVE intent to the app, waits for the service start that follows, and hands that
 * intent to the service by hand. The first test checks that a data-only message posts nothing and
 * that notification messages replace one another in a single notification that opens the home
 * screen with the body. The second checks that the home screen shows a body extra in a dialog that
 * only OK closes.
 */
package com.calmera.calmera;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calmera.calmera.Activity.MainActivity;
import com.calmera.calmera.Service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications, and the message dialog they lead to. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One service instance per test object; startId gives each delivery to it a new start id.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    private int startId;

    /**
     * Delivers a message as the host does: a RECEIVE broadcast to the app, whose receiver (the
     * library's) starts the messaging service; the host then hands that start to the service.
     */
    private void receive(String body) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        if (body != null) {
            // gcm.n.e marks this as a notification message whose text is gcm.n.body. The other
            // branch's plain extra makes a data-only message.
            message.putExtra("gcm.n.e", "1").putExtra("gcm.n.body", body);
        } else {
            message.putExtra("data", "only");
        }
        app.sendBroadcast(message);
        // The receiver starts the service only after the broadcast is processed, so the helper
        // waits until a start is recorded before taking it.
        Looping.until(() -> shadowOf(app).peekNextStartedService() != null);
        // Call order matches the host: the recorded start intent is consumed, then handed to
        // onStartCommand with the next id.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, ++startId);
    }

    @Test
    public void messageBodyIsNotifiedAndOpensTheHomeScreen() throws Exception {
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        receive(null);
        // the service stops itself once the message is handled: a data-only one posts nothing
        Looping.until(() -> shadowOf(service).isStoppedBySelf());
        // The data-only message left no notification behind.
        assertEquals(0, notifications.size());

        receive("First katha tomorrow");
        // getNotification(0) stays null until the first message posts its notification.
        Looping.until(() -> notifications.getNotification(0) != null);
        receive("Katha moved to Sunday");
        // Waits until the second body has replaced the first text.
        Looping.until(() -> "Katha moved to Sunday".equals(shadowOf(notifications.getNotification(0)).getContentText().toString()));

        // Still one notification: the second message replaced the first instead of adding another.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("Sample Charity", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent shows the intent that tapping the notification would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The body travels to MainActivity as the "body" extra, which the second test drives
        // directly.
        assertEquals("Katha moved to Sunday", open.getStringExtra("body"));
    }

    @Test
    public void homeScreenShowsTheBodyInADialogThatOnlyOkCloses() throws Exception {
        // Offline keeps the home screen from requesting feeds while the dialog is tested.
        Looping.offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With no body extra, no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("body", "Katha moved to Sunday")).setup();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample Charity", shadowOf(dialog).getTitle().toString());
        assertEquals("Katha moved to Sunday", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back or a tap outside it cannot close it.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close after the OK tap.
        Looping.until(() -> !dialog.isShowing());
    }
}
