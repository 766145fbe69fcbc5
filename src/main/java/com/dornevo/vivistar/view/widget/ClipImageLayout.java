/*
 * Builds an image cropping view by stacking a zoomable image view under a crop border view, both
 * filling the layout. The bitmap constructor creates the children at once, while the XML
 * constructor leaves them unbuilt until setClipImageLayout is called, which clip depends on
 * because it delegates to the zoom view. The horizontal padding is converted from dp to px and
 * given to both children so the image and the border share the same inset.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.widget.photoview.PhotoView;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;

	/**
	 * 图片距离控件边界的单边距离， 单位：dp
	 */
	private int mHorizontalPadding;
	private Context context;
	@SuppressWarnings("unused")
	private PhotoView photoView;
	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
	}
	public ClipImageLayout(Context context,Bitmap bitmap)
	{
		super(context);
		this.context=context;
		setClipImageLayout(bitmap);
	}

public void setClipImageLayout(Bitmap bitmap){
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);


		ViewGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mZoomImageView.setImageBitmap(bitmap);
		// Added first so the border view, added next, is drawn over the image.
		this.addView(mZoomImageView, lp);
		this.addView(mClipImageView, lp);

		// 计算padding的px
		mHorizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
						.getDisplayMetrics());
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);
	}
	/**
	 * 对外公布设置边距的方法,单位为dp
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		this.mHorizontalPadding = mHorizontalPadding;
		// Before the children exist the value is only stored, and setClipImageLayout converts it
		// later.
		if (mZoomImageView != null && mClipImageView != null)
		{
			int paddingPx = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
							.getDisplayMetrics());
			mZoomImageView.setHorizontalPadding(paddingPx);
			mClipImageView.setHorizontalPadding(paddingPx);
			mClipImageView.invalidate();
		}
	}

	/**
	 * 裁切图片
	 */
	public Bitmap clip()
	{
		return mZoomImageView.clip();
	}

}
