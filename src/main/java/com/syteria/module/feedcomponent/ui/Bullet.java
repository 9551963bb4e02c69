/*
 * Draws one scrolling bullet comment: an avatar and text on a background bitmap cut into a left
 * cap, a stretched middle and a right cap. Bullets come from a static pool through newBullet,
 * which reruns init, and go back through freeBullet, whose factory clears their fields first. A
 * caller sets content, background, parent view and range, then measures (measureOnce measures only
 * the first time). Each frame, update moves the bullet along x, rebuilds its box and latches the
 * canGetNext and dirty flags, and render draws it only while the box overlaps the range. An image
 * load listener can swap in a new background later, but only the listener from the latest
 * setBulletInfo call is honoured.
 */
package com.syteria.module.feedcomponent.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BulletInfo;
import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.ui.IBullet;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.syteria.proxy.feedcomponent.widget.BulletChannel;
import com.tencent.component.media.image.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Bullet implements IBullet{
	
	//space between two adjacent bullets
	float bulletGap;
	public PointF position;			//current absolute position, updated in each update call
	public PointF velocity;	
    Paint paint;      
    BulletInfo bulletInfo;
    
    SubAreaShell avatarAreaShell;
	AvatarArea avatarArea;
	SubAreaShell textAreaShell;
	BulletTextArea textArea;
	
	View parent;
	public BulletChannel channel;

	//rendering status
	RectF bulletBox;	
	float width;									//bullet width
	float height;									//bullet height
	RectF range;									//draw if bullet touch the range  
	boolean hasBeenMeasured;
	
    Bitmap backgroundBmp;
    RectF backgroundPadding;				//four paddings
    //background cap
    Rect leftBackgroundSrc;
    Rect leftBackgroundDst;
    Rect contentBackgroundSrc; 
    Rect contentBackgroundDst;
    Rect rightBackgroundSrc;
    Rect rightBackgroundDst;
    int backgroundSrcWidth;
    int backgroundSrcHeight;
    int backgroundSrcWidthHalf;
    
    int contentWidth;
    int contentHeight;
    PointF contentDrawOffset;
    
    /**
     * 28 density-independent units scaled by screen density, e.g. density 3 gives 84 px; measure
     * uses it as the minimum content height.
     */
    static final int AVATAR_SIZE = (int)(28 * FeedGlobalEnv.g().getDensity());
    
	//status bit
    boolean isCheckCanGetNextBullet;
	boolean canGetNext;	
    boolean dirty;
    
    IBullet.OnBulletClickListener clickListener;	//click event
    
    Object tag;
    
    BgImageListener bgListener;						//listener of the latest background load
	
	/**
	 * Built with the unbounded constructor, so maxSize stays -1 and freed bullets are always kept;
	 * access to the free list is locked.
	 */
	static ObjectPool<Bullet> pool = new ObjectPool<Bullet>(new BulletPoolFactory(), true);

	public static final Drawable defaultBg = FeedResources.getDrawable(FeedResources.DrawableID.BULLET_DEFAULT_BG);
	
	/**
	 * init runs on every bullet, reused or new, because destoryObject nulled the position,
	 * velocity, paint, box and text area before pooling.
	 */
	public static Bullet newBullet(){
		Bullet bullet = pool.newObject();
		bullet.init();
		return bullet;
	}
	
	public static void freeBullet(IBullet bullet){
		pool.freeObject((Bullet)bullet);
	}
	
	Bullet() {
	}
	
	/**
	 * Only the areas, shells, vectors, box and paint are recreated; range, channel, background and
	 * padding stay cleared after reuse until the caller sets them again.
	 */
	void init(){
		bulletBox = new RectF();
		avatarArea = new AvatarArea();
		avatarAreaShell = SubAreaShell.obtain(avatarArea);

		textArea = new BulletTextArea();
		textAreaShell = SubAreaShell.obtain(textArea);
		
		position = new PointF();
		velocity = new PointF();
		
		dirty = false;
		
        paint = new Paint();
        paint.setAntiAlias(true);
	}
	
	@Override
	public void setContent(String content){
		textArea.setData(content, 0);
	}
	
	@Override
	public void setBackgroundDrawable(Drawable backgroundDrawable ){
		if (backgroundDrawable == null) {
			FLog.d("Bullet", "setBackgroundDrawable error");
			return ;
		}
		// If the conversion yields null, backgroundBmp stays null and draw skips this bullet until
		// a new background arrives.
		backgroundBmp = FeedGlobalEnv.g().drawableToBitmap(backgroundDrawable);
		if (backgroundBmp == null) {
			return ;
		}
		this.backgroundSrcWidth = backgroundBmp.getWidth();
		this.backgroundSrcHeight = backgroundBmp.getHeight();
		// Half width rounded to nearest, e.g. a 101 px bitmap gives (int)(50.5 + 0.5) = 51.
		this.backgroundSrcWidthHalf = (int)(0.5f * backgroundSrcWidth + 0.5);
	}
	
	@Override
	public void setBackgroundPadding(RectF padding) {
		this.backgroundPadding = padding;
	}
	
	@Override
	public void setBulletParentView(View view){
		textAreaShell.setParent(view); //text area
		avatarAreaShell.setParent(view); //avatar
		this.parent = view;
	}
	
	@Override
	public void setRange(RectF range){
		this.range = range;
	}
	
	@Override
	public void setVelocity(PointF v){
		this.velocity = v;
	}
	
	@Override
	public void setPosition(PointF position){
		this.position = position;
	}
	
	@Override
	public void setChannel(BulletChannel channel){
		this.channel = channel;
	}
	
	@Override
	public void setTextColor(int color){
		textArea.setTextColor(color);
	}
	
	@Override
	public void setTextSize(float textSize){
		textArea.setTextSize(textSize);
	}
	
	@Override
	public void setMaxLine(int maxLine){
		textArea.setMaxLine(maxLine);
	}
	
	@Override
	public void setBulletGap(float gap){
		bulletGap = gap;
	}
	
	@Override
	public void setOnClickListener(IBullet.OnBulletClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	@Override
	public void setCanGetNext(boolean state){
		canGetNext = state;
	}
	
	@Override
	public float getWidth(){
		return width;
	}
	
	@Override
	public float getHeight(){
		return height;
	}
	
	@Override
	public void measureOnce(int widthSpec, int heightSpec){
		if (!hasBeenMeasured) {
			measure(widthSpec, heightSpec);
			hasBeenMeasured = true;
		}
	}
	
	@Override
	public void measure(int widthSpec, int heightSpec) {
		//require text ,backgroundBmp, backgroundPadding ready
		//init default backgroundPadding
		if (backgroundPadding==null) {
			backgroundPadding = new RectF(FeedUIHelper.dpToPx(49), FeedUIHelper.dpToPx(12), FeedUIHelper.dpToPx(49), FeedUIHelper.dpToPx(12));
		}
		
		// OR-ing AT_MOST into the width spec lets the text wrap within the given width instead of
		// being forced to fill it.
		textArea.measure(widthSpec|View.MeasureSpec.AT_MOST, heightSpec);
		avatarArea.measure(widthSpec, heightSpec);
		
		contentWidth = textArea.getWidth();	//text area content
		contentHeight = textArea.getHeight();
		
		//bullet box
		height = Math.max(contentHeight, AVATAR_SIZE)*4/3.f;	//scale
		width = contentWidth + (int)(height + 0.5); 
		width += (int)(height*5/4 + 0.5);
		
		//avatar
		leftBackgroundSrc = new Rect(0, 0, backgroundSrcHeight, backgroundSrcHeight);
		leftBackgroundDst = new Rect(0, 0, (int)(height+0.5), (int)(height+0.5));
		//text area
		int offsetSrc = (int)(backgroundSrcHeight*5/4 + 0.5);
		int offsetDst = (int)(height + 0.5);
		contentBackgroundSrc = new Rect(backgroundSrcHeight, 0, backgroundSrcWidth - offsetSrc, backgroundSrcHeight);
		contentBackgroundDst = new Rect(offsetDst, 0, offsetDst + contentWidth , (int)(height+0.5));
		// Centres the text vertically, e.g. (112 - 60) / 2 = 26.
		contentDrawOffset = new PointF(offsetDst , (height - contentHeight) / 2.f);
		//另一半
		rightBackgroundSrc = new Rect(backgroundSrcWidth - offsetSrc, 0, backgroundSrcWidth, backgroundSrcHeight);
		// Ends at the rounded width, so the right cap is round(height*5/4) wide, matching the
		// extra width added above.
		rightBackgroundDst = new Rect(offsetDst + contentWidth, 0, (int)(width + 0.5), (int)(height + 0.5));
		
	}
	
	@Override
	public boolean hasMeasured() {
		return hasBeenMeasured;
	}
	
	@Override
	public void update(float dt) {
		// Only x moves; y stays where the caller placed it, and the box is rebuilt from the
		// position every frame.
		position.x += velocity.x * dt;	
		bulletBox.left = position.x;
		bulletBox.top = position.y;
		bulletBox.right = position.x + width;
		bulletBox.bottom = position.y + height;
		// Both flags are latched: update only ever sets them, and checkCanGetNextBullet returns
		// true at most once per bullet.
		if (checkCanGetNextBullet()) {
			canGetNext = true;
		}
		if (checkDirty()) {
			dirty = true;
		}
	}
	
	@Override
	public void render(Canvas canvas){
		if (canvas == null) {
			return ;
		}
		if(inRange()) draw(canvas, bulletBox.left, bulletBox.top);
	}
 	
	@Override
    public void draw(Canvas canvas, float x, float y)
    {
		if (canvas == null || backgroundBmp==null || paint==null
				|| leftBackgroundSrc==null || leftBackgroundDst==null 
				|| contentBackgroundSrc == null || contentBackgroundDst == null 
				|| rightBackgroundSrc == null || rightBackgroundDst == null 
				) {
			FLog.w("Bullet", "draw error");
			return ;
		}
		// The background and avatar are drawn relative to (x, y), while the text pass below
		// translates from bulletBox, the bullet's current box position.
		canvas.save();
		canvas.translate(x, y);
		//background is drawn as left cap, stretched content part and right cap
		canvas.drawBitmap(backgroundBmp, leftBackgroundSrc, leftBackgroundDst, paint);
		canvas.save();
		// Insets the avatar by height/8 inside the left cap, e.g. 14 px for height 112, leaving 14
		// px on the far side of an 84 px avatar.
		canvas.translate(height/8, height/8);
		avatarArea.draw(canvas, paint);
		canvas.restore();
		canvas.drawBitmap(backgroundBmp, contentBackgroundSrc, contentBackgroundDst, paint);
		canvas.drawBitmap(backgroundBmp, rightBackgroundSrc, rightBackgroundDst, paint);
		canvas.restore();
		
		canvas.save();
		canvas.translate(bulletBox.left + contentDrawOffset.x, bulletBox.top + contentDrawOffset.y);
		textAreaShell.draw(canvas, paint);
		canvas.restore();
    }
	
	/**
	 * judge whether the bullet in the range or not, out of range will not be rendered;
	 * 
	 * @return true, bullet in the range
	 */
	@Override
	public boolean inRange(){
		// Hidden only when the box lies wholly right or wholly left of the range, and touching an
		// edge counts as outside; a null range always draws.
		return range==null || !(bulletBox.left >= range.right || bulletBox.right <= range.left);
	}
	
	boolean checkDirty(){
    	// True once the right edge has reached or passed the range's left edge.
    	return range!=null && bulletBox.right <= range.left;
    }
	
	/**
	 * The user gets only the uin; if the loader has no image ready, the default background is used
	 * and BgImageListener may replace it later; both cases cast to BitmapDrawable.
	 */
	public void setBulletInfo(BulletInfo bulletInfo) {
		this.bulletInfo = bulletInfo;
		
		User user = new User();
		user.uin = this.bulletInfo.uin;
		avatarArea.setUser(user, true);
		avatarArea.setAvatarSize(AVATAR_SIZE);
		
		textArea.setData(this.bulletInfo.content, 0);
		
		BgImageListener listener = new BgImageListener(this);
		bgListener = listener;
		Drawable bg = ImageLoader.getInstance().loadImage(this.bulletInfo.backgroundUrl, listener);
		if(bg == null) {
			bg = defaultBg;
		}
		BitmapDrawable bgBitmap = (BitmapDrawable) bg;
		backgroundBmp = bgBitmap.getBitmap();
		backgroundSrcWidth = backgroundBmp.getWidth();
		backgroundSrcHeight = backgroundBmp.getHeight();	
	}
	
	class BgImageListener implements ImageLoader.ImageLoadListener {
		
		/**
		 * A weak reference, so a pending load does not keep a freed bullet alive.
		 */
		WeakReference<Bullet> mBullet;
		
		public BgImageListener(Bullet bullet) {
			mBullet = new WeakReference<Bullet>(bullet);
		}
		
		public void onImageCanceled(String url, ImageLoader.Options option) {

		}
	    
		@Override
		public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options option) {
			Bullet bullet = mBullet.get();
			// The identity check drops results from earlier setBulletInfo calls and from bullets
			// whose listener was cleared by destoryObject.
			if(bullet != null && bullet.bgListener == this) {
				BitmapDrawable bgBitmap = (BitmapDrawable) drawable;	
				bullet.backgroundBmp = bgBitmap.getBitmap();
				bullet.backgroundSrcWidth = bullet.backgroundBmp.getWidth();
				bullet.backgroundSrcHeight = bullet.backgroundBmp.getHeight();	
			}
		}
		
		public void onImageFailed(String url, ImageLoader.Options option) {

		}
		
		public void onImageProgress(String url, float progress, ImageLoader.Options option) {

		}
	}

	boolean checkCanGetNextBullet(){
		// E.g. range.right 1080 and gap 40 need box.right ≤ 1040; the flag then blocks further
		// true results.
		if(!isCheckCanGetNextBullet && range != null && bulletBox != null
				&& bulletBox.right + bulletGap <= range.right){
			isCheckCanGetNextBullet = true;
			return true;
		}
		return false;

	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public boolean canGetNext() {
		return canGetNext;
	}
	
	/**
	 * Predicts a bullet's height with the same formula as measure by measuring a sample string,
	 * without taking a bullet from the pool.
	 */
	public static float getBulletHeight(int textSize, int width, int height, RectF padding){
		BulletTextArea text = new BulletTextArea();
		text.setTextSize(textSize);
		text.setData("getBulletHeight", 0);
		text.measure(width, height);
		
		return Math.max(text.getHeight(), AVATAR_SIZE)*4/3.f;
	}

	@Override
	public boolean isClicked(float x, float y) {
		// Strict comparisons, so points exactly on the border are not hits.
		return x < bulletBox.right && x > bulletBox.left &&
				y < bulletBox.bottom && y > bulletBox.top;
	}

	@Override
	public void performClickEvent() {
		// The listener runs later through the parent's message queue; without a parent the click
		// is dropped.
		if(parent == null)
			return ;
		parent.post(new Runnable() {
			@Override
			public void run() {
				if(clickListener != null)
					clickListener.onClick(Bullet.this);
			}
		});
	}
	
	public BulletInfo getBulletInfo() {
		return bulletInfo;
	}
	
	@Override
	public String toString(){
		return bulletInfo.toString();
	}


	@Override
	public BulletChannel getBulletBulletChannel() {
		return this.channel;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	/**
	 * Simple object pool; optionally synchronizes access to the free list.
	 *
	 * @param <T>
	 */
	public static class ObjectPool<T> {
		/**
		 * createObject is used when the free list is empty; destoryObject resets an object before
		 * it is stored.
		 */
		public interface ObjectPoolFactory<T> {
			public T createObject();
			public void destoryObject(T object);
		}
		
		final ObjectPoolFactory<T> factory;
		final List<T> freeObjects;
		final boolean withLock;
		/**
		 * -1 means no size limit.
		 */
		int maxSize = -1;
		
		public ObjectPool(ObjectPoolFactory<T> factory, int maxSize, boolean withLock) {
			this.factory = factory;
			this.maxSize = maxSize;
			freeObjects = new ArrayList<T>(maxSize);
			this.withLock = withLock;
		}
		
		public ObjectPool(ObjectPoolFactory<T> factory, boolean withLock) {
			this.factory = factory;
			freeObjects = new LinkedList<T>();
			this.withLock = withLock;
		}
		
		public T newObject() {
			return withLock? newObjectWithLock(): newObjectWithoutLock();
		}
		
		public void freeObject(T object) {
			if (withLock) {
				freeObjectWithLock(object);
			}else {
				freeObjectWithoutLock(object);
			}
		}
		
		public void clear() {
			freeObjects.clear();
		}

		T newObjectWithoutLock() {
			// Reuse is last-in first-out: the most recently freed object comes back first.
			return freeObjects.isEmpty()? factory.createObject():freeObjects.remove(freeObjects.size()-1);
		}
		
		void freeObjectWithoutLock(T object) {
			// When the list is full, the object is dropped without being reset.
			if (maxSize!=-1 && freeObjects.size()>=maxSize) {
				return ;
			}
			factory.destoryObject(object);
			freeObjects.add(object);
		}

		/**
		 * The emptiness check and the remove both run under the lock.
		 */
		T newObjectWithLock() {
			// Only the list access is locked; creating a new object happens outside the lock.
			synchronized (freeObjects) {
				if (!freeObjects.isEmpty()) {
					return freeObjects.remove(freeObjects.size()-1);
				}
			}
			return factory.createObject();
		}
		
		void freeObjectWithLock(T object) {
			if (maxSize!=-1 && freeObjects.size()>=maxSize) {
				return ;
			}
			factory.destoryObject(object);
			synchronized (freeObjects) {
				freeObjects.add(object);
			}
		}
	}
	
	public static class BulletPoolFactory implements ObjectPool.ObjectPoolFactory<Bullet> {
		
		@Override
		public Bullet createObject() {
			return new Bullet();
		}

		@Override
		public void destoryObject(Bullet bullet) {
			// The avatar area and its shell are not cleared here; init replaces them on reuse.
			if(bullet == null)
				return ;
			
			bullet.position = null;
			bullet.velocity = null;
			
			bullet.channel = null;
			bullet.bgListener = null;

			bullet.paint = null;
			
			bullet.width = 0;
			bullet.height = 0;
			bullet.range = null;
			bullet.bulletBox = null;
			bullet.bulletGap = 0;
			
			bullet.isCheckCanGetNextBullet = false;
			bullet.canGetNext = false;
			bullet.dirty = false;
			bullet.hasBeenMeasured = false;
			
			bullet.textArea = null;
			bullet.textAreaShell = null;
			
			bullet.backgroundBmp = null;
			bullet.backgroundPadding = null;

			bullet.backgroundSrcWidth = 0;
			bullet.backgroundSrcHeight = 0;
			bullet.backgroundSrcWidthHalf = 0;

			bullet.contentWidth = 0;
			bullet.contentHeight = 0;

			bullet.leftBackgroundSrc = null;
			bullet.leftBackgroundDst = null;
			bullet.contentBackgroundSrc = null;
			bullet.contentBackgroundDst = null;
			bullet.rightBackgroundSrc = null;
			bullet.rightBackgroundDst = null;

		}
	}

}
