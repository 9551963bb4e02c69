/*
 * Checks the rich-text parser and the view that lays out its cells. parseRichText splits markup
 * into cells: a name cell from {uin,nick}, plain text, a link, a colored run from {text,color},
 * and an emoticon from [em]…[/em]. A brace group it cannot read is kept as literal text.
 * toPlainText flattens the same markup into display text. CellTextView measures those cells and
 * wraps them into lines within an AT_MOST width.
 */
package com.syteria.proxy.feedcomponent.text;

import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellTextViewTest {

    @Test
    public void richTextBecomesNameLinkColorAndEmoticonCells() {
        ArrayList<TextCell> cells = TextCellParser.parseRichText(
                "{uin:10001,nick:小明}:看 http://a.example/p {text:红字,color:#FF0000}[em]e100[/em]{bad}", true);

        // Seven cells: name, ":看 ", the URL, the single space after it, the colored run, the
        // emoticon and the unparsed "{bad}".
        assertEquals(7, cells.size());
        assertTrue(cells.get(0) instanceof UserNameCell);
        assertEquals(10001L, cells.get(0).getUin());
        assertEquals("小明", cells.get(0).getText());
        assertEquals(":看 ", cells.get(1).getText());
        assertEquals("http://a.example/p", cells.get(2).getUrl());
        assertTrue(cells.get(2).clickable());
        assertTrue(cells.get(4) instanceof ColorTextCell);
        assertTrue(cells.get(5).isEmo());
        assertEquals("{bad}", cells.get(6).getText());
        // Flattening keeps the name and color text, writes the emoticon code in square brackets,
        // and leaves the unreadable group as it stands.
        assertEquals("小明:看 http://a.example/p 红字[e100]{bad}",
                TextCellParser.toPlainText("{uin:10001,nick:小明}:看 http://a.example/p {text:红字,color:#FF0000}[em]e100[/em]{bad}"));
    }

    @Test
    public void longTextBreaksIntoLinesWithinTheWidth() {
        CellTextView view = new CellTextView(BaseApplicationImpl.getContext());
        view.setTextSize(20);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            text.append("今天天气不错");
        }
        view.setRichText("{uin:1,nick:小明}" + text);
        // AT_MOST 300 lets the view choose its own width up to 300 px, which forces the long text
        // to wrap.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        int allLines = view.getMeasuredHeight();

        // setText replaces the whole rich text, so the second measure reflects a single short
        // line.
        view.setText("今天");
        view.measure(width, height);
        int oneLine = view.getMeasuredHeight();

        assertTrue(oneLine > 0);
        assertTrue(view.getMeasuredWidth() <= 300);
        // 240 characters at size 20 cannot fit on two 300-px lines, so the height must exceed
        // twice one line's height.
        assertTrue(allLines > 2 * oneLine);
    }
}
