/*
 * Plays the splash animation while the ads configuration is fetched over the network and saved,
 * then moves on to EntryActivity. onCreate calls fetchAdsConfig. Its callback writes the ad flags
 * and ad unit ids to PrefsHelper and the whole AdsConfig to Realm. On an empty body or a failed
 * request it writes fixed defaults with the id "app_conf" instead. Every path ends in
 * startCountdown, whose short timer calls startEntryActivity, which opens EntryActivity and
 * finishes this one.
 */
package com.fenlavel.wastickerapps;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlavel.wastickerapps.data.AdsConfig;
import com.fenlavel.wastickerapps.data.ConfigApi;
import com.stiker.pentol.wa.gabut.galau.R;

import io.realm.Realm;

public class SplashscreenActivity extends AppCompatActivity {

    LottieAnimationView animationView;
    /**
     * Created when a response callback arrives and never cancelled here, so the isFinishing check
     * in startEntryActivity guards a timer that fires after the activity has closed.
     */
    CountDownTimer timer;

    private void startEntryActivity () {
        // Back already left the app: a late callback or timer opens nothing.
        if (isFinishing()) return;
        startActivity(new Intent(this, EntryActivity.class));
        // Finishing removes the splash from the back stack, so Back from EntryActivity does not
        // return here.
        finish();
    }

    private void startCountdown() {
        // The 200 ms duration is shorter than the 1000 ms tick interval, so onFinish runs about
        // 200 ms after start and the empty onTick has nothing to do.
        timer = new CountDownTimer(200, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // this method will be called when the timer is finished
               startEntryActivity();
            }
        }.start();
    }

    private void fetchAdsConfig() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("ads.config.url", "https://www.dropbox.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, where the Realm writes and the timer below run.
        retrofit.create(ConfigApi.class).loadAdsConfig().enqueue(new Callback<AdsConfig>() {
            @Override
            public void onResponse(Call<AdsConfig> call, Response<AdsConfig> response) {
                // Retrofit gives a null body for a non-2xx status or an empty payload, and that
                // case gets the same defaults as a failed request.
                if (response.body() != null) {

                    // The same values go to preferences as separate keys and to Realm as one
                    // record below.
                    PrefsHelper.putBoolean("isAdmobEnabled", response.body().isAdmobEnabled());
                    PrefsHelper.putBoolean("isCustomAdsEnabled", response.body().isCustomAdsEnabled());
                    PrefsHelper.putString("admob_app_id", response.body().getAdmobAppId());
                    PrefsHelper.putString("admob_b_id", response.body().getBannerId());
                    PrefsHelper.putString("admob_i_id", response.body().getInterstitialId());
                    PrefsHelper.putString("admob_r_id", response.body().getRewardedId());

                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(response.body());
                            }
                        });
                    } finally {

                        // In finally, so the app still moves on even if the Realm write throws.
                        // try-with-resources has already closed the Realm by the time this runs.
                        startCountdown();

                    }
                } else {

                    // no config received: store default ad settings
                    PrefsHelper.putBoolean("isAdmobEnabled", true);
                    PrefsHelper.putBoolean("isCustomAdsEnabled", false);
                    PrefsHelper.putString("admob_app_id", "hehe");
                    PrefsHelper.putString("admob_b_id", "hehe");
                    PrefsHelper.putString("admob_i_id", "hehe");
                    PrefsHelper.putString("admob_r_id", "hehe");

                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // Neither the ads list nor the recommendation flag is set here, so
                                // AdsActivity sees whatever those fields default to.
                                AdsConfig configApp = new AdsConfig();
                                configApp.setAdmobAppId("hehe");
                                configApp.setBannerId("hehe");
                                configApp.setInterstitialId("hehe");
                                configApp.setRewardedId("hehe");
                                configApp.setAdmobEnabled(true);
                                configApp.setCustomAdsEnabled(false);
                                // A fixed id, so every fallback write targets the same record id.
                                configApp.setId("app_conf");

                                realm.insertOrUpdate(configApp);
                            }
                        });
                    } finally {

                        startCountdown();

                    }

                }
            }

            @Override
            public void onFailure(Call<AdsConfig> call, Throwable t) {

                // A network or parsing failure stores the same defaults as the empty-body branch,
                // in both preferences and Realm.
                PrefsHelper.putBoolean("isAdmobEnabled", true);
                PrefsHelper.putBoolean("isCustomAdsEnabled", false);
                PrefsHelper.putString("admob_app_id", "hehe");
                PrefsHelper.putString("admob_b_id", "hehe");
                PrefsHelper.putString("admob_i_id", "hehe");
                PrefsHelper.putString("admob_r_id", "hehe");

                try (Realm realm = Realm.getDefaultInstance()) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            AdsConfig configApp = new AdsConfig();
                            configApp.setAdmobAppId("hehe");
                            configApp.setBannerId("hehe");
                            configApp.setInterstitialId("hehe");
                            configApp.setRewardedId("hehe");
                            configApp.setAdmobEnabled(true);
                            configApp.setCustomAdsEnabled(false);
                            configApp.setId("app_conf");

                            realm.insertOrUpdate(configApp);
                        }
                    });
                } finally {

                    startCountdown();

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        animationView = findViewById(R.id.animation_view);

        // The animation plays while the request runs. Navigation waits for the callback, not for
        // the animation to end.
        animationView.playAnimation();

        // The splash stays until one of the request callbacks fires, since nothing else starts the
        // countdown.
        fetchAdsConfig();
    }
}
