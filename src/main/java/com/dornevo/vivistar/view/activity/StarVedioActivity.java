/*
 * Shows a video entry screen for the star whose id comes in the starId extra. getData asks the
 * product service for the star's video list. Only after a list arrives does it attach a click
 * handler to the image. Tapping it opens StarMusicVedioActivity with the first entry's
 * getViewImage value as musicUrl, or shows a toast when the list is empty. Before the response
 * arrives, or after an error, the image does nothing when tapped.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.ProductServiceImpl;
import com.dornevo.vivistar.model.entity.StarVedioEntity;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class StarVedioActivity extends BaseVActivity{

	@ViewInject(id = R.id.tv_actionbar_title)
    private TextView mVedioTitle;
	@ViewInject(id = R.id.star_vedio_iv)
	private ImageView mVedioIv;
	private String starId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_vedio);
		starId = this.getIntent().getStringExtra("starId");
		initView();
		getData();
	}
	private void initView(){
		mVedioTitle.setText("视频");
	}
	private void getData(){
		psevice.getStarVodioList(starId, new ProductServiceImpl.ProductServiceImplListListenser<List<StarVedioEntity>>() {
			@Override
			public void setProductServiceImplListListenser(final List<StarVedioEntity> object,
					String stRerror, String Exceptionerror) {
				// An empty list still counts as success here; the empty case is only reported when
				// the image is tapped.
				if (object != null) {
					mVedioIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(object.size()==0){
								utils.mytoast(StarVedioActivity.this, "暂时没有可提供播放的音频,请联系客服");
							}else{
								Intent intent = new Intent(StarVedioActivity.this,StarMusicVedioActivity.class);
								// Only the first video in the list is ever played.
								intent.putExtra("musicUrl", object.get(0).getViewImage());
						        startActivity(intent);
							}
							
						}
					});
				} else if (stRerror != null) {
					utils.mytoast(StarVedioActivity.this, stRerror);
				} else if (Exceptionerror != null) {
					utils.mytoast(StarVedioActivity.this, "哎呀，网络不给力，请稍后再试");
				}
			}
		});
	}
	
}
