/*
 * Shows a swipeable viewer for local photos on top of BasePictureViewer. It adds a header with a
 * page counter, delete, edit and play controls and up to four label chips, plus a footer confirm
 * button in mode 7 that sends every photo to an upload screen. parseData reads the delete type,
 * the per-photo label flags and the selected count from the extras, and onUpdateUI builds the
 * header, and in mode 7 the footer, the first time it runs. After that, onUpdateUI refreshes the
 * controls from pictureViewController's selected item, and onClick dispatches taps by view id.
 * Label and photo removals change markerResultMap or the controller and then go through
 * PictureManager's sender.
 */
package com.syteria.preview;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.IntentFactory;
import com.syteria.preview.service.PictureManager;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.VideoUrl;
import com.syteria.proxy.feedcomponent.ui.FeedVideoHelper;
import com.syteria.publish.ui.activity.QZonePublishMoodActivity;
import com.tencent.component.network.utils.PlatformUtil;
import com.tencent.multilabel.MultiLabel;

import cooperation.qzone.model.BeautifyInfo;
import cooperation.qzone.model.PhotoInfo;
import cooperation.qzone.report.lp.LpReportInfo_pf00064;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as its own click listener, so every header and footer control wired with
 * setOnClickListener(this) ends up in the single onClick switch.
 */
public class LocalPictureViewer extends BasePictureViewer implements View.OnClickListener
{
    private  final String TAG = "LocalPictureViewer";
    /**
     * Holds the same key that onClick reads as the literal "source_from"; the value
     * SOURCE_FROM_RECOMMEND_GIF sends type-2 photos to the publish screen instead of returning a
     * result.
     */
    public static final String SOURE_FROM_KEY = "source_from";
    public static final int SOURCE_FROM_UNKNOW = 0;
    public static final int SOURCE_FROM_RECOMMEND_GIF = 1;
    /**
     * 0 hides the delete icon and top bar, 1 shows both, and any other value leaves them as the
     * layout defines them.
     */
    private int delType = 0;
    /**
     * Stays null until the first onUpdateUI, which uses the null check to inflate the header
     * exactly once.
     */
    private View selectLayout;
    private RelativeLayout topBarlayout;
    private TextView backText;
    private TextView pageNumText;
    
    /**
     * Four chip slots follow, each made of a container, an expanded label text, a delete icon and
     * a collapsed tag text; slot n shows the nth flagged label of the current photo.
     */
    private RelativeLayout markerResultRl1;
    private TextView markerResultText1;
    private ImageView markerResultDelIv1;
    private TextView markerResultTagText1;
    private RelativeLayout markerResultRl2;
    private TextView markerResultText2;
    private ImageView markerResultDelIv2;
    private TextView markerResultTagText2;
    private RelativeLayout markerResultRl3;
    private TextView markerResultText3;
    private ImageView markerResultDelIv3;
    private TextView markerResultTagText3;
    private RelativeLayout markerResultRl4;
    private TextView markerResultText4;
    private ImageView markerResultDelIv4;
    private TextView markerResultTagText4;
    private ImageView deleteImage;
    private TextView mEditBtn;
    private View mPlayBtn;
    
    // Label names, indexed like the flags in markerResultMap values
    private String[] mMarkerResultsArray = new String[]
    {"宝宝","合影","美食","文字","自拍","宠物","花草","截图","表演","建筑","风景","人像","家具"};
    
    /**
     * Keyed by a photo's bigUrl; each value is an array of 0/1 flags, and index i set to 1 means
     * label mMarkerResultsArray[i] applies to that photo.
     */
    protected HashMap<String, int[]> markerResultMap;
    protected HashMap<String, BeautifyInfo> beautifyMap;
    /**
     * Shown on the confirm button by notifySelectedChanged; a value of 0 or less disables the
     * button.
     */
    protected int mSelectPhotoNum;
    
