/*
 * Screen listing favorite groups, used in one of two ways: managing them (create, rename and
 * delete through a bottom bar and input dialogs) or, when the intent extra "mov_to_group" is true,
 * picking a target group and returning it as the activity result. onCreate wires the list view, a
 * QfavGroupListAdapter and the favorite service listener, and the first onResume starts the group
 * query. The adapter calls back through groupListListener, whose isMultiSelect and isSelectionFull
 * read inEditMode and isMoveMode. Service requests return whether they were issued; on true a
 * progress dialog opens, and the onAddGroupResult, onRenameGroupResult and onDeleteGroupResult
 * handlers close it and queue a delayed toast on failure. Messages on the handler end the
 * pull-to-refresh animation and show those prompts.
 */
package com.belbebex.group.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.activity.AbsFavoriteActivity;
import com.belbebex.activity.FavoriteListDisplayController;
import com.belbebex.activity.FavoritesListActivity;
import com.belbebex.data.FavoriteGroupData;
import com.belbebex.util.QfavCreateGroupTextWatcher;
import com.belbebex.util.Util;
import com.belbebex.widget.QfavEditBottomBar;
import com.belbebex.widget.QfavSwipListView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.QQCustomDialogWtihInput;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.util.WeakReferenceHandler;

import cooperation.qqfav.QfavReport;
import cooperation.qqfav.QfavUtil;

import java.util.ArrayList;

/**
 * 收藏分组表
 */
