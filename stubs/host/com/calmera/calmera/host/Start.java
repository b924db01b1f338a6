// The start (README): Robolectric stands in for the Android host. It serves the stub feeds, opens
// the manifest's LAUNCHER activity, lets the feeds arrive, prints what the screen shows and writes
// target/screen-0.png. Then it does what a person would: -Dtap=id,id,... taps those views (or
// drawer and menu items) in turn and follows each screen they open; -Dmessage=text first delivers
// a push message and opens the app by tapping its notification. Run by `mvn -B test -Pstart`;
// the plain test run leaves it out.
package com.calmera.calmera.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    private int screens;

    @Test
    public void start() throws Exception {
        MockWebServer server = FeedServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String message = System.getProperty("message");
        if (message != null) {
            intent = notificationTap(app, message);
        }
        Activity activity = open(intent);

        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("== tap " + name);
            int id = activity.getResources().getIdentifier(name, "id", app.getPackageName());
            View view = activity.findViewById(id);
            NavigationView drawer = find(activity.getWindow().getDecorView(), NavigationView.class);
            if (view != null) {
                view.performClick();
            } else if (drawer != null && drawer.getMenu().findItem(id) != null) {
                drawer.getMenu().performIdentifierAction(id, 0);
            } else {
                shadowOf(activity).clickMenuItem(id);
            }
            settle(1000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            } else if (next != null) {
                System.out.println("started " + next.toUri(0));
            } else {
                show(activity);
            }
        }
        System.out.println(server.getRequestCount() + " requests served.");
        server.shutdown();
    }

    /** The host's part of a push message: the broadcast, the service start and the tap. */
    private static Intent notificationTap(Application app, String text) throws Exception {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.body", text));
        settle(500);
        Intent start = shadowOf(app).getNextStartedService();
        // On a device the system creates a started service and calls onStartCommand. Robolectric
        // only records the start, so the service is built and called here.
        Service service = Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(Service.class)).create().get();
        service.onStartCommand(start, 0, 1);
        settle(2000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notification: " + shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText());
        return shadowOf(notifications.getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
    }

    private Activity open(Intent intent) throws Exception {
        // Robolectric records a started activity without launching it, so each one is built from
        // its intent and taken through setup here.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Feeds and images arrive on background threads; their results wait on the main looper.
        settle(5000);
        show(activity);
        return activity;
    }

    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Robolectric's paused main looper runs posted work only when told to. This idles it
            // in 10 ms steps for the given real time while background threads post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Prints the screen and writes it to target/screen-N.png. */
    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        // A device measures and draws the window itself. Here the decor view is sized by hand at
        // 720 by 1280 pixels, which is the 360dp by 640dp screen of the qualifiers at xhdpi's
        // factor of two.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Images fade in from their placeholders: the first draw starts the fade, the second ends it.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        String file = "target/screen-" + screens++ + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(written to " + file + ")");
    }

    /** Prints each shown text and image, indented by depth. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image" + (view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId())) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
