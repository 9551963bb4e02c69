// Stand-in for the host's group profile (com.tencent.mobileqq.activity.TroopInfoActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class TroopInfoActivity extends BaseActivity {
    public static Bundle makeTroopInfoBundle(String troopUin, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("troop_uin", troopUin);
        bundle.putInt("troop_info_from", from);
        return bundle;
    }

    /** The same, with the group's place (latitude, longitude, city, location text). */
    public static Bundle makeTroopInfoBundle(String troopUin, int from, int lat, int lon, int cityId, String location) {
        Bundle bundle = makeTroopInfoBundle(troopUin, from);
        bundle.putInt("troop_lat", lat);
        bundle.putInt("troop_lon", lon);
        bundle.putInt("troop_city_id", cityId);
        bundle.putString("troop_location", location);
        return bundle;
    }

    public static void openTroopInfoActivity(Context context, Bundle params, int requestCode) {
        Intent intent = new Intent(context, TroopInfoActivity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }
}
