/*
 * Shows one star's management menu. It takes the NewHotStarListEntity passed in the launching
 * intent, shows the star's name, credit level and image, and labels five menu rows. Every tap
 * reuses that same intent, points it at the chosen screen, adds the star's id as "starId" and
 * starts it.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.entity.NewHotStarListEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.annotation.view.ViewInject;

public class StarManagementDetailActivity extends BaseVActivity {

	/** 标题 **/
	@ViewInject(id = R.id.tv_actionbar_title)
	private TextView tv_actionbar_title;
	private NewHotStarListEntity entity;
	private Intent intent;
	/** 明星头像 **/
	@ViewInject(id = R.id.iv_statr_img)
	private RoundImageView iv_statr_img;
	/** 信用等级 **/
	@ViewInject(id = R.id.tv_creditLevel)
	private TextView tv_creditLevel;
	/** 明星个人主页 **/
	@ViewInject(id = R.id.star_management_personal, click = "onClick")
	private RelativeLayout mPersonal;
	@ViewInject(id = R.id.star_manage1, click = "onClick")
	private View view1;
	@ViewInject(id = R.id.star_manage2, click = "onClick")
	private View view2;
	@ViewInject(id = R.id.star_manage3, click = "onClick")
	private View view3;
	@ViewInject(id = R.id.star_manage4, click = "onClick")
	private View view4;
	@ViewInject(id = R.id.star_manage5, click = "onClick")
	private View view5;

	private TextView products;
	private TextView time;
	private TextView photo;
	private TextView fans;
	private TextView mytag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// parentView is assigned before super.onCreate, so it is already set while the
		// superclass's onCreate runs. The same view then becomes the content view.
		parentView = getLayoutInflater().inflate(
				R.layout.activity_star_management_detail, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		intent = getIntent();
		// The caller must put the entity under this key, because setView reads it without a null
		// check.
		entity = (NewHotStarListEntity) intent.getSerializableExtra("NewHotStarListEntity");
		setView();
	}

	private void setView() {
		tv_actionbar_title.setText("管理--" + entity.getStarName());
		tv_creditLevel.setText(entity.getCreditLevel());
		// Each menu row holds a child with id textView, which receives that row's label.
		products = (TextView) view1.findViewById(R.id.textView);
		ImageLoader.getInstance().displayImage(entity.getStarImage(),
				iv_statr_img, options, new AnimateFirstDisplayListener());
		products.setText("产品管理");
		time = (TextView) view2.findViewById(R.id.textView);
		time.setText("档期管理");
		photo = (TextView) view3.findViewById(R.id.textView);
		photo.setText("相册管理");
		fans = (TextView) view4.findViewById(R.id.textView);
		fans.setText("粉丝留言");
		View view5 = findViewById(R.id.star_manage5);
		mytag = (TextView) view5.findViewById(R.id.textView);
		mytag.setText("分类标签");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.star_management_personal:
			// Because the launching intent is reused, extras already on it also reach every screen
			// started from here. That includes the entity itself and "tag" from the album row.
			intent.setClass(this, StarManagementSelfActivity.class);
			intent.putExtra("starId", entity.getStarId());
			break;
		case R.id.star_manage1:
			intent.setClass(this, OrderProductManagementActivity.class);
			intent.putExtra("starId", entity.getStarId());
			break;
		case R.id.star_manage2:
			intent.setClass(this, StarTimeLineActivity.class);
			intent.putExtra("starId", entity.getStarId());
			break;
		case R.id.star_manage3:
			intent.setClass(this, PhotosActivity.class);
			intent.putExtra("starId", entity.getStarId());
			intent.putExtra("tag", "2");
			break;
		case R.id.star_manage4:
			intent.setClass(this, OrderMyFansNoteActivity.class);
			intent.putExtra("starId", entity.getStarId());
			break;
		case R.id.star_manage5:
			intent.setClass(this, CategoryTagsActivity.class);
			intent.putExtra("starId", entity.getStarId());
			break;
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the entity once the screen is destroyed.
		entity = null;
	}
}
