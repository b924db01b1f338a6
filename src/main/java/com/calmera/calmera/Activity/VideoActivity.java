/*
 * Fetches a list of videos from ServiceUri.videoListUrl and shows it in a vertical RecyclerView.
 * onCreate sets up the toolbar and the list, then calls loadVideoList. loadVideoList checks
 * connectivity, shows the refresh spinner and starts an OkHttpHandler with this activity as its
 * delegate. The response string arrives in processFinishWithAsync, which parses it into VideoData
 * items in videoList, attaches a new VideoAdapter over that list, and then stops and disables the
 * spinner.
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calmera.calmera.Adapter.VideoAdapter;
import com.calmera.calmera.DataModel.VideoData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.Helper.NetworkConnectivity;
import com.calmera.calmera.Helper.OkHttpHandler;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.Interface.AsyncResponse;
import com.calmera.calmera.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity implements AsyncResponse {

    /**
     * Serves as the loading indicator. loadVideoList turns it on and enables it;
     * processFinishWithAsync turns it off and disables it.
     */
    private SwipeRefreshLayout swipe_refresh;

    /**
     * processFinishWithAsync appends to this list rather than replacing it, and the adapter it
     * creates reads this same list.
     */
    private List<VideoData> videoList;
    private VideoAdapter mAdapter;
    private RecyclerView rvVideoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("All Videos");

        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        videoList = new ArrayList<>();

        rvVideoList = (RecyclerView) findViewById(R.id.video_list);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Item changes don't change the list's own size, so RecyclerView can skip re-measuring
        // itself.
        rvVideoList.setHasFixedSize(true);
        rvVideoList.setNestedScrollingEnabled(false);

        // No adapter is set before the response arrives, so the list stays empty until then.
        loadVideoList();

    }

    private void loadVideoList() {

        // When offline, only a toast is shown: the spinner never starts and nothing is requested.
        if (NetworkConnectivity.isConnected(this)) {

            swipe_refresh.setRefreshing(true);
            swipe_refresh.setEnabled(true);

            OkHttpHandler videoListAsyncTask = new OkHttpHandler(this);
            // The delegate routes the handler's result string to processFinishWithAsync.
            videoListAsyncTask.delegate = this;
            videoListAsyncTask.execute(ServiceUri.videoListUrl);


        } else {
            AppUtils.showToast(this, "Internet not available!");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is the only item handled here, and it acts like the
        // back button. Other items go to the superclass.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void processFinishWithAsync(String output) {

        // A null output counts as a failed request: a toast is shown and the spinner stops.
        if (output != null) {

            try {

                // The expected shape is {"name": ..., "data": [{"vUrl": ..., "title": ..., "desc":
                // ...}, ...]}. A data array with two entries yields two VideoData items. Non-JSON
                // text or any missing key throws JSONException.
                JSONObject jObject = new JSONObject(output);
                // throws JSONException when the response has no "name"
                jObject.getString("name");

                JSONArray jsonArray = jObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    VideoData videoData = new VideoData();
                    videoData.setVideoUrl(jsonObject.getString("vUrl"));
                    videoData.setVideoName(jsonObject.getString("title"));
                    videoData.setVideoDesc(jsonObject.getString("desc"));

                    videoList.add(videoData);
                }

                // This is reached only if every entry parsed. If the third of five entries lacks
                // "desc", the first two stay in videoList, but no adapter is attached and the
                // screen shows nothing.
                mAdapter = new VideoAdapter(this, videoList);
                rvVideoList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // A parse failure is only logged. Unlike the null branch, it shows no toast.
                e.printStackTrace();
            }

            // This runs after both a successful parse and a parse failure, so the spinner stops in
            // either case. Disabling the layout also turns off the pull gesture.
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setEnabled(false);
            }

        } else {

            AppUtils.showToast(this, "Something went wrong, please try again!");
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setEnabled(false);

        }

    }
}
