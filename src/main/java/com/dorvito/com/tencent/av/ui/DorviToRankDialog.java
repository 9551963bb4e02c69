/*
 * A bottom-anchored dialog that lists the full ranking with names, amounts and hats, plus a gift
 * button for users who are not on the list. The constructor builds the window and list through
 * initView. updateList copies each RankInfo into a DialogRankEntry, resolving the display name at
 * that moment. It shows or hides the gift button and a footer tip depending on whether the
 * signed-in account is ranked and whether there are fewer than five entries. DialogAdapter binds
 * entries to recycled rows, loads avatars on the app handler with a 2-second retry while the
 * dialog shows, and opens a web page when a face or name is tapped; clearList sets the entries to
 * null, after which the adapter reports no rows.
 */
package com.dorvito.com.tencent.av.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvito.R;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.ui.GVideoQQBrowserActivity;
import com.tencent.mobileqq.statistics.ReportController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DorviToRankDialog extends Dialog {

    /**
     * Held weakly; row clicks re-check it before opening a page.
     */
    public WeakReference<GroupVideoActivity> activityRef = null;
    public DialogAdapter adapter;
    public GroupVideoAppInterface appInterface;
    /**
     * Rebuilt on each updateList; it is null after clearList, and every reader checks for that.
     */
    public List<DialogRankEntry> rankItems = new ArrayList<>();
    public ImageView topBackImg;
    public ListView rankListView;
    public Button bottomGiftBtn;
    public TextView footView;
    long groupUin = 0L;
    int chatType = 0;


    public DorviToRankDialog(Context context, GroupVideoActivity activity, GroupVideoAppInterface dorvitoAppinterface,long groupUin,
                            int chatType) {
        super(context);
        // Set before initView because the adapter created there inflates rows through mContext.
        this.mContext = new WeakReference<>(context);
        this.activityRef = new WeakReference<>(activity);
        this.appInterface = dorvitoAppinterface;
        this.initView();
        // groupUin and chatType are stored after initView; nothing in initView reads them.
        this.groupUin = groupUin;
        this.chatType = chatType;
    }
    public void initView()
    {
        // The no-title feature must be requested before setContentView, or the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager windowManager = (WindowManager)super.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        Window window = super.getWindow();
        // Removing decor padding lets the content span the full window width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.qav_giftpresent_dialog_bg);
        setContentView(R.layout.dorvito_rank_dialog);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT; the height is 360 dp in pixels, for example 1080 px at density 3.0.
        params.width = -1;
        params.height = (int)(360 * dm.density);
        params.dimAmount= 0.0f;//设置阴影透明度
        // Anchors the sheet to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        topBackImg = ((ImageView)findViewById(R.id.top_back_img));
        rankListView = ((ListView)findViewById(R.id.rank_listview));
        bottomGiftBtn = ((Button)findViewById(R.id.bottom_gift_btn));
        footView = (TextView)findViewById(R.id.foot_view);
        this.adapter = new DialogAdapter();
        rankListView.setAdapter(adapter);
        // A touch outside the sheet or a back press closes the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        topBackImg.setOnClickListener(mClickListener);
        bottomGiftBtn.setOnClickListener(mClickListener);
    }
    public void updateList(List<RankItem.RankInfo> rankInfos)
    {
        // Proceeds only with both a live entry list and new data; otherwise only the footer tip is
        // reset below.
        if ((this.rankItems != null) && rankInfos != null)
        {
            this.rankItems.clear();
            for (RankItem.RankInfo rankInfo : rankInfos) {
                DialogRankEntry entry = new DialogRankEntry();
                entry.uin = rankInfo.uin;
                entry.amount = rankInfo.amount;
                entry.rank = rankInfo.rank;
                // Names are resolved once here, so a later name change shows only after the next
                // update.
                entry.name = this.getNickName(String.valueOf(entry.uin));
                this.rankItems.add(entry);
            }
            // The tip counts the free places up to five; with 3 entries it is formatted with 2.
            if(rankItems.size()<5){
                String tips = super.getContext().getResources().getString(R.string.dorvito_foot_view_tips,5-rankItems.size());
                this.footView.setText(tips);
            }
            // 是否是上榜玩家
            long curCount = Long.valueOf(appInterface.getCurrentAccountUin());
            boolean isRanked = false;
            for(DialogRankEntry re:rankItems){
                if(re.uin == curCount){
                    isRanked = true;
                    break;
                }
            }
            // A ranked user sees neither the gift button nor the tip; others see the button, and
            // the tip only while fewer than five are ranked.
            if(isRanked){
                bottomGiftBtn.setVisibility(View.GONE);
                footView.setVisibility(View.GONE);
            }else{
                bottomGiftBtn.setVisibility(View.VISIBLE);
                if(rankItems.size()<5){
                    footView.setVisibility(View.VISIBLE);
                }else{
                    footView.setVisibility(View.GONE);
                }
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            return;
        }
        // Reached for a null list or after clearList: the tip is set for all five places, but the
        // visibility of the footer and the button is left unchanged.
        String tips = super.getContext().getString(R.string.dorvito_foot_view_tips,5);
        this.footView.setText(tips);
    }

    public void showDialog()
    {
        super.show();
        // Refreshes after show so rows are bound against the current entries.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    public void clearList(){
        if(this.rankItems != null){
            this.rankItems.clear();
            // Null rather than empty, so later updateList calls take the fallback branch and the
            // adapter reports zero rows.
            this.rankItems = null;
        }
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.top_back_img:
                    dismiss();
                    return;
                case R.id.bottom_gift_btn:
                    // The fifth extra is take_un when entries exist and take_not when the list is
                    // empty or null; the next flag is 1 when the account is a member of groupUin.
                    ReportController.report(null,"dc01332", "Grp_qiqiqun", "", "money_list", rankItems!=null&&!rankItems.isEmpty()?"take_un":"take_not", 0, 0, ""+groupUin,
                            appInterface.isTroopMember(""+groupUin)?"1":"0", "", "");
                    // The sheet is closed first, and then an intent with this action is broadcast
                    // on the dialog's context.
                    dismiss();
                    Intent intent = new Intent("com.tencent.tim.dorvito.OPEN_GIFT_DIALOG");
                    getContext().sendBroadcast(intent);
                    break;
            }
        }
    };

    String getNickName(String uin)
    {
        // This uses the same chat-type mapping as DorviToRankCtrl's loadAvatar, passed to
        // getDisplayName.
        int uinType = -1;
        if (chatType == 3000) {
            uinType = 1004;
        } else if (chatType == 1) {
            uinType = 1000;
        }
        return appInterface.getDisplayName(uinType, uin, String.valueOf(groupUin));
    }
    public WeakReference<Context> mContext;
    /**
     * Also serves as the click listener for each row's face and name views.
     */
    class DialogAdapter
            extends BaseAdapter
            implements View.OnClickListener
    {
        DialogAdapter() {}

        @Override
        public int getCount()
        {
            if (rankItems != null) {
                return rankItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position)
        {
            if (rankItems != null) {
                return rankItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            DialogViewHolder holder = null;
            if (rankItems == null) {
                return null;
            }
            if (rankItems.size() < position) {
                return null;
            }
            // New rows are inflated and tagged with a DialogViewHolder; recycled rows reuse the
            // holder in their tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.dorvito_rank_dialog_item, null);
                holder = new DialogViewHolder();
                holder.hatText = ((TextView)convertView.findViewById(R.id.dialog_hat));
                holder.faceImage = ((ImageView)convertView.findViewById(R.id.dialog_face));
                holder.nameText = ((TextView)convertView.findViewById(R.id.dialog_name));
                holder.amountText = ((TextView)convertView.findViewById(R.id.dialog_amount));
                holder.hatImage = ((ImageView)convertView.findViewById(R.id.dialog_hat_img));
                convertView.setTag(holder);
            }
            else
            {
                holder = (DialogViewHolder)convertView.getTag();
            }
            DialogRankEntry entry = rankItems.get(position);
            holder.uin = entry.uin;
            loadFace(entry, holder);
            // The member's uin as a string becomes the tag of both the face and the name, so
            // onClick can tell which member was tapped.
            String tips = String.valueOf(holder.uin);
            holder.faceImage.setOnClickListener(this);
            holder.nameText.setOnClickListener(this);
            holder.faceImage.setTag(tips);
            holder.nameText.setTag(tips);
            holder.nameText.setText(entry.name);
            holder.amountText.setText(String.valueOf(entry.amount));
            int rank = entry.rank;
            // Ranks 1 to 3 show a hat image; any other rank hides it and shows the number instead,
            // so rank 7 shows "7".
            switch(rank){
                case 1:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatText.setVisibility(View.GONE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_rank_hat1);
                    break;
                case 2:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatText.setVisibility(View.GONE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_rank_hat2);
                    break;
                case 3:
                    holder.hatImage.setVisibility(View.VISIBLE);
                    holder.hatText.setVisibility(View.GONE);
                    holder.hatImage.setImageResource(R.drawable.dorvito_rank_hat3);
                    break;
                default:
                    holder.hatImage.setVisibility(View.GONE);
                    holder.hatText.setVisibility(View.VISIBLE);
                    holder.hatText.setText(String.valueOf(entry.rank));
            }

            return convertView;
        }

        void loadFace(final DorviToRankDialog.DialogRankEntry entry, final DorviToRankDialog.DialogViewHolder holder) {
            if (appInterface == null || entry == null || holder == null) {
                return;
            }
            // Avatars are cached on the entry; entries are recreated on each updateList, so
            // lookups repeat after every update.
            if (entry.avatar == null) {
                holder.faceImage.setImageResource(R.drawable.common_default_discussion_icon);
                appInterface.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips rows already rebound to another entry and entries whose avatar was
                        // loaded in the meantime.
                        if (holder.uin == entry.uin && entry.avatar == null) {
                            entry.avatar = loadAvatar("" + entry.uin);
                            if (entry.avatar == null) {
                                // The lookup is retried every 2000 ms with no limit while the
                                // sheet shows, the avatar is missing and the row is unchanged.
                                // Showing the sheet again rebinds the rows, which starts it anew.
                                appInterface.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isShowing() && holder.uin == entry.uin && entry.avatar == null) {
                                            loadFace(entry, holder);
                                        }
                                    }
                                }, 2000);
                            } else {
                                holder.faceImage.setImageBitmap(entry.avatar);
                                // Rebinding all rows lets any row showing this entry use the
                                // cached bitmap.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
            } else {
                holder.faceImage.setImageBitmap(entry.avatar);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Uses the same chat-type mapping as getNickName, here passed to getFaceBitmap.
         */
        Bitmap loadAvatar(String uin) {
            int uinType = -1;
            if (chatType == 3000) {
                uinType = 1004;
            } else if (chatType == 1) {
                uinType = 1000;
            }
            return appInterface.getFaceBitmap(uinType, uin, String.valueOf(groupUin), true, false);
        }

        Runnable noopTask = new Runnable()
        {
            @Override
            public void run() {}
        };

        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            // Only the face and name views are handled; their tags hold the member uin set in
            // getView.
            if ((id != R.id.dialog_face) && (id != R.id.dialog_name)) {
                return;
            }
            if (activityRef == null) {
                return;
            }
            Object tag = view.getTag();
            if ((tag instanceof String))
            {
                String tips = (String)tag;
                GroupVideoActivity localBaseActivity = (GroupVideoActivity)activityRef.get();
                if (localBaseActivity != null)
                {
                    Intent intent = new Intent(localBaseActivity.getOutActivity(), GVideoQQBrowserActivity.class);
                    String selfUin = appInterface.getCurrentAccountUin();
                    // Tapping oneself opens a detail page for one's own uin; tapping another
                    // member opens a comparison page that carries both uins.
                    tips = tips.equals(selfUin)?"http://qvideo.qq.com/mobile/client/level/detail.html?_bid=2176&uin="+selfUin:"http://qvideo.qq.com/mobile/client/level/pk.html?_bid=2176&my="+selfUin+"&pk="+tips;
                    // The browser gets the page address, the signed-in uin, portrait-only mode and
                    // flags that hide its extra controls and ads.
                    intent.putExtra("url", tips);
                    intent.putExtra("uin", selfUin);
                    intent.putExtra("portraitOnly", true);
                    intent.putExtra("hide_more_button", true);
                    intent.putExtra("hide_operation_bar", true);
                    intent.putExtra("isShowAd", false);
                    // Launched from the outer activity returned by getOutActivity.
                    localBaseActivity.getOutActivity().startActivity(intent);
                    ReportController.report(null,"dc01332", "Grp_qiqiqun", "", "money_list", "Clk_mem", 0, 0, ""+groupUin,
                            appInterface.isTroopMember(""+groupUin)?"1":"0", "", "");
                }
            }
        }
    }
    /**
     * 排行榜条目数据
     */
    class DialogRankEntry
    {
        long uin;
        public int rank;
        /**
         * Filled by loadFace and kept only until the next updateList replaces the entry.
         */
        public Bitmap avatar = null;
        public String name;
        public long amount = 0L;
    }

    class DialogViewHolder
    {
        TextView amountText;// 金额
        /**
         * Set on each bind and compared by pending avatar loads to detect a recycled row.
         */
        long uin;
        TextView hatText;
        ImageView hatImage;
        TextView nameText;//姓名
        ImageView faceImage;//头像
    }
}
