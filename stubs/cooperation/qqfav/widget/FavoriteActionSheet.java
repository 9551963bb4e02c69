// Stand-in for the host's favourite action sheet (cooperation.qqfav.widget.FavoriteActionSheet):
// a tap on its view opens a sheet with the actions its flags name (1 forward as text, 32 edit,
// 64 delete), and a pick goes to the screen's DefaultActions.
package cooperation.qqfav.widget;

import android.app.Activity;
import android.view.View;

import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

public class FavoriteActionSheet implements View.OnClickListener {
    public static final int ACTION_FORWARD_TEXT = 1;
    public static final int ACTION_EDIT = 32;
    public static final int ACTION_DELETE = 64;

    /** What a screen does for each action; the ones it does not offer stay empty. */
    public static class DefaultActions {
        public void onForwardText() {
        }

        public void onEdit() {
        }

        public void onDelete() {
        }
    }

    private final Activity activity;
    private final DefaultActions actions;
    private final int flags;
    private final int reportType;
    private final AppRuntime app;

    public FavoriteActionSheet(Activity activity, DefaultActions actions, int flags, int reportType, AppRuntime app) {
        this.activity = activity;
        this.actions = actions;
        this.flags = flags;
        this.reportType = reportType;
        this.app = app;
    }

    public void onClick(View v) {
        final ActionSheet sheet = ActionSheet.create(activity);
        final List<Integer> shown = new ArrayList<>();
        if ((flags & ACTION_FORWARD_TEXT) != 0) {
            sheet.addButton("转发");
            shown.add(ACTION_FORWARD_TEXT);
        }
        if ((flags & ACTION_EDIT) != 0) {
            sheet.addButton("编辑");
            shown.add(ACTION_EDIT);
        }
        if ((flags & ACTION_DELETE) != 0) {
            sheet.addButton("删除");
            shown.add(ACTION_DELETE);
        }
        sheet.addCancelButton("取消");
        sheet.setOnButtonClickListener(new ActionSheet.OnButtonClickListener() {
            public void OnClick(View view, int which) {
                sheet.dismiss();
                if (which < 0 || which >= shown.size()) return;
                int action = shown.get(which);
                if (action == ACTION_FORWARD_TEXT) actions.onForwardText();
                else if (action == ACTION_EDIT) actions.onEdit();
                else if (action == ACTION_DELETE) actions.onDelete();
            }
        });
        sheet.show();
    }
}
