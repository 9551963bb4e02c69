/*
 * Renders one call-to-action button from a CanvasButtonInfo. setComponentData() stores the data,
 * and the inherited update() then calls onUpdate(). onUpdate() converts the canvas-unit sizes to
 * pixels, styles and sizes the button, and records the component size. A tap sends a click report
 * and opens btnLinkUrl through the scheme handler with the attached context. The first time any
 * part of the button shows on screen, one exposure report is sent per instance.
 */
package com.syteria.feed.ui.component.canvasad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasButtonInfo;
import com.syteria.util.scheme.QZoneSchemeManager;

import java.util.HashMap;

public class CanvasButtonView extends CanvasBaseView {
    public static String TAG = "CanvasButtonView";
    Button mButton;
    LinearLayout mContainer;
    CanvasButtonInfo mComponentData;
    /**
     * Given in canvas units and converted to pixels with getPixelOfCanvas each time it is used.
     */
    private static int DEFAULT_CORNER_RADIUS = 6; //canvas 画图后的像素
    /**
     * Used when the data gives a border width of 0; unlike the other sizes it is in dp.
     */
    private static int DEFAULT_BORDER_WIDTH = 3; //dp

    private boolean hasReportVisible = false;

    public CanvasButtonView(Context context) {
        this(context, null);
    }

    public CanvasButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached before initUI so getAttachedContext() is set from the start; a caller can
        // replace it later with another context.
        attachContext(context);
        initUI(context);
    }

    protected void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.iv_canvas_ad_button, null);
        this.addView(view);

        mContainer = (LinearLayout) view.findViewById(R.id.container);
        mButton = (Button) view.findViewById(R.id.button);
    }

    public void setComponentData(CanvasButtonInfo info) {
        mComponentData = info;
    }

    @Override
    protected void onUpdate() {

        // Without data, the inflated layout stays as it is and the component size stays 0.
        if (mComponentData != null) {
            int paddingTop = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingTop);
            int paddingBottom = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.paddingBottom);
            mContainer.setPadding(0, paddingTop, 0, paddingBottom);
            mButton.setText(mComponentData.btnTitle);
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // color field must hold a valid #RRGGBB or #AARRGGBB value.
            mButton.setBackgroundColor(Color.parseColor(mComponentData.btnBgColor));
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth,
                mComponentData.fontSize));
            mButton.setTextColor(Color.parseColor(mComponentData.fontColor));
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadius(CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, DEFAULT_CORNER_RADIUS));
            // A borderWidth of 0 falls back to the 3 dp default; any other value is read as canvas
            // units.
            int borderwidth = mComponentData.borderWidth == 0 ? CanvasViewUtils.getPixelOfDp(DEFAULT_BORDER_WIDTH) : CanvasViewUtils
                .getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.borderWidth);
            shapeDrawable.setStroke(borderwidth, Color.parseColor(mComponentData.borderColor));
            shapeDrawable.setColor(Color.parseColor(mComponentData.btnBgColor));
            // setBackground needs API 16. On older devices the button keeps the flat color from
            // setBackgroundColor, with no border and no rounded corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mButton.setBackground(shapeDrawable);
            }
            int width = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.btnWidth);
            int height = CanvasViewUtils.getPixelOfCanvas(CanvasViewUtils.baseWidth, mComponentData.btnHeight);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(width, height);
            mButton.setLayoutParams(buttonLayoutParams);

            componentWidth = width;
            // The height includes the vertical padding. The width is the button alone, because the
            // horizontal padding is 0.
            componentHeight = height + paddingBottom + paddingTop;
            // With no link, no click listener is attached and taps do nothing.
            if (!TextUtils.isEmpty(mComponentData.btnLinkUrl)) {

                mButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("module_id", mComponentData.componentId);
                        // The report, carrying the component id and this item's position, is sent
                        // before the link opens.
                        CanvasViewUtils.doCanvasTTTReport(61, 1, params, itemPosition, 0);

                        QZoneSchemeManager.handleScheme(mComponentData.btnLinkUrl, getAttachedContext(), null);

                    }
                });
            }
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void reset() {
    }

    @Override
    protected boolean isEmptyData() {
        // Always false, so update() always reaches onUpdate(), which does its own null check.
        return false;
    }

    @Override
    public View getUserVisibleView() {
        // Visibility is measured on the button itself, not on the padded container.
        return mButton;
    }

    @Override
    public void onViewShowPercentChange(int percent) {
        if (percent > 0) {
            // reset() leaves this flag unchanged, so the exposure report fires only once for each
            // view instance.
            if (!hasReportVisible) {
                hasReportVisible = true;
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("module_id", mComponentData.componentId);
                CanvasViewUtils.doCanvasTTTReport(61, 19, params, itemPosition, 0);
            }

        }

    }
}
