// Stand-in for the host's group client in the plug-in process (com.tencent.biz.troop.TroopMemberApiClient):
// the plug-in's screens ask the host's main process for group facts through it. Host and plug-in
// share one process here: each request is answered on the main thread from the group's record and
// members that the host keeps (TroopManager), to the group observers added.
package com.tencent.biz.troop;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

public class TroopMemberApiClient {
    /** troopPrivilegeFlag bit of a group that takes a fee to join. */
    private static final int PRIVILEGE_PAY_TO_JOIN = 512;
    private static TroopMemberApiClient instance;
    private final List<BusinessObserver> observers = new ArrayList<>();
    private boolean connected;

    /** One answer to the group observers. */
    private interface Answer {
        void to(TroopObserver observer, TroopInfo troop);
    }

    public static synchronized TroopMemberApiClient aNe() {
        if (instance == null) instance = new TroopMemberApiClient();
        return instance;
    }

    /** Connects to the host's main process. */
    public void aNi() {
        connected = true;
    }

    /** Disconnects. */
    public void aNj() {
        connected = false;
    }

    public void addObserver(BusinessObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(BusinessObserver observer) {
        observers.remove(observer);
    }

    private static TroopManager troops() {
        AppRuntime host = BaseApplicationImpl.getApplication().waitAppRuntime(null);
        return (TroopManager) host.getManager(52);
    }

    /** Answers each group observer on the main thread, with the group's record (null when the host has none). */
    private void answer(final String troopUin, final Answer answer) {
        if (!connected) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TroopInfo troop = troops().findTroopInfo(troopUin);
                for (BusinessObserver observer : new ArrayList<>(observers)) {
                    if (observer instanceof TroopObserver) answer.to((TroopObserver) observer, troop);
                }
            }
        });
    }

    /** Asks for the group's admin count limit. */
    public void tf(final String troopUin) {
        answer(troopUin, (observer, troop) -> observer.onGetTroopAdminMax(troop != null, troopUin, troop == null ? 0 : troop.maxAdminNum));
    }

    /** Asks for the group's member limit. */
    public void tg(final String troopUin) {
        answer(troopUin, (observer, troop) -> observer.onGetTroopMemberMax(troop != null, troopUin, troop == null ? 0 : troop.wMemberMax));
    }

    /** Asks whether the group takes a fee to join: its pay privilege bit, and a fee set. */
    public void te(final String troopUin) {
        final String self = BaseApplicationImpl.getApplication().waitAppRuntime(null).getCurrentAccountUin();
        answer(troopUin, (observer, troop) -> observer.onGetPayToJoinTroopStatus(troop != null, troopUin,
                troop != null && (troop.isTroopOwner(self) || troop.isTroopAdmin(self)),
                troop != null && TroopInfo.hasPayPrivilege(troop.troopPrivilegeFlag, PRIVILEGE_PAY_TO_JOIN),
                troop != null && troop.mTroopNeedPayNumber > 0, BaseApplicationImpl.processName));
    }

    /** Asks for the group's member list. */
    public void cr(final String troopUin, String troopCode) {
        answer(troopUin, (observer, troop) -> {
            List<TroopMemberInfo> members = troops().getTroopMembers(troopUin);
            observer.onGetTroopMemberList(troopUin, troop != null, members, 0, System.currentTimeMillis());
        });
    }

    /** Allows or forbids anonymous chat. */
    public void al(String troopUin, boolean allow) {
    }

    /** Asks for the group's info newer than timeStamp. */
    public void a(final String troopUin, final byte flag, long timeStamp, int statOption) {
        answer(troopUin, (observer, troop) -> observer.onGetTroopInfoResult(troop != null, Long.parseLong(troopUin), flag, troop));
    }
}
