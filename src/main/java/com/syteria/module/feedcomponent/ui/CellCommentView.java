/*
 * Lays out, draws and dispatches taps for a feed item's comment list, with each comment, its
 * picture and its replies as one stacked sub-area. setCommentInfo rebuilds the ordered mAreasList
 * from a CellCommentInfo and decides how much to fold. onMeasure gives each area its top offset
 * and sums the heights. onDraw either paints the areas straight onto the canvas or, when
 * BitmapManager.OPEN_BITMAP is set, caches most of them in pooled bitmaps and paints only the rest
 * directly. Touch, click and long-click events are routed to the area under the finger, and the
 * two area listeners turn them into OnFeedElementClickListener callbacks tagged with feedPosition.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.adapter.feedcomponent.RecycleableWrapper;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCommentInfo;
import com.syteria.proxy.feedcomponent.model.ClickedComment;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.ClickedPoint;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.Reply;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CellCommentView extends View implements RecycleableWrapper
{
	/**
	 * Label of the "view all comment replies" area built in init; taps on it are reported as
	 * FeedElement.NOTHING with the value false.
	 */
	public static final String ALL_REPLY = "查看全部评论回复";
	public CellCommentView(Context context)
	{
		super(context);
		init();
	}

	public CellCommentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	protected boolean showGuide = true;// 是否显示关注引导文字

	/**
	 * When true, onMeasure adds a dp9 bottom gap and skips every feedData-based spacing check.
	 */
	public boolean isCommentBarShow = false;

	public void setIsCommentBarShow(Boolean isCommentBarShow)
	{
		this.isCommentBarShow = isCommentBarShow;
	}

	/**
	 * Runs from both constructors, so the reusable view-all area and the bitmap lists exist before
	 * any setCommentInfo or draw.
	 */
	void init()
	{
		setTextSize(AreaManager.commentTextSize);
		// 27 is the area type that onAreaClicked matches for the view-all button, so the button is
		// told apart by its area type.
		mReplyMoreArea = new FeedTextArea(27);
		mReplyMoreArea.setData(ALL_REPLY, 5);
		mReplyMoreArea.setTextSize(AreaManager.commentTextSize);
		mReplyMoreArea.setTextColor(AreaManager.linkColor);
		mReplyMoreArea.measure(AreaManager.commentWidth, 0);
		// The bitmap lists are created only here; drawBitmap and recycleBitmap use them and are
		// called only under the same flag.
		if (BitmapManager.OPEN_BITMAP)
		{
			mBitmapList = new ArrayList<FeedBitmap>();
			mSystemDrawList = new ArrayList<SubAreaShell>();
		}
	}

	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected OnFeedElementClickListener onFeedElementClickListener;

	/**
	 * Treats size as sp, converts it through the global environment, and touches the paint only
	 * when the pixel size changes.
	 */
	public void setTextSize(float size)
	{
		size = FeedGlobalEnv.g().getSpValue(size);
		if (size != paint.getTextSize())
			paint.setTextSize(size);
	}

	protected int feedPosition;

	public void setPhotoMode(int mode)
	{
		photoMode = mode;
	}

	public void setShowGuide(boolean showGuide)
	{
		this.showGuide = showGuide;
	}

	/**
	 * Converts size from the given TypedValue unit with the view's display metrics, falling back
	 * to the system resources when there is no context.
	 */
	public void setTextSize(int unit, float size)
	{
		Context context = getContext();
		Resources r;

		if (context == null)
			r = Resources.getSystem();
		else
			r = context.getResources();
		size = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
		if (size != paint.getTextSize())
			paint.setTextSize(size);
	}

	public void setIsPassive(boolean isPassive)
	{
		this.isPassive = isPassive;
	}

	protected BusinessFeedData feedData;

	protected void setFeedData(BusinessFeedData feedData)
	{
		this.feedData = feedData;
	}

	/**
	 * Rebuilds the area list for the newest comments and returns whether a fold or view-all
	 * control is needed. Comments are taken from the tail of cmtInfo.commments. Each one adds a
	 * comment area, an optional picture area and its reply areas. A null cmtInfo gives an empty
	 * list and false.
	 */
	public boolean setCommentInfo(CellCommentInfo cmtInfo, CellCommentInfo.CommentState state, int beginMode, boolean needRefresh)
	{
		mCmtInfo = cmtInfo;
		// Old shells and picture areas are released first, so calling this again for a recycled
		// view never stacks stale areas.
		SubAreaShell.clearAreaList(mAreasList);
		clearPicArea();
		int commentsSize = 0;
		int commentNum = 0;

		if (cmtInfo != null && cmtInfo.commments != null)
		{
			commentsSize = cmtInfo.commments.size();
		}
		// A missing or non-positive server count falls back to the number of comments actually
		// loaded.
		commentNum = cmtInfo != null ? cmtInfo.commentNum : 0;
		if (commentNum <= 0)
			commentNum = commentsSize;

		// Without "more comments" loaded, defaultSize equals commentsSize, so folding happens only
		// when commentNum exceeds what is loaded. With 10 loaded after "more" in Mode_MoreReply,
		// defaultSize is min(3, 10) = 3.
		int defaultSize = getFoldSize(beginMode, commentsSize, cmtInfo != null && cmtInfo.moreCommentHasLoaded > 0);
		boolean needFold = false;
		int start = commentsSize;
		if (commentNum > defaultSize)
		{
			if (CellCommentInfo.CommentState.FOLDED == state)
			{
				start = defaultSize;
				needFold = true;
			}
			else if (CellCommentInfo.CommentState.UNFOLD == state)
			{
				needFold = true;
			}
		}

		if (state == CellCommentInfo.CommentState.FOLDED)
		{
			if (commentNum > defaultSize)
			{
				start = defaultSize;
				needFold = true;
			}

		}

		totalReply = 0;

		Comment c = null;
		SubAreaShell sas = null;
		// start is turned from a count into the first index to show. FOLDED with 10 loaded and
		// defaultSize 3 gives start = 10 - 3 = 7, so indices 7 to 9 are shown. UNFOLD keeps start
		// at commentsSize, which gives 0, so every comment is shown.
		start = commentsSize - start;

		// 评论区
		for (int i = start; i < commentsSize; i++)
		{
			if (cmtInfo != null && cmtInfo.commments != null && i < cmtInfo.commments.size())
			{
				c = cmtInfo.commments.get(i);
			}
			// AreaManager builds the comment text area, which is keyed by the comment's index and
			// uniKey and wrapped in a pooled shell.
			sas = SubAreaShell.obtain(AreaManager.getInstance().getCommentArea(c, i, c.uniKey));
			sas.setParent(this);
			// Only the first shown comment gets the dp1 top gap, and only when earlier comments
			// are hidden outside Mode_MoreReply.
			if (i == start)
			{
				// start != 0 表示评论被折叠，只显示了一部分
				if (beginMode != Mode_MoreReply && start != 0)
				{
					//评论区 第一条评论向下移动
					sas.setPaddingTop(AreaManager.dp1);
				}
				else
				{
					if (isPriaseListVisibility || isRedBonusListVisibility || isSpaceRedBonusListVisibility)
						sas.setPaddingTop(0);
					else
						sas.setPaddingTop(0);
				}
			}
			else
			{
				if (isPassive)//被转发feed区域
				{
					// 评论区与评论区间距 空白部分
					sas.setPaddingTop(0);
				}
				else
				{
					// 评论区与评论区间距 空白部分
					sas.setPaddingTop(0);
				}
			}
			if (isPassive)
			{
				// 评论区与回复区间距
				sas.setPaddingBottom(AreaManager.dp3);
			}
			else
			{
				// 评论区与回复区间距
				sas.setPaddingBottom(AreaManager.dp5);
			}
			// Fake comments get no listeners, so tapping or long-pressing them reports nothing.
			if (!c.isFake)
			{
				sas.setOnClickListener(onClickListener);
				sas.setOnLongClickListener(onLongClickListener);
			}
			else
			{
				sas.setOnClickListener(null);
				sas.setOnLongClickListener(null);
			}
			mAreasList.add(sas);
			// 生成图片评论
			if (needShowPhoto(c))
			{
				// Picture areas are also kept in mPicAreaList so they can be paused, idled and
				// recycled apart from the shell list.
				CommentPicArea commentPic = CommentPicArea.obtain();
				boolean needTriangle = feedData != null && feedData.isInterestMessageFeeds();
				commentPic.setData(c, isPassive, needTriangle);
				// 图片距离评论区间距
				SubAreaShell picSubArea = SubAreaShell.obtain(commentPic);
				// An 11dp bottom gap under the picture, scaled by the screen density.
				picSubArea.setPaddingBottom((int) (11 * FeedGlobalEnv.g().getDensity()));
				picSubArea.setOnClickListener(onClickListener);//点击查看图片
				picSubArea.setOnLongClickListener(onLongClickListener);//长按显示菜单
				picSubArea.setParent(this);
				// 如果是gif,开始播放
				if (commentPic != null)
					commentPic.playGif();
				mPicAreaList.add(commentPic);
				mAreasList.add(picSubArea);
			}
			// 回复区
			if (c.replies != null)
			{
				// A zero replyNum is replaced by the loaded reply count, writing it back into the
				// Comment.
				if (c.replyNum == 0)
					c.replyNum = c.replies.size();
				int replyFoldSize = getFoldSize(beginMode, c.replies.size(),
						cmtInfo != null && cmtInfo.moreCommentHasLoaded > 0);
				totalReply = c.replyNum;
				// Outside Mode_MoreReply every comment can turn needFold on through its replies.
				// In Mode_MoreReply only the first shown comment is checked, and only there is the
				// view-all area inserted.
				if (beginMode != Mode_MoreReply)
				{
					needFold = handleReplyMoreModeComment(totalReply, replyFoldSize, needFold);
				}
				else if (i == start)
				{
					needFold = handleReplyMoreModeComment(totalReply, replyFoldSize, needFold);
					if (needFold)
					{
						// “查看全部评论回复”按钮
						SubAreaShell moreSubArea = SubAreaShell.obtain(mReplyMoreArea);
						// The view-all area is added after the first comment (and its picture) but
						// before that comment's replies.
						moreSubArea.setPaddingBottom(AreaManager.dp5);
						moreSubArea.setParent(this);
						moreSubArea.setOnClickListener(onClickListener);
						mAreasList.add(moreSubArea);
					}
				}
				addRelyView(c, i, mAreasList, replyFoldSize, state);
			}
		}

		return needFold;

	}

	/**
	 * Picks how many items to show. After "more comments" has loaded it caps at 3 in
	 * Mode_MoreReply and at 30 otherwise; if nothing more has loaded it shows everything. The
	 * result never exceeds realSize, so 50 items after a load in another mode give 30.
	 */
	static int getFoldSize(int mode, int realSize, boolean loadMoreComment)
	{
		//最终显示的数量
		int count = 0;
		//如果加载过“更多评论”
		if (loadMoreComment)
		{
			//如果模式是带回复
			if (mode == Mode_MoreReply)
			{
				count = 3;
			}
			else
			{
				count = 30;
			}
		}
		else
		{
			count = realSize;
		}
		return Math.min(count, realSize);
	}

	/**
	 * Once needFold is true it stays true, and otherwise it becomes true when there are more items
	 * than the fold size, e.g. 5 replies against 3.
	 */
	static boolean handleReplyMoreModeComment(int totalSize, int defaultSize, boolean needFold)
	{
		return needFold || totalSize > defaultSize;
	}

	/**
	 * Appends reply areas for comment c, at index i, to dst and returns the loaded reply count.
	 * When FOLDED it keeps only the newest defaultSize replies.
	 */
	int addRelyView(Comment c, int i, ArrayList<SubAreaShell> dst, int defaultSize, CellCommentInfo.CommentState state)
	{
		List<Reply> rlist = null;
		Reply r = null;
		SubAreaShell sas;
		int replysize = 0;
		if (c.replies != null)
		{
			int start = 0;
			rlist = c.replies;
			replysize = rlist.size();
			// With 8 replies, defaultSize 3 and FOLDED, start is 5, so replies 5 to 7 are shown.
			// Any other state, or 3 or fewer replies, gives 0.
			start = state == CellCommentInfo.CommentState.FOLDED && replysize > defaultSize ? replysize
					- defaultSize : replysize - replysize;

			for (int j = start; j < replysize; j++)
			{
				r = rlist.get(j);
				// Null entries are skipped but keep their index j, so reply areas still match
				// positions in c.replies.
				if (r == null)
					continue;
				sas = SubAreaShell.obtain(AreaManager.getInstance().getReplyArea(c, r, i, j, r.uinKey));
				sas.setParent(this);
				if (isPassive)
				{
					// 评论最后一条与回复区间距,注意:传过来的x y的坐标值都是相对于整个评论区的
					sas.setPaddingBottom((int) (3 * FeedGlobalEnv.g().getDensity()));
				}
				else
				{
					// 评论最后一条与回复区间距,注意:传过来的x y的坐标值都是相对于整个评论区的
					sas.setPaddingBottom(AreaManager.dp5);
				}
				if (!r.isFake)
				{
					sas.setOnClickListener(onClickListener);
					sas.setOnLongClickListener(onLongClickListener);
				}
				else
				{
					sas.setOnClickListener(null);
					sas.setOnLongClickListener(null);
				}
				dst.add(sas);
			}
		}
		return replysize;
	}

	FeedTextArea mReplyMoreArea;

	boolean needRefresh;
	int mAreaHeight;
	ArrayList<FeedBitmap> mBitmapList;
	ArrayList<SubAreaShell> mSystemDrawList;

	/**
	 * Stacks the areas top to bottom, sets each one's top, and adds a business-specific bottom
	 * gap. Unless isCommentBarShow is true, feedData must have been set through setFeedData before
	 * measuring.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = 0;// 评论区域高度
		mAreaHeight = 0;
		// The passive top padding is also the first area's top, so area tops stay in the same view
		// coordinates that findArea compares touches against.
		if (isPassive)
		{
			// 评论区位于被动态区时，评论区上边距
			setPadding(getPaddingLeft(), AreaManager.dp3, getPaddingRight(), getPaddingBottom());
			height = AreaManager.dp3;
		}

		// Each area's top is the sum of the heights before it, and onDraw and findArea both rely
		// on this order matching mAreasList.
		for (SubAreaShell sas : mAreasList)
		{
			sas.setTop(height);
			sas.measure(AreaManager.feedWidth, heightMeasureSpec);
			height += sas.getHeight();
		}
		// 这里需要自己计算边距,这里边距是跟业务有关的,AreaManager只做了通用边距部分的计算,如 CommentView和BottonArea的间距
		if (isCommentBarShow)
		{
			// The gap is chosen from the first case that matches: comment bar dp9, recommended or
			// pic-text or single-ad-container feeds none, follow guide dp5, otherwise dp10.
			height += AreaManager.dp9;
		}
		else if (feedData.getRecommAction() != null && feedData.getRecommAction().isHideActionArea == 0)
		{
			// 推荐feed不给底部间距
		}
		else if (feedData.getPicTextInfo() != null)
		{
			// 文字图片流类型feed不给底部间距
		}
		// 推荐feed外层容器样式
		else if (feedData.isSingleAdvContainerFeed() && !feedData.isSubFeed)
		{
		}
		else if (feedData.cellFollowGuide != null)
		{
			height += AreaManager.dp5;
		}
		else
		{
			height += AreaManager.dp10;
		}
		mAreaHeight = height;
		setMeasuredDimension(widthSize, height);
	}

	boolean isPriaseListVisibility;

	boolean isRedBonusListVisibility;

	boolean isSpaceRedBonusListVisibility;

	/**
	 * 移动端赠送区特有的属性
	 * 
	 * @param flag
	 */
	public void setPraiseListIsVisibility(boolean flag)
	{
		isPriaseListVisibility = flag;
	}

	/**
	 * 移动端赠送区特有的属性
	 * 
	 * @param flag
	 */
	public void setRedBonusListIsVisibility(boolean flag)
	{
		isRedBonusListVisibility = flag;
	}

	public void setSpaceRedBonusListIsVisibility(boolean flag)
	{
		isSpaceRedBonusListVisibility = flag;
	}

	SubAreaShell clickedArea;

	public SubAreaShell getClickedArea()
	{
		return clickedArea;
	}

	/**
	 * Outside long-click listeners are dropped; long presses reach callers only through
	 * onLongClickListener on each area.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l)
	{
	}

	/**
	 * Receives taps from each area shell and turns them into OnFeedElementClickListener calls.
	 * Nothing happens when no feed listener is set.
	 */
	protected SubAreaShell.OnAreaClickListener onClickListener = new SubAreaShell.OnAreaClickListener()
	{

		@Override
		public void onAreaClicked(SubAreaShell area, TextCell cell)
		{
			if (onFeedElementClickListener == null)
				return;
			clickedArea = area;
			// A null cell means the area itself was tapped rather than a span inside its text, so
			// the choice goes by area type.
			if (cell == null)
			{
				ClickedComment ccmt;
				// The click is reported and the view's own click handling runs before the feed
				// listener is called.
				FeedEnv.g().reportCommentClick(area.getType());
				performClick();
				switch (area.getType())
				{
					case 2:// 回复
						ccmt = (ClickedComment) area.getData();
						ccmt.clickedPoint = new ClickedPoint(area.getLeft(), area.getTop(), 0, 0, area.getHeight(),
								area.getHeight());
						// Indexes in the clicked data are checked against the current mCmtInfo, so
						// a stale area whose comment or reply is gone reports nothing.
						if (mCmtInfo != null && mCmtInfo.commments != null && mCmtInfo.commments.size() > ccmt.cmtIndex)
						{

							Comment c = mCmtInfo.commments.get(ccmt.cmtIndex);
							if (c.replies != null && c.replies.size() > ccmt.replyIndex)
							{
								ccmt.setPosition(feedPosition);
								ccmt.setComment(c);
								ccmt.setReply(c.replies.get(ccmt.replyIndex));
								onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.REPLY_ITEM,
										feedPosition, ccmt);
							}
						}

						break;
					case 1:// 评论
						ccmt = (ClickedComment) area.getData();
						ccmt.clickedPoint = new ClickedPoint(area.getLeft(), area.getTop(), 0, 0, area.getHeight(),
								area.getHeight());
						if (mCmtInfo != null && mCmtInfo.commments != null && mCmtInfo.commments.size() > ccmt.cmtIndex)
						{

							ccmt.setPosition(feedPosition);
							ccmt.setComment(mCmtInfo.commments.get(ccmt.cmtIndex));
							onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.COMMENT_ITEM,
									feedPosition, ccmt);
						}

						break;
					case 3:// 评论图片
						onFeedElementClickListener
								.onClick(CellCommentView.this, FeedElement.COMMENT_PIC, feedPosition, area.getData());
						break;
					// For type 4 the area data is itself the FeedElement, and the point uses the
					// area's width instead of its height.
					case 4:// 区域数据即为被点击的元素
						FeedElement fe = (FeedElement) area.getData();

						ClickedPoint point = new ClickedPoint(area.getLeft(), area.getTop(), 0, 0, area.getWidth(),
								area.getHeight());
						onFeedElementClickListener.onClick(CellCommentView.this, fe, feedPosition, point);
						break;
					case 27:// “查看全部评论回复”按钮
						onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.NOTHING, feedPosition,
								false);
						break;
					default:
						break;
				}
			}
			else
			{
				if (onFeedElementClickListener == null)
					return;
				// Span taps are checked in order: user name, clickable type-7 cell, clickable
				// type-5 cell, then links.
				if (cell instanceof UserNameCell)
				{
					onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.FRIEND_NICKNAME, feedPosition,
							((UserNameCell) cell).getUin());
				}
				else if (cell.clickable() && cell.getType() == 7)
				{
					onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.REPLY_ITEM, feedPosition,
							area.getData());
				}
				else if (cell.clickable() && cell.getType() == 5)// 评论区“查看全部评论回复”按钮
				{
					onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.NOTHING, feedPosition, false);
				}
				else if (cell instanceof UrlCell)
				{
					UrlCell urlcell = (UrlCell) cell;
					// Link action 2 opens the feed content, an area of type 62 reports the feed's
					// location info, and any other link is passed on as a ClickedLink.
					if (urlcell.getAction() == 2)
					{
						onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.CONTENT, feedPosition,
								feedPosition);
					}
					else if (area.getType() == 62)
					{
						onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.LBS_INFO, feedPosition,
								feedData.getLbsInfoV2());
					}
					else
					{
						onFeedElementClickListener
								.onClick(CellCommentView.this, FeedElement.URL, feedPosition, new ClickedLink(urlcell
										.getUrl(), urlcell.post, feedPosition));
					}
				}
			}
		}

	};
	/**
	 * Turns long presses on comment, picture and reply areas into the matching long-click elements
	 * after haptic feedback. Other area types are ignored.
	 */
	protected SubAreaShell.OnAreaLongClickListener onLongClickListener = new SubAreaShell.OnAreaLongClickListener()
	{

		@Override
		public void onLongClicked(SubAreaShell area)
		{
			if (onFeedElementClickListener == null)
				return;
			clickedArea = area;
			performLongClick();
			ClickedComment ccmt;
			Comment c;
			switch (area.getType())
			{
				case 1:// 评论
					ccmt = (ClickedComment) area.getData();
					if (ccmt != null && mCmtInfo != null && mCmtInfo.commments != null
							&& mCmtInfo.commments.size() > ccmt.cmtIndex)
					{
						ccmt.setPosition(feedPosition);
						ccmt.setComment(mCmtInfo.commments.get(ccmt.cmtIndex));
						onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.COMMENT_LONG_CLICK,
								feedPosition, ccmt);
					}
					break;
				case 3:// 评论图片
					// A picture long press builds a fresh ClickedComment from the comment held by
					// the CommentPicArea, since the area data is not used here.
					if (clickedArea.getSubArea() != null)
					{
						if (clickedArea.getSubArea() instanceof CommentPicArea)
						{
							c = ((CommentPicArea) clickedArea.getSubArea()).getComment();
							if (c != null)
							{
								ccmt = new ClickedComment();
								ccmt.setPosition(feedPosition);
								ccmt.setComment(c);
								onFeedElementClickListener.onClick(CellCommentView.this,
										FeedElement.COMMENT_PIC_LONG_CLICK, feedPosition, ccmt);
							}
						}
					}
					break;
				case 2:// 回复
					ccmt = (ClickedComment) area.getData();
					if (ccmt != null && mCmtInfo != null && mCmtInfo.commments != null
							&& mCmtInfo.commments.size() > ccmt.cmtIndex)
					{
						c = mCmtInfo.commments.get(ccmt.cmtIndex);
						if (c.replies != null && c.replies.size() > ccmt.replyIndex)
						{
							ccmt.setPosition(feedPosition);
							ccmt.setComment(c);
							ccmt.setReply(c.replies.get(ccmt.replyIndex));
							onFeedElementClickListener.onClick(CellCommentView.this, FeedElement.REPLY_LONG_CLICK,
									feedPosition, ccmt);
						}
					}
					break;
			}
		}
	};

	/**
	 * Ordered display list filled by setCommentInfo. Its order drives measuring, drawing and hit
	 * testing.
	 */
	final ArrayList<SubAreaShell> mAreasList = new ArrayList<SubAreaShell>();
	final LinkedList<CommentPicArea> mPicAreaList = new LinkedList<CommentPicArea>();

	/**
	 * Reused on every draw to avoid allocation. Only right, bottom and rectDsc's top are set, so
	 * the left edges stay 0.
	 */
	Rect rectSrc = new Rect();
	Rect rectDsc = new Rect();

	/**
	 * With cached bitmaps enabled, any old bitmaps are released, drawBitmap repacks the areas, and
	 * each bitmap's filled strip is blitted in order. The leftover areas are then painted directly
	 * below them.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (BitmapManager.OPEN_BITMAP && mAreasList.size() > 0 && !this.isRecycled)
		{
			// Bitmaps from the last frame go back to the pool and mSystemDrawList is emptied, so
			// every frame starts from a clean cache.
			recycleBitmap();
			needRefresh = false;
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			drawBitmap(mAreasList);
			int heightOffset = 0;
			// Only the filled height heightOffset of each pooled bitmap is copied, so two bitmaps
			// holding 300 and 120 px land at 0 and 300 on the canvas.
			for (FeedBitmap bmp : mBitmapList)
			{
				rectSrc.right = rectDsc.right = AreaManager.commentWidth;
				rectSrc.bottom = bmp.heightOffset;
				rectDsc.top = heightOffset;
				rectDsc.bottom = heightOffset + bmp.heightOffset;
				canvas.drawBitmap(bmp.getBitmap(), rectSrc, rectDsc, null);
				heightOffset += bmp.heightOffset;
			}
			// Directly drawn areas start below the cached strips, and any of them can ask for a
			// redraw through needRefresh, which onStateIdle uses.
			canvas.translate(0, heightOffset);
			for (SubAreaShell as : mSystemDrawList)
			{
				needRefresh |= as.drawE(canvas, paint);
				canvas.translate(0, as.getHeight());
			}
			canvas.restore();
		}

		else
		{
			// Plain path: each area is drawn at the origin of a canvas moved down by the heights
			// of the areas above it.
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());// 此处执行了画布偏移, 子区域的坐标基准会跟着较少变大,都是相对CommentView 区域
			for (SubAreaShell as : mAreasList)
			{
				as.draw(canvas, paint);
				canvas.translate(0, as.getHeight());
			}
			canvas.restore();
		}
	}

	SubAreaShell touchingArea;

	/**
	 * Hands the event to the area under its y position. When the finger moves to another area or
	 * off all areas, the previous area's touch state is cleared first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		SubAreaShell sa = findArea(event.getX(), event.getY());
		if (sa != touchingArea)
		{
			if (touchingArea != null)
			{
				touchingArea.clearTouchingEvent();
			}
			touchingArea = sa;
		}
		if (sa != null)
		{
			// A copy of the event is shifted into the area's own coordinates and recycled after
			// use, so the caller's event is left unchanged.
			MotionEvent me = MotionEvent.obtain(event);
			int top = sa.getTop();
			me.offsetLocation(0, top * -1);
			boolean handled = sa.onTouchEvent(me);
			me.recycle();
			return handled;
		}
		else
			return super.onTouchEvent(event);
	}

	public boolean isEmptyData()
	{
		return mCmtInfo == null || mCmtInfo.commments == null;
	}

	protected int screenWidth;

	/**
	 * Packs areas in order into pooled bitmaps and sends the rest to mSystemDrawList for direct
	 * drawing. Once an area goes to direct drawing, every later one does too. mAreasList must not
	 * be empty.
	 */
	void drawBitmap(ArrayList<SubAreaShell> list)
	{
		// A trailing type-4 area is left out of the budget and the loop and is always drawn
		// directly, after the others.
		SubAreaShell last = this.mAreasList.get(this.mAreasList.size() - 1);
		// 最后一个区域不画到缓存位图里，直接绘制
		boolean hasTail = last.getType() == 4;
		int availableHeight = this.getHeight();
		if (hasTail)
			availableHeight -= last.getHeight();
		FeedBitmap fb = BitmapManager.getInstance().obtainBitmap(availableHeight);
		int count = this.mAreasList.size();
		if (hasTail)
			count--;
		SubAreaShell sa = this.mAreasList.get(0);
		// 为true后，剩余区域都直接绘制到画布
		boolean isSystem = false;
		// i is the index of the next area, so list[k] is handled while i equals k + 1.
		int i = 1;
		while (true)
		{
			if (fb == null)
				isSystem = true;
			if (isSystem)
			{
				mSystemDrawList.add(sa);
			}
			else
			{
				// From the sixth area onward, caching goes on only while the environment reports
				// that images are loading. Otherwise that area is handled again in direct mode.
				if (i > 5)
				{
					if (!FeedEnv.g().getCurrentLoadingImgStatus())
					{
						isSystem = true;
						continue;
					}
				}
				int heightOffset = sa.getHeight();
				// If the area does not fit in the space left, a bitmap already holding areas is
				// kept and a new one is obtained. An empty one goes back to the pool and direct
				// drawing takes over.
				if (heightOffset > fb.getHeight() - fb.heightOffset)
				{
					if (fb.isUsed)
					{
						fb = BitmapManager.getInstance().obtainBitmap(availableHeight);
						continue;
					}
					else
					{
						isSystem = true;
						BitmapManager.getInstance().recyle(fb);
						continue;
					}
				}
				// The area is painted into the bitmap at its current fill line, and that bitmap is
				// listed for blitting the first time something is drawn into it.
				sa.draw(fb.getCanvas(), paint, 0, fb.heightOffset);
				availableHeight -= sa.getHeight();
				fb.heightOffset += sa.getHeight();
				if (!fb.isUsed)
				{
					mBitmapList.add(fb);
					fb.isUsed = true;
				}
			}
			if (i >= count)
				break;
			sa = this.mAreasList.get(i);
			i++;
		}
		if (hasTail)
			mSystemDrawList.add(last);
	}

	/**
	 * Clears per-feed state so a pooled view can be bound to another feed. It does not touch
	 * isRecycled or the cached bitmaps.
	 */
	public void reset()
	{
		mCmtInfo = null;
		clickedArea = null;
		photoMode = 0;
		totalReply = 0;
		touchingArea = null;
		mIndex = 0;
		isPassive = false;
		SubAreaShell.clearAreaList(mAreasList);

		for (CommentPicArea area : mPicAreaList)
			CommentPicArea.recycle(area);
		mPicAreaList.clear();
	}

	public final static int Mode_MoreComment = 257;
	public final static int Mode_MoreReply = 258;

	CellCommentInfo mCmtInfo;
	protected int totalReply;
	protected int photoMode;
	protected int mIndex;
	boolean isPassive;

	public int getTotalReply()
	{
		return totalReply;
	}

	public void setOnFeedElementClickListener(OnFeedElementClickListener onFeedElementClickListener)
	{
		this.onFeedElementClickListener = onFeedElementClickListener;
	}

	/**
	 * @param feedPosition
	 *            列表中的位置
	 * @param commentIndex
	 *            评论区指定index
	 */
	public void setFeedPosition(int feedPosition, int commentIndex)
	{
		this.feedPosition = feedPosition;
		mIndex = commentIndex;
		// 因为可以从任意一个评论item触发事件,需要直接拿到index,所以设置tag是必要的
		setTag(FeedResources.getViewId(FeedResources.ViewID.REC_FEED_INDEX_KEY), commentIndex);
	}

	/**
	 * Hit test by y alone; bounds are exclusive, so a touch exactly on an area's top or bottom
	 * edge finds no area.
	 */
	SubAreaShell findArea(float x, float y)
	{
		for (SubAreaShell sa : mAreasList)
		{
			if (y > sa.getTop() && y < sa.getBottom())
			{
				return sa;
			}
		}
		return null;
	}

	/**
	 * photoMode 3 turns picture comments off. Otherwise commentPictureItems is used when
	 * non-empty, and pictureItems only when it is empty or null.
	 */
	boolean needShowPhoto(Comment c)
	{
		if (photoMode == 3)
			return false;
		else
		{
			if (c.commentPictureItems != null && c.commentPictureItems.size() > 0)
				return picItemNotNull(c.commentPictureItems);
			else if (c.pictureItems != null && c.pictureItems.size() > 0)
				return picItemNotNull(c.pictureItems);
		}
		return false;
	}

	/**
	 * True as soon as any item has a current URL with non-empty text. An empty list gives false.
	 */
	boolean picItemNotNull(ArrayList<PictureItem> list)
	{
		for (PictureItem pi : list)
		{
			if (pi.getCurrentUrl() != null)
			{
				if (!TextUtils.isEmpty(pi.getCurrentUrl().url))
				{
					return true;
				}
			}
		}
		return false;
	}

	protected void clearPicArea()
	{
		for (CommentPicArea area : mPicAreaList)
			CommentPicArea.recycle(area);
		mPicAreaList.clear();
	}

	/**
	 * Gives only the accessibility event and the haptic pulse and reports the press as handled,
	 * without the View base behaviour.
	 */
	@Override
	public boolean performLongClick()
	{
		sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		return true;
	}

	boolean isRecycled;

	/**
	 * Marks the view recycled, which keeps onDraw on the direct-drawing path, and releases
	 * bitmaps, touch state and picture areas.
	 */
	@Override
	public void onRecycled()
	{
		isRecycled = true;
		if (BitmapManager.OPEN_BITMAP)
		{
			recycleBitmap();
		}
		touchingArea = null;
		clearPicArea();
	}

	/**
	 * Empties the direct-draw list and returns every cached bitmap to the pool. It must run only
	 * when OPEN_BITMAP created these lists.
	 */
	void recycleBitmap()
	{
		mSystemDrawList.clear();
		for (FeedBitmap fb : mBitmapList)
		{
			BitmapManager.getInstance().recyle(fb);
		}
		mBitmapList.clear();
	}

	/**
	 * Passes pause to each picture area, skipping null entries.
	 */
	public void onPause()
	{

		for (CommentPicArea area : mPicAreaList)
		{
			if (area != null)
				area.onPause();
		}

	}

	/**
	 * A redraw asked for during the last draw takes priority. Only when none is pending do the
	 * picture areas get the idle signal.
	 */
	public void onStateIdle()
	{
		if (needRefresh)
		{
			needRefresh = false;
			invalidate();
		}
		else
		{
			for (CommentPicArea area : mPicAreaList)
				area.onStateIdle();
		}
	}
}
