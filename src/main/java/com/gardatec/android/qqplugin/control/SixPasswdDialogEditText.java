/*
 * Turns an EditText into a masked password field: the typed characters are moved into inputText
 * and the visible text is cleared at once, so only inputText holds the password. initView
 * suppresses the soft keyboard and sets up the paints. onTextChanged appends input until
 * passwordLength is reached, onKeyDown removes the last character on delete, and each change
 * notifies the listener. onDraw then paints divider lines and one dot per stored character. It
 * also moves the left padding so the hidden text area sits in the next empty box.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;

import java.lang.reflect.Method;

public class SixPasswdDialogEditText extends EditText {
	/**
	 * True only between the internal setText("") and the nested onTextChanged call that it
	 * triggers, so that nested call is not counted as input.
	 */
	protected boolean ignoreTextChange;// 是否忽略文本更改计数
	protected String inputText;// 输密码框输入的实际内容
	protected static int passwordLength = 6;// 密码限制长度
	protected static int dotRadiusDp = 7;// 原点半径
	protected static int dotColor = 0xFF000000;// 原点颜色
	protected static int lineColor = 0xFFE5E5E5;// 分隔线颜色
	
	protected float density;
	protected int paddingLeft;// 左内边距
	protected int paddingTop;// 上内边距
	protected int paddingRight;// 右内边距
	protected int paddingBottom;// 下内边距
	protected int viewWidth;// view宽度
	protected int viewHeight;// view高度
	protected int boxWidth;// 分隔框宽度（包括分隔线）
	protected float dotRadius;// 原点半径
	protected Paint linePaint;// 用来画分隔线的画笔
	protected Paint dotPaint;// 用来画原点的画笔
	protected OnPasswdInputListener inputListener;// 密码框内容改变监听器
	
	public SixPasswdDialogEditText(Context context,AttributeSet attrs) {
		super(context,attrs);
		initView(context,attrs);
	}
	
	public SixPasswdDialogEditText(Context context) {
		this(context,null);
		initView(context,null);
	}
	
	@SuppressWarnings("deprecation")
	protected void initView(Context context, AttributeSet attrs) {
        setContentDescription("支付密码输入框");  
        
        // Before Honeycomb, TYPE_NULL is the way used to stop the soft keyboard from opening on
        // focus.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {  
            setInputType(InputType.TYPE_NULL);  
        }  
        else{  
            Class<EditText> cls = EditText.class;   
            Method setSoftInputShownOnFocus = null;  
            // Tries setShowSoftInputOnFocus(false) by reflection first, then the older name
            // setSoftInputShownOnFocus; only if that second lookup or call also fails does it fall
            // back to TYPE_NULL.
            try {  
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);  
                setSoftInputShownOnFocus.setAccessible(true);  
                setSoftInputShownOnFocus.invoke(this,false);  
            }  
            catch (NoSuchMethodException e) {  
                try {  
                    setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);  
                    setSoftInputShownOnFocus.setAccessible(true);  
                    setSoftInputShownOnFocus.invoke(this,false);  
                }  
                catch (Exception e1) {  
                    setInputType(InputType.TYPE_NULL);  
                    e1.printStackTrace();  
                }  
            }  
            catch (Exception e) {  
                e.printStackTrace();  
            }  
        } 
		inputText = "";
        final Resources res = getResources();
        density = res.getDisplayMetrics().density;
        dotRadius = dotRadiusDp * density;
        // The original horizontal padding is saved here because drawPasswordBoxes later rewrites
        // the left padding from paddingLeft on every draw.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Style.FILL);
        linePaint.setColor(lineColor);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Style.FILL);
        dotPaint.setColor(dotColor);

        this.setCursorVisible(false);
        // Horizontal padding is zeroed so the boxes span the full width; drawPasswordBoxes sets
        // the left padding itself afterwards.
        this.setPadding(0, paddingTop, 0, paddingBottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawPasswordBoxes(canvas);
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
	}

	/**
	 * Returns true for every menu item without calling super, so cut, copy and paste report
	 * success but do nothing.
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		return true;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (inputText == null)
            inputText = "";
        // The visible text is emptied after every change, so text normally holds only the newly
        // typed characters; once inputText has passwordLength characters, further input is
        // dropped.
        if (!ignoreTextChange) {

            if (inputText.length() < passwordLength) {
                // 将新输入的数字符转化为所输入的密码
                if (!TextUtils.isEmpty(text))
                    inputText += text;
                // 通知监听器
                if (inputListener != null)
                    inputListener.onInputChanged();
            }
            // 重置
            ignoreTextChange = true;
            // setText re-enters onTextChanged at once; with the flag set, that pass only clears
            // the flag and leaves inputText unchanged.
            setText("");
        } else {
            ignoreTextChange = false;
        }
	}
	
	/**
     * 得到输入的密码.
     */
	public String getInputText(){
		return this.inputText;
	}
	
	/**
     * 设置密码.
     */
	public void setInputText(String data){
		if (data != null)
		{
            this.inputText = data;
            if (this.inputListener != null)
                this.inputListener.onInputChanged();
		}
	}
	
	/**
     * 设置密码输入改变监听器.
     */
	public void setOnPasswdInputListener(OnPasswdInputListener listener)
	{
		this.inputListener = listener;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // 如果是退格键
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete trims inputText here, and super still handles the key on the (empty) visible
            // text.
            if (inputText != null) {
                int length = inputText.length();
                if (length > 0) {
                    inputText = inputText.substring(0, length - 1);
                    if (inputListener != null)
                        inputListener.onInputChanged();
                }
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	
	protected void drawPasswordBoxes(Canvas canvas){
		int line_width = (int) (1 * density);
        if (line_width == 0)
            line_width = 1;
		// Sizes are read on the first draw where both are non-zero and then kept; e.g. a width of
		// 600 gives a boxWidth of 100.
		if(viewWidth == 0 || viewHeight == 0){
            viewWidth = getWidth();
            viewHeight = getHeight();
            boxWidth = (viewWidth / passwordLength);
		}
        int length = inputText.length();
		// With boxWidth 100, the dividers are drawn at x = 100, 200, 300, 400 and 500, inset by
		// one line width at top and bottom.
		for(int i = 1;i < passwordLength;i++){
			canvas.drawLine(boxWidth * i, line_width, boxWidth * i, viewHeight - line_width, linePaint);
		}
        // Dots are centred in each filled box, e.g. at x = 50 and 150 when two characters are
        // stored.
        for(int i = 0;i < length;i++){
        	canvas.drawCircle(boxWidth * i + boxWidth / 2, viewHeight / 2, dotRadius, dotPaint);
        }
        // When the password is full, the left padding equals the view width, which pushes the text
        // area out of view; otherwise, with two characters, it becomes paddingLeft + 200.
        if(length == passwordLength){
        	this.setPadding(this.viewWidth, paddingTop, paddingRight, paddingBottom);
        }
        else {
        	this.setPadding(paddingLeft + this.boxWidth*length, paddingTop, paddingRight, paddingBottom);
		}
	}
}
