package app.cloud.repo;

import android.content.Context;

import com.ixsavio.base.epsiloncloud.webservices.GSISService;
import com.ixsavio.epsiloncloud.R;

/**
 * Builds the Retrofit client of GSISService. Its base URL is a setting: the "settings" preference
 * "gsis_service_url", else the string resource of that name, which points at this machine.
 */
public class GsisServiceFactory {
    private static GsisServiceFactory instance;

    private final Context context;
    private String url;
    private GSISService service;

    private GsisServiceFactory(Context context) {
        this.context = context;
    }

    public static synchronized GsisServiceFactory getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GsisServiceFactory(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized GSISService getGsisService() {
        String baseUrl = ApiServiceFactory.baseUrl(context, "gsis_service_url", R.string.gsis_service_url);
        if (service == null || !baseUrl.equals(url)) {
            service = ApiServiceFactory.create(baseUrl, GSISService.class);
            url = baseUrl;
        }
        return service;
    }
}
