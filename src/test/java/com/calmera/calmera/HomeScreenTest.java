/*
 * Robolectric tests of MainActivity's home sections against a local feed server. They check that
 * each section fills and shows, that offline sends no request, that failed or malformed feeds
 * leave their sections hidden and raise an error toast, and that taps on banners open their images
 * full screen. Each test gets a fresh server from FeedServer. The failure test points static
 * ServiceUri fields at other servers before building the activity. The static tap helper is shared
 * with GalleryTest.
 */
package com.calmera.calmera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmera.calmera.Activity.FullScreenImageActivity;
import com.calmera.calmera.Activity.MainActivity;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.host.FeedServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen loading its sections, and taps on its katha banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The URL the feed is expected to give for an image file, on this test's server port.
     */
    private String img(String name) {
        return "http://127.0.0.1:" + server.getPort() + "/app/img/" + name;
    }

    /**
     * Sections stay gone until their data arrives, so their visibility serves as the signal that a
     * feed has loaded.
     */
    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Raw type, since the helpers only call getItemCount.
     */
    private static RecyclerView.Adapter adapter(MainActivity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    @Test
    public void sectionsAndBannerFillFromTheirFeeds() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for all five views, since each section's request completes on its own.
        Looping.until(() -> shown(activity, R.id.ll_katha_schedule) && shown(activity, R.id.ll_past_katha_schedule)
                && shown(activity, R.id.ll_gallery) && shown(activity, R.id.ll_video) && shown(activity, R.id.banner_card_view));

        // The two katha feeds hold three entries each, and every one is shown.
        assertEquals(3, adapter(activity, R.id.product_list_1).getItemCount());
        assertEquals(3, adapter(activity, R.id.product_list_2).getItemCount());
        // gallery and video feeds hold 12 items each: the home rows stop at 10
        assertEquals(10, adapter(activity, R.id.product_list_3).getItemCount());
        assertEquals(10, adapter(activity, R.id.product_list_4).getItemCount());
        // At least one request per feed; other requests, such as image loads, can push the count
        // higher.
        assertTrue(server.getRequestCount() >= 5);
    }

    @Test
    public void offlineSendsNoRequest() throws Exception {
        // Set before the activity is built, so its start-up check sees no network.
        Looping.offline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looping.until(() -> true);

        // The offline path toasts and sends no request, so every section stays gone.
        assertEquals("Internet not available!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_katha_schedule).getVisibility());
    }

    @Test
    public void failedRequestsToastAndBrokenFeedsStayHidden() throws Exception {
        // A second server answers once with a video feed whose single item has no "desc" key.
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("{\"name\":\"videobox\",\"data\":[{\"vUrl\":\"https://youtu.be/a\",\"title\":\"no desc\"}]}"));
        other.start();
        // These static URLs are changed before the activity starts, so it fetches these. A 404 and
        // a refused port are two failures, which gives the two toasts awaited below.
        ServiceUri.videoListUrl = other.url("/videobox.json").toString();
        ServiceUri.galleryListUrl = server.url("/missing/gallery.json").toString(); // 404
        ServiceUri.pastKathaScheduleUrl = "http://127.0.0.1:1/app/pastKathaSchedule.json"; // refused

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both failure toasts, for the katha section from the normal feed, and for the
        // single request to the extra server.
        Looping.until(() -> ShadowToast.shownToastCount() == 2 && shown(activity, R.id.ll_katha_schedule) && other.getRequestCount() == 1);
        Looping.until(() -> shown(activity, R.id.banner_card_view));
        // Shut down by hand, since tearDown stops only the default server.
        other.shutdown();

        // The failures toast this message instead of showing their sections.
        assertEquals("Something went wrong, Please try again!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_gallery).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_past_katha_schedule).getVisibility());
        // an item without "desc" stops the parse: the section stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video).getVisibility());
    }

    @Test
    public void bannerTapOpensItsImageFullScreen() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looping.until(() -> shown(activity, R.id.ll_katha_schedule) && shown(activity, R.id.ll_past_katha_schedule));

        // In the feed, the first upcoming katha's big image is green.png.
        tap(activity, R.id.product_list_1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(img("green.png"), opened.getStringExtra("Bimg"));

        // The second past katha's big image is purple.png.
        tap(activity, R.id.product_list_2, 1);
        assertEquals(img("purple.png"), shadowOf(activity).getNextStartedActivity().getStringExtra("Bimg"));

        // the third past katha has no big image
        tap(activity, R.id.product_list_2, 2);
        // Null means no activity was started, so a tap with no big image does nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Unchecked because bindViewHolder is called on the raw adapter type.
     */
    @SuppressWarnings("unchecked")
    static void tap(android.app.Activity activity, int list, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        // A fresh holder bound at the position works for any row, laid out or not. View type 0
        // assumes the adapter has only one row type, and the row must contain img_view.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.img_view).performClick();
    }
}
