/*
 * Renders a favorite that carries a location summary, using its own layout with two extra address
 * lines, and opens or forwards that location. bindData decides which of note, place name and
 * address go into the title, address, summary and second address views, depending on which of them
 * are empty. createIntent starts the location detail screen itself and passes coordinates, texts
 * and a map query URL as extras. forwardFavorite passes the coordinates, name and address to the
 * forward sheet.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.FavoriteDataReport;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.ActionSheetUtil;
import com.belbebex.util.QfavText;
import com.belbebex.util.TextUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.widget.LocationDetailActivity;

import mqq.app.BaseActivity;

public class LocationItemViewHolder extends BaseItemViewHolder {
    private static final String TAG = "LocationItemViewHolder";

    public LocationItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
        super(activity, factory);
    }

    /**
     * Shown under the title only when there is no note but there is a place name.
     */
    protected TextView addressView;

    /**
     * Shown only when there is both a note and a place name.
     */
    protected TextView extraAddressView;

    @Override
    protected View inflate() {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent; if the inflater returns null, inflate returns null as well.
        View item = inflater.inflate(R.layout.qfav_item_location, null);
        if (item == null)
            return null;

        // initViews runs first, and then the specific views of this layout are looked up and
        // assigned.
        initViews(item);

        thumbView = (ImageView) item.findViewById(R.id.qfav_item_thumb);
        titleView = (TextView) item.findViewById(R.id.qfav_item_title);
        addressView = (TextView) item.findViewById(R.id.address);
        summaryView = (TextView) item.findViewById(R.id.qfav_item_summary);
        extraAddressView = (TextView) item.findViewById(R.id.address2);

        return item;
    }

    @Override
    protected void bindData(FavoriteData favoriteData) {
        super.bindData(favoriteData);

        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LocationSummary locationSummary = (summary == null || !summary.location_summary.has()) ? null
                : summary.location_summary.get();
        if (locationSummary != null) {
            // A null url leaves the image background drawable as the thumbnail.
            super.setThumbnail(null, 140, R.drawable.qfav_list_img_bg, R.drawable.qfav_list_img_bg);

            String title = TextUtils.trim(locationSummary.note.get());
            String address = TextUtils.trim(locationSummary.address.get());
            String subTitle = activity.getString(R.string.sb_location_item_title);
            String location = TextUtils.trim(locationSummary.name.get());
            // Without a note, the title shows the name when there is one, for example "Cafe" with
            // the address "1 Main St" on the address line; with no name, the title shows the
            // address on up to two lines. The summary then shows the fixed location label.
            if (android.text.TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                if (android.text.TextUtils.isEmpty(location)) {
                    titleView.setMaxLines(2);
                    titleView.setText(address);
                    addressView.setVisibility(View.GONE);
                } else {
                    titleView.setMaxLines(1);
                    titleView.setText(location);
                    addressView.setVisibility(View.VISIBLE);
                    addressView.setMaxLines(1);
                    addressView.setText(address);
                }
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setMaxLines(1);
                summaryView.setText(subTitle);
                extraAddressView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setMaxLines(1);

                // With a note, the title is the trimmed note with faces encoded, shown on one
                // line.
                title = TextUtils.encodeSysFaces(TextUtils.trim(title));
                QfavText qfavText = new QfavText(title, 3, 20);
                titleView.setText(qfavText);

                addressView.setVisibility(View.GONE);
                summaryView.setVisibility(View.VISIBLE);

                // The summary shows the address on up to two lines when there is no name;
                // otherwise it shows the name, and the address moves to the second address line.
                if (android.text.TextUtils.isEmpty(location)) {
                    summaryView.setMaxLines(2);
                    summaryView.setText(address);
                    extraAddressView.setVisibility(View.GONE);
                } else {
                    summaryView.setMaxLines(1);
                    summaryView.setText(location);
                    extraAddressView.setVisibility(View.VISIBLE);
                    extraAddressView.setMaxLines(1);
                    extraAddressView.setText(address);
                }
            }

            if (QLog.isDevelopLevel()) {
                QLog.i("belbebex", 4, "LocationItemViewHolder.setData(" + favoriteData.getId()
                        + "): latitude=" + locationSummary.latitude.get() + ", longitude="
                        + locationSummary.longitude.get());
            }
        }
    }

    @Override
    protected Intent createIntent() {
        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LocationSummary locationSummary = (summary == null || !summary.location_summary.has()) ? null
                : summary.location_summary.get();
        if (locationSummary != null) {

            String location = locationSummary.address.get();
            String lat = String.valueOf(locationSummary.latitude.get());
            String lon = String.valueOf(locationSummary.longitude.get());
            // The query is built from the latitude and longitude, with the address appended in
            // parentheses.
            String url = "http://maps.google.com/maps?q=" + lat + "," + lon + "&iwloc=A&hl=zh-CN ("
                    + location + ")";

            // note stays "" when the summary has no note.
            String note = "";
            if (locationSummary.note.has()) {
                note = TextUtils.encodeSysFaces(locationSummary.note.get());
            }

            Intent intent = new Intent(activity, LocationDetailActivity.class);
            intent.putExtra("lat", lat).putExtra("lon", lon).putExtra("uin", qfavAppInterface.getAccount())
                    .putExtra("loc", location).putExtra("url", url).putExtra("note", note)
                    .putExtra("favId", favoriteData.getId())
                    .putExtra("category", (int) favoriteData.mCategory)
                    .putExtra("leftViewText", activity.getString(R.string.back))
                    .putExtra("title", locationSummary.name.get())
                    .putExtra("summary", location);

            super.fillIntent(intent);
            // If the detail screen is already in the task, the screens above it are cleared and
            // the existing instance receives this intent instead of a new copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent.putExtra("bJUMP", true));
        }

        // The activity has already been started here, so null is returned on every path.
        return null;
    }

    @Override
    protected void forwardFavorite() {
        VelneliaCommonMessage.CollectionSummary summary = favoriteData.getCollectionSummary();
        VelneliaCommonMessage.LocationSummary locationSummary = (summary == null || !summary.location_summary.has()) ? null
                : summary.location_summary.get();
        // Does nothing without a location summary; otherwise it reports the forward and then hands
        // the coordinates as strings to the forward sheet.
        if (locationSummary != null) {
            QfavReport.report(null, "User_Forward", FavoriteDataReport.getReportType(favoriteData), 0, 1);
            ActionSheetUtil.forwardLocation(activity, String.valueOf(locationSummary.latitude.get()),
                    String.valueOf(locationSummary.longitude.get()),
                    locationSummary.name.get(), locationSummary.address.get(), this.buildForwardIntent());
        }
    }
}
