/*
 * Shows the current user's coupons in a paged list with pull-to-refresh and load-more. Both
 * gestures call one loader, which requests the page held in pageIndex. Its callback wraps the
 * result in a Message whose what code says whether to replace the list (0) or append to it (1).
 * The handler, created with the activity, applies that change and then refreshes the adapter. The
 * list object is shared with the adapter, so it is changed in place and never reassigned.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.UserSeviceImpl;
import com.dornevo.vivistar.model.entity.ConponEntity;
import com.dornevo.vivistar.view.adapter.MyCouponAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * (我的优惠券)
 */
public class MyCouponActivity extends BaseVActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    
    private ArrayList<ConponEntity> list = new ArrayList<ConponEntity>();
    private MyCouponAdapter         couponAdapter;
    private AutoListView            autolistview;
    private TextView                mCouponTitle;
    private ImageView mCouponUseInstructions;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_my_coupon);
        initView();
        initData();
    }
    
    private void initView() {
        mCouponTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mCouponTitle.setText("优惠劵");
        mCouponUseInstructions = (ImageView) findViewById(R.id.tv_actionbar_iv);
        mCouponUseInstructions.setVisibility(View.VISIBLE);
        mCouponUseInstructions.setImageResource(R.drawable.shuoming);
        
        autolistview = (AutoListView) findViewById(R.id.me_my_coupon_autolitsview);
        couponAdapter = new MyCouponAdapter(this, list, 1);
        
        autolistview.setAdapter(couponAdapter);
        utils.setBottomAdapter(autolistview, couponAdapter);
        autolistview.setOnRefreshListener(this);
        autolistview.setOnLoadListener(this);

    }

    private void initData() {
        pageIndex = 1;
        loadData(0);
    }

    private int pageIndex = 1;

    /**
     * The value of what passes straight through to the handler: 0 for a fresh first page, 1 for
     * the next page. A full page of 20 advances pageIndex after the message is queued. So a first
     * page of 20 followed by onLoad asks for page 2, while a page of 7 leaves the index at 1 and a
     * further load asks for page 1 again.
     */
    private void loadData(final int what) {

        usevice.UserGetCoupon(DemoApplication.userEntity.getUserId(),
                pageIndex + "",
                new UserSeviceImpl.UserSeviceImplBackValueListenser<List<ConponEntity>>() {

                    @Override
                    public void setUserSeviceImplListenser(List<ConponEntity> backValue,
                            String stRerror, String Exceptionerror) {
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        List<ConponEntity> reList = null;
                        if (backValue != null) {
                            reList = backValue;
                        } else if (stRerror != null) {
                            reList = new ArrayList<ConponEntity>();
                        } else if (Exceptionerror != null) {
                            reList = new ArrayList<ConponEntity>();
                            utils.mytoast(MyCouponActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                        msg.obj = reList;
                        handler.sendMessage(msg);
                        if (reList.size() == 20) {
                            pageIndex++;
                        }
                    }
                });

    }

    @Override
    public void onLoad() {
        loadData(1);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(0);
    }

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<ConponEntity> result = (ArrayList<ConponEntity>) msg.obj;
            switch (msg.what) {
            case 0:
                autolistview.onRefreshComplete();

                list.clear();
                list.addAll(result);
                break;
            case 1:
                autolistview.onLoadComplete();
                list.addAll(result);
                break;
            }

            // Receives the size of this batch and the current page index, so an empty batch from
            // an error is reported the same way as an empty page.
            autolistview.setResultSize(result.size(), pageIndex);
            couponAdapter.notifyDataSetChanged();
        
        }
    };
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
    }
    
}
