package com.elmetra.kids.net.service;

import com.elmetra.kids.intercepter.TokenInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Makes the Retrofit proxy of a service interface. Every service is on the host named by the
 * system property "kids.http.base"; requests are signed by TokenInterceptor, replies mapped by a
 * plain Jackson ObjectMapper, and calls may return RxJava2 Observables or plain Calls.
 */
public class BasicService<T> {

    public static final String BASE_URL = "https://api.kids.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .build();

    private final T service;

    public BasicService(Class<T> service) {
        this.service = new Retrofit.Builder()
                .baseUrl(System.getProperty("kids.http.base", BASE_URL))
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(service);
    }

    public T method() {
        return service;
    }
}
