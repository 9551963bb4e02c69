/*
 * Base screen for showing one favorite: onCreate reads the local id from the "lId" extra, loads
 * the favorite, lets the subclass build its layout through initUI, then finds the shared header
 * views. When the favorite is type 2 or has content, bindFavorite fills author name, avatar,
 * creation time and summary; otherwise the header is hidden and a loading animation runs until
 * onCollectionFetched brings the same id. Moving the favorite to a custom group runs
 * openMoveToGroup, then onActivityResult, then event 21 with entrance 1, which ends in
 * onModResult.
 */
package com.belbebex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.data.FavoriteData;
import com.belbebex.group.activity.QfavGroupActivity;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.Util;

import cooperation.qqfav.QfavUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import android.app.Activity;

public abstract class BaseDetailActivity extends AbsFavoriteActivity
{

    /**
     * Request code shared by openMoveToGroup and onActivityResult to recognise the group picker's
     * reply.
     */
    public static final int requestMoveGroup = 6;

    protected ImageView authorAvatar = null;
    protected TextView summaryView = null;
    protected TextView authorNameView = null;
    protected ImageView typeIcon = null;
    protected TextView timeView = null;
    protected FavoriteData favoriteData = null;
    protected long localId = -1;
    protected long defaultType = 3;

    /**
     * 初始化 XML 中定义的View
     */
    protected abstract void initUI();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        System.currentTimeMillis();

        super.onCreate(savedInstanceState);

        currentActivity = this;

        Bundle extras = getIntent().getExtras();
        // getLong returns 0 when the extra is absent; the id is then used both to load the
        // favorite and to filter onCollectionFetched.
        localId = extras.getLong("lId");
        favoriteData = qfavAppInterface.getFavoriteService().loadFavorite(localId, true);

        initUI();
        // Looked up after initUI, so the subclass must have set a layout there; any of these views
        // may be null, which the helpers below allow for.
        timeView = (TextView) findViewById(R.id.qfav_create_time);
        authorNameView = (TextView) findViewById(R.id.qfav_author_name);
        typeIcon = (ImageView) findViewById(R.id.qfav_type_icon);
        authorAvatar = (ImageView) findViewById(R.id.qfav_author_avatar);
        summaryView = (TextView) findViewById(R.id.qfav_summary);

