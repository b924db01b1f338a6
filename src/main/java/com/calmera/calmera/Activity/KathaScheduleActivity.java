/*
 * Fetches the katha schedule from the server and shows it as a vertical list grouped under
 * headings. onCreate sets up the views and calls loadKathaScheduleList, which checks connectivity
 * and starts an OkHttpHandler request with this activity as its delegate. processFinishWithAsync
 * reads each top-level JSON key as a group heading whose value is an array of entries. It flattens
 * all groups into kathaScheduleDetailList and attaches a KathaScheduleDetailAdapter, then stops
 * the refresh spinner.
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.calmera.calmera.Adapter.KathaScheduleDetailAdapter;
import com.calmera.calmera.DataModel.KathaScheduleDetailData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.Helper.NetworkConnectivity;
import com.calmera.calmera.Helper.OkHttpHandler;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.Interface.AsyncResponse;
import com.calmera.calmera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KathaScheduleActivity extends AppCompatActivity implements AsyncResponse {

    private RecyclerView rvKathaScheduleList;
    private List<KathaScheduleDetailData> kathaScheduleDetailList;
    private SwipeRefreshLayout swipe_refresh;
    private KathaScheduleDetailAdapter kathaScheduleDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_katha_schedule);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Katha Schedule");

        swipe_refresh = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        rvKathaScheduleList = (RecyclerView)findViewById(R.id.katha_schedule_list);
        // Shared across responses and only ever appended to, so a later response adds its entries
        // after earlier ones.
        kathaScheduleDetailList = new ArrayList<>();
        rvKathaScheduleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvKathaScheduleList.setHasFixedSize(true);
        rvKathaScheduleList.setNestedScrollingEnabled(false);

        loadKathaScheduleList();
    }

    private void loadKathaScheduleList() {
        // When offline, only a toast shows; no request starts and the spinner is never turned on.
        if(!NetworkConnectivity.isConnected(KathaScheduleActivity.this)){
            AppUtils.showToast(this,"Internet not available!");
        }
        else {
            swipe_refresh.setRefreshing(true);
            swipe_refresh.setEnabled(true);
            OkHttpHandler okHttpHandler = new OkHttpHandler(this);
            // Set before execute, so the response reaches processFinishWithAsync in this activity.
            okHttpHandler.delegate = this;
            okHttpHandler.execute(ServiceUri.kathaScheduleListUrl);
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
     * Called with the body of the kathaScheduleListUrl request, or null if it failed. A null body
     * shows a toast and stops the spinner.
     */
    @Override
    public void processFinishWithAsync(String output) {
        if(output!=null){
            Log.d("Gallery","Response : "+output);

            try {
                JSONObject jObject = new JSONObject(output);
                // Every top-level key names a group, and its value must be an array, because
                // getJSONArray throws JSONException otherwise. Groups are added in the order
                // keys() returns them.
                Iterator<String> iter = jObject.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Log.d("TAG", "key : " + key);
                    JSONArray jsonArray = jObject.getJSONArray(key);
                    Log.d("TAG", "ArrayLength : " + jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        KathaScheduleDetailData kathaScheduleDetailData = new KathaScheduleDetailData();
                        // Only the first entry of a group carries the key as its heading, and the
                        // rest get an empty string. For {"A":[x,y],"B":[z]} the rows are x with
                        // heading A, y with an empty heading, and z with heading B.
                        if (i == 0) {
                            kathaScheduleDetailData.setHeading(key);
                        } else {
                            kathaScheduleDetailData.setHeading("");
                        }
                        kathaScheduleDetailData.setTitle(jsonObject.getString("title"));
                        kathaScheduleDetailData.setDesc(jsonObject.getString("desc"));
                        kathaScheduleDetailData.setDate(jsonObject.getString("date"));
                        kathaScheduleDetailData.setOrganiser(jsonObject.getString("organiser"));
                        kathaScheduleDetailData.setImageUrl(jsonObject.getString("imageUrl"));
                        // Keys are case-sensitive: this one is read as "Place" with a capital P,
                        // unlike the other fields.
                        kathaScheduleDetailData.setPlace(jsonObject.getString("Place"));

                        kathaScheduleDetailList.add(kathaScheduleDetailData);
                    }
                    // Rebuilt and reattached after each group, so the adapter set after the last
                    // group covers every parsed entry.
                    kathaScheduleDetailAdapter = new KathaScheduleDetailAdapter(this,kathaScheduleDetailList);
                    rvKathaScheduleList.setAdapter(kathaScheduleDetailAdapter);
                    kathaScheduleDetailAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after both success and a parse failure, so the spinner stops and
            // pull-to-refresh is disabled either way.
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
