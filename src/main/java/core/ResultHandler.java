/*
 * Drives the result page from the main thread: network answers and a countdown post numbered
 * messages, and handleMessage updates the page or its bottom button. A state code is mapped
 * through the activity to a state string, and only "success" moves on to APResultActivity and
 * finishes this page. The countdown messages disable the button and show the seconds left, then
 * enable it again.
 */
package core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APResultActivity;
import com.pay.ui.common.APUICommonMethod;

/**
 * The result page's messages: 1 = the server's state code (obj) for the order, 2 = the query
 * failed, 3 = countdown tick (arg1 seconds left), 4 = countdown over.
 */
public class ResultHandler extends Handler {
    private final APInternalResultActivity act;

    public ResultHandler(APInternalResultActivity act) {
        // Bound to the main looper so that messages posted from network threads still run where
        // views may be touched.
        super(Looper.getMainLooper());
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the page has begun finishing are dropped.
        if (act.isFinishing()) {
            return;
        }
        // May be null; the two countdown cases check it before use.
        Button bottom = APInternalResultActivity.getBottomBtn(act);
        switch (msg.what) {
        case 1:
            APUICommonMethod.dismissProgressDialogs();
            // obj is turned into text with String.valueOf, so a null obj becomes "null" before it
            // is mapped.
            String state = APInternalResultActivity.mapResultStateOf(act, String.valueOf(msg.obj));
            APInternalResultActivity.setState(act, state);
            if ("success".equals(state)) {
                act.startActivity(new Intent(act, APResultActivity.class));
                act.finish();
            }
            break;
        case 2:
            APUICommonMethod.dismissProgressDialogs();
            APInternalResultActivity.showStatusOf(act, false, "查询失败，请稍后再试");
            break;
        case 3:
            if (bottom != null) {
                bottom.setEnabled(false);
                // With arg1 5 the button reads 查询结果(5) and stays disabled until message 4 arrives.
                bottom.setText("查询结果(" + msg.arg1 + ")");
            }
            break;
        case 4:
            if (bottom != null) {
                bottom.setEnabled(true);
                bottom.setText("查询结果");
            }
            break;
        default:
            break;
        }
    }
}
