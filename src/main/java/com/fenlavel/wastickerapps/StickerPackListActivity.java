/*
 * Shows the sticker packs passed in the launching intent and, when the "isAdmobEnabled" preference
 * is on, puts some of them behind a rewarded ad. onCreate builds the list and, with ads enabled,
 * the banner, interstitial and rewarded ad. onResume starts LoadPacksTask to fill each pack's
 * stickers in the background, and onPause cancels it. With ads enabled and click set, a tap on a
 * pack at a position divisible by three goes through confirmPurchase; other taps add the pack
 * directly. The click flag and selectedStickerPack are shared between the tap handler, the dialog
 * and the rewarded ad callbacks.
 */
package com.fenlavel.wastickerapps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.stiker.pentol.wa.gabut.galau.R;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rewarded ad listener is registered only in the ads-enabled branch of onCreate, so the
 * rewarded callbacks below run only in that mode.
 */
public class StickerPackListActivity extends BaseActivity implements RewardedVideoAdListener {

    /**
     * Upper bound on preview images per row; updateSpanCount uses the smaller of this and the
     * number of images that fit.
     */
    private static final int STICKER_PREVIEW_DISPLAY_LIMIT = 5;
    /**
     * Starts true, is cleared by onRewardedVideoAdFailedToLoad and is set again by
     * onRewardedVideoAdLoaded; while it is false, packs at positions divisible by three are added
     * without an ad.
     */
    public boolean click = true;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private StickerPackListAdapter adapter;
    /**
     * Replaced on every onResume and cancelled in onPause, so only the most recent load is
     * tracked.
     */
    private LoadPacksTask loadTask;

    private InterstitialAd interstialAd;
    /**
     * Stays null unless ads were set up in onCreate, and loadAds checks it, so banner reloads only
     * happen after that setup.
     */
    private AdRequest adRequest;
    private AdView adView;
    /**
     * Read as-is from the launching intent; tagPacks, the adapter and onResume all iterate it, so
     * a missing extra would fail there.
     */
    private ArrayList<StickerPack> sticker_pack_list;
    private Button btnRecommend;

    private RewardedVideoAd rewardedAd;
    /**
     * The pack waiting for a reward: set on tap and again in the dialog's Yes handler, then added
     * and cleared by whichever reward callback runs first.
     */
    private StickerPack selectedStickerPack;

