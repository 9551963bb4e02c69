/*
 * One UI state of the mood publishing screen, used when the screen is opened with a dynamic album
 * photo list. initData copies the list and title from the launch Intent into the activity and
 * shows a cover image. checkUIState hides the regular editor views and moves the remaining content
 * under the cover. The cancel path saves an emptied draft, then either finishes at once or asks
 * for confirmation through an action sheet. Each entry point first checks that the activity
 * reference still resolves.
 */
package com.syteria.publish.ui.state;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.network.report.ClickReport;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.syteria.publish.ui.model.ShuoshuoContent;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.dynamicgridview.DynamicArrayList;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.widget.ActionSheet;

import cooperation.qzone.model.DynamicPhotoData;

import java.util.Iterator;

public class PublishMoodStateDynamicAlbum extends BaseUIState {

    public PublishMoodStateDynamicAlbum(QZonePublishMoodActivity qZonePublishMoodActivity) {
        super(qZonePublishMoodActivity);
    }

    public void initData(Intent intent) {
        QZonePublishMoodActivity qZonePublishMoodActivity = this.mActivity.get();
        if (qZonePublishMoodActivity == null) {
            return;
        }
        // Fills in the account only once; a nonzero value already held is kept.
        if (this.currentUin == 0) {
            this.currentUin = LoginData.getInstance().getUin();
        }
        // The Intent must carry this list, because its iterator is used right after with no null
        // check.
        qZonePublishMoodActivity.photoDataList = intent.getParcelableArrayListExtra("DYNAMIC_ALBUM_PHOTOLIST");
        qZonePublishMoodActivity.mSelectedImageList = new DynamicArrayList();
        Iterator it = qZonePublishMoodActivity.photoDataList.iterator();
        while (it.hasNext()) {
            DynamicPhotoData dynamicPhotoData = (DynamicPhotoData) it.next();
            // Local images are marked with this URL prefix; strip it to get the local path
            if (dynamicPhotoData.mUrl.startsWith("http://www.photo-marker.example")) {
                String replace = dynamicPhotoData.mUrl.replace("http://www.photo-marker.example", "");
                // Skips repeats, so two entries that strip to the same path give only one selected
                // image.
                if (!qZonePublishMoodActivity.getSelectedImageList().contains(replace)) {
                    qZonePublishMoodActivity.getSelectedImageList().add(replace);
                }
            }
        }
        $(2131233261).setVisibility(View.VISIBLE);
        AsyncImageView asyncImageView = (AsyncImageView) $(2131233262);
        asyncImageView.setVisibility(View.VISIBLE);
        asyncImageView.setDefaultImage(2131170549);
        // The cover is cropped to a square of 152 dp on each side, converted to pixels for the
        // screen density.
        int dpToPx = ViewUtils.dpToPx(152.0f);
        asyncImageView.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(dpToPx, dpToPx));
        // Shows the first selected image as the cover; if no entry had the marker prefix the list
        // is empty and the default image stays.
        if (!qZonePublishMoodActivity.getSelectedImageList().isEmpty()) {
            asyncImageView.setAsyncImage((String) qZonePublishMoodActivity.getSelectedImageList().get(0));
        }
        // The title is applied only when present and non-empty; otherwise the activity keeps its
        // current title.
        String stringExtra = intent.getStringExtra("key_title");
        if (!TextUtils.isEmpty(stringExtra)) {
            qZonePublishMoodActivity.setTitle(stringExtra);
        }
        resetDraft();
    }

    public void checkUIState() {
        if (this.mActivity.get() == null) {
            return;
        }
        // Hides seven views of the regular editor; the view fetched just after is the one kept and
        // re-anchored.
        $(2131236752).setVisibility(View.GONE);
        $(2131236756).setVisibility(View.GONE);
        $(2131239340).setVisibility(View.GONE);
        $(2131239342).setVisibility(View.GONE);
        $(2131239344).setVisibility(View.GONE);
        $(2131238425).setVisibility(View.GONE);
        $(2131236786).setVisibility(View.GONE);
        View view = $(2131233172);
        // Full width, wrap-content height, placed below the cover view with no margins, since the
        // hidden views above no longer take space.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, 2131233261);
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
    }

    private void showDynamicDiaolog() {
        QZonePublishMoodActivity qZonePublishMoodActivity = this.mActivity.get();
        if (qZonePublishMoodActivity != null) {
            // Does nothing while a cancel sheet is already showing, so repeated back presses do
            // not stack sheets.
            if (this.cancelActionSheet == null || !this.cancelActionSheet.isShowing()) {
                ShuoshuoContent shuoshuoContent = new ShuoshuoContent();
                if (qZonePublishMoodActivity.viewEdit != null) {
                    shuoshuoContent.setTextDraft("");
                }
                // A fresh ShuoshuoContent is saved for the current account before any branch is
                // taken, so the stored draft is replaced in every case, with an emptied text draft
                // when an editor exists.
                LocalConfig.saveShuoShuo(shuoshuoContent, LoginData.getInstance().getUin());
                if (qZonePublishMoodActivity.viewEdit != null) {
                    CharSequence moodText = qZonePublishMoodActivity.viewEdit.getText().toString();
                    // With no typed text there is nothing to confirm, so the activity clears
                    // saveShuoShuoWhenFinish and finishes straight away.
                    if (TextUtils.isEmpty(moodText)) {
                        qZonePublishMoodActivity.saveShuoShuoWhenFinish = false;
                        qZonePublishMoodActivity.finish();
                        return;
                    }
                }
                this.cancelActionSheet = ActionSheet.create(qZonePublishMoodActivity);
                this.cancelActionSheet.setMainTitle(2131632585);
                this.cancelActionSheet.ni(2131632584, 1);
                this.cancelActionSheet.addCancelButton(2131625142);
                this.cancelActionSheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
                    public void OnClick(View view, int which) {
                        QZonePublishMoodActivity qZonePublishMoodActivity = PublishMoodStateDynamicAlbum.this.mActivity.get();
                        if (qZonePublishMoodActivity == null || PublishMoodStateDynamicAlbum.this.cancelActionSheet == null) {
                            return;
                        }
                        // Button index 2 only dismisses the sheet and leaves the user editing; any
                        // other index finishes the activity.
                        if (which == 2) {
                            PublishMoodStateDynamicAlbum.this.cancelActionSheet.dismiss();
                        } else {
                            qZonePublishMoodActivity.finish();
                        }
                    }
                });
                this.cancelActionSheet.show();
            }
        }
    }

    public void showCanCelPublishConfirmDialog() {
        // Logs the click before the shared cancel flow runs.
        ClickReport.report(448, 3, "10", true, new String[0]);
        showDynamicDiaolog();
    }

    public int getState() {
        return 3;
    }
}
