/*
 * Runs favorite-storage work off the caller's thread and reports results back through a Handler.
 * Each async method hands a Runnable to a five-thread pool; the Runnable calls into a FavoriteList
 * and then posts a Message. The Message's what code tells the receiver which operation finished,
 * and arg1, obj or a data Bundle carry the result. Keyword searches and gallery scans share a
 * separate single-thread executor, so they run one at a time in submission order. The keyword
 * search reads its parameters from a Bundle held by DataCenter under a search id, and it writes
 * its paging cursor back into that same Bundle so a later run can read it again.
 */
package com.belbebex.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbebex.FavoriteService;
import com.belbebex.QfavAppInterface;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.PerfTracker;
import com.belbebex.util.Util;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.qphone.base.util.QLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import mqq.app.AppRuntime;

/**
 * 使用线程执行所有耗时的收藏数据库操作
 */
public class FavDBFacade {
    private static final String TAG = "belbebex.FavDBFacade";

    /**
     * Read only when building the per-account key for the unknown-type marker in
     * asyncUpdateUnknownFav.
     */
    private AppRuntime mAppRuntime;
    /**
     * Used by the methods that take no FavoriteList argument; the others work on the list they are
     * passed.
     */
    private FavoriteList favoriteList;
    /**
     * Every result Message goes through sendMessage on this handler, so results are handled on the
     * handler's looper thread, not on the pool thread that produced them.
     */
    private Handler mHandler;

    public FavDBFacade(AppRuntime appRuntime, EntityManager entityManager, Handler handler, FavoriteList favoriteList) {
        this.mHandler = handler;
        this.favoriteList = favoriteList;
        mAppRuntime = appRuntime;
    }

    //一个线程，串行执行搜索
    ScheduledThreadPoolExecutor searchExecutor = new ScheduledThreadPoolExecutor(1);
    //五个线程，执行异步数据库操作
    ScheduledThreadPoolExecutor asyncExecutor = new ScheduledThreadPoolExecutor(5);

