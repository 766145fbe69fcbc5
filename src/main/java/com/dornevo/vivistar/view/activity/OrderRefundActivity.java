/*
 * Shows the refund details of one order. A header picture and name come from an entity passed in
 * the intent, and the refund fields are then fetched for that order's id. The "order" extra
 * decides which entity type the "detailsEntity" extra holds, so only one of detailsEntity and
 * odEntity is set, and initView and initRefundDesc both branch on which. The labels are filled in
 * the service callback once the details arrive.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.model.entity.OrderProductDetailsEntity;
import com.dornevo.vivistar.model.entity.RefundDesEntity;
import com.dornevo.vivistar.view.widget.AnimateFirstDisplayListener;
import com.dornevo.vivistar.view.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderRefundActivity extends BaseVActivity {

	OrderProductDetailsEntity detailsEntity;
	GetCustDesignedListEntity odEntity;
	@ViewInject(click = "", id = R.id.tv_actionbar_title)
	TextView mRefundTitle;
	@ViewInject(click = "", id = R.id.order_refund_detail_head)
	RoundImageView roundImageView;
	@ViewInject(id = R.id.order_refund_detail_picesum)
	TextView tvpiceSum;
	@ViewInject(id = R.id.order_refund_detail_reason)
	TextView tvreason;
	@ViewInject(id = R.id.order_refund_detail_dec)
	TextView tvdesc;
	@ViewInject(id = R.id.order_refund_detail_code)
	TextView tvcode;
	@ViewInject(id = R.id.order_refund_detail_sumt_time)
	TextView tvSumtTime;
	@ViewInject(id = R.id.order_refund_detail_refund_time)
	TextView tvRefundTime;
	@ViewInject(id = R.id.order_refund_detail_status)
	TextView tvStatus;
	@ViewInject(id = R.id.order_refund_detail_name)
	TextView tvName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		parentView = LayoutInflater.from(this).inflate(R.layout.order_refund_detail, null);
		super.onCreate(savedInstanceState);
		setContentView(parentView);
		// An empty "order" extra means the entity is an OrderProductDetailsEntity; any other value
		// means a GetCustDesignedListEntity.
		if (getIntent().getStringExtra("order").equals("")) {
			detailsEntity = (OrderProductDetailsEntity) getIntent().getSerializableExtra("detailsEntity");
		}else {
			odEntity = (GetCustDesignedListEntity) getIntent().getSerializableExtra("detailsEntity");
		}
		initView();
	}
	
	private void initView() {
		mRefundTitle.setText(R.string.order_refund_detail);
		if (detailsEntity != null) {
			ImageLoader.getInstance().displayImage(detailsEntity.getStarImage(), roundImageView, options, new AnimateFirstDisplayListener());
			tvName.setText(detailsEntity.getStarName());
		}else {
			// For the customer-designed entity, the picture and name come from its first schedule
			// entry.
			ImageLoader.getInstance().displayImage(odEntity.getOscheduleExts().get(0).getProImage(), roundImageView, options, new AnimateFirstDisplayListener());
			tvName.setText(odEntity.getOscheduleExts().get(0).getProductName());
		}
		
		initRefundDesc();
	}

	/**
	 * 获取退款详情
	 */
	private void initRefundDesc() {
		// The order id comes from whichever entity was set in onCreate.
		String orderId = null;
		if (detailsEntity != null) {
			orderId= detailsEntity.getOrderId();
		}else {
			orderId = odEntity.getOrderId();
		}
		oservice.getRefundDesc(orderId, new OrderServiceImpl.OrderSeviceImplBackValueListenser<RefundDesEntity>() {

			@Override
			public void setOrderSeviceImplListenser(RefundDesEntity object,
					String stRerror, String Exceptionerror) {
				// A null result leaves the labels as they are, and the error texts are not shown
				// here.
				if (object!=null) {
					tvpiceSum.setText("退款金额："+ object.getRefundSum());
					tvreason.setText("退款原因："+object.getRefundReason());
					tvdesc.setText("退款说明："+object.getRefundNote());
					tvcode.setText("退款编号："+object.getRefundNumber());
					// Dates arrive as text in which the literal "null" means no date; that case
					// shows an empty value, and other dates are formatted by utils.setdatetime.
					tvSumtTime.setText("申请时间："+(!object.getApplyDate().equals("null") ? utils.setdatetime(object.getApplyDate()): ""));
					tvRefundTime.setText("退款时间："+(!object.getRefundDate().equals("null") ? utils.setdatetime(object.getRefundDate()): ""));
					String StringstStringatus = null;
					// Status codes 0 to 5 map to fixed texts; any other code leaves the label text
					// null.
					switch (Integer.parseInt(object.getStatus())) {
					case 0:
						StringstStringatus = "退款申请中";
						break;
					case 1:
						StringstStringatus = "卖家同意退款";
						break;
					case 2:
						StringstStringatus = "买家取消退款";
						break;
					case 3:
						StringstStringatus = "退款成功";
						break;
					case 4:
						StringstStringatus = "退款失败";
						break;
					case 5:
						StringstStringatus = "关闭";
						break;

					default:
						break;
					}
					tvStatus.setText(StringstStringatus);
				}
			}
		});
	}
}
