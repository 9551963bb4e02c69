/*
 * Supplies the cover component. The UI side makes a new QZoneCoverContainer for each request. The
 * service side keeps an in-memory map from account number to that account's latest saved cover,
 * and getSuperCoverTrans reads this map to give the opacity of the views drawn over a cover. The
 * map lives only as long as this module object.
 */
package com.syteria.module.covercomponent;

import android.content.Context;
import android.view.ViewGroup;

import com.syteria.module.Module;
import com.syteria.module.covercomponent.ui.QZoneCoverContainer;
import com.syteria.proxy.covercomponent.ICoverComponentService;
import com.syteria.proxy.covercomponent.ICoverComponentUI;
import com.syteria.proxy.covercomponent.adapter.ICoverResources;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;

import cooperation.qzone.model.CoverCacheData;

import java.util.HashMap;
import java.util.Map;

/**
 * The cover component, loaded by {@code CoverComponentProxy} by class name: cover views, and the
 * covers of the spaces shown as their pages last gave them (kept in memory).
 */
public class CovercomponentModule extends Module<ICoverComponentUI, ICoverComponentService> {
    /** A cover's settings key for how opaque (0 to 255) the views over it are drawn. */
    public static final String KEY_TRANSPARENCY = "transparency";

    private final ICoverComponentUI ui = new ICoverComponentUI() {
        @Override
        public IQZoneCoverContainer getCoverContainerInstance(Context context, ViewGroup container, long uin,
                ICoverResources resources) {
            return new QZoneCoverContainer(context, container, uin);
        }
    };

    private final ICoverComponentService service = new ICoverComponentService() {
        // Touched only inside synchronized methods, so reads and saves from several threads see a
        // consistent map.
        private final Map<Long, CoverCacheData> covers = new HashMap<Long, CoverCacheData>();

        @Override
        public synchronized CoverCacheData getCoverFromCache(long uin) {
            return covers.get(uin);
        }

        @Override
        public synchronized void saveCover(long uin, CoverCacheData cover) {
            // Saving null removes the entry, so a later lookup returns null just as it does for an
            // unknown account.
            if (cover == null) {
                covers.remove(uin);
            } else {
                covers.put(uin, cover);
            }
        }

        @Override
        public int getSuperCoverTrans(long uin) {
            // Reads the cover saved for the account, not one that was shown without being saved.
            CoverCacheData cover = getCoverFromCache(uin);
            String transparency = cover == null || cover.QXe == null ? null : cover.QXe.get(KEY_TRANSPARENCY);
            try {
                // No cover, no settings map or no transparency key gives a fully opaque 255.
                // Values are clamped, so "300" gives 255 and "-5" gives 0, and text that is not a
                // number also falls back to 255.
                return transparency == null ? 255 : Math.max(0, Math.min(255, Integer.parseInt(transparency)));
            } catch (NumberFormatException e) {
                return 255;
            }
        }
    };

    @Override
    public ICoverComponentUI getUiInterface() {
        return ui;
    }

    @Override
    public ICoverComponentService getServiceInterface() {
        return service;
    }

    @Override
    public String getName() {
        return "covercomponent";
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