        // Type 2 is bound even without content; other types need collection or compatible content,
        // else the header is hidden and the screen waits for onCollectionFetched.
        if (favoriteData != null && favoriteData.mType == 2)
        {
            setInfoVisible(true);
            bindFavorite();
        }
        else
        {
            if (favoriteData == null || (favoriteData.getCollectionContent() == null && favoriteData.getCompatibleContent() == null))
            {
                setInfoVisible(false);
                super.startCenterAnim();
            } else {
                setInfoVisible(true);
                bindFavorite();
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden header views take no space; each view is null-checked
     * because a subclass layout may lack it.
     */
    protected void setInfoVisible(boolean visible){
        int visibilityType = visible ? View.VISIBLE : View.GONE;
        if (timeView != null)
            timeView.setVisibility(visibilityType);

        if (authorNameView != null)
            authorNameView.setVisibility(visibilityType);

        if (authorAvatar != null)
            authorAvatar.setVisibility(visibilityType);

        if (typeIcon != null)
            typeIcon.setVisibility(visibilityType);

        if (summaryView != null)
            summaryView.setVisibility(visibilityType);

        if(rightViewImg != null){
            rightViewImg.setVisibility(visibilityType);
        }
    }

    protected void bindFavorite()
    {
        if (this.favoriteData == null)
            return;

        String name = Util.getDisplayName(qfavAppInterface, this.favoriteData.mAuthorType, this.favoriteData.mAuthorNumId, this.favoriteData.mAuthorStrId,
                this.favoriteData.mAuthorGroupId, this.favoriteData.mAuthorGroupName);
        if ((authorNameView != null) && (name != null))
            authorNameView.setText(name);

        // With no avatar bitmap, a default drawable is shown instead.
        Bitmap bitmap = Util.getAvatarBitmap(qfavAppInterface, this.favoriteData.mAuthorType, this.favoriteData.mAuthorNumId);

        if (this.authorAvatar != null) {
            if (bitmap != null)
                this.authorAvatar.setImageBitmap(bitmap);
            else
                this.authorAvatar.setImageResource(R.drawable.qfav_default_avatar);
        }

        // The creation time is read as epoch milliseconds and shown to the minute in the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createTime = format.format(new Date(this.favoriteData.mCreateTime));
        if (this.timeView != null)
            this.timeView.setText(createTime);

        String infoLine = Util.buildInfoLine(qfavAppInterface, this.favoriteData);
        if (this.summaryView != null)
            this.summaryView.setText(infoLine);

        updateContentDescriptions();
    }

    /**
     * Any failure here, such as a missing view, is caught and printed so binding still completes.
     * The avatar description is built from the name text just set.
     */
    protected void updateContentDescriptions(){
        try {
            rightViewImg.setContentDescription(getString(R.string.name_for_option_button));
            String authorName = authorNameView.getText().toString();
            authorAvatar.setContentDescription(String.format(getString(R.string.name_for_avatar_img),authorName));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCollectionFetched(boolean issuc, long id, VelneliaCommonMessage.CollectionContent collection)
    {
        // Fetch results for other ids are ignored; for this id the animation stops and the header
        // shows only on success.
        if (id != this.localId)
            return;

        setInfoVisible(issuc);
        super.stopCenterAnim();
        if (issuc){
            // Reloaded with false here, where onCreate passed true.
            this.favoriteData = qfavAppInterface.getFavoriteService().loadFavorite(this.localId, false);
            bindFavorite();
        } else {
            QfavUtil.showToast(this, R.string.qfav_msg_content_request_failed, 2);
        }
    }

    /**
     * Success requires is_suc and a zero in every entry of the result map; the first nonzero entry
     * ends the loop. Example: results {7:0, 9:3} give the failure toast. The map must be in the
     * bundle, since it is dereferenced without a check.
     */
    protected void onModResult(Message paramMessage) {
        boolean isSuc = paramMessage.getData().getBoolean("is_suc");
        dismissProgressDialog();

        android.os.Bundle bundle = paramMessage.getData();
        HashMap<Long, Integer> collCustomGroupResultList = (HashMap) bundle.getSerializable("custom_group_collection_mod_result_list");
        Iterator iterator = collCustomGroupResultList.keySet().iterator();
        while(iterator.hasNext()){
            Long id = (Long)iterator.next();
            int result = collCustomGroupResultList.get(id).intValue();
            if(result != 0){
                isSuc = false;
                break;
            }
        }

        if (isSuc) {
            QfavUtil.showToast(this, R.string.qfav_group_mod_success, 3);
        } else {
            QfavUtil.showToast(this, R.string.qfav_group_mod_fail, 2);
        }
    }


    /**
     * Sends the current custom group id so the picker knows the present group; favoriteData must
     * be loaded.
     */
    protected void openMoveToGroup(){
        Intent intent = new Intent(this, com.belbebex.group.activity.QfavGroupActivity.class);
        intent.putExtra("moveToGroupAction", true);
        intent.putExtra("custom_group_id", this.favoriteData.mCustomGroupId);
        intent.putExtra("mov_to_group", true);
        startActivityForResult(intent, requestMoveGroup);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful move-group result is handled.
        if((resultCode == Activity.RESULT_OK) && (requestMoveGroup == requestCode)){
            // Defaults are -1 for the local group id and 0 for the group id when the picker omits
            // them.
            long custom_group_local_id = data.getLongExtra("custom_group_local_id", -1L);
            long custom_group_id = data.getLongExtra("custom_group_id", 0L);
            ArrayList localList = new ArrayList();
            localList.add(Long.valueOf(this.favoriteData.getId()));
            android.os.Bundle bundle = new Bundle();
            // Entrance 1 tags this request so that event 21 carrying it is routed back to
            // onModResult.
            bundle.putInt("mov_to_group_entrance", 1);
            bundle.putLong("custom_group_local_id", custom_group_local_id);
            bundle.putSerializable("custom_group_collection_localid_list", localList);
            bundle.putLong("custom_group_id", custom_group_id);
            boolean isSuc = qfavAppInterface.getFavoriteService().moveFavoritesToGroup(bundle);
            if (!isSuc)
            {
                QfavUtil.showToast(this, R.string.qfav_group_item_move_failed, 2);
            }
            else
            {
                // The dialog stays up until onModResult dismisses it when the result event
                // arrives.
                showProgressDialog(R.string.qfav_group_item_moving);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onEvent(int eventType, Message msg) {
        // Only event 21 is handled, and within it only entrance 1; a missing entrance reads as -1
        // and is ignored.
        if (eventType == 21){
            Bundle b = msg.getData();
            int entrance = b.getInt("mov_to_group_entrance", -1);
            switch (entrance) {
                case 1:
                    onModResult(msg);
                    return;
                default:
                    return;
            }
        }
    }

}
