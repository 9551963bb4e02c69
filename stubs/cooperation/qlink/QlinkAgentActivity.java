// Stand-in for the host's file-browser entry of the transfer plug-in
// (cooperation.qlink.QlinkAgentActivity): shows the extras it was started with.
package cooperation.qlink;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class QlinkAgentActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
