/*
 * Checks the page shown when a user may not view some content: the text follows the error code,
 * and one tap opens the owner's home page. The page is opened once for each code, with a fixed
 * owner uin and nickname, and its message text is read back.
 */
package com.syteria.detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.homepage.ui.activity.QZoneUserHomeActivity;
import com.syteria.homepage.ui.activity.UserHomeDepthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "no permission" page tells why by its error code and leads to the owner's home page. */
@RunWith(RobolectricTestRunner.class)
public class QzoneUgcForbiddenPageTest {

    /**
     * Every page opened here carries owner 20002 and the same nickname. Only the error code
     * changes.
     */
    private static QzoneUgcForbiddenPage open(int code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QzoneUgcForbiddenPage.class)
                .putExtra(QzoneUgcForbiddenPage.FORBIDDEN_PAGE_UIN, 20002L)
                .putExtra(QzoneUgcForbiddenPage.FORBIDDEN_PAGE_NICK_NAME, "阿甲")
                .putExtra(QzoneUgcForbiddenPage.FORBIDDEN_PAGE_ERRORCODE, code);
        return Robolectric.buildActivity(QzoneUgcForbiddenPage.class, intent).setup().get();
    }

    /**
     * Reads the message from the view with id R.id.id_7f080d42.
     */
    private static String message(QzoneUgcForbiddenPage page) {
        return ((TextView) page.findViewById(R.id.id_7f080d42)).getText().toString();
    }

    @Test
    public void tellsWhyByTheCodeAndOpensTheOwnersHomePage() {
        // home pages that other screens left open count towards the most that may be open at once
        UserHomeDepthHelper.resetDepth();
        // Code -4403 gives the permission wording, which also points to the owner's space.
        QzoneUgcForbiddenPage page = open(-4403);
        assertEquals("主人设置了权限，你无法查看此内容去他的空间主页看看吧", message(page));

        // Tapping R.id.id_7f080d40 starts QZoneUserHomeActivity with the page's uin passed as
        // "qqid".
        page.findViewById(R.id.id_7f080d40).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(QZoneUserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(20002L, home.getLongExtra("qqid", 0));

        // Code -4404 gives the deleted-content wording. Code -1, neither of the two, gets the
        // general message without the home-page hint.
        assertEquals("该内容不存在或已删除去他的空间主页看看吧", message(open(-4404)));
        assertEquals("暂时无法查看此内容", message(open(-1)));
    }
}
