/*
 * Groups the feed adapter's shared constants into nested holder classes: UI sizes in pixels,
 * request and change codes, handler message ids, click-report strings, display modes, app ids and
 * write-operation event codes. Most are literals. The UI sizes derived from FeedGlobalEnv screen
 * width and density are computed once, when UI is first initialized, so they reflect the screen at
 * that moment and are not recomputed later. There are no methods; other code reads these fields
 * directly, and the non-final ones can be reassigned by it.
 */
package com.syteria.adapter.feedcomponent;

import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.processor.OvalProcessor;

public class AdapterConst
{
	/**
	 * Static initialization runs in textual order: the field initializers above the static block
	 * run first, then the block, then the fields below it. Every FeedGlobalEnv.g() call here
	 * therefore happens on the first access to a non-constant member. Literal constants such as
	 * CLICK_AREA are inlined by the compiler and do not trigger that initialization.
	 */
	public static class UI
	{
		public static final int CLICK_AREA = 400;
		public static final int MAX_FACE_NUM = 30;

		public static int FEED_VIDEO_SMALL_WIDTH = 200;
		public static int FEED_VIDEO_SMALL_HEIGHT = 150;
		public static int FEED_VIDEO_BIG_WIDTH = 400;
		public static int FEED_VIDEO_BIG_HEIGHT = 300;
		/**
		 * dpToPx takes a float, so the 66.7 dp keeps its fraction until conversion.
		 */
		public static int FEED_MUSIC_WIDTH = FeedUIHelper.dpToPx(66.7f);
		public static int FEED_MUSIC_HEIGHT = FeedUIHelper.dpToPx(50);
		public static int VIP_ICON_SIZE = FeedUIHelper.dpToPx(24);
		
		public static final int PRAISE_AVATAR_LEFT_PADDING = 36;
		public static final int PRAISE_AVATAR_RIGHT_PADDING = 10;
		public static final int PRAISE_AVATAR_SPACING = 7;
		/**
		 * Sentinel for no usable width; PRAISE_AVATAR_WIDTH falls back to it when the computed
		 * width is not positive.
		 */
		public final static int PRAISE_AVATAR_DEFAULT_SIZE = -1;
		public static int MAX_PRAISE_COLUMM_NUM = 8;
		public static int PRAISE_AVATAR_WIDTH = PRAISE_AVATAR_DEFAULT_SIZE;		
		public static int AREA_FEED_INTERVAL = FeedUIHelper.dpToPx(12);
		/**
		 * Reads AREA_FEED_INTERVAL, so that field must stay declared above this one. For example,
		 * a 720 px width with a 24 px interval gives 720 - 48 = 672. DEFAULT_FULL_FEED_WIDTH below
		 * repeats the same formula.
		 */
		public static int AREA_DEFAULT_WIDTH = FeedGlobalEnv.g().getScreenWidth() - 2*AREA_FEED_INTERVAL;//屏幕宽度减去两侧间隔
		public static int DEFAULT_FULL_FEED_WIDTH = FeedGlobalEnv.g().getScreenWidth() - 2*AREA_FEED_INTERVAL;//屏幕宽度减去两侧间隔

		/**
		 * Chooses 8 praise avatars per row, or 7 when the raw pixel width is under 640, then
		 * divides the width left after fixed gaps among them. It uses its own literal 40, 10 and 7
		 * dp values rather than the PRAISE_AVATAR_* padding fields, so changing those fields does
		 * not change this width.
		 */
		static
		{
		    MAX_PRAISE_COLUMM_NUM = 8;
			int screenWidth = FeedGlobalEnv.g().getScreenWidth();
			if (screenWidth < 640)
			{
				MAX_PRAISE_COLUMM_NUM = 7;
			}
			
			// 左右留白加上头像之间的间距
			int magicWidth = FeedUIHelper.dpToPx(40) + FeedUIHelper.dpToPx(10) + (MAX_PRAISE_COLUMM_NUM - 1) * FeedUIHelper.dpToPx(7);
			// Integer division truncates. Example with dpToPx giving 2 px per dp: a width of 720
			// keeps 8 columns, so magicWidth = 80 + 20 + 7*14 = 198 and the avatar width = 522 / 8
			// = 65. A width of 600 drops to 7 columns, so magicWidth = 80 + 20 + 6*14 = 184 and
			// the avatar width = 416 / 7 = 59.
			PRAISE_AVATAR_WIDTH = (screenWidth - magicWidth) / MAX_PRAISE_COLUMM_NUM;
			// On a narrow enough screen magicWidth reaches or exceeds the screen width, giving
			// zero or a negative size, so the -1 sentinel replaces it.
			if (PRAISE_AVATAR_WIDTH <= 0)
			{
				PRAISE_AVATAR_WIDTH = PRAISE_AVATAR_DEFAULT_SIZE;
			}
		}
		
