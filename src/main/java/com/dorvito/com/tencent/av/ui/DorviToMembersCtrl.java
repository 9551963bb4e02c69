/*
 * Shows the members of a group video call as a horizontally scrolled GridView of avatar cells,
 * with hat badges and speaking icons. bindActivity supplies the app interface and video
 * controller; until it succeeds updateMembersDelayed does nothing, and getView needs the
 * controller to load face bitmaps. Member data flows from updateMembersDelayed to
 * refreshDataSource, which rebuilds the members list from VideoController.GAudioFriends and sorts
 * it by hat level, then to updateGridWidth, which sizes the grid and makes the adapter rebind its
 * cells. The adapter shows at most MAX_VISIBLE_MEMBERS cells, turning the ninth into a "more" cell
 * when there are more members. updateSpeakingState changes one bound cell in place instead of
 * rebinding the whole grid.
 */
package com.dorvito.com.tencent.av.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvito.R;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.utils.MultiVideoMembersClickListener;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DorviToMembersCtrl extends RelativeLayout {
    /**
     * Cap on grid cells; getView uses position 8, the last of the 9, as the "more" cell when the
     * list is longer.
     */
    public static final int MAX_VISIBLE_MEMBERS = 9;
    static final String TAG = "MVMembersContolUI";
    boolean groupFlag;
    /**
     * Held weakly, so this view does not keep the context reachable.
     */
    WeakReference<Context> mContext;
    /**
     * Set only when bindActivity succeeds; face clicks are ignored while it is null.
     */
    WeakReference<GroupVideoActivity> activityRef;
    //Uin
    long groupUin;
    /**
     * Passed with groupUin to getFaceBitmap in getView, so setGroupInfo should run before faces
     * load.
     */
    int groupType;
    //成员列表
    GridView membersGrid;
    //布局适配器
    MembersAdapter membersAdapter;
    //水平滚动view
    HorizontalScrollView horizontalScroll;
    View mRootView;
    GroupVideoAppInterface appInterface;
    VideoController videoController;
    LayoutInflater inflater;
    /**
     * Backing list for the adapter, in sorted display order; its positions are the grid positions.
     */
    ArrayList<MVMembersInfo> members;
    //点击回调
    MultiVideoMembersClickListener clickListener;
    // 元素的宽度
    int itemWidth;
    /**
     * Time at which a scheduled refresh is due, or Long.MAX_VALUE when none is pending;
     * updateMembersDelayed uses it to drop requests while one is waiting.
     */
    long nextRefreshTime;
    final long refreshDelayMs = 5000L;
    //首次刷新
    boolean firstRefresh;
    public boolean refreshEnabled;
    /**
     * Called with this control, not with the member, when a face image is tapped.
     */
    View.OnClickListener faceClickListener = null;


    public DorviToMembersCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = null;
        this.activityRef = null;
        this.groupUin = 0L;
        this.groupType = 0;
        this.groupFlag = false;


        this.membersGrid = null;
        this.membersAdapter = null;

        this.horizontalScroll = null;
        this.mRootView = null;
        this.appInterface = null;
        this.videoController = null;
        this.inflater = null;

        this.members = new ArrayList();

        this.clickListener = null;

        this.itemWidth = 0;

        // Long.MAX_VALUE: no refresh pending.
        this.nextRefreshTime = 9223372036854775807L;
        this.firstRefresh = true;

        this.refreshEnabled = true;
        this.mContext = new WeakReference(context);
        this.inflater = LayoutInflater.from((Context) this.mContext.get());
        this.mRootView = this.inflater.inflate(R.layout.qav_gmembers_ctrl_ui, this);
        this.mRootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.membersGrid = ((GridView) this.mRootView.findViewById(R.id.mv_members_holder));
        this.horizontalScroll = ((HorizontalScrollView) this.mRootView.findViewById(R.id.mv_horizontal_view));
        // -1 is GridView.AUTO_FIT, so the column count follows from the grid width that
        // updateGridWidth sets.
        this.membersGrid.setNumColumns(-1);
        this.membersGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.membersGrid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        }
        this.membersAdapter = new MembersAdapter();
        this.membersGrid.setAdapter(this.membersAdapter);
        // Item clicks report a member's state change; the touch listener reports any touch on the
        // grid.
        this.membersGrid.setOnItemClickListener(this.mItemClickListener);
        this.membersGrid.setOnTouchListener(this.mOnTouchListener);



        //获取元素宽度
        this.itemWidth = super.getResources().getDimensionPixelSize(R.dimen.qav_grid_view_item_with_dorvito);
        //设置每列的宽度
        this.membersGrid.setColumnWidth(this.itemWidth);

    }

    //与GroupVideoActivity建立连接
    public void bindActivity(GroupVideoActivity activity) {
        // With no activity every field stays null, so later refresh requests return early.
        if (activity == null) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "MVMembersContolUI-->can not get activity");
            }
            return;
        }

        this.appInterface = (GroupVideoAppInterface) activity.getAppRuntime();
        // Without an app runtime or a video controller the control cannot load faces or post
        // refreshes, so the activity is finished.
        if (this.appInterface == null) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "MVMembersContolUI-->can not get AppRuntime");
            }
            activity.finish();
            return;
        }

        this.videoController = this.appInterface.getVideoController();
        if (this.videoController == null) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "MVMembersContolUI-->can not get videoControl");
            }
            activity.finish();
            return;
        }
        // Saved last, only after both lookups succeed.
        this.activityRef = new WeakReference(activity);
    }

    //刷新成员列表
    public void updateMembersDelayed(ArrayList<VideoController.GAudioFriends> friends) {
        // Nothing is shown before bindActivity has set appInterface, which also supplies the
        // Handler used below.
        if (this.appInterface == null) {
            return;
        }
        // A request goes ahead only when no refresh is pending. Example: first call at t=0
        // refreshes at once; a call at t=1000 schedules one for t=6000; a call at t=3000 gives
        // 8000, not below 6000, and is dropped; the run at t=6000 resets to Long.MAX_VALUE.
        long nextTime = System.currentTimeMillis() + 5000L;
        if (nextTime < this.nextRefreshTime) {
            this.nextRefreshTime = nextTime;
            // The first request refreshes at once, so the grid fills without a 5 second wait.
            if (this.firstRefresh) {
                refreshDataSource(friends);
                //刷新界面
                updateGridWidth();
                this.nextRefreshTime = Long.MAX_VALUE;
                this.firstRefresh = false;
            }else {
                // The delayed run uses the list object passed to the call that scheduled it; lists
                // from dropped calls are never shown.
                this.appInterface.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        // nextRefreshTime goes back to Long.MAX_VALUE once the delayed refresh
                        // has run, whether or not the list was null.
                        if (friends != null) {
                            refreshDataSource(friends);
                            //刷新界面
                            updateGridWidth();
                        }
                        nextRefreshTime = Long.MAX_VALUE;
                    }
                }, 5000L);
            }
        }
    }

    //更新状态
    public void updateSpeakingState(long uin, boolean isSpeak) {
        //获取列表对应uin的位置，不存在此uin返回-1
        int index = indexOfUin(uin);
        //不存在此uin列表
        if (index == -1) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "notifyDataSetChanged-->this member not in infoList.uin=" + uin + ",bSpeak=" + isSpeak);
            }
            return;
        }
        // The stored state is updated even if no cell is bound for it, so the next getView shows
        // the new state.
        MVMembersInfo info = this.members.get(index);
        if (info.speaking != isSpeak) {
            info.speaking = isSpeak;
        }
        //无法获取这一项的图
        if (this.membersGrid.getChildCount() <= index) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "notifyDataSetChanged-->member not in holder-->index=" + index + ",uin=" + uin + ",isSpeak=" + isSpeak);
            }
            return;
        }
        //获取子View
        View itemView = this.membersGrid.getChildAt(index);
        //tag没被设置
        if (itemView.getTag() == null) {
            if (QLog.isColorLevel()) {
                QLog.e("MVMembersContolUI", 2, "notifyDataSetChanged-->can not get tag from uin-->index=" + index + ",uin=" + uin + ",isSpeak=" + isSpeak);
            }
            return;
        }
        //获取布局控件
        MemberHolder holder = (MemberHolder) itemView.getTag();
        if (holder == null) {
            return;
        }
        // The icon follows isSpeak.
        holder.speakingIcon.setVisibility(isSpeak ? View.VISIBLE : View.GONE);
    }

    //查询Uin所在列表位置
    int indexOfUin(long uin) {
        // Linear scan returning the first match, or -1 when the uin is absent.
        for (int i = 0; i < this.members.size(); i++) {
            if (((MVMembersInfo) this.members.get(i)).uin == uin) {
                return i;
            }
        }
        return -1;
    }

    void refreshDataSource(ArrayList<VideoController.GAudioFriends> friends) {
        if (QLog.isColorLevel()) {
            QLog.d("MVMembersContolUI", 2, "refreshDataSource");
        }
        // A null list leaves the current members unchanged.
        if (friends == null) {
            if (QLog.isColorLevel()) {
                QLog.d("MVMembersContolUI", 2, "refreshDataSource-->friends list is null");
            }
            return;
        }
        // Entries are rebuilt as new objects, so headBitmap and headLoaded return to their
        // defaults and faces are fetched again when cells bind.
        this.members.clear();
        for (int i = 0; i < friends.size(); i++) {
            VideoController.GAudioFriends friend = (VideoController.GAudioFriends) friends.get(i);
            MVMembersInfo info = new MVMembersInfo();
            info.uin = friend.uin;
            info.accountType = friend.accountType;
            info.level = friend.level;
            info.speaking = friend.isMicOn;
            info.isVideo = friend.isVideoOn;
            info.isFriend = friend.isFriend;
            info.hatLevel = friend.hatLevel;
            this.members.add(info);
        }
        // Sorted before any rebinding, so grid order is highest hat level first.
        sortByHatLevel(this.members);
    }

    //刷新列表
    void refreshLayout() {
        // Only resizes and rebinds; the member data is left as it is.
        updateGridWidth();
    }

    //更新列表宽度
    void updateGridWidth() {
        //元素个数
        int num = this.members.size();
        int total;
        //数量大于限制 用9*单个元素宽度  否则用 实际个数*单个元素宽度
        if (num > 9) {

            // Example: with itemWidth 60, 12 members give 540 pixels and 3 members give 180.
            total = this.itemWidth * 9;
        } else {
            total = num * this.itemWidth;
        }
        // The cast requires the grid's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.membersGrid.getLayoutParams();
        params.width = total;
        this.membersGrid.setLayoutParams(params);
        this.membersAdapter.notifyDataSetChanged();
    }


    /**
     * groupUin and groupType feed getFaceBitmap in getView; groupFlag is only stored.
     */
    void setGroupInfo(long groupUin, int groupType, boolean groupFlag) {
        this.groupUin = groupUin;
        this.groupType = groupType;
        this.groupFlag = groupFlag;
    }

    /**
     * Receives both grid touches and item clicks, see mOnTouchListener and mItemClickListener.
     */
    void setOnItemClickListener(MultiVideoMembersClickListener clickListener) {
        this.clickListener = clickListener;
    }
    //刷新左四个元素
    public void refreshHeadBitmaps() {
        //左边的item位置
        int min = getLeftItemIndex();
        // Clamped so a negative scroll value cannot start the scan before the list.
        if (min < 0) {
            min = 0;
        }
        // Checks up to four members from the leftmost visible one, fewer near the end of the list.
        int max = 4 + min;
        max = Math.min(max, this.members.size());
        // Rebinding goes ahead when any checked member has no loaded head; the scan stops at the
        // first one found.
        boolean bNeed = false;
        //查询这四个元素中那个还没下载Img,第一个为true的break
        for (int i = min; i < max; i++) {
            if (!((MVMembersInfo) this.members.get(i)).headLoaded) {
                bNeed = true;
                break;
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("MVMembersContolUI", 2, "refreshHeadbitmap-->minIndex=" + min + ",maxIndex=" + max + ",needRefresh=" + bNeed);
        }
        //有没下载img的,刷新列表
        if (bNeed) {
            // A full rebind, since getView reloads faces for every bound cell that lacks one.
            this.membersAdapter.notifyDataSetChanged();
        }
    }
    //获取左边元素的位置
    int getLeftItemIndex() {
        //获取水平滚动view X坐标
        long x = this.horizontalScroll.getScrollX();
        int positionX;

        // Guards the division while itemWidth is 0. Example: scrollX 130 with itemWidth 60 gives
        // index 2.
        if (this.itemWidth > 0) {
            positionX = (int) x / this.itemWidth;
        } else {
            positionX = 0;
        }
        return positionX;
    }

    //排序,hat高的权重高
    public static void sortByHatLevel(List<? extends MVMembersInfo> list) {
        // Collections.sort is stable, so members equal in both hat level and level keep their
        // input order.
        Collections.sort(list, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                return compareByHatLevel((DorviToMembersCtrl.MVMembersInfo) lhs, (DorviToMembersCtrl.MVMembersInfo) rhs);
            }

            public int compareByHatLevel(DorviToMembersCtrl.MVMembersInfo lhs, DorviToMembersCtrl.MVMembersInfo rhs) {
                int l = 0;
                int r = 0;
                // Higher hat level comes first; on equal hat level, higher level comes first.
                // Example: hat 1 against hat 3 returns 2, so the hat 3 member sorts ahead.
                if (rhs.hatLevel != lhs.hatLevel) {
                    l = rhs.hatLevel;
                    r = lhs.hatLevel;
                } else {
                    l = rhs.level;
                    r = lhs.level;
                }
                return l - r;
            }
        });
    }

    //排序 有视频高
    public static void sortByVideoThenHat(List<? extends MVMembersInfo> list) {
        // Same stable sort as sortByHatLevel, with video as the first key.
        Collections.sort(list, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                return compareByVideoThenHat((DorviToMembersCtrl.MVMembersInfo) lhs, (DorviToMembersCtrl.MVMembersInfo) rhs);
            }

            public int compareByVideoThenHat(DorviToMembersCtrl.MVMembersInfo lhs, DorviToMembersCtrl.MVMembersInfo rhs) {
                // Only when both members have the same video state do the hat level and then the
                // level decide, as in sortByHatLevel.
                if (rhs.isVideo == lhs.isVideo) {
                    int l = 0;
                    int r = 0;
                    if (rhs.hatLevel != lhs.hatLevel) {
                        l = rhs.hatLevel;
                        r = lhs.hatLevel;
                    } else {
                        l = rhs.level;
                        r = lhs.level;
                    }
                    return l - r;
                }
                // A member with video sorts ahead of one without.
                return rhs.isVideo ? 1 : -1;
            }
        });
    }
    //适配器
    class MembersAdapter extends BaseAdapter {
        MembersAdapter() {
        }

        /**
         * Never above MAX_VISIBLE_MEMBERS, so the grid has at most 9 cells whatever the list size.
         */
        public int getCount() {
            if (DorviToMembersCtrl.this.members.size() > MAX_VISIBLE_MEMBERS) {
                return MAX_VISIBLE_MEMBERS;
            }
            return DorviToMembersCtrl.this.members.size();
        }

        public Object getItem(int position) {
            return DorviToMembersCtrl.this.members.get(position);
        }

        /**
         * Positions serve as ids, so ids follow the sorted order and change when the list is
         * re-sorted.
         */
        public long getItemId(int position) {
            return position;
        }

        DorviToMembersCtrl.MemberHolder createHolder(View root) {
            DorviToMembersCtrl.MemberHolder holder = new DorviToMembersCtrl.MemberHolder();
            holder.faceView = ((ImageView) root.findViewById(R.id.qav_gaudio_face));
            holder.speakingIcon = ((ImageView) root.findViewById(R.id.qav_gaudio_speaking_icon));
            holder.hatView = ((ImageView) root.findViewById(R.id.dorvito_hat));
            return holder;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When the grid already has children, a recycled view for position 0 is returned as
            // is, so cell 0 keeps its earlier binding.
            if ((position == 0) && (convertView != null) && (parent.getChildCount() != position)) {
                return convertView;
            }
            DorviToMembersCtrl.MemberHolder holder = null;
            // New views get their holder as a tag; updateSpeakingState and mItemClickListener read
            // it back.
            if (convertView == null) {
                //获取item view  R.layout.qav_mbitem_dorvito
                convertView = DorviToMembersCtrl.this.inflater.inflate(R.layout.qav_mbitem_dorvito, null);
                holder = createHolder(convertView);
                //设置tag
                convertView.setTag(holder);
            } else {
                //未设置tag为null
                holder = (DorviToMembersCtrl.MemberHolder) convertView.getTag();
                // A recycled view without a tag gets a fresh holder for this binding, but it is
                // not stored as the tag here.
                if (holder == null) {
                    holder = createHolder(convertView);
                }
            }
            DorviToMembersCtrl.MVMembersInfo info = (DorviToMembersCtrl.MVMembersInfo) DorviToMembersCtrl.this.members.get(position);
            // 账号类型
            if (((info.headBitmap == null) || (!info.headLoaded)) && (info.accountType == 0)) {
                // Faces are fetched only for account type 0 and only while no head is loaded; a
                // failed fetch leaves the member marked not loaded so a later bind tries again.
                Bitmap bmp;
                String memberUin = String.valueOf(info.uin);
                String memberUinType = String.valueOf(DorviToMembersCtrl.this.groupUin);
                bmp = DorviToMembersCtrl.this.videoController.getFaceBitmap(memberUin, memberUinType, DorviToMembersCtrl.this.groupType, false, true);
                if (bmp != null) {
                    info.headBitmap = bmp;
                } else {
                    info.headBitmap = null;
                    info.headLoaded = false;
                }
            }
            // Position 8 with more than 9 members becomes the "more" cell; the early return skips
            // the uin, click listener and speaking icon set below.
            if ((position == 8) && (DorviToMembersCtrl.this.members.size() > MAX_VISIBLE_MEMBERS)) {
                holder.faceView.setImageResource(R.drawable.qav_gift_user_more);
                holder.faceView.setBackgroundResource(R.drawable.qav_giftpresent_selectbuttonbgnormal);
                convertView.setContentDescription(DorviToMembersCtrl.super.getResources().getString(R.string.dorvito_more_members_acc_txt));
                holder.hatView.setVisibility(View.INVISIBLE);
                return convertView;
            }
            // Stored for mItemClickListener, which reports this uin when the cell is tapped.
            holder.uin = info.uin;
            if (info.headBitmap != null) {
                // headBitmap is filled here only for account type 0, so after refreshDataSource
                // other account types show the default icon, and the contact background only if
                // headBitmap was set elsewhere.
                if (info.accountType != 0) {
                    Bitmap headBitmap = ((BitmapDrawable) DorviToMembersCtrl.super.getResources().getDrawable(R.drawable.qav_contact_bg)).getBitmap();
                    holder.faceView.setImageBitmap(headBitmap);
                } else {
                    holder.faceView.setImageBitmap(info.headBitmap);
                }
            } else {
                //默认显示
                holder.faceView.setImageResource(R.drawable.common_default_discussion_icon);
            }
            final String memberUin = String.valueOf(holder.uin);
            // Replaced on every bind, so the listener always belongs to the current binding.
            holder.faceView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Ignored until bindActivity has succeeded.
                    if (DorviToMembersCtrl.this.activityRef == null) {
                        return;
                    }
                    //点击回调
                    if (faceClickListener != null) {
                        faceClickListener.onClick(DorviToMembersCtrl.this);
                    }
                }
            });
            // Hat levels 1 to 5 map to the five hat drawables; any other level, including 0,
            // leaves -1 and hides the hat.
            int RId = -1;
            switch (info.hatLevel) {
                case 1:
                    RId = R.drawable.dorvito_hat1;
                    break;
                case 2:
                    RId = R.drawable.dorvito_hat2;
                    break;
                case 3:
                    RId = R.drawable.dorvito_hat3;
                    break;
                case 4:
                    RId = R.drawable.dorvito_hat4;
                    break;
                case 5:
                    RId = R.drawable.dorvito_hat5;
            }
            // INVISIBLE rather than GONE, so cells without a hat keep the same layout as cells
            // with one.
            if (RId != -1) {
                holder.hatView.setImageDrawable(getResources().getDrawable(RId));
                holder.hatView.setVisibility(View.VISIBLE);
            } else {
                holder.hatView.setVisibility(View.INVISIBLE);
            }
            // As in updateSpeakingState, the icon follows the speaking state.
            holder.speakingIcon.setVisibility(info.speaking ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * Display state for one member, built by refreshDataSource from VideoController.GAudioFriends.
     */
    public static class MVMembersInfo {
        public long uin = 0L;
        /**
         * Checked by getView and refreshHeadBitmaps; getView only ever sets it to false.
         */
        public boolean headLoaded = false;
        public Bitmap headBitmap = null;

        public int accountType = 0;
        public int level = 0;
        public int hatLevel = 0;

        public boolean speaking = false;
        public boolean isVideo = false;

        public boolean isFriend = false;

        public MVMembersInfo() {
        }
    }

    /**
     * Cached child views of one grid cell, stored as the cell view's tag.
     */
    class MemberHolder {
        long uin;

        /**
         * Passed to onMemberStateChanged; nothing here changes it from 0.
         */
        int clickType = 0;

        ImageView faceView = null;
        ImageView speakingIcon = null;
        ImageView hatView = null;

        MemberHolder() {
        }
    }

    /**
     * Every touch event on the grid, including each move, calls onMembersClick.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (clickListener != null) {
                clickListener.onMembersClick();
            }
            // Consuming moves keeps them from the grid's own handling; down and up events go on to
            // it, so item clicks still fire.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
            return false;
        }
    };

    /**
     * Clicks are dropped when no click listener is set.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> item, View view, int position, long id) {
            if (clickListener == null) {
                return;
            }
            // Cells whose tag is missing are logged and skipped.
            DorviToMembersCtrl.MemberHolder holder = (DorviToMembersCtrl.MemberHolder) view.getTag();
            if (holder == null) {
                if (QLog.isColorLevel()) {
                    QLog.e("MVMembersContolUI", 2, "onItemClick-->holder is null");
                }
                return;
            }
            // Passes the holder's bound uin and clickType with the grid position and true.
            clickListener.onMemberStateChanged(holder.uin, holder.clickType, position, true);
        }
    };
}
