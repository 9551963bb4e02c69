/*
 * Provides the module's UI and service objects through the Module interfaces; each object is
 * created once and returned on every call. VipUI builds a VIP icon drawable from a level, a type
 * and the annual flags, or returns a personalized picture when one is available at once.
 * VipService keeps each account's VIP state in memory, keyed by its uin. Every access to that
 * state goes through synchronized methods.
 */
package com.syteria.module.vipcomponent;

import NS_MOBILE_COMM.combine_diamond_info;
import NS_MOBILE_COMM.star_info;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.syteria.module.Module;
import com.syteria.module.vipcomponent.ui.DiamondIconDrawable;
import com.syteria.proxy.vipcomponent.IVipComponentService;
import com.syteria.proxy.vipcomponent.IVipComponentUI;
import com.syteria.proxy.vipcomponent.adapter.AdapterConst;
import com.syteria.proxy.vipcomponent.adapter.VipResourcesListener;
import com.syteria.proxy.vipcomponent.model.QzoneVipInfo;
import com.tencent.component.media.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The VIP component, loaded by {@code VipComponentProxy} by class name: the combined VIP icon (a
 * badge in the VIP's color, a ring when annual; a personalized picture replaces it when loaded)
 * and each account's VIP state as last heard.
 */
public class VipcomponentModule extends Module<IVipComponentUI, IVipComponentService> {
    /** The badge colors of the combined VIP types (0: none). */
    static final int[] TYPE_COLORS = {0xFFB0B0B0, 0xFFF5B800, 0xFF7B4BE8, 0xFFE84B6A};

    /**
     * Both are built once with the module, so every caller shares the same UI and the same stored
     * VIP states.
     */
    private final VipUI ui = new VipUI();
    private final VipService service = new VipService();

    @Override
    public IVipComponentUI getUiInterface() {
        return ui;
    }

    @Override
    public IVipComponentService getServiceInterface() {
        return service;
    }

    @Override
    public String getName() {
        return "vipcomponent";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    static class VipUI implements IVipComponentUI {
        @Override
        public Drawable getComVipIcon(int level, int type, boolean isAnnual, boolean isAnnualEver, int scene,
                String personalizedUrl, final VipResourcesListener listener) {
            // level and scene are not read; the icon is drawn at the fixed size from AdapterConst.
            int size = AdapterConst.VIP_ICON_SIZE;
            DiamondIconDrawable icon = new DiamondIconDrawable();
            GradientDrawable badge = new GradientDrawable();
            badge.setShape(GradientDrawable.OVAL);
            // A type outside the table uses the first color, so a bad type still yields a badge.
            badge.setColor(TYPE_COLORS[type >= 0 && type < TYPE_COLORS.length ? type : 0]);
            badge.setBounds(0, 0, size, size);
            icon.setBackGround(badge);
            // The ring is added for a current or a former annual VIP, drawn in a different color
            // for each.
            if (isAnnual || isAnnualEver) {
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                // The stroke is a twelfth of the icon size but at least 1: a size of 48 gives 4.
                ring.setStroke(Math.max(1, size / 12), isAnnual ? 0xFFFF4040 : 0xFFB0B0B0);
                ring.setBounds(0, 0, size, size);
                icon.setAnnualIcon(ring);
            }
            // The personalized picture is tried only when both an address and a listener are
            // given.
            if (!TextUtils.isEmpty(personalizedUrl) && listener != null) {
                Drawable loaded = ImageLoader.getInstance().loadImage(personalizedUrl, new ImageLoader.ImageLoadListener() {
                    public void onImageCanceled(String url, ImageLoader.Options options) {
                        listener.onFailed();
                    }

                    public void onImageFailed(String url, ImageLoader.Options options) {
                        listener.onFailed();
                    }

                    public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
                        // The listener receives the loaded picture, or a failure call on cancel or
                        // error; the icon already returned is not changed.
                        listener.onLoaded(drawable);
                    }

                    public void onImageProgress(String url, float progress, ImageLoader.Options options) {
                    }
                });
                // A picture the loader returns at once takes the place of the built icon;
                // otherwise the built icon is returned.
                if (loaded != null) {
                    return loaded;
                }
            }
            return icon;
        }
    }

    static class VipService implements IVipComponentService {
        /**
         * Holds the last state stored for each account; the synchronized methods all lock the same
         * service instance.
         */
        private final Map<String, QzoneVipInfo> infos = new HashMap<String, QzoneVipInfo>();

        @Override
        public synchronized QzoneVipInfo getVipInfo(String uin) {
            // Null for an account that has had no update.
            return infos.get(uin);
        }

        @Override
        public synchronized void updateVipInfo(String uin, QzoneVipInfo info) {
            infos.put(uin, info);
        }

        /** Keeps the account's VIP state with the dress it had. */
        @Override
        public synchronized void updateVipInfo(String uin, int yellowVipType, int vipLevel, boolean isAnnualVip,
                star_info starInfo, combine_diamond_info diamondInfo, String personalizedYellowVipUrl, boolean notify) {
            QzoneVipInfo old = infos.get(uin);
            // Builds a new entry that keeps the bitmap of the old one, if any, takes the given
            // personalized address, and replaces the old entry whole; notify is not read.
            QzoneVipInfo info = new QzoneVipInfo(old == null ? null : old.getBitMap(), personalizedYellowVipUrl);
            info.yellowVipType = yellowVipType;
            info.vipLevel = vipLevel;
            info.isAnnualVip = isAnnualVip;
            info.starInfo = starInfo;
            info.diamondInfo = diamondInfo;
            infos.put(uin, info);
        }
    }
}
