/*
 * Tests the recommendations screen under Robolectric. Each test stores an optional config in the
 * default Realm before building the activity, then checks the grid, the toast or the menu. A
 * missing config and a config with recommendations off must both end with the same toast and a
 * grid that has no adapter.
 */
package com.fenlavel.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavel.wastickerapps.data.AdsConfig;
import com.google.gson.Gson;
import com.stiker.pentol.wa.gabut.galau.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    /**
     * Null stores nothing, so the activity sees whatever the default Realm already holds. Idling
     * the main looper lets posted work finish before the checks.
     */
    private static AdsActivity open(AdsConfig stored) {
        if (stored != null) {
            Realm.getDefaultInstance().insertOrUpdate(stored);
        }
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridShowsEachRecommendedAppAndATapOpensItsLink() throws Exception {
        AdsActivity activity = open(new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads_config.json"))), AdsConfig.class));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The stub config lists three apps, so the grid has three cells. The first two cells
        // having equal tops shows they sit side by side in one row rather than stacked.
        assertEquals(3, grid.getChildCount());
        assertEquals("Photo Frames", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        grid.getChildAt(2).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://apps.example/emoji-maker", link.getAction() + " " + link.getDataString());
    }

    @Test
    public void toastAndEmptyGridWithoutConfigOrWithRecommendationsOff() {
        // A bare AdsConfig has recommendations off, so it must take the same path as having no
        // config.
        for (AdsConfig stored : new AdsConfig[] {null, new AdsConfig()}) {
            AdsActivity activity = open(stored);
            assertEquals("No recommendations right now :(", ShadowToast.getTextOfLatestToast());
            assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
        }
        // One toast per pass of the loop, two in all.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void homeClosesTheScreen() {
        AdsActivity activity = open(null);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
