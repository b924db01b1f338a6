/*
 * Runs the home screen. It sets up the toolbar, the navigation drawer and four horizontal lists,
 * then, when a connection is present, fires five requests through OkHttpHandler with this activity
 * as the one shared delegate. Each reply comes back to processFinishWithAsync, which picks the
 * section by the JSON "name" field, adds up to ten items to that section's list, attaches the
 * adapter and shows the section; the banner reply loads one image instead. The lists and adapters
 * are fields shared between onCreate and that callback. Drawer picks open other screens after a
 * short delay, the menu shares or rates the app, and back must be pressed twice to leave.
 */
package com.calmera.calmera.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calmera.calmera.Adapter.GalleryAdapter;
import com.calmera.calmera.Adapter.HorizontalVideoAdapter;
import com.calmera.calmera.Adapter.KathaScheduleAdapter;
import com.calmera.calmera.Adapter.PastKathaScheduleAdapter;
import com.calmera.calmera.DataModel.GalleryData;
import com.calmera.calmera.DataModel.KathaScheduleData;
import com.calmera.calmera.DataModel.VideoData;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.Helper.NetworkConnectivity;
import com.calmera.calmera.Helper.OkHttpHandler;
import com.calmera.calmera.Helper.ServiceUri;
import com.calmera.calmera.Interface.AsyncResponse;
import com.calmera.calmera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener and as the AsyncResponse delegate for every request it starts,
 * so one callback method receives all five replies and must tell them apart.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AsyncResponse {


    /**
     * Section containers; processFinishWithAsync makes each one visible only after its reply has
     * been parsed without error.
     */
    private LinearLayout ll_katha_schedule, ll_past_katha_schedule, ll_gallery, ll_video;
    /**
     * The four horizontal lists; their adapters are attached only when data arrives in
     * processFinishWithAsync, not in onCreate.
     */
    private RecyclerView rvKathaScheduleList, rvGalleryList, rvVideoList, rvPastKathaScheduleList;
    private KathaScheduleAdapter kathaScheduleAdapter;
    /**
     * Backing lists for the upcoming and past schedule sections; both hold KathaScheduleData read
     * from the same JSON keys and differ only by the reply name they are filled from.
     */
    List<KathaScheduleData> kathaScheduleDataList, pastKathaScheduleDataList;
    private PastKathaScheduleAdapter pastkathaScheduleAdapter;
    private List<GalleryData> galleryList;
    private GalleryAdapter galleryAdapter;
    private List<VideoData> videoList;
    private HorizontalVideoAdapter horizontalVideoAdapter;
    private TextView tv_gallery_view_more, tv_katha_schedule_view_more, tv_past_katha_schedule_view_more, tv_video_view_more;
    /**
     * Shown as refreshing while the initial loads run, then stopped and disabled after the first
     * reply or after a null reply.
     */
    private SwipeRefreshLayout swipe_refresh;
    private ImageView img_banner;
    private CardView banner_card_view;
    /**
     * Static so rateUs and shareApp can build store links from it; it is null until onCreate sets
     * it.
     */
    public static String PACKAGE_NAME;
    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press while it
     * is true closes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Recipient used by sendMail; SUBJECT and MESSAGE start empty, so the mail app opens with only
     * the address filled in.
     */
    String TO = "contact@mail.example";

    String SUBJECT = "";
    String MESSAGE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stored here so that any later menu action reading it through rateUs or shareApp finds it
        // set.
        PACKAGE_NAME = getApplicationContext().getPackageName();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });

        // Logs the value of AppUtils.getConcatString, the same suffix later appended to the banner
        // image URL.
        Log.d("TAG", "date : " + AppUtils.getConcatString());

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item clicks go to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        ll_katha_schedule = (LinearLayout) findViewById(R.id.ll_katha_schedule);
        ll_past_katha_schedule = (LinearLayout) findViewById(R.id.ll_past_katha_schedule);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        banner_card_view = (CardView) findViewById(R.id.banner_card_view);

        // Without a connection no request is sent, only a toast is shown, and the refresh
        // indicator is never started.
        if (NetworkConnectivity.isConnected(MainActivity.this)) {
            swipe_refresh.setRefreshing(true);
            swipe_refresh.setEnabled(true);

            // The five requests run independently and may answer in any order, all to the same
            // delegate. The lists and adapters they fill are created further down in this method,
            // so their replies must be handled only after onCreate has returned.
            loadKathaSchedule();
            loadPastKathaSchedule();
            loadGalleryList();
            loadVideoList();
            loadBannerImage();
        } else {
            AppUtils.showToast(MainActivity.this, "Internet not available!");
        }

        /** Katha Schedule **/
        kathaScheduleDataList = new ArrayList<>();
        // Each list gets a horizontal layout, a fixed-size hint so item changes do not re-measure
        // the RecyclerView, and nested scrolling off so it does not take vertical scroll from the
        // enclosing layout. The adapter is built over the still-empty list and attached later.
        rvKathaScheduleList = (RecyclerView) findViewById(R.id.product_list_1);
        kathaScheduleAdapter = new KathaScheduleAdapter(this, kathaScheduleDataList);
        rvKathaScheduleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvKathaScheduleList.setHasFixedSize(true);
        rvKathaScheduleList.setNestedScrollingEnabled(false);

        /** Past Katha Schedule **/
        pastKathaScheduleDataList = new ArrayList<>();
        // Same setup as the upcoming schedule, with its own list and a PastKathaScheduleAdapter.
        rvPastKathaScheduleList = (RecyclerView) findViewById(R.id.product_list_2);
        pastkathaScheduleAdapter = new PastKathaScheduleAdapter(this, pastKathaScheduleDataList);
        rvPastKathaScheduleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPastKathaScheduleList.setHasFixedSize(true);
        rvPastKathaScheduleList.setNestedScrollingEnabled(false);

        /** Gallery **/
        galleryList = new ArrayList<>();
        rvGalleryList = (RecyclerView) findViewById(R.id.product_list_3);
        galleryAdapter = new GalleryAdapter(this, galleryList);
        rvGalleryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGalleryList.setHasFixedSize(true);
        rvGalleryList.setNestedScrollingEnabled(false);

        /** Video **/
        videoList = new ArrayList<>();
        rvVideoList = (RecyclerView) findViewById(R.id.product_list_4);
        horizontalVideoAdapter = new HorizontalVideoAdapter(this, videoList);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvVideoList.setHasFixedSize(true);
        rvVideoList.setNestedScrollingEnabled(false);

        // The view-more links open the full screens at once, without the 300 ms delay used for
        // drawer items.
        tv_gallery_view_more = (TextView) findViewById(R.id.tv_gallery_view_more);
        tv_gallery_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
            }
        });

        tv_katha_schedule_view_more = (TextView) findViewById(R.id.tv_katha_schedule_view_more);
        tv_katha_schedule_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, KathaScheduleActivity.class));
            }
        });

        // Opens the same KathaScheduleActivity as the upcoming schedule link; no extra is passed
        // to tell the two apart.
        tv_past_katha_schedule_view_more = (TextView) findViewById(R.id.tv_past_katha_schedule_view_more);
        tv_past_katha_schedule_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, KathaScheduleActivity.class));
            }
        });

        tv_video_view_more = (TextView) findViewById(R.id.tv_video_view_more);
        tv_video_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VideoActivity.class));
            }
        });

        // When launched with a "body" extra, its value is shown in a dialog that only OK can
        // close, since setCancelable(false) stops back presses and outside taps from dismissing
        // it. Any extra type works because toString is called on it.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("body") != null) {
            String message = getIntent().getExtras().get("body").toString();

            final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.ic_launcher);
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Each load method makes a fresh OkHttpHandler and sets this activity as delegate before
     * execute so the reply reaches processFinishWithAsync; only the ServiceUri address differs
     * between the five.
     */
    private void loadGalleryList() {
        OkHttpHandler okHttpHandler = new OkHttpHandler(MainActivity.this);
        okHttpHandler.delegate = MainActivity.this;
        okHttpHandler.execute(ServiceUri.galleryListUrl);
    }

    private void loadVideoList() {
        OkHttpHandler okHttpHandler = new OkHttpHandler(MainActivity.this);
        okHttpHandler.delegate = MainActivity.this;
        okHttpHandler.execute(ServiceUri.videoListUrl);
    }

    private void loadKathaSchedule() {
        OkHttpHandler okHttpHandler = new OkHttpHandler(MainActivity.this);
        okHttpHandler.delegate = MainActivity.this;
        okHttpHandler.execute(ServiceUri.kathaScheduleUrl);
    }

    private void loadPastKathaSchedule() {
        OkHttpHandler okHttpHandler = new OkHttpHandler(MainActivity.this);
        okHttpHandler.delegate = MainActivity.this;
        okHttpHandler.execute(ServiceUri.pastKathaScheduleUrl);
    }

    private void loadBannerImage() {
        OkHttpHandler okHttpHandler = new OkHttpHandler(MainActivity.this);
        okHttpHandler.delegate = MainActivity.this;
        okHttpHandler.execute(ServiceUri.homeBannerUrl);
    }

    /**
     * Called from the floating action button. The message/rfc822 type makes the chooser offer mail
     * apps, with the fixed recipient and the empty subject and body.
     */
    public void sendMail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{TO});
        intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
        intent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, "Select App To Send Email"));
    }

    /**
     * Tries the market: link first; if no app on the device can open it, startActivity throws
     * ActivityNotFoundException and the web store page for the same package is opened instead.
     */
    private void rateUs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
        }
    }

    /**
     * Shares a plain-text invite ending in the store link for this package, through a chooser so
     * the user picks the app.
     */
    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sAux = "\nTo know more about Example Charity Foundation, Please download the app from Google play store right now.\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME + " \n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {

        }
    }

    /**
     * Overloads startActivity by int id. The screen opens 300 ms later on a Timer thread, after
     * the drawer has begun to close. Ids 1 to 7 match the cases; any other id opens nothing. Each
     * call makes a new Timer, cancelled once its task has run so that its thread ends.
     */
    private void startActivity(final int id) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                switch (id) {
                    case 1:
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, ObjectivesActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, KathaScheduleActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, AshramActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, GalleryActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(MainActivity.this, VideoActivity.class));
                        break;
                }
                timer.cancel();
            }
        }, 300);
    }

    /**
     * Returning true makes the inflated menu show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Share and rate items are consumed here; any other id, including the home button, goes to the
     * superclass and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;

        int id = item.getItemId();

        if (id == R.id.action_share) {
            shareApp();
        } else if (id == R.id.action_rate_us) {
            rateUs();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_about_the_trust) {
            startActivity(1);
        } else if (id == R.id.nav_trust_objectives) {
            startActivity(2);
        } else if (id == R.id.nav_katha_schedule) {
            startActivity(3);
        } else if (id == R.id.nav_ashram) {
            startActivity(4);
        } else if (id == R.id.nav_gallery) {
            startActivity(5);
        } else if (id == R.id.nav_video) {
            startActivity(7);
        } else if (id == R.id.nav_contact_us) {
            startActivity(6);
        }

        // Closing starts right away while the chosen screen waits 300 ms, so the drawer is already
        // sliding shut when the new screen opens.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void processFinishWithAsync(String output) {
        // A null output shows a toast and stops the refresh indicator.
        if (output != null) {
            try {
                JSONObject jObject = new JSONObject(output);
                // getString throws JSONException if "name" is absent; the catch below then drops
                // the whole reply.
                String name = jObject.getString("name");

                if (name.equalsIgnoreCase("videobox")) {

                    JSONArray jsonArray = jObject.getJSONArray("data");

                    // Caps the section at ten items: with 25 entries the first loop reads indexes
                    // 0 to 9, with 7 entries the second loop reads all 7. Items are appended
                    // without clearing the list, so a second reply with the same name would add to
                    // what is already there.
                    if (jsonArray.length() > 10) {

                        for (int i = 0; i < 10; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            VideoData videoData = new VideoData();
                            // A missing key throws JSONException mid-loop; items added before it
                            // stay in the list, but the adapter is not attached and the section is
                            // not made visible.
                            videoData.setVideoUrl(jsonObject.getString("vUrl"));
                            videoData.setVideoName(jsonObject.getString("title"));
                            videoData.setVideoDesc(jsonObject.getString("desc"));
                            videoList.add(videoData);
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            VideoData videoData = new VideoData();
                            videoData.setVideoUrl(jsonObject.getString("vUrl"));
                            videoData.setVideoName(jsonObject.getString("title"));
                            videoData.setVideoDesc(jsonObject.getString("desc"));
                            videoList.add(videoData);
                        }
                    }

                    // The adapter is attached only now, once the list holds the parsed items;
                    // notifyDataSetChanged then redraws the rows.
                    rvVideoList.setAdapter(horizontalVideoAdapter);
                    horizontalVideoAdapter.notifyDataSetChanged();
                    ll_video.setVisibility(View.VISIBLE);
                } else if (name.equalsIgnoreCase("gallery")) {

                    JSONArray jsonArray = jObject.getJSONArray("data");

                    // Same ten-item cap and append rule as the video branch, reading title, desc,
                    // simg and bimg.
                    if (jsonArray.length() > 10) {

                        for (int i = 0; i < 10; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            GalleryData galleryData = new GalleryData();
                            galleryData.setTitle(jsonObject.getString("title"));
                            galleryData.setDesc(jsonObject.getString("desc"));
                            galleryData.setSimg(jsonObject.getString("simg"));
                            galleryData.setBimg(jsonObject.getString("bimg"));
                            galleryList.add(galleryData);
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            GalleryData galleryData = new GalleryData();
                            galleryData.setTitle(jsonObject.getString("title"));
                            galleryData.setDesc(jsonObject.getString("desc"));
                            galleryData.setSimg(jsonObject.getString("simg"));
                            galleryData.setBimg(jsonObject.getString("bimg"));
                            galleryList.add(galleryData);
                        }
                    }

                    rvGalleryList.setAdapter(galleryAdapter);
                    galleryAdapter.notifyDataSetChanged();
                    ll_gallery.setVisibility(View.VISIBLE);
                } else if (name.equalsIgnoreCase("home_banner")) {
                    // Only the first entry's bimg is used; an empty array or an empty URL leaves
                    // the banner card untouched.
                    JSONArray jsonArray = jObject.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        String imgUrl = jsonObject.getString("bimg");

                        if (imgUrl != null && !imgUrl.equalsIgnoreCase("")) {

                            img_banner = (ImageView) findViewById(R.id.img_banner);
                            // The image view is looked up here rather than in onCreate. The URL
                            // gets AppUtils.getConcatString appended before Glide loads it, with a
                            // placeholder shown until the image arrives.
                            Glide.with(MainActivity.this).load(imgUrl+AppUtils.getConcatString()).placeholder(R.drawable.ic_placeholder).into(img_banner);
                            banner_card_view.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (name.equalsIgnoreCase("past_katha_schedule")) {

                    // Same parsing as the upcoming schedule, but into pastKathaScheduleDataList
                    // and capped at ten items.
                    JSONArray jsonArray = jObject.getJSONArray("data");

                    if (jsonArray.length() > 10) {

                        for (int i = 0; i < 10; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            KathaScheduleData kathaScheduleData = new KathaScheduleData();
                            kathaScheduleData.setTitle(jsonObject.getString("title"));
                            kathaScheduleData.setDesc(jsonObject.getString("desc"));
                            kathaScheduleData.setSimg(jsonObject.getString("simg"));
                            kathaScheduleData.setBimg(jsonObject.getString("bimg"));
                            pastKathaScheduleDataList.add(kathaScheduleData);
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            KathaScheduleData kathaScheduleData = new KathaScheduleData();
                            kathaScheduleData.setTitle(jsonObject.getString("title"));
                            kathaScheduleData.setDesc(jsonObject.getString("desc"));
                            kathaScheduleData.setSimg(jsonObject.getString("simg"));
                            kathaScheduleData.setBimg(jsonObject.getString("bimg"));
                            pastKathaScheduleDataList.add(kathaScheduleData);
                        }
                    }

                    rvPastKathaScheduleList.setAdapter(pastkathaScheduleAdapter);
                    pastkathaScheduleAdapter.notifyDataSetChanged();
                    ll_past_katha_schedule.setVisibility(View.VISIBLE);
                } else if (name.equalsIgnoreCase("katha_schedule")) {

                    // Upcoming schedule reply, parsed the same way as the past one but into
                    // kathaScheduleDataList.
                    JSONArray jsonArray = jObject.getJSONArray("data");

                    if (jsonArray.length() > 10) {

                        for (int i = 0; i < 10; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            KathaScheduleData kathaScheduleData = new KathaScheduleData();
                            kathaScheduleData.setTitle(jsonObject.getString("title"));
                            kathaScheduleData.setDesc(jsonObject.getString("desc"));
                            kathaScheduleData.setSimg(jsonObject.getString("simg"));
                            kathaScheduleData.setBimg(jsonObject.getString("bimg"));
                            kathaScheduleDataList.add(kathaScheduleData);
                        }
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            KathaScheduleData kathaScheduleData = new KathaScheduleData();
                            kathaScheduleData.setTitle(jsonObject.getString("title"));
                            kathaScheduleData.setDesc(jsonObject.getString("desc"));
                            kathaScheduleData.setSimg(jsonObject.getString("simg"));
                            kathaScheduleData.setBimg(jsonObject.getString("bimg"));
                            kathaScheduleDataList.add(kathaScheduleData);
                        }
                    }

                    rvKathaScheduleList.setAdapter(kathaScheduleAdapter);
                    kathaScheduleAdapter.notifyDataSetChanged();
                    ll_katha_schedule.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first response, or a failure below, stops and disables pull-to-refresh. Later
            // responses find it not refreshing and skip this.
            if (swipe_refresh.isRefreshing()) {
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setEnabled(false);
            }
        } else {
            // A null reply from any one request stops the indicator and disables the layout, even
            // while other requests are still running.
            AppUtils.showToast(MainActivity.this, "Something went wrong, Please try again!");
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            AppUtils.showToast(MainActivity.this, "Please click BACK again to exit");

            // The Handler is made on the main thread, so the reset runs there; after 2000 ms one
            // press again only re-arms the flag.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
