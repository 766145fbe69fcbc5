/*
 * Shows a star's fan notes in a list that supports pull-to-refresh and load-more, with a hidden
 * panel for posting a new note to that star. The star comes from the "starId" intent extra, and
 * the first page is loaded in onCreate. loadData requests one page of 20 for the page counter i
 * and passes the result to handler, whose message what says whether to replace the list (0,
 * refresh) or append to it (1, load-more). The action-bar button shows the input panel, and the
 * commit button sends its trimmed text with fansReplyNoteToStar.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.view.adapter.OrderEvaluationReplyAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderEvaluationReplyActivity extends BaseVActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
    @ViewInject(click = "onClick", id = R.id.evaluation_reply_commit)
    private TextView mReplyCommitTv;
    @ViewInject(id = R.id.evaluation_reply_ll)
    private LinearLayout mReplyLl;
    @ViewInject(id = R.id.evaluation_reply_content)
    private EditText mReplyContentEv;

    @ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
    TextView mAddNoteTv;
    @ViewInject(id = R.id.tv_actionbar_title)
    TextView mReplyTitle;
    private AutoListView autolistview;
    private OrderEvaluationReplyAdapter replyAdapter;


    /**
     * The same list object is given to the adapter in initView; handler changes it and then calls
     * notifyDataSetChanged, so it must not be replaced with a new list.
     */
    private ArrayList<OrderMyFansNoteEntity> list = new ArrayList<OrderMyFansNoteEntity>();
    private String strReplyContent;
    private String starId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_evaluation_reply);
        starId = getIntent().getStringExtra("starId");
        initView();
        initData();
    }

    private void initView() {
        mReplyTitle.setText(R.string.order_my_fans_note);
        mAddNoteTv.setVisibility(View.VISIBLE);
        mAddNoteTv.setText("添加");
        autolistview = (AutoListView) findViewById(R.id.evaluation_reply_autolistview);
        replyAdapter = new OrderEvaluationReplyAdapter(this,list,autolistview,options);
        autolistview.setAdapter(replyAdapter);
        autolistview.setOnRefreshListener(this);
        autolistview.setOnLoadListener(this);
        mReplyContentEv.setFilters(new InputFilter[]{utils.biaoqing()});
    }

    private void initData() {
        i = 1;
        loadData(0);
    }

    /**
     * 1-based page number for the next request. It goes up only when a page comes back with
     * exactly 20 items, and refresh sets it back to 1. Example: the first load returns 20, so i
     * becomes 2; the next load returns 7, so i stays 2 and a later load-more asks for page 2
     * again.
     */
    private int i = 1;
    /**
     * what is 0 for refresh or initial load and 1 for load-more; it is copied into the message so
     * handler knows whether to replace or append.
     */
    private void loadData(final int what) {
        oservice.getMyFansNote(starId, String.valueOf(i), "20", new OrderServiceImpl.OrderServiceImplListListenser() {
            @Override
            public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
                if (object != null) {
                    ArrayList<OrderMyFansNoteEntity> result = (ArrayList<OrderMyFansNoteEntity>) object;
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj = result;
                    // 20 matches the page size sent in the request, so a full page means there may
                    // be more.
                    if(result.size() == 20){
                        i++;
                    }

                    // List and adapter changes happen in handleMessage, on the thread whose looper
                    // this Handler was created on, not inside the service callback.
                    handler.sendMessage(message);
                }else if(stRerror != null){
                    utils.mytoast(OrderEvaluationReplyActivity.this,stRerror);
                }else if(Exceptionerror != null){
                    utils.mytoast(OrderEvaluationReplyActivity.this,"哎呀，网络不给力，请稍后再试");
                }
                // A failed request still ends the refresh or load-more it was made for.
                if(object == null){
                    if(what == 0){
                        autolistview.onRefreshComplete();
                    }else{
                        autolistview.onLoadComplete();
                    }
                }
            }
        });
    }

    /**
     * Receives only successful results from loadData; failures end the spinner directly in the
     * callback and never get here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ArrayList<OrderMyFansNoteEntity> result = (ArrayList<OrderMyFansNoteEntity>) msg.obj;
            switch (msg.what) {
                case 0:
                    autolistview.onRefreshComplete();
                    // A refresh drops every note already shown before adding page 1.
                    list.clear();
                    list.addAll(result);
                    break;
                case 1:
                    autolistview.onLoadComplete();
                    list.addAll(result);
                    break;
                default:
                    break;
            }
            // Passes the size of this page and the current page counter to the list view after the
            // list has been updated.
            autolistview.setResultSize(result.size(), i);
            replyAdapter.notifyDataSetChanged();
        };
    };

    /**
     * Handles clicks for both views bound with click = "onClick", told apart by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actionbar_editData:
                mReplyLl.setVisibility(View.VISIBLE);
                break;
            case R.id.evaluation_reply_commit:
                strReplyContent = mReplyContentEv.getText().toString().trim();
                // Text that is empty or only whitespace never reaches the service; a toast is
                // shown instead.
                if(!TextUtils.isEmpty(strReplyContent)){
                    oservice.fansReplyNoteToStar(starId, strReplyContent, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
                        @Override
                        public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror,String Exceptionerror) {
                            if(b){
                                utils.mytoast(OrderEvaluationReplyActivity.this,"留言成功,等待审核");
                                // On success the text and panel are reset, but nothing is
                                // reloaded, so the new note shows only after a later refresh.
                                mReplyContentEv.setText("");
                                mReplyLl.setVisibility(View.GONE);
                            }else if (stRerror != null) {
                                utils.mytoast(OrderEvaluationReplyActivity.this, stRerror);
                            }else if(Exceptionerror != null){
                                utils.mytoast(OrderEvaluationReplyActivity.this,"哎呀，网络不给力，请稍后再试");
                            }
                        }

                    });
                }else{
                    utils.mytoast(OrderEvaluationReplyActivity.this, "留言内容不能为空");
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that the adapter was built with once the screen is torn down.
        list.clear();
    }

    @Override
    public void onLoad() {
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Resets paging so the refresh asks for page 1 again.
        i = 1;
        loadData(0);
    }
}
