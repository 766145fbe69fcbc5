/*
 * Draws the crop overlay: translucent black over the four bands around a centred square, then a
 * white outline of that square. The square uses the same formula as ClipZoomImageView's clip
 * rectangle. Both views need the same size and horizontal padding for the outline to match what
 * clip() cuts.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Overlay of the crop screen: darkens everything outside the centred clip square (as
 * ClipZoomImageView computes it) and outlines the square.
 */
public class ClipImageBorderView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int horizontalPadding;

	public ClipImageBorderView(Context context) {
		super(context);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The side is the padded width or the height, whichever is smaller. Example: width 1080,
		// padding 60 and height 1920 give side 960, left 60 and top 480.
		int side = Math.min(w - 2 * horizontalPadding, h);
		int left = (w - side) / 2, top = (h - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, w, top, paint);
		canvas.drawRect(0, top + side, w, h, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, w, top + side, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		// A 2 dp stroke, converted to pixels with the screen density.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
