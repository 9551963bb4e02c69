// Stand-in for the host's group client in the plug-in process (com.tencent.biz.troop.TroopMemberApiClient):
// the plug-in's screens ask the host's main process for group facts through it. The host's main
// process does not run here: calls are taken and nothing is answered.
package com.tencent.biz.troop;

import com.tencent.mobileqq.app.BusinessObserver;

import java.util.ArrayList;
import java.util.List;

public class TroopMemberApiClient {
    private static TroopMemberApiClient instance;
    private final List<BusinessObserver> observers = new ArrayList<>();
    private boolean connected;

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

    /** Asks for the group's admin count limit. */
    public void tf(String troopUin) {
    }

    /** Asks for the group's member limit. */
    public void tg(String troopUin) {
    }

    /** Asks whether the group takes a fee to join. */
    public void te(String troopUin) {
    }

    /** Asks for the group's member list. */
    public void cr(String troopUin, String troopCode) {
    }

    /** Allows or forbids anonymous chat. */
    public void al(String troopUin, boolean allow) {
    }

    /** Asks for the group's info newer than timeStamp. */
    public void a(String troopUin, byte flag, long timeStamp, int statOption) {
    }
}
