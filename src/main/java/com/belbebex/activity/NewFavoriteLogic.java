/*
 * Drives the pop-up grid of add actions (text, voice, photo, camera, location, paste) that opens
 * from an anchor button on a favorites screen. The constructor picks the root view by the host
 * activity's type and routes the anchor's clicks to onClick, which inflates the popup once through
 * initPopup and then toggles it with showPopup or dismissPopup. FavoriteGridAdapter builds one
 * cell per entry of the parallel label, icon and description arrays and dispatches taps by label
 * resource id. On API 23 and up, camera, voice and location first check their runtime permission,
 * and the permission callbacks resume the action. cameraPhotoPath carries the capture path from
 * the moment capture starts to onActivityResult.
 */
package com.belbebex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.edit.QfavEditActivity;
import com.belbebex.group.activity.QfavGroupActivity;
import com.belbebex.util.FavoriteFactory;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.VoiceHelper;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import mqq.app.AppRuntime;
import mqq.app.BaseActivity;
import mqq.app.QQPermissionCallback;
import mqq.app.QQPermissionDenied;
import mqq.app.QQPermissionGrant;

/**
 * 收藏界面下面功能Tab的区域
 */
public class NewFavoriteLogic implements View.OnClickListener, QQPermissionCallback{

    private static final String TAG = NewFavoriteLogic.class.getSimpleName();
	/**
	 * Request code for the camera capture, matched in onActivityResult; its value 1 is also the
	 * camera id in both grant methods and in the camera permission request.
	 */
	public static final int REQUEST_CAMERA = 1;
	/**
	 * Ids 2 and 3 match the voice and location cases in grant(int, String[], int[]) and the ids
	 * passed to requestPermissions with this object as callback.
	 */
	public static int REQUEST_AUDIO = 2;
	public static int REQUEST_LOCATION = 3;


    /**
     * Pasted text longer than this is not previewed: the dialog shows a fixed over-length message
     * instead, yet confirming still saves the full text.
     */
    private static final int MAX_TEXT_LENGTH = 4000;
    /**
     * Holds the ViewStub of the popup and is chosen in the constructor by activity type.
     */
    View mRootView = null;
    /**
     * Stays null until initPopup runs on the first click; after that its visibility is the open or
     * closed state that onClick toggles.
     */
    View popupView = null;
    GridView gridView = null;
    View maskView = null;
    View anchorView = null; //点击弹出Bar的按钮
    String mUin = null;

    /**
     * These three arrays are parallel, so index i gives the label, icon and accessibility
     * description of grid cell i, and they must keep the same length and order. The label id also
     * serves as the item id that onItemClick switches on.
     */
    final int[] labelIds = { R.string.plus_text,R.string.plus_voice,R.string.plus_photo,
    		 R.string.plus_camera,R.string.plus_location,
    		 R.string.tip_of_myphoto_paste_from_clipboard,  };
    
    final int[] iconIds = { R.drawable.qfav_plus_choose_play_icon,R.drawable.qfav_plus_choose_suo_icon, R.drawable.qfav_plus_choose_list_icon,
    		R.drawable.qfav_plus_choose_phote_icon,R.drawable.qfav_plus_choose_location_icon,
    		R.drawable.qfav_plus_choose_ctrl_v_icon };
    		
    final int[] descIds = { R.string.plus_text_desc,R.string.plus_voice_desc,R.string.plus_photo_desc,
    		R.string.plus_camera_desc,R.string.plus_loc_desc,		
    		R.string.tip_of_myphoto_paste_from_clipboard_desc };
    
    /**
     * Set when a camera capture starts and read in onActivityResult; if null there, it is read
     * again from the camera_photo_path default preference.
     */
    String cameraPhotoPath = null;

