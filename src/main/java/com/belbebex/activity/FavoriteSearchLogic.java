/*
 * Opens a search dialog from a header search field, with a slide animation around it. A tap on the
 * field sends a classify report and calls showSearchDialog. That method slides contentView up by
 * the title bar height, then shows the dialog and hides searchTargetView. When the dialog is
 * dismissed, both views are restored. searchDialog is non-null only while a dialog exists, which
 * keeps a second tap from opening another. The category set by setCategory is used by every later
 * report and dialog.
 */
package com.belbebex.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.belbebex.FavoriteDataReport;
import com.belbebex.group.activity.QfavGroupActivity;

public class FavoriteSearchLogic {
   /**
    * Starts at 0 until setCategory is called. It is read each time the field is tapped, so a
    * change affects the next report and dialog.
    */
   private int category = 0;
   AbsFavoriteActivity activity;
   View headerView;
   EditText searchEdit;
   public FavoriteSearchDialog searchDialog;
   ViewGroup contentView;//搜索动画作用在此视图上
   ViewGroup searchTargetView;

   public FavoriteSearchLogic(AbsFavoriteActivity activity, View headerView) {
      this.activity = activity;
      this.headerView = headerView;
      // Only a FavoritesListActivity can turn this on. It is read once here, so a later change of
      // mode does not reach the click report.
      boolean isSelectMode = false; // 是否是多选模式
      if (activity instanceof FavoritesListActivity) {
         // For any activity other than these two types, contentView stays null, and the animations
         // in showSearchDialog would have no view to run on.
         contentView = (ViewGroup)(((FavoritesListActivity)this.activity).findViewById(2131233648));
         isSelectMode = ((FavoritesListActivity)this.activity).isSelectMode();
      } else if (activity instanceof QfavGroupActivity) {
         contentView = (ViewGroup)this.activity.findViewById(2131237635);
      }

      searchTargetView = (ViewGroup)this.activity.findViewById(2131238862);
      searchEdit = (EditText)headerView.findViewById(2131233484);
      // With touch focus and the cursor off, a tap does not start editing in the header; it
      // reaches the click listener, and typing happens in the dialog.
      searchEdit.setFocusableInTouchMode(false);
      searchEdit.setCursorVisible(false);
      final boolean finalIsSelectMode = isSelectMode;
      searchEdit.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            FavoriteDataReport.reportClassify(FavoriteSearchLogic.this.activity.qfavAppInterface, 3, FavoriteSearchLogic.this.category, finalIsSelectMode);
            FavoriteSearchLogic.this.showSearchDialog();
         }
      });
   }

   protected void showSearchDialog() {
      // A dialog already exists, so repeated taps during the animation or while the dialog is open
      // do nothing.
      if (searchDialog != null) {
         return;
      }

      AudioMsgPlayer.getInstance(activity.qfavAppInterface).stop();
      // This height is read once per dialog and used by both animations and both layout offsets,
      // so the shift up and the shift back stay equal.
      final int titleBarHeight = activity.getTitleBarHeight();
      searchDialog = new FavoriteSearchDialog(activity, activity, activity.qfavAppInterface, category);
      searchDialog.setCanceledOnTouchOutside(true);

      TranslateAnimation hideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float)(-titleBarHeight));
      hideAnimation.setDuration(200L);
      // fillAfter keeps contentView drawn in its shifted position between the end of the animation
      // and the moment the dialog appears.
      hideAnimation.setFillAfter(true);
      final TranslateAnimation restoreAnimation = new TranslateAnimation(0.0F, 0.0F, (float)(-titleBarHeight), 0.0F);
      restoreAnimation.setDuration(200L);
      hideAnimation.setAnimationListener(new Animation.AnimationListener() {
         public void onAnimationStart(Animation animation) {}
         public void onAnimationEnd(Animation animation) {
            searchDialog.show();
            // Once the dialog covers the screen, the held animation is dropped from contentView.
            contentView.setAnimation(null);
            searchTargetView.setVisibility(View.GONE);
         }
         public void onAnimationRepeat(Animation animation) {}
      });
      restoreAnimation.setAnimationListener(new Animation.AnimationListener() {
         public void onAnimationStart(Animation animation) {
         }

         public void onAnimationEnd(Animation animation) {
            contentView.offsetTopAndBottom(titleBarHeight);
            contentView.requestLayout();
         }

         public void onAnimationRepeat(Animation animation) {
         }
      });
      searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         public void onDismiss(DialogInterface dialog) {
            // The offset of minus titleBarHeight made here is undone by the plus titleBarHeight
            // offset when restoreAnimation ends. Across a full open-and-close cycle, contentView's
            // net position is unchanged.
            contentView.offsetTopAndBottom(-titleBarHeight);
            searchTargetView.setVisibility(View.VISIBLE);
            contentView.startAnimation(restoreAnimation);
            // Clearing the field lets the next tap build a new dialog with the current category.
            searchDialog = null;
         }
      });
      contentView.startAnimation(hideAnimation);
   }

   public void dismissSearchDialog() {
      if (searchDialog != null) {
         // Does nothing when no dialog is open.
         searchDialog.dismissNow();
      }
   }

   public void setCategory(int category) {
      this.category = category;
   }
}
