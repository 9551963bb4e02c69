/*
 * Wraps an album-details view: the constructor looks up the photo-count, video-count and total
 * widgets once, and the three methods then hide, show or fill them. If the view passed in is null,
 * every field stays null and each method returns without doing anything. The data method only ever
 * hides widgets and never shows them again, so a widget it hid stays hidden until
 * setAlbumElementInfoPanelVisible is called.
 */
package com.syteria.proxy.albumcomponent.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.album.business.model.AlbumCacheData;

public class AlbumElementInfoPanel {

    private View mParentView;         // “专辑详情”布局

    private  LinearLayout mPhotosCountWrapper;
    private  TextView mPhotosCount;   // 专辑 照片数

    private  LinearLayout mVideosCountWrapper;
    private  TextView mVideosCount;   // 专辑 视频数

    private  TextView mAlbumTotal;    // 专辑 总数

    // 构造函数
    public AlbumElementInfoPanel(View viewPanel)
    {
        // A null view returns before any lookup, so every field stays null.
        if( viewPanel == null )
        	return ;
                
        mParentView = viewPanel;

        mPhotosCountWrapper = (LinearLayout) mParentView.findViewById(R.id.album_photo_num_wrapper);
        mPhotosCount = (TextView) mParentView.findViewById(R.id.album_photo_num);
        mVideosCountWrapper = (LinearLayout) mParentView.findViewById(R.id.album_video_num_wrapper);
        mVideosCount = (TextView) mParentView.findViewById(R.id.album_video_num);

        mAlbumTotal = (TextView) mParentView.findViewById(R.id.album_total);
    }

    // 隐藏专辑详情内容
    public void setAlbumElementInfoPanelGone()
    {
        // If any of the three widgets is missing, the call does nothing rather than changing only
        // some of them.
        if( mPhotosCountWrapper == null || mVideosCountWrapper == null|| mAlbumTotal == null )
        {
            return ;
        }

        mPhotosCountWrapper.setVisibility(View.GONE);
        mVideosCountWrapper.setVisibility(View.GONE);
        mAlbumTotal.setVisibility(View.GONE);
    }

    // 显示专辑详情内容
    public void setAlbumElementInfoPanelVisible()
    {
        if( mPhotosCountWrapper == null || mVideosCountWrapper == null|| mAlbumTotal == null )
        {
            return ;
        }

        mPhotosCountWrapper.setVisibility(View.VISIBLE);
        mVideosCountWrapper.setVisibility(View.VISIBLE);
        mAlbumTotal.setVisibility(View.VISIBLE);
    }

    // 填充详情数据
    public void setAlbumElementInfoPanelData(AlbumCacheData data)
    {
    	// The counts are written into mPhotosCount and mVideosCount, so those widgets are checked
    	// here as well as the wrappers.
    	if(data == null || mPhotosCountWrapper == null || mPhotosCount == null || mVideosCountWrapper == null || mVideosCount == null || mAlbumTotal == null)
    	{
    		return;
    	}

        int videoNum = data.videoNum;
        int photoNum = data.photoNum;

            // When both counts are zero, the count rows are hidden and the total line shows
            // data.albumnum instead; for example, albumnum 5 gives "共5个照片和视频".
            if (videoNum == 0 && photoNum == 0) {
                mPhotosCountWrapper.setVisibility(View.GONE);
                mVideosCountWrapper.setVisibility(View.GONE);
    
                mAlbumTotal.setText("共" + data.albumnum + "个照片和视频");
            } else {
                // For example, videoNum 0 and photoNum 3 show "0" and "3".
                mAlbumTotal.setVisibility(View.GONE);
                mVideosCount.setText((String.valueOf(videoNum)));
                mPhotosCount.setText((String.valueOf(photoNum)));            
            }
    }
}