		public static final int AVATAR_DEFAULT_SIZE = FeedUIHelper.dpToPx(37);//头像默认大小
		
		/**
		 * One shared instance created during class initialization; every reader gets the same
		 * object.
		 */
		public final static OvalProcessor DEFAULT_OVAL_PROCESSOR = new OvalProcessor();
		
		public final static int COMMENTPIC_DEFAULT_HEIGHT = FeedUIHelper.dpToPx(50);
		public final static int COMMENTPIC_DEFAULT_SPACE = FeedUIHelper.dpToPx(2);
		public static final int COMMENTPIC_RAPIDCOMMENT_SIZE = FeedUIHelper.dpToPx(77);
		/**
		 * Both insert sizes chain back to the 77 dp rapid-comment size, so changing
		 * COMMENTPIC_RAPIDCOMMENT_SIZE changes all three.
		 */
		public static final int COMMENTPIC_INSERT_SINGLE_PIC_SIZE = COMMENTPIC_RAPIDCOMMENT_SIZE;
		public static final int COMMENTPIC_INSERT_MULTI_PIC_SIZE = COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
		/**
		 * Three pictures per row after removing 58 dp and 10 dp from the screen width; the
		 * remainder of the division by 3 is dropped.
		 */
		public static final int COMMENTPIC_DETAIL_MULTI_PIC_SIZE = (FeedGlobalEnv.g().getScreenWidth()-FeedUIHelper.dpToPx(58)-FeedUIHelper.dpToPx(10))/3;
        /**
         * Three equal cells across the full width minus two gaps. Each gap is 2 * density
         * truncated to int, so at density 3 and width 1080 the size is (1080 - 12) / 3 = 356, and
         * at density 1.5 each gap is 3 px.
         */
        public final static int MULTIPICAREA_DEFAULT_SIZE = (FeedGlobalEnv.g().getScreenWidth()-(int)(2*FeedGlobalEnv.g().getDensity())*2)/3;

		/**
		 * These sizes multiply by getScaledDensity instead of calling dpToPx, and the int cast
		 * truncates, e.g. 80 * 2.75 = 220.
		 */
		public static int LEFTTHUMB_DEFAULT_HEIGHT = (int) (80 * FeedGlobalEnv.g().getScaledDensity());
		public static int LEFTTHUMB_PASSIVE_HEIGHT = (int) (80 * FeedGlobalEnv.g().getScaledDensity());
		public static int LEFTTHUMB_ADS_DEFAULT_WIDTH = (int) (115 * FeedGlobalEnv.g().getScaledDensity());

		/**
		 * Full screen width at initialization time, not reduced by the feed interval.
		 */
		public static int QBOSS_PSV_ADS_DEFAULT_BG_WIDTH = FeedGlobalEnv.g().getScreenWidth();
		public static int QBOSS_PSV_ADS_DEFAULT_BG_HEIGHT = (int) (100 * FeedGlobalEnv.g().getScaledDensity());
		public static int QBOSS_PSV_ADS_DEFAULT_FLOAT_WIDTH = (int) (250 * FeedGlobalEnv.g().getScaledDensity());
		public static int QBOSS_PSV_ADS_DEFAULT_FLOAT_HEIGHT = (int) (100 * FeedGlobalEnv.g().getScaledDensity());
    }
	
