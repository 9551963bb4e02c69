// Stand-in for the host's location detail screen (a map) (cooperation.qqfav.widget.LocationDetailActivity): shows its title; what it was started with stays in
// its intent.
package cooperation.qqfav.widget;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class LocationDetailActivity extends BaseActivity {
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView title = new TextView(this);
        title.setText("位置详情");
        setContentView(title);
        return true;
    }
}
