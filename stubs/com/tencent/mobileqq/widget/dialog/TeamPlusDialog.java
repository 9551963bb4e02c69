// Stand-in for the host's team "plus" sheet (com.tencent.mobileqq.widget.dialog.TeamPlusDialog): the
// actions on a team (numbered from 0); the chosen one goes to the listener.
package com.tencent.mobileqq.widget.dialog;

import android.content.Context;

public class TeamPlusDialog extends ListOperationDialog {
    public interface OnChooseActionListener {
        void FC(int action);
    }

    private OnChooseActionListener listener;

    public TeamPlusDialog(Context context) {
        super(context);
    }

    public void a(OnChooseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void clickItem(int position) {
        if (listener != null) {
            listener.FC(position);
        }
    }
}
