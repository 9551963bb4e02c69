/*
 * A horizontal strip of ranked member avatars for a group video screen, with a button that opens
 * the group member list. setup must run first: it takes the app interface and video controller
 * from the activity, sizes the grid and attaches the adapter, and finishes the activity if either
 * of those two is missing. updateRankList receives each new ranking and forwards non-null lists to
 * the dialog when one is attached. It rebuilds the grid's member list only when the sequence of
 * uins has changed. RankAdapter binds each RankMember to a recycled cell, shows a hat for ranks 1
 * to 5, and loads avatars on the app handler with a 2-second retry.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import cooperation.groupvideo.GVideoMemberProxyActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DorviToRankCtrl  extends RelativeLayout implements View.OnClickListener {

    static final String TAG = "DorviToRankCtrl";
    View mRootView;
    ImageView rankImage;
    LinearLayout rankLayout;
    GridView gridView;
    LinearLayout mvLayout;
    ImageButton memberImageBtn;
    /**
     * Held weakly so this view does not keep the activity alive; each use re-checks get() for
     * null.
     */
    WeakReference<GroupVideoActivity> activityRef = null;
    GroupVideoAppInterface appInterface = null;
    VideoController videoController = null;
    WeakReference<Context> mContext;
    RankAdapter adapter;
    /**
     * Grid data, rebuilt in updateList with fresh RankMember objects, so cached avatars are
     * dropped whenever the uin order changes; release sets it to null.
     */
    ArrayList<RankMember> members = new ArrayList<>();
    /**
     * Receives every non-null ranking passed to updateList and is cleared in release; both steps
     * are skipped while it is null.
     */
    DorviToRankDialog rankDialog = null;
    long groupUin = 0L;
    int chatType = 0;
    Button emptyView;
    /**
     * The list last passed to updateList with a rebuild, held by reference rather than copied.
     */
    List<RankItem.RankInfo> rankList;
    /**
     * Called with this control as the view when the rank image or the rank layout is clicked.
     */
    View.OnClickListener clickListener = null;
    View scrollView;


    public DorviToRankCtrl(Context context,AttributeSet attrs)
    {
        super(context, attrs);
        mContext = new WeakReference<>(context);
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so
        // mRootView is this control itself.
        mRootView = LayoutInflater.from(mContext.get()).inflate(R.layout.dorvito_rank_ctrl_ui, this);
        this.rankImage = ((ImageView)this.mRootView.findViewById(R.id.dorvito_rank_image));
        this.rankLayout = ((LinearLayout)this.mRootView.findViewById(R.id.dorvito_rank_layout));
        this.gridView = ((GridView)this.mRootView.findViewById(R.id.dorvito_rank_gridview));
        this.mvLayout = ((LinearLayout)this.mRootView.findViewById(R.id.mv_linearLayout));
        this.memberImageBtn = ((ImageButton)this.mRootView.findViewById(R.id.member_image_btn));
        emptyView = (Button) mRootView.findViewById(R.id.empty_view);
        this.scrollView = mRootView.findViewById(R.id.dorvito_scrollview);
    }

    /**
     * 初始化控件
     */
    public void setup(GroupVideoActivity activity,long uin, int uinType)
    {
        // Returns before any field is set, leaving adapter, videoController and appInterface null.
        if(activity == null){
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "DorviToRankCtrl-->can not get activity");
            }
            return;
        }
        appInterface = (GroupVideoAppInterface) activity.getAppRuntime();
        // 获取不到AppInterface就退出界面
        if (appInterface == null) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "DorviToRankCtrl-->can not get AppRuntime");
            }
            activity.finish();
            return;
        }
        // 获取不到VideoController 就退出界面
        videoController = appInterface.getVideoController();
        if (videoController == null) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "DorviToRankCtrl-->can not get videoControl");
            }
            activity.finish();
            return;
        }
        // 更新gridView宽度
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Fixed 244 dp grid width converted to pixels; at density 2.0 this is 488 px, shared by
        // the 8 columns set below.
        int width = (int)(244 * dm.density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        // 更新gridView
        adapter = new RankAdapter();
        gridView.setAdapter(adapter);
        // A fully transparent selector hides the default press highlight on cells.
        gridView.setSelector(new ColorDrawable(0x00000000));
        gridView.setNumColumns(8);

        // Stored last, so on any early return above, the activity, group uin and chat type stay
        // unset.
        this.activityRef = new WeakReference<>(activity);// 获取activity
        this.groupUin = uin;
        this.chatType = uinType;
    }
    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view){
        switch (view.getId())
        {
            // Both rank views share one action: the click is passed on to clickListener, if set.
            case R.id.dorvito_rank_image:
            case R.id.dorvito_rank_layout:
                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
            case R.id.member_image_btn:
                // 获取群当前uin和类型uinType
                final long relationUin = videoController.getSessionInfo().relationId;
                final int uinType = videoController.getSessionInfo().uinType;
                // 跳转到GVideoMemberList界面
                if (activityRef != null && activityRef.get() != null) {
                    GroupVideoActivity activity = activityRef.get();
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("UinType", uinType);
                        intent.putExtra("RelationUin", String.valueOf(relationUin));
                        intent.putExtra("KEY_ISFORSELECT", false);
                        intent.putExtra("KEY_ISFORGVIDEO", true);
                        // The proxy is given the activity from getOutActivity, not the
                        // GroupVideoActivity itself, along with the signed-in account uin.
                        GVideoMemberProxyActivity.openMemberList(activity.getOutActivity(), intent, appInterface.getCurrentAccountUin());
                    }
                }
                // The tenth argument is 1 when the current account is a member of groupUin and 0
                // otherwise.
                ReportController.report(null,"dc01332", "Grp_qiqiqun", "", "member", "Clk_button", 0, 0, ""+groupUin,
                        appInterface.isTroopMember(""+groupUin)?"1":"0", "", "");
                break;
        }
    }
    /**
     * 更新成员和排行榜要显示的信息
     */
    public void updateRankList(List<RankItem.RankInfo> rankInfos){
        // A null ranking hides the whole scrollable strip and leaves the member list as it was.
        if(rankInfos == null){
            scrollView.setVisibility(View.GONE);
            return;
        }

        // members is null only after release; the list then goes to the dialog alone and the grid
        // is not rebuilt.
        if(this.members == null){
            updateList(false,rankInfos);
            return;
        }
        // Rebuild only when the sequence of uins differs. For example, members [10, 20] and a new
        // list [10, 30] differ at index 1, giving updateList(true). [10, 20] again gives
        // updateList(false), which keeps the existing RankMember objects and their loaded avatars.
        if(rankInfos.size()==this.members.size()){
            int num = rankInfos.size();
            for (int i = 0; i < num; i++){
                if(members.get(i).uin != rankInfos.get(i).uin){
                    updateList(true,rankInfos);
                    return;
                }
            }
            updateList(false,rankInfos);
            return;
        }
        // A different length always means a rebuild.
        updateList(true,rankInfos);
    }


    void updateList(boolean isUpdate,List<RankItem.RankInfo> rankInfos)
    {
        // The dialog gets every list passed here, whether or not the grid is rebuilt.
        if (this.rankDialog != null) {
            this.rankDialog.updateList(rankInfos);
        }
        if (!isUpdate){
            return;
        }

        // Only uin and rank are copied; speaking and avatar start at their defaults on each new
        // RankMember.
        this.members.clear();
        for (RankItem.RankInfo rankInfo : rankInfos)
        {
            RankMember eachrankInfo = new RankMember();
            eachrankInfo.uin = rankInfo.uin;
            eachrankInfo.rank = rankInfo.rank;
            this.members.add(eachrankInfo);
        }
        this.rankList = rankInfos;
        // A rebuild hides the empty placeholder and shows the strip, even for an empty list.
        this.emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
        // The eleventh argument is 0 for a non-empty ranking and 1 for an empty one.
        ReportController.report(null,"dc01332", "Grp_qiqiqun", "", "money_list", "exp_list", 0, 0, ""+groupUin,
                appInterface.isTroopMember(""+groupUin)?"1":"0", rankList !=null&&!rankList.isEmpty()?"0":"1", "");
    }

    /**
     * 设置选中状态
     */
    public void setMemberSpeaking(long uin, boolean speaking)
    {
        // Every member whose uin matches gets the flag; the loop returns early when index i has no
        // child in the grid or that child has no tag.
        for (int i = 0; i < members.size(); i++)
        {
            RankMember member = members.get(i);
            if (member.uin != uin) {
                continue;
            }
            member.speaking = speaking;
            if (this.gridView.getChildCount() <= i) {
                return;
            }
            View localView = this.gridView.getChildAt(i);
            Object tag = localView.getTag();
            if (tag == null) {
                return;
            }
            tag = (RankViewHolder)localView.getTag();
            if (tag == null) {
                return;
            }
        }
    }

    /**
     * 释放排行榜数据
     */
    public void release()
    {
        // rankList is the caller's list object, so clearing it also empties that list wherever
        // else it is held.
        if (this.rankList != null) {
            this.rankList.clear();
            this.rankList = null;
        }
        if (this.members != null) {
            this.members.clear();
            // With members null, later updateRankList calls skip the grid.
            this.members = null;
        }
        if (this.rankDialog != null) {
            this.rankDialog.clearList();
        }
    }


    /**
     * Reads members directly, so it should only be asked for views while members is non-null.
     */
    class RankAdapter
            extends BaseAdapter
    {
        RankAdapter() {}

        @Override
        public int getCount()
        {
            return members.size();
        }

        @Override
        public Object getItem(int position)
        {
            return members.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // New cells are inflated and tagged with a RankViewHolder; recycled cells reuse the
            // holder in their tag.
            RankViewHolder holder = null;
            if (convertView == null)
            {
                holder = new RankViewHolder();
                convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.dorvito_rank_item, null);
                holder.faceImage = ((ImageView)convertView.findViewById(R.id.dorvito_face));
                holder.speakImage = ((ImageView)convertView.findViewById(R.id.dorvito_speak));
                holder.hatImage = ((ImageView)convertView.findViewById(R.id.dorvito_hat));
                convertView.setTag(holder);
            }
            else
            {
                holder = ((RankViewHolder)convertView.getTag());
            }
            RankMember menber = members.get(position);
            // The holder's uin marks which member the cell now shows; pending avatar loads compare
            // against it to detect recycling.
            holder.uin = menber.uin;
            loadFace(menber,holder);
            int rank = menber.rank;
            // Ranks 1 to 5 show a matching hat; any other rank hides it with INVISIBLE, so the
            // cell keeps its layout space.
            switch(rank){
                case 1:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_hat1);
                    break;
                case 2:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_hat2);
                    break;
                case 3:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_hat3);
                    break;
                case 4:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_hat4);
                    break;
                case 5:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_hat5);
                    break;
                default:
                    holder.hatImage.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * 加载头像，获取失败时2秒后重试
         */
        void loadFace(final DorviToRankCtrl.RankMember member, final DorviToRankCtrl.RankViewHolder holder) {
            if (appInterface == null || member == null || holder == null) {
                return;
            }
            // The avatar is cached on the RankMember, so the lookup repeats only until it succeeds
            // for that member object.
            if (member.avatar == null) {
                // The placeholder is shown at once, and the real lookup runs later on the app
                // handler.
                holder.faceImage.setImageResource(R.drawable.common_default_discussion_icon);
                appInterface.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skip if the cell has been rebound to another member or an earlier pass
                        // already found the avatar.
                        if (holder.uin == member.uin && member.avatar == null) {
                            member.avatar = loadAvatar("" + member.uin);
                            if (member.avatar == null) {
                                // On failure, retry after 2000 ms, again only if the cell still
                                // shows this member; loadFace re-posts the lookup and resets the
                                // placeholder.
                                appInterface.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.uin == member.uin && member.avatar == null) {
                                            loadFace(member, holder);
                                        }
                                    }
                                }, 2000);
                            } else {
                                holder.faceImage.setImageBitmap(member.avatar);
                                // Redraws the grid so every cell for this member picks up the
                                // cached bitmap.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            } else {
                holder.faceImage.setImageBitmap(member.avatar);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        Bitmap loadAvatar(String uin) {
            int uinType = -1;
            // Maps chatType to the type passed to getFaceBitmap: 3000 gives 1004, 1 gives 1000,
            // and anything else gives -1.
            if (chatType == 3000) {
                uinType = 1004;
            } else if (chatType == 1) {
                uinType = 1000;
            }
            return appInterface.getFaceBitmap(uinType, uin, String.valueOf(groupUin), true, false);
        }
    }

    class RankViewHolder
    {
        long uin;
        ImageView hatImage; //显示一号和二号等是不同的形状
        ImageView faceImage; //个人头像
        ImageView speakImage; //是否说话的图标
    }

    /**
     * 排行榜成员数据
     */
    class RankMember
    {
        long uin;
        public boolean speaking = false;
        public Bitmap avatar = null;
        public int rank;
    }

}
