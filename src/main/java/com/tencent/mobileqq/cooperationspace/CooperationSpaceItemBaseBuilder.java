/*
 * Base for cooperation-space list item builders. It inflates an item layout and wraps it in a
 * right-swipe menu when the adapter enables swiping. It keeps each row's scroll position in line
 * with the adapter's open-menu position. It builds a set-top / cancel-set-top menu whose visible
 * entry follows the Team's menuFlag. Subclasses implement createView and may override the bind
 * hooks, which do nothing here. setAdapter must run before inflateItemView, or no swipe menu is
 * added.
 */
package com.tencent.mobileqq.cooperationspace;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.tim.R;
import com.tencent.widget.SwipRightMenuBuilder;
import com.tencent.widget.SwipTextViewMenuBuilder;

import java.util.List;

public abstract class CooperationSpaceItemBaseBuilder {

    /**
     * Created on the first swipe-enabled inflate and reused for every later item of this builder.
     */
    protected SwipRightMenuBuilder menuBuilder;
    protected CooperationSpaceAdapter adapter;

    public CooperationSpaceItemBaseBuilder() {
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public CooperationSpaceItemBaseBuilder(int i) {
    }

    /**
     * 侧滑菜单的类型
     */
    public int getMenuType() {
        // Passed as the menu type when createMenuBuilder constructs the swipe menu builder.
        return 1;
    }

    /**
     * 侧滑菜单的文本内容
     */
    public static final int[] MENU_TITLES = { R.string.conversation_menu_cancel_settop,
            R.string.conversation_menu_settop };

    /**
     * 侧滑菜单item的背景颜色，长度和{@link #MENU_TITLES}、{@link #MENU_IDS}一致<br>
     */
    public static final int[] MENU_COLORS = { com.tencent.mqq.R.color.color_qianer_than_qianhui,
            com.tencent.mqq.R.color.color_qianer_than_qianhui };

    /**
     * 开启侧滑后菜单item的id，长度必须和{@link #MENU_TITLES}一致<br>
     */
    public static final int[] MENU_IDS = { R.id.menu_cancel_settop, R.id.menu_settop };

    public void setAdapter(CooperationSpaceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 加载item布局，开启侧滑时包上侧滑菜单
     */
    public final View inflateItemView(Context ctx, int layoutId, CooperationSpaceItemBaseHolder holder) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied.
        View view = LayoutInflater.from(ctx).inflate(layoutId, null);
        CooperationSpaceAdapter adapter = this.adapter;
        // Without an adapter, or with swiping disabled, the holder is filled directly here;
        // otherwise the menu builder wraps the view and fills the holder.
        if (adapter != null && adapter.isSwipEnabled()) {
            if (menuBuilder == null) {
                menuBuilder = createMenuBuilder(ctx);
            }
            view = menuBuilder.createView(ctx, view, holder, -1);
        } else {
            holder.contentView = view;
            holder.menuView = null;
        }
        return view;
    }

    /**
     * 刷新侧滑菜单，菜单展开的位置滚到菜单宽度处，其余位置复位
     */
    public void updateItemView(Context ctx, View view, int position, Object data,
            CooperationSpaceItemBaseHolder holder, View.OnClickListener click) {
        SwipRightMenuBuilder menuBuilder = this.menuBuilder;
        // Without a menu builder the width is 0, so an open row cannot scroll and only the reset
        // below applies.
        int menuWidth = menuBuilder != null
                ? menuBuilder.updateRightMenuView(ctx, view, position, data, holder, click) : 0;
        int scrollX = view.getScrollX();
        if (position >= 0) {
            CooperationSpaceAdapter adapter = this.adapter;
            // The adapter's openedMenuPosition is the one row kept scrolled to reveal its menu;
            // every other row is reset to scrollX 0.
            if (adapter != null && adapter.openedMenuPosition == position) {
                view.scrollTo(menuWidth, 0);
                return;
            }
        }
        if (scrollX != 0) {
            view.scrollTo(0, 0);
        }
    }

    public SwipRightMenuBuilder createMenuBuilder(Context ctx) {
        // Both menu slots share one width read from the dimension resource.
        final int icon_width = ctx.getResources().getDimensionPixelSize(R.dimen.swipe_icon_menu_width);
        return new SwipTextViewMenuBuilder(getMenuType(), 2,
                new int[] {icon_width, icon_width}, -1, MENU_IDS, MENU_TITLES, MENU_COLORS) {
            @Override
            public void updateRightMenuItem(int type, Object userData, SwipRightMenuBuilder.SwipRightMenuItem[] items) {
                if (items != null && items.length > 0) {
                    //菜单栏显示内容由userData中的对象控制
                    int menuState = 0;
                    if (userData instanceof Team) {
                        // Only the high nibble of menuFlag selects the menu: 0x21 masks to 0x20
                        // (32) and shows cancel-set-top, 0x13 masks to 0x10 (16) and shows
                        // set-top, and any other value hides every item.
                        menuState = ((Team) userData).menuFlag & 0xf0;
                    }
                    int i = 0;
                    //显示置顶、取消置顶菜单
                    if (menuState == 32) {
                        // menuIndex picks the entry from MENU_TITLES, MENU_IDS and MENU_COLORS;
                        // index 0 is the cancel-set-top entry.
                        items[0].menuIndex = 0;
                        items[0].menuType = 1;
                        i = 1;
                    } else if (menuState == 16) {
                        items[0].menuIndex = 1;
                        items[0].menuType = 0;
                        i = 1;
                    }
                    // Every slot not filled above is hidden with type and index -1, so a Team
                    // without a matching flag shows no menu.
                    for (; i < items.length; i++) {
                        //其余菜单都不显示
                        items[i].menuType = -1;
                        items[i].menuIndex = -1;
                    }
                }
            }
        };
    }

    /**
     * 创建item对应的view
     * 
     * @param position adapter 中的位置
     * @param data 数据
     * @param convertView 对应复用的 view
     * @param parent 父类
     * @param ctx 上下文
     * @param iconManager 头像管理器
     * @param click 点击监听
     * @param longClick 长按监听
     * @return castomView
     */
    public abstract View createView(int position, Object data, View convertView, ViewGroup parent, Context ctx,
            CooperationSpaceIconManager iconManager, View.OnClickListener click, View.OnLongClickListener longClick);

    public void onBindTeam(View contentView, Team team, Context ctx, CooperationSpaceIconManager iconManager, boolean isExplosion) {

    }

    public void onBindIcon(View contentView, Drawable drawable) {

    }

    /**
     * Returns null by default, so callers must handle missing tags.
     */
    public List<String> getTeamTags(Team team, Context ctx) {
        return null;
    }

    public void onBindItem(View contentView, Team team) {

    }
    
    public static class CooperationSpaceItemBaseHolder extends SwipRightMenuBuilder.SwipItemBaseHolder {

    }

    public static final int NO_POSITION = -1;

    public static final int MENU_ITEM_FIRST = 0;

    public static final int MENU_TYPE_TWO_ITEMS = 1;

    public static final int MENU_STATE_NONE = 0;

    /**
     * 菜单item状态:置顶
     */
    public static final int MENU_STATE_SETTOP = 1;

    /**
     * 菜单item状态:取消置顶
     */
    public static final int MENU_STATE_CANCEL_SETTOP = 1;

    /**
     * menu item隐藏
     */
    public static final int MENU_ITEM_HIDDEN = -2;

    public static final String MENU_ITEM_TAG = "tag_swip_icon_menu_item";
}