    /**
     * 异步删除所有本地收藏对象
     */
    public void asyncDeleteAll(final FavoriteList favList) {
        // Any exception from clearAll is caught, so result stays false and is logged like a plain
        // false return. No Message is posted, so callers get no completion signal.
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                try {
                    result = favList.clearAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!result && QLog.isColorLevel()) {
                    QLog.e("belbebex", 2, TAG + "|AsyncDelAllDBData|fail");
                }
            }
        });
    }

    /**
     * 把拉取到的Content数据更新收藏盒子
     */
    public void asyncSaveContent(final FavoriteList favList, final long localId, final VelneliaCommonMessage.CollectionContent content) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The content is stored first and the Message is sent afterwards, so a receiver
                // that reads the record back sees the new content.
                favList.setCollectionContent(localId, content);
                Message m = Message.obtain();
                m.what = 3;
                // The cast keeps only the low 32 bits of the id; for example, 4294967297L arrives
                // as 1.
                m.arg1 = (int) localId;
                m.obj = content;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 向本地增加一个收藏对象
     */
    public void asyncSaveData(final FavoriteList favList, final FavoriteData data) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // saveFavorite gets null as its second argument. The outcome is reported in arg1
                // below, and the same data object goes into obj either way.
                boolean result = favList.saveFavorite(data, null);
                Message m = Message.obtain();
                m.what = 5;
                // 0 means saved and 3 means failed.
                m.arg1 = result ? 0 : 3;
                m.obj = data;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 检查localID是否存在某个数据
     */
    public void asyncCheckExists(final long localId, final FavoriteList favList) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The lookup is by local id with a null second key. The Message carries only the
                // 1/0 flag, with no id or record in obj.
                boolean ret = (favList.getFavorite(localId, null) != null);
                Message m = Message.obtain();
                m.what = 4;
                m.arg1 = ret ? 1 : 0;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 保存Collection信息
     */
    public void asyncSaveCollection(final FavoriteList favList, final long localId, final VelneliaCommonMessage.Collection c) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The Collection is applied to the record with this local id, with null as the
                // other lookup key. The what-6 Message carries the id and the Collection whatever
                // the update did.
                favList.updateShareUrlFromCollection(localId, null, c);
                Message m = Message.obtain();
                m.what = 6;
                m.arg1 = (int) localId;
                m.obj = c;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 根据localId获取Favorite对象
     */
    public void asyncGetFavorite(final FavoriteList favList, final long localId) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // data is null when no record has this local id, and the Message is posted anyway,
                // so the receiver must handle a null obj.
                FavoriteData data = favList.getFavorite(localId, null);
                Message m = Message.obtain();
                m.what = 12;
                m.arg1 = (int) localId;
                m.obj = data;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 根据localId获取Favorite详情
     */
    public void asyncGetFavoriteDetail(final FavoriteList favList, final long localId) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same lookup and null case as asyncGetFavorite; only the what code (13 instead of
                // 12) is different.
                FavoriteData data = favList.getFavorite(localId, null);
                Message m = Message.obtain();
                m.what = 13;
                m.arg1 = (int) localId;
                m.obj = data;
                mHandler.sendMessage(m);
            }
        });
    }


    /**
     * 过滤掉本地已经存在的收藏
     */
    public void asyncFilterExisting(final Map<String, VelneliaCommonMessage.Collection> favInfos) {
        // A null map returns before anything is scheduled, so no Message follows.
        if (null == favInfos) {
            return;
        }
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The map is read on a pool thread after this method has returned, so the caller
                // should not change it in the meantime.
                Set<String> uuids = favInfos.keySet();
                if (null == uuids) {
                    return;
                }
                Set<String> existUuids = new HashSet<String>();
                for (String uuid : uuids) {
                    // The lookup is by uuid alone, with -1 as the local id.
                    if ((favoriteList.getFavorite(-1L, uuid) != null)) {
                        existUuids.add(uuid);
                    }
                }
                // A Message is posted only when at least one uuid already exists locally; the
                // receiver never sees an empty set.
                if (existUuids.isEmpty()) {
                    return;
                }
                Message m = Message.obtain();
                m.what = 9;
                m.obj = existUuids;
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * 异步更新未知类型的收藏
     */
    public void asyncUpdateUnknownFav() {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // MODE_MULTI_PROCESS is used on API levels above GINGERBREAD_MR1; older levels use
                // MODE_PRIVATE.
                SharedPreferences sp = BaseApplicationImpl.getApplication().getSharedPreferences("mobileQQ", Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
                // If no preferences object comes back, the method returns without doing anything.
                if (null == sp) {
                    return;
                }
                // The key ends with the current account, so each account has its own marker. A
                // missing key reads as the empty string, which never equals the checked marker.
                String once = sp.getString("favorites_t_unknown_upd_" + mAppRuntime.getAccount(), "");
                // 6.5.5完成了一次处理
                if ("6.5.5".equals(once)) {
                    // This method only reads the marker. Once the marker equals the checked
                    // string, every later call returns here without posting.
                    if (QLog.isColorLevel()) {
                        QLog.i(TAG, 2, "asyncUpdateUnknownFav|once update, ver=" + once);
                    }
                    return;
                }

                // Records that are null or have an empty uuid are skipped; only uuids are sent on,
                // not the records themselves.
                List<FavoriteData> favList = favoriteList.getPendingFavorites();
                List<String> uuidList = null;
                if (null != favList && !favList.isEmpty()) {
                    uuidList = new ArrayList<String>();
                    for (FavoriteData data : favList) {
                        if (null == data || TextUtils.isEmpty(data.mUuid)) {
                            continue;
                        }
                        uuidList.add(data.mUuid);

                        if (QLog.isColorLevel()) {
                            QLog.i(TAG, 2, "asyncUpdateUnknownFav|uuid=" + data.mUuid);
                        }
                    }
                }

                // The what-8 Message is sent only when at least one uuid was collected. A null or
                // empty pending list produces no Message.
                if (null != uuidList && !uuidList.isEmpty()) {
                    Message m = Message.obtain();
                    m.what = 8;
                    m.obj = uuidList;
                    mHandler.sendMessage(m);
                }

            }
        });
    }

    /**
     * 异步获取上次没完成的草稿信息
     */
    public void asyncGetLastDraftData(final FavoriteService.LastDraftDataCallback callback) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The Bundle ends up in one of three states. If findDraftStatus1 returns a record,
                // it holds "bAdd"=true. Otherwise, if findDraftStatus2 returns a record whose id
                // is not -1, it holds "lId". Otherwise it stays empty. The Message is sent in all
                // three cases.
                final Bundle data = new Bundle();
                if (favoriteList.findDraftStatus1() != null) {
                    data.putBoolean("bAdd", true);
                } else {
                    FavoriteData d = favoriteList.findDraftStatus2();
                    if (d != null) {
                        long lId = d.getId();
                        if (lId != -1) {
                            data.putLong("lId", lId);
                        }
                    }
                }
                Util.logDebug(TAG, "asyncGetLastDraftData|" + data);
                Message m = Message.obtain();
                m.what = 10;
                // The callback travels in obj, so whatever handles what 10 is what calls it back.
                m.obj = callback;
                m.setData(data);
                mHandler.sendMessage(m);
            }
        });
    }

    /**
     * Always returns true, because it only schedules the work. The caller's Bundle is filled on a
     * pool thread and then attached to the Message, so the caller should not touch that Bundle
     * until the result arrives.
     */
    public boolean asyncGetCustomGroups(final GroupQueryCallBack cb, final Bundle bundle) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<FavoriteGroupData> list = favoriteList.getAllFavoriteGroupList();
                // A null list becomes an empty one, so the receiver always finds a list under the
                // key.
                if (null == list) {
                    list = new ArrayList<FavoriteGroupData>();
                }
                Message m = Message.obtain();
                m.what = 11;
                // The copy into ArrayList<Parcelable> compiles only because FavoriteGroupData is
                // Parcelable; putParcelableArrayList needs that element type.
                bundle.putParcelableArrayList("search_params_custom_group_list", new ArrayList<Parcelable>(list));
                m.obj = cb;
                m.setData(bundle);
                mHandler.sendMessage(m);
            }
        });
        return true;
    }

    /**
     * One keyword search over local favorites. Its inputs come from the DataCenter Bundle for
     * searchId, and the matchers below expect the key to be lowercased already.
     */
    class SearchRunnable implements Runnable {
        Context mContext;
        QfavAppInterface appInterface;
        FavoriteList favList;
        long searchId = -1;

        public SearchRunnable(QfavAppInterface appInterface, FavoriteList favList, long searchId) {
            this.appInterface = appInterface;
            this.favList = favList;
            this.searchId = searchId;

            // This context is used only to load fixed string resources that some matchers compare
            // against.
            mContext = appInterface.getApplication().getBaseContext();
        }

        /**
         * 匹配总结
         */
        private boolean matchSummary(String key, FavoriteData data) {
            // Type 2 records never match on their summary. Records with no summary are also
            // rejected, before the switch.
            if (2 == data.mType) {
                return false;
            }
            VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
            if (null == summary) {
                return false;
            }

            boolean bMatch = false;
            switch (data.mType) {
                case 3:
                    // Type 3 tries the file name from the summary first. If that fails, it tries
                    // the name taken from the local source path, as long as that path is not
                    // empty.
                    if (summary.file_summary.has()) {
                        VelneliaCommonMessage.FileSummary fileSummary = summary.file_summary.get();
                        String filename = fileSummary.src_file_info.name.get();
                        bMatch = filename.toLowerCase().contains(key);
                        if (!bMatch) {
                            String fullpath = FavoriteFileUtil.getSrcFilePath(data);
                            if (!fullpath.isEmpty()) {
                                filename = FileManagerUtil.getFileName(fullpath);
                                bMatch = filename.toLowerCase().contains(key);
                            }
                        }
                    }
                    break;
                case 1:
                    if (summary.text_summary.has()) {
                        VelneliaCommonMessage.TextSummary textSummary = summary.text_summary.get();
                        bMatch = textSummary.brief.get().toLowerCase().contains(key);
                    }
                    break;
                case 6:
                    if (summary.link_summary.has()) {
                        VelneliaCommonMessage.LinkSummary linkSummary = summary.link_summary.get();
                        // A missing title or brief becomes "", and "" contains only an empty key.
                        String title = linkSummary.title.has() ? com.belbebex.util.TextUtils.trim(linkSummary.title.get()) : "";
                        String brief = linkSummary.brief.has() ? com.belbebex.util.TextUtils.trim(linkSummary.brief.get()) : "";
                        if (title.toLowerCase().contains(key) || brief.toLowerCase().contains(key)) {
                            bMatch = true;
                        }
                    }
                    break;
                case 7:
                    if (summary.location_summary.has()) {
                        VelneliaCommonMessage.LocationSummary locationSummary = summary.location_summary.get();
                        if (locationSummary.address.get().toLowerCase().contains(key) ||
                                locationSummary.note.get().toLowerCase().contains(key) ||
                                locationSummary.name.get().toLowerCase().contains(key)) {
                            bMatch = true;
                        }
                    }
                    break;
                case 8:
                    if (summary.rich_media_summary.has()) {
                        VelneliaCommonMessage.RichMediaSummary richSummary = summary.rich_media_summary.get();

                        // 其他业务的只匹配标题，标题为空时匹配简介
                        if (data.isFromOtherBiz()) {
                            // For records from another business, the brief is checked only when
                            // the title is empty. A non-empty title that misses the key means no
                            // match, even if the brief would match.
                            String title = richSummary.title.get();
                            if (!TextUtils.isEmpty(title)) {
                                bMatch = title.toLowerCase().contains(key);
                            } else {
                                String brief = richSummary.brief.get();
                                bMatch = !TextUtils.isEmpty(brief) && brief.toLowerCase().contains(key);
                            }
                        } else {
                            if (richSummary.title.get().toLowerCase().contains(key) ||
                                    richSummary.sub_title.get().toLowerCase().contains(key) ||
                                    richSummary.brief.get().toLowerCase().contains(key)) {
                                bMatch = true;
                            }
                        }
                    }
                    break;

                case 4:
                // Types 4 and 9 match when the key appears in a fixed resource string or in the
                // audio note.
                case 9: {
                    if (summary.audio_summary.has()) {
                        VelneliaCommonMessage.AudioSummary audioSummary = summary.audio_summary.get();
                        if (mContext.getString(2131626719).toLowerCase().contains(key) ||
                                audioSummary.note.get().toLowerCase().contains(key)) {
                            bMatch = true;
                        }
                    }
                }
                break;

                case 5:
                    // The test runs the other way round here: the key must contain the resource
                    // string. The method returns at once and never reaches bMatch.
                    return key.contains(mContext.getString(2131631321)) ? true : false;

                default:
                    // Unknown types are logged at develop level and never match.
                    if (QLog.isDevelopLevel())
                        QLog.i("belbebex", 4, TAG + "|GetFavIdx|Unknown FavType localId=" + data.getId() + " type=" + data.mType);
                    return false;
            }
            return bMatch;
        }

        /**
         * 匹配作者
         */
        private boolean matchAuthor(String key, FavoriteData data) {
            String name;
            // 其他业务的收藏直接用authorStrId
            if (data.isFromOtherBiz() && !TextUtils.isEmpty(data.mAuthorStrId)) {
                name = data.mAuthorStrId;
            } else {
                name = Util.getDisplayName(appInterface, data.mAuthorType, data.mAuthorNumId, data.mAuthorStrId, data.mAuthorGroupId, data.mAuthorGroupName);
            }
            // The name is lowercased before it is converted, so both the plain match and the two
            // spelling forms (mode 1, then mode 2) are compared against lowercased text.
            name = name.toLowerCase();
            boolean bMatch = name.contains(key) ? true : false;
            if (!bMatch) { //检测拼音
                String spell = ChnToSpell.toSpell(name, 1);
                spell = spell.toLowerCase();
                if (spell.contains(key)) {
                    bMatch = true;
                } else {
                    spell = ChnToSpell.toSpell(name, 2);
                    spell = spell.toLowerCase();
                    bMatch = spell.contains(key) ? true : false;
                }
            }
            return bMatch;
        }

        /**
         * 匹配发布者
         */
        private boolean matchPublisher(String key, FavoriteData data) {
            boolean bMatch = false;
            // A match on the prefixed name returns at once, so the type-specific publisher below
            // is looked up only when this fails.
            String publisher = Util.getPrefixedName(appInterface, data.mAuthorType, data.mAuthorGroupId, data.mAuthorGroupName);
            if (!TextUtils.isEmpty(publisher) && publisher.toLowerCase().contains(key)) {
                return true;
            }

            switch (data.mType) {
                case 6:
                VelneliaCommonMessage.CollectionSummary summary = data.getCollectionSummary();
                if (null != summary && summary.link_summary.has()) {
                    VelneliaCommonMessage.LinkSummary linkSummary = summary.link_summary.get();
                    // A link's publisher field is used when it is non-empty. Otherwise the host of
                    // the link URI is used instead.
                    publisher = com.belbebex.util.TextUtils.trim(linkSummary.publisher.get());
                    if (TextUtils.isEmpty(publisher)) {
                        try {
                            String uri = linkSummary.uri.get();
                            if (!uri.contains("://")) {
                                uri = "http://" + uri;
                            }
                            URI url = new URI(uri);
                            publisher = url.getHost();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
                case 7:
                // Location records always compare against one fixed resource string.
                publisher = mContext.getString(2131627244);
                break;
                case 8:
                if (data.isFromOtherBiz()) {
                    // Rich-media records from another business compare against a fixed resource
                    // string. Other rich-media records use the publisher from their summary.
                    publisher = mContext.getString(2131631992);
                } else {
                    VelneliaCommonMessage.CollectionSummary summary1 = data.getCollectionSummary();
                    if (summary1.rich_media_summary.has()) {
                        publisher = com.belbebex.util.TextUtils.trim(summary1.rich_media_summary.get().publisher.get());
                        if (TextUtils.isEmpty(publisher)) {
                            try {
                                String url = publisher.contains("://") ? publisher : ("http://" + publisher);
                                URI uri = new URI(url);
                                publisher = uri.getHost();
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
                default:
                break;
            }
            // TextUtils.isEmpty also covers a null host from getHost, so that case ends as no
            // match.
            bMatch = !TextUtils.isEmpty(publisher) && publisher.toLowerCase().contains(key) ? true : false;
            return bMatch;
        }

        /**
         * 匹配详细内容
         */
        private boolean matchContent(String key, FavoriteData data) {
            // 这些类型不匹配详情数据
            if (4 == data.mType || 2 == data.mType ||
                    6 == data.mType || 7 == data.mType ||
                    3 == data.mType || 9 == data.mType) {
                // These types never match on their detailed content. Only types 1 and 8 reach the
                // switch with a chance of matching.
                return false;
            }

            boolean bMatch = false;
            VelneliaCommonMessage.CollectionContent content = data.getCollectionContent();
            switch (data.mType) {
                case 1:
                    // Type 1 matches when the key appears in the full stored text content.
                    if (null != content && content.text_content.has()) {
                        VelneliaCommonMessage.TextContent textContent = content.text_content.get();
                        bMatch = textContent.data.get().toLowerCase().contains(key) ? true : false;
                    }
                    break;
                case 8:
                    if (null != content && content.rich_media_content.has()) {
                        // Only paragraph items (item_type 1) are checked, and the first matching
                        // paragraph returns true straight away.
                        VelneliaCommonMessage.RichMedia rich = (VelneliaCommonMessage.RichMedia) content.rich_media_content.rich_media.get();
                        List<VelneliaCommonMessage.Section> sections = rich.sections.get();
                        for (int i = 0; i < sections.size(); i++) {
                            VelneliaCommonMessage.Section sect = sections.get(i);
                            List<VelneliaCommonMessage.Item> itemList = sect.items.get();
                            for (VelneliaCommonMessage.Item item : itemList) {
                                // 段落类型的条目
                                if (item.item_type.get() == 1) {
                                    bMatch = item.parag.content.get().toLowerCase().contains(key) ? true : false;
                                }
                                if (bMatch) {
                                    return true;
                                }
                            }
                        }
                    }
                    // Reached only when no paragraph matched. The compatible HTML content is
                    // stripped of its tags and checked next. If there is no HTML, bMatch stays
                    // false.
                    VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp cc = data.getCompatibleContent();
                    if (null != cc && cc.html_content.has()) {
                        String decContent = Util.stripHtmlTags(cc.html_content.get());
                        bMatch = decContent.toLowerCase().contains(key) ? true : false;
                    }
                    break;
                default:
                    if (QLog.isDevelopLevel()) {
                        QLog.i("belbebex", 4, TAG + "|GetFavIdx|Unknown FavType localId=" + data.getId() + " type=" + data.mType);
                    }
                break;
            }

            return bMatch;
        }

        /**
         * Generic so that it can post either FavoriteData results or global-search MatchInfo
         * results.
         */
        private <T> void notifyUI(final Bundle data, List<T> matchFavList, boolean bEnd, boolean bLocalEnd) {
            List<T> tmpList = new ArrayList<T>();
            // The posted list is a copy, so any later change to the caller's list does not reach
            // the receiver.
            tmpList.addAll(matchFavList);

            data.putBoolean("search_params_end", bEnd);
            // The count is taken from the caller's list, which has the same size as the copy
            // posted in obj.
            data.putInt("search_params_rsp_cnt", matchFavList.size());

            Message m = Message.obtain();
            m.what = 1;
            // arg1 repeats the end flag that is also stored in the Bundle.
            m.arg1 = bEnd ? 1 : 0;
            m.obj = tmpList;
            m.setData(data);
            mHandler.sendMessage(m);

            if (QLog.isDevelopLevel())
                QLog.i("belbebex", 4, TAG + "|SearchRunnable|notifyUI matchCnt=" + tmpList.size() + ", end=" + bEnd);
        }

        @Override
        public void run() {
            Bundle params = DataCenter.getInstance().getBundle(searchId);
            // If DataCenter holds no Bundle for this id, the search ends without notifying anyone.
            if (null == params) {
                return;
            }

            long lasttime = System.currentTimeMillis();

            long id = params.getLong("search_params_id");
            int filterCategory = params.getInt("search_params_category");

            int iteratorStatus = params.getInt("search_params_iterator_status");
            int maxReqCnt = params.getInt("search_params_req_cnt");
            long iteratorTime = params.getLong("search_params_iterator_timestamp");
            // The custom-group ids default to -1, and so does since_seq, which is read under
            // "top_seq".
            long customGroupLocalId = params.getLong("search_params_custom_group_local_id", -1);
            long customGroup = params.getLong("search_params_custom_group_id", -1);
            long since_seq = params.getLong("top_seq", -1);

            String key = params.getString("search_params_key");
            // The key is lowercased once here; every matcher lowercases its own fields and
            // compares them with this value.
            String lowerKey = key.toLowerCase();

            int matchCnt = 0;
            // reqCnt caps how many matches this run collects. onceGetCnt is the page size, and
            // after each page it also holds how many rows that page returned.
            int reqCnt = maxReqCnt;
            int readCnt = 0;
            int onceGetCnt = 100;
            List<FavoriteData> matchFavList = new ArrayList<FavoriteData>();
            List<GlobalSearcher.MatchInfo> globalInfo = new ArrayList<GlobalSearcher.MatchInfo>();
            List<FavoriteData> rList = null;
            final boolean isGlobalSearch = params.getBoolean("is_global_search");
            // The callback is used only when the Bundle for this id has been removed during a
            // global search.
            FavoriteService.SearchCallback cb = DataCenter.getInstance().getSearchCallback(id);
            do {
                PerfTracker.trace(null, "FAVSEARCH_DB_READ_" + key);
                // Each page starts at the cursor pair (status, modify time) left by the last
                // record of the previous page.
                rList = favList.queryFavorites(iteratorStatus, iteratorTime, filterCategory, onceGetCnt, customGroup, since_seq);
                PerfTracker.trace("FAVSEARCH_DB_READ_" + key, null);
                if (null == rList) {
                    if (QLog.isColorLevel()) {
                        QLog.e("belbebex", 2, TAG + "|SearchRunnable|loop break read db null");
                    }
                    break;
                }
                PerfTracker.trace(null, "FAVSEARCH_MEM_MATCH_" + key);
                for (FavoriteData data : rList) {
                    // 更新遍历游标
                    iteratorStatus = data.mStatus;
                    iteratorTime = data.mModifyTime;
                    try {
                        if (!Util.matchesFilter(appInterface, filterCategory, data)) {
                            continue;
                        }
                        if (isGlobalSearch) {
                            // Once the Bundle for this id has gone from DataCenter, the global
                            // search stops at this record.
                            if (!DataCenter.getInstance().hasBundle(id)) {
                                break;
                            }
                            GlobalSearcher.MatchInfo gInfo = GlobalSearcher.matchSearch(key, data, true);
                            // For global searches the timestamp is written to the Bundle after
                            // every record, so the stored cursor keeps up even if the search stops
                            // early.
                            params.putLong("search_params_iterator_timestamp", iteratorTime);
                            if (null == gInfo) {
                                continue;
                            }
                            matchCnt++;
                            // With reqCnt 20, the 20th match is added and the loop then breaks, so
                            // the list never holds more than reqCnt items. With reqCnt 0, the
                            // first match is not added, but it still stops the page.
                            if (matchCnt <= reqCnt) {
                                globalInfo.add(gInfo);
                            }
                            if (matchCnt >= reqCnt) {
                                break;
                            }
                        } else {
                            // An empty key counts every record that passes the filter as a match.
                            // Otherwise the matchers run in order and stop at the first one that
                            // succeeds.
                            if (TextUtils.isEmpty(lowerKey) ||
                                    matchAuthor(lowerKey, data) ||
                                    matchPublisher(lowerKey, data) ||
                                    matchSummary(lowerKey, data) ||
                                    matchContent(lowerKey, data)) {
                                matchCnt++;
                                if (matchCnt <= reqCnt) {
                                    matchFavList.add(data);
                                }
                                if (matchCnt >= reqCnt) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An exception in any matcher skips only that record; the page goes on.
                        if (QLog.isColorLevel())
                            QLog.e("belbebex", 2, TAG + "|SearchRunnable|exp:" + e.getMessage());
                    }
                }

                PerfTracker.trace("FAVSEARCH_MEM_MATCH_" + key, null);
                readCnt += rList.size();
                // Only a full page of 100 lets the loop read another page. A page of 37 rows, for
                // example, ends the loop.
                onceGetCnt = rList.size();
                if (QLog.isDevelopLevel())
                    QLog.i("belbebex", 4, TAG + "|SearchRunnable|page=" + rList.size() + ",matchcnt=" + matchCnt + ",readCnt=" + readCnt);
            } while ((onceGetCnt == 100) && (matchCnt < reqCnt) && (DataCenter.getInstance().hasBundle(id)));

            // A Bundle that is still registered means the search was not withdrawn, so the results
            // are posted through the handler.
            if (DataCenter.getInstance().hasBundle(id)) {
                if (QLog.isDevelopLevel())
                    QLog.i("belbebex", 4, TAG + "|SearchRunnable|normal end");

                // This probe asks for one record past the cursor with since_seq set to -1. If none
                // comes back, the local results are over.
                List<FavoriteData> dummy = favList.queryFavorites(iteratorStatus, iteratorTime, filterCategory, 1, customGroup, -1);
                // 如果查不到一条数据就认为后面都没匹配的了
                boolean bEnd = dummy == null || dummy.size() == 0;

                FavoriteGroupData groupData = favList.getFavoriteGroup(customGroup, customGroupLocalId);
                if (null != groupData) {
                    // The group count is the sum of its total and local counts.
                    params.putLong("search_params_custom_group_cnt", groupData.mTotalCount + groupData.mLocalCount);
                }
                params.putInt("search_params_iterator_status", iteratorStatus);
                params.putLong("search_params_iterator_timestamp", iteratorTime);
                params.putBoolean("search_params_local_end", bEnd);

                // Whether the remote side has reached its end comes from the list, not from this
                // scan.
                params.putBoolean("search_params_remote_end", favList.isBottomEnd());

                // Both branches post with the end flag set; whether local results are exhausted is
                // carried in the Bundle under "search_params_local_end".
                if (isGlobalSearch) {
                    notifyUI(params, globalInfo, true, !bEnd);
                } else {
                    notifyUI(params, matchFavList, true, !bEnd);
                }
            } else {
                // Once the Bundle has been removed, only a global search reports anything. It
                // calls the callback directly on the search thread, and the callback must
                // implement IGlobalSearchCb.
                if (isGlobalSearch) {
                    ((GlobalSearcher.IGlobalSearchCb) cb).onMatchResults(globalInfo, params);
                }
            }
        }
    }

    /**
     * 搜索
     *
     * @return true表示提交请求成功
     */
    public boolean searchFavorites(QfavAppInterface appInterface, FavoriteList favList, long searchId) {
        // Always returns true. The single-thread executor queues this search behind any search or
        // gallery scan still running.
        SearchRunnable r = new SearchRunnable(appInterface, favList, searchId);
        searchExecutor.execute(r);
        return true;
    }

    /**
     * Scans outward from up to two anchor records until each side finds at least one gallery item,
     * or runs out of records.
     */
    class SearchGalleryRunnable implements Runnable {
        FavoriteList favList;
        SearchGalleryFavListInfo searchInfo = null;

        public SearchGalleryRunnable(FavoriteList l, SearchGalleryFavListInfo info) {
            this.favList = l;
            this.searchInfo = info;
        }

        /**
         * Type 2 always counts as a gallery item; type 8 counts only when Util.isRichMediaItem
         * accepts it.
         */
        private boolean isGalleryItem(FavoriteData item) {
            boolean ret = false;
            if (2 == item.mType) {
                ret = true;
            } else if (8 == item.mType) {
                ret = Util.isRichMediaItem(item);
            }
            return ret;
        }

        @Override
        public void run() {
            // A time of -1 marks a side as inactive, and the status cursor starts at 3 until an
            // anchor supplies one.
            long first_time = -1, second_time = -1;
            int first_iterator_status = 3;
            int second_iterator_status = 3;
            FavoriteData first = null, second = null;
            // A negative id skips that anchor. Its results list then stays null, unlike a found
            // anchor with no hits, which gets an empty list.
            if (searchInfo.firstLocalId >= 0) {
                first = favList.getFavorite(searchInfo.firstLocalId, null);
            }
            if (searchInfo.secondLocalId >= 0) {
                second = favList.getFavorite(searchInfo.secondLocalId, null);
            }

            if (first != null) {
                first_time = first.mCollectTime;
                first_iterator_status = first.mStatus;
                searchInfo.firstResults = new ArrayList<FavoriteData>();
            }
            if (second != null) {
                second_time = second.mCollectTime;
                second_iterator_status = second.mStatus;
                searchInfo.secondResults = new ArrayList<FavoriteData>();
            }

            // Each side reads pages of 10 and needs only one hit. Every gallery item on a page is
            // still added, though, so a page with three hits yields three results.
            int onceGetCount = 10;
            long requireItemCount = 1;
            long firstCnt = 0;
            long secondCnt = 0;
            List<FavoriteData> secondList = null, rtList = null;
            do {
                rtList = null;
                secondList = null;
                if (-1 != first_time) {
                    // The boolean tells queryFavoritesByPage which way to page from the cursor;
                    // the first side passes true and the second passes false.
                    rtList = favList.queryFavoritesByPage(first_iterator_status, first_time, onceGetCount, true);
                }
                if (-1 != second_time) {
                    secondList = favList.queryFavoritesByPage(second_iterator_status, second_time, onceGetCount, false);
                }
                // Both lists null means neither side returned a page, so scanning ends. A side
                // that has stopped has a null list and is not scanned again.
                if (null == rtList && null == secondList) {
                    break;
                }

                if (rtList != null) {
                    for (FavoriteData item : rtList) {
                        // The cursor moves on every item, not just on hits, so the next page
                        // starts after the last row read.
                        first_time = item.mCollectTime;
                        first_iterator_status = item.mStatus;
                        if (isGalleryItem(item)) {
                            searchInfo.firstResults.add(item);
                            firstCnt++;
                        }
                    }
                }

                if (secondList != null) {
                    for (FavoriteData item : secondList) {
                        second_time = item.mCollectTime;
                        second_iterator_status = item.mStatus;
                        if (isGalleryItem(item)) {
                            searchInfo.secondResults.add(item);
                            secondCnt++;
                        }
                    }
                }

                //到尾部或已找到就不再继续
                if (rtList == null || rtList.size() < onceGetCount || firstCnt >= requireItemCount) {
                    first_time = -1;
                }
                if (secondList == null || secondList.size() < onceGetCount || secondCnt >= requireItemCount) {
                    second_time = -1;
                }

                // Ends the loop as soon as both sides have a hit, without waiting for the while
                // test.
                if (firstCnt >= requireItemCount && secondCnt >= requireItemCount) {
                    //find item, finish
                    break;
                }
            } while (-1 != first_time || -1 != second_time);
            // The result is posted even when neither anchor was found; in that case both result
            // lists are null.
            notifyResult();
        }

        private void notifyResult() {
            Message m = Message.obtain();
            // The receiver finds the callback inside the info object, since obj carries only
            // searchInfo.
            m.what = 7;
            m.obj = searchInfo;
            mHandler.sendMessage(m);
        }
    }

    /**
     * Holds one gallery request's inputs and its results; the scan fills it and then posts it
     * whole.
     */
    public class SearchGalleryFavListInfo {
        public long firstLocalId = -1, secondLocalId = -1;
        public List<FavoriteData> firstResults = null, secondResults = null;
        public FavoriteService.SearchGalleryCallback callback = null;
    }

    /**
     * Always returns 0. The scan goes onto the same single-thread executor as keyword searches, so
     * it waits behind any of them that are still queued.
     */
    public int searchGallery(FavoriteList favList, long firstLocalId, long secondLocalId,
                             FavoriteService.SearchGalleryCallback callback) {
        SearchGalleryFavListInfo info = new SearchGalleryFavListInfo();
        info.firstLocalId = firstLocalId;
        info.secondLocalId = secondLocalId;
        info.callback = callback;
        SearchGalleryRunnable r = new SearchGalleryRunnable(favList, info);
        searchExecutor.execute(r);
        return 0;
    }

    /**
     * 本地删除一个收藏对象
     */
    public void asyncDeleteData(final FavoriteData data) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The record is passed to saveFavorite on a pool thread, and a false result is
                // only logged; no Message is posted.
                boolean result = favoriteList.saveFavorite(data, null);
                {
                    if (!result && QLog.isColorLevel()) {
                        QLog.e("belbebex", 2, TAG + "|AsyncDelAllDBData|fail");
                    }
                }
            }
        });
    }

}
