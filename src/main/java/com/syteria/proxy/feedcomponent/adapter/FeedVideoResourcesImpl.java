/*
 * Translates the player library's integer resource keys into this app's Android resource ids and,
 * for drawables, colours and strings, loads the resource itself through the app Context held by
 * PlayerConfig. Each id method is a switch from key to id that yields 0 for any key it does not
 * list. getDrawable builds on getDrawableId, while getColor and getString keep their own tables.
 * Loading catches every exception and falls back to a transparent drawable, 0 or an empty string.
 * Animation, integer, raw and text lookups return only 0 or null.
 */
package com.syteria.proxy.feedcomponent.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.qzoneplayer.PlayerConfig;
import com.tencent.mobileqq.qzoneplayer.video.FeedResources;

/**
 * Maps the player's resource keys to the app's own resource ids.
 */
public class FeedVideoResourcesImpl implements FeedResources {
    public FeedVideoResourcesImpl() {
    }

    @Override
    public Drawable getDrawable(int resId) {
        // Resolves the key through getDrawableId, then loads that id from the app's Resources.
        Drawable dra;
        int drawableId = getDrawableId(resId);
        try {
            // The single-argument getDrawable is used. A null context, a missing PlayerConfig
            // context or an unmapped key all end in the catch below.
            dra = PlayerConfig.getInstance().getAppContext().getResources().getDrawable(drawableId);
        } catch (Exception ex) {
            // ColorDrawable(0) is fully transparent, so a failed lookup draws nothing instead of
            // handing the caller null.
            dra = new ColorDrawable(0);
        }

        return dra;
    }

    /**
     * No animation keys are mapped, so every key yields 0.
     */
    @Override
    public int getAnimationId(int resId) {
        return 0;
    }

    @Override
    public int getColor(int resId) {
        int color;

        // For example, key 1639 selects colour resource 2131034114. Any key not listed leaves 0.
        switch (resId) {
            case 1639:
                color = 2131034114;
                break;
            case 1640:
                color = 2131034124;
                break;
            case 1641:
                color = 2131034120;
                break;
            case 1642:
                color = 2131034115;
                break;
            default:
                color = 0;
                break;
        }

        // Id 0 is not a valid resource, so an unmapped key makes getColor throw. The exception is
        // swallowed, and the method falls through to return 0, which is also a fully transparent
        // colour.
        try {
            return PlayerConfig.getInstance().getAppContext().getResources().getColor(color);
        } catch (Exception e) {
        }

        return 0;
    }

    @Override
    public String getString(int resId) {
        int stringId;

        // Keys 1366–1369 and 1378–1383 are mapped; the gap 1370–1377 falls to the default of 0.
        switch (resId) {
            case 1366:
                stringId = 2131632306;
                break;
            case 1367:
                stringId = 2131632307;
                break;
            case 1368:
                stringId = 2131632687;
                break;
            case 1369:
                stringId = 2131632688;
                break;
            case 1378:
                stringId = 2131632576;
                break;
            case 1379:
                stringId = 2131632577;
                break;
            case 1380:
                stringId = 2131632578;
                break;
            case 1381:
                stringId = 2131632574;
                break;
            case 1382:
                stringId = 2131632575;
                break;
            case 1383:
                stringId = 2131632579;
                break;
            default:
                stringId = 0;
                break;
        }

        // As with colours, id 0 or a missing context throws, and the caller gets an empty string
        // instead of null.
        try {
            return PlayerConfig.getInstance().getAppContext().getResources().getString(stringId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Pure table lookup with no resource loading. getDrawable relies on the 0 returned for unknown
     * keys to fall into its transparent fallback.
     */
    @Override
    public int getDrawableId(int resId) {
        int resDrawable;
        switch (resId) {
            case 1101:
                resDrawable = 2131170990;
                break;
            case 1102:
                resDrawable = 2131170989;
                break;
            case 1103:
                resDrawable = 2131171045;
                break;
            case 1106:
                resDrawable = 2131171049;
                break;
            // Keys 1108 and 1114 share one drawable.
            case 1108:
            case 1114:
                resDrawable = 2131171368;
                break;
            case 1109:
                resDrawable = 2131171346;
                break;
            case 1110:
                resDrawable = 2131170215;
                break;
            case 1111:
                resDrawable = 2131170218;
                break;
            case 1115:
                resDrawable = 2131171362;
                break;
            case 1116:
                resDrawable = 2131171361;
                break;
            case 1117:
                resDrawable = 2131170708;
                break;
            case 1122:
                resDrawable = 2131171369;
                break;
            case 1123:
                resDrawable = 2131171044;
                break;
            case 1124:
                resDrawable = 2131171063;
                break;
            case 1125:
                resDrawable = 2131171064;
                break;
            case 1126:
                resDrawable = 2131171065;
                break;
            case 1130:
                resDrawable = 2131171379;
                break;
            case 1131:
                resDrawable = 2131171383;
                break;
            case 1133:
                resDrawable = 2131171350;
                break;
            case 1134:
                resDrawable = 2131170219;
                break;
            case 1135:
                resDrawable = 2131170216;
                break;
            default:
                resDrawable = 0;
                break;
        }
        return resDrawable;
    }

    /**
     * No integer keys are mapped, so every key yields 0.
     */
    @Override
    public int getInteger(int resId) {
        return 0;
    }

    /**
     * Only keys 9, 10 and 11 map, to three consecutive layout ids; every other key gives 0.
     */
    @Override
    public int getLayoutId(int resId) {
        int resLayout;

        switch (resId) {
            case 9:
                resLayout = 2131429286;
                break;
            case 10:
                resLayout = 2131429287;
                break;
            case 11:
                resLayout = 2131429288;
                break;
            default:
                resLayout = 0;
                break;
        }
        return resLayout;
    }

    @Override
    public int getRawId(int resId) {
        int rawId;

        // The switch holds only a default branch, so every key yields 0.
        switch (resId) {
            default:
                rawId = 0;
                break;
        }
        return rawId;
    }

    /**
     * Returns null for every key, so callers must handle a null result.
     */
    @Override
    public CharSequence getText(int resId) {
        return null;
    }

    @Override
    public int getViewId(int resId) {
        // viewId starts at 0 and the switch has no default, so keys not listed keep 0.
        int viewId = 0;

        switch (resId) {
            // Keys 29 and 586 resolve to the same view id.
            case 29:
            case 586:
                viewId = 2131238370;
                break;
            case 579:
                viewId = 2131233778;
                break;
            case 581:
                viewId = 2131238381;
                break;
            case 582:
                viewId = 2131238371;
                break;
            case 583:
                viewId = 2131238364;
                break;
            case 584:
                viewId = 2131238379;
                break;
            case 585:
                viewId = 2131238373;
                break;
        }
        return viewId;
    }
}
