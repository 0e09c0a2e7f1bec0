/*
 * Builds one shared Retrofit instance aimed at BASE_URL, with Gson conversion. Its OkHttp client
 * logs request lines, allows three minutes each for connect, read and write, and retries after
 * connection failures.
 */
package com.valdera.optp.Services;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Created on the first getClient call and cached for the rest of the process.
     */
    private static Retrofit retrofit = null;

    public static final String BASE_URL = "https://shop-api.example";
    public static final String SLIDER_BASE_URL = "http://banner-host.example";
    public static final String IMAGE_BASE_URL = "https://shop-api.example/cms/Uploads/";
    public static final String SLIDER_SYNAGE_BASE_URL = "http://banner-host.example/optpnew/admin/uploads/appbanner/";

    public static Retrofit getClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry passwords and OTPs, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(3, TimeUnit.MINUTES);
        httpClient.writeTimeout(3, TimeUnit.MINUTES);
        httpClient.readTimeout(3, TimeUnit.MINUTES);
        httpClient.addInterceptor(logging);
        httpClient.retryOnConnectionFailure(true);
        // The OkHttp builder above is set up on every call but used only on the first. Later calls
        // return the cached instance, so changing these settings has no effect once a client
        // exists.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
