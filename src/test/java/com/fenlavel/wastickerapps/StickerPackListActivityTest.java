/*
 * Drives the pack list through the same path as the app. open writes isAdmobEnabled to pick the ad
 * or no-ad path, builds EntryActivity for the real intent, and opens the list through openList.
 * row finds a holder by adapter position, and tap clicks it and idles the looper. answer presses a
 * button on the latest alert dialog and returns its message. The tests cover the rows, first-open
 * tagging and the rules dialog, free, premium and offline taps, the menu, the banner and
 * interstitial, and a failed rewarded load.
 */
package com.fenlavel.wastickerapps;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.stiker.pentol.wa.gabut.galau.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StickerPackListActivityTest {
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.stiker.pentol.wa.gabut.galau";

    private static ActivityController<StickerPackListActivity> open(boolean adsOn) {
        // Set before the list is built, so the flag is already in place when the list's setup
        // runs.
        PrefsHelper.putBoolean("isAdmobEnabled", adsOn);
        Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        return AppStartTest.openList(shadowOf(entry).getNextStartedActivity());
    }

    private static StickerPackViewHolder row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.sticker_pack_list);
        // Returns null for a position with no laid-out view.
        return (StickerPackViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static void tap(Activity activity, int position) {
        row(activity, position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click, because the click dismisses the dialog.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        // Idling runs whatever the button's handler posted before the caller checks the started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** The activity asked WhatsApp to add exactly this pack, and started nothing else. */
    private static void assertAdds(Activity activity, String identifier, String name) {
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals(identifier + " " + name, add.getStringExtra("sticker_pack_id") + " " + add.getStringExtra("sticker_pack_name"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void listsEveryPackWithItsPreviews() {
        Activity activity = open(false).get();
        String[] names = {"Red and pink", "Greens", "Blues", "Warm yellows"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(activity, i).nameView.getText().toString());
            assertEquals(3, row(activity, i).imageRowView.getChildCount());
        }
    }

    @Test
    public void firstOpenTagsThePacksAndShowsTheRulesUntilOk() {
        open(false);
        // The first open stores a tag under each pack's identifier: packs 1 and 4 premium, packs 2
        // and 3 free.
        assertEquals("premium free free premium", String.join(" ", PrefsHelper.getString("1"),
                PrefsHelper.getString("2"), PrefsHelper.getString("3"), PrefsHelper.getString("4")));
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rules.isShowing());
        answer(BUTTON_POSITIVE);
        // OK sets first_open. On the second open no new dialog is shown, so the latest dialog is
        // still the same object.
        assertTrue(PrefsHelper.getBoolean("first_open"));
        open(false);
        assertSame(rules, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void freePackTapAddsIt() {
        Activity activity = open(true).get();
        // Position 1 is a free pack, so with ads on it is added on the first tap.
        tap(activity, 1);
        assertAdds(activity, "2", "Greens");
    }

    @Test
    public void premiumPackAsksThenAddsOnceAfterTheRewardedAd() {
        Activity activity = open(true).get();
        tap(activity, 3);
        // Position 3 is premium, so a tap asks first. Answering No starts nothing. A second tap
        // answered Yes ends in exactly one add request.
        assertEquals(activity.getString(R.string.confirmation_text), answer(BUTTON_NEGATIVE));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 3);
        answer(BUTTON_POSITIVE);
        assertAdds(activity, "4", "Warm yellows");
    }

    @Test
    public void offlineYesToastsAndOpensThePacksDetails() {
        Activity activity = open(true).get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test takes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, 0);
        // Yes while offline shows the tutorial toast and opens the details screen instead of
        // sending the add request.
        answer(BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.alert_tutorial), ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(activity).getNextStartedActivity();
        ActivityController<StickerPackDetailsActivity> controller = Robolectric.buildActivity(StickerPackDetailsActivity.class, details).setup();
        // The details screen uses the row layout as its content, so a holder built over
        // android.R.id.content can read what it shows.
        StickerPackViewHolder shown = new StickerPackViewHolder(controller.get().findViewById(android.R.id.content));
        // Three images here is the pack's whole sticker list, since the details screen sets no
        // cap.
        assertEquals("Red and pink 3", shown.nameView.getText() + " " + shown.imageRowView.getChildCount());
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withAdsOffEveryTapAddsAtOnce() {
        Activity activity = open(false).get();
        // With ads off, even premium pack 1 is added on the first tap with no dialog.
        tap(activity, 0);
        assertAdds(activity, "1", "Red and pink");
    }

    @Test
    public void menuItemsShareRateUpdateAboutAndPrivacy() {
        Activity activity = open(false).get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.action_rating);
        // Rate and update both open the store page for this app's package.
        assertEquals(Intent.ACTION_VIEW + " " + STORE, opened(activity));
        shadowOf(activity).clickMenuItem(R.id.action_update);
        assertEquals(Intent.ACTION_VIEW + " " + STORE, opened(activity));
        shadowOf(activity).clickMenuItem(R.id.action_privacypolicy);
        assertEquals(Intent.ACTION_VIEW + " http://privacy-policy.example/stickers", opened(activity));
        shadowOf(activity).clickMenuItem(R.id.action_about);
        assertEquals(activity.getString(R.string.about_text), answer(BUTTON_POSITIVE));
    }

    @Test
    public void adsOnShowTheBannerAndTheInterstitialThenRequestAnother() {
        StickerPackListActivity activity = open(true).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // The field is read by the name the activity gives it.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstialAd");
        assertTrue(interstitial.isLoaded());
        // Showing the interstitial uses it up. Idling lets the new load request finish, so one is
        // ready again.
        activity.showAds();
        assertFalse(interstitial.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void adsOffHideTheBannerAndLeaveTheAdSdkAlone() {
        ActivityController<StickerPackListActivity> controller = open(false);
        assertEquals(View.GONE, controller.get().findViewById(R.id.adView).getVisibility());
        // With ads off, no rewarded ad object is ever created.
        assertNull(ReflectionHelpers.getField(controller.get(), "rewardedAd"));
        // Running the rest of the lifecycle checks that pause, resume, stop and destroy cope with
        // the ad objects being absent.
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void failedRewardedLoadAddsPremiumPacksAtOnceUntilOneLoads() {
        StickerPackListActivity activity = open(true).get();
        // Error code 3 reports a failed load. After it, premium pack 1 is added on the first tap.
        // The next tap on it shows the confirmation dialog again instead of adding.
        activity.onRewardedVideoAdFailedToLoad(3);
        tap(activity, 0);
        assertAdds(activity, "1", "Red and pink");
        tap(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.confirmation_text), answer(BUTTON_NEGATIVE));
    }
}
