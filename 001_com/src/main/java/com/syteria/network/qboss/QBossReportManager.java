package com.syteria.network.qboss;

public class QBossReportManager {
    private QBossReportManager instance;

    public static QBossReportManager getInstance() {
        return instance;
    }
}
