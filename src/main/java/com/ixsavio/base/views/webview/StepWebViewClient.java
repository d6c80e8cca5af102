/*
 * Drives a multi-page web flow as an ordered list of Steps, each matched by a keyword that the
 * finished page's URL must contain. start loads the subclass's url, and each finished page is
 * counted as an attempt on the current step, which advances stepIndex on a match. A page that
 * finishes after a done step has matched ends the flow through abort. The running flag gates every
 * event: once abort or fail clears it, nothing more is dispatched. Each subclass hook runs before
 * the StepListener, and the listener is called in a finally block so it is notified even when the
 * hook throws.
 */
package com.ixsavio.base.views.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import app.resids.ResourceIdsPrimary;
import crypto.Encryptor;
import core.AppServices;

public abstract class StepWebViewClient extends WebViewClient {

    /**
     * An inner class, so instances must be created within a client. A step fails once its attempt
     * count passes maxAttempts, which is 5 by default.
     */
    public class Step {
        public String label;
        String keyword;
        int attempts;
        int maxAttempts;
        boolean done;
        boolean matched;

        public Step(String keyword, boolean done) {
            this.keyword = keyword;
            this.done = done;
            this.maxAttempts = 5;
            this.attempts = 0;
        }
    }

    private StepListener listener;
    private boolean running;
    private int stepIndex;
    /**
     * Reset to false by start; while it is true, a keyword match does not advance stepIndex.
     */
    private boolean skipAdvance;

    protected WebView webView;
    protected final Context context = AppServices.getAppContext();
    protected final ArrayList<Step> steps = new ArrayList<>();
    protected Encryptor tracker = new Encryptor();
    protected String url;
    protected Bundle extras;

    /**
     * The labour portal's address: its base URL comes from the "portal_url" setting.
     */
    protected static String portalUrl(String path) {
        // Falls back to the portal_url string resource when the preference is unset, and appends
        // path with no separator added.
        return AppServices.getPreferences().getString("portal_url", AppServices.getAppContext().getString(ResourceIdsPrimary.portal_url)) + path;
    }

    protected abstract void onStarted();
    protected abstract void onAborted(String message);
    protected abstract void onFailed(int stepIndex, Step step, String url, String message);
    protected abstract void onStopped();
    protected abstract void onStepDone(int stepIndex, Step step, WebView webView, String url);
    protected abstract WebChromeClient createChromeClient();

    public interface StepListener {
        void onStepFailed(int stepIndex, Step step, String url, String message);
        void onStepSucceeded(int stepIndex, Step step, WebView webView, String url);
        void onStepAborted(String message);
    }

    /**
     * If onStepDone throws, the listener still gets onStepSucceeded, and the exception then
     * reaches the catch in onPageFinished, which calls fail. The listener therefore sees a success
     * followed by a failure.
     */
    private void dispatchStepDone(int stepIndex, Step step, WebView webView, String url){
        if (!running) return;
        try{
            onStepDone(stepIndex, step, webView, url);
        }finally {
            if (listener != null)
                listener.onStepSucceeded(stepIndex, step, webView, url);
        }
    }

    protected void abort(String message) {
        // Clearing running first makes repeated calls no-ops and makes later page callbacks return
        // early.
        if (!running) return;
        running = false;
        if (webView != null)
            webView.stopLoading();
        try {
            onAborted(message);
        }finally {
            if (listener != null) listener.onStepAborted(message);
        }
    }

    protected void fail(int stepIndex, Step step, String url, String message) {
        // Same guard as abort, so only the first of abort or fail reaches the hooks and the
        // listener.
        if (!running) return;
        running = false;
        if (webView != null) webView.stopLoading();
        try {
            onFailed(stepIndex, step, url, message);
        }finally{
            if (listener != null) listener.onStepFailed(stepIndex, step, url, message);
        }
    }

    void start(WebView webView, StepListener stepListener, Bundle extras) {

        // Returns silently, without setting running, when there are no steps or no url, so no page
        // events are handled.
        if (steps.size() <= 0) return;
        if (TextUtils.isEmpty(url)) return;

        // running must be set before loadUrl, or the page-finished callback would be ignored.
        // Because loadUrl is asynchronous, onStarted runs before any page finishes.
        running = true;
        this.extras = extras;
        listener = stepListener;
        this.webView = webView;
        this.stepIndex = 0;
        this.skipAdvance = false;
        webView.loadUrl(url);
        onStarted();
    }

    void stop() {
        abort(context.getResources().getString(ResourceIdsPrimary.webflow_cancelled));
        // Runs on every stop, even when abort returned early because the flow had already ended.
        onStopped();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        if (!running) return;
        // Once stepIndex is past the last step, further pages are ignored, unless the last step is
        // done and the flow still has to end.
        if (steps.size() < stepIndex || (steps.size() == stepIndex && (stepIndex == 0 || !steps.get(stepIndex - 1).done))) return;

        Step previousStep = stepIndex > 0 ? steps.get(stepIndex - 1) : null;
        Step currentStep = null;

        // A page finishing after a done step has matched is the normal end of the flow, reported
        // as an abort with "Service Completed".
        if (previousStep != null && previousStep.done) {
            abort("Service Completed");
            return;
        }

		if (stepIndex != -1) {

            if (steps.size() > stepIndex) currentStep = steps.get(stepIndex);
            else ++stepIndex;
        } else
            ++stepIndex;

        try {
            if (currentStep != null) {

                // Detects a bounce back: the page still carries the previous step's keyword but
                // not the current one, so the attempt counts against the previous step and
                // stepIndex stays put. For example, with previous "login" and current "home", the
                // sixth return to a login URL takes attempts to 6, which is above 5, and fails.
                if (previousStep != null && !previousStep.keyword.equals(currentStep.keyword)
                        && url.contains(previousStep.keyword) && !url.contains(currentStep.keyword)) {
                    ++previousStep.attempts;
                    if (previousStep.attempts > previousStep.maxAttempts) {
                        fail(stepIndex, previousStep, url, context.getResources().getString(ResourceIdsPrimary.webflow_too_many_attempts));
                        return;
                    }
                } else {
                    // Every page handled here counts as an attempt on the current step, whether it
                    // matches or not.
                    ++currentStep.attempts;

                    if (url.contains(currentStep.keyword)) {
                        if (!skipAdvance) {
                            ++stepIndex;
                            // The previous step is marked matched only when the current step
                            // matched on its first page.
                            if (previousStep != null && currentStep.attempts == 1) previousStep.matched = true;
                        }
                    } else {
                        // landed straight on the start page's last path segment: skip ahead
                        if (stepIndex == 0 && currentStep.attempts == 1) {
                            if (url.contains(this.url.split("/")[this.url.split("/").length - 1])) {
                                stepIndex = 2;
                                currentStep.matched = true;
                            }
                        }
                    }

                    // Checked after the match, so a match found on the sixth page still fails the
                    // flow.
                    if (currentStep.attempts > currentStep.maxAttempts) {
                        fail(stepIndex, currentStep, url, context.getResources().getString(ResourceIdsPrimary.webflow_too_many_attempts));
                        return;
                    }
                }

            }

            // Dispatched for every page that gets this far, including pages that did not advance,
            // with stepIndex as it stands after any advance.
            dispatchStepDone(stepIndex, currentStep, view, url);

        } catch (Exception e) {
            // Any exception from matching or from the hook becomes a failure carrying its message,
            // which may be null.
            fail(stepIndex, currentStep, url, e.getMessage());
        }

    }
}
