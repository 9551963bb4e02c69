/*
 * Builds a new album view controller for the given Activity from an integer type code, one of the
 * nine constants 0 to 8 in ViewControllerType. An unknown code throws a RuntimeException rather
 * than returning null.
 */
package com.syteria.proxy.albumcomponent.controller;

import android.app.Activity;

import com.syteria.proxy.albumcomponent.controller.entrypage.AlbumListTabSpecViewController;
import com.syteria.proxy.albumcomponent.controller.entrypage.AlbumRecentTabSpecViewController;
import com.syteria.proxy.albumcomponent.controller.entrypage.AlbumVideoTabSpecViewController;
import com.syteria.proxy.albumcomponent.controller.entrypage.QzonePersonalAlbumViewController;
import com.syteria.proxy.albumcomponent.controller.photopage.MultipleModelController;
import com.syteria.proxy.albumcomponent.controller.photopage.PhotoCategoryController;
import com.syteria.proxy.albumcomponent.controller.photopage.PhotoCategoryDetailsController;
import com.syteria.proxy.albumcomponent.controller.photopage.SingleModelController;
import com.syteria.proxy.albumcomponent.controller.photopage.ViewerModelController;

public class AlbumViewControllerFactory
{
  private static final String TAG = "AlbumViewControllerFactory";

  /**
   * Each call builds a new controller and nothing is cached. For example, type 4 gives a
   * SingleModelController, and type 9 or -1 throws.
   */
  public static AlbumBaseViewController createViewController(int type, Activity activity)
  {
    AlbumBaseViewController controller;

      switch (type) {
          // Case labels must be compile-time constants; the static final ints in
          // ViewControllerType qualify.
          case ViewControllerType.TYPE_ALBUM_ENTRY_PAGE_TAB_HOST_VIEW_CONTROLLER:
              controller = new QzonePersonalAlbumViewController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_ENTRY_PAGE_ALBUM_LIST_TAB_VIEW_CONTROLLER:
              controller = new AlbumListTabSpecViewController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_ENTRY_PAGE_ALBUM_RECENT_TAB_VIEW_CONTROLLER:
              controller = new AlbumRecentTabSpecViewController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_LIST_PAGE_VIEW_MODE_VIEW_CONTROLLER:
              controller = new ViewerModelController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_LIST_PAGE_SINGLE_SELECT_MODE_VIEW_CONTROLLER:
              controller = new SingleModelController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_LIST_PAGE_MULTIPLE_SELECT_MODE_VIEW_CONTROLLER:
              controller = new MultipleModelController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_CATEGORY_CONTROLLER:
              controller = new PhotoCategoryController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_CATEGORY_DETAILS_CONTROLLER:
              controller = new PhotoCategoryDetailsController(activity);
              break;
          case ViewControllerType.TYPE_ALBUM_PHOTO_PAGE_ALBUM_VIDEO_TAB_VIEW_CONTROLLER:
              controller = new AlbumVideoTabSpecViewController(activity);
              break;
          // Throwing here means callers never receive null, but a caller passing an unchecked
          // value must handle the exception.
          default:
              throw new RuntimeException("AlbumViewControllerFactorycreateViewController switch to default");
      }
      return controller;
  }

  /**
   * The constants are declared out of numeric order, but together they cover 0 to 8 with no
   * duplicates. A new type needs both a constant here and a case in createViewController.
   */
  public static class ViewControllerType
  {
    public static final int TYPE_ALBUM_ENTRY_PAGE_ALBUM_LIST_TAB_VIEW_CONTROLLER = 1;
    public static final int TYPE_ALBUM_ENTRY_PAGE_ALBUM_RECENT_TAB_VIEW_CONTROLLER = 2;
    public static final int TYPE_ALBUM_ENTRY_PAGE_TAB_HOST_VIEW_CONTROLLER = 0;
    public static final int TYPE_ALBUM_PHOTO_CATEGORY_CONTROLLER = 6;
    public static final int TYPE_ALBUM_PHOTO_CATEGORY_DETAILS_CONTROLLER = 7;
    public static final int TYPE_ALBUM_PHOTO_LIST_PAGE_MULTIPLE_SELECT_MODE_VIEW_CONTROLLER = 5;
    public static final int TYPE_ALBUM_PHOTO_LIST_PAGE_SINGLE_SELECT_MODE_VIEW_CONTROLLER = 4;
    public static final int TYPE_ALBUM_PHOTO_LIST_PAGE_VIEW_MODE_VIEW_CONTROLLER = 3;
    public static final int TYPE_ALBUM_PHOTO_PAGE_ALBUM_VIDEO_TAB_VIEW_CONTROLLER = 8;
  }
}
