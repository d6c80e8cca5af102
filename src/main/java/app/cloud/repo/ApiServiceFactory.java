package app.cloud.repo;

import android.content.Context;

import com.ixsavio.base.epsiloncloud.webservices.APIService;
import com.ixsavio.epsiloncloud.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of APIService. Its base URL is a setting: the "settings" preference
 * "api_service_url", else the string resource of that name, which points at this machine. The
 * other factories build their clients through baseUrl and create.
 */
public class ApiServiceFactory {
    private static ApiServiceFactory instance;

    private final Context context;
    private String url;
    private APIService service;

    private ApiServiceFactory(Context context) {
        this.context = context;
    }

    public static synchronized ApiServiceFactory getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ApiServiceFactory(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized APIService getApiService() {
        String baseUrl = baseUrl(context, "api_service_url", R.string.api_service_url);
        if (service == null || !baseUrl.equals(url)) {
            service = create(baseUrl, APIService.class);
            url = baseUrl;
        }
        return service;
    }

    static String baseUrl(Context context, String key, int defaultUrl) {
        return context.getSharedPreferences("settings", Context.MODE_MULTI_PROCESS).getString(key, context.getString(defaultUrl));
    }

    static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(service);
    }
}
