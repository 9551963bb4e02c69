/*
 * Builds a full-screen image with header and footer bars laid over it in code, reads the extras
 * into the controller, then shows the selected picture. All paging goes through showPicture. It
 * moves the controller's index and calls notifyDataSetChanged, which picks single or merged images
 * and then calls onUpdateUI so subclasses redraw their bars. Subclasses hook in through parseData,
 * onUpdateUI, showMoreActionMenu and onBack, and add bars once onCreate has built the containers.
 */
package com.syteria.preview;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.preview.business.BasePictureViewController;
import com.syteria.widget.AsyncImageView;

import cooperation.qzone.model.PhotoInfo;

/**
 * Base of the picture viewers: shows the pictures of the "picturelist" extra one at a time, from
 * "curindex", in the given "mode"; a swipe pages through them. Viewers add their own bars above and
 * below the picture and update them in onUpdateUI.
 */
public class BasePictureViewer extends BaseActivity {
    /** Frame time of a picture merged from several ones. */
    private static final long MERGED_FRAME_TIME = 200;

    protected int mode;
    protected boolean needBackAnimation = true;
    protected boolean needEnterAnimation = true;
    protected boolean mNetworkStateNotified;
    protected LayoutInflater mInflater;
    /**
     * Owns the list and the shown index; the viewer reads and moves both only through it.
     */
    protected BasePictureViewController pictureViewController = new BasePictureViewController();

    private AsyncImageView mImageView;
    private LinearLayout mHeaderContainer;
    private LinearLayout mFooterContainer;
    private GestureDetector mGestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        Bundle extras = getIntent().getExtras();
        // parseData runs before any view exists, so an override must not touch the image or the
        // bar containers. Missing extras become an empty bundle, which gives mode 0 and no
        // pictures.
        parseData(extras != null ? extras : new Bundle());
        FrameLayout root = new FrameLayout(this);
        mImageView = new AsyncImageView(this);
        root.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderContainer = new LinearLayout(this);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(mHeaderContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFooterContainer = new LinearLayout(this);
        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(mFooterContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A swipe to the left shows the next picture, to the right the one before.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    // A fling whose vertical speed is at least its horizontal speed does not turn
                    // the page.
                    return false;
                }
                // E.g. velocityX -1200 with velocityY 300 asks for the next index. Past either end
                // the controller clamps the index, so the same picture shows again.
                showPicture(pictureViewController.getSelectedIndex() + (velocityX < 0 ? 1 : -1));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                showMoreActionMenu();
            }
        });
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        // The first picture is shown only after the views exist, because notifyDataSetChanged sets
        // the image view.
        notifyDataSetChanged();
    }

    protected void parseData(Bundle extras) {
        mode = extras.getInt("mode", 0);
        pictureViewController.initData(extras);
    }

    protected void addHeaderView(View view) {
        mHeaderContainer.addView(view);
    }

    protected void addFooterView(View view) {
        mFooterContainer.addView(view);
    }

    /** Shows the picture at index (kept inside the list). */
    public void showPicture(int index) {
        pictureViewController.setSelectedIndex(index);
        notifyDataSetChanged();
    }

    /** Shows the current picture again after the list changed, and updates the bars. */
    protected void notifyDataSetChanged() {
        PhotoInfo photo = pictureViewController.getSelectedItem();
        if (photo == null) {
            // An empty list clears the image instead of leaving the previous one on screen.
            mImageView.setAsyncImage(null);
        } else if (photo.QXt != 0 && photo.QXs != null && !photo.QXs.isEmpty()) {
            // Only a non-zero QXt together with a non-empty QXs takes this path; otherwise a
            // single url is used.
            mImageView.setAsyncImages(photo.QXs, MERGED_FRAME_TIME);
        } else {
            mImageView.setAsyncImage(pictureUrl(photo));
        }
        // Runs after the image is set, so bar updates see the new selection.
        onUpdateUI();
    }

    /** The biggest url a picture has: big, then original, then current. */
    private static String pictureUrl(PhotoInfo photo) {
        if (photo.bigUrl != null && photo.bigUrl.length() > 0) {
            return photo.bigUrl;
        }
        if (photo.orgUrl != null && photo.orgUrl.length() > 0) {
            return photo.orgUrl;
        }
        // A blank bigUrl counts as missing, so orgUrl is tried next; currentUrl is returned as it
        // is, even when null.
        return photo.currentUrl;
    }

    /** The bars of a viewer follow the shown picture here. */
    protected void onUpdateUI() {
    }

    /** A long press on the picture; the base has no menu. */
    protected void showMoreActionMenu() {
    }

    /** Leaves the viewer; true when the back press is handled. */
    protected boolean onBack() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The base onBack always handles the press, so the system back runs only when a subclass
        // returns false.
        if (!onBack()) {
            super.onBackPressed();
        }
    }
}
