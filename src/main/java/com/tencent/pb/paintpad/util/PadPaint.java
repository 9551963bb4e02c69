/*
 * Holds the drawing tool's current settings in static fields and hands out one shared Paint set up
 * for each drawing purpose. Every getter reconfigures and returns the same instance, so a caller
 * must finish with one result before calling another getter. saveState copies settings into the
 * saved fields. restore copies them back and notifies handlers registered under this class's name.
 */
package com.tencent.pb.paintpad.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.widget.EditText;

import com.tencent.pb.paintpad.config.Config;
import com.tencent.pb.paintpad.shape.PaintElement;

public class PadPaint extends Paint {
	/** shared paint instance */
	private static final PadPaint instance = new PadPaint();

	public static float normalWidth = Config.NORMAL.width;

	public static float normalSize = Config.NORMAL.size;

	public static int color = -641996;

	public static int fillColor = Color.WHITE;

	public static int style = 2;
	
	/** 默认线宽 */
	public static float defaultWidth = Config.NORMAL.defaultWidth;

	/**
	 * Set by setBitmapShader and applied only to type 8 elements that are not translucent; null
	 * means no shader.
	 */
	public static BitmapShader shader = null;

	/**
	 * resetDefaults replaces this with a new Matrix, so references taken earlier stop following
	 * it.
	 */
	public static Matrix transform = new Matrix();

	public static float extraOffset = 0;

	public static float scale = 1;
	
	public static float zoom = 1;

	/** 上一次保存的工具参数 */
	public static float savedNormalWidth;
	public static float savedDefaultWidth;
	public static float savedNormalSize;

	public static EditText editText;

	public static int savedColor;
	public static int savedFillColor;

	static {
		// The static block runs after the field initializers above, so the saved fields start out
		// equal to the defaults.
		resetDefaults();
	}

	private PadPaint() {
		setAntiAlias(true);
		setDither(true);
		setStyle(Paint.Style.STROKE);
		setStrokeJoin(Paint.Join.ROUND);
		setStrokeCap(Paint.Cap.ROUND);
	}

	public static void clearShader() {
		shader = null;
	}

	public static void setBitmapShader(Bitmap bitmap, Matrix matrix) {
		// A null bitmap leaves any existing shader in place.
		if (bitmap != null) {
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
		}
	}

	public static PadPaint getSelectionPaint(PaintElement element) {
		getItemPaint(element);
		// Paint.setColor also sets alpha, so this overrides whatever alpha getItemPaint chose.
		instance.setColor(0x4C000000);
		return instance;
	}

	public static PadPaint getItemPaint(PaintElement element) {
		// The base settings are reapplied on every call; the type checks below then override them.
		instance.setColor(element.getColor());
		instance.setStyle(element.style == 2 ? Style.STROKE :
			Style.FILL_AND_STROKE);
		instance.setAlpha(255);
		instance.setShader(null);
		instance.setStrokeWidth(element.getStrokeWidth());

		if (element.getType() == 8) {
			instance.setColor(Color.BLACK);
			instance.setStrokeWidth(element.getMosaicWidth());
			instance.setStyle(Paint.Style.FILL);
			// Translucent elements get plain black at alpha 76; all others draw through the shared
			// shader, which may be null.
			if (element.translucent) {
				instance.setShader(null);
				instance.setAlpha(76);
			} else {
				instance.setShader(shader);
			}
		}

		if (element.getType() == 5) {
			instance.setStrokeWidth(1);
		}

		if (element.getType() == 1) {
			instance.setAlpha(element.getAlpha());
			instance.setShader(null);
		}
		return instance;
	}

	public static PadPaint getGuidePaint() {
		instance.setShader(null);
		instance.setColor(Color.parseColor("#70D0FF"));
		instance.setStrokeWidth(getGuideStrokeWidth());
		instance.setStyle(Paint.Style.STROKE);
		return instance;
	}

	public static float getGuideStrokeWidth() {
		float ctgStrokeWidthDp = 2.0F;
		// Converts 2dp to pixels, then multiplies by zoom; at density 3 and zoom 2 that gives 2 ×
		// 3 × 2 = 12 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ctgStrokeWidthDp, Resources.getSystem().getDisplayMetrics()) * zoom;
	}

	public static PadPaint getControlPointPaint() {
		getGuidePaint();
		instance.setColor(Config.COLOR_CONTROL_POINT);
		return instance;
	}

	public static PadPaint getHandlePaint(PaintElement element) {
		getGuidePaint();
		// Only type 5 gets the wider 4dp stroke; every other type keeps the guide width.
		switch(element.getType()) {
			case 5: {
				float ctgStrokeWidthDp = 4;
				instance.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					ctgStrokeWidthDp, Resources.getSystem().getDisplayMetrics()) * zoom);
				break;
			}
		}
		return instance;
	}

	public static PadPaint getPlainPaint() {
		// Color, style and stroke width keep whatever the previous getter set.
		instance.setShader(null);
		instance.setAlpha(255);
		return instance;
	}

	public static PadPaint getFillPaint() {
		instance.setShader(null);
		instance.setColor(Color.WHITE);
		instance.setStyle(Paint.Style.FILL);
		return instance;
	}

	public static void resetDefaults() {
		clearShader();

		normalWidth = Config.NORMAL.width;
		normalSize = Config.NORMAL.size;
		color = -641996;
		fillColor = Color.WHITE;
		style = 2;
		defaultWidth = Config.NORMAL.defaultWidth;

		transform = new Matrix();
		extraOffset = 0;
		scale = 1;
		zoom = 1;

		// Both snapshots are taken, so a restore right after a reset changes nothing.
		saveState(15);
		saveState(16);
	}

	public static void saveState(int action) {
		// Action 15 saves the colors and action 16 the widths and size; any other value saves
		// nothing.
		if (action == 15) {
			savedColor = color;
			savedFillColor = fillColor;
		}

		if (action == 16) {
			savedNormalWidth = normalWidth;
			savedDefaultWidth = defaultWidth;
			savedNormalSize = normalSize;
		}
	}

	public static void restore() {
		boolean changed = false;
		if (normalWidth != savedNormalWidth) {
			normalWidth = savedNormalWidth;
			changed = true;
		}

		if (normalSize != savedNormalSize) {
			normalSize = savedNormalSize;
			changed = true;
		}

		if (defaultWidth != savedDefaultWidth) {
			defaultWidth = savedDefaultWidth;
			changed = true;
		}

		if (color != savedColor) {
			color = savedColor;
			changed = true;
		}

		if (fillColor != savedFillColor) {
			fillColor = savedFillColor;
			changed = true;
		}
		// Handlers are notified with token 0 and null data, and only when at least one field
		// actually changed.
		if (changed) {
			EventDispatcher.dispatch(PadPaint.class.getName(), 0, null);
		}
	}

	public static void setTransform(Matrix matrix, float sx) {
		// Resetting to identity before postConcat leaves transform equal to the given matrix, so
		// earlier transforms are replaced, not built upon.
		transform.reset();
		transform.postConcat(matrix);
		PadPaint.scale = sx;
	}
}
