/*
 * Drives the video list and player screens under Robolectric and checks two static AppUtils
 * helpers directly. The list tests call FeedServer.start before building VideoActivity, since
 * start rewrites every ServiceUri field to point at the local server. Each list test stops the
 * server once its awaited condition holds, then asserts. The player test needs no server, because
 * it only checks what is loaded into the WebView.
 */
package com.calmera.calmera;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmera.calmera.Activity.VideoActivity;
import com.calmera.calmera.Activity.YoutubePlayVideoActivity;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.host.FeedServer;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** All videos, playing a video, and the YouTube id rule they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listShowsEveryVideoAndPlayOpensThePlayer() throws Exception {
        MockWebServer server = FeedServer.start();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_list);
        // Asserting before the adapter exists would fail, so the test waits for it before stopping
        // the server.
        Looping.until(() -> list.getAdapter() != null);
        server.shutdown();

        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(12, adapter.getItemCount());
        // View type 0 is the only type the test asks for. Position 11 is the last of the 12 rows,
        // so the title and link checked belong to the feed's final video.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 11);
        TextView title = (TextView) row.itemView.findViewById(R.id.tv_title);
        assertEquals("Katha video 12", title.getText().toString());

        row.itemView.findViewById(R.id.img_play_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayVideoActivity.class.getName(), opened.getComponent().getClassName());
        // The row passes the watch form of the address under the key url, the same key the player
        // test supplies.
        assertEquals("https://www.youtube.com/watch?v=vid12", opened.getStringExtra("url"));

        // the third video has an empty title
        adapter.bindViewHolder(row, 2);
        // Rebinding the holder that just showed row 11's title proves that each bind sets the
        // title's visibility rather than leaving the previous state.
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void failedListToastsAndStopsTheSpinner() throws Exception {
        MockWebServer server = FeedServer.start();
        // This must run after start, which would overwrite it, and before the activity is built.
        // The path lacks the /app/ prefix, so FeedServer answers 404.
        ServiceUri.videoListUrl = server.url("/missing/videobox.json").toString(); // 404
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        Looping.until(() -> ShadowToast.shownToastCount() == 1);
        server.shutdown();

        assertEquals("Something went wrong, please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void playerLoadsTheEmbedPageOfTheVideo() {
        YoutubePlayVideoActivity activity = Robolectric.buildActivity(YoutubePlayVideoActivity.class,
                new Intent().putExtra("url", "https://youtu.be/abc-_12")).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);

        // The id keeps its hyphen and underscore, and the short youtu.be form becomes the embed
        // address.
        assertEquals("https://www.youtube.com/embed/abc-_12", shadowOf(webView).getLastLoadedUrl());
        assertEquals(true, webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void youtubeIdComesFromEachUrlForm() {
        assertEquals("abc", AppUtils.getYoutubeCodeFromUrl("https://www.youtube.com/watch?v=abc"));
        // The id stops at an ampersand, is found under v wherever v sits in the query, and in the
        // short form stops at the question mark.
        assertEquals("abc", AppUtils.getYoutubeCodeFromUrl("https://www.youtube.com/watch?v=abc&t=10s"));
        assertEquals("abc", AppUtils.getYoutubeCodeFromUrl("https://www.youtube.com/watch?feature=share&v=abc"));
        assertEquals("abc", AppUtils.getYoutubeCodeFromUrl("https://youtu.be/abc?t=3"));
        assertEquals("abc", AppUtils.getYoutubeCodeFromUrl("https://www.youtube.com/embed/abc"));
        assertEquals("https://img.youtube.com/vi/abc/0.jpg", AppUtils.getYoutubeThumbnailUrl("abc"));
    }
}
