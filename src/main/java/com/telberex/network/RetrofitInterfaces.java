/*
 * Declares two form-encoded POST calls; Retrofit resolves each relative path against the client's
 * base URL and sends the @Field values as form parameters.
 */
package com.telberex.network;

import com.telberex.models.VersionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Backend calls, posted as forms with the same fields as the Volley requests.
 */
public interface RetrofitInterfaces {

    @FormUrlEncoded
    @POST("v1/update-version")
    Call<VersionResponse> updateVersion(@Field("device_id") String deviceId,
                                        @Field("timezone") String timezone,
                                        @Field("app_version") String appVersion);

    /**
     * Call<Void> discards the response body, so callers learn only whether the call succeeded or
     * failed.
     */
    @FormUrlEncoded
    @POST("v3/contact-us")
    Call<Void> contactUs(@Field("name") String name,
                         @Field("email") String email,
                         @Field("whatsapp_no") String whatsappNo,
                         @Field("message") String message);
}
