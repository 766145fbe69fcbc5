/*
 * Builds and runs the order tab screen for an OrderFragment. getOrderFragmentView inflates the
 * layout, finds its views, sends clicks, refresh and load-more to the fragment, and creates the
 * list adapter over the shared list. setBuyersOrderView, setViewOnOrOff and setTextViewcolor store
 * custType, SELLER_OR_BUY and ORDERMARK, which later requests read to choose the ids they send.
 * List pages come back through a service callback and are posted to handlera, which replaces or
 * extends list. Per-status counts pass through AnotherTask, which broadcasts whether any count is
 * nonzero and fills the badges.
 */
package com.dornevo.vivistar.view.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.control.usercenter.Control;
import com.dornevo.vivistar.model.analytical.OrderService;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetCustAllOdersEntity;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.util.Utils;
import com.dornevo.vivistar.view.activity.OrderDetailActivity;
import com.dornevo.vivistar.view.adapter.OrderDetailsAdapter;
import com.dornevo.vivistar.view.fragment.OrderFragment;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.AsyncTask;

public class OrderFragmentByView {
	private View view;
	 /**
	  * Index into list of the last clicked row; it is set to the click position minus one before
	  * the detail screen opens.
	  */
	 public int wz;
	/**
	 * Stored by getOrderFragmentView. It serves as the click, refresh and load-more listener, and
	 * as the source of the Activity for the adapter, toasts and navigation.
	 */
	public OrderFragment orderFragment;
	public OrderDetailsAdapter detailsAdapter;
	public AutoListView tab_orders_aurolistview;
	 //买家 卖家
	LinearLayout buyers_lin;//买家布局
	private LinearLayout tab_order_buyers_lin;
	private LinearLayout tab_order_seller_lin;
	 LinearLayout rez_lin;//认证列表
	 LinearLayout tab_orders_lin_rez;// 可申请认证
	  /**
	   * The six *_sum views are the count badges that setOrderMesgSum shows or hides.
	   */
	  public   TextView order_unfixed_sum;
	 //样式
	 private LinearLayout mUnfixed;
	 LinearLayout mNonPayment;
	 LinearLayout mNotDelivery;
	 LinearLayout mWaitEvaluate;
	 LinearLayout mRefund;
	 LinearLayout mEvaluate;
	 public TextView order_unfixed,order_nonPayment,order_notDelivery,order_waitEvaluate,order_refund,evaluatedtv;
	  public   TextView order_nonPayment_sum;
	  public   TextView order_notDelivery_sum;
	  public   TextView order_waitEvaluate_sum;
	  public   TextView evaluatedtv_sum;
	  public   TextView order_refund_sum;
	  public   ImageView order_unfixed_iv,order_nonPayment_iv,order_notDelivery_iv,order_waitEvaluate_iv,order_refund_iv,evaluatedtv_iv;
	 private Utils utils;
	 //标注符类型
	 int ORDERMARK;
	 /**
	  * Side selector. 1 picks the buyer styling, buyer ids and count entry 0. 2 picks the seller
	  * styling, seller ids and count entry 1.
	  */
	 int SELLER_OR_BUY;
	 
	
	private TextView tab_order_buyers;
	private TextView tab_order_seller;
	private View tab_order_buyers_v;
	private View tab_order_seller_v;
	/**
	 * Backing list of the adapter. Only handlera changes it, and the click listener reads its size
	 * to bound valid rows.
	 */
	public ArrayList<GetCustDesignedListEntity> list = new ArrayList<GetCustDesignedListEntity>();
	/**
	 * Last nonempty count reply. An empty or null reply leaves it unchanged, so the badges then
	 * show the previous counts again.
	 */
	List<GetCustAllOdersEntity> StarList=new ArrayList<GetCustAllOdersEntity>();
	private OrderService oservice;
	 /**
	  * A Handler made with no arguments is bound to the looper of the thread that builds this
	  * object, so list changes and adapter updates run there. what 0 means a first-page refresh
	  * and 1 means load-more.
	  */
	 private Handler handlera = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				// msg.obj is the page list that the loadData callback posted for this what value.
				ArrayList<GetCustDesignedListEntity> result = (ArrayList<GetCustDesignedListEntity>) msg.obj;
				switch (msg.what) {
				case 0:
					// A refresh ends the pull-to-refresh state, then replaces the whole list with
					// the new first page.
					tab_orders_aurolistview.onRefreshComplete();
					list.clear();
					list.addAll(result);
					break;
				case 1:
					// Load-more ends the loading footer and appends the page after the rows
					// already shown.
					tab_orders_aurolistview.onLoadComplete();
					list.addAll(result);
					break;
				}
				// The page counter i is read when the message is handled. By then the service
				// callback may already have advanced it for a full page, because i is set after
				// sendMessage.
				tab_orders_aurolistview.setResultSize(result.size(), i);
				// list has already changed in place. The adapter now gets the current mark and
				// side so it can redraw.
				detailsAdapter.setlist(ORDERMARK,SELLER_OR_BUY);
			}
		};
	  /**
	   * Each of the six counts arrives as a string. Exactly "0" hides its badge, and any other
	   * text is shown as is. For example, a paying count of "3" makes the non-payment badge
	   * visible with the text 3.
	   */
	  private void setOrderMesgSum( GetCustAllOdersEntity allOdersEntity){
	  		//小红点的设置
	  		if (allOdersEntity.getSuringCounts().equals("0")) {
				order_unfixed_sum.setVisibility(View.GONE);
				Log.i("dffff============fffffffffff", "order_unfixed_sum="+allOdersEntity.getSuringCounts());
			}else 
			{
				order_unfixed_sum.setVisibility(View.VISIBLE);
				order_unfixed_sum.setText(allOdersEntity.getSuringCounts());
				Log.i("dfffffffffffffffffffffffffffff", "order_unfixed_sum="+allOdersEntity.getSuringCounts());
			}  
			
			if (allOdersEntity.getPayingCounts().equals("0")) {
				order_nonPayment_sum.setVisibility(View.GONE);
			}else {
				order_nonPayment_sum.setVisibility(View.VISIBLE);
				order_nonPayment_sum.setText(allOdersEntity.getPayingCounts());
			}
			
			if (allOdersEntity.getReceivingCounts().equals("0")) {
				order_notDelivery_sum.setVisibility(View.GONE);
			}else {
				order_notDelivery_sum.setVisibility(View.VISIBLE);
				order_notDelivery_sum.setText(allOdersEntity.getReceivingCounts());
			}
			
			if (allOdersEntity.getEvaluatingCounts().equals("0")) {
				order_waitEvaluate_sum.setVisibility(View.GONE);
			}else {
				order_waitEvaluate_sum.setVisibility(View.VISIBLE);
				order_waitEvaluate_sum.setText(allOdersEntity.getEvaluatingCounts());
			}
			
			if (allOdersEntity.getRefundingCounts().equals("0")) {
				order_refund_sum.setVisibility(View.GONE);
			}else {
				order_refund_sum.setVisibility(View.VISIBLE);
				order_refund_sum.setText(allOdersEntity.getRefundingCounts());
			}
			
			if (allOdersEntity.getEvaluatedCounts().equals("0")) {
				evaluatedtv_sum.setVisibility(View.GONE);
			}else {
				evaluatedtv_sum.setVisibility(View.VISIBLE);
				evaluatedtv_sum.setText(allOdersEntity.getEvaluatedCounts());
			}

	  }
	/**
	 * Must run before any other method, because every other method uses the views, oservice and
	 * orderFragment set here. setOrderView comes last because it needs both the list view and the
	 * stored fragment.
	 */
	public  View getOrderFragmentView(LayoutInflater inflater, ViewGroup container, OrderFragment orderFragment) {
		this.orderFragment=orderFragment;
		// The order service comes from the shared Control singleton, and every count and list
		// request goes through it.
		oservice = Control.getinstance().getOrderService();
		utils=Utils.getInstance();
		view = inflater.inflate(R.layout.tab_order, container, false);
		tab_order_buyers=(TextView) view.findViewById(R.id.tab_order_buyers);
		tab_order_seller=(TextView) view.findViewById(R.id.tab_order_seller);
		tab_order_buyers_v=view.findViewById(R.id.tab_order_buyers_v);
		tab_order_seller_v=view.findViewById(R.id.tab_order_seller_v);
		tab_order_seller_lin=(LinearLayout) view.findViewById(R.id.tab_order_seller_lin);
		tab_order_buyers_lin=(LinearLayout) view.findViewById(R.id.tab_order_buyers_lin);
		rez_lin=(LinearLayout) view.findViewById(R.id.tab_order_seller_lin_renz);
		// The buyer and seller labels and the panel found just above send their clicks to the
		// fragment, which decides what each one does.
		tab_order_buyers.setOnClickListener(orderFragment);
		tab_order_seller.setOnClickListener(orderFragment);
		buyers_lin=(LinearLayout) view.findViewById(R.id.tab_order_allorder_buyers);
		 tab_orders_lin_rez = (LinearLayout) view.findViewById(R.id.tab_orders_lin_rez);
		 tab_orders_lin_rez.setOnClickListener(orderFragment);
		 tab_orders_aurolistview = (AutoListView) view.findViewById(R.id.tab_orders_aurolistview);
		 setOrderView();
		return view;
	}
	/**
	 * Stays 0 until setBuyersOrderView runs. With 0, getBuyersOrderView sends null ids, and
	 * loadData for side 2 does too.
	 */
	int custType;
	/**
	 * Shows panels by customer type. Types 1 and 2 show the buyer list only, 3 and 4 also show the
	 * seller tab row, and 6 shows only the two rez panels and hides the list. Any other value
	 * stores custType and SELLER_OR_BUY but changes no visibility.
	 */
	public void setBuyersOrderView(int custType, int SELLER_OR_BUY){
		this.custType=custType;
		this.SELLER_OR_BUY=SELLER_OR_BUY;
		switch (custType) {
		case 1:
			rez_lin.setVisibility(View.GONE);
			tab_orders_lin_rez.setVisibility(View.GONE);
			tab_order_seller_lin.setVisibility(View.GONE);
			tab_order_buyers_lin.setVisibility(View.VISIBLE);
			buyers_lin.setVisibility(View.VISIBLE);
			tab_orders_aurolistview.setVisibility(View.VISIBLE);
			break;
		case 2:
			rez_lin.setVisibility(View.GONE);
			tab_orders_lin_rez.setVisibility(View.GONE);
			buyers_lin.setVisibility(View.VISIBLE);
			tab_order_buyers_lin.setVisibility(View.VISIBLE);
			tab_order_seller_lin.setVisibility(View.GONE);
			tab_orders_aurolistview.setVisibility(View.VISIBLE);
			break;
		case 3:
			tab_orders_lin_rez.setVisibility(View.GONE);
			rez_lin.setVisibility(View.GONE);
			buyers_lin.setVisibility(View.VISIBLE);
			tab_order_buyers_lin.setVisibility(View.VISIBLE);
			tab_order_seller_lin.setVisibility(View.VISIBLE);
			tab_orders_aurolistview.setVisibility(View.VISIBLE);
			break;
		case 4:
			tab_orders_lin_rez.setVisibility(View.GONE);
			rez_lin.setVisibility(View.GONE);
			buyers_lin.setVisibility(View.VISIBLE);
			tab_order_buyers_lin.setVisibility(View.VISIBLE);
			tab_order_seller_lin.setVisibility(View.VISIBLE);
			tab_orders_aurolistview.setVisibility(View.VISIBLE);
			break;
		case 6:
			tab_orders_lin_rez.setVisibility(View.VISIBLE);
			rez_lin.setVisibility(View.VISIBLE);
			buyers_lin.setVisibility(View.GONE);
			tab_orders_aurolistview.setVisibility(View.GONE);
			tab_order_buyers_lin.setVisibility(View.GONE);
			tab_order_seller_lin.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	 //样式
	private void setOrderView(){
		View view2=view.findViewById(R.id.order_include01_id00);
		mUnfixed=(LinearLayout) view2.findViewById(R.id.order_include01_unfixed_ll);
		 order_unfixed=(TextView) mUnfixed.findViewById(R.id.order_unfixed);
		 order_unfixed_iv=(ImageView) mUnfixed.findViewById(R.id.order_unfixed_iv);
		 order_unfixed_sum=(TextView) mUnfixed.findViewById(R.id.order_unfixed_sum);
		mUnfixed.setOnClickListener(orderFragment);
		
		mNonPayment=(LinearLayout) view2.findViewById(R.id.order_include01_nonPayment_ll);
		 order_nonPayment=(TextView) mNonPayment.findViewById(R.id.order_nonPayment);
		 order_nonPayment_iv=(ImageView) mNonPayment.findViewById(R.id.order_nonPayment_iv);
		 order_nonPayment_sum=(TextView) mNonPayment.findViewById(R.id.order_nonPayment_sum);
		mNonPayment.setOnClickListener(orderFragment);

		
		mNotDelivery=(LinearLayout) view2.findViewById(R.id.order_include01_notDelivery_ll);
		 order_notDelivery=(TextView) mNotDelivery.findViewById(R.id.order_notDelivery);
		 order_notDelivery_iv=(ImageView) mNotDelivery.findViewById(R.id.order_notDelivery_iv);
		 order_notDelivery_sum=(TextView) mNotDelivery.findViewById(R.id.order_notDelivery_sum);
		mNotDelivery.setOnClickListener(orderFragment);

		
		mWaitEvaluate=(LinearLayout) view2.findViewById(R.id.order_include01_waitEvaluate_ll);
		 order_waitEvaluate=(TextView) mWaitEvaluate.findViewById(R.id.order_waitEvaluate);
		 order_waitEvaluate_iv=(ImageView) mWaitEvaluate.findViewById(R.id.order_waitEvaluate_iv);
		 order_waitEvaluate_sum=(TextView) mWaitEvaluate.findViewById(R.id.order_waitEvaluate_sum);
		mWaitEvaluate.setOnClickListener(orderFragment);

		
		mRefund=(LinearLayout) view2.findViewById(R.id.order_include01_refund_ll);
		 order_refund=(TextView) mRefund.findViewById(R.id.order_refund);
		 order_refund_iv=(ImageView) mRefund.findViewById(R.id.order_refund_iv);
		 order_refund_sum=(TextView) mRefund.findViewById(R.id.order_refund_sum);
		mRefund.setOnClickListener(orderFragment);

		
		mEvaluate=(LinearLayout) view2.findViewById(R.id.order_include01_evaluate_ll);
		 evaluatedtv=(TextView) mEvaluate.findViewById(R.id.evaluatedtv);
		 evaluatedtv_iv=(ImageView) mEvaluate.findViewById(R.id.evaluatedtv_iv);
		 evaluatedtv_sum=(TextView) mEvaluate.findViewById(R.id.evaluatedtv_sum);
		mEvaluate.setOnClickListener(orderFragment);
		
		 // The adapter is given the shared list, this object and the display options from Utils.
		 // handlera later changes list and then calls setlist on this adapter.
		 detailsAdapter = new OrderDetailsAdapter(orderFragment.getActivity(), list, tab_orders_aurolistview,this,utils.getoptions());
		utils.setBottomAdapter(tab_orders_aurolistview,detailsAdapter);
		 // The fragment is the refresh and load-more listener, so new pages are started from
		 // there.
		 tab_orders_aurolistview.setOnRefreshListener(orderFragment);
		tab_orders_aurolistview.setOnLoadListener(orderFragment);
		 autoListViewListener();
	}
	//买卖家样式置换
	public void setViewOnOrOff(int SELLER_OR_BUY){
		 this.SELLER_OR_BUY=SELLER_OR_BUY;
		if (SELLER_OR_BUY==1) {
			//买家
			mEvaluate.setVisibility(View.GONE);
			tab_order_buyers.setTextColor(-20992);
	  		tab_order_seller.setTextColor(0xffffffff);
	  		tab_order_buyers_v.setVisibility(View.VISIBLE);
			tab_order_seller_v.setVisibility(View.INVISIBLE);
		}else if (SELLER_OR_BUY==2) {
			//卖家
			mEvaluate.setVisibility(View.VISIBLE);
			tab_order_seller.setTextColor(-20992);
	  		tab_order_buyers.setTextColor(0xffffffff);
	  		tab_order_buyers_v.setVisibility(View.INVISIBLE);
			tab_order_seller_v.setVisibility(View.VISIBLE);
		}
		// Each switch fetches the counts again, so the badges follow the newly chosen side.
		getBuyersOrderView();
	}
	//各需求单的样式
public void setTextViewcolor(int ORDERMARK,int SELLER_OR_BUY){
	this.ORDERMARK=ORDERMARK;
	this.SELLER_OR_BUY=SELLER_OR_BUY;
	switch (ORDERMARK) {
	case 1:
		//待确定
		order_unfixed.setTextColor(-20992);
		order_nonPayment.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_on);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	case 2:
		//待付款
		order_nonPayment.setTextColor(-20992);
		
		order_unfixed.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		

		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_on);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	case 3:
		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	case 4:
		//待签单
		order_notDelivery.setTextColor(-20992);
		
		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_on
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	case 5:
		//待评价
		order_waitEvaluate.setTextColor(-20992);
		
		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_on);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	case 6:
		//已评价
		evaluatedtv.setTextColor(-20992);
		
		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_on);
		break;
	case 8:
		//退款
		order_refund.setTextColor(-20992);

		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_on);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		
		break;
	default:
		evaluatedtv.setTextColor(-10066330);
		
		order_unfixed.setTextColor(-10066330);
		order_nonPayment.setTextColor(-10066330);
		order_waitEvaluate.setTextColor(-10066330);
		order_notDelivery.setTextColor(-10066330);
		order_refund.setTextColor(-10066330);
		
		order_unfixed_iv.setImageResource(R.drawable.daiqueding_off);
		order_nonPayment_iv.setImageResource(R.drawable.daifukuan_off);
		order_notDelivery_iv.setImageResource(R.drawable.daiqiandan_off
				);
		order_refund_iv.setImageResource(R.drawable.tuikuan_off);
		order_waitEvaluate_iv.setImageResource(R.drawable.daipingjia_off);
		evaluatedtv_iv.setImageResource(R.drawable.yipingjia_off);
		break;
	}
	initData( ORDERMARK, SELLER_OR_BUY);
}
	//数量 userId, starId, flag判定买卖家
	public void getBuyersOrderView() {
		String userid1 = null, userid2 =null;
		if (custType == 1 || custType == 2) {
			userid1 = "1";
			userid2=null;
		} else if (custType== 3) {
			userid1 = "2";
			userid2=DemoApplication.userEntity.getStarId();
		} else if (custType == 4) {
			userid1 = "3";
			userid2=null;
		}
		Log.i("gggggggggggg==+======", "set="+DemoApplication.userEntity.getUserId()+userid2+userid1);
		oservice.getCustAllOrserStatus(DemoApplication.userEntity.getUserId(), userid2, userid1, new OrderServiceImpl.OrderServiceImplListListenser<Object>() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void setOrderServiceImplListListenser(Object object,
					String stRerror, String Exceptionerror) {
				List<GetCustAllOdersEntity> list2=(List<GetCustAllOdersEntity>)object;
				// The error strings are not read here. Whatever object arrives, null included,
				// goes to AnotherTask.
				new AnotherTask().execute(list2);
			}
		});
	}
	//更新数量
	private class AnotherTask extends AsyncTask<List<GetCustAllOdersEntity>, String, List<GetCustAllOdersEntity>> {
		@Override
		protected List<GetCustAllOdersEntity> doInBackground(
				List<GetCustAllOdersEntity>... arg0) {
			return arg0[0];
		}
		@Override
		protected void onPostExecute(List<GetCustAllOdersEntity> result) {
			super.onPostExecute(result);
		// The broadcast action is the receiver's class name. The data extra carries "no" when
		// every checked count is "0" and "yes" otherwise.
		Intent intent=new Intent("com.dornevo.vivistar.util.MessageReceiver");
		  // A null or empty reply sends no broadcast. The badge step below still runs, using
		  // whatever StarList already held.
		  if (result != null && result.size() > 0) {
				StarList.clear();
				StarList.addAll(result);								
			// 小红点 遍历所有订单动态判断
			if (StarList.size()==2) {
				GetCustAllOdersEntity all = StarList.get(0);
				GetCustAllOdersEntity al = StarList.get(1);
				if (all.getEvaluatedCounts().equals("0")&&
						all.getEvaluatingCounts().equals("0")&&
						all.getPayingCounts().equals("0")&&
						all.getReceivingCounts().equals("0")&&
						all.getRefundingCounts().equals("0")&&
						al.getEvaluatedCounts().equals("0")&&
						al.getEvaluatingCounts().equals("0")&&
						al.getPayingCounts().equals("0")&&
						al.getReceivingCounts().equals("0")&&
						al.getRefundingCounts().equals("0")&&
						al.getSuringCounts().equals("0")){
					
					intent.putExtra("data", "no");

				}else{					
					intent.putExtra("data","yes");
				}
				view.getContext().sendBroadcast(intent);
				} else if (StarList.size()==1) {
					// With one entry, only its evaluated, evaluating, paying, receiving and
					// refunding counts are checked.
					GetCustAllOdersEntity all = StarList.get(0);
					if (all.getEvaluatedCounts().equals("0")&&
							all.getEvaluatingCounts().equals("0")&&
							all.getPayingCounts().equals("0")&&
							all.getReceivingCounts().equals("0")&&
							all.getRefundingCounts().equals("0")
							){
						
						intent.putExtra("data", "no");
						
					}else{					
						intent.putExtra("data","yes");
					}
					view.getContext().sendBroadcast(intent);
				}
				
			}
		  // The badges come from the entry for the current side. Side 2 updates them only when a
		  // second entry exists, and any other side leaves them unchanged.
		  switch (SELLER_OR_BUY) {
		
			case 1:
				if (StarList.size() > 0) {
					setOrderMesgSum(StarList.get(0));
				}
				break;
			case 2:
				if (StarList.size() > 1) {
					setOrderMesgSum(StarList.get(1));
				}
				break;
			default:
				break;
			}
			
				
		}
	}
	/**
	 * Restarts paging. Resetting i before loadData makes the request ask for page 1 and use what
	 * 0, so handlera replaces the list instead of adding to it.
	 */
	public void initData(int ORDERMARK,int SELLER_OR_BUY) {
		i = 1;
		loadData(0,ORDERMARK,SELLER_OR_BUY);
	}
	/**
	 * This is the next page to request. It starts at 1 and is reset by initData; a full reply sets
	 * it to the page after the one requested, so two loads of one page advance it once.
	 */
	public int i= 1;//当前页码
	/**
	 * Chooses ids by side. A buyer sends "1" and the user id. A seller sends "2" and the star id
	 * when custType is 3, or "3" and the user id when it is 4. Any other combination sends null
	 * for both.
	 */
	public void loadData(final int what,int ORDERMARK,int SELLER_OR_BUY) {
		String userid1 = null, userid2 = null;
		if (SELLER_OR_BUY==1) {
			userid1 ="1";
			userid2=DemoApplication.userEntity.getUserId();
		} else if (SELLER_OR_BUY==2) {
			if (custType == 3) {
				userid1 ="2";
				userid2=DemoApplication.userEntity.getStarId();
				
			} else if (custType == 4) {
				userid1 ="3";
				userid2=DemoApplication.userEntity.getUserId();
				
			}
		}
		
		// The page is captured now, so the callback bases the next page on the page that was
		// requested and not on the current value of i.
		final int page = i;
		// The service receives the second id, the page number, the mark and the type code as
		// strings, in that order.
		oservice.getCustDesignedListOrder(userid2, String.valueOf(page),
				String.valueOf(ORDERMARK), userid1,
				new OrderServiceImpl.OrderServiceImplListListenser<Object>() {

					@SuppressWarnings("unchecked")
					@Override
					public void setOrderServiceImplListListenser(Object object, String stRerror,
							String Exceptionerror) {
						// A null result sends no message to handlera; it ends the refresh or
						// load-more here. If both error strings are null, no toast is shown.
						if (object != null) {
							List<GetCustDesignedListEntity> list = (ArrayList<GetCustDesignedListEntity>) object;
							Message msg = handlera.obtainMessage();
							msg.what = what;
							msg.obj = list;
							handlera.sendMessage(msg);
							// 满页时下次加载下一页
							if (list.size() == 20) {
								// A short page leaves i unchanged, so the next load-more asks for
								// the same page again. For example, page 2 returning 20 rows sets
								// i to 3, but 12 rows keep it at 2.
								i = page + 1;
							}
						} else {
							// what decides which pending state to end, so the list's spinner stops
							// even though no message reaches handlera.
							if (what == 0) {
								tab_orders_aurolistview.onRefreshComplete();
							} else {
								tab_orders_aurolistview.onLoadComplete();
							}
							if (stRerror != null) {
								// A server error message is shown as is. If there is none but an
								// exception string exists, a fixed message is shown instead.
								utils.mytoast(orderFragment.getActivity(),
										stRerror);
							} else {
								if (Exceptionerror != null) {
									utils.mytoast(orderFragment.getActivity(),
											"\u54ce\u5440\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
								}
							}
						}
					}
				});
	}
	/**
	 * One Intent is reused for every item click; an item without a parent id clears the previous one.
	 */
	private Intent intent=new Intent();
	/**
	 * Row positions are shifted by one: position 0 and any position past the data are ignored, and
	 * position p opens item p-1. For example, with 3 items, positions 1 to 3 open items 0 to 2,
	 * and position 4 does nothing.
	 */
	public void autoListViewListener() {
		 //订单点击进入详情
		tab_orders_aurolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position > 0 && position < list.size() + 1) {
				orderFragment.mHasLoadedOnce = true;
				wz = position - 1;
				intent.setClass(orderFragment.getActivity(), OrderDetailActivity.class);
				intent.putExtra("orderId", detailsAdapter.getItem(position-1).getOrderId());
				// The detail screen receives the order id and the current side value under the key
				// type.
				intent.putExtra("type", SELLER_OR_BUY);
				if (detailsAdapter.getItem(position - 1).getParentId()!=null) {
					intent.putExtra("parentId", detailsAdapter.getItem(position-1).getParentId());
					Log.i("parentId--fragment", detailsAdapter.getItem(position-1).getParentId());
				} else {
					intent.removeExtra("parentId");
				}
				// The request code is 0. startActivityFromFragment sends the result back to
				// orderFragment, not only to its Activity.
				orderFragment.getActivity().startActivityFromFragment(orderFragment,intent, 0);
			}
		}
	});
	}
}
