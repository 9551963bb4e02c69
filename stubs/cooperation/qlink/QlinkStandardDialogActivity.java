// Stand-in for the host's transfer notice screen (cooperation.qlink.QlinkStandardDialogActivity):
// shows the extras it was started with (notice type, text, peer to add).
package cooperation.qlink;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class QlinkStandardDialogActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
