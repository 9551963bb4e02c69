/*
 * Acts as the plug-in's runtime: it holds one VideoController, a main-looper Handler and three
 * observer lists, and turns queries to GroupVideoRoomServer into observer events.
 * requestGroupInfo, requestRankList and requestLevelInfo each query the server (or the controller)
 * first and then call every registered observer of the matching kind, always on a copy of the
 * list. notifyObservers sends raw event arrays to control observers in the same way. Member names
 * come from the host's database through an entity-manager factory that is built lazily for the
 * signed-in account.
 */
package com.dorvito.com.tencent.av.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.ui.ControlUIObserver;
import com.dorvito.com.tencent.av.ui.RankItem;
import com.tencent.av.service.RecvGVideoLevelInfo;

import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.utils.ImageUtil;

import gvideoserver.GroupVideoRoomServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mqq.app.MobileQQ;

/**
 * The group video plug-in's runtime (plug-in id group_video_plugin.apk): the account and the
 * names and faces of the people in a room.
 */
public class GroupVideoAppInterface extends PluginRuntime {
    public static final String PLUGIN_ID = "group_video_plugin.apk";

    /**
     * Initialized first among the fields, so while VideoController's constructor runs, handler and
     * the observer lists of this object are still null.
     */
    private final VideoController videoController = new VideoController(this);
    /**
     * Tied to the main looper, so work posted through runOnUiThread runs on the UI thread whatever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Duration reported per room (relation id), in seconds. */
    private final java.util.Map<String, Integer> reportedSeconds = new java.util.HashMap<>();

    /** 0 the plug-in's process may close (no room may open), 1 running. */
    public int procStatus = 1;
    /**
     * Each list holds an observer at most once, because every add checks contains (by equals)
     * first. Observers are called in the order they were registered.
     */
    private final List<GAudioUIObserver> audioObservers = new ArrayList<>();
    private final List<VideoObserver> videoObservers = new ArrayList<>();
    private final List<ControlUIObserver> controlObservers = new ArrayList<>();
    private boolean autoRefresh = true;
    /**
     * Stays null until the first getEntityManagerFactory call; it is built for the account signed
     * in at that moment and is never rebuilt afterwards.
     */
    private EntityManagerFactory entityManagerFactory;

    public GroupVideoAppInterface(MobileQQ application, String pluginId) {
    }

    public void addObserver(GAudioUIObserver observer) {
        if (!audioObservers.contains(observer)) {
            audioObservers.add(observer);
        }
    }

    /**
     * Removing an observer that was never added leaves the list unchanged.
     */
    public void deleteObserver(GAudioUIObserver observer) {
        audioObservers.remove(observer);
    }

    public void addObserver(VideoObserver observer) {
        if (!videoObservers.contains(observer)) {
            videoObservers.add(observer);
        }
    }

    public void deleteObserver(VideoObserver observer) {
        videoObservers.remove(observer);
    }

    public void addObserver(ControlUIObserver observer) {
        if (!controlObservers.contains(observer)) {
            controlObservers.add(observer);
        }
    }

    public void deleteObserver(ControlUIObserver observer) {
        controlObservers.remove(observer);
    }

    /** The room's listeners, for the controller's events. */
    public List<GAudioUIObserver> getAudioObservers() {
        // Returns a copy so that a callback which calls deleteObserver or addObserver does not
        // change the list being iterated.
        return new ArrayList<>(audioObservers);
    }

    public List<VideoObserver> getVideoObservers() {
        return new ArrayList<>(videoObservers);
    }

