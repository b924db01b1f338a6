/*
 * Builds a YouTube embed address from the url extra and loads it into the layout's WebView, under
 * a toolbar whose up arrow acts as back. AppUtils.getYoutubeCodeFromUrl extracts the video id.
 * When it finds none it returns "", and the bare embed path is loaded.
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.R;

/**
 * Plays the YouTube video of the "url" extra in its embed page inside a WebView.
 */
public class YoutubePlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play_video);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // No title is set here, so the toolbar shows whatever title the activity already has.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // The embed player is a web page that needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // For example, a youtu.be link ending in /abc gives the id abc, and the page loaded is the
        // embed path followed by abc. The caller must supply the url extra: without it the matcher
        // receives null and throws.
        webView.loadUrl("https://www.youtube.com/embed/" + AppUtils.getYoutubeCodeFromUrl(getIntent().getStringExtra("url")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
