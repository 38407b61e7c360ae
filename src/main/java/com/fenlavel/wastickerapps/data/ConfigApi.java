package com.fenlavel.wastickerapps.data;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The ad config file under the config host's base URL.
 */
public interface ConfigApi {
    /**
     * A relative path, resolved against the Retrofit base URL, which must end in '/'.
     */
    @GET("ads_config.json")
    Call<AdsConfig> loadAdsConfig();
}