	/**
	 * Request types cover refresh 0, get-more 1, load-data 2 and load-more-up 3.
	 */
	public static class Data
	{
		public static final int BUSINESS_EXCEPTION = -66;//业务层错误码透传
		 /** 加载更多*/
	    public static final int REQUEST_TYPE_GETMORE = 1;
	    /** 加载下一页，即筛选资料，拉取数据*/
	    public static final int REQUEST_TYPE_LOADDATA = 2;
	    /** 加载更多上去的数据*/
	    public static final int REQUEST_TYPE_LOADMOREUP = 3;
	    /** 刷新*/
	    public static final int REQUEST_TYPE_REFRESH = 0;
	    public static final String OUTPUT_WEATHERMARK_TEMPLATE_ID = "WM_ID";
        public static final String OUTPUT_WATERMARK_DEFAULT_MOOD = "defaultMood";
	}
	
	public static class HandlerMsg
	{
		/**
		 * The red-pocket messages are offsets from this base, giving 70145, 70146 and 70147;
		 * moving the base moves all three.
		 */
		public static final int HANDLER_MSG_BASE = 70144;
		public static final int MSG_REDPOCKET_HOST_NO_REDPOCKET = HANDLER_MSG_BASE+1;
		public static final int MSG_REDPOCKET_SHOW_LOADING_DIALOG = HANDLER_MSG_BASE+2;
		public static final int MSG_REDPOCKET_HIDE_LOADING_DIALOG = HANDLER_MSG_BASE+3;
	}
	
	/**
	 * Piece types, fake-feed codes and change types are separate numeric spaces, so equal values
	 * such as 2 do not clash. This holds for TYPE_PIECE_SINGLE_FEED, WHAT_FAKE_FEED_PUBLISH_MOOD
	 * and CHANGE_TYPE_GETMORE unless they are compared across sets.
	 */
	public static class Feed
	{
        public static final int TYPE_PIECE_SINGLE_FEED = 2;
        public static final int TYPE_PIECE_PUBLIC_INFO = 1;
        public static final int TYPE_PIECE_QZMALL_DECO = 12;//空间商城装扮
        /** 间隔日期 */
        public static final int TYPE_FESTIVAL = 3;
        /** cover */
        public static final int TYPE_COVER = 4;
        /** banner */
        public static final int TYPE_BANNER = 5;
        /**无事件的楼层，但是服务器端会下发数据展示关系链数*/
        public static final int TYPE_RELATION_COUNT = 6;
        
        public static final String EVENT_SOURCE_NAME_SKIN_PRE_FEED = "skinPreviewFeed";
		public static final String EVENT_SOURCE_NAME_BLOG = "blogList";
    	public static final String EVENT_SOURCE_NAME_PROFILE = "profileFeed";
		public static final String EVENT_SOURCE_NAME_ACTIVE_ALL = "allActiveFeed";
		public static final String EVENT_SOURCE_NAME_ACTIVE_CARE = "careActiveFeed";
		public static final String EVENT_SOURCE_NAME_ACTIVE_FAMOUS = "famousActiveFeed";
		public static final String EVENT_SOURCE_NAME_ACTIVE_FRIEND = "friendActiveFeed";
		public static final String EVENT_SOURCE_NAME_MESSAGE = "messageList";
		public static final String EVENT_SOURCE_NAME_MOOD = "moodList";
		public static final String EVENT_SOURCE_NAME_TIH_FEED = "todayInHistoryFeed";
		public static final String EVENT_SOURCE_NAME_DOODLE_COMMENT = "doodleComment";
		public static final String EVENT_SOURCE_NAME_PASSIVE = "passiveFeed";
		public static final String EVENT_SOURCE_NAME_SEARCH_UGC_FEED = "searchUGCFeed";
        public static final String EVENT_SOURCE_NAME_READ_CENTER = "readCenterFeed";
        public static final String EVENT_SOURCE_NAME_READ_CENTER_RECOM = "readCenterRecomFeed";
		public static final String EVENT_SOURCE_NAME_HOTSPOT_FEED = "hotspotFeed";
		public static final String EVENT_SOURCE_NAME_PARTICIPATE_FEED = "participateFeed";
        public static final int EVENT_NEED_SHOW_DIALOG = 24;//需要显示弹出框的性能优化项

