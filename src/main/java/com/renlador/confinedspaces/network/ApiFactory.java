/*
 * Lazily builds one Retrofit RestAdapter with a lenient Jackson converter and keeps one service
 * proxy per interface on top of it. All three getters are synchronized on the class, so concurrent
 * first calls still create each object once, and later calls return the cached instances.
 */
package com.renlador.confinedspaces.network;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

/**
 * Builds the REST interfaces from one RestAdapter. The server address is the base_url setting.
 */
public class ApiFactory {

    private static RestAdapter restAdapter;
    private static IService api;
    private static ILibService libService;

    private static synchronized RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            // Replies may carry keys the models do not map; they are skipped.
            ObjectMapper mapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // The endpoint is read only when the adapter is first built, so a changed base_url
            // string takes effect only in a new process.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(TheApplication.getInstance().getString(R.string.base_url))
                    .setConverter(new JacksonConverter(mapper))
                    .build();
        }
        return restAdapter;
    }

    public static synchronized IService getAPI() {
        if (api == null) {
            // Through the shared adapter, create returns a proxy that turns IService method calls
            // into HTTP requests.
            api = getRestAdapter().create(IService.class);
        }
        return api;
    }

    public static synchronized ILibService getILibService() {
        if (libService == null) {
            libService = getRestAdapter().create(ILibService.class);
        }
        return libService;
    }
}