    /**
     * Only inflated when mode is 7, so code that touches the footer must tolerate null.
     */
    private View footerLayout;
    private TextView confirmBtn;
    
    /**
     * Photos queued for deletion; onBack and notifyRemovePhoto pass each entry to removePhoto.
     */
    private ArrayList<PhotoInfo> toDelPhoto = new ArrayList();
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    protected void parseData(Bundle extras)
    {
        // Runs the base parsing first, so mode is read only after the base class has handled the
        // same extras.
        super.parseData(extras);
        
        if (mode == 7)
        {
            // In mode 7 both the enter and the back animations are turned off.
            needBackAnimation = false;
            needEnterAnimation = false;
        }
        
        this.delType = extras.getInt("del_type", 0);
        this.markerResultMap = ((HashMap)extras.getSerializable("marker_result"));
        // Falls back to an empty map so later get and containsKey calls never run on null.
        if (this.markerResultMap == null) {
            this.markerResultMap = new HashMap();
        }
        // Defaults to 0 when the extra is absent, which leaves the confirm button disabled.
        this.mSelectPhotoNum = extras.getInt("select_picture_num");
        this.mNetworkStateNotified = true;
    }
    
    /**
     * Inflates the header and looks up every control in it. Each chip's texts and delete icon
     * report to onClick, and the back text goes through onBackPressed, so the base class's back
     * handling applies.
     */
    protected void initSelectLayout()
    {
        this.selectLayout = this.mInflater.inflate(2131429275, null);
        this.topBarlayout = ((RelativeLayout)this.selectLayout.findViewById(2131238296));
        
        this.backText = ((TextView)this.selectLayout.findViewById(2131238293));
        this.backText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                LocalPictureViewer.this.onBackPressed();
            }
        });
        this.pageNumText = ((TextView)this.selectLayout.findViewById(2131238295));
        
        this.markerResultRl1 = ((RelativeLayout)this.selectLayout.findViewById(2131235794));
        
        this.markerResultText1 = ((TextView)this.selectLayout.findViewById(2131235802));
        this.markerResultDelIv1 = ((ImageView)this.selectLayout.findViewById(2131235790));
        this.markerResultTagText1 = ((TextView)this.selectLayout.findViewById(2131235798));
        this.markerResultText1.setOnClickListener(this);
        this.markerResultTagText1.setOnClickListener(this);
        this.markerResultDelIv1.setOnClickListener(this);
        
        this.markerResultRl2 = ((RelativeLayout)this.selectLayout.findViewById(2131235795));
        this.markerResultText2 = ((TextView)this.selectLayout.findViewById(2131235803));
        this.markerResultDelIv2 = ((ImageView)this.selectLayout.findViewById(2131235791));
        this.markerResultTagText2 = ((TextView)this.selectLayout.findViewById(2131235799));
        this.markerResultText2.setOnClickListener(this);
        this.markerResultTagText2.setOnClickListener(this);
        this.markerResultDelIv2.setOnClickListener(this);
        
        this.markerResultRl3 = ((RelativeLayout)this.selectLayout.findViewById(2131235796));
        this.markerResultText3 = ((TextView)this.selectLayout.findViewById(2131235804));
        this.markerResultDelIv3 = ((ImageView)this.selectLayout.findViewById(2131235792));
        this.markerResultTagText3 = ((TextView)this.selectLayout.findViewById(2131235800));
        this.markerResultText3.setOnClickListener(this);
        this.markerResultTagText3.setOnClickListener(this);
        this.markerResultDelIv3.setOnClickListener(this);
        
        this.markerResultRl4 = ((RelativeLayout)this.selectLayout.findViewById(2131235797));
        this.markerResultText4 = ((TextView)this.selectLayout.findViewById(2131235805));
        this.markerResultDelIv4 = ((ImageView)this.selectLayout.findViewById(2131235793));
        this.markerResultTagText4 = ((TextView)this.selectLayout.findViewById(2131235801));
        this.markerResultText4.setOnClickListener(this);
        this.markerResultTagText4.setOnClickListener(this);
        this.markerResultDelIv4.setOnClickListener(this);
        
        this.deleteImage = ((ImageView)this.selectLayout.findViewById(2131232983));
        this.mEditBtn = ((TextView)this.selectLayout.findViewById(2131233291));
        this.mPlayBtn = this.selectLayout.findViewById(2131236892);
        this.mPlayBtn.setOnClickListener(this);
        
        this.deleteImage.setOnClickListener(this);
        // Uses delType from parseData, so parseData must run before the first onUpdateUI.
        switch (this.delType)
        {
        case 0 : 
            this.deleteImage.setVisibility(View.GONE);
            this.topBarlayout.setVisibility(View.GONE);
            break;
        case 1: 
            this.deleteImage.setVisibility(View.VISIBLE);
            this.topBarlayout.setVisibility(View.VISIBLE);
            break;
        default: 
        }
        // The header is attached only after its visibility has been set according to delType.
        addHeaderView(this.selectLayout);
    }
    
    protected void showMoreActionMenu()
    {
        super.showMoreActionMenu();
    }
    
    /**
     * The confirm button routes to onClick, which calls toUploadPhoto.
     */
    protected void initFooterLayout()
    {
        this.footerLayout = this.mInflater.inflate(2131429276, null);
        this.confirmBtn = ((TextView)this.footerLayout.findViewById(2131240658));
        this.confirmBtn.setOnClickListener(this);
        
        this.footerLayout.setVisibility(View.VISIBLE);
        addFooterView(this.footerLayout);
    }
    
    /**
     * Takes every photo the controller holds, not only the current one, and passes their bigUrl
     * paths in order. GPS info comes from the photo with the greatest date; for example, dates
     * 100, 300 and 200 pick the second photo, and on a tie the earlier photo is kept because the
     * comparison is strict. With a null or empty array nothing happens and the viewer stays open.
     */
    private void toUploadPhoto()
    {
        ArrayList<String> list = new ArrayList();
        PhotoInfo[] selectedItem = this.pictureViewController.getPhotoInfos();
        if ((selectedItem != null) && (selectedItem.length > 0))
        {
            PhotoInfo info = selectedItem[0];
            for (PhotoInfo info1 : selectedItem)
            {
                if (info.date < info1.date) {
                    info = info1;
                }
                list.add(info1.bigUrl);
            }
            Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0, null, null, 14);
            intent.putStringArrayListExtra("QZoneUploadPhotoActivity.key_selected_image_path", list);
            // Copies QXq from the photo with the greatest date found in the loop above.
            intent.putExtra("QZoneUploadPhotoActivity.key_gps_info", info.QXq);
            intent.putExtra("IsBack", false);
            intent.putExtra("photoactivity_key_type", 6);
            
            startActivity(intent);
            // RESULT_OK is set before finish so the caller sees the upload handoff as a success.
            setResult(RESULT_OK);
            finish();
        }
    }
    
    /**
     * Null input is ignored. doDeleteAction takes no argument, so the controller picks which item
     * it drops; only the sender call uses info.bigUrl, and it reports back through the anonymous
     * Handler.
     */
    private void removePhoto(PhotoInfo info)
    {
        if (info == null) {
            return;
        }
        this.pictureViewController.doDeleteAction();
        PictureManager.getInstance().getSender().delLocalPhoto(new Handler()
        {
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                // Only this message code is handled; it turns off the back animation, and every
                // other code is ignored.
                case 999976: 
                    LocalPictureViewer.this.needBackAnimation = false;
                    break;
                }
                
            }
        }, info.bigUrl);
    }
    
    /**
     * Finds the label's index by name and clears that flag in the photo's array in place, so the
     * array stored in markerResultMap changes as well. It then sends the whole array to the
     * sender. For example, removing the third label sets arr[2] to 0.
     */
    private void removePhotoMarker(PhotoInfo info, String tag)
    {
        if ((info == null) || (tag == null)) {
            return;
        }
        // If the tag matches no label name, arr stays this empty array and is sent only if its
        // length equals MultiLabel.eWx().
        int[] arr = new int[0];
        for (int i = 0; i < this.mMarkerResultsArray.length; i++) {
            if (this.mMarkerResultsArray[i].equals(tag))
            {
                arr = this.markerResultMap.get(info.bigUrl);
                // The flag is cleared only when the stored array has exactly MultiLabel.eWx()
                // entries; a missing entry (null) is skipped.
                if ((arr != null) && (arr.length == MultiLabel.eWx()))
                {
                    arr[i] = 0;
                }
            }
        }
        if ((arr != null) && (arr.length == MultiLabel.eWx())) {
            PictureManager.getInstance().getSender().delLocalPhotoMarker(getHandler(), info.bigUrl, arr);
        }
    }
    
    private void showEditBtn(PhotoInfo info, boolean isSelected)
    {
        if ((isSelected) && (!info.bigUrl.startsWith("http://")) && (info.videoflag != 1) && (info.photoType != 2))
        {
            this.mEditBtn.setEnabled(true);
            this.mEditBtn.setVisibility(View.VISIBLE);
            this.mEditBtn.setOnClickListener(this);
        }
        else
        {
            this.mEditBtn.setEnabled(false);
            this.mEditBtn.setVisibility(View.GONE);
            this.mEditBtn.setOnClickListener(null);
        }
    }
    
    private void notifySelectedChanged()
    {
        // Returns when there is no footer, which is the case outside mode 7 or before the first
        // onUpdateUI.
        if (this.confirmBtn == null) {
            return;
        }
        if (this.mSelectPhotoNum > 0)
        {
            // Fills the count into the string resource's format; with mSelectPhotoNum of 3 the
            // button text carries 3 and the button is enabled.
            String format = String.format(getResources().getString(2131625654), new Object[] { Integer.valueOf(this.mSelectPhotoNum) });
            
            this.confirmBtn.setEnabled(true);
            this.confirmBtn.setText(format);
        }
        else
        {
            this.confirmBtn.setEnabled(false);
            this.confirmBtn.setText(2131632502);
        }
    }
    
    private void updatePageNum()
    {
        // Java evaluates this left to right, so index + 1 is an integer sum before it meets the
        // string; index 0 of 5 items shows "1/5".
        this.pageNumText.setText(this.pictureViewController.getSelectedIndex() + 1 + "/" + this.pictureViewController.getCount());
    }
    
    public void setBeautifyResult() {}
    
    /**
     * Resets all four slots to hidden and collapsed, then fills them with the first four flagged
     * labels in label order. For example, flags set at indices 1, 3 and 4 fill slots 1 to 3 and
     * leave slot 4 hidden; labels past the fourth are not shown.
     */
    private void updateMarkerResult(String bigUrl)
    {
        this.markerResultRl1.setVisibility(View.GONE);
        this.markerResultRl2.setVisibility(View.GONE);
        this.markerResultRl3.setVisibility(View.GONE);
        this.markerResultRl4.setVisibility(View.GONE);
        
        this.markerResultRl1.setBackgroundDrawable(null);
        this.markerResultRl1.setPadding(0, 0, 0, 0);
        this.markerResultTagText1.setVisibility(View.VISIBLE);
        this.markerResultText1.setVisibility(View.GONE);
        this.markerResultDelIv1.setVisibility(View.GONE);
        
        this.markerResultRl2.setBackgroundDrawable(null);
        this.markerResultRl2.setPadding(0, 0, 0, 0);
        this.markerResultTagText2.setVisibility(View.VISIBLE);
        this.markerResultText2.setVisibility(View.GONE);
        this.markerResultDelIv2.setVisibility(View.GONE);
        
        this.markerResultRl3.setBackgroundDrawable(null);
        this.markerResultRl3.setPadding(0, 0, 0, 0);
        this.markerResultTagText3.setVisibility(View.VISIBLE);
        this.markerResultText3.setVisibility(View.GONE);
        this.markerResultDelIv3.setVisibility(View.GONE);
        
        this.markerResultRl4.setBackgroundDrawable(null);
        this.markerResultRl4.setPadding(0, 0, 0, 0);
        this.markerResultTagText4.setVisibility(View.VISIBLE);
        this.markerResultText4.setVisibility(View.GONE);
        this.markerResultDelIv4.setVisibility(View.GONE);
        // An empty or missing bigUrl, or a photo with no entry in the map, leaves every slot
        // hidden.
        if ((this.markerResultMap != null) && (this.markerResultMap.size() > 0) && (!TextUtils.isEmpty(bigUrl)) && (this.markerResultMap.containsKey(bigUrl)))
        {
            ArrayList<CharSequence> resultList = new ArrayList();
            int[] data = this.markerResultMap.get(bigUrl);
            for (int j = 0; j < data.length; j++) {
                if (data[j] == 1) {
                    resultList.add(this.mMarkerResultsArray[j]);
                }
            }
            int size = resultList.size();
            if (size >= 1)
            {
                this.markerResultRl1.setPadding(0, 0, 0, 0);
                this.markerResultRl1.setBackgroundDrawable(null);
                this.markerResultRl1.setVisibility(View.VISIBLE);
                this.markerResultTagText1.setText(resultList.get(0));
                this.markerResultText1.setText(resultList.get(0));
            }
            if (size >= 2)
            {
                this.markerResultRl2.setBackgroundDrawable(null);
                this.markerResultRl2.setPadding(0, 0, 0, 0);
                this.markerResultRl2.setVisibility(View.VISIBLE);
                this.markerResultTagText2.setText(resultList.get(1));
                this.markerResultText2.setText(resultList.get(1));
            }
            if (size >= 3)
            {
                this.markerResultRl3.setBackgroundDrawable(null);
                this.markerResultRl3.setPadding(0, 0, 0, 0);
                this.markerResultRl3.setVisibility(View.VISIBLE);
                this.markerResultTagText3.setText(resultList.get(2));
                this.markerResultText3.setText(resultList.get(2));
            }
            if (size >= 4)
            {
                this.markerResultRl4.setBackgroundDrawable(null);
                this.markerResultRl4.setPadding(0, 0, 0, 0);
                this.markerResultRl4.setVisibility(View.VISIBLE);
                this.markerResultTagText4.setText(resultList.get(3));
                this.markerResultText4.setText(resultList.get(3));
            }
        }
    }
    
    /**
     * Reads the selected item once before the switch; the case values are the ids under which
     * initSelectLayout and initFooterLayout looked up each control.
     */
    public void onClick(View v)
    {
        PhotoInfo selectedItem = this.pictureViewController.getSelectedItem();
        switch (v.getId())
        {
        // Id of mEditBtn. A type-2 photo opened with source_from 1 goes to the publish activity
        // with its single path; any other photo returns its index with result code 1 on the
        // launching intent. Both branches finish the viewer.
        case 2131233291: 
            Intent intent = getIntent();
            if ((selectedItem.photoType == 2) && (intent.getIntExtra("source_from", 0) == 1))
            {
                ArrayList<String> selectedPath = new ArrayList();
                selectedPath.add(selectedItem.bigUrl);
                
                Intent editIntent = new Intent(this, QZonePublishMoodActivity.class);
                editIntent.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", selectedPath);
                editIntent.putExtra("key_need_load_photo_from_intent", true);
                editIntent.putExtra("key_need_jump_to_edit_page", true);
                startActivity(editIntent);
            }
            else
            {
                intent.putExtra("select_index", this.pictureViewController.getSelectedIndex());
                setResult(1, intent);
            }
            finish();
            break;
        // Id of deleteImage. It sends a report, removes the photo and exits once the controller
        // has no items left; otherwise it refreshes the list.
        case 2131232983: 
            LpReportInfo_pf00064.allReport(602, 6, 1);
            removePhoto(this.pictureViewController.getSelectedItem());
            this.needBackAnimation = false;
            if (this.pictureViewController.getCount() == 0) {
                onBack();
            } else {
                notifyDataSetChanged();
            }
            break;
        // The four delete icons hide their slot and clear the label whose name is in that slot's
        // expanded text.
        case 2131235790: 
            this.markerResultRl1.setVisibility(View.GONE);
            removePhotoMarker(selectedItem, this.markerResultText1.getText().toString());
            break;
        case 2131235791: 
            this.markerResultRl2.setVisibility(View.GONE);
            removePhotoMarker(selectedItem, this.markerResultText2.getText().toString());
            break;
        case 2131235792: 
            this.markerResultRl3.setVisibility(View.GONE);
            removePhotoMarker(selectedItem, this.markerResultText3.getText().toString());
            break;
        case 2131235793: 
            this.markerResultRl4.setVisibility(View.GONE);
            removePhotoMarker(selectedItem, this.markerResultText4.getText().toString());
            break;
        // Tapping a collapsed tag expands the slot: it swaps in the expanded text and delete icon
        // and sets a background.
        case 2131235798: 
            this.markerResultTagText1.setVisibility(View.GONE);
            this.markerResultRl1.setBackgroundResource(2131170923);
            this.markerResultText1.setVisibility(View.VISIBLE);
            this.markerResultDelIv1.setVisibility(View.VISIBLE);
            break;
        case 2131235799: 
            this.markerResultTagText2.setVisibility(View.GONE);
            this.markerResultRl2.setBackgroundResource(2131170923);
            this.markerResultText2.setVisibility(View.VISIBLE);
            this.markerResultDelIv2.setVisibility(View.VISIBLE);
            break;
        case 2131235800: 
            this.markerResultTagText3.setVisibility(View.GONE);
            this.markerResultRl3.setBackgroundResource(2131170923);
            this.markerResultText3.setVisibility(View.VISIBLE);
            this.markerResultDelIv3.setVisibility(View.VISIBLE);
            break;
        case 2131235801: 
            this.markerResultTagText4.setVisibility(View.GONE);
            this.markerResultRl4.setBackgroundResource(2131170923);
            this.markerResultText4.setVisibility(View.VISIBLE);
            this.markerResultDelIv4.setVisibility(View.VISIBLE);
            break;
        // Tapping an expanded text collapses the slot, with the same reset that updateMarkerResult
        // applies.
        case 2131235802: 
            this.markerResultRl1.setBackgroundDrawable(null);
            this.markerResultRl1.setPadding(0, 0, 0, 0);
            this.markerResultTagText1.setVisibility(View.VISIBLE);
            this.markerResultText1.setVisibility(View.GONE);
            this.markerResultDelIv1.setVisibility(View.GONE);
            break;
        case 2131235803: 
            this.markerResultRl2.setBackgroundDrawable(null);
            this.markerResultRl2.setPadding(0, 0, 0, 0);
            this.markerResultTagText2.setVisibility(View.VISIBLE);
            this.markerResultText2.setVisibility(View.GONE);
            this.markerResultDelIv2.setVisibility(View.GONE);
            break;
        case 2131235804: 
            this.markerResultRl3.setBackgroundDrawable(null);
            this.markerResultRl3.setPadding(0, 0, 0, 0);
            this.markerResultTagText3.setVisibility(View.VISIBLE);
            this.markerResultText3.setVisibility(View.GONE);
            this.markerResultDelIv3.setVisibility(View.GONE);
            break;
        case 2131235805: 
            this.markerResultRl4.setBackgroundDrawable(null);
            this.markerResultRl4.setPadding(0, 0, 0, 0);
            this.markerResultTagText4.setVisibility(View.VISIBLE);
            this.markerResultText4.setVisibility(View.GONE);
            this.markerResultDelIv4.setVisibility(View.GONE);
            break;
        // Id of mPlayBtn. It plays the selected item's bigUrl with actionType 3; the button is
        // visible only for items with videoflag 1.
        case 2131236892: 
            VideoInfo info = new VideoInfo();
            info.videoUrl = new VideoUrl(selectedItem.bigUrl);
            info.actionType = 3;
            FeedVideoHelper.playWith(this, info);
            break;
        // Id of confirmBtn, which exists only in mode 7.
        case 2131240658: 
            toUploadPhoto();
        }
    }
    
    /**
     * Builds the layouts on first use, then syncs the controls with the current item. When no item
     * is selected, the edit and play buttons keep their previous state, while the page number
     * still updates and all chips are hidden.
     */
    protected void onUpdateUI()
    {
        if (this.selectLayout == null) {
            initSelectLayout();
        }
        if ((this.footerLayout == null) && (this.mode == 7)) {
            initFooterLayout();
        }
        PhotoInfo selectedItem = this.pictureViewController.getSelectedItem();
        if (selectedItem != null)
        {
            showEditBtn(selectedItem, selectedItem.isSelected);
            if (selectedItem.videoflag == 1) {
                this.mPlayBtn.setVisibility(View.VISIBLE);
            } else {
                this.mPlayBtn.setVisibility(View.GONE);
            }
        }
        updatePageNum();
        updateMarkerResult(selectedItem != null ? selectedItem.bigUrl : null);
    }
    
    /**
     * Deletes each queued photo first. If the current item is not selected, the back animation is
     * turned off. In mode 7 it finishes directly and returns true without calling the base onBack.
     */
    protected boolean onBack()
    {
        if ((this.toDelPhoto != null) && (this.toDelPhoto.size() > 0))
        {
            PhotoInfo selectedItem = this.pictureViewController.getSelectedItem();
            if ((selectedItem != null) && (!selectedItem.isSelected) && (this.toDelPhoto.size() > 0)) {
                this.needBackAnimation = false;
            }
            for (PhotoInfo info : this.toDelPhoto) {
                removePhoto(info);
            }
        }
        if (this.mode == 7)
        {
            finish();
            return true;
        }
        return super.onBack();
    }
    
    /**
     * Runs the same queued deletion as onBack but returns whether any photo was queued, and does
     * not finish the activity.
     */
    protected boolean notifyRemovePhoto()
    {
        if ((this.toDelPhoto != null) && (this.toDelPhoto.size() > 0))
        {
            PhotoInfo selectedItem = this.pictureViewController.getSelectedItem();
            if ((selectedItem != null) && (!selectedItem.isSelected) && (this.toDelPhoto.size() > 0)) {
                this.needBackAnimation = false;
            }
            Iterator localIterator = this.toDelPhoto.iterator();
            while (localIterator.hasNext())
            {
                PhotoInfo info = (PhotoInfo)localIterator.next();
                removePhoto(info);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Sets the transition after super.finish(), and only when PlatformUtil.version() is at least
     * 7; mode 7 uses one pair of animations and every other mode uses the other pair.
     */
    public void finish()
    {
        super.finish();
        if (PlatformUtil.version() >= 7) {
            if (this.mode == 7) {
                overridePendingTransition(2130771994, 2130771995);
            } else {
                overridePendingTransition(2130772235, 2130772234);
            }
        }
    }
    
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    /**
     * Each call first runs SplitInstallHelper.loadResources on the base Resources, so lookups such
     * as the format string in notifySelectedChanged can reach resources from installed split
     * modules.
     */
    public Resources getResources()
    {
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }
}