        //合并更新
        public static final int WHAT_FAKE_FEED_PUBLISH_MOOD = 2;
        /**
         * Fake-feed codes run from 2 to 13 in steps of one; WHAT_SERVICE_FIRST_INITIALED at 1024
         * sits well above that run.
         */
        public static final int WHAT_FAKE_FEED_PUBLISH_SIGN = 3;
        public static final int WHAT_FAKE_FEED_PUBLISH_BLOG = 4;
        public static final int WHAT_FAKE_FEED_POST_SEAL = 5;
        public static final int WHAT_FAKE_FEED_LEAVE_MESSAGE = 6;
        public static final int WHAT_FAKE_FEED_UPLOAD_PHOTO = 7;
        public static final int WHAT_FAKE_FEED_FORWARD=8;
        public static final int WHAT_FAKE_FEED_MINI_VIDEO = 9;
        public static final int WHAT_FAKE_FEED_COMMENT = 10;
        public static final int WHAT_RELATION_COUNT_UPDATE = 11;
        public static final int WHAT_FAKE_FEED_ADD_DOODLE_COMMENT = 12;
        public static final int WHAT_FAKE_FEED_PUBLISH_SECRET = 13;
        public static final int WHAT_SERVICE_FIRST_INITIALED = 1024;
        
        /**
         * CHANGE_TYPE_* numbering differs from Data.REQUEST_TYPE_*: refresh is 1 here but 0 there,
         * and get-more is 2 here but 1 there. Only load-more-up matches at 3, so the two sets
         * cannot be swapped for each other.
         */
        public static final int WHAT_FEED_CHANGE = 1;
        public static final int CHANGE_TYPE_DATACHANGE = 0;//本地数据变化需要更新UI
        public static final int CHANGE_TYPE_REFRESH = 1;//下拉刷新
        public static final int CHANGE_TYPE_GETMORE = 2;//加载更多
        public static final int CHANGE_TYPE_LOADMOREUP = 3;//加载更多数据
        /**
         * The three finish messages are consecutive, one for each change type other than data
         * change.
         */
        public static final int MSG_FEED_REFRESH_FINISH = 899902;
        public static final int MSG_FEED_GETMORE_FINISH = 899903;
        public static final int MSG_FEED_LOADMOREUP_FINISH = 899904;
	}
	
	/**
	 * Report codes are strings, and the same value stands for different things depending on the
	 * action and subaction sent with it.
	 */
	public static class ClickReport
	{
	  	public static final String ACTION_FRIEND_FEED = "302";	    //用户访问好友空间的动态页
		public static final String SUBACTION_FRIEND_FEED = "52";    //动态页浏览量
		public static final String SUBACTION_DETAIL_FRIEND_FEED = "53";
	    public static final String SUBACTION_DETAIL_FRIEND_FEED_2 = "60";
	    public static final String ACTION_FRIEND_RECOMMEND_FEED = "22";	//用户访问好友空间的动态页，推荐好友流的
	    public static final String ACTION_COVER_FEEDS = "304";
	    public static final String SUBACTION_COVER_FEEDS = "6";
	    
		public static class FeedLBSEvent{
			/**
			 * Same action code as ACTION_FRIEND_FEED; the LBS events differ only by subaction
			 * 64–67.
			 */
			public static final String ACTION_TYPE = "302";
			public static final String SUB_ACTION_TYPE_NEARBY_CLICK = "64";
			public static final String SUB_ACTION_TYPE_AGGREGATION_CLICK = "65";
			public static final String SUB_ACTION_TYPE_NEARBY_PAGE = "66";
			public static final String SUB_ACTION_TYPE_AGGREGATION_PAGE = "67";

			/**
			 * Comment and reply reserve values are 1 and 2 on both the nearby and aggregation
			 * pages.
			 */
			public static final String RESERVERS_NEARBY_PAGE_COMMENT = "1";
			public static final String RESERVERS_NEARBY_PAGE_REPLY = "2";
			public static final String RESERVERS_AGGREGATION_PAGE_COMMENT = "1";
			public static final String RESERVERS_AGGREGATION_PAGE_REPLY = "2";

		}
		
