// Stand-in for the host's profile card (com.tencent.mobileqq.activity.ProfileActivity): shows the extras it was started with.
package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

public class ProfileActivity extends BaseActivity {
    public static final String KEY_ALL_IN_ONE = "AllInOne";

    public static Intent buildProfileIntent(Context context, AllInOne allInOne) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(KEY_ALL_IN_ONE, allInOne);
        return intent;
    }

    public static void openProfileCard(Context context, AllInOne allInOne) {
        context.startActivity(buildProfileIntent(context, allInOne));
    }

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        TextView view = new TextView(this);
        Bundle extras = getIntent().getExtras();
        view.setText(extras == null ? "" : extras.toString());
        setContentView(view);
        return true;
    }

    /** Whose card to show and from where it was opened. */
    public static class AllInOne implements Parcelable {
        public String uin;
        public int pa;
        /** The group the profile is opened from, its code, and the entry type (1: group). */
        public String troopUin;
        public String troopcode;
        public int entryType;

        public AllInOne(String uin, int pa) {
            this.uin = uin;
            this.pa = pa;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uin);
            dest.writeInt(pa);
            dest.writeString(troopUin);
            dest.writeString(troopcode);
            dest.writeInt(entryType);
        }

        public static final Creator<AllInOne> CREATOR = new Creator<AllInOne>() {
            @Override
            public AllInOne createFromParcel(Parcel source) {
                AllInOne one = new AllInOne(source.readString(), source.readInt());
                one.troopUin = source.readString();
                one.troopcode = source.readString();
                one.entryType = source.readInt();
                return one;
            }

            @Override
            public AllInOne[] newArray(int size) {
                return new AllInOne[size];
            }
        };
    }
}
