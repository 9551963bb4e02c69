package com.syteria.network.qboss;

public class QBossReportManager {
    private static QBossReportManager instance;

    public static synchronized QBossReportManager getInstance() {
        if (instance == null) {
            instance = new QBossReportManager();
        }
        return instance;
    }
}
