/*
 * Tests the home screen's navigation with the device offline, so no feed request runs. It covers
 * the view-more links, the drawer items, the mail button, share and rate-us, the back key, and the
 * static pages' titles and up arrow. nextStarted waits for the next started activity and returns
 * its class name. settled lets the drawer finish moving so its state can be read.
 */
package com.calmera.calmera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;

import com.calmera.calmera.Activity.AboutActivity;
import com.calmera.calmera.Activity.AshramActivity;
import com.calmera.calmera.Activity.ContactUsActivity;
import com.calmera.calmera.Activity.GalleryActivity;
import com.calmera.calmera.Activity.KathaScheduleActivity;
import com.calmera.calmera.Activity.MainActivity;
import com.calmera.calmera.Activity.ObjectivesActivity;
import com.calmera.calmera.Activity.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's drawer, menu, mail button and back key, and the static pages. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so MainActivity shows its offline toast and sends
        // nothing. The back-key test counts that toast.
        Looping.offline();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String nextStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // A one-slot array lets the lambda store the intent. Each getNextStartedActivity call
        // consumes one entry, so results from earlier steps do not leak into later ones.
        Looping.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    /** The drawer slides as the screen is drawn: let time pass, then draw it. */
    private DrawerLayout settled(DrawerLayout drawer) {
        // One second of looper time runs the drawer's timed steps. Drawing the window gives the
        // drawer a draw pass, and idle runs whatever that pass posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.getRootView().draw(new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    @Test
    public void viewMoreLinksOpenTheirScreens() throws Exception {
        // Both katha links lead to the same schedule screen.
        int[] links = {R.id.tv_katha_schedule_view_more, R.id.tv_past_katha_schedule_view_more, R.id.tv_gallery_view_more, R.id.tv_video_view_more};
        Class<?>[] screens = {KathaScheduleActivity.class, KathaScheduleActivity.class, GalleryActivity.class, VideoActivity.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_about_the_trust, R.id.nav_trust_objectives, R.id.nav_katha_schedule, R.id.nav_ashram, R.id.nav_gallery, R.id.nav_video, R.id.nav_contact_us};
        Class<?>[] screens = {AboutActivity.class, ObjectivesActivity.class, KathaScheduleActivity.class, AshramActivity.class, GalleryActivity.class, VideoActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // false opens the drawer without animation, so it is open before the item fires.
            drawer.openDrawer(GravityCompat.START, false);
            // Fires the menu item as if it were tapped in the NavigationView.
            nav.getMenu().performIdentifierAction(items[i], 0);
            // The item action must also close the drawer, not just open its screen.
            assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void mailButtonOffersMailApps() {
        activity.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so it is taken out of EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type limits the chooser to mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareAndRateUs() {
        // The app's store web page; both the share text and the fallback below must use it.
        String store = "https://play.google.com/store/apps/details?id=com.calmera.calmera";
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share also goes through a chooser, so the inner intent is checked.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        // Activity checks are still off here, so the market intent counts as started even with no
        // store app.
        assertEquals("market://details?id=com.calmera.calmera", shadowOf(activity).getNextStartedActivity().getDataString());

        // no store app: the market link fails and the web page opens
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a handler, so once checks are on the market intent has nothing
        // to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // From here, starting an intent with no handler fails, which drives the fallback to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoPressesWithinTwoSeconds() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer and shows no toast.
        activity.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        assertEquals(1, ShadowToast.shownToastCount()); // only the offline toast

        activity.onBackPressed();
        // With the drawer closed, the first press warns instead of exiting.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2.1 seconds is past the two-second window, so the next press warns again instead of
        // exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        // The offline toast plus two warnings.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // Pressed right after a warning, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staticPagesShowTheirTitleAndGoBack() {
        Class<?>[] pages = {AboutActivity.class, ObjectivesActivity.class, AshramActivity.class, ContactUsActivity.class};
        String[] titles = {"About the Trust", "Trust Objectives", "Ashram", "Contact Us"};
        for (int i = 0; i < pages.length; i++) {
            // asSubclass lets one typed call build each page in the loop.
            AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(pages[i].asSubclass(AppCompatActivity.class)).setup().get();
            assertEquals(titles[i], page.getSupportActionBar().getTitle());
            // clickMenuItem on the home id runs onOptionsItemSelected, and its back press finishes
            // the page.
            shadowOf(page).clickMenuItem(android.R.id.home);
            assertTrue(page.isFinishing());
        }
    }
}
