/*
 * Shown when a user's content cannot be displayed. It reads the owner's uin, nickname and an error
 * code from the intent extras, builds a QzoneForbidenUserView with the owner's avatar and
 * nickname, and wires the view's button to open the owner's main page. Then it picks the message
 * text by error code. The intent must carry extras, since getExtras() is used without a check.
 */
package com.syteria.detail.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneTitleBarActivity;
import com.syteria.detail.ui.component.QzoneForbidenUserView;
import com.syteria.util.jump.QZoneJumpExternalManager;

import cooperation.qzone.RDMEtraMsgCollector;

public class QzoneUgcForbiddenPage extends QZoneTitleBarActivity implements View.OnClickListener {
  /**
   * Extra keys that the launching code puts into the intent; onCreate reads the same literal
   * strings.
   */
  public static final String FORBIDDEN_PAGE_ERRORCODE = "forbidden_page_error_code";
  
  public static final String FORBIDDEN_PAGE_MSG = "forbidden_page_msg";
  
  public static final String FORBIDDEN_PAGE_NICK_NAME = "forbidden_page_nick_name";
  
  public static final String FORBIDDEN_PAGE_UIN = "forbidden_page_uin";
  
  public Resources getResources() {
    SplitInstallHelper.loadResources(this, super.getResources());
    return super.getResources();
  }
  
  public void onClick(View v) {}
  
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getIntent().getExtras().getString("forbidden_page_msg");
    // Bundle.getLong returns 0 when the key is missing. The variable is final so that the click
    // listener below can capture it.
    final Long uin = Long.valueOf(getIntent().getExtras().getLong("forbidden_page_uin"));
    String nickName = getIntent().getExtras().getString("forbidden_page_nick_name");
    int errorCode = getIntent().getExtras().getInt("forbidden_page_error_code");
    QzoneForbidenUserView qzoneForbidenUserView = new QzoneForbidenUserView(this);
    if (uin != null)
      qzoneForbidenUserView.loadUserIcon(uin.longValue()); 
    if (nickName != null)
      qzoneForbidenUserView.setNickName(nickName); 
    qzoneForbidenUserView.setBtnOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            // The click is recorded before jumping to the owner's main page with the current skin.
            RDMEtraMsgCollector.getInstance().addNoramlClickAction(QzoneUgcForbiddenPage.this.getSimpleClass(), v);
            QZoneJumpExternalManager.JumpMainpage(QzoneUgcForbiddenPage.this, uin
                .longValue(), QzoneUgcForbiddenPage.this.getCurSkinId());
          }
        });
    setContentView(qzoneForbidenUserView);
    // -4403 shows that the owner's permissions block viewing and -4404 that the content is missing
    // or deleted; both suggest visiting the owner's main page. Any other code leaves the view's
    // default message.
    if (errorCode == -4403) {
      qzoneForbidenUserView.setMessage("主人设置了权限，你无法查看此内容去他的空间主页看看吧");
    } else if (errorCode == -4404) {
      qzoneForbidenUserView.setMessage("该内容不存在或已删除去他的空间主页看看吧");
    } 
  }
}
