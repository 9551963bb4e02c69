/*
 * Keeps a container view group's children in step with a list of page items, creating one
 * component per item id through ItemViewFactory and reusing it on later layouts. The constructor
 * only stores the list, context, background color and container, so nothing is shown until
 * layoutItems runs, either directly or through setItems with a new list. Components stay cached by
 * item id across layouts, and getViews exposes that cache.
 */
package com.tencent.moai.nativepages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.moai.nativepages.model.PageItem;
import com.tencent.moai.nativepages.components.BaseComponent;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class PageItemManager {
    private Context context;
    private List<PageItem> items;
    private LayoutInflater inflater;
    private int bgColor;
    private LinkedHashMap<String, BaseComponent> viewCache;
    private ViewGroup container;
    private int screenWidth;
    private int screenHeight;

    public PageItemManager(List<PageItem> itemList, Context context, int bgColor, ViewGroup viewContainer) {
        items = itemList;
        this.context = context;
        this.bgColor = bgColor;
        container = viewContainer;
    }

    public final void setItems(List<PageItem> itemList) {
        if (itemList != null) {
            // List.equals compares elements in order, so passing an equal but distinct list skips
            // the relayout.
            if (!itemList.equals(items)) {
                items = itemList;
                layoutItems();
            }
        }
    }

    public final void layoutItems() {
        if (items == null || items.isEmpty()) return;
        if (viewCache == null) {
            viewCache = new LinkedHashMap<String, BaseComponent>();
        }
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }

        // Detaches every cached view first so the loop below can re-add them in the current item
        // order; children of the container that are not in the cache stay put.
        for (BaseComponent cached : viewCache.values()) {
            if (cached.getView().getParent() == container) {
                container.removeView(cached.getView());
            }
        }

        for (int i = 0; i < items.size(); i++) {
            PageItem pageItem = items.get(i);
            BaseComponent itemView = viewCache.get(pageItem.itemId);
            if (itemView != null) {
                // Two items with the same itemId share one component: the later item updates it,
                // and because it is already attached it is not added twice.
                itemView.updateItem(pageItem);
            } else {
                itemView = ItemViewFactory.createItemView(context, pageItem, container, bgColor);
                if (itemView != null) {
                    viewCache.put(pageItem.itemId, itemView);
                }
            }
            try {
                if (itemView.getView().getParent() != container) {
                    // Inserts at the item's index while the container has more children than that,
                    // else appends. With no other children, each item is appended; with leftover
                    // uncached children, the items are inserted ahead of them in order.
                    if (container.getChildCount() > i) {
                        container.addView(itemView.getView(), i);
                    } else {
                        container.addView(itemView.getView());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final Collection<BaseComponent> getViews() {
        // Before the first layout this is an empty list. Afterwards it is the live cache values,
        // including components whose items have since left the list.
        return viewCache == null ? Collections.<BaseComponent>emptyList() : viewCache.values();
    }
}
