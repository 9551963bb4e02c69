/*
 * Runs as a short-lived activity that takes a favorites request from its Intent extras, carries it
 * out and finishes at once. onCreate reads the nOperation code and does one of three things: adds
 * a favorite built from the extras, refreshes the favorite and group lists, or opens a stored
 * favorite by simulating a click on its item view. The same extras Bundle is sent back as the
 * result, so values written into it during the work, such as bFailed, reach the caller.
 * getResources loads split-install resources so that views built here can resolve them.
 */
package com.belbebex;

import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.activity.ItemViewFactory;
import com.belbebex.activity.QfavBaseActivity;
import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFactory;
import com.tencent.mobileqq.data.ChatMessage;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqfav.QfavUtil;

import java.util.ArrayList;
import android.app.Activity;

public class FavoriteIpcDelegate extends QfavBaseActivity {
    private static final String TAG = "FavoriteIpcDelegate";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle dstData = getIntent().getExtras();
        // A request with no extras or no logged-in user returns RESULT_CANCELED and does no work.
        // Every other path ends in RESULT_OK, including an unknown operation or a failed add.
        if ((dstData == null)||(!qfavAppInterface.isUserLoggedIn())) {
            super.setResult(Activity.RESULT_CANCELED);
            super.finish();
            return;
        }
        switch (dstData.getInt("nOperation", -1)) {
            case 0:
                addFavoriteFromBundle(dstData);
                break;
            case 3:
                // Operation 3 refreshes both the list and the group list, while operation 7 below
                // refreshes only the list; both pass -1L.
                qfavAppInterface.getFavoriteService().refreshList(-1L);
                qfavAppInterface.getFavoriteService().refreshGroupList();
                break;
            case 6:
                openFavoriteItem(dstData);
                break;
            case 7:
                qfavAppInterface.getFavoriteService().refreshList(-1L);
                break;
            default:
                break;
        }
        // putExtras copies dstData back into the Intent after the operation has run, so it carries
        // the bFailed flag set by addFavoriteFromBundle. The caller must read bFailed, not the
        // result code, to learn whether an add worked.
        super.setResult(Activity.RESULT_OK, getIntent().putExtras(dstData));
        super.finish();
    }

    void openFavoriteItem(Bundle data){
        // A missing lId makes getLong return 0. A favorite that cannot be loaded ends here without
        // any message, and onCreate still reports RESULT_OK.
        long id = data.getLong("lId");
        FavoriteData fav = qfavAppInterface.getFavoriteService().loadFavorite(id, false);
        if (fav == null){
            return;
        }

        ItemViewFactory itemViewFactory = new ItemViewFactory(this,null,null);
        View v = itemViewFactory.getItemView(null,fav,null);
        // performClick runs the content view's own click listener, so opening the item follows
        // whatever that listener does for this favorite. The view built by the factory must
        // contain fav_img_content.
        v.findViewById(R.id.fav_img_content).performClick();
    }

    boolean addFavoriteFromBundle(Bundle data){
        // nType picks which content setter fills fav, which was already built from the common
        // Bundle fields. In each case a success leaves the block through the inner break, while
        // any missing input falls to res = false and the break after the block.
        int key = data.getInt("nType", 0);
        FavoriteData fav = FavoriteFactory.createFromBundle(qfavAppInterface, data);
        boolean res = false;
        switch(key){
            case 1: {
                String text = data.getString("sText");
                // Empty or missing text rejects the item, while sTitle may be null and is passed
                // on as the summary.
                if (!TextUtils.isEmpty(text)) {
                    String summary = data.getString("sTitle");
                    res = FavoriteFactory.setText(fav, summary, text);
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add text, text=" + text);
                    }
                    break;
                }
                res = false;
            }
            break;
            case 2: {
                // With an entity class name, the picture is rebuilt as a MessageForPic from
                // cvEntityContents. Any exception there, including a failed cast, leaves message
                // null and the add fails.
                String sEntityClassName = data.getString("sEntityClassName");
                if (sEntityClassName != null) {
                    MessageForPic message = null;
                    try {
                        ContentValues cv = data.getParcelable("cvEntityContents");
                        message = (MessageForPic) QfavUtil.createEntity(cv, sEntityClassName);
                    } catch (Exception e) { }
                    if (message != null) {
                        res = FavoriteFactory.setPicMessage(qfavAppInterface, fav, message);
                        if (QLog.isColorLevel()) {
                            QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add picture, msg=" + message.longMsgId);
                        }
                        break;
                    }
                    res = false;
                } else {
                    String path = data.getString("sPath");
                    String picId = data.getString("sPicId");
                    if (!TextUtils.isEmpty(path)) {
                        // A picture id selects setPicFile with the MD5, the type (default 1) and
                        // the size (default 0). A path without an id goes through setPicPath
                        // instead.
                        if (!TextUtils.isEmpty(picId)) {
                            String orignalMD5 = data.getString("sMD5");
                            int type = data.getInt("nPicType", 1);
                            long filesize = data.getLong("lSize", 0);
                            res = FavoriteFactory.setPicFile(qfavAppInterface, fav, orignalMD5, picId, path, true, filesize, type);
                            if (QLog.isColorLevel()) {
                                QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add picture, path=" + path);
                            }
                        } else {
                            res = FavoriteFactory.setPicPath(qfavAppInterface, fav, path);
                            if (QLog.isColorLevel()) {
                                QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add picture, path=" + path);
                            }
                        }
                    } else {
                        res = false;
                    }
                    break;
                }
            }
            break;
            case 3: {
                ContentValues value = null;
                try {
                    value = data.getParcelable("fileContents");
                } catch (Exception e) {
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add file error -> " + e.toString());
                    }
                }
                if (value != null) {
                    res = FavoriteFactory.setFileValues(fav, value);
                    if (res) {
                        // A file that passes setFileValues is still rejected when the newest
                        // stored favorite is also a file with the same uid, src, bid, size and
                        // fid. For example, collecting one file twice in a row fails the second
                        // time. If another favorite was added in between, lastFav is not type 3
                        // and the file is accepted.
                        FavoriteData lastFav = qfavAppInterface.getFavoriteService().getLatestFavorite();
                        if (lastFav != null && 3 == lastFav.mType) {
                            VelneliaCommonMessage.FileInfo oldFileInfo = (VelneliaCommonMessage.FileInfo)lastFav.getCollectionSummary()
                                        .file_summary.src_file_info.get();
                            VelneliaCommonMessage.FileInfo newFileInfo = (VelneliaCommonMessage.FileInfo)fav.getCollectionSummary()
                                        .file_summary.src_file_info.get();
                            if (oldFileInfo.uid.get() == newFileInfo.uid.get()
                                    && oldFileInfo.src.get() == newFileInfo.src.get()
                                    && oldFileInfo.bid.get() == newFileInfo.bid.get()
                                    && oldFileInfo.size.get() == newFileInfo.size.get()
                                    && oldFileInfo.fid.get().equals(newFileInfo.fid.get())
                                   ) {
                                res = false;
                                if (QLog.isColorLevel()) {
                                    QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add file repreated"
                                            + ", fileName = " + newFileInfo.name.get());
                                }
                            }
                        }
                    }
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add file, fileName = " + value.toString());
                    }
                    break;
                }
                res = false;
            }
            break;
            case 4: {
                String path = data.getString("sPath");
                int duration = data.getInt("nDuration", 0);
                String text = data.getString("sBrief");
                // A path and a positive duration are both required, so a Bundle without nDuration
                // (default 0) is rejected.
                if (!TextUtils.isEmpty(path) && duration > 0) {
                    res = FavoriteFactory.setAudio(fav, path, duration, text);
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add audio, amr=" + path + ", duration=" + duration);
                    }
                    break;
                }
                res = false;
            }
            break;
            case 5: {
                ContentValues value = null;
                try {
                    value = data.getParcelable("shortVideoContents");
                    // A missing shortVideoContents gives false either way. value stays null, and
                    // when color-level logging is on, value.toString() throws inside the try and
                    // the catch swallows it.
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add shortvideo, info = " + value.toString());
                    }
                } catch (Exception e) {}
                if (value != null) {
                    res = FavoriteFactory.setShortVideo(fav, value);
                    break;
                }
                res = false;
            }
            break;
            case 6: {
                String url = data.getString("sUrl");
                String title = data.getString("sTitle");
                String source = data.getString("sPublisher");
                String text = data.getString("sBrief");
                String thumb = data.getString("sPath");
                int linkType = data.getInt("nLinkType", 0);
                String resUrl = data.getString("sResUrl");
                // Only the URL is required. The title, publisher, brief, thumbnail path and
                // resource URL may be null, and nLinkType defaults to 0.
                if (!TextUtils.isEmpty(url)) {
                    res = FavoriteFactory.setLink(fav, title, url, source, text, thumb, linkType, resUrl);
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add link, url=" + url);
                    }
                    break;
                }
                res = false;
            }
            break;
            case 7: {
                // Longitude is read first, but setLocation takes latitude before longitude. Both
                // default to 0 when missing, and only sLocation is required.
                float lon = data.getFloat("fLongitude", 0);
                float lat = data.getFloat("fLatitude", 0);
                String location = data.getString("sLocation");
                String thumb = data.getString("sBrief");
                String source = data.getString("sPublisher");
                if (!TextUtils.isEmpty(location)) {
                    res = FavoriteFactory.setLocation(fav, lat, lon, source, location, thumb);
                    if (QLog.isColorLevel()) {
                        QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add location, ("+lat+", "+lon+", "+location+")");
                    }
                    break;
                }
                res = false;
            }
            break;
            case 8: {
                String sEntityClassName = data.getString("sEntityClassName");
                if (sEntityClassName != null) {
                    ChatMessage message = null;
                    try {
                        ContentValues cv = data.getParcelable("cvEntityContents");
                        message = (ChatMessage) QfavUtil.createEntity(cv, sEntityClassName);
                    } catch (Exception e){}
                    if (message != null) {
                        res = FavoriteFactory.setChatMessage(qfavAppInterface, fav, message);
                        if (QLog.isColorLevel()) {
                            QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add rich media, msg=" + message.longMsgId);
                        }
                        break;
                    }
                    res = false;
                } else {
                    // Without an entity class name, only an app share (bAppShare true) is
                    // accepted. It combines sPathList, the title, the text, lAppId and sAppName
                    // into mixed content.
                    boolean isAppShare = data.getBoolean("bAppShare", false);
                    if(isAppShare){
                        ArrayList<String> mediaUrlList = data.getStringArrayList("sPathList");
                        String title = data.getString("sTitle");
                        String text = data.getString("sText");
                        long appid = data.getLong("lAppId", 0);
                        String app = data.getString("sAppName");
                        res = FavoriteFactory.setMixedContent(qfavAppInterface, fav, mediaUrlList,
                                title, text, appid, app);
                        if (QLog.isColorLevel()) {
                            QLog.i(Constants.TAG, 2, "FavoriteIpcDelegate: add rich media, suc=" + res+", title="+title);
                        }
                        break;
                    }else{
                        res = false;
                    }
                }
            }
            break;
            default:
                res = false;
        }
        if (res) {
            // Only content that a setter accepted is stored, and what the three flags do is
            // decided inside addFavorite.
            res = qfavAppInterface.getFavoriteService().addFavorite(fav, true, false, false);
        }
        data.putBoolean("bFailed", !res);
        // This always returns true. Success or failure is reported only through the bFailed entry
        // written just above.
        return true;
    }

    @Override
    public Resources getResources() {
        // Each call loads the split-install resources into this activity before returning them, so
        // lookups made while building item views can find split content.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

}