    /** Hands an event (code first, then its arguments) to the screens' control observers. */
    public void notifyObservers(Object[] event) {
        // Iterates over a copy for the same reason as the getters, and passes null as the
        // Observable argument, so an update override must not rely on it.
        for (ControlUIObserver observer : new ArrayList<>(controlObservers)) {
            observer.update(null, event);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        // Always posts rather than running inline, so even a caller already on the main thread
        // gets the runnable after its current work returns.
        handler.post(runnable);
    }

    /** The peer of a two-party call (none in a group room). */
    public void setSessionPeer(int uinType, String peerUin, String extraUin) {
        SessionInfo info = videoController.getSessionInfo();
        info.uinType = uinType;
        // A null peer becomes an empty string, while extraUin is stored as given, including null.
        info.peerUin = peerUin == null ? "" : peerUin;
        info.extraUin = extraUin;
    }

    /** The group the room is bound to. */
    public void setBindInfo(int bindType, String bindId) {
        SessionInfo info = videoController.getSessionInfo();
        info.bindType = bindType;
        info.bindId = bindId;
    }

    /** Friends are the host's: none is known to the plug-in here. */
    public boolean isFriend(String uin) {
        return false;
    }

    /** The signed-in account is a member of the group. */
    public boolean isTroopMember(String troopUin) {
        return isTroopMember(troopUin, getCurrentAccountUin());
    }

    public boolean isTroopMember(String troopUin, String uin) {
        return GroupVideoRoomServer.isMember(troopUin, uin);
    }

    /** The signed-in account is the group's owner or one of its admins. */
    public boolean isTroopAdmin(String troopUin) {
        String uin = getCurrentAccountUin();
        // The owner check comes first, and admins are consulted only if it fails. For example,
        // with owner "100", admins {"200"} and account "200", the result is true.
        return uin.equals(getTroopOwner(troopUin)) || GroupVideoRoomServer.getAdmins(troopUin).contains(uin);
    }

    /** Reads the group's owner and admins again; the room's listeners hear of it. */
    public void requestGroupInfo(long groupId) {
        // The refresh runs before the callbacks so that observers reading owner or admins in
        // onGroupInfoChanged see the reloaded values.
        videoController.refreshGroupInfo(groupId);
        for (GAudioUIObserver observer : getAudioObservers()) {
            observer.onGroupInfoChanged(groupId);
        }
    }

    /** Asks the room server for the room's generosity rank; the room's listeners get it. */
    public void requestRankList(long relationId) {
        RankItem rankItem = new RankItem();
        rankItem.rankMode = 1;
        rankItem.rankInfos = new ArrayList<>();
        // Each entry is read as {uin, value}. A rank is the list size plus one before the add, so
        // entries get 1, 2, 3 in the order the server returns them, whatever their values.
        for (long[] entry : GroupVideoRoomServer.rank(relationId)) {
            RankItem.RankInfo info = new RankItem.RankInfo();
            info.uin = entry[0];
            info.haoqiValue = entry[1];
            info.rank = rankItem.rankInfos.size() + 1;
            rankItem.rankInfos.add(info);
            if (entry[0] == getLongAccountUin()) {
                // The cast keeps only the low 32 bits of the value. If the account is not in the
                // list, score is left as RankItem holds it.
                rankItem.score = (int) entry[1];
            }
        }
        for (GAudioUIObserver observer : getAudioObservers()) {
            observer.onRankInfoReceived(true, 0, rankItem);
        }
    }

    public void refreshMemberList(int uinType, String roomId) {
        videoController.refreshMembers();
    }

    /** Whether the member list refreshes by itself. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** Sends a chat line to the group's room; every member's screen gets it. */
    public void sendGroupMessage(String text, String senderUin, String groupId) {
        // Both ids are parsed with Long.parseLong, so a null or non-numeric groupId or senderUin
        // throws NumberFormatException before anything is sent.
        GroupVideoRoomServer.sendMessage(Long.parseLong(groupId), Long.parseLong(senderUin), text);
    }

    /** The account's database (the host's message tables). */
    public synchronized EntityManagerFactory getEntityManagerFactory() {
        // Synchronized so that two threads calling at once cannot each build a factory.
        if (entityManagerFactory == null) {
            entityManagerFactory = new QQEntityManagerFactory(getCurrentAccountUin());
        }
        return entityManagerFactory;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** The room's main-thread handler. */
    public Handler getHandler() {
        return handler;
    }

    /** The wording of tip 14 (the server's notice): none is sent here. */
    public String getTipsWording() {
        return "";
    }

    public String getTroopOwner(String troopUin) {
        return GroupVideoRoomServer.getOwner(troopUin);
    }

    public String[] getTroopAdmins(String troopUin) {
        Set<String> admins = GroupVideoRoomServer.getAdmins(troopUin);
        // The array order is the iteration order of the set the server returns.
        return admins.toArray(new String[0]);
    }

    /** Asks the room server for the members' levels: one level record a member, also handed to the engine's listeners. */
    public RecvGVideoLevelInfo[] requestLevelInfo(long[] uins, String relationId) {
        // The result runs parallel to uins: infos[i] belongs to uins[i], and each record has
        // infoType 6. An empty uins gives an empty array, which the observers still receive.
        RecvGVideoLevelInfo[] infos = new RecvGVideoLevelInfo[uins.length];
        for (int i = 0; i < uins.length; i++) {
            RecvGVideoLevelInfo info = new RecvGVideoLevelInfo();
            info.infoType = 6;
            info.uin = uins[i];
            info.level = GroupVideoRoomServer.getLevel(uins[i]);
            infos[i] = info;
        }
        for (VideoObserver observer : getVideoObservers()) {
            // Video observers receive the same array before it is returned, so a change one
            // observer makes to a record is seen by later observers and by the caller.
            observer.onRecvDorviToLevelInfo(infos);
        }
        return infos;
    }

    /** Reports seconds spent in the room (relation id) by uin, toward the level. */
    public void b(long uin, String relationId, int seconds) {
        Integer total = reportedSeconds.get(relationId);
        // Adds to the running total for the room. For example, reporting 30 then 45 for the same
        // relationId stores 75; a room not seen before starts from 0.
        reportedSeconds.put(relationId, (total == null ? 0 : total) + seconds);
    }

    /**
     * The member's name in the group (type 1000 group, 1004 discussion): the name the host's member
     * record holds (the nick in the group, else the friend's), else the uin; with no uin, the
     * group's own number.
     */
    public String getDisplayName(int type, String uin, String troopUin) {
        // Without both ids, the database is not touched: uin null with troopUin "123" gives "123",
        // and both null gives null.
        if (uin == null || troopUin == null) {
            return uin != null ? uin : troopUin;
        }
        EntityManager em = getEntityManagerFactory().createEntityManager();
        // The member record is looked up by the pair (troopUin, uin); type is not used in the
        // lookup.
        TroopMemberInfo member = (TroopMemberInfo) em.find(TroopMemberInfo.class, troopUin, uin);
        // Closed right after the lookup; only fields already loaded into the record are read
        // afterwards.
        em.close();
        if (member != null && member.troopnick != null) {
            return member.troopnick;
        }
        // A record with neither nick, or no record at all, falls back to the uin itself.
        return member != null && member.friendnick != null ? member.friendnick : uin;
    }

    /** The member's face: the host loads no faces here, so the default face. */
    public Bitmap getFaceBitmap(int type, String uin, String troopUin, boolean round, boolean fromCacheOnly) {
        // Every argument is ignored, so each member gets the same default bitmap.
        return ImageUtil.getDefaultFaceBitmap();
    }
}
