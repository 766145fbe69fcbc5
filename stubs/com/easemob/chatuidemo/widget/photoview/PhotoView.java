// Stand-in for the Easemob chat UI kit's PhotoView (a zoomable image view): here a plain ImageView
// that shows the whole picture, without zoom.
package com.easemob.chatuidemo.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
