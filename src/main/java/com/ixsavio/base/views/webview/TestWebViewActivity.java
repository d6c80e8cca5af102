/*
 * Picks one of four StepWebViewClient subclasses from the intent action, installs it in the
 * layout's EpsWebView and starts the flow with the intent extras. The listener it passes ignores
 * every event, so outcomes reach only the client's own hooks.
 */
package com.ixsavio.base.views.webview;

import android.os.Bundle;
import android.webkit.WebView;

import app.velnonia.ShiftChangeWebClient;
import app.velnonia.ShiftReportWebProcess;
import app.velnonia.OvertimeWebFlow;
import app.velnonia.E12SubmitWebTask;

import app.resids.HandlerActivity;
import app.resids.LayoutRes;
import app.resids.ViewIds;

public class TestWebViewActivity extends HandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_test_web_view);

        EpsWebView epsWebView = findViewById(ViewIds.id_webview);

        // An unmatched or null action installs no client, so the load call below does nothing.
        if("ACTION_CHANGE_SHIFT".equals(getIntent().getAction())) {
            // If instantiation fails, the stack trace is printed and the activity goes on without
            // a client.
            try {
                epsWebView.useClient(ShiftChangeWebClient.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("ACTION_CHANGE_MASS_SHIFT".equals(getIntent().getAction())){
            try {
                epsWebView.useClient(ShiftReportWebProcess.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("ACTION_OVERTIME_SUBMISSION".equals(getIntent().getAction())){
            try {
                epsWebView.useClient(OvertimeWebFlow.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("ACTION_PROJECT_SUBMISSION".equals(getIntent().getAction())) {
            try {
                epsWebView.useClient(E12SubmitWebTask.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getExtras() returns null when the intent has no extras, so the client's extras can be
        // null.
        epsWebView.load(new StepWebViewClient.StepListener() {
            @Override
            public void onStepSucceeded(int stepIndex, StepWebViewClient.Step step, WebView webView, String url) {

            }

            @Override
            public void onStepFailed(int stepIndex, StepWebViewClient.Step step, String url, String message) {

            }

            @Override
            public void onStepAborted(String message) {

            }
        }, getIntent().getExtras());

    }
}
