/*
 * Shows a single text field for a voice favorite's note and saves the note when the right button
 * is pressed. In edit mode, chosen by the "bEdit" extra, it loads the favorite named by "lId" and
 * fills the field with the stored note. On save in that mode, a changed note is written into the
 * favorite's drafts and a sync is triggered. Otherwise it builds a new audio favorite from the
 * "pttPath" and "duration" extras plus the typed note, adds it and syncs. The left button closes
 * the screen without saving.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.data.FavoriteData;
import com.belbebex.edit.QfavEditHelper;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.util.FavoriteFactory;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.text.QQTextBuilder;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;
import android.app.Activity;

public class AddPttFavActivity
  extends AbsFavoriteActivity
  implements View.OnClickListener
{
  private static final String TAG = AddPttFavActivity.class.getSimpleName();
  /**
   * The editable note field; its text is read again on every save.
   */
  private TextView noteView;
  /**
   * Holds the note loaded in edit mode and stays null otherwise. onClick compares against it so
   * that an unchanged note is not saved again.
   */
  private String originalNote = null;
  
  @Override
  public Resources getResources()
  {
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == this.leftView.getId())
    {
      super.finish();
      return;
    }
    if (paramView.getId() == this.rightViewText.getId())
    {
      String localString = this.noteView.getText().toString();
      long l;
      FavoriteData localFavoriteData;
      if (getIntent().getBooleanExtra("bEdit", false))
      {
        l = getIntent().getLongExtra("lId", -1L);
        if (l != -1L)
        {
          localFavoriteData = this.qfavAppInterface.getFavoriteService().loadFavorite(l, false);
          // A null original note counts as changed, so the drafts are rebuilt and saved.
          if ((this.originalNote == null) || (!this.originalNote.equals(localString)))
          {
            QfavEditHelper.initDraftsInfo(localFavoriteData);
            VelneliaCommonMessage.CollectionFullInfo localCollectionFullInfo = localFavoriteData.getDraftsInfo();
            localCollectionFullInfo.collection.set(VelneliaMessageHelper.buildCollection(localFavoriteData, true));
            localCollectionFullInfo.collection.summary.audio_summary.note.set(this.noteView.getText().toString());
            if (localFavoriteData.getCollectionContent() != null) {
              try
              {
                // The existing content bytes are merged into the drafts, so saving the note keeps
                // the favorite's body.
                localCollectionFullInfo.content.mergeFrom(localFavoriteData.getCollectionContent().toByteArray());
              }
              catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
              {
                localInvalidProtocolBufferMicroException.printStackTrace();
              }
            }
            localFavoriteData.setDraftsInfo(localCollectionFullInfo);
            this.qfavAppInterface.getFavoriteService().saveFavorite(localFavoriteData, false);
            QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
          }
          // The note is returned to the caller whenever an id was given, even if it is unchanged.
          // Without an id the screen closes with no result.
          setResult(Activity.RESULT_OK, new Intent().putExtra("note", localString));
        }
        super.finish();
        return;
      }
      // Type 4 is the default and 9 is used when "bAAC" is set. The variable i is later reused as
      // the has-note flag in the report.
      int i = 4;
      boolean aac = getIntent().getBooleanExtra("bAAC", false);
      if (aac) {
        i = 9;
      }
      l = getIntent().getLongExtra("custom_group_id", 0L);
      localFavoriteData = FavoriteFactory.createFavoriteWithTimes(this.qfavAppInterface, i, -1L, 2L, l);
      String pttPath = getIntent().getStringExtra("pttPath");
      // Without an audio path a toast is shown and the screen stays open.
      if (TextUtils.isEmpty(pttPath))
      {
        QfavUtil.showToast(this, 2131626695, 2);
        return;
      }
      l = getIntent().getLongExtra("duration", 0L);
      // A missing or zero duration, or an audio file that setAudio rejects, leaves the screen open
      // with nothing saved.
      if ((l > 0L) && (FavoriteFactory.setAudio(localFavoriteData, pttPath, (int)l, localString)))
      {
        if ((!TextUtils.isEmpty(localString)) && (localString.length() > 0)) {
          i = 1;
        } else {
          i = 0;
        }
        QfavReport.report(this.qfavAppInterface, "User_NewFav", 4, 0, 0, i, "", "");
        if (QLog.isColorLevel())
        {
          StringBuilder localStringBuilder = new StringBuilder();
          localStringBuilder.append(TAG);
          localStringBuilder.append(": ptt [");
          localStringBuilder.append(pttPath);
          localStringBuilder.append(", len=");
          localStringBuilder.append(l);
          localStringBuilder.append("]");
          QLog.i("belbebex", 2, localStringBuilder.toString());
        }
        this.qfavAppInterface.getFavoriteService().addFavorite(localFavoriteData, false, true, true);
        QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
        super.finish();
      }
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setContentView(2131428609);
    super.setTitle(2131624139);
    Window localWindow = getWindow();
    FavoriteData localFavoriteData = null;
    localWindow.setBackgroundDrawable(null);
    getWindow().setSoftInputMode(20);
    this.noteView = ((TextView)findViewById(2131233620));
    this.noteView.setEditableFactory(QQTextBuilder.EDITABLE_FACTORY);
    if (getIntent().getBooleanExtra("bEdit", false))
    {
      setTitle(2131631272);
      long favId = getIntent().getLongExtra("lId", -1L);
      if (favId != -1L) {
        localFavoriteData = this.qfavAppInterface.getFavoriteService().loadFavorite(favId, false);
      }
      // An edit with no id, or with no stored favorite for that id, closes the screen at once.
      if (localFavoriteData == null)
      {
        finish();
        return;
      }
      VelneliaCommonMessage.CollectionSummary localCollectionSummary = localFavoriteData.getCollectionSummary();
      if (localCollectionSummary != null)
      {
        this.originalNote = localCollectionSummary.audio_summary.note.get();
        this.noteView.setText(this.originalNote);
      }
    }
    else
    {
      setTitle(2131624142);
    }
    // INVISIBLE hides these two views while keeping the space they take in the layout.
    findViewById(2131235613).setVisibility(View.INVISIBLE);
    findViewById(2131234869).setVisibility(View.INVISIBLE);
    setLeftButton(2131625142, this);
    setRightButton(2131626693, this);
  }
}
