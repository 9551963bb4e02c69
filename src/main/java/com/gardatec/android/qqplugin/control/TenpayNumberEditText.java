/*
 * Reformats the field's text into groups of four characters separated by spaces each time it
 * changes, and keeps the cursor at the same logical character. The setText it issues re-enters
 * onTextChanged, and ignoreTextChange makes that nested pass do nothing but clear the flag.
 * getData returns the text without its spaces.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class TenpayNumberEditText  extends ClearableEditText{

	private boolean ignoreTextChange;
	private int changeEnd;
	public int changeStart;
	public TenpayNumberEditText(Context context) {
        super(context);
    }

    public TenpayNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TenpayNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
        try {
            String data = getText().toString();
    		// This runs only while the gravity is exactly RIGHT; empty text switches it to LEFT,
    		// after which this check no longer matches.
    		if (this.getGravity() == Gravity.RIGHT) {
    			if (data != null && data.length() > 0) {
    				setGravity(Gravity.RIGHT);
    			} else {
    				setGravity(Gravity.LEFT);
    			}
    		}
    		
        	if(!ignoreTextChange)
        	{
        		changeStart = start;
        		// changeEnd is the cursor position just after the inserted characters, counted in
        		// the old spaced text.
        		changeEnd = start+lengthAfter;
    			if(data.length()>0)
    			{
    				//处理开始至变更处之间的空格数
    				int beforeDeGroupSpaceNum = 0;
    				if(changeEnd <= data.length())
    				{
    					String s = data.substring(0,changeEnd);
    					String dest = s.replaceAll(" ", "");
    					beforeDeGroupSpaceNum = s.length() - dest.length();
    				}
    				
    				//取出数据中空格并重新添加，组成新data
    				data = data.replaceAll(" ", "");
    				StringBuffer value = new StringBuffer();
    				int iLoops = 0; 
    				// The strict < leaves a last group of exactly four without a trailing space,
    				// e.g. "12345678" becomes "1234 5678".
    				while(iLoops+4<data.length())
                	{
                		value.append(data.substring(iLoops,iLoops+4));
                		value.append(" ");
                		iLoops+=4;
                	}
    				value.append(data.substring(iLoops));
    				data = value.toString();
    				
    				//修改了分段格式才设置文本
    				if(!data.equals(getText().toString())) {
	    				ignoreTextChange = true;
	    				setText(data);
	    				//处理开始至变更处之间现在的空格数
	    				int afterGroupSpaceNum = 0;
	    				if(changeEnd <=data.length())
	    				{
	    					String s = data.substring(0,changeEnd);
	    					String dest = s.replaceAll(" ", "");
	    					afterGroupSpaceNum = s.length() - dest.length();
	    				}
	    				else
	    				{
	    					String dest = data.replaceAll(" ", "");
	    					afterGroupSpaceNum = data.length() - dest.length();
	    				}
	    				// Shifts the cursor by the number of spaces gained before it; e.g. typing
	    				// "5" after "1234" gives changeEnd 5 and 0 spaces before, then "1234 5"
	    				// has 1 space in its first 5 characters, so the cursor goes to 6.
	    				setSelection(changeEnd+afterGroupSpaceNum - beforeDeGroupSpaceNum);
    				}
    			}
        	}
        	else
        	{
        		ignoreTextChange = false;
        	}
        } 
        catch(Exception e) {
        	
        }
    }
	
	/**
	 * Strips every space, so "1234 5678" gives "12345678".
	 */
	public String getData() {
        String data = getText().toString();	
        return data.replaceAll(" ", "");
	}
}
