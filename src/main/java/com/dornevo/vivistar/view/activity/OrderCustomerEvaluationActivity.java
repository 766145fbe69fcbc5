/*
 * Lists customer reviews for one star in a paged list and shows the total, good, middling and bad
 * counts returned with each page. The star id and an optional tag come from the launching intent,
 * but a push notification that opened the screen can replace the star id in onResume. onResume is
 * also where the first page is loaded, so every return to the foreground reloads from page 1.
 * Refresh and load-more share one loader, whose callback sends each batch to a handler that
 * replaces or appends to the adapter's shared list. Tapping a review opens the reply screen for
 * it.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.CustomerEvaluationTotalEntity;
import com.dornevo.vivistar.model.entity.OrderCustomerEvaluationEntity;
import com.dornevo.vivistar.view.adapter.OrderCustomerEvaluationAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (订单中心顾客评价)
 */
public class OrderCustomerEvaluationActivity extends BaseVActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    
    private ArrayList<OrderCustomerEvaluationEntity> list = new ArrayList<OrderCustomerEvaluationEntity>();
    private OrderCustomerEvaluationAdapter           customerAdapter;
    private AutoListView                             autoListview;
    @ViewInject(id = R.id.tv_actionbar_title)
    TextView                                         mCustomerEvaluationTitle;

    @ViewInject(id = R.id.custommer_evaluation_ll)
    private LinearLayout                             mCustomerEvaluationHide;
    
    @ViewInject(id = R.id.custommer_evaluation_all)
    private TextView                                 mAll;
    
    @ViewInject(id = R.id.custommer_evaluation_Praise)
    private TextView                                 mPraise;
    
    @ViewInject(id = R.id.custommer_evaluation_common)
    private TextView                                 mCommon;
    
    @ViewInject(id = R.id.custommer_evaluation_bad)
    private TextView                                 mBad;
    
    private String                                   starId;                              //明星Id
    private String                                   tag;                                //标识
    private String                                   starname;
    private String                                   mReplyEvaluation;                    //明星回复顾客的评论
    private String                                    parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_custommer_evaluation);
        starId = getIntent().getStringExtra("starId");

        tag = getIntent().getStringExtra("tag");
        starname = getIntent().getStringExtra("starname");

        initView();
    }
    private String strInputContent;

    private void initView() {
       
        mCustomerEvaluationTitle.setText(R.string.order_custommer_evaluation);
        
        autoListview = (AutoListView) findViewById(R.id.custommer_evaluation_autolistview);
        
        // The list, the list view and the inherited display options go to the adapter. The list is
        // shared with the adapter, so later in-place changes show up after notifyDataSetChanged.
        customerAdapter = new OrderCustomerEvaluationAdapter(this,
                mReplyEvaluation, list, autoListview, options);
        autoListview.setAdapter(customerAdapter);
        autoListview.setOnRefreshListener(OrderCustomerEvaluationActivity.this);
        autoListview.setOnLoadListener(OrderCustomerEvaluationActivity.this);
        autoListViewListener();
    }

    /**
     * Called from onResume rather than onCreate, so it runs after any star id taken from a push
     * notification has been applied.
     */
    private void initData() {
       
        pageIndex = 1;
        loadData(0);
    }
    
    private int pageIndex = 1;
    private String flag = null;
    private void loadData(final int what) {

        // tag is forwarded unchanged, including when the intent carried none.
        oservice.getCustomerEvaluation(starId, String.valueOf(pageIndex), tag,
                new OrderServiceImpl.OrderSeviceImplBackValueListenser<CustomerEvaluationTotalEntity>() {
                    
                    @Override
                    public void setOrderSeviceImplListenser(CustomerEvaluationTotalEntity object,
                            String stRerror, String Exceptionerror) {
                        ArrayList<OrderCustomerEvaluationEntity> resultlist = null;
                        Message message = handler.obtainMessage();
                        message.what = what;
                        // Here pageIndex advances before the message is sent, and only on the
                        // success path; the four counter views are also set directly inside this
                        // callback. A first page of 20 reviews moves pageIndex to 2, so the next
                        // onLoad requests page 2, while 12 reviews leave it at 1.
                        if (object != null) {
                            CustomerEvaluationTotalEntity result = object;
                            resultlist = (ArrayList<OrderCustomerEvaluationEntity>) result.getList();
                            mAll.setText(result.getTotalCount());
                            mPraise.setText(result.getGoodLevel());
                            mCommon.setText(result.getMidLevel());
                            mBad.setText(result.getBadLeverl());
                            if (resultlist.size() == 20) {
                                pageIndex++;
                            }
                        } else if (stRerror != null) {
                            resultlist = new ArrayList<OrderCustomerEvaluationEntity>();
                            utils.mytoast(OrderCustomerEvaluationActivity.this, stRerror);
                        } else if (Exceptionerror != null) {
                            resultlist = new ArrayList<OrderCustomerEvaluationEntity>();
                            utils.mytoast(OrderCustomerEvaluationActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                        message.obj = resultlist;
                        handler.sendMessage(message);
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
            ArrayList<OrderCustomerEvaluationEntity> result = (ArrayList<OrderCustomerEvaluationEntity>) msg.obj;
            switch (msg.what) {
                case 0:
                    autoListview.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    autoListview.onLoadComplete();
                    list.addAll(result);
                    break;
            }
            
            // Receives the batch size and the current page index; an empty batch from an error is
            // reported like an empty page.
            autoListview.setResultSize(result.size(), pageIndex);
            customerAdapter.notifyDataSetChanged();
        }
    };
    
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onActivityStarted in onResume so the push SDK sees this screen both start and
        // stop.
        XGPushManager.onActivityStoped(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Returns a result when this screen was opened from a notification click. Its custom
        // content is parsed as JSON and the "id" field becomes the star id. If the content is not
        // valid JSON or has no "id", the exception is printed and the star id from the intent is
        // kept.
        XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
        if (clickedResult != null) {
            Log.i("xxxxxxxxxxxxxxxxxx", clickedResult.getActionType() + "/" + clickedResult.getActivityName() + "/" + clickedResult.getCustomContent()+ "/" + clickedResult.getContent()+ "/" + clickedResult.getMsgId()+ "/" + clickedResult.getNotificationActionType());
            try {
                JSONObject object = new JSONObject(clickedResult.getCustomContent());
                starId = object.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        initData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
    }
    
    /**
     * 点击AutoListVie里面条目事件
     */
    private void  autoListViewListener(){
        autoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a review, so positions 1 through list.size() map to list
                // indexes 0 through size-1. With three reviews, taps at positions 1, 2 and 3 open
                // items 0, 1 and 2; any other position is ignored.
                if(position > 0 && position < list.size()+1){
                    if(tag == null){
                        if(customerAdapter.getItem(position-1).getCmtrespond().equals("null")){
                            
                        }
                    }
                    
                    // The tapped review's id is stored in the parentId field and sent to the reply
                    // screen as the "parentId" extra.
                    parentId = customerAdapter.getItem(position-1).getId();
                    Log.i("parentId+++","" + parentId);
                    Intent intent = new Intent(OrderCustomerEvaluationActivity.this,StarReplyEvaluationActivity.class);
                    intent.putExtra("parentId", parentId);
                    startActivity(intent);
                    Log.i("你点击了第 ", position+"行");
                }
            }
        });
    }
}
