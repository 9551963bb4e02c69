/*
 * openLocationDetail opens this screen for a result. onCreate fixes the place once and shows its
 * coordinates, or an unknown-place text. The title bar's confirm button runs onClick, which builds
 * a type 7 favourite, saves it through the favourites service, starts a sync and returns
 * RESULT_OK. When no place is known, confirming only shows a toast and the screen stays open.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbebex.data.FavoriteData;
import com.belbebex.util.FavoriteFactory;

import cooperation.qqfav.QfavHelper;
import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

/**
 * Adds a location favourite: the place (given by the caller as "lat"/"lon", else this device's
 * last known position), its name, its address and a note.
 */
public class AddLocationFavActivity extends AbsFavoriteActivity implements View.OnClickListener {
    /**
     * This is the request code for startActivityForResult; the caller sees RESULT_OK only after a
     * save.
     */
    public static final int REQUEST_LOCATION = 3;

    protected double latitude;
    protected double longitude;
    /**
     * located stays false until a place is found, and onClick refuses to save while it is false,
     * so latitude and longitude are used only after they have been set.
     */
    protected boolean located;
    protected TextView coordsView;
    protected EditText nameEdit;
    protected EditText addressEdit;
    protected EditText noteEdit;

    public static void openLocationDetail(AbsFavoriteActivity activity, String uin) {
        Intent intent = new Intent(activity, AddLocationFavActivity.class);
        intent.putExtra("uin", uin);
        // Only the favourites list passes its group extras on; from any other screen the intent
        // carries just the uin.
        if (activity instanceof FavoritesListActivity) {
            ((FavoritesListActivity) activity).displayController.putGroupExtras(intent);
        }
        activity.startActivityForResult(intent, REQUEST_LOCATION);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.qfav_add_location);
        super.setTitle(R.string.qfav_add_location_title);
        setRightButton(R.string.qfav_add_location_confirm, this);
        coordsView = (TextView) findViewById(R.id.fav_location_coords);
        nameEdit = (EditText) findViewById(R.id.fav_location_name);
        addressEdit = (EditText) findViewById(R.id.fav_location_address);
        noteEdit = (EditText) findViewById(R.id.fav_location_note);
        Intent intent = getIntent();
        // Both extras are needed; with only one of them, the device's last known position is used
        // instead. Explicitly passed coordinates of 0, 0 still count as located.
        if (intent.hasExtra("lat") && intent.hasExtra("lon")) {
            latitude = intent.getDoubleExtra("lat", 0);
            longitude = intent.getDoubleExtra("lon", 0);
            located = true;
        } else {
            // This only reads cached fixes, so a device with no recent fix leaves the place
            // unknown instead of waiting for one.
            Location last = lastKnownLocation();
            if (last != null) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
                located = true;
            }
        }
        // Name and address are only prefilled; the user can edit them before confirming.
        if (intent.hasExtra("name")) nameEdit.setText(intent.getStringExtra("name"));
        if (intent.hasExtra("address")) addressEdit.setText(intent.getStringExtra("address"));
        // The coordinates are shown with Java's default double formatting, for example "39.9042,
        // 116.4074".
        coordsView.setText(located ? latitude + ", " + longitude : getString(R.string.qfav_add_location_unknown));
    }

    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        // Only providers that are currently enabled are asked, and each one may have no cached
        // fix.
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                // The newest fix by time wins, so a fix stamped 2000 beats one stamped 1500 from
                // another provider.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException e) {
                // No location permission: the place stays unknown.
            }
        }
        return best;
    }

    public void onClick(View v) {
        if (!located) {
            QfavUtil.showToast(this, R.string.qfav_add_location_unknown, 1);
            return;
        }
        // This is 0L when the intent carries no group, and that value is passed on as the
        // favourite's group.
        long groupId = getIntent().getLongExtra("custom_group_id", 0L);
        // The same 7 is passed to reportAdd below, so the two values must change together.
        FavoriteData data = FavoriteFactory.createFavoriteWithTimes(qfavAppInterface, 7, -1L, 2L, groupId);
        // The coordinates are narrowed to float here, which keeps about seven significant digits,
        // so 39.9042123 becomes about 39.90421.
        if (!FavoriteFactory.setLocation(data, (float) latitude, (float) longitude, nameEdit.getText().toString(),
                addressEdit.getText().toString(), noteEdit.getText().toString())) {
            // A false result leaves the screen open, with nothing saved or reported.
            QfavUtil.showToast(this, R.string.qfav_add_location_failed, 1);
            return;
        }
        QfavReport.reportAdd(qfavAppInterface, 7);
        qfavAppInterface.getFavoriteService().addFavorite(data, false, true, true);
        // The sync is started with the static currentActivity rather than this, and this screen
        // finishes on the lines that follow.
        QfavHelper.syncFavorites(QfavBaseActivity.currentActivity, null, true, null, true);
        // setResult must come before finish, or the caller will not receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
