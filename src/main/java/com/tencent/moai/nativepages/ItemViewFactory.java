/*
 * Builds the component that displays one page item. The numeric type picks a component class
 * first, with subType refining types 21 and 41. When no case produces one, the item's runtime
 * class picks it instead, and a plain BaseComponent is the last resort, so the method never
 * returns null. Only some paths apply backgroundColor: type 21, type 41 with subType 0 or 1, and
 * the text and image class checks.
 */
package com.tencent.moai.nativepages;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.moai.nativepages.components.BaseComponent;
import com.tencent.moai.nativepages.components.BannerItemView;
import com.tencent.moai.nativepages.components.ImageItemView;
import com.tencent.moai.nativepages.components.ImageItem;
import com.tencent.moai.nativepages.components.LinearComponent;
import com.tencent.moai.nativepages.components.ListPageItemView;
import com.tencent.moai.nativepages.components.PanoramaComponent;
import com.tencent.moai.nativepages.components.PanoramaItemView;
import com.tencent.moai.nativepages.components.PureImageComponent;
import com.tencent.moai.nativepages.components.PureImageItemView;
import com.tencent.moai.nativepages.components.SightItemView;
import com.tencent.moai.nativepages.components.TextItemView;
import com.tencent.moai.nativepages.components.VideoComponent;
import com.tencent.moai.nativepages.components.VideoItemView;
import com.tencent.moai.nativepages.model.BannerPageItem;
import com.tencent.moai.nativepages.model.ButtonPageItem;
import com.tencent.moai.nativepages.model.GroupItemListData;
import com.tencent.moai.nativepages.model.GroupPageItem;
import com.tencent.moai.nativepages.model.GroupPageItemData;
import com.tencent.moai.nativepages.model.ImagePageItem;
import com.tencent.moai.nativepages.model.ListPageItem;
import com.tencent.moai.nativepages.model.PageItem;
import com.tencent.moai.nativepages.model.PanoramaPageItem;
import com.tencent.moai.nativepages.model.PureImagePageItem;
import com.tencent.moai.nativepages.model.SightPageItem;
import com.tencent.moai.nativepages.model.TextPageItem;

public final class ItemViewFactory {
    public static BaseComponent createItemView(Context context, PageItem page,
                                               ViewGroup root, int backgroundColor) {
        BaseComponent result = null;
        // Each cast assumes the type number agrees with the item's class; a mismatch throws
        // ClassCastException here instead of reaching the class checks below.
        switch (page.type) {
            // Type 1 builds a text view but, unlike the text class check further down, leaves the
            // background color unset.
            case 1:
                result = new TextItemView(context, (TextPageItem) page, root);
                break;

            case 21: {
                // Within type 21, subType 2 gives a banner, 6 a video view, and any other subType,
                // zero included, an image view; all three get the background color.
                if (page.subType == 2) {
                    result = new BannerItemView(context, (BannerPageItem) page, root);
                    result.setBackgroundColor(backgroundColor);
                    return result;
                }
                if (page.subType == 6) {
                    result = new VideoItemView(context, (ImagePageItem) page, root);
                    result.setBackgroundColor(backgroundColor);
                    return result;
                }
                result = new ImageItemView(context, (ImagePageItem) page, root);
                result.setBackgroundColor(backgroundColor);
                return result;
            }

            case 41: {
                switch (page.subType) {
                    case 1:
                        result = new ImageItem(context, (GroupPageItem) page, root);
                        result.setBackgroundColor(backgroundColor);
                        return result;

                    case 0:
                        result = new PureImageComponent(context, (GroupPageItem) page, root);
                        result.setBackgroundColor(backgroundColor);
                        return result;
                }
                // Type 41 with any subType other than 0 or 1 leaves result null and falls to the
                // class checks. For example, subType 3 on a GroupPageItem that matches no earlier
                // instanceof check ends as a PureImageComponent with no background color.
                break;
            }

            // Builds the same component as type 41 subType 0 but leaves the background color
            // unset.
            case 45:
                result = new PureImageComponent(context, (GroupPageItem) page, root);
                break;

            case 44:
                result = new PanoramaComponent(context, (ButtonPageItem) page, root);
                break;

            case 61:
                result = new VideoComponent(context, (GroupPageItemData) page, root);
                break;

            // Types 62 and 63 both build a ListPageItemView.
            case 62:
                result = new ListPageItemView(context, (ListPageItem) page, root);
                break;

            case 63:
                result = new ListPageItemView(context, (ListPageItem) page, root);
                break;

            case 81:
                result = new PanoramaItemView(context, (PanoramaPageItem) page, root);
                break;

            case 101:
                result = new SightItemView(context, (SightPageItem) page, root);
                break;

            case 103:
                result = new LinearComponent(context, (GroupItemListData) page, root);
                break;

            case 104:
                result = new PureImageItemView(context, (PureImagePageItem) page, root);
                break;
        }
        // Every case constructs a component except type 41 with an unmatched subType. Reaching the
        // checks below therefore means an unlisted type or that subType.
        if (result != null) {
            return result;
        }
        // Unknown type or sub type: fall back to the item's class
        if (page instanceof TextPageItem) {
            result = new TextItemView(context, (TextPageItem) page, root);
            result.setBackgroundColor(backgroundColor);
            return result;
        }
        if (page instanceof ImagePageItem) {
            result = new ImageItemView(context, (ImagePageItem) page, root);
            result.setBackgroundColor(backgroundColor);
            return result;
        }
        if (page instanceof GroupPageItem) {
            result = new PureImageComponent(context, (GroupPageItem) page, root);
            return result;
        }
        if (page instanceof ButtonPageItem) {
            result = new PanoramaComponent(context, (ButtonPageItem) page, root);
            return result;
        }
        if (page instanceof GroupPageItemData) {
            result = new VideoComponent(context, (GroupPageItemData) page, root);
            return result;
        }
        if (page instanceof ListPageItem) {
            result = new ListPageItemView(context, (ListPageItem) page, root);
            return result;
        }
        if (page instanceof PanoramaPageItem) {
            result = new PanoramaItemView(context, (PanoramaPageItem) page, root);
            return result;
        }
        if (page instanceof SightPageItem) {
            result = new SightItemView(context, (SightPageItem) page, root);
            return result;
        }
        if (page instanceof GroupItemListData) {
            result = new LinearComponent(context, (GroupItemListData) page, root);
            return result;
        }
        if (page instanceof PureImagePageItem) {
            result = new PureImageItemView(context, (PureImagePageItem) page, root);
            return result;
        }
        // Last resort for an item matching no listed type or class, so callers always get a
        // component back.
        result = new BaseComponent(context, page, root);
        return result;
    }
}
