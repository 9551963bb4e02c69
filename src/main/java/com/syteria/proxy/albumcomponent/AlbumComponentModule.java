/*
 * Module that exposes album features through two anonymous implementations, each created once per
 * module instance and returned by its getter. The service half forwards album list reads, paging
 * and refreshes to the AlbumManager singleton, passing the uin, Handler and limit straight
 * through. The UI half forwards dialog and answer calls to the QZonepersonalAlbumOpRightManager
 * singleton, and builds a photo list intent flagged to hide its title bar.
 */
package com.syteria.proxy.albumcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.syteria.album.business.model.AlbumCacheData;
import com.syteria.module.Module;
import com.syteria.proxy.albumcomponent.env.entrypage.AlbumEnvEntryPageSection;
import com.syteria.proxy.albumcomponent.manager.AlbumManager;
import com.syteria.proxy.albumcomponent.widget.QZonepersonalAlbumOpRightManager;

import java.util.ArrayList;

public class AlbumComponentModule extends Module<IAlbumComponentUI, IAlbumComponentService>
{
  private static final String TAG = "AlbumComponentModule";
  /**
   * The caller's Handler is passed on as given; how and when results reach it is decided by
   * AlbumManager.
   */
  private IAlbumComponentService iComponentService = new IAlbumComponentService()
  {
    public ArrayList<AlbumCacheData> getAlbumListFromCache(long uin)
    {
      return AlbumManager.getInstance().getAlbumList(uin);
    }

    public void getMoreAlbumList(long uin, Handler handler, int limit)
    {
      AlbumManager.getInstance().getMoreAlbumList(uin, handler, limit);
    }

    public void refreshAlbumList(long uin, Handler handler, String starPhotoIds, int limit)
    {
      AlbumManager.getInstance().refreshAlbumList(uin, handler, starPhotoIds, limit);
    }
  };
  private IAlbumComponentUI iComponentUI = new IAlbumComponentUI()
  {
    public void closeCheckingDialog()
    {
        QZonepersonalAlbumOpRightManager.get().closeCheckingDialog();
    }

    public void destroy()
    {
        QZonepersonalAlbumOpRightManager.get().destroy();
    }

    // The intent comes from the entry page section; if that returns null, the putExtra call throws
    // a NullPointerException.
    public Intent getMyVideoIntentWithoutTitleBar(Activity shellActivity, AlbumCacheData album, long uin)
    {
      Intent intent = AlbumEnvEntryPageSection.g().getPhotoListActivityIntent(shellActivity, album, uin);
      intent.putExtra("isPhotoListActivityNeedTitleBar", false);
      return intent;
    }

    public void saveAlbumAnwser(String albumId, Long answer, String question)
    {
      QZonepersonalAlbumOpRightManager.get().saveAlbumAnwser(albumId, answer, question);
    }

    public void showCheckingDialog(Context context)
    {
        QZonepersonalAlbumOpRightManager.get().showCheckingDialog(context);
    }
  };

  public IAlbumComponentService getServiceInterface()
  {
    return this.iComponentService;
  }

  public IAlbumComponentUI getUiInterface()
  {
    return this.iComponentUI;
  }

  /**
   * The returned name equals TAG.
   */
  public String getName()
  {
    return "AlbumComponentModule";
  }

  /**
   * The module returns null here, while AlbumComponentProxy returns this class's fully qualified
   * name.
   */
  public String getModuleClassName() {
      return null;
  }

  public int getVersion() {
      return 0;
  }
}
