/*
 * Shows the contact page from its layout and puts a support Toolbar in place of the action bar,
 * with an up arrow and the title "Contact Us". onOptionsItemSelected turns the arrow into a back
 * press and passes every other item to the superclass.
 */
package com.calmera.calmera.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calmera.calmera.R;

/**
 * Static screen with only a toolbar; its content comes entirely from the activity_contact_us layout.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // The cast assumes the layout has a support Toolbar with id toolbar. It must follow
        // setContentView, or findViewById has nothing to search.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is only non-null after setSupportActionBar(), so this must stay
        // below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                // The superclass decides whether any other item is consumed.
                return super.onOptionsItemSelected(item);
        }
    }
}
