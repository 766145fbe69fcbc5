/*
 * Shows a paged list of orders filtered by the status code passed in, with pull-to-refresh and
 * load-more on an AutoListView. onCreate reads the status and type extras, sets the title and
 * adapter, then requests page 1. loadData calls the order service with the user id (type 1) or
 * star id (type 2), and each reply is posted as a Message to the handler, which replaces the
 * shared list on refresh or appends to it on load-more before notifying the adapter. The page
 * counter i is shared by loadData, the reply callbacks and the handler. Tapping a row opens the
 * order detail screen, and returning from it reloads from page 1.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.GetCustDesignedListEntity;
import com.dornevo.vivistar.view.adapter.OrderDetailsAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderDetailsBuyersActivity extends BaseVActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    @ViewInject(id = R.id.order_details_autolistview)
    private AutoListView mAutoListView;
    @ViewInject(id = R.id.tv_order_title)
    private TextView mOrderDetailsTitle;
    @ViewInject(click = "onClick", id = R.id.iv_order_back)
    private ImageView mBack;
    private OrderDetailsAdapter detailsAdapter;
    /**
     * Backing list shared with the adapter built in getMark, so the handler's clear and addAll
     * show on screen once notifyDataSetChanged is called.
     */
    private ArrayList<GetCustDesignedListEntity> list = new ArrayList<GetCustDesignedListEntity>();
    /**
     * Created with no looper argument, so it is bound to the thread constructing the activity and
     * applies each reply page there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<GetCustDesignedListEntity> result = (ArrayList<GetCustDesignedListEntity>) msg.obj;
            switch (msg.what) {
                case 0:
                    mAutoListView.onRefreshComplete();
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    mAutoListView.onLoadComplete();
                    list.addAll(result);
                    break;
                default:
                    break;
            }
            // i is read when the message is handled, so it may already include the increment the
            // callback makes right after sending.
            mAutoListView.setResultSize(result.size(), i);
            detailsAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Next page number to request; reset to 1 by initData and onRefresh and advanced only after a
     * page of exactly 20 items.
     */
    private int i = 1;
    String status;
    int orderMark;
    int type;
    /**
     * One Intent reused for every row tap; each tap overwrites its target class and the orderId
     * and type extras.
     */
    private Intent intent = new Intent();
    /**
     * Index in list of the row tapped last, used to scroll back after returning from the detail
     * screen.
     */
    int wz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        // initView must come first: it reads type and orderMark and creates detailsAdapter, which
        // loadData and the handler rely on.
        initView();
        autoListViewListener();
        initData();
    }

    private void initView() {
        // A missing extra gives 0, which matches no title case, so the title keeps its layout
        // text.
        orderMark = getIntent().getIntExtra("status", 0);
        type = getIntent().getIntExtra("type", 0);
        getMark(orderMark);
    }

    private void getMark(int orderMark2) {
        // Status 7 has no case, so like any other unmatched value it leaves the title unchanged.
        switch (orderMark2) {
            case 1:
                mOrderDetailsTitle.setText(R.string.order_unfixed);
                break;
            case 2:
                mOrderDetailsTitle.setText(R.string.order_nonPayment);
                break;
            case 3:
                mOrderDetailsTitle.setText(R.string.order_waitShipments);
                break;
            case 4:
                mOrderDetailsTitle.setText(R.string.order_notDelivery);
                break;
            case 5:
                mOrderDetailsTitle.setText(R.string.order_waitEvaluate);
                break;
            case 6:
                mOrderDetailsTitle.setText(R.string.order_evaluate);
                break;
            case 8:
                mOrderDetailsTitle.setText(R.string.order_refund);
                break;
            default:
                break;
        }
        // The adapter gets the shared list here, and setlist then hands it the status and type
        // read from the intent.
        detailsAdapter = new OrderDetailsAdapter(this, list, mAutoListView, null, options);
        detailsAdapter.setlist(orderMark2, type);
        utils.setBottomAdapter(mAutoListView, detailsAdapter);
        mAutoListView.setOnRefreshListener(this);
        mAutoListView.setOnLoadListener(this);
    }

    public void initData() {
        i = 1;
        loadData(0);
    }

    /**
     * what 0 means refresh and what 1 means load-more. The handler uses it to choose between
     * replacing and appending. A type other than 1 or 2 sends no request, so the list view never
     * completes its refresh or load. A failed request ends it.
     */
    private void loadData(final int what) {
        switch (type) {
            case 1:
                // Type 1 queries by the user id with page i, the status and a fixed "1" argument.
                oservice.getCustDesignedListOrder(DemoApplication.userEntity.getUserId(), String.valueOf(i), String.valueOf(orderMark), "1", new OrderServiceImpl.OrderServiceImplListListenser() {
                    @Override
                    public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
                        if (object != null) {
                            // This local list shadows the field: it holds only the page just
                            // received, not the accumulated contents.
                            List<GetCustDesignedListEntity> list = (ArrayList<GetCustDesignedListEntity>) object;
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = list;
                            handler.sendMessage(msg);

                            // Only a full page of 20 advances i; e.g. pages of 20 then 7 leave i
                            // at 2, so the next load-more asks for page 2 again.
                            if (list.size() == 20) {
                                i++;
                            }
                        } else if (stRerror != null) {
                            utils.mytoast(OrderDetailsBuyersActivity.this, stRerror);
                        } else if (Exceptionerror != null) {
                            utils.mytoast(OrderDetailsBuyersActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                        if (object == null) {
                            finishLoading(what);
                        }
                    }
                });
                break;
            case 2:
                // Type 2 queries by the star id with page i and the status, and handles the reply
                // the same way as type 1.
                oservice.getStarDEsignedListOrder(DemoApplication.userEntity.getStarId(), String.valueOf(i), String.valueOf(orderMark), new OrderServiceImpl.OrderServiceImplListListenser() {
                    @Override
                    public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
                        if (object != null) {
                            List<GetCustDesignedListEntity> list = (ArrayList<GetCustDesignedListEntity>) object;
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = list;
                            handler.sendMessage(msg);

                            if (list.size() == 20) {
                                i++;
                            }
                        } else if (stRerror != null) {
                            utils.mytoast(OrderDetailsBuyersActivity.this, stRerror);
                        } else if (Exceptionerror != null) {
                            utils.mytoast(OrderDetailsBuyersActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                        if (object == null) {
                            finishLoading(what);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** Ends the refresh (what 0) or load-more (what 1) that a failed request leaves open. */
    private void finishLoading(int what) {
        if (what == 0) {
            mAutoListView.onRefreshComplete();
        } else {
            mAutoListView.onLoadComplete();
        }
    }

    /*上拉加载*/
    @Override
    public void onLoad() {
        loadData(1);
    }

    /*下拉刷新*/
    @Override
    public void onRefresh() {
        // Resetting i makes the refresh start again from page 1, and what 0 makes the handler
        // replace the list rather than append.
        i = 1;
        loadData(0);
    }

    /**
     * 系统listView控件事件
     */
    public void autoListViewListener() {
        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     // Position 0 is skipped and position p maps to list
                                                     // index p-1; e.g. with 3 items, positions 1 to 3
                                                     // open items 0 to 2 and later positions are ignored.
                                                     if (position > 0 && position < list.size() + 1) {
                                                         wz = position - 1;
                                                         intent.setClass(OrderDetailsBuyersActivity.this, OrderDetailActivity.class);
                                                         intent.putExtra("orderId", detailsAdapter
                                                                 .getItem(position - 1).getOrderId());
                                                         intent.putExtra("type", type);
                                                         startActivityForResult(intent, 0);
                                                     }
                                                 }
                                             }

        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 whatever the request or result code, then scrolls to the row tapped
        // last.
        initData();
        mAutoListView.setSelection(wz);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();

    }

    /**
     * Bound through the ViewInject annotation on mBack, so only the back image reaches it, and it
     * closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_order_back:
                finish();
                break;

            default:
                break;
        }
    }
}
