/*
 * WebView that hosts one StepWebViewClient subclass. useClient creates it by reflection, installs
 * it, enables JavaScript and sets the chrome client it supplies, if any. load and cancel forward
 * to the client's start and stop, and do nothing until useClient has succeeded.
 */
package com.ixsavio.base.views.webview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class EpsWebView<T extends StepWebViewClient> extends WebView {

    private T client;

    public EpsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public EpsWebView(Context context) {
        super(context);
    }

    public void useClient(Class<T> clientClass) throws IllegalAccessException, InstantiationException {
        // newInstance needs an accessible no-argument constructor; otherwise it throws and no
        // client is installed.
        client = clientClass.newInstance();
        setWebViewClient(client);
        getSettings().setJavaScriptEnabled(true);
        WebChromeClient chromeClient = client.createChromeClient();
        if (chromeClient != null) setWebChromeClient(chromeClient);
    }

    public void load(StepWebViewClient.StepListener stepListener, Bundle extras) {
        if (client != null)
            client.start(this, stepListener, extras);
    }

    public void cancel(){
        if (client != null) client.stop();
    }
}
