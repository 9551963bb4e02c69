/*
 * Looks up or creates the album page's views for one activity and controller, caching each on
 * first request so that later calls return the same instance. The list view and the empty view are
 * found by resource ID in the activity, so they can only be found after its content view is set.
 * The panels are constructed from the activity and controller.
 */
package com.syteria.proxy.albumcomponent.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.syteria.proxy.albumcomponent.controller.photopage.BasePhotoModelController;
import com.syteria.proxy.albumcomponent.widget.AlbumHeaderPanel;
import com.syteria.proxy.albumcomponent.widget.BottomPanel;
import com.syteria.widget.QZonePullToRefreshListView;

public class AlbumViewManager
{
  private BasePhotoModelController mController;
  private Activity mActivity;
  private QZonePullToRefreshListView mListView;
  private BottomPanel mBottomPanel;
  private AlbumHeaderPanel mAlbumHeaderPanel;
  protected View mEmptyView;

  public AlbumViewManager(Activity activity, BasePhotoModelController controller)
  {
    this.mActivity = activity;
    this.mController = controller;
  }

  public QZonePullToRefreshListView getListView()
  {
    if (this.mListView == null)
    {
      // If the lookup returns null, nothing is cached and the next call searches again.
      this.mListView = ((QZonePullToRefreshListView)this.mActivity.findViewById(2131236631));
    }
    return this.mListView;
  }

  public BottomPanel getBottomPanel()
  {
    if (this.mBottomPanel == null)
    {
      this.mBottomPanel = new BottomPanel(this.mActivity, this.mController);
    }
    return this.mBottomPanel;
  }

  public AlbumHeaderPanel getHeaderPanel()
  {
    if (this.mAlbumHeaderPanel == null)
    {
      this.mAlbumHeaderPanel = new AlbumHeaderPanel(this.mActivity, this.mController);
    }
    return this.mAlbumHeaderPanel;
  }

  public View getEmptyView()
  {
    if (this.mEmptyView == null)
    {
      // The stub itself is cached and returned; nothing here inflates it.
      ViewStub emptyStub = (ViewStub)this.mActivity.findViewById(2131236632);
      this.mEmptyView = emptyStub;
    }
    return this.mEmptyView;
  }
}