public class QfavGroupActivity extends AbsFavoriteActivity implements
        Handler.Callback, View.OnClickListener{
    /**
     * Sent 800 ms after a refresh result is shown, so the header collapses once the user has seen
     * the result.
     */
    private static final int MSG_REFRESH_TIMEOUT = 1;  // 结束下拉刷新
    /**
     * Carries the prompt text in obj and a success flag in arg1 (1 for success).
     */
    private static final int MSG_SHOW_PROMPT = 3;  // 显示提示
    
    QfavSwipListView listView = null;
    QfavGroupListAdapter adapter = null;

    /**
     * groupListListener.isMultiSelect returns this, so rows draw checkboxes only while it is true;
     * only setEditMode changes it.
     */
    private boolean inEditMode = false;  // 编辑或选择模式
    
    /** 编辑状态下的底边工具栏 */
    QfavEditBottomBar bottomBar = null;
    /** 编辑状态下的底边工具栏容器 */
    RelativeLayout bottomBarContainer = null;

    /** 新建、重命名分组的对话框 */
    QQCustomDialogWtihInput inputDialog = null;
    
    private QQProgressDialog progressDialog = null;
    
    /**
     * Used by openGroup when starting the list screen and compared in onActivityResult.
     */
    private int requestCode = 1;  // 打开分组收藏列表的请求码
    /**
     * Set in openGroup and cleared only by a RESULT_OK result carrying the matching request code.
     */
    boolean waitingResult = false;  // 等待intent执行结果标志
    
    /**
     * This activity is passed as the Handler.Callback, so queued messages reach handleMessage.
     */
    WeakReferenceHandler handler = new WeakReferenceHandler(this);
    
    /**
     * Makes the initial query and animation in onResume run once, not on every return to the
     * screen.
     */
    private boolean isFirstResume = true;

    /**
     * Read from the intent; when true, taps pick a target group instead of opening it, and the
     * title and bottom bar change.
     */
    boolean isMoveMode = false;//true为移动到  

    private QQCustomDialog deleteDialog = null;  // 删除分组对话框

    /**
     * Taken from the "custom_group_id" extra; -1 means none was passed and the adapter is left
     * without a group id.
     */
    long mGroupId = -1;//传入的分组id
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentViewNoTitle(2131428621);
        
        // 开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        listView = (QfavSwipListView)findViewById(2131237634);
        listView.setContentBackground(2131165587);

        // Must be read before updateTitle, which branches on it.
        isMoveMode = getIntent().getBooleanExtra("mov_to_group", false);
        updateTitle();//设置移动到的title

        // Must be found before the first getBottomBar call in the next line, because creating the
        // bar adds it to this container.
        bottomBarContainer = (RelativeLayout)findViewById(2131237635);
        
        adapter = new QfavGroupListAdapter(qfavAppInterface, this, groupListListener, getBottomBar());
        adapter.add().addObserver(getBottomBar());

        mGroupId = this.getIntent().getLongExtra("custom_group_id",-1);
        if (mGroupId != -1) {
            adapter.setGroupId(mGroupId);
        }
        // Move mode only switches the bar to mode 2; otherwise setEditMode(true) clears the
        // selection, redraws rows, updates the title and sets bar mode 3.
        if(isMoveMode){
            this.getBottomBar().setMode(2);
        }else{
            setEditMode(true);
        }
        listView.setAdapter(adapter);
        // Registered here and removed again in onDestroy.
        qfavAppInterface.getFavoriteService().addListener(adapter);

        listView.bindCallBack(new QfavSwipListView.CallBack(){
            @Override
            public void onScrollStateChanged(int state){
            }
            
            @Override
            public void onGlobalLayout(){
            }
            
            @Override
            public void onRefreshTriggered(){
                // If no query is running, the refresh ends at once as failed; if one is running,
                // onQueryDone later calls stopRefresh with its result.
                listView.getOverScrollHeader().showRefreshing(0);
                if(!adapter.isQuerying()){
                    stopRefresh(false);
                }
            }
        });

    }
    
    private void updateTitle(){
    	// Move mode hides the right title text; manage mode shows a right button with this
    	// activity as its click listener, plus end padding.
    	if(isMoveMode){
    		super.setTitle(2131631291);
    		rightViewText.setVisibility(View.GONE);
        }else{
            super.setTitle(2131631286);   setRightButton(2131631262, this);
            rightViewText.setPadding(0,0,(int)this.getResources().getDimension(2131101088),0);}
    }
    protected void setRightEnabled(boolean state) {
        // Guards the call because the right title view is not assumed to exist.
        if (rightViewText != null){
            rightViewText.setEnabled(state);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only the first resume starts the center animation, sets the refresh state and runs
        // queryGroups(true); later resumes keep the current list.
        if(isFirstResume){
            isFirstResume = false;
            super.startCenterAnim();
            listView.setRefreshState(true);
            adapter.queryGroups(true);
        }
    }

    /**
     * 停止下拉刷新动画，并显示刷新结果提示
     * @param isSuccess 
     */
    protected void stopRefresh(boolean isSuccess){
        // Does nothing unless a refresh is showing; the header gets 0 for success and 1 for
        // failure.
        if(listView.isRefreshing()){
            listView.getOverScrollHeader().showRefreshResult(isSuccess ? 0 : 1);
            // Removing a pending timeout first means the header collapses 800 ms after the latest
            // result, not after an earlier one.
            handler.removeMessages(MSG_REFRESH_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_TIMEOUT, 800);
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            // Clicks from the view with this id open the create dialog; other ids are ignored.
            case 2131235177:
                showCreateGroupDialog();
                 break;
        }
    }

    @Override
    public void onDestroy(){
        // Unregisters both listeners from the favorite service before the activity is torn down.
        qfavAppInterface.getFavoriteService().removeListener(adapter);
        qfavAppInterface.getFavoriteService().removeListener(this);
        
        super.onDestroy();
    }

    public void setEditMode(boolean isEditMode){
        this.inEditMode = isEditMode;
        // Clearing the selection on every mode switch stops ids chosen in one mode from carrying
        // into the other, and the notify makes every row redraw its checkbox or icon.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        //调整标题栏
        
        updateTitle();
        if(this.inEditMode){
            this.getBottomBar().setMode(3);
        } else{
            this.getBottomBar().setMode(2);
        }
    }

    /**
     * 获取底边栏，不存在则创建
     */
    public QfavEditBottomBar getBottomBar(){
        // Created lazily once and then reused, so onCreate, setEditMode and the adapter all share
        // the same bar.
        if(bottomBar == null){
            bottomBar = new QfavEditBottomBar(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBarContainer.addView(bottomBar, lp);
            // The same id is used in the ABOVE rule below; the list view is laid out above the bar
            // only while both values match.
            bottomBar.setId(2131231816);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)listView.getLayoutParams();
            lp2.addRule(RelativeLayout.ABOVE, 2131231816);
            listView.setLayoutParams(lp2);

            bottomBar.setPadding(0, 0, 0, 0);
            // 设置回调
            bottomBar.setCallBack(new QfavEditBottomBar.OnButtonClickedCallback(){
                @Override
                public void onPrimaryAction(){}
                
                @Override
                public void onSecondaryAction(){}

                @Override
                public void onPrimaryThirdAction(){
                    showRenameGroupDialog();
                }
                
                //新建分组
                @Override
                public void onPrimaryAltAction(){
                    showCreateGroupDialog();
                }
                
                @Override
                public void onDeleteThirdAction(){
                    // A second tap while the confirm dialog is open does not stack another dialog.
                    if(deleteDialog != null && deleteDialog.isShowing()){
                        return;
                    }
                    
                    QfavReport.report(qfavAppInterface, "User_DelGroupBtnClick", 0, 0, 0);
                    Util.logInfoDetailed("belbebexReport", "User_DelGroupBtnClick");
                    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // Deletes whatever is selected when the user confirms, not when the
                            // dialog opened.
                            deleteGroups();
                        }
                        
                    };
                    DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                        }
                    };
                    
                    Resources res = getResources();
                    deleteDialog = DialogUtil.createCustomDialog(QfavGroupActivity.this, 230, 
                    		res.getString(2131631249), 
                    		res.getString(2131631266), 
                    		res.getString(2131631258), 
                    		res.getString(2131626055), 
                    		positiveListener, 
                    		negativeListener);
                    // Stretches the message view to full width so that centering it centers the
                    // text across the dialog.
                    TextView messageTextView = deleteDialog.getMessageTextView();
                    ViewGroup.LayoutParams layoutParams = messageTextView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                    messageTextView.setLayoutParams(layoutParams);
                    messageTextView.setGravity(Gravity.CENTER);
                    
                    // Showing a dialog on an activity that is finishing can fail, so it is skipped
                    // then.
                    if(!QfavGroupActivity.this.isFinishing()){
                        deleteDialog.show();
                    }
                }
                
                @Override
                public void onDeleteAction(){
                }
            });
            
            // Initial mode; onCreate then sets mode 2 or 3 depending on move mode.
            bottomBar.setMode(4);
        }
        return bottomBar;
    }

    /**
     * 删除分组
     */
    protected void deleteGroups(){
        // Each selected custom id is cast to int, because deleteCustomGroups takes a list of
        // Integer ids.
        ArrayList<Long> ids = adapter.getSelectedCustomGroupIds();
        ArrayList<Integer> groupIds = new ArrayList<Integer>();
        for(long id : ids){
            groupIds.add((int)id);
        }
        
        // The reported count is the size of adapter.getSelectedIds().
        QfavReport.report(qfavAppInterface, "User_DelGroupConfirmBtnClick", 0, 0, 
                adapter.getSelectedIds().size());
        Util.logInfoDetailed("belbebexReport", "User_DelGroupConfirmBtnClick, size = "+adapter.getSelectedIds().size());

        // false means the request was not issued and only a toast follows; true opens the progress
        // dialog that onDeleteGroupResult closes.
        if(!qfavAppInterface.getFavoriteService().deleteCustomGroups(groupIds)){
            QfavUtil.showToast(this, 2131631292, 2);
        } else{
            showProgressDialog(2131631265);
        }
    }
    
    /**
     * 删除分组
     */
    public void deleteGroup(long groupId) {
        // Single-group form of deleteGroups; it reports a count of 1 and follows the same
        // toast-or-progress pattern.
        ArrayList<Integer> groupIds = new ArrayList<Integer>();
        groupIds.add((int)groupId);
        
        QfavReport.report(qfavAppInterface, "User_DelGroupConfirmBtnClick", 0, 0, 1);
        Util.logInfoDetailed("belbebexReport", "User_DelGroupConfirmBtnClick, size = 1");
        
        if (!qfavAppInterface.getFavoriteService().deleteCustomGroups(groupIds)){
            QfavUtil.showToast(this, 2131631292, 2);
        } else {
            showProgressDialog(2131631265);
        }
    }

    private void showCreateGroupDialog(){
        // Create and rename share inputDialog, so while either one is showing, neither can open
        // again.
        if(inputDialog != null && inputDialog.isShowing()){
            return;
        }
        
        QfavReport.report(qfavAppInterface, "User_NewCreateGroupBtnClick", 0, 0, 0);
        Util.logInfoDetailed("belbebexReport", "User_NewCreateGroupBtnClick");

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                QfavReport.report(qfavAppInterface, "User_NewCreateGroupConfirmBtnClick", 0, 0, 0);
                Util.logInfoDetailed("belbebexReport", "User_NewCreateGroupConfirmBtnClick");
                
                String groupName = inputDialog.getInputValue();
                // An empty or whitespace-only name, such as "   ", is replaced by a default name
                // string before the request.
                if(TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupName.trim())){
                    groupName = getString(2131631320);
                }
                // On success the progress dialog stays until onAddGroupResult cancels it.
                if(!qfavAppInterface.getFavoriteService().addCustomGroup(groupName)){
                    QfavUtil.showToast(QfavGroupActivity.this, 2131631292, 2);
                } else{
                    showProgressDialog(2131631246);
                }
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
            }
        };
        
        inputDialog = DialogUtil.createInputDialog(this, 2131631262, 
                2131631285, null, 
                new QfavCreateGroupTextWatcher(), 
                positiveListener, negativeListener);
    }
    
    /**
     * 重命名分组对话框
     */
    private void showRenameGroupDialog(){
        if(inputDialog != null && inputDialog.isShowing()){
            return;
        }
        
        QfavReport.report(qfavAppInterface, "User_RenameGroupBtnClick", 0, 0, 0);
        Util.logInfoDetailed("belbebexReport", "User_RenameGroupBtnClick");
        
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                QfavReport.report(qfavAppInterface, "User_RenameGroupConfirmBtnClick", 0, 0, 0);
                Util.logInfoDetailed("belbebexReport", "User_RenameGroupConfirmBtnClick");
                
                String groupName = inputDialog.getInputValue();
                if(TextUtils.isEmpty(groupName) || TextUtils.isEmpty(groupName.trim())){
                    groupName = getString(2131631320);
                }
                // The rename is sent only when exactly one custom id is selected; with zero or
                // several, confirming only reports the click.
                ArrayList<Long> ids = adapter.getSelectedCustomGroupIds();
                if(ids != null && ids.size() == 1){
                    if(!qfavAppInterface.getFavoriteService().renameCustomGroup(groupName,ids.get(0))){
                        QfavUtil.showToast(QfavGroupActivity.this, 2131631292, 2);
                    } else {
                        showProgressDialog(2131631298);
                    }
                }
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
            }
        };
        
        // The input is prefilled with the single selected group's name, or left empty when
        // getSingleSelectedGroup returns null.
        FavoriteGroupData group = adapter.getSingleSelectedGroup(); 
        inputDialog = DialogUtil.createInputDialog(this, 2131631298, 
                2131631284, group != null ? group.mName : null, 
                new QfavCreateGroupTextWatcher(), 
                positiveListener, negativeListener);
        // Focuses the input field so the user can edit the name at once.
        final EditText editText = (EditText)inputDialog.findViewById(2131235039);
        editText.requestFocus();
    }
    
    @Override
    public void showProgressDialog(int resId){
        // Created once and reused; each call only changes its message and shows it.
        if(progressDialog == null){
            progressDialog = new QQProgressDialog(this, super.getTitleBarHeight());
        }
        progressDialog.setMessage(resId);
        progressDialog.show();
    }
    
    private void openGroup(long groupId, FavoriteGroupData group){
        // The group is passed under both the controller's keys and the plain string keys; groupId
        // fills the local-id extras and mCustomGroupId fills the custom-id extras.
        Intent intent = new Intent(this, FavoritesListActivity.class);
        intent.putExtra(FavoriteListDisplayController.EXTRA_GROUP_LOCAL_ID, groupId);
        intent.putExtra(FavoriteListDisplayController.EXTRA_GROUP_ID, group.mCustomGroupId);
        intent.putExtra("custom_group_local_id",groupId);// 分组id
        intent.putExtra("custom_group_id",group.mCustomGroupId);// 自定义分组id
        startActivityForResult(intent, requestCode);
        waitingResult = true;
    }

    public void onAddGroupResult(Bundle data){
        // A missing bundle counts as failure.
        boolean isSuccess = data != null && data.getBoolean("is_suc", false);
        if(null != progressDialog){
            progressDialog.cancel();
        }
        if(!isSuccess){
            // A "prompt_msg" from the bundle wins; an empty or absent one falls back to a default
            // string.
            String msg = (data == null ? null : data.getString("prompt_msg"));
            if(TextUtils.isEmpty(msg)){
                showPrompt(getString(2131631245), false);
            } else{
                showPrompt(msg, false);
            }
        } else {
           // A new group appears last, so the list scrolls to position count-1, e.g. position 5
           // when there are 6 rows.
           listView.setSelection(adapter.getCount()-1);//add新增分组
        }
    }
    
    public void onRenameGroupResult(Bundle data){
        boolean isSuccess = data != null && data.getBoolean("is_suc", false);
        if(null != progressDialog){
            progressDialog.cancel();
        }
        if(!isSuccess){
            // isSuccess is always false here, so the toast uses the failure style.
            showPrompt(getString(2131631264), isSuccess);
        }
    }
    
    public void onDeleteGroupResult(Bundle data){
        boolean isSuccess = data != null && data.getBoolean("is_suc", false);
        progressDialog.cancel();
        if(!isSuccess){
            showPrompt(getString(2131631299), isSuccess);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Any non-OK result returns early, so waitingResult stays true.
        if(resultCode != RESULT_OK){
            return;
        }
        
        if(this.requestCode == requestCode){
            waitingResult = false;
        }
    }

    public boolean showPrompt(String msg, boolean isSuccess){
        // An empty message is rejected with false and nothing is queued.
        if(TextUtils.isEmpty(msg)){
            return false;
        }
        // Dropping a pending prompt means that, of several prompts within one second, only the
        // latest is shown, 1000 ms after it was queued.
        this.handler.removeMessages(MSG_SHOW_PROMPT);
        Message message = Message.obtain();
        message.what = MSG_SHOW_PROMPT;
        message.arg1 = isSuccess ? 1 : 0;
        message.obj = msg;
        this.handler.sendMessageDelayed(message, 1000);
        
        return true;
    }
    
    @Override
    public boolean handleMessage(Message msg){
        switch(msg.what){
            case MSG_REFRESH_TIMEOUT:
                // Ends the refresh state, springs the header back and stops the center animation
                // started in onResume.
                listView.setRefreshState(false);
                listView.springBackOverScrollHeaderView();
                super.stopCenterAnim();
                break;
            case MSG_SHOW_PROMPT:
                // arg1 of 1 gives toast type 3; anything else gives type 2.
                QfavUtil.showTextToast(this, (String)msg.obj,
                        msg.arg1 == 1 ? 3 : 2);
                break;
        }
        return false;
    }
    
    /**
     * Bridges row holders to this activity's mode flags and to the adapter's selection state.
     */
    public QfavGroupListAdapter.OnGroupListListener groupListListener = new QfavGroupListAdapter.OnGroupListListener(){
        @Override
        public boolean isMultiSelect(){
            return inEditMode;
        }

        @Override
        public boolean isSelected(long id){
            return adapter.isGroupSelected(id);
        }

        @Override
        public boolean setSelected(long id, boolean selected){
            return adapter.selectGroup(id, selected);
        }

        @Override
        public boolean isSelectionFull(){
            // Row holders treat a true result as picking mode, so in move mode a tap calls
            // onGroupAdded instead of opening the group.
            return isMoveMode;
        }

        @Override
        public void onGroupAdded(final long id, final FavoriteGroupData group){
            // No confirmation dialog is created once the activity is finishing.
            if(isFinishing()){
                return;
            }
            QQCustomDialog dialog = DialogUtil.createCustomDialog(QfavGroupActivity.this, 230, 
                    getResources().getString(2131631291), 
                    group.mName, 
                    getResources().getString(2131631258), 
                    getResources().getString(2131631260), 
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // On confirm, the launching intent is returned with both ids added,
                            // and the screen closes.
                            QfavGroupActivity.this.setResult(RESULT_OK, 
                                    QfavGroupActivity.this.getIntent()
                                        .putExtra("custom_group_local_id", id)
                                        .putExtra("custom_group_id", group.mCustomGroupId));
                            QfavGroupActivity.this.finish();
                        }
                    }, 
                    new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                        }
                    });
            TextView msgTmpView = dialog.getMessageTextView();
            ViewGroup.LayoutParams layoutParams = msgTmpView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
            msgTmpView.setLayoutParams(layoutParams);
            msgTmpView.setGravity(Gravity.CENTER);
            dialog.setMessageCount(null);
            dialog.show();
        }

        @Override
        public void onGroupUpdated(long id, FavoriteGroupData group){
            // Opens the tapped group's favorites list and waits for its result.
            openGroup(id, group);
        }

        @Override
        public void onGroupRemoved(long id){
        }

        @Override
        public void onQueryDone(boolean isSucceed){
            // Ends the pull-to-refresh with the query's outcome.
            stopRefresh(isSucceed);
        }

        @Override
        public void onSelectionCleared(){
        }

        @Override
        public boolean isCurrentGroup(long groupId){
            // Delegates the current-group check to the adapter.
            return adapter.isCurrentGroup(groupId);
        }
    };
    
    /**
     * 重写本方法，以便加载插件化之后的资源。
     */
    @Override
    public Resources getResources()
    {
        // Every call loads split-installed resources into the returned Resources, so views and
        // dialogs can resolve resources that come from an installed split.
        Resources resources = super.getResources();

        SplitInstallHelper.loadResources(this, resources);

        return resources;

    }
}
