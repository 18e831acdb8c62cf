/*
 * Custom view that draws a hue strip, a 256-by-256 shade square and two swatch buttons, and
 * reports picks through ColorCallback. A strip tap sets hue and rebuilds gradientColors through
 * updateShades. A square tap stores the point and reads currentColor from gradientColors. A swatch
 * tap passes currentColor or defaultColor to the listener. onDraw and onTouchEvent share one fixed
 * pixel layout, offset 10 pixels from the left.
 */
package com.lorretra.cartoon.fairytale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

final class ColorPickerView extends View {
	private Paint paint;
	private ColorCallback listener;
	/**
	 * Hue in degrees; updateShades and onDraw both turn it into strip column 255 - hue*255/360.
	 */
	private float hue = 0.0f;
	private int currentColor, defaultColor;
	/**
	 * Last touched point in the square, in view pixels; 0 in either means nothing has been picked
	 * yet.
	 */
	private int touchX = 0, touchY = 0;
	/**
	 * Six ramps of 43 steps each (0 to 252 by 6) fill exactly 258 entries; onDraw shows the first
	 * 256.
	 */
	private final int[] hueColors = new int[258]; 
	private int[] gradientColors = new int[256 * 256];
	
	ColorPickerView(Context ctx, ColorCallback listener, int currentColor, int defaultColor) {
		super(ctx);
		
		this.listener = listener;
		this.defaultColor = defaultColor;
		
		final float[] hsv = new float[3];
		Color.colorToHSV(currentColor, hsv);

		hue = hsv[0];
		updateShades();
		this.currentColor = currentColor;

		int index = 0;
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb(0xFF, 0, (int) c);
		}
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb(0xFF - (int) c, 0, 0xFF);
		}
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb(0, (int) c, 0xFF);
		}
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb(0, 0xFF, 0xFF - (int) c);
		}
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb((int) c, 0xFF, 0);
		}
		for (float c = 0; c < 256.0; c += 6.0f) {
			hueColors[index++] = Color.rgb(0xFF, 0xFF - (int) c, 0);
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12.f);

	}

	/**
	 * Rebuilds gradientColors for the current hue: finds the strip color at the hue's column, then
	 * fills the square from it.
	 */
	private void updateShades() {
		int hueColor = 0;

		// Calculate the hue color
		int index = 0;
		// The loops below replay the constructor's ramps and stop at this index, so hueColor
		// equals hueColors[targetIndex]; e.g. hue 0 gives 255, step 40 of the sixth ramp, rgb(255,
		// 15, 0).
		final int targetIndex = 0xFF - (int) (hue * 0xFF / 360.0f);
		for (float c = 0; c < 256.0; c += 6.0f) {
			if (index == targetIndex) {
				hueColor = Color.rgb(0xFF, 0, (int) c);
				break;
			}
			index++;
		}
		// Color.rgb always sets alpha 0xFF, so 0 here means no step has matched yet.
		if (hueColor == 0) {
			for (float c = 0; c < 256.0; c += 6.0f) {
				if (index == targetIndex) {
					hueColor = Color.rgb(0xFF - (int) c, 0, 0xFF);
					break;
				}
				index++;
			}
		}
		if (hueColor == 0) {
			for (float c = 0; c < 256.0; c += 6.0f) {
				if (index == targetIndex) {
					hueColor = Color.rgb(0, (int) c, 0xFF);
					break;
				}
				index++;
			}
		}
		if (hueColor == 0) {
			for (float c = 0; c < 256.0; c += 6.0f) {
				if (index == targetIndex) {
					hueColor = Color.rgb(0, 0xFF, 0xFF - (int) c);
					break;
				}
				index++;
			}
		}
		if (hueColor == 0) {
			for (float c = 0; c < 256.0; c += 6.0f) {
				if (index == targetIndex) {
					hueColor = Color.rgb((int) c, 0xFF, 0);
					break;
				}
				index++;
			}
		}
		if (hueColor == 0) {
			for (float c = 0; c < 256.0; c += 6.0f) {
				if (index == targetIndex) {
					hueColor = Color.rgb(0xFF, 0xFF - (int) c, 0);
					break;
				}
				index++;
			}
		}
		if (hueColor == 0) {
			hueColor = 0xFFFF0000;
		}

		// Calculate the color square figure
		final int[] miniHueColors = new int[256];
		index = 0;
		for (int y = 0; y < 256; y++) {
			for (int x = 0; x < 256; x++) {
				// Row 0 blends from white at x = 0 to hueColor at x = 255 and is kept in
				// miniHueColors for the rows below.
				if (y == 0) {
					gradientColors[index++] = Color.rgb((0xFF - (((0xFF - Color
							.red(hueColor)) * x) / 255)), (0xFF - (((0xFF - Color
							.green(hueColor)) * x) / 255)), (0xFF - (((0xFF - Color
							.blue(hueColor)) * x) / 255)));
					miniHueColors[x] = gradientColors[index - 1];
				} else {
					// Each later row darkens row 0 by (255 - y)/255, so row 255 is black; e.g. red
					// at x = 255, y = 128 gives rgb(127, 0, 0).
					gradientColors[index++] = Color.rgb(((0xFF - y)
							* Color.red(miniHueColors[x]) / 255),
							((0xFF - y) * Color.green(miniHueColors[x]) / 255),
							((0xFF - y) * Color.blue(miniHueColors[x]) / 255));
				}
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {

		final int targetIndex = 0xFF - (int) (hue * 0xFF / 360.0f);

		for (int x = 0; x < 256; x++) {

			if (targetIndex == x) {
				paint.setColor(0xFF000000);
				paint.setStrokeWidth(3);
			} else {
				paint.setColor(hueColors[x]);
				paint.setStrokeWidth(1);
			}

			canvas.drawLine(10+x, 0, 10+x, 40, paint);
		}

		for (int x = 0; x < 256; x++) {

			// Each square column is a vertical gradient from its row-0 shade to black, so drawing
			// reads only the first 256 entries.
			final int[] differentShades = new int[] { gradientColors[x],
					0xFF000000 };
			final Shader shader = new LinearGradient(0f, 50f, 0f, 306f,
					differentShades, null, Shader.TileMode.REPEAT);
			paint.setShader(shader);

			canvas.drawLine(10+x, 50, 10+x, 306, paint);
		}
		// Clearing the shader here keeps the marker circle and swatches from being painted with
		// the last column's gradient.
		paint.setShader(null);
		
		if (touchX != 0 && touchY != 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFF000000);
			canvas.drawCircle(touchX, touchY, 10, paint);
		}

		// Current and default color buttons
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(currentColor);
		canvas.drawRect(10, 316, 138, 356, paint);
		// Label text is white on dark swatches and black on light ones, split at 384 of a possible
		// 765; e.g. gray 100 sums to 300.
		if (Color.red(currentColor) + Color.green(currentColor) + Color.blue(currentColor) < 384) {
			paint.setColor(0xFFFFFFFF);
		} else {
			paint.setColor(0xFF000000);
		}
		canvas.drawText(getResources().getString(R.string.settings_bg_color_dialog), 74, 340, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(defaultColor);
		canvas.drawRect(138, 316, 266, 356, paint);
		if (Color.red(defaultColor) + Color.green(defaultColor) + Color.blue(defaultColor) < 384) {
			paint.setColor(0xFFFFFFFF);
		} else {
			paint.setColor(0xFF000000);
		}
		canvas.drawText(
				getResources().getString(R.string.settings_default_color_confirm),
				202, 340, paint);
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The measure specs are ignored: 10 + 256 + 10 wide and 356 + 10 high, matching the drawn
		// layout.
		setMeasuredDimension(276, 366);
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			float x = event.getX();
			float y = event.getY();
			
			if (x > 10 && x < 266 && y > 0 && y < 40) {
				// Example: x = 138 is strip column 128 and gives (255 - 128) * 360 / 255, about 179.3 degrees.
				hue = (0xFF - (x - 10)) * 360 / 255;
				updateShades();
				
				// re-pick the color at the last touched point with the new hue
				int index = touchX-10 + (touchY-50)*256;
				// Before any square tap touchX and touchY are 0, so the index is negative and
				// currentColor is kept.
				if (index > 0 && index < gradientColors.length) {
					currentColor = gradientColors[index];
				}
				
				invalidate();
			}

			if (x > 10 && x < 266 && y > 50 && y < 306) {
				touchX = (int) x;
				touchY = (int) y;

				// Example: a touch at (100, 200) gives 90 + 150 * 256 = 38490.
				int index = touchX-10 + (touchY-50)*256;
				if (index > 0 && index < gradientColors.length) {
					currentColor = gradientColors[index];
					invalidate();
				}
			}
			
			if (x > 10 && x < 138 && y > 316 && y < 356) {
				listener.onColorPicked(currentColor);
			}
			
			if (x > 138 && x < 266 && y > 316 && y < 356) {
				listener.onColorPicked(defaultColor);
			}
		}
		return true;
	}
}
