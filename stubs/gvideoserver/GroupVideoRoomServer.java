// Stand-in for the group video room server (the media relay's control side): in process, it keeps
// each group's owner and admins, the members in each group's room in the order they entered,
// each member's level, each group's members, what each member gave in gifts in a room (the room's
// generosity rank), and the chat lines sent to each room. VideoController enters and leaves rooms and reads members through it;
// like the room's server, it tells each member's device in an open room when another member enters or leaves.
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
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static final Map<Long, Map<Long, Long>> gifts = new HashMap<>();
    private static final Map<Long, List<String[]>> messages = new HashMap<>();
    private static final Map<Long, Map<Long, Runnable>> listeners = new HashMap<>();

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
        if (room.add(uin)) {
            tell(relationId, uin);
        }
        return new ArrayList<>(room);
    }

    /** The member's device in the room hears each time another member enters or leaves it, until the member leaves. */
    public static synchronized void listen(long relationId, long uin, Runnable listener) {
        Map<Long, Runnable> room = listeners.get(relationId);
        if (room == null) {
            room = new HashMap<>();
            listeners.put(relationId, room);
        }
        room.put(uin, listener);
    }

    private static void tell(long relationId, long uin) {
        Map<Long, Runnable> room = listeners.get(relationId);
        if (room != null) {
            for (Map.Entry<Long, Runnable> e : new ArrayList<>(room.entrySet())) {
                if (e.getKey() != uin) {
                    e.getValue().run();
                }
            }
        }
    }

    /** A member leaves; the room closes when it is empty. Answers true when it closed. */
    public static synchronized boolean exit(long relationId, long uin) {
        LinkedHashSet<Long> room = rooms.get(relationId);
        if (room == null) {
            return false;
        }
        if (listeners.containsKey(relationId)) {
            listeners.get(relationId).remove(uin);
        }
        if (room.remove(uin)) {
            tell(relationId, uin);
        }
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

    /** A member joins the group. */
    public static synchronized void addMember(String troopUin, String uin) {
        Set<String> set = members.get(troopUin);
        if (set == null) {
            set = new LinkedHashSet<>();
            members.put(troopUin, set);
        }
        set.add(uin);
    }

    /** The group's owner, its admins and its members belong to it. */
    public static synchronized boolean isMember(String troopUin, String uin) {
        Set<String> set = members.get(troopUin);
        return uin.equals(owners.get(troopUin)) || getAdmins(troopUin).contains(uin) || (set != null && set.contains(uin));
    }

    /** A member in the room gave gifts worth amount. */
    public static synchronized void addGift(long relationId, long uin, long amount) {
        Map<Long, Long> room = gifts.get(relationId);
        if (room == null) {
            room = new HashMap<>();
            gifts.put(relationId, room);
        }
        room.put(uin, (room.containsKey(uin) ? room.get(uin) : 0L) + amount);
    }

    /** The room's rank: {uin, amount} by what each gave, most first. */
    public static synchronized List<long[]> rank(long relationId) {
        List<long[]> list = new ArrayList<>();
        Map<Long, Long> room = gifts.get(relationId);
        if (room != null) {
            for (Map.Entry<Long, Long> e : room.entrySet()) {
                list.add(new long[]{e.getKey(), e.getValue()});
            }
        }
        list.sort((a, b) -> Long.compare(b[1], a[1]));
        return list;
    }

    /** A chat line to the room. */
    public static synchronized void sendMessage(long relationId, long senderUin, String text) {
        List<String[]> list = messages.get(relationId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(relationId, list);
        }
        list.add(new String[]{String.valueOf(senderUin), text});
    }

    /** The room's chat lines: {sender uin, text}, oldest first. */
    public static synchronized List<String[]> messages(long relationId) {
        List<String[]> list = messages.get(relationId);
        return list == null ? new ArrayList<String[]>() : new ArrayList<>(list);
    }

    /** Forgets every group and room (a test's fresh start). */
    public static synchronized void reset() {
        members.clear();
        gifts.clear();
        messages.clear();
        owners.clear();
        admins.clear();
        rooms.clear();
        levels.clear();
        listeners.clear();
    }
}