    private void loadAds() {
        // Needs both the banner view and a previous request, then builds a fresh request on every
        // call rather than reusing the stored one.
        if (adView != null && adRequest != null && PrefsHelper.getBoolean("isAdmobEnabled")) {
            adView.setVisibility(View.VISIBLE);
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void showAbout() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.about_text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing, just close the dialog
                    }
                })
                .show();
    }

    private void Share() {
        // The store link is built from this app's package name, so the shared text always points
        // at the installed app.
        String url = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.share_text));
        intent.putExtra(Intent.EXTRA_TEXT, "*Download this " + this.getResources().getString(R.string.app_name) + " App*\n\nLike this App? Share to your friends NOW!\n\nDownload at : " + url);
        startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.share_text)));
    }

    /**
     * The rating and update menu items both lead here and open the same store page.
     */
    private void rating() {
        String url = "http://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void openPrivacyPolicy() {
        String url = "http://privacy-policy.example/stickers";

        Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        startActivity(marketintent);
    }

    private void showRuleDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_info))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // first_open is written only here, and the dialog cannot be dismissed any
                        // other way, so every launch reruns tagPacks and shows this dialog until
                        // OK is pressed.
                        PrefsHelper.putBoolean("first_open", true);
                    }
                })
                .show();
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Any active network counts, whether or not it is actually connected.
        return netInfo != null;
    }


    private void updateSpanCount() {
        int imageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        StickerPackViewHolder holder = (StickerPackViewHolder) recyclerView.findViewHolderForAdapterPosition(firstPosition);
        // The first visible row may not be laid out yet; in that case the preview count stays as
        // it was and a later layout pass tries again.
        if (holder == null) {
            return;
        }
        int previewWidth = holder.imageRowView.getMeasuredWidth();
        // Example: a 500 px row with 120 px images gives 4 columns and 4 previews; 800 px gives 6,
        // capped to 5; 50 px gives 0, raised to 1.
        int numColumns = Math.max(previewWidth / imageSize, 1);
        int previewAmount = Math.min(STICKER_PREVIEW_DISPLAY_LIMIT, numColumns);
        adapter.setMaxPreviewCount(previewAmount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);

        recyclerView = findViewById(R.id.sticker_pack_list);

        // The list comes from the intent extra and is not loaded here; LoadPacksTask fills in the
        // stickers later.
        sticker_pack_list = getIntent().getParcelableArrayListExtra("sticker_pack_list");

        setupRecycler(sticker_pack_list);

        btnRecommend = findViewById(R.id.btn_recommend);

        btnRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent adsActivity = new Intent(StickerPackListActivity.this,AdsActivity.class);
                startActivity(adsActivity);
            }
        });

        AdInitializer.initialize(this);
        adView = findViewById(R.id.adView);
        if (!PrefsHelper.getBoolean("isAdmobEnabled")) {
            adView.setVisibility(AdView.GONE);
        } else {
            // The rewarded ad, banner request and interstitial are created only in this branch.
            // This is why later uses of rewardedAd are guarded by the same preference.
            MobileAds.initialize(this, getString(R.string.app_id));
            rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedAd.setRewardedVideoAdListener(this);
            loadRewardedAd();
            adView.setVisibility(AdView.VISIBLE);
            adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            interstialAd = new InterstitialAd(this);
            interstialAd.setAdUnitId(getString(R.string.intersial_id));
            interstialAd.loadAd(new AdRequest.Builder().build());
            interstialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // A fresh interstitial is requested each time one is closed, so one is
                    // normally ready for the next showInterstitialAd.
                    super.onAdClosed();
                    loadInterstitialAd();
                }
            });
        }

        // Packs are tagged only until the rule dialog has been confirmed, so a pack's tag follows
        // its position in the list at that time.
        if (!PrefsHelper.getBoolean("first_open")) {
            tagPacks();
            showRuleDialog();
        }

    }

    private void setupRecycler(List<StickerPack> stickerPackList) {
        adapter = new StickerPackListAdapter(this, stickerPackList, new StickerPackListAdapter.StickerPackClickListener() {
            @Override
            public void onPackClicked(StickerPack pack, int pos) {
                selectedStickerPack = pack;

                // every third pack is premium and is unlocked with a rewarded ad
                if (PrefsHelper.getBoolean("isAdmobEnabled")) {
                    // Positions 0, 3, 6 and so on match the indices tagPacks marks "premium". Once
                    // onRewardedVideoAdFailedToLoad clears click, those packs are added directly
                    // until onRewardedVideoAdLoaded sets it back.
                    if (pos % 3 == 0 && click) {
                        confirmPurchase(pack);
                    } else {
                        addStickerPack(pack.identifier, pack.name);
                    }
                } else {
                    addStickerPack(pack.identifier, pack.name);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        // Runs on every layout pass, so the preview count follows width changes such as rotation.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateSpanCount();
                    }
                });
    }

    private void openStickerPack(StickerPack pack) {
        Intent intent = new Intent(this, StickerPackDetailsActivity.class);
        // Asks the details screen to show an up button; confirmPurchase falls back to this screen
        // when no ad can be shown.
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", pack);
        startActivity(intent);
    }

    //method to tag packs automatically
    private void tagPacks() {
        // Example with five packs: indices 0 and 3 are stored as "premium", while 1, 2 and 4 are
        // stored as "free", each keyed by the pack identifier.
        for (int i = 0; i < sticker_pack_list.size(); i++) {
            if (i % 3 == 0) {
                PrefsHelper.putString(sticker_pack_list.get(i).identifier, "premium");
            } else {
                PrefsHelper.putString(sticker_pack_list.get(i).identifier, "free");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Holds the activity through a weak reference, so a pending load does not keep a destroyed
     * activity alive.
     */
    static class LoadPacksTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
        private final WeakReference<StickerPackListActivity> activityWeakReference;

        LoadPacksTask(StickerPackListActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected List<StickerPack> doInBackground(StickerPack... stickerPacks) {
            StickerPackListActivity activity = activityWeakReference.get();
            if (activity == null) {
                // If the activity is gone, the packs are returned without stickers, because
                // loading needs the activity as the context.
                return Arrays.asList(stickerPacks);
            }
            for (StickerPack stickerPack : stickerPacks) {
                // The packs are the same objects held in sticker_pack_list, so their sticker lists
                // are filled in place.
                stickerPack.setStickers(StickerImageLoader.loadStickers(activity, stickerPack.identifier));
            }
            return Arrays.asList(stickerPacks);
        }

        @Override
        protected void onPostExecute(List<StickerPack> stickerPacks) {
            StickerPackListActivity activity = activityWeakReference.get();
            if (activity != null) {
                // Runs on the main thread and hands the loaded list to the adapter, then redraws
                // the list with it.
                activity.adapter.setPacks(stickerPacks);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rewardedAd exists only when ads were enabled in onCreate; the same check guards pause
        // and resume.
        if (PrefsHelper.getBoolean("isAdmobEnabled")) {
            rewardedAd.destroy(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Share();
        } else if (item.getItemId() == R.id.action_rating || item.getItemId() == R.id.action_update) {
            rating();
        } else if (item.getItemId() == R.id.action_about) {
            showAbout();
        } else if (item.getItemId() == R.id.action_privacypolicy) {
            openPrivacyPolicy();
        }
        // The chosen item is handled above, and the result of the superclass is still returned, so
        // the item is never reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadTask != null && !loadTask.isCancelled()) {
            // cancel(true) interrupts the background load, and a cancelled AsyncTask does not call
            // onPostExecute, so the adapter is not touched after pausing.
            loadTask.cancel(true);
        }
        if (PrefsHelper.getBoolean("isAdmobEnabled")) {
            rewardedAd.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTask = new LoadPacksTask(this);
        // A new load runs on every resume, so stickers are read again each time the screen comes
        // back.
        loadTask.execute(sticker_pack_list.toArray(new StickerPack[sticker_pack_list.size()]));
        if (PrefsHelper.getBoolean("isAdmobEnabled")) {
            rewardedAd.resume(this);
        }

        if (AdInitializer.isInitialized()) {
            loadAds();
        }
    }


    /**
     * On Yes, a loaded rewarded ad is shown and the pack is added by a reward callback. If no ad
     * is loaded, or no network is reachable, a toast is shown and the details screen opens
     * instead, so the pack is not added. On No, nothing happens.
     */
    public void confirmPurchase(final StickerPack pack) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirmation_text).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Set again here because the reward callbacks clear it, and one of them may have
                // run while this dialog was open.
                selectedStickerPack = pack;
                if (isOnline()) {
                    if (rewardedAd.isLoaded()) {
                        showRewardedAd();
                    } else {
                        Toast.makeText(StickerPackListActivity.this, R.string.ad_not_loaded, Toast.LENGTH_SHORT).show();
                        openStickerPack(selectedStickerPack);
                    }
                } else if (!hasInternetAccess()) {
                    Toast.makeText(StickerPackListActivity.this, R.string.alert_tutorial, Toast.LENGTH_SHORT).show();
                    openStickerPack(selectedStickerPack);
                } else {
                    if (rewardedAd.isLoaded()) {
                        showRewardedAd();
                    } else {
                        Toast.makeText(StickerPackListActivity.this, R.string.ad_not_loaded, Toast.LENGTH_SHORT).show();
                        openStickerPack(selectedStickerPack);
                    }
                }
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Gating resumes once an ad is ready, so the next tap on a premium position shows the
        // dialog again.
        click = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }


    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Load is retried immediately on each failure, and each retry that succeeds sets click
        // back to true.
        click = false;
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {
        StickerPack stickerPack;
        // Both branches take selectedStickerPack, so the pack is added whenever one is selected,
        // whatever its stored tag.
        if (selectedStickerPack != null && PrefsHelper.getString(selectedStickerPack.identifier).equalsIgnoreCase("premium")) {
            stickerPack = selectedStickerPack;
        } else if (selectedStickerPack != null) {
            stickerPack = selectedStickerPack;
        } else {
            return;
        }
        addStickerPack(stickerPack.identifier, selectedStickerPack.name);
        // Clearing after adding means any later reward callback for the same ad finds null and
        // returns, so the pack is added only once.
        selectedStickerPack = null;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        StickerPack stickerPack;
        // Same selection as onRewardedVideoCompleted; whichever of the two runs first adds the
        // pack.
        if (selectedStickerPack != null && PrefsHelper.getString(selectedStickerPack.identifier).equalsIgnoreCase("premium")) {
            stickerPack = selectedStickerPack;
        } else if (selectedStickerPack != null) {
            stickerPack = selectedStickerPack;
        } else {
            return;
        }
        addStickerPack(stickerPack.identifier, selectedStickerPack.name);
        selectedStickerPack = null;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A new ad is requested before the pack check so that one can be ready for the next
        // premium tap, even when nothing was selected.
        loadRewardedAd();
        StickerPack stickerPack;
        if (selectedStickerPack != null && PrefsHelper.getString(selectedStickerPack.identifier).equalsIgnoreCase("premium")) {
            stickerPack = selectedStickerPack;
        } else if (selectedStickerPack != null) {
            stickerPack = selectedStickerPack;
        } else {
            return;
        }
        // Closing the ad also adds a pack that is still selected, so a viewer who closes the ad
        // before either reward callback still gets the pack.
        addStickerPack(stickerPack.identifier, selectedStickerPack.name);
        selectedStickerPack = null;
    }

    public void showAds() {
        // Passes the interstitial and banner to AdBannerHelper before trying to show the
        // interstitial.
        AdBannerHelper.prepare(interstialAd);
        AdBannerHelper.load(adView, adRequest);
        showInterstitialAd();
    }

    /**
     * shows loaded interstitial ad
     */
    public void showInterstitialAd() {
        // When none is loaded nothing is shown; only a new load is requested.
        if (interstialAd.isLoaded()) {
            // Once this ad closes, the listener set in onCreate requests the next one.
            interstialAd.show();
        } else {
            loadInterstitialAd();
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    public void loadInterstitialAd() {
        interstialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadRewardedAd() {
        // Each call builds a new request with the reward unit id; the result arrives through
        // onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
        rewardedAd.loadAd(getString(R.string.reward_id), new AdRequest.Builder().build());
    }

    public void showRewardedAd() {
        // Does nothing when no ad is loaded; confirmPurchase checks isLoaded itself, so that case
        // shows the toast path instead.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    public boolean hasInternetAccess() {
        boolean isEmpty;
        try {
            // resolving a host name tells whether the network is usable
            isEmpty = InetAddress.getByName("google.com").equals("");
        } catch (Exception e) {
            return false;
        }
        // Any exception from the lookup returns false. Otherwise the comparison of an InetAddress
        // with a String is false, so the method returns true.
        return !isEmpty;
    }
}
