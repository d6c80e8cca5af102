package app.cloud.repo;

import android.content.Context;

import com.ixsavio.base.epsiloncloud.webservices.EFKAService;
import com.ixsavio.epsiloncloud.R;

/**
 * Builds the Retrofit client of EFKAService. Its base URL is a setting: the "settings" preference
 * "efka_service_url", else the string resource of that name, which points at this machine.
 */
public class EfkaServiceFactory {
    private static EfkaServiceFactory instance;

    private final Context context;
    private String url;
    private EFKAService service;

    private EfkaServiceFactory(Context context) {
        this.context = context;
    }

    public static synchronized EfkaServiceFactory getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new EfkaServiceFactory(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized EFKAService getEfkaService() {
        String baseUrl = ApiServiceFactory.baseUrl(context, "efka_service_url", R.string.efka_service_url);
        if (service == null || !baseUrl.equals(url)) {
            service = ApiServiceFactory.create(baseUrl, EFKAService.class);
            url = baseUrl;
        }
        return service;
    }
}
