/*
 * Builds and refreshes one row of the group list and turns a tap on that row into listener calls.
 * createView inflates the row, caches its child views in fields, tags the root view with this
 * holder and sets it as the click handler, then refresh paints the row's state. bindGroup swaps in
 * another FavoriteGroupData and repaints, so a holder and its views can be reused for a different
 * group. The listener decides every visual and click outcome: in multi-select mode a checkbox
 * mirrors listener.isSelected, and otherwise a selection icon mirrors isCurrentGroup. createView
 * must run before bindGroup or onClick, because both read the view fields it fills.
 */
package com.belbebex.group.activity;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.QfavAppInterface;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.util.Util;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qqfav.QfavReport;

/**
 * 收藏分组ListView的Item的ViewHolder。封装了所对应的分组视图的复用。
 */
public class GroupItemViewHolder implements View.OnClickListener {
    /** 多选框 */
    CheckBox mCheckBox = null;
    /** 分组名 */
    TextView nameText = null;
    /** 总数 */
    TextView countText = null;
    /** 选择指示 */
    ImageView selectedIcon = null;
    
    /** 对应的分组对象 */
    FavoriteGroupData group = null;
    /** listener */
    QfavGroupListAdapter.OnGroupListListener listener = null;
    /** 登录用户的信息 */
    QfavAppInterface app = null;
    private ViewGroup mParent = null;
    private Context mContext = null;
    
    /**
     * Only stores collaborators; no views exist until createView runs.
     */
    public GroupItemViewHolder(QfavAppInterface app, Context context, QfavGroupListAdapter.OnGroupListListener listener, FavoriteGroupData group){
        this.listener = listener;
        this.group = group;
        this.app = app;
        this.mContext = context;
    }
    
    /**
     * 生成一个分组视图
     * @param parent
     */
    public View createView(ViewGroup parent){
        mParent = parent;
        View view = inflate();
        // The tag lets code that holds only the View get this holder back, for example to call
        // bindGroup on a reused row.
        view.setTag(this);
        view.setOnClickListener(this);
        // refresh dereferences the fields set by inflate, so it has to come after it.
        refresh();
        view.requestLayout();
        return view;
    }
    
    /**
     * 更新视图属性
     */
    private void refresh(){
        // 设置选择框
        if(listener.isMultiSelect()){
            mCheckBox.setVisibility(View.VISIBLE);
            // 全部收藏不允许选择
            if(group.getId() == -1){
                // INVISIBLE rather than GONE keeps the checkbox's space, so the -1 row lines up
                // with the rows that can be checked.
                mCheckBox.setChecked(false);
                mCheckBox.setEnabled(false);
                mCheckBox.setVisibility(View.INVISIBLE);
            } else{
                // Re-enabled explicitly because a reused holder may last have shown the -1 group,
                // which disabled the box.
                mCheckBox.setEnabled(true);
                mCheckBox.setVisibility(View.VISIBLE);
            }
            // The checked state comes from the listener rather than from the box itself, so a
            // rebound row shows its new group's selection.
            if(listener.isSelected(group.getId())){
                mCheckBox.setChecked(true);
            } else{
                mCheckBox.setChecked(false);
            }
            
            // 不显示选择图标
            selectedIcon.setVisibility(View.GONE);
        } else{
            mCheckBox.setVisibility(View.GONE);
            // 显示或隐藏选择图标
            long groupId = group.mCustomGroupId;
            if(listener.isCurrentGroup(groupId)){
                selectedIcon.setVisibility(View.VISIBLE);
            } else{
                selectedIcon.setVisibility(View.GONE);
            }
        }
        
        // 设置分组名及收藏数量
        nameText.setText(group.mName);
        // The shown count adds server and local counts, e.g. mTotalCount 5 and mLocalCount 2
        // format as 7 into the string template.
        String countStr = String.format(mContext.getResources().getString(2131631281), group.mTotalCount + group.mLocalCount);
        countText.setText(countStr);

        //“全部收藏”不需要显示收藏数量
        if(group.mCustomGroupId == FavoriteGroupData.ALL_GROUP_ID){
            // INVISIBLE keeps the count's space, so the name sits in the same place as on other
            // rows.
            countText.setVisibility(View.INVISIBLE);
        } else{
            countText.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 布局填充
     */
    private View inflate(){
        View view = LayoutInflater.from(BaseApplicationImpl.getContext()).inflate(2131428619, null);
        // The strict comparison means API 12 and above get a software layer; API 11 itself keeps
        // the default.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mCheckBox = (CheckBox) view.findViewById(2131234493);
        nameText = (TextView) view.findViewById(2131234510);
        countText = (TextView) view.findViewById(2131234512);
        selectedIcon = (ImageView) view.findViewById(2131234523);
        
        return view;
    }
    
    /**
     * 设置一个新的分组对象
     * @param group
     */
    public void bindGroup(FavoriteGroupData group){
        // Keeps the existing views and only repaints them for the new group.
        this.group = group;
        refresh();
    }

    @Override
    public void onClick(View v){
        if(listener.isMultiSelect()){ // 编辑模式
            // 全部收藏不允许选择
            if(group.getId() == -1){
                // In edit mode a tap on the -1 row does nothing except keep its box cleared.
                mCheckBox.setChecked(false);
                return;
            }
            
            // 更改成功时刷新界面
            boolean result = listener.setSelected(group.getId(), !mCheckBox.isChecked());
            if(result){
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        } else if(listener.isSelectionFull()){ // 选择模式
            listener.onGroupAdded(group.getId(), group);
        } else{ // 直接打开模式
            // Otherwise onGroupRemoved and then onGroupUpdated are called with mCustomGroupId, in
            // that order.
            listener.onGroupRemoved(group.mCustomGroupId);
            listener.onGroupUpdated(group.mCustomGroupId, group);
            
            // A custom id of 0 is reported as the default group; every other id is reported as a
            // custom group.
            if(group.mCustomGroupId == 0){
                QfavReport.report(app, "User_DefaultGroupClick", 0, 0, 0);
                Util.logInfoDetailed("belbebexReport", "User_DefaultGroupClick");
            } else{
                QfavReport.report(app, "User_CustomGroupClick", 0, 0, 0);
                Util.logInfoDetailed("belbebexReport", "User_CustomGroupClick");
            }
        }
    }
}
