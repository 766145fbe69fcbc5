/*
 * Shows an image through a matrix that pinch and drag gestures change, and after every change
 * shifts the image back so it covers the centred clip square. onSizeChanged sets the starting
 * scale and the floor minScale. onScale keeps the scale between minScale and four times minScale.
 * apply() does the edge correction and pushes the matrix to the view, and clip() renders the view
 * and cuts out the square. minScale is set only in onSizeChanged when a drawable is present, so
 * the image has to be set before the view gets its size.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image to crop: it can be dragged and pinch-zoomed but always covers the centred clip square
 * (view width less the horizontal padding on each side); clip() returns that square.
 */
public class ClipZoomImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	/**
	 * Scratch array for reading the matrix. Only the X scale is read; it equals the Y scale
	 * because every scale applied here is uniform.
	 */
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector dragDetector;
	private int horizontalPadding;
	private float minScale;

	public ClipZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.getValues(values);
				float scale = values[Matrix.MSCALE_X];
				// Clamps this step so the resulting scale stays within [minScale, 4*minScale].
				// Example: minScale 0.5, current scale 1.8 and gesture factor 1.2 give min(1.2,
				// 2/1.8≈1.11)≈1.11, so the scale ends at 2.0.
				float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * 4 / scale));
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				apply();
				return true;
			}
		});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the old position minus the new one, so they are
				// negated to make the image follow the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				apply();
				return true;
			}
		});
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	private RectF clipRect() {
		// Same formula as ClipImageBorderView's square, so the drawn outline and the cut region
		// coincide.
		float side = Math.min(getWidth() - 2 * horizontalPadding, getHeight());
		float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
		return new RectF(left, top, left + side, top + side);
	}

	/** Starts fitted into the view, centred, and never smaller than the clip square. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable d = getDrawable();
		if (d == null || w == 0 || h == 0) {
			return;
		}
		RectF square = clipRect();
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// The smallest scale at which the image covers the square in both directions. Example: a
		// 2000x1000 image and a 960 square give max(0.48, 0.96) = 0.96.
		minScale = Math.max(square.width() / dw, square.height() / dh);
		// Fit-inside scale for the whole view, raised to minScale when fitting would leave the
		// square uncovered.
		float scale = Math.max(minScale, Math.min((float) w / dw, (float) h / dh));
		matrix.setScale(scale, scale);
		// Centres the scaled image in the view.
		matrix.postTranslate((w - dw * scale) / 2, (h - dh * scale) / 2);
		apply();
	}

	/** Moves the image back over any uncovered edge of the clip square and shows it. */
	private void apply() {
		Drawable d = getDrawable();
		RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(image);
		RectF square = clipRect();
		// While the scale is at least minScale, the image is at least as large as the square on
		// each axis, so only one side per axis can leave a gap. Example: image.left 100 and
		// square.left 60 give dx = -40, moving the image left until its edge meets the square.
		float dx = image.left > square.left ? square.left - image.left
				: image.right < square.right ? square.right - image.right : 0;
		float dy = image.top > square.top ? square.top - image.top
				: image.bottom < square.bottom ? square.bottom - image.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		// Dragging is skipped while a pinch is in progress, so moving two fingers does not also
		// pan the image.
		if (!scaleDetector.isInProgress()) {
			dragDetector.onTouchEvent(event);
		}
		return true;
	}

	/** The part of the image inside the clip square, as shown. */
	public Bitmap clip() {
		// The crop is taken from what the view draws. Its size is therefore the square in view
		// pixels, not the image's own resolution.
		Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(whole));
		RectF square = clipRect();
		// The float edges are truncated to whole pixels.
		return Bitmap.createBitmap(whole, (int) square.left, (int) square.top, (int) square.width(),
				(int) square.height());
	}
}
