/*
 * Shows a two-column grid of recommended ads read from the AdsConfig record that the splash screen
 * stores in the default Realm. onCreate opens a Realm held for the activity's life, reads the
 * first AdsConfig and attaches an AdsAdapter only when recommendations are enabled. onDestroy
 * closes that Realm.
 */
package com.fenlavel.wastickerapps;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavel.wastickerapps.data.AdsConfig;
import com.stiker.pentol.wa.gabut.galau.R;

import io.realm.Realm;

public class AdsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AdsAdapter adapter;

    /**
     * Opened in onCreate and closed in onDestroy, so the AdsConfig read from it stays usable while
     * the grid is on screen.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ads);

        recyclerView = findViewById(R.id.recyclerView);

        realm = Realm.getDefaultInstance();


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(AdsActivity.this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(true);

        try {
            AdsConfig configApp = realm.where(AdsConfig.class).findFirst();

            // A missing record or a disabled flag leaves the grid without an adapter and shows the
            // same toast as a failed query.
            if(configApp != null && configApp.isRecommendationEnabled()) {
                adapter = new AdsAdapter(AdsActivity.this, configApp.getAds());
                recyclerView.setAdapter(adapter);
            }  else {
                Toast.makeText(AdsActivity.this, "No recommendations right now :(", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any error from the query or the adapter setup ends in this message, so the screen
            // still opens, only empty.
            Toast.makeText(AdsActivity.this, "No recommendations right now :(", Toast.LENGTH_SHORT).show();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.recommendation);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

}
