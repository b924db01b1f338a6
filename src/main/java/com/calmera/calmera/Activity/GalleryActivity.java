/*
 * Fetches the gallery list from the server and shows it as a three-column grid. onCreate sets up
 * the views and calls loadGallery, which checks connectivity and starts an OkHttpHandler request
 * with this activity as its delegate. The handler later calls processFinishWithAsync. That method
 * parses the JSON body into GalleryData items, attaches a new GalleryAdapter over galleryList and
 * stops the refresh spinner.
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.calmera.calmera.Adapter.GalleryAdapter;
import com.calmera.calmera.DataModel.GalleryData;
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

public class GalleryActivity extends AppCompatActivity implements AsyncResponse{

    private RecyclerView rvGalleryList;
    private List<GalleryData> galleryList;
    private GalleryAdapter mAdapter;
    private SwipeRefreshLayout swipe_refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Gallery");

        // Created before loadGallery runs, so the response callback has a list to append to.
        galleryList = new ArrayList<>();

        swipe_refresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);

        rvGalleryList = (RecyclerView)findViewById(R.id.gallery_list);
        // Three thumbnails per row.
        GridLayoutManager mGrid = new GridLayoutManager(this, 3);
        rvGalleryList.setLayoutManager(mGrid);
        rvGalleryList.setHasFixedSize(true);
        // With nested scrolling off, the grid does not coordinate its scrolling with a scrolling
        // parent.
        rvGalleryList.setNestedScrollingEnabled(false);

        loadGallery();
    }

    private void loadGallery() {

        if(!NetworkConnectivity.isConnected(this)){
            AppUtils.showToast(this,"Internet not available!");
        }else {
            // The refresh indicator doubles as a loading spinner. It is enabled only while a
            // request is in flight and disabled again once its response, or its failure, arrives.
            swipe_refresh.setRefreshing(true);
            swipe_refresh.setEnabled(true);
            OkHttpHandler okHttpHandler = new OkHttpHandler(this);
            // Set before execute, so the handler's result is delivered to processFinishWithAsync
            // in this activity.
            okHttpHandler.delegate = this;
            okHttpHandler.execute(ServiceUri.galleryListUrl);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called with the body of the galleryListUrl request, or null if it failed. A null body shows
     * a toast and stops the spinner.
     */
    @Override
    public void processFinishWithAsync(String output) {
        if(output!=null){
            Log.d("Gallery","Response : "+output);
            try {
                JSONObject jObject = new JSONObject(output);
                // getString throws JSONException when "name" is missing. That skips the whole list
                // before any item is added.
                String name = jObject.getString("name");
                // The expected body is an object with a "name" string and a "data" array of
                // objects, each with title, desc, simg and bimg strings.
                JSONArray jsonArray = jObject.getJSONArray("data");

                for (int i = 0 ; i< jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    GalleryData galleryData = new GalleryData();
                    galleryData.setTitle(jsonObject.getString("title"));
                    galleryData.setDesc(jsonObject.getString("desc"));
                    galleryData.setSimg(jsonObject.getString("simg"));
                    galleryData.setBimg(jsonObject.getString("bimg"));

                    // galleryList is never cleared, so each response appends after any earlier
                    // items.
                    galleryList.add(galleryData);
                }

                // A fresh adapter is built over the whole list on each successful parse, and
                // notifyDataSetChanged then redraws it.
                mAdapter = new GalleryAdapter(this,galleryList);
                rvGalleryList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both a successful and a failed parse, so the spinner stops and
            // pull-to-refresh is disabled again.
            if(swipe_refresh.isRefreshing()){
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setEnabled(false);
            }
        }else {
            AppUtils.showToast(this,"Something went wrong, Please try again!");
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setEnabled(false);
        }
    }
}