		public static final String ACTION_AUDIO_SHUOSHUO = "310";
		public static final String SUBACTION_AUDIO_PLAY = "1";//播放音乐
		public static final String SUBACTION_AUDIO_WITHPIC = "2";//音乐带图
		public static final String RESEVERS_FORWARD_BUTTON_CLICK = "1";  //准备转发
		/**
		 * The _2 forward codes run one lower than the plain ones: QQ 2 vs 3, WeChat 3 vs 4,
		 * moments 4 vs 5, favor 5 vs 6, delete favor 6 vs 7. RESEVERS_FORWARD_QZONE also shares 2
		 * with the QQ _2 code, so a value alone does not identify its target without knowing which
		 * set produced it.
		 */
		public static final String RESEVERS_FORWARD_QZONE  = "2";//转发到Qzone
		public static final String RESEVERS_FORWARD_QQ_2  = "2";//转发到QQ好友
		public static final String RESEVERS_FORWARD_WECHAT_2 = "3";	//转发到微信
		public static final String RESEVERS_FORWARD_WECHAT_MOMENTS_2 = "4";	//转发到朋友圈
		public static final String RESEVERS_FORWARD_FAVOR_2 = "5";	//收藏
		public static final String RESEVERS_FORWARD_QQ = "3";	//转发到QQ好友
		public static final String RESEVERS_FORWARD_WECHAT = "4";	//转发到微信
		public static final String RESEVERS_FORWARD_WECHAT_MOMENTS = "5";	//转发到朋友圈
		public static final String RESEVERS_FORWARD_FAVOR = "6";	//收藏
		public static final String RESEVERS_FORWARD_DELETE_FAVOR_2 = "6";	//取消收藏
		public static final String RESEVERS_FORWARD_DELETE_FAVOR = "7";	//取消收藏
		/**
		 * Shares the value 1 with RESEVERS_FORWARD_BUTTON_CLICK.
		 */
		public static final String RESEVERS_MORE_BUTTON_CLICK = "1";			  	//点击更多按钮
	}

    /**
     * NO_INIT (-1) marks a mode not yet set, distinct from every real mode 0–3.
     */
    public static class PhotoMode
    {
        // 不定义,判断从哪里来
        public static final int NO_INIT = -1;
        // 自动
        public static final int AUTO = 0;
        // 大图
        public static final int ALWAYS_BIG = 1;
        // 小图
        public static final int ALWAYS_SMALL = 2;
        // 固定无图
        public static final int NO_PHOTO = 3;
    }

    /**
     * NO_INIT is -1 here as well; the real modes are 0 and 1.
     */
    public static class VideoPlayMode
    {
        // 不定义,判断从哪里来
        public static final int NO_INIT = -1;
        // 非wifi不自动播放
        public static final int NOMAL = 0;
        // 永远自动播放
        public static final int AUTO = 1;
    }
    
    /**
     * UNKNOW (-1) lies outside every defined id.
     */
    public static class AppId
    {
        public static final int UNKNOW = -1;
        
        public static final int BLOG = 2;//日志
        public static final int PHOTO = 4;//照片
        public static final int SHUOSHUO = 311;//说说
        /**
         * PLAY_BAR | PLAY_BAR_RECOMMENDED : 相册点赞,相册回复,相册feed
         */
        public static final int PLAY_BAR = 6100;//相册
        public static final int PLAY_BAR_RECOMMENDED = 6300;//相册(推荐)
        public static final int SHARE = 202;//分享
        public static final int FAVOR = 7035;//收藏
        public static final int GIFT = 333;//送礼物
        public static final int MESSAGE = 334;//留言
        public static final int SECRET = 7057;// 私密
        public static final int ADVERT = 6600;//广告
    }

