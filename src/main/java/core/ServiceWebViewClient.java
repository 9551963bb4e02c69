/*
 * The web view client for the monthly-service list: it catches links that contain openservice? and
 * hands the full url to handleServiceParams instead of loading it. It also closes the loading
 * dialog whenever a page finishes.
 */
package core;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.pay.ui.payCenter.APOpenServiceWebActivity;

/**
 * The monthly-service list page: a link to ".../openservice?..." starts paying for that service
 * (through the channel choice); other links load in the page.
 */
public class ServiceWebViewClient extends WebViewClient {
    private final APOpenServiceWebActivity act;

    public ServiceWebViewClient(APOpenServiceWebActivity act) {
        this.act = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The test is a plain substring match anywhere in the url; returning false lets the web
        // view load every other link itself.
        if (url != null && url.contains("openservice?")) {
            APOpenServiceWebActivity.handleServiceParams(act, url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (act._progressDialog != null) {
            act._progressDialog.dismiss();
        }
    }
}
