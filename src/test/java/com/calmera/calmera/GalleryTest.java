/*
 * Robolectric tests of the gallery grid and the full-screen image. Each test runs against a fresh
 * local feed server that FeedServer starts before it and that is shut down after it. Background
 * results reach the main looper only while Looping.until drives it, so every check waits there
 * first. Between them the tests cover the grid's size and span, a tap opening the big image, an
 * image request carrying the daily suffix, and the offline path sending nothing.
 */
package com.calmera.calmera;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.calmera.calmera.Activity.FullScreenImageActivity;
import com.calmera.calmera.Activity.GalleryActivity;
import com.calmera.calmera.host.FeedServer;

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

/** The gallery grid and the full-screen image. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test starts the request count at zero, which the offline test depends
        // on.
        server = FeedServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void gridShowsEveryItemAndATapOpensItsBigImage() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.gallery_list);
        // The adapter is set only once the feed response has been delivered on the main looper.
        Looping.until(() -> grid.getAdapter() != null);

        // The feed has 12 items and the grid shows them all in three columns, whereas the home row
        // stops at 10.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // item 5 of the feed: simg purple, bimg green
        HomeScreenTest.tap(activity, R.id.gallery_list, 4);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        // The big image URL arrives exactly as the feed gives it, without the date suffix.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/app/img/green.png", opened.getStringExtra("Bimg"));
    }

    @Test
    public void fullScreenLoadsTheImageIntoThePhotoView() throws Exception {
        String bimg = "http://127.0.0.1:" + server.getPort() + "/app/img/red.png";
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class,
                new Intent().putExtra("Bimg", bimg)).setup().get();
        final ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        // Glide fades from the placeholder to the image once it is loaded
        Looping.until(() -> photo.getDrawable() instanceof TransitionDrawable);

        // takeRequest returns the first request the server received. Its path must carry the date
        // query that getConcatString appends.
        assertTrue(server.takeRequest().getPath().startsWith("/app/img/red.png?date="));
    }

    @Test
    public void fullScreenOfflineLoadsNothing() throws Exception {
        // Must run before the activity is built, so that its start-up network check already sees
        // no connection.
        Looping.offline();
        FullScreenImageActivity activity = Robolectric.buildActivity(FullScreenImageActivity.class,
                new Intent().putExtra("Bimg", "http://127.0.0.1:" + server.getPort() + "/app/img/red.png")).setup().get();
        // An already-true condition returns at once, without running the looper.
        Looping.until(() -> true);

        assertEquals("Internet not available!", ShadowToast.getTextOfLatestToast());
        // No drawable at all, not even a placeholder, shows that no load was started.
        assertNull(((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable());
        // Zero requests shows the load was never attempted, not merely that it failed.
        assertEquals(0, server.getRequestCount());
    }
}
