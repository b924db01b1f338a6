/*
 * Shows one image full screen in a zoomable PhotoView. Glide loads it from a URL passed in the
 * launching intent's extras under "Bimg".
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.calmera.calmera.Helper.AppUtils;
import com.calmera.calmera.Helper.NetworkConnectivity;
import com.calmera.calmera.R;
import com.github.chrisbanes.photoview.PhotoView;

public class FullScreenImageActivity extends AppCompatActivity {

    private String imgURL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);

        // Connectivity is checked once, at creation. When offline, only a toast shows and the view
        // stays empty.
        if(!NetworkConnectivity.isConnected(this)){
            AppUtils.showToast(this,"Internet not available!");
        }else {
            if(getIntent() != null && getIntent().getExtras() != null) {
                imgURL = getIntent().getExtras().getString("Bimg");
                PhotoView iv_photo = (PhotoView) findViewById(R.id.iv_photo);

                // The string from AppUtils.getConcatString() is appended to the URL before
                // loading. The placeholder shows until Glide finishes.
                Glide.with(this).load(imgURL + AppUtils.getConcatString()).placeholder(R.drawable.ic_placeholder).into(iv_photo);
            }
        }

    }
}