    /**
     * Pop-out animation for the grid; its listener hides the whole popup only when the animation
     * ends, so during an animated dismiss the popup is still VISIBLE.
     */
    Animation gridAnimation = null;
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            popupView.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };
    /**
     * Rotate the anchor about its centre to -45 degrees on open and back to 0 on close, and
     * fill-after keeps the final pose between the two.
     */
    protected RotateAnimation rotateOpenAnimation = null;
    protected RotateAnimation rotateCloseAnimation = null;

    AbsFavoriteActivity activity;

    /**
     * The root view is set only for FavoritesListActivity and QfavGroupActivity hosts. The
     * anchor's click listener is replaced by this object.
     */
    public NewFavoriteLogic(AbsFavoriteActivity activity, View anchorView, String uin) {
        if(activity instanceof FavoritesListActivity){
            mRootView = activity.findViewById(R.id.ll_plus_options);
        }else if(activity instanceof QfavGroupActivity){
        	mRootView = activity.findViewById(R.id.ll_groupedit_plus_options);
        }
        this.activity = activity;
        this.anchorView = anchorView;
        this.mUin = uin;
        anchorView.setOnClickListener(this);
    }

    /**
     * A FavoritesListActivity's group popup is closed first, without animation, so the two popups
     * are not open together; then this popup is inflated if needed and toggled.
     */
    public void onClick(View v) {
        if (activity instanceof FavoritesListActivity && ((FavoritesListActivity)activity).groupLogic != null) {
            ((FavoritesListActivity)activity).groupLogic.dismissPopup(false);
        }

        if (popupView == null) {
            initPopup();
        }

        if (popupView.getVisibility() != View.VISIBLE) {
            showPopup();
        } else {
            dismissPopup(true);
        }

    }

    /**
     * With animation, the grid and mask animate out and gridAnimation's listener sets GONE at the
     * end; without it, the popup is hidden at once. Both ways the anchor rotates back. Does
     * nothing if the popup was never inflated or is already hidden.
     */
    public void dismissPopup(boolean needAnimation) {
        if (popupView == null) {
            return;
        }
        if (popupView.getVisibility() == View.VISIBLE) {
            anchorView.startAnimation(rotateCloseAnimation);
            if (needAnimation) {
                gridView.startAnimation(gridAnimation);
                maskView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_out));
            } else {
                popupView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs initPopup to have run, because popupView is used directly. Each time the popup opens,
     * the grid scrolls back to its first cell.
     */
    public void showPopup() {
        if (popupView.getVisibility() != View.VISIBLE) {
            anchorView.startAnimation(rotateOpenAnimation);
            popupView.setVisibility(View.VISIBLE);
            gridView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pop_in));
            maskView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
            gridView.setSelection(0);
        }
    }

    
    /**
     * Permission callback for requests made with this object as callback: id 1 retries the camera
     * capture, 2 opens the recorder and 3 opens the location screen, and any other id is ignored.
     */
    public void grant(int id, String[] perName, int[] perResult) {
        switch (id){
            case 1:
            	if(QfavUtil.checkCameraAvailable(activity)){
            		cameraPhotoPath = AddPhotosFavActivity.startCameraCapture(activity,REQUEST_CAMERA);
            	}
                break;
            case 2:
            	showVoiceRecorder();
                break;
            case 3:
            	AddLocationFavActivity.openLocationDetail(activity, mUin);
                break;
        }

    }
    
    /**
     * Shows the permission-denied dialog for whichever request failed, with the names and results
     * passed in.
     */
    public void deny(int id, String[] perName, int[] perResult) {
        DialogUtil.showPermissionDeniedDialog(activity, perName, perResult);
    }

    /**
     * Inflating a ViewStub replaces it in the view tree, so this must run only once; the early
     * return guards that.
     */
    private void initPopup() {
        if (popupView != null) {
            return;
        }
        ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.fav_new_share_vs);
        this.popupView = viewStub.inflate();
        this.maskView = popupView.findViewById(R.id.ll_op_mask);
        this.gridView = (GridView) popupView.findViewById(R.id.grid_op);

        // Tapping the dimmed mask outside the grid closes the popup with animation.
        maskView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissPopup(true);
            }
        });

        gridAnimation = AnimationUtils.loadAnimation(activity, R.anim.pop_out);
        gridAnimation.setAnimationListener(mAnimationListener);
        gridView.setAnimation(gridAnimation);

        FavoriteGridAdapter adapter = new FavoriteGridAdapter();
        // One adapter object is both the grid's data source and its item click handler.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);

        // The rotations are built once and reused for every later open and close.
        if (rotateOpenAnimation == null) {
            rotateOpenAnimation = new RotateAnimation(0f, -45f, RotateAnimation.RELATIVE_TO_SELF,
                    .5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateOpenAnimation.setFillAfter(true);
            rotateOpenAnimation.setDuration(400);
        }

        if (rotateCloseAnimation == null) {
            rotateCloseAnimation = new RotateAnimation(-45f, 0f, RotateAnimation.RELATIVE_TO_SELF,
                    .5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateCloseAnimation.setFillAfter(true);
            rotateCloseAnimation.setDuration(400);
        }
    }

    /**
     * Handles only a successful camera capture. When cameraPhotoPath is null, for example because
     * this object is newer than the capture, the saved preference is used; if that is also absent,
     * null is passed on to launchCameraPreview.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraPhotoPath == null) { // fall back to the saved capture path
                    SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(activity);
                    cameraPhotoPath = settings.getString("camera_photo_path",
							null);
                }
				AddPhotosFavActivity.launchCameraPreview(activity,
						cameraPhotoPath, true);
            }
        }
    }
    
    /**
     * Returns null when there is no clip (on old APIs, when there is no text) and an empty string
     * when a clip has no item with text. From Honeycomb on, non-empty text items are joined with
     * seperator, which defaults to a newline; an empty seperator joins them with nothing. For
     * example, items "a", "", "b" with a null seperator give "a\nb".
     */
    private String getClipboardText(String seperator){
        //可以支持多段的复制
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();
            if(clipData != null){
                if(seperator == null){
                    seperator = "\n";
                }
                StringBuilder clipBoardString = new StringBuilder();
                for(int index = 0; index < clipData.getItemCount(); index++){
                    ClipData.Item item = clipData.getItemAt(index);
                    if(item != null){
                        CharSequence text = item.getText();
                        if(!TextUtils.isEmpty(text)){
                            if(clipBoardString.length() > 0 && !TextUtils.isEmpty(seperator)){
                                clipBoardString.append(seperator);
                            }
                            clipBoardString.append(text);
                        }
                    }
                }
                return clipBoardString.toString();
            }
        }else{
            // Before Honeycomb the legacy clipboard holds a single text value, so no joining is
            // needed.
            android.text.ClipboardManager cm = (android.text.ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm.hasText()){
                CharSequence text = cm.getText();
                return text == null ? "" : text.toString();
            }
        }
        return null;
    }

    void showPasteDialog() {
        final String pastedText = getClipboardText(null);
        // Null or whitespace-only clipboard text shows a toast and opens no dialog.
        if(pastedText == null || TextUtils.isEmpty(pastedText.trim())){
            QfavUtil.showToast(activity, R.string.tip_clipboard_emtpy, 2);
            return;
        }
        DialogInterface.OnClickListener lst = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only a click that reports which == 1 saves the text; any other value just closes
                // the dialog.
                if (which == 1) {
                    // The group id starts at 0, is taken from the current group of a
                    // FavoritesListActivity when one is shown, and is then replaced by the host
                    // intent's custom_group_id extra when that extra is present.
                    long groupId = 0;
                    if (activity instanceof FavoritesListActivity) {
                        FavoriteGroupData groupData = ((FavoritesListActivity) activity).displayController.getCurrentGroup();
                        if(groupData != null){
                            groupId = groupData.mCustomGroupId;
                        }
                    }
                    
                    FavoriteData fData = FavoriteFactory.createFavoriteWithTimes(activity.qfavAppInterface,
                            1, -1L, 2L, activity.getIntent()
                                    .getLongExtra("custom_group_id", groupId));
                    // Nothing is reported, saved or synced when setText returns false.
                    if(FavoriteFactory.setText(fData, null, pastedText)){
                    	
                    	QfavReport.reportOperation(activity.qfavAppInterface, 12);
                        if(QLog.isColorLevel()){
                            // The log shows at most the first 20 characters of the pasted text.
                            QLog.i("belbebex", 2, TAG + ": pasting [" + pastedText.substring(0, Math.min(20, pastedText.length())) + "]");
                        }

                        activity.qfavAppInterface.getFavoriteService().addFavorite(fData, false, true, true);
                        // After the local add, a sync is requested through
                        // QfavBaseActivity.currentActivity.
                        QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
                    }
                }

            }
        };

        QQCustomDialog dialog;

        // Over MAX_TEXT_LENGTH the dialog shows the over-length message with its own confirm
        // label; otherwise it previews the text with emoticons, clipped to three lines.
        if(pastedText.length() > MAX_TEXT_LENGTH){
            String message = activity.getString(R.string.qfav_paste_exceed);
            dialog = DialogUtil.createCustomDialog(activity, 230,
                    null, message, R.string.cancel, R.string.qfav_paste_conform, lst, lst);
            dialog.setMessageCount(null);
        }else{
            dialog = DialogUtil.createCustomDialog(activity, 230,
                    null, pastedText, R.string.cancel, R.string.paste, lst, lst);
            dialog.setMessageMaxLine(3);
            dialog.setMessageWithEmo(pastedText, 0f);
            dialog.setMessageCount(null);
        }

        dialog.show();
    }

    /**
     * When recording finishes, the path, duration and format flag go to AddPttFavActivity as the
     * pttPath, duration and bAAC extras, plus group extras when the host is a
     * FavoritesListActivity. The cancel and result callbacks do nothing.
     */
    void showVoiceRecorder() {

        MicroPhoneDialog recorderDialog = new RecordDialog(activity, activity.qfavAppInterface, new VoiceHelper() {

            public void onRecordFinish(String path, long duration, boolean isAAC) {
                Intent intent = new Intent(activity, AddPttFavActivity.class);
                if (activity instanceof FavoritesListActivity) {
                    ((FavoritesListActivity) activity).displayController.putGroupExtras(intent);
                }
                intent.putExtra("pttPath", path);
                intent.putExtra("duration", duration);
                intent.putExtra("bAAC", isAAC);
                activity.startActivityForResult(intent, 1);
            }

            public void onRecordCancel() {

            }

            public void onRecordResult(String audioPath, long audioDuration) {
                //暂时没用到
            }

            public boolean shouldIntercept() {
                return false;
            }
        });
        recorderDialog.show();

    }

    /**
     * Clears the tips text and wraps the handler set up by the parent: messages with what 11 write
     * the recorder's duration for recordPath into durationText with a trailing quote mark, so 5
     * shows as 5", and every other message goes to the original handler. The wrapper must be
     * installed after super() so that previousHandler holds the parent's handler.
     */
    static class RecordDialog extends MicroPhoneDialog {
        private Handler previousHandler = null;

        public RecordDialog(BaseActivity baseActivity, AppRuntime appRuntime, VoiceHelper voiceHelper) {
            super(baseActivity, appRuntime, voiceHelper);

            TextView textView = (TextView) findViewById(R.id.tips_tv);
            if (textView != null) {
                textView.setText("");
            }

            previousHandler = handler;
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 11) {
                        int time = recorder.getDuration(recordPath);
                        durationText.setText(time + "\"");
                    } else {
                        previousHandler.handleMessage(msg);
                    }
                }
            };

        }

        /**
         * Relabels the send button after the parent has switched to record mode.
         */
        @Override
        protected void rotateToRecordMode() {
            super.rotateToRecordMode();
            Button sendButton = (Button) findViewById(R.id.send_btn);
            if (sendButton != null) {
                sendButton.setText(R.string.voice_send);
            }
        }
    }

    /**
     * getItem returns null; callers use getItemId, which returns the label string resource id that
     * onItemClick switches on.
     */
    class FavoriteGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        public int getCount() {
            return labelIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return labelIds[position];
        }

        /**
         * A new cell gets 17 dp vertical padding and an 8 dp icon gap, turned into pixels with the
         * display density, so density 2.0 gives 34 and 16 pixels. Cells are set up only when
         * convertView is null; a passed-in convertView is returned as is.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = (TextView) convertView;
            if (textView == null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                textView = new TextView(activity);
                int padding = (int) (17 * density);
                textView.setPadding(0, padding, 0, padding);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, iconIds[position], 0, 0);
                textView.setCompoundDrawablePadding((int) (8 * density));
                textView.setSingleLine(true);
                textView.setText(labelIds[position]);
                textView.setSingleLine(true);
                textView.setContentDescription(activity.getString(descIds[position]));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(activity.getResources().getColor(R.color.normal_txt_color));

                textView.setEnabled(isItemEnabled(position));
            }
            return textView;
        }

        /**
         * Every cell is enabled except the paste cell, which is disabled only when
         * getClipboardText returns null. A clip with no text still enables it, and showPasteDialog
         * then shows the empty-clipboard toast.
         */
        private boolean isItemEnabled(int position) {
            long id = getItemId(position);
            return id != R.string.tip_of_myphoto_paste_from_clipboard ||
                    getClipboardText(null) != null;
        }

        /**
         * On API 23 and up, camera, voice and location check their permission first. When it is
         * missing, the permission is requested and the action waits for a grant callback. After
         * any branch, the popup is closed without animation.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gridView.setSelection(position);

            switch ((int) id) {

                case R.string.plus_text:
                	QfavEditActivity.startForAdd(activity);
                    break;
                case R.string.plus_camera:
                {
                	boolean granted = true;
                	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(activity.checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                            granted = false;
                        }
                    }
                    QLog.d("CheckPermission", 1, "CheckPermission qfav camera is = " + granted);
                    if(!granted){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Unlike the voice and location requests, this call does not pass this
                            // object as the callback.
                            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        }
                        break;
                    }

                	
                	if(QfavUtil.checkCameraAvailable(activity)){
                		cameraPhotoPath = AddPhotosFavActivity.startCameraCapture(activity,REQUEST_CAMERA);
                	}
                	
                    break;
                }
                case R.string.plus_photo:
                	AddPhotosFavActivity.launchPhotoPicker(activity);
                    break;
                case R.string.plus_voice:
                {
                    boolean granted = true;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                            granted = false;
                        }
                    }
                    QLog.d("CheckPermission", 1, "CheckPermission qfav audio is = " + granted);
                    if(!granted){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(NewFavoriteLogic.this, 2, new String[]{Manifest.permission.RECORD_AUDIO});
                        }
                        break;
                    }

                	showVoiceRecorder();
                    break;
                }
                case R.string.plus_location:
                {
                    boolean granted = true;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                            granted = false;
                        }
                    }
                    QLog.d("CheckPermission", 1, "CheckPermission qfav location is = " + granted);
                    if(!granted){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            activity.requestPermissions(NewFavoriteLogic.this, 3,new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                        }
                        break;
                    }


                	AddLocationFavActivity.openLocationDetail(activity,mUin);
                    break;
                }
                  case R.string.tip_of_myphoto_paste_from_clipboard:
                    showPasteDialog();
                    break;

            }
            dismissPopup(false);
        }

    }

    /**
     * Annotated handler for a grant of permission request 1: retries the camera capture if a
     * camera is available and keeps the new capture path.
     */
    @QQPermissionGrant(1)
    public void grant() {
        QLog.d("CheckPermission", 1, "CheckPermission qfav camera grant = ");
        if (QfavUtil.checkCameraAvailable(activity)) {
            cameraPhotoPath = AddPhotosFavActivity.startCameraCapture(activity, REQUEST_CAMERA);
        }
    }

    /**
     * Annotated handler for a denial of request 1; offers the dialog that leads to permission
     * settings.
     */
    @QQPermissionDenied(1)
    public void denied() {
        QLog.d("CheckPermission", 1, "CheckPermission qfav camera denied = ");
        DialogUtil.showPermissionSettingDialog(activity, null);
    }

}
