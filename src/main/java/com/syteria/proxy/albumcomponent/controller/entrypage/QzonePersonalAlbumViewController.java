/*
 * Runs a personal album entry page whose tabs are hosted activities. It reads the owner's uin and
 * a red-touch flag from the launching intent, then passes both to the entry-page environment,
 * which builds each tab's intent. The menu's first three items open photo selection, video
 * selection and the dynamic album, and each reports statistics after starting its screen; the
 * fourth item is left empty. Bus events and new-album results either refresh the current tab or
 * bump the async refresh counter. The back key first lets the album list tab collapse its
 * recent-photo strip.
 */
package com.syteria.proxy.albumcomponent.controller.entrypage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.common.account.LoginData;
import com.syteria.proxy.albumcomponent.env.common.AlbumEnvCommon;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.feedcomponent.adapter.EventWrapper;

import cooperation.qzone.video.QzoneVideoBeaconReport;

public class QzonePersonalAlbumViewController extends AlbumTabHostBaseViewController {
    /**
     * Matched in onShellActivityResult through the literal 0, so both values must stay equal.
     */
    public static final int REQUEST_CODE_NEWALBUM = 0;
    /**
     * Stays null until subParseIntent sees a non-null intent, and must be set before
     * needShowMoreOperation runs, because that method unboxes it.
     */
    private Long mUin;
    private boolean hasRedTouch = false;

    public QzonePersonalAlbumViewController(Activity shellActivity) {
        super(shellActivity);
    }

    @Override
    protected void subParseIntent(Intent intent) {
        super.subParseIntent(intent);
        if (intent != null) {
            // With a null intent both fields keep their previous values, which are null and false
            // on a fresh controller.
            this.mUin = AlbumEnvEntryPageSection.g().albumActivityGetUinFromIntent(this.shellActivity, intent);
            this.hasRedTouch = AlbumEnvEntryPageSection.g().albumActivityGetHasRedTouchedFromIntent(this.shellActivity, intent);
        }
    }

    @Override
    protected Intent getLeftTabIntent() {
        Intent intent = AlbumEnvEntryPageSection.g().albumActivityGetLeftTabIntent(this.shellActivity, this.mUin, this.hasRedTouch);
        if (intent != null) {
            // Only the left tab receives the initially selected tab; the right and third tab
            // intents are returned as the environment builds them.
            intent.putExtra("key_selected_tab", this.mFirstSelectedTab);
        }
        return intent;
    }

    @Override
    protected Intent getRightTabIntent() {
        return AlbumEnvEntryPageSection.g().albumActivityGetRightTabIntent(this.shellActivity, this.mUin, this.hasRedTouch);
    }

    @Override
    protected Intent getThirdTabIntent() {
        return AlbumEnvEntryPageSection.g().albumActivityGetThirdTabIntent(this.shellActivity, this.mUin, this.hasRedTouch);
    }

    @Override
    protected boolean needShowMoreOperation() {
        // The extra operations appear only when the album's uin equals the logged-in account's
        // uin.
        return this.mUin.longValue() == AlbumEnvCommon.getInstance().getLoginUin();
    }

    @Override
    protected void addInterestedThing() {
        AlbumEnvEntryPageSection.g().albumActivityAddInterestedThing(this.shellActivity);
    }

    @Override
    protected void deleteInterestedThing() {
        AlbumEnvEntryPageSection.g().albumActivityDeleteInterestedThing(this.shellActivity);
    }

    @Override
    protected void reSetFirstItemNameAndIcon(TextView publishPhoto, ImageView photoIcon) {
        super.reSetFirstItemNameAndIcon(publishPhoto, photoIcon);
        publishPhoto.setText(2131632518);
        photoIcon.setBackgroundDrawable(getImageViewStateListDrawable(getResources().getDrawable(2131170954)));
    }

    /**
     * There is no super call, so the base class's setup of the fourth item is skipped.
     */
    @Override
    protected void reSetFourthItemNameAndIcon(TextView publishAudio, ImageView audioIcon) {
    }

