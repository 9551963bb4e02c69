/*
 * Hosts a list of child page items inside a LinearLayout whose direction comes from the config.
 * onCreateView must run before onBind, because it finds the LinearLayout that onBind orients and
 * hands to the PageItemManager.
 */
package com.tencent.moai.nativepages.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.moai.nativepages.ViewIds;
import com.tencent.moai.nativepages.LayoutIds;
import com.tencent.moai.nativepages.PageItemManager;
import com.tencent.moai.nativepages.data.GroupItemListData;

//线性UI组件
public final class LinearComponent extends BaseComponent {
    private PageItemManager itemLayout;
    private LinearLayout linearLayout;   //线性布局

    public LinearComponent(Context context, GroupItemListData config,
                           ViewGroup itemParentView) {
        super(context, config, itemParentView);
    }

    private GroupItemListData getConfig() {   //GroupItemListData属性
        return (GroupItemListData) itemData;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.sns_ad_native_landing_pages_item_linear_layout;
    }

    //创建视图
    @Override
    public View onCreateView() {
        linearLayout = (LinearLayout) itemView.findViewById(ViewIds.sns_ad_native_landing_pages_item_page_linear_layout);
        return itemView;
    }

    //绑定组件
    @Override
    protected void onBind() {
        // Orientation 0 means vertical and 1 means horizontal; any other value leaves the layout's
        // existing orientation.
        if (getConfig().orientation == 0) {
            linearLayout.setOrientation(LinearLayout.VERTICAL);   //设置线性布局垂直
        } else if (getConfig().orientation == 1) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);     //设置水平布局
        }

        // The manager is built, and lays out its items, only on the first bind; later binds reuse
        // it and just pass the new item list to setItems.
        if (itemLayout == null) {
            itemLayout = new PageItemManager(
                    getConfig().items, context,
                    getConfig().bgColor, linearLayout);   //图组列表、Context、背景颜色、线性布局控件 初始化布局管理类
            itemLayout.layoutItems();
        } else {
            itemLayout.setItems(getConfig().items);
        }
    }
}
