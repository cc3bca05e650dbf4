package com.telberex.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's backend. The base URL is the system property quotes.backend.url when set
 * (it must end with "/"), otherwise the app's backend.
 */
public class RetrofitClient {
    public static final String DEFAULT_BASE_URL = "https://backend.example/api/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("quotes.backend.url", DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
