/*
 * The progress handler for the service page's web view: once progress reaches 100, the activity's
 * loading dialog is dismissed. ServiceWebViewClient also dismisses it when the page finishes.
 */
package core;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.pay.ui.payCenter.APOpenServiceWebActivity;

/** Drops the loading dialog once the page is fully loaded. */
public class ServiceWebChromeClient extends WebChromeClient {
    private final APOpenServiceWebActivity act;

    public ServiceWebChromeClient(APOpenServiceWebActivity act) {
        this.act = act;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // This can run more than once at 100; dismissing a dialog that is already closed does
        // nothing.
        if (newProgress >= 100 && act._progressDialog != null) {
            act._progressDialog.dismiss();
        }
    }
}
