/*
 * Keeps peer contacts in a map keyed by uin and tells the processor which uins were added or
 * removed. syncContacts replaces the whole set from a uin-to-ssid map. upsertContact creates or
 * refreshes one contact without a last-seen time. addContact inserts one stamped with the current
 * time and starts a heartbeat timer. That timer drops expired contacts every two seconds and stops
 * on reset or when removeContactNotify empties the map. Map changes are made while holding this
 * object's lock.
 */
package com.tencent.qlink.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkContactMgr {
    private Map<Long, QlinkContact> contacts;
    private QlinkLogicProcessor processor;
    private Timer heartbeatTimer;

    public QlinkContactMgr(QlinkLogicProcessor processor) {
        contacts = new HashMap<Long, QlinkContact>();
        this.processor = processor;
    }

    /**
     * Clears all contacts without notifying the processor, and stops the expiry timer.
     */
    public synchronized void reset() {
        contacts.clear();
        stopHeartbeat();
    }

    public synchronized void upsertContact(long uin, int ip, short port, String nick, short webPort) {
        if (!contacts.containsKey(uin)) {
            // A last-seen time of 0 keeps this contact out of heartbeat expiry.
            QlinkContact newbie = new QlinkContact(uin, ip, port, nick, webPort,
                    0);
            contacts.put(uin, newbie);
        } else {
            QlinkContact existingContact = contacts.get(uin);
            existingContact.update(ip, port, nick, webPort);
        }
    }

    public synchronized void removeContact(long uin) {
        // Removes silently; removeContactNotify also notifies and may stop the heartbeat.
        contacts.remove(uin);
    }

    public int getContactCount() {
        return contacts.size();
    }

    public String getSsid(long uin) {
        if (!contacts.containsKey(uin))
            return null;
        return contacts.get(uin).getSSID();
    }

    public int getPeerIp(long uin) {
        if (!contacts.containsKey(uin))
            return 0;
        return contacts.get(uin).getPeerIp();
    }

    public short getPeerPort(long uin) {
        if (!contacts.containsKey(uin))
            return 0;
        return contacts.get(uin).getPeerPort();
    }

    public String getNick2(long uin) {
        if (!contacts.containsKey(uin))
            return null;
        return contacts.get(uin).getNick();
    }

    public short getWebPort(long uin) {
        if (!contacts.containsKey(uin))
            return 0;
        return contacts.get(uin).getWebPort();
    }

    public String getHeadPath(long sessionId) {
        if (!contacts.containsKey(sessionId))
            return null;
        return contacts.get(sessionId).getHeadPath(sessionId);
    }

    public boolean hasContact(long uin) {
        return contacts.containsKey(uin);
    }

    public void setHeadPath(long sessionId, String headPath) {
        if (!contacts.containsKey(sessionId))
            return;
        contacts.get(sessionId).setHeadPath(sessionId, headPath);
    }

    public void syncContacts(Map<Long, String> uinNameMap) {
        // matched uins are dropped from the map's key set, so what stays in toAdd is new
        Set<Long> toAdd = uinNameMap.keySet();
        // Keys are copied under the lock so that the comparison loop runs on a snapshot.
        Long[] oldUins;
        synchronized (this) {
            oldUins = contacts.keySet().toArray(new Long[contacts.size()]);
        }
        Set<Long> toRemove = new HashSet<Long>();
        // Example: contacts {1,2} and a map {2,3} leave toAdd as {3} and toRemove as {1}, and the
        // caller's map ends as {3}.
        for (long old : oldUins) {
            boolean matched = false;
            for (long toAddUin : toAdd) {
                if (old == toAddUin) {
                    // Removing through the key set also removes the entry from the caller's map.
                    // The break right after the removal keeps the for-each from failing with
                    // ConcurrentModificationException.
                    toAdd.remove(toAddUin);
                    matched = true;
                    break;
                }
            }
            if (!matched)
                toRemove.add(old);
        }

        if (!toRemove.isEmpty()) {
            for (long rm : toRemove) {
                synchronized (this) {
                    contacts.remove(rm);
                }
            }
            // The processor is told once, after all removals, and only when something was removed.
            processor.notifyUinsRemoved(toRemove);
        }

        if (!toAdd.isEmpty()) {
            for (long add : toAdd) {
                // The map's value for the uin becomes the new contact's ssid.
                QlinkContact newbie = new QlinkContact(add, uinNameMap.get(add));
                synchronized (this) {
                    contacts.put(add, newbie);
                }
            }
            processor.notifyUinsAdded(toAdd);
        }
    }

    public void addContact(long uin, int ip, short port, String nick, short webPort) {
        // The current-time stamp makes this contact subject to heartbeat expiry, and later updates
        // do not refresh it.
        QlinkContact contact = new QlinkContact(uin, ip, port, nick, webPort,
                System.currentTimeMillis());
        synchronized (this) {
            contacts.put(uin, contact);
        }

        Set<Long> singletonUin = new HashSet<Long>(1);
        singletonUin.add(uin);
        processor.notifyUinsAdded(singletonUin);

        // Does nothing when the timer is already running.
        startHeartbeat();
    }

    public void removeContactNotify(long uin) {
        synchronized (this) {
            contacts.remove(uin);
        }

        // Stops the timer only when no contacts remain.
        if (0 == contacts.size()) {
            stopHeartbeat();
        }

        Set<Long> singletonUin = new HashSet<Long>(1);
        singletonUin.add(uin);
        processor.notifyUinsRemoved(singletonUin);
    }

    private void startHeartbeat() {
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            // First runs after 2000 ms and then every 2000 ms, on the timer's own background
            // thread.
            heartbeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    expireContacts();
                }
            }, 2000L, 2000L);
        }
    }

    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    private void expireContacts() {
        long currentTime = System.currentTimeMillis();
        Set<Long> expiredUins = new HashSet<Long>();
        synchronized (this) {
            for (QlinkContact contact : contacts.values()) {
                if (contact.isExpired(currentTime))
                    expiredUins.add(contact.getUin());
            }

            for (Long expired : expiredUins) {
                long uin = (long) expired;
                contacts.remove(uin);
            }
        }

        // Called outside the lock, and even when nothing expired, in which case the set is empty.
        processor.notifyUinsRemoved(expiredUins);
    }
}
