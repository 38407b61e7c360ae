/*
 * Tests the splash's config download against a local MockWebServer, whose base URL reaches the app
 * through the ads.config.url system property. It checks what lands in preferences and in Realm in
 * three cases: the served values on a good reply, and the built-in defaults when nothing is
 * listening or the reply is a 404. It also checks that EntryActivity hands every bundled pack to
 * the list and finishes.
 */
package com.fenlavel.wastickerapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlavel.wastickerapps.data.AdsConfig;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A new server for each test, because JUnit creates a new instance of the class per test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing the property keeps one test's server URL from reaching the next test.
        System.clearProperty("ads.config.url");
    }

    private AdsConfig splashThenEntry() throws Exception {
        // Must be set before the splash is built, so the download uses this server.
        System.setProperty("ads.config.url", server.url("/").toString());
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        assertEquals(EntryActivity.class.getName(), AppStartTest.nextStarted(splash).getComponent().getClassName());
        // findFirst returns the one stored config, or null when nothing was stored.
        return Realm.getDefaultInstance().where(AdsConfig.class).findFirst();
    }

    private void assertDefaultsStored() throws Exception {
        AdsConfig stored = splashThenEntry();
        assertTrue(PrefsHelper.getBoolean("isAdmobEnabled") && stored.isAdmobEnabled());
        assertEquals("hehe", PrefsHelper.getString("admob_r_id"));
        assertEquals("hehe", stored.getBannerId());
    }

    @Test
    public void storesTheServersConfig() throws Exception {
        server.enqueue(new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/ads_config.json")))));
        AdsConfig stored = splashThenEntry();
        // Shows the request goes to ads_config.json under the base URL, as ConfigApi declares.
        assertEquals("/ads_config.json", server.takeRequest().getPath());
        // Joining the six values into one string checks them together and prints every value when
        // one differs.
        assertEquals("false true sample-app-id sample-banner-id sample-interstitial-id sample-rewarded-id",
                String.join(" ", "" + PrefsHelper.getBoolean("isAdmobEnabled"), "" + PrefsHelper.getBoolean("isCustomAdsEnabled"),
                        PrefsHelper.getString("admob_app_id"), PrefsHelper.getString("admob_b_id"),
                        PrefsHelper.getString("admob_i_id"), PrefsHelper.getString("admob_r_id")));
        assertEquals("sample-interstitial-id", stored.getInterstitialId());
        // Index 1 checks that the nested list of recommended apps was parsed and stored in order.
        assertEquals("Daily Quotes", stored.getAds().get(1).getName());
    }

    @Test
    public void storesDefaultsWhenNoServerAnswers() throws Exception {
        // Starting and then shutting down yields a URL with nothing listening, so the request
        // fails to connect.
        server.start();
        server.shutdown();
        assertDefaultsStored();
    }

    @Test
    public void storesDefaultsWhenTheReplyHasNoBody() throws Exception {
        // A 404 comes back with no config body and must lead to the same defaults as an
        // unreachable server.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertDefaultsStored();
    }

    @Test
    public void entryOpensTheListWithEveryPack() {
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        Intent list = shadowOf(entry).getNextStartedActivity();
        assertEquals(StickerPackListActivity.class.getName(), list.getComponent().getClassName());
        ArrayList<StickerPack> packs = list.getParcelableArrayListExtra("sticker_pack_list");
        assertEquals(4, packs.size());
        assertEquals("4 Warm yellows", packs.get(3).identifier + " " + packs.get(3).name);
        // The entry screen finishes after starting the list, so it does not stay behind it.
        assertTrue(entry.isFinishing());
    }
}
