/*
 * Turns ConfigArea entries into concrete Region subclasses and holds the placement they share.
 * convertConfigRect2Region picks a subclass for each area type, each subclass factory copies the
 * common fields through fillRegionInfo, and getView later builds the Android view.
 */
package com.syteria.Facade;

import android.view.View;

import com.syteria.Facade.model.ConfigArea;
import com.syteria.Facade.model.CustomPhotoRegion;
import com.syteria.Facade.ui.FacadeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Region {
    public int height;
    public double heightPercent;
    public int index;
    public int left;
    public double leftPercent;
    public String schemaUrl;
    public int top;
    public double topPercent;
    public int type;
    public int width;
    public double widthPercent;

    public void fillRegionInfo(ConfigArea area) {
        this.index = area.indexId;
        this.type = area.type;
        this.schemaUrl = area.schema;
        // Each ConfigArea value is divided by 1000, so xp = 250 gives leftPercent 0.25.
        this.leftPercent = (area.xp / 1000.0D);
        this.topPercent = (area.yp / 1000.0D);
        this.heightPercent = (area.hp / 1000.0D);
        this.widthPercent = (area.wp / 1000.0D);
    }

    /**
     * 将Rect数据转化为区域数据
     */
    public static List<Region> convertConfigRect2Region(
            List<ConfigArea> areas) {
        // A null or empty list gives null, not an empty list, so callers must check for null.
        if ((areas == null) || (areas.size() < 1))
            return null;
        ArrayList<Region> regions = new ArrayList<Region>();
        Iterator<ConfigArea> iterator = areas.iterator();
        while (true) {
            if (!iterator.hasNext())
                return regions;
            ConfigArea area = iterator.next();
            // Types 11 and 2 become image regions, 3 a custom photo region, and 1 or any other
            // type a text region. Every branch (break, continue or falling off the end) returns to
            // the loop.
            switch (area.type) {
            default:
                regions.add(TextRegion.getTextRegion(area));
                break;
            case 11:
            case 2:
                regions.add(ImageRegion.getImageRegion(area));
                continue;
            case 1:
                regions.add(TextRegion.getTextRegion(area));
                continue;
            case 3: // 个人照片
                regions.add(CustomPhotoRegion.getCustomPhotoRegion(area));
            }
        }
    }

    public abstract View getView(FacadeView facadeView);
}
