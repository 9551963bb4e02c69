/*
 * Drives up to three tag views that it looks up inside a container it does not own, and it is not
 * itself a View. init finds the views by id and fills a slot array; setOnClickListener and setData
 * then use those slots, so the container must hold all three ids before they are called. setData
 * fills or hides each slot from the user's tag list, and hide/show toggle the whole container.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.network.report.ClickReport;
import com.syteria.proxy.feedcomponent.model.YYTag;

import java.util.ArrayList;

public class VideoYYTagControlView {

    /**
     * Sets both the slot array size and the loop bound, and only three views are looked up to fill
     * the slots.
     */
    private
    int MAX_YYTAG_COUNT = 3;
    private VideoYYTagView mYYTag1;
    private VideoYYTagView mYYTag2;
    private VideoYYTagView mYYTag3;
    private LinearLayout mRootContainer;
    private QzoneVideoRecommendListHelper mHelper;
    private Context mContext;

    private
    VideoYYTagView[] mYYTagViewArr = new VideoYYTagView[MAX_YYTAG_COUNT];

    /**
     * This constructor leaves every view null, so it must not be followed by setOnClickListener or
     * setData.
     */
    public
    VideoYYTagControlView(){}

    public
    VideoYYTagControlView(Context context, QzoneVideoRecommendListHelper helper, LinearLayout rootContainer)
    {
        mContext = context;
        mHelper = helper;
        mRootContainer = rootContainer;
        init();
    }
    public void init()
    {
        if(mRootContainer != null)
        {
            mYYTag1 = (VideoYYTagView) mRootContainer.findViewById(R.id.video_yytag_item1);
            mYYTag2 = (VideoYYTagView) mRootContainer.findViewById(R.id.video_yytag_item2);
            mYYTag3 = (VideoYYTagView) mRootContainer.findViewById(R.id.video_yytag_item3);
            mYYTagViewArr[0]= mYYTag1;
            mYYTagViewArr[1]= mYYTag2;
            mYYTagViewArr[2]= mYYTag3;
        }
    }

    public void create()
    {

    }
    public void destory()
    {

    }

    public void setOnClickListener(View.OnClickListener onClickListener)
    {
        mYYTag1.setOnClickListener(onClickListener);
        mYYTag2.setOnClickListener(onClickListener);
        mYYTag3.setOnClickListener(onClickListener);
    }
    private
    VideoRecommendInfo mData;
    /**
     * A null data argument changes nothing, so the views keep their previous state.
     */
    public void setData(VideoRecommendInfo data, int recom_pos)
    {
        if(data != null)
        {
            mData = data;
            // All tag views are hidden when the user or tag list is missing.
            if(mData.mCellUserInfo != null && mData.mCellUserInfo.getUser() != null && mData.mCellUserInfo.getUser().tagInfos != null && mData.mCellUserInfo.getUser().tagInfos.size() > 0)
            {
                ArrayList<YYTag> arrayList = mData.mCellUserInfo.getUser().tagInfos;
                // Slot i shows only tag i, and only if that tag's scene is 3. A tag with another
                // scene leaves its slot hidden rather than moving later tags up. For example, tags
                // [scene 3, scene 1] show slot 0 and hide slots 1 and 2.
                for (int i = 0; i < MAX_YYTAG_COUNT; i++) {
                    if(i < arrayList.size() && arrayList.get(i) != null && arrayList.get(i).scene == 3)
                    {
                        mYYTagViewArr[i].setData(arrayList.get(i), mData);
                        // The list position is stored on the view under the position key so it can
                        // be read back from the view.
                        mYYTagViewArr[i].setTag(R.id.video_recommend_item_position, recom_pos);
                        mYYTagViewArr[i].show();

                        // One report is sent for each tag shown, which can be up to three per
                        // setData call.
                        ClickReport.report("584", "20", "1", true);
                    }
                    else
                        mYYTagViewArr[i].hide();
                }
            }
            else
            {
                for (int i = 0; i < MAX_YYTAG_COUNT; i++) {
                    mYYTagViewArr[i].hide();
                }
            }
        }
    }
    public void hide()
    {
        if(mRootContainer != null)
            mRootContainer.setVisibility(View.GONE);
    }
    public void show()
    {
        if(mRootContainer != null)
            mRootContainer.setVisibility(View.VISIBLE);
    }
}
