/*
 * Tests the list on KathaScheduleActivity. There is one card per feed entry across every group,
 * the heading appears only on each group's first card, and empty fields are hidden. card binds a
 * fresh holder and turns its views into a pipe-separated string, so one assertion covers a whole
 * card. Each test starts its own server and shuts it down once the list has loaded, after which no
 * further request is needed.
 */
package com.calmera.calmera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calmera.calmera.Activity.KathaScheduleActivity;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.host.FeedServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The katha schedule screen. */
@RunWith(RobolectricTestRunner.class)
public class KathaScheduleTest {

    /**
     * Shared by both tests. It builds the screen and waits until the feed response has set the
     * adapter.
     */
    private static RecyclerView load() throws Exception {
        KathaScheduleActivity activity = Robolectric.buildActivity(KathaScheduleActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.katha_schedule_list);
        Looping.until(() -> list.getAdapter() != null);
        return list;
    }

    /** The texts of card k's views, "-" for a hidden one. */
    @SuppressWarnings("unchecked")
    private static String card(RecyclerView list, int k) {
        // Binding a fresh holder at k avoids depending on which rows happen to be laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, k);
        // The image slot is compared only as "img" or "-", by visibility, not by its content.
        StringBuilder texts = new StringBuilder(holder.itemView.findViewById(R.id.img).getVisibility() == View.VISIBLE ? "img" : "-");
        // This order fixes the string's fields: header, title, date, place, organiser,
        // description.
        for (int id : new int[]{R.id.tv_header, R.id.tv_title, R.id.tv_date, R.id.tv_place, R.id.tv_organiser, R.id.tv_desc}) {
            TextView view = (TextView) holder.itemView.findViewById(id);
            texts.append('|').append(view.getVisibility() == View.VISIBLE ? view.getText() : "-");
        }
        return texts.toString();
    }

    @Test
    public void oneCardPerEntryHeadingOnEachGroupsFirst() throws Exception {
        MockWebServer server = FeedServer.start();
        RecyclerView list = load();
        server.shutdown();

        assertEquals(4, list.getAdapter().getItemCount());
        // The first entry of the first group shows its heading, its image and every field with its
        // label.
        assertEquals("img|Upcoming Katha|Title : Katha 1|Date : 1 Jan 2027|Place : Ashram|Organiser : Sample Charity|Description : Morning katha", card(list, 0));
        // Place and description are hidden on this card, and so are its heading and image, because
        // it is not first in its group.
        assertEquals("-|-|Title : Katha 2|Date : 8 Jan 2027|-|Organiser : Sample Charity|-", card(list, 1));
        assertEquals("-|-|Title : Katha 3|Date : 15 Jan 2027|Place : Town hall|-|Description : Evening katha", card(list, 2));
        // The fourth card opens the second group, so the heading and image appear again with Past
        // Katha.
        assertEquals("img|Past Katha|Title : Katha 0|Date : 1 Dec 2026|Place : Ashram|Organiser : Sample Charity|-", card(list, 3));
    }

    @Test
    public void groupsBeforeABrokenGroupStay() throws Exception {
        MockWebServer server = new MockWebServer();
        // Soon is a valid group with one entry whose fields are all empty, while Broken maps to a
        // string instead of an array.
        server.enqueue(new MockResponse().setBody("{\"Soon\":[{\"title\":\"A\",\"desc\":\"\",\"date\":\"\",\"organiser\":\"\",\"imageUrl\":\"\",\"Place\":\"\"}],\"Broken\":\"none\"}"));
        server.start();
        // The static URL is changed before load(), so the activity fetches this feed.
        ServiceUri.kathaScheduleListUrl = server.url("/kathaScheduleList.json").toString();
        RecyclerView list = load();
        server.shutdown();

        // The parse stops at Broken, but the group already read is kept, giving one card.
        assertEquals(1, list.getAdapter().getItemCount());
        // The title shows even though every other field is an empty string, and those fields are
        // hidden.
        assertEquals("-|Soon|Title : A|-|-|-|-", card(list, 0));
    }
}
