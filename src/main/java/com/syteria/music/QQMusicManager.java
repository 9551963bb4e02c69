/*
 * Gives one shared proxy for the music component, typed by its UI and service interfaces, and
 * names the module class that proxy is tied to.
 */
package com.syteria.music;

import com.syteria.module.Proxy;

/**
 * Reaches the music player component: its UI pieces and its play service.
 */
public class QQMusicManager extends Proxy<IQQMusicUI, IQQMusicService> {
    private static final QQMusicManager INSTANCE = new QQMusicManager();

    public static QQMusicManager get() {
        return INSTANCE;
    }

    @Override
    public String getModuleClassName() {
        return "cooperation.qzone.music.QzoneMusicModule";
    }
}
