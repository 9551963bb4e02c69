/*
 * Handles the delete action sheet on MailDetailActivity. The sheet always closes, and only button
 * index 0 starts invokeDeleteAccount; other indexes do nothing further.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.MailDetailActivity;
import com.tencent.widget.ActionSheet;

/**
 * The delete sheet's one button unbinds the mailbox.
 */
public class DeleteSheetListener implements ActionSheet.OnButtonClickListener {

	final MailDetailActivity activity;
	final ActionSheet sheet;

	public DeleteSheetListener(MailDetailActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		sheet.dismiss();
		if (which == 0) {
			MailDetailActivity.invokeDeleteAccount(activity);
		}
	}
}
