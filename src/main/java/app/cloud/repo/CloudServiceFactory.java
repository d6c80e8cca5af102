package app.cloud.repo;

import android.content.Context;

import com.ixsavio.base.epsiloncloud.webservices.CloudService;
import com.ixsavio.base.epsiloncloud.webservices.CloudWebService;
import com.ixsavio.epsiloncloud.R;

/**
 * Builds the Retrofit clients of the cloud JSON API (CloudService) and of the cloud web site
 * (CloudWebService). Each base URL is a setting: the "settings" preference of the same name, else
 * the string resource, which points at this machine.
 */
public class CloudServiceFactory {
    private static CloudServiceFactory instance;

    private final Context context;
    private String cloudUrl;
    private CloudService cloudService;
    private String webUrl;
    private CloudWebService cloudWebService;

    private CloudServiceFactory(Context context) {
        this.context = context;
    }

    public static synchronized CloudServiceFactory getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CloudServiceFactory(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized CloudService getCloudService() {
        String url = ApiServiceFactory.baseUrl(context, "cloud_service_url", R.string.cloud_service_url);
        if (cloudService == null || !url.equals(cloudUrl)) {
            cloudService = ApiServiceFactory.create(url, CloudService.class);
            cloudUrl = url;
        }
        return cloudService;
    }

    public synchronized CloudWebService getCloudWebService() {
        String url = ApiServiceFactory.baseUrl(context, "cloud_web_service_url", R.string.cloud_web_service_url);
        if (cloudWebService == null || !url.equals(webUrl)) {
            cloudWebService = ApiServiceFactory.create(url, CloudWebService.class);
            webUrl = url;
        }
        return cloudWebService;
    }
}
