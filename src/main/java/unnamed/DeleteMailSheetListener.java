/*
 * Handles the delete action sheet on BindQQMailDetailActivity. The sheet always closes, and only
 * button index 0 starts deleteAccount; any other index just closes it.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.bindqqemail.activity.BindQQMailDetailActivity;
import com.tencent.widget.ActionSheet;

/**
 * The delete sheet's one button unbinds the mailbox.
 */
public class DeleteMailSheetListener implements ActionSheet.OnButtonClickListener {

	final BindQQMailDetailActivity activity;
	final ActionSheet sheet;

	public DeleteMailSheetListener(BindQQMailDetailActivity activity, ActionSheet sheet) {
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which) {
		sheet.dismiss();
		if (which == 0) {
			BindQQMailDetailActivity.deleteAccount(activity);
		}
	}
}
