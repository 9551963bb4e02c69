/*
 * An overlay that inflates a layout holding a clickable area and a "点击解锁" tip. `show` makes it
 * visible and posts a hide after 5000 ms to the main thread. Once `setClickListener` has been
 * called, touches delivered to this view hide it at once.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class GravityOperationView extends FrameLayout {
    public static final String TAG = "GravityOperationView";

    private Handler mHandler;
    private HideRunable mHideRunable;
    private TextView mTipView;
    private LinearLayout mGravityOperationArea;
    private View.OnClickListener mClickListener;
    public boolean mLockState = true;

    private static final String UNLOCKTIP = "点击解锁";

    /**
     * Holds the view weakly so a pending delayed post does not keep a detached view alive; if the
     * view has been collected, `run` does nothing.
     */
    static public class HideRunable implements Runnable {
        private WeakReference<GravityOperationView> ref = null;

        public HideRunable(GravityOperationView view) {
            ref = new WeakReference(view);
        }

        @Override
        public void run() {
            GravityOperationView view = ref.get();
            if (view != null) {
                view.hide();
            }
        }
    }

    public GravityOperationView(Context context) {
        super(context);
        init(context);
    }

    public GravityOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GravityOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qz_widget_video_recommed_gravity_operation_layout, this);
        mGravityOperationArea = (LinearLayout) this.findViewById(R.id.qz_video_recommed_gravity_operation_area);
        mTipView = (TextView) findViewById(R.id.qz_video_recommed_gravity_operation_textview);
        mTipView.setText(UNLOCKTIP);
        mHideRunable = new HideRunable(this);
        // Bound to the main looper so the delayed hide changes visibility on the UI thread
        // whichever thread called `show`.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The listener is attached to the inner area, not the whole view. The touch listener returns
     * false, so the event continues to this view's normal handling after `hide`.
     */
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
        mGravityOperationArea.setOnClickListener(mClickListener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hide();
                return false;
            }
        });
    }


    /**
     * While already visible this returns early, so no second hide is posted and the existing 5000
     * ms timer is not restarted.
     */
    public void show() {
        if(getVisibility() == View.VISIBLE){
            return;
        }
        setVisibility(View.VISIBLE);
        mHandler.postDelayed(mHideRunable, 5000);
    }

    /**
     * Also run by the delayed `HideRunable`; the early return makes repeated calls harmless.
     */
    public void hide() {
        if(getVisibility() == View.GONE){
            return;
        }
        setVisibility(View.GONE);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
