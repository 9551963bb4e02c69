/*
 * Shows the page named by the "url" extra in a full-screen web view with JavaScript on. When
 * "RightFling" is set, each touch goes through a gesture detector before normal dispatch, and a
 * rightward, mostly horizontal fling finishes the activity. Back walks the page history before
 * leaving, and the web view is destroyed along with the activity.
 */
package com.syteria.feed.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syteria.common.activities.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * A tab of the visitors screen: the web page named by the "url" extra. With "RightFling" set, a
 * fling to the right closes the screen.
 */
public class QzoneVisitorH5Activity extends BaseActivity {
    private WebView webView;
    private boolean rightFling;
    private GestureDetector flingDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightFling = getIntent().getBooleanExtra("RightFling", false);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a url the view stays blank and nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
        flingDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling closes the screen only when its horizontal travel to the right is larger
                // than its vertical travel. For example, 200 px right and 50 px down closes it,
                // while 100 px right and 150 px down does not. A null e1 means the down event was
                // not seen, and the fling is ignored.
                if (e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY()) && velocityX > 0) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A fling the detector consumes never reaches the web view. Without the flag the detector
        // never sees any touch.
        if (rightFling && flingDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
