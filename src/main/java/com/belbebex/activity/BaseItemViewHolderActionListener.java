/*
 * Handles the action sheet shown for a favorite item. Button 0 asks FavoriteService to upload the
 * item again, unless the item's custom data carries a reupload strategy of type 1 with a non-empty
 * message, in which case that message is shown instead. A started reupload is reported to the
 * holder and a refused one gives a failure toast. Every button closes the sheet.
 */
package com.belbebex.activity;

import android.text.TextUtils;
import android.view.View;

import com.belbebex.data.QfavCustomData;
import com.tencent.widget.ActionSheet;

import cooperation.qqfav.QfavUtil;

/**
* 重新上传操作
*/

class BaseItemViewHolderActionListener implements ActionSheet.OnButtonClickListener {

    final BaseItemViewHolder holder;
    final ActionSheet actionSheet;

    BaseItemViewHolderActionListener(BaseItemViewHolder holder, ActionSheet actionSheet) {
        this.holder = holder;
        this.actionSheet = actionSheet;
    }

    @Override
    public void OnClick(View v, int which) {

        // Only button 0 has an action; any other index just dismisses the sheet.
        if (which == 0) {
            boolean handled = false;
            {
                QfavCustomData.CustomData customData = this.holder.favoriteData.getCustomData();
                if (customData != null && customData.reupload_strategy.has()) {
                    QfavCustomData.ReuploadStrategy reuploadStrategy = (QfavCustomData.ReuploadStrategy) customData.reupload_strategy.get();
                    // A type 1 strategy with an empty message does not block the reupload.
                    if (1 == reuploadStrategy.type.get()) {
                        String message = reuploadStrategy.message.get();
                        if (!TextUtils.isEmpty(message)) {
                            QfavUtil.showTextToast(this.holder.context, message, 2);
                            handled = true;
                        }
                    }
                }
            }

            if (!handled) {
                if (this.holder.qfavAppInterface.getFavoriteService().reuploadFavorite(this.holder.favoriteData.getId(), false)) {
                    this.holder.onReuploadStarted();
                } else {
                    QfavUtil.showToast(this.holder.context, R.string.qfav_process_item_resuming_failed, 2);
                }
            }
        }

        this.actionSheet.dismiss();

    }

}