	/**
	 * Values are declared out of numeric order, so scan the whole list for clashes before adding a
	 * code. EVENT_FEED_SHIELD (38) is a separate event id from WHAT_FEED_SHIELD (33).
	 */
	public static class WriteOperation
	{
		public static final int WHAT_FEED_LIKED = 5;// 赞点赞成功
		public static final int WHAT_FEED_COMMENTED = 3;// 赞点评论成功
		public static final int WHAT_FEED_COMMENTED_SUCCESS = 8;// 评论成功
		public static final int WHAT_FEED_REPLIED = 4;// 赞点回复成功
		public static final int WHAT_FEED_DELTED = 6;// 删除赞动态成功
		public static final int WHAT_FEED_FORWARDED = 7;// 转发成功
		public static final int WHAT_PUBLISH_MOOD = 1;// 发表说说开始发布(加入upload队列)
		public static final int WHAT_PUBLISH_MOOD_SUCCESS = 2;// 发表说说成功
		public static final int WHAT_UPLOAD_PIC = 9;// 上传图片开始
		public static final int WHAT_UPLOAD_PIC_SUCCESS = 10;// 上传图片成功
		public static final int WHAT_PUBLISH_BLOG = 11;// 发表日志开始发布(加入upload队列)
		public static final int WHAT_PUBLISH_BLOG_SUCCESS = 12;// 发表日志成功
		public static final int WHAT_PUBLISH_SIGN = 14;// 发表签到开始发布(加入upload队列)
		public static final int WHAT_PUBLISH_SIGN_SUCCESS = 15;// 发表签到成功
		public static final int WHAT_SEND_GIFT = 16;// 送礼物
		public static final int WHAT_QUEUE_TASK_REMOVED = 17;// Queue Task Removed
		public static final int WHAT_PIC_LIKED = 18;// 赞点赞成功
		public static final int WHAT_PASSIVE_FEED_COMMENTED = 13;// 被动流评论成功
		public static final int WHAT_PASSIVE_FEED_REPLIED = 24;// 被动流回复成功
		public static final int WHAT_COMMENT_PIC_LIKED = 23;// 转发点赞操作成功，修复点赞数量
		public static final int WHAT_DELETE_COMMENT = 19;// 删除评论成功
		public static final int WHAT_DELETE_REPLY = 20;// 删除回复成功
		public static final int WHAT_PHOTO_DELTED = 21;// 删除照片发送请求
		public static final int WHAT_PHOTO_DELTED_SUCCESS = 22;// 删除照片成功
		public static final int WHAT_POST_SEAL=25; //发贴私章开始发布
		public static final int WHAT_POST_SEAL_SUCCESS=26; //发贴私章发布成功
		public static final int WHAT_PUBLISH_MINI_VIDEO=27; //发表小视频开始发布(加入upload队列)
		public static final int WHAT_EDIT_BLOG=28;//编辑日志
		public static final int WHAT_EDIT_BLOG_SUCCESS=29;//编辑日志成功
		public static final int WHAT_REPORT_EXPOSURE=30;//主动上报曝光
		public static final int WHAT_FEED_FOLLOW=31;//互动空间，关注feed对应的楼主
		public static final int WHAT_AN_UPLOAD_SUCCESS=32;//匿名说说图片上传成功
		public static final int WHAT_FEED_SHIELD=33;//屏蔽feeds
		public static final int WHAT_ADD_FACE=34;//添加feed表情
		public static final int WHAT_DELETE_FACE=35;//删除feed表情

        public static final int WHAT_PUBLISH_DYNAMIC_ALBUM = 39;
        public static final int WHAT_PUBLISH_DYNAMIC_ALBUM_SUCCESS = 40;
		public static final int WHAT_PUBLISH_SECRET_MOOD=41;//匿名说说发布
		public static final int WHAT_PUBLISH_SECRET_MOOD_SUCCESS=42;//匿名说说发布成功
		
		public static final String EVENT_SOURCE_NAME = "writeOperation";
		public static final int EVENT_FEED_SHIELD = 38;//feed屏蔽
		public static final int EVENT_DELETE_FAKE_REDPOCKET = 54;
	}
	
	/**
	 * Event codes 1–5 paired with the PushDataUpdate source name, which differs from
	 * WriteOperation's source name.
	 */
	public static class RealTimeUpdate
	{
		public static final int EVENT_FEED_UPDATE_PUSH = 1;
		public static final int EVENT_FEED_UPDATE_QUERY = 2;
		public static final int EVENT_FEED_NEED_PULL = 3;											//Feed需要拉取Key对应的数据
		public static final int EVENT_FEED_UNDEAL = 4;
		public static final int EVENT_FEED_PULL_ALL = 5;
		public static final String EVENT_SOURCE_NAME = "PushDataUpdate";							//只用于更新页面
	}
}
