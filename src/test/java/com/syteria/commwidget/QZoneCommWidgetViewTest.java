package com.syteria.commwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QZoneCommWidgetViewTest {

    @Test
    public void theAccountsBadgeInflatesItsPlaceAndAnotherAccountsIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.qzone_comm_widget);
        root.addView(stub);
        activity.setContentView(root);
        QZoneCommWidget widget = new QZoneCommWidget(stub, 30003L, false);

        QZoneCommWidgetService.getInstance().updateCommWidgetCache(40004L,
                QZoneCommWidgetData.createFromResponse(40004L, QZoneCommWidgetTest.info("https://qzonestyle.example/other.zip")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(widget.parent instanceof ViewStub);

        QZoneCommWidgetService.getInstance().updateCommWidgetCache(30003L,
                QZoneCommWidgetData.createFromResponse(30003L, QZoneCommWidgetTest.info("https://qzonestyle.example/own.zip")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(widget.imageView);
        assertEquals(View.VISIBLE, widget.parent.getVisibility());

        QZoneCommWidgetData off = QZoneCommWidgetData.createFromResponse(30003L, QZoneCommWidgetTest.info("https://qzonestyle.example/own.zip"));
        off.bShow = false;
        widget.onDataChanged(30003L, off);
        assertEquals(View.GONE, widget.parent.getVisibility());
        widget.onDestroy();
    }
}