    @Override
    protected void reSetSecondItemNameAndIcon(TextView editMode, ImageView iconEdit) {
        super.reSetSecondItemNameAndIcon(editMode, iconEdit);
        editMode.setText("发视频");
        iconEdit.setBackgroundDrawable(getImageViewStateListDrawable(getResources().getDrawable(2131170961)));
    }

    @Override
    protected void reSetThirdItemNameAndIcon(TextView dynamicAlbum, ImageView iconDynamic) {
        super.reSetThirdItemNameAndIcon(dynamicAlbum, iconDynamic);
        dynamicAlbum.setText("动感影集");
        iconDynamic.setBackgroundDrawable(getImageViewStateListDrawable(getResources().getDrawable(2131170957)));
    }

    /**
     * The pressed image is a mutated copy made from the constant state, so lowering its alpha
     * leaves srcDrawable, the default image, fully opaque. Order matters: StateListDrawable uses
     * the first state that matches, and the empty array matches every state, so the pressed entry
     * has to be added before it. Alpha 66 out of 255 gives roughly 26% opacity.
     */
    private StateListDrawable getImageViewStateListDrawable(Drawable srcDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressDrawable = srcDrawable.getConstantState().newDrawable().mutate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pressDrawable = getDrawableWithSpecAlpha(pressDrawable, 66);
        } else {
            pressDrawable.setAlpha(66);
        }
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        stateListDrawable.addState(new int[0], srcDrawable);
        return stateListDrawable;
    }

    /**
     * Anything that is not a BitmapDrawable comes back unchanged and keeps full opacity. A bitmap
     * is redrawn at the origin into a new ARGB_8888 bitmap of the intrinsic size through a paint
     * with the given alpha, so an opaque pixel ends up with alpha 66 when alpha is 66.
     */
    private Drawable getDrawableWithSpecAlpha(Drawable sourceDrawable, int alpha) {
        if (!(sourceDrawable instanceof BitmapDrawable)) {
            return sourceDrawable;
        }
        int sourceWidth = sourceDrawable.getIntrinsicWidth();
        int sourceHeight = sourceDrawable.getIntrinsicHeight();
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap resultBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, bitmapConfig);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        Bitmap sourceBitmap = ((BitmapDrawable) sourceDrawable).getBitmap();
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);
        return new BitmapDrawable(getResources(), resultBitmap);
    }

    @Override
    protected void onFirstItemClick() {
        // The album list tab is told not to show recent photos before photo selection starts; the
        // call has no effect if the current tab is not that list.
        setAlbumListTabSpecNeedShowRecentPhoto(AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(this.shellActivity), false);
        AlbumEnvEntryPageSection.g().albumActivityStartSelectPhotoActivity(this.shellActivity);
        // Beacon mapping: "qzone_album_banner" reports the banner add-album event,
        // "qzone_album_list" reports the list event, and any other non-empty value reports the
        // "other" event. A null or empty value reports an empty event name.
        String beaconEvent = getBeaconEvent();
        if (!TextUtils.isEmpty(beaconEvent)) {
            if (beaconEvent.equals("qzone_album_banner")) {
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_banner_add_album");
            } else if (beaconEvent.equals("qzone_album_list")) {
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_list_add_album");
            } else {
                QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "qzone_album_other_add_album");
            }
        } else {
            QzoneVideoBeaconReport.report(LoginData.getInstance().getUinString(), "");
        }
        AlbumEnvCommon.getInstance().report("326", "1", "19");
    }

    @Override
    protected void onSecondItemClick() {
        AlbumEnvEntryPageSection.g().albumActivityStartSelectVideoActivity(this.shellActivity);
        AlbumEnvCommon.getInstance().report("326", "1", "20");
    }

    @Override
    protected void onThirdItemClick() {
        setAlbumListTabSpecNeedShowRecentPhoto(AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(this.shellActivity), false);
        AlbumEnvEntryPageSection.g().albumActivityStartDynamicAlbum(this.shellActivity);
        AlbumEnvCommon.getInstance().report("326", "1", "21");
    }

    @Override
    protected void onFourthItemClick() {
    }

    @Override
    public void onShellActivityResult(Activity shellActivity, int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 is handled. If tab 0 is current and its
        // activity exists, that tab's controller updates at once; on any other tab the refresh is
        // deferred by incrementing mAsyncRefreshCounter.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (this.mCurrentTabIndex == 0) {
                // When tab 0 is current but no hosted activity is found, the result is dropped
                // without touching the counter.
                Activity activity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(shellActivity);
                if (activity != null) {
                    ((AlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.g().getShellActivityViewController(activity)).update();
                    return;
                }
                return;
            }
            this.mAsyncRefreshCounter++;
        }
    }

    @Override
    public void onEventUIThread(EventWrapper event) {
        super.onEventUIThread(event);
        // The base class handles the event first. Putting the constant first in equals keeps a
        // null event name from throwing.
        if ("WriteOperation".equals(event.getName())) {
            int what = event.getWhat();
            // For these write operations the counter is incremented before updataTabSpec runs, so
            // the refresh sees the new count.
            if (what == 8 || what == 11 || what == 34 || what == 45) {
                this.mAsyncRefreshCounter++;
                updataTabSpec(this.shellActivity);
            }
        } else if ("QzoneAlbum".equals(event.getName())) {
            int what = event.getWhat();
            if (what == 4 || what == 5 || what == 17) {
                this.mAsyncRefreshCounter++;
                updataTabSpec(this.shellActivity);
            } else if (what == 18) {
                Object param = event.getParams();
                // Event 18 updates the title bar counts only when its params are an int array; any
                // other payload is ignored.
                if ((param instanceof int[])) {
                    updateTilteBarCount((int[]) param);
                }
            }
        } else if ("QzoneVideo".equals(event.getName())) {
            int what = event.getWhat();
            if (what == 2) {
                this.mAsyncRefreshCounter++;
                updataTabSpec(this.shellActivity);
            }
        }
    }

    @Override
    public Pair<Boolean, Boolean> onShellActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
        boolean returnBack;
        boolean hideRecentPhoto;
        // currentActivity is assigned inside the condition, and only once the key is a first,
        // non-repeated back press.
        Activity currentActivity;
        // Back key on its first press only; auto-repeats never collapse the
        // recent-photo strip. Returns (returnBack, hideRecentPhoto): if the album list tab
        // swallowed the press by hiding its recent photos, the shell must not also go back.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0 || (currentActivity = AlbumEnvEntryPageSection.g().baseActivityGetCurrentActivityInTabHost(activity)) == null || !hideAlbumListTabRecentPhoto(currentActivity)) {
            returnBack = true;
            hideRecentPhoto = false;
        } else {
            hideRecentPhoto = true;
            returnBack = false;
        }
        return new Pair<>(Boolean.valueOf(returnBack), Boolean.valueOf(hideRecentPhoto));
    }

    private void setAlbumListTabSpecNeedShowRecentPhoto(Activity activity, boolean needShowRecentPhoto) {
        // Only the album list tab's controller receives the flag; other tab controllers are left
        // as they are.
        PersonalAlbumBaseTabSpecViewController viewController = (PersonalAlbumBaseTabSpecViewController) AlbumEnvEntryPageSection.g().getShellActivityViewController(activity);
        if (viewController instanceof AlbumListTabSpecViewController) {
            ((AlbumListTabSpecViewController) viewController).needShowRecentPhoto = needShowRecentPhoto;
        }
    }

    private boolean hideAlbumListTabRecentPhoto(Activity activity) {
        // Returns false for any other tab controller, so the back press then falls through to
        // normal back handling.
        if (AlbumEnvEntryPageSection.g().getShellActivityViewController(activity) instanceof AlbumListTabSpecViewController) {
            return ((AlbumListTabSpecViewController) AlbumEnvEntryPageSection.g().getShellActivityViewController(activity)).hideRecentPhoto();
        }
        return false;
    }
}
