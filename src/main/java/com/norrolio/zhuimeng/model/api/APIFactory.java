/*
 * Builds the Retrofit ApiService on first use and caches it along with the base URL it was built
 * for. The system property zhuimeng.api overrides the default URL. A different value makes the
 * next call rebuild the client and the service.
 */
package com.norrolio.zhuimeng.model.api;

import com.norrolio.arad.Arad;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 唯一的 ApiService。每个请求都带上保存的 userToken/userSecret，作为查询参数 accessToken/accessSecret
 */
public class APIFactory {

    private static final String BASE_URL = "http://server.example:96/Mpis/YOUR_API_KEY/";
    private static ApiService apiService;
    private static String baseUrl;

    /**
     * synchronized stops two threads from building the service at the same time.
     */
    public static synchronized ApiService getApiInstance() {
        String url = System.getProperty("zhuimeng.api", BASE_URL);
        // For example, setting zhuimeng.api to a new URL builds a service for it once, and later
        // calls with that URL reuse it.
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // The values are read from preferences on every request, so a newly saved
                        // pair is used without a rebuild; unset keys are sent as empty strings.
                        HttpUrl httpUrl = chain.request().url().newBuilder()
                                .addQueryParameter("accessToken", Arad.preferences.getString("userToken"))
                                .addQueryParameter("accessSecret", Arad.preferences.getString("userSecret"))
                                .build();
                        return chain.proceed(chain.request().newBuilder().url(httpUrl).build());
                    })
                    .build();
            // Gson parses response bodies, and the RxJava adapter lets ApiService methods return
            // Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
