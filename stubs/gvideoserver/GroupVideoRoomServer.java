// Stand-in for the group video room server (the media relay's control side): in process, it keeps
// each group's owner and admins, the members in each group's room in the order they entered,
// and each member's level. VideoController enters and leaves rooms and reads members through it.
package gvideoserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupVideoRoomServer {
    private static final Map<String, String> owners = new HashMap<>();
    private static final Map<String, Set<String>> admins = new HashMap<>();
    private static final Map<Long, LinkedHashSet<Long>> rooms = new HashMap<>();
    private static final Map<Long, Integer> levels = new HashMap<>();

    /** Sets up a group: its owner and admins (the host's group records). */
    public static synchronized void setGroup(String troopUin, String owner, String... adminUins) {
        owners.put(troopUin, owner);
        Set<String> set = new LinkedHashSet<>();
        for (String a : adminUins) {
            set.add(a);
        }
        admins.put(troopUin, set);
    }

    public static synchronized String getOwner(String troopUin) {
        return owners.get(troopUin);
    }

    public static synchronized Set<String> getAdmins(String troopUin) {
        Set<String> set = admins.get(troopUin);
        return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(set);
    }

    /** A member enters the group's room; answers the members now in it. */
    public static synchronized List<Long> enter(long relationId, long uin) {
        LinkedHashSet<Long> room = rooms.get(relationId);
        if (room == null) {
            room = new LinkedHashSet<>();
            rooms.put(relationId, room);
        }
        room.add(uin);
        return new ArrayList<>(room);
    }

    /** A member leaves; the room closes when it is empty. Answers true when it closed. */
    public static synchronized boolean exit(long relationId, long uin) {
        LinkedHashSet<Long> room = rooms.get(relationId);
        if (room == null) {
            return false;
        }
        room.remove(uin);
        if (room.isEmpty()) {
            rooms.remove(relationId);
            return true;
        }
        return false;
    }

    public static synchronized List<Long> members(long relationId) {
        LinkedHashSet<Long> room = rooms.get(relationId);
        return room == null ? new ArrayList<Long>() : new ArrayList<>(room);
    }

    public static synchronized void setLevel(long uin, int level) {
        levels.put(uin, level);
    }

    public static synchronized int getLevel(long uin) {
        Integer level = levels.get(uin);
        return level == null ? 0 : level;
    }

    /** Forgets every group and room (a test's fresh start). */
    public static synchronized void reset() {
        owners.clear();
        admins.clear();
        rooms.clear();
        levels.clear();
    }
}
