/*
 * Edits a card expiry date in MM/YY form. On each change it inserts a "/" after the second digit
 * and keeps the cursor in place, and a backspace over the separator also deletes the digit before
 * it. checkDateValidity compares the text with a given time in milliseconds, and getData gives the
 * digits reordered as YYMM.
 */
package com.gardatec.android.qqplugin.control;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

public class ValidDateEdit extends TenpayEditText {
	
	private boolean ignoreTextChange;
	private int cursorPos;
	
    public ValidDateEdit(Context context) {
        super(context);
    }

    public ValidDateEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 if valid, 1 if the text is shorter than 5 characters or the slash is not at index
     * 2, 2 if the month is over 12 or the digits fail to parse, and 3 if the date is before the
     * month of the given time.
     */
    public int checkDateValidity(long time) {
    	try
    	{
	    	String data = getText().toString();
	    	if(data.length() < 5) return 1;
	    	int index = data.indexOf("/");
	    	if(index != 2) return 1;
	    	String month = data.substring(0,2);
	    	String year = data.substring(3,5);
	    	
	    	
	    	int iMonth = Integer.parseInt(month);
			int iYear = Integer.parseInt(year);
			
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			
			
			// Taking the year mod 1000 leaves its last three digits, which match the card's two
			// digits while the hundreds digit is zero.
			int  currYear = calendar.get(Calendar.YEAR)%1000; //与卡上的两位年份比较
			int  currMonth = calendar.get(Calendar.MONTH) + 1;
			
			if(iMonth > 12) return 2;
			else if(iYear < currYear) return 3;
			else if((iYear == currYear) && (iMonth < currMonth)) return 3;
    	}
		catch(Exception e)
		{
			return 2;
		}
		return 0;
    }
    
    /**
     * Swaps MM/YY into YYMM, e.g. "12/34" becomes "3412"; text of 4 characters or fewer gives an
     * empty string.
     */
    public String getData() {
    	StringBuilder builder = new StringBuilder();
    	String data = getText().toString();
    	if (data.length() > 4) {
    		String month = data.substring(0,2);
    		builder.append(data.substring(3,5));
    		builder.append(month);
    	}
    	return builder.toString();
    }

    @Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
        try {
            String data = getText().toString();
            
			// 处理分隔符退格删除的情况
			if (lengthBefore > lengthAfter && data.length() > 1
					&& data.indexOf('/') < 0) {
				// 去掉第二个字符
				if (data.length() > 2) {
					data = data.substring(0, 1) + data.substring(2);
				} else {
					data = data.substring(0, 1);
				}
				lengthAfter--;
			}

        	if(!ignoreTextChange)
        	{
        		// In the backspace example, start 2 plus lengthAfter -1 gives cursorPos 1, so the
        		// cursor ends after "1".
        		cursorPos = start+lengthAfter;
    			if(data.length()>0)
    			{
    				//处理开始至变更处之间的分隔符数
    				int beforeDeGroupSpaceNum = 0;
    				if(cursorPos <= data.length())
    				{
    					String s = data.substring(0,cursorPos);
    					String dest = s.replaceAll("/", "");
    					beforeDeGroupSpaceNum = s.length() - dest.length();
    				}
    				//去掉分隔符后重新按 MM/YY 格式组合
    				data = data.replaceAll("/", "");
    				StringBuffer value = new StringBuffer();
    				if(data.length() > 1)
                	{
    					value.append(data.substring(0,2));
                		value.append("/");
                		value.append(data.subSequence(2, data.length()));
                		this.setSelection(data.length());
                	}
    				else
    					value.append(data);
    				data = value.toString();
    				
    				int afterGroupSpaceNum = 0;
    				if(cursorPos <=data.length())
    				{
    					String s = data.substring(0,cursorPos);
    					String dest = s.replaceAll("/", "");
    					afterGroupSpaceNum = s.length() - dest.length();
    				}
    				else
    				{
    					String dest = data.replaceAll("/", "");
    					afterGroupSpaceNum = data.length() - dest.length();
    				}
    				int newCursorPos = cursorPos+afterGroupSpaceNum - beforeDeGroupSpaceNum;
    				// Set before setText so the nested onTextChanged only clears the flag and does
    				// not reformat again.
    				ignoreTextChange = true;
    				setText(data);
    				// Typing "2" after "1" gives cursor 2 in "12/"; moving it to 3 puts it past
    				// the slash, ready for the year.
    				if(newCursorPos == 2 && data.length() > 2)
    					newCursorPos = 3;
    				if(newCursorPos > 0)
    					this.setSelection(newCursorPos);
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
}
