/*
 * Lists a star's fan notes and lets the user reply to a note picked from the list, but only to
 * notes that have no reply yet. Loading happens in onResume, so page 1 is fetched each time the
 * screen comes to the front. loadData passes every answer to handler, including failures, which
 * arrive as an empty list with arg1 set so the refresh or load-more spinner still ends. Tapping a
 * row saves that note's id in parentId and its adapter index in mLocation and opens the input
 * panel. onClick sends the reply for parentId and on success writes the text into the adapter row
 * at mLocation.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.model.entity.OrderMyFansNoteEntity;
import com.dornevo.vivistar.view.adapter.OrderMyFansNoteAdapter;
import com.dornevo.vivistar.view.widget.AutoListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderMyFansNoteActivity extends BaseVActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    @ViewInject(click = "onClick", id = R.id.fans_commit_tv)
    private TextView mCommitTv;
    @ViewInject(id = R.id.fans_hide_ll)
    private LinearLayout mHideLL;
    @ViewInject(id = R.id.fans_input_content)
    private EditText mInputContent;

    @ViewInject(id = R.id.tv_actionbar_title)
    TextView mMyFansNoteTitle;
    /**
     * Holds the last reply that was accepted; it is passed to the adapter for the row at
     * mLocation.
     */
    private String mReplyNote = null;
    private AutoListView autolistview;
    private ArrayList<OrderMyFansNoteEntity> list = new ArrayList<OrderMyFansNoteEntity>();
    private OrderMyFansNoteAdapter fansNoteAdapter;
    private String starId;
    /**
     * Set by a row click and sent as it stands by onClick.
     */
    private String parentId;
    /**
     * Passed unchanged as the flag argument of replyFansNoteOrEvaluation.
     */
    private String flag = "abc";
    private String strInputContent;
    /**
     * Adapter index of the tapped row, which is the list position minus one.
     */
    private int mLocation;
    private String ifReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_my_fans_note);
        starId = getIntent().getStringExtra("starId");
        initView();
        // Must run after initView, because autolistview is only assigned there.
        autoListViewListener();
    }

    private void initView() {
        mMyFansNoteTitle.setText(R.string.order_my_fans_note);
        mInputContent.setFilters(new InputFilter[]{utils.biaoqing()});
        autolistview = (AutoListView) findViewById(R.id.order_myfans_note_autolistview);
        fansNoteAdapter = new OrderMyFansNoteAdapter(this,list,autolistview,options);
        autolistview.setAdapter(fansNoteAdapter);
        autolistview.setOnRefreshListener(this);
        autolistview.setOnLoadListener(this);
    }

    private void initData() {
        i =1;
        loadData(0);
    }

    /**
     * Next page to request, starting at 1. It goes up only after a page of exactly 20 items, and
     * onRefresh and initData set it back to 1.
     */
    private int i = 1;

    private void loadData(final int what) {
        oservice.getMyFansNote(starId, String.valueOf(i), "20", new OrderServiceImpl.OrderServiceImplListListenser() {
            @Override
            public void setOrderServiceImplListListenser(Object object, String stRerror, String Exceptionerror) {
                ArrayList<OrderMyFansNoteEntity> result = null;
                // obtainMessage starts arg1 at 0, so arg1 stays 0 for a success and is 1 only in
                // the failure branches below.
                Message message = handler.obtainMessage();
                if (object != null) {
                    result = (ArrayList<OrderMyFansNoteEntity>) object;
                    // A full page of 20 moves to the next page; a shorter page leaves i as it is,
                    // so load-more asks for the same page again.
                    if (result.size() == 20) {
                        i++;
                    }
                } else if (stRerror != null) {
                    // arg1 marks a failed request, so a refresh keeps the notes already shown.
                    result = new ArrayList<OrderMyFansNoteEntity>();
                    message.arg1 = 1;
                    utils.mytoast(OrderMyFansNoteActivity.this, stRerror);
                } else if (Exceptionerror != null) {
                    result = new ArrayList<OrderMyFansNoteEntity>();
                    message.arg1 = 1;
                    utils.mytoast(OrderMyFansNoteActivity.this, "哎呀，网络不给力，请稍后再试");
                }
                message.what = what;
                message.obj = result;
                handler.sendMessage(message);
            }
        });


    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ArrayList<OrderMyFansNoteEntity> result = (ArrayList<OrderMyFansNoteEntity>) msg.obj;
            switch (msg.what) {
                case 0:
                    autolistview.onRefreshComplete();
                    // Clears only on success; on a failed refresh result is empty, so the notes
                    // already shown stay as they are.
                    if (msg.arg1 == 0) {
                        list.clear();
                    }
                    list.addAll(result);
                    break;
                case 1:
                    autolistview.onLoadComplete();
                    list.addAll(result);
                    break;
                default:
                    break;
            }
            // Reports this page's size and the current page counter to the list view; after a
            // failure the size is 0.
            autolistview.setResultSize(result.size(), i);
            fansNoteAdapter.notifyDataSetChanged();
        };
    };

    @Override
    public void onLoad() {
        loadData(1);

    }

    @Override
    public void onRefresh() {
        // Resets paging so a pull-to-refresh fetches page 1.
        i = 1;
        loadData(0);
    }
    private void autoListViewListener() {
        autolistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from adapter indexes, so position 0 and any
                // position past the data are ignored. Example: a tap on position 3 picks adapter
                // item 2.
                if(position > 0 && position <= list.size()){
                    // The reply state is compared to the text "true"; any other value allows a
                    // reply.
                    if(fansNoteAdapter.getItem(position-1).getIsResply().equals("true")){
                        utils.mytoast(OrderMyFansNoteActivity.this, "您只能回复一次哦...");

                    }else{
                        parentId = fansNoteAdapter.getItem(position-1).getId();
                        mLocation = position-1;
                        Log.i("parentId+++",""+parentId);
                        mHideLL.setVisibility(View.VISIBLE);
                        Log.i("你点击了第 ", position + "行");
                    }
                }
            }
        });

    }
    public void onClick(View v) {
        // Only mCommitTv is bound to onClick, so there is no switch on the view id.
        strInputContent = mInputContent.getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace counts as empty and gets a
        // toast instead of a request.
        if("".equals(strInputContent)){
            utils.mytoast(OrderMyFansNoteActivity.this, "回复内容不能为空");

        }else{
            oservice.replyFansNoteOrEvaluation(parentId, strInputContent, flag, 0, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
                @Override
                public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror,String Exceptionerror) {
                    if(b){
                        utils.mytoast(OrderMyFansNoteActivity.this, "提交成功");
                        mHideLL.setVisibility(View.GONE);
                        mReplyNote = strInputContent;
                        mInputContent.setText("");
                        // The adapter row is updated locally with the reply instead of the page
                        // being reloaded.
                        fansNoteAdapter.setList(mLocation, mReplyNote);

                        Log.i("backflag", "backflag+++" + b);
                    }else if (stRerror != null) {
                        utils.mytoast(OrderMyFansNoteActivity.this, stRerror);
                    } else if(Exceptionerror != null){
                        utils.mytoast(OrderMyFansNoteActivity.this,"哎呀，网络不给力，请稍后再试");
                    }
                }
            });
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1, including the first one just after onCreate, so onCreate
        // does not load anything itself.
        initData();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list the adapter was built with when the screen is destroyed.
        list.clear();
    }
}
