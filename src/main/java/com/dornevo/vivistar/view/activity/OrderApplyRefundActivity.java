/*
 * Lets a user either request a refund ("B") or cancel an order ("S"), chosen by the applyType
 * intent extra, which arrives with the order id and total price. The type picks the labels, the
 * title and which fixed reason list fills the spinner. The selected reason is tracked in
 * refundReason as the user changes it. On submit the typed amount is checked against the total
 * price, then the order, user, type, amount, note and reason go to the order service. Its callback
 * reports the result as a toast and closes the screen only on success.
 */
package com.dornevo.vivistar.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.easemob.chatuidemo.DemoApplication;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * (申请退款 取消订单)
 */
public class OrderApplyRefundActivity extends BaseVActivity {
    
    /**
     * Reason texts are sent to the service exactly as shown in the spinner, so editing these
     * strings changes the submitted values.
     */
    private static final String[] REFUND_REASONS = { "抱歉演出时间需要变更", "演艺人员迟到", "演艺人员不配合", "其它原因" };
    
    private static final String[] CANCEL_REASONS = { "抱歉临时发生意外情况", "其它原因" };
    private ArrayAdapter<String>  mAdapter;

    String                        applyType, orderId, totalPrice;                            // 申请退款传入的参数

    String                        refundReason;                                              // 退款原因
    
    @ViewInject(click = "onClick", id = R.id.iv_actionbar_back_search)
    private ImageView             back;
    
    @ViewInject(id = R.id.search_details_name)
    private TextView              search_details_name;
    
    @ViewInject(click = "onClick", id = R.id.shaixuan)
    private ImageView             mExplain;
    
    @ViewInject(id = R.id.refund_explain_etx)
    private EditText              mRefundExplain;
    
    @ViewInject(id = R.id.refund_sum_etx)
    private EditText              mRefundSum;
    
    @ViewInject(id = R.id.refund_reason_tv)
    private TextView              mReasonTv;
    
    @ViewInject(id = R.id.refund_explain_tv)
    private TextView              mExplainTv;
    
    @ViewInject(id = R.id.order_refund_detail_spinner)
    private Spinner               mSpinner;
    
    @ViewInject(click = "onClick", id = R.id.submit_apply)
    private Button                mSubmit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_apply_refund);
        applyType = getIntent().getStringExtra("applyType");
        orderId = getIntent().getStringExtra("orderId");
        totalPrice = getIntent().getStringExtra("totalPrice");
        // mAdapter is assigned only in these two branches and setview dereferences it, so the
        // intent must carry a non-null applyType of "B" or "S".
        if (applyType.equals("B")) {
            mReasonTv.setText("退款原因");
            mExplainTv.setText("退款说明");
            search_details_name.setText("申请退款");
            mAdapter = new ArrayAdapter<String>(OrderApplyRefundActivity.this,
                    android.R.layout.simple_spinner_item, REFUND_REASONS);
        } else if (applyType.equals("S")) {
            mReasonTv.setText("取消原因");
            mExplainTv.setText("取消说明");
            search_details_name.setText("取消订单");
            mAdapter = new ArrayAdapter<String>(OrderApplyRefundActivity.this,
                    android.R.layout.simple_spinner_item, CANCEL_REASONS);
        }
        setview();
    }
    
    private void setview() {
        mRefundExplain.setFilters(new InputFilter[] {utils.biaoqing()});
        // 设置下拉列表的风格
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        mSpinner.setAdapter(mAdapter);
        mSpinner.setSelection(0, true);// 设置默认选择项
        // 获取选中项的值
        refundReason = mAdapter.getItem(0);
        
        // refundReason was seeded with the first item just above, so a submit made without
        // touching the spinner still sends the first reason. From then on this listener keeps it
        // in step with every later choice.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refundReason = mAdapter.getItem(position);
            }
            
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                
            }
            
        });
        
    }

    /**
     * Shared click handler for the back arrow, the explanation icon and the submit button, each
     * wired to it through its injection annotation.
     */
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.iv_actionbar_back_search:
                finish();
                break;
            case R.id.shaixuan:
                // 跳到退款说明
                Intent intent = new Intent(this, OrderRefundExplainActivity.class);
                startActivity(intent);
                break;
            case R.id.submit_apply:
                // 调用退款接口
                String refundSum = mRefundSum.getText().toString().trim();
                String refundNote = mRefundExplain.getText().toString();
                // The amount is trimmed but the note is sent as typed and may be empty. An amount
                // equal to the total passes: with totalPrice "300", an amount of "300" is
                // submitted while "300.01" is rejected. Both strings are parsed as doubles only
                // for this comparison; the service receives the original text of refundSum.
                if (TextUtils.isEmpty(refundSum)) {
                    utils.mytoast(OrderApplyRefundActivity.this, "金额不能为空！");
                    break;
                } else if (Double.parseDouble(refundSum) > Double.parseDouble(totalPrice)) {
                    utils.mytoast(OrderApplyRefundActivity.this, "退款金额不能超过订单总金额");
                    break;
                }
                setApplyRefundMoney(refundSum, refundNote);
                // 退款说明可以为空
                break;
            default:
                break;
        }
    }

    /**
     * 申请退款
     * orderId
     * userid 下单用户 申请退款
     * applyType 申请类型 B退款 S取消订单
     * totalRefund 退款总金额
     * refundNote 退款说明
     * refundReason 退款原因
     */
    private void setApplyRefundMoney(String refundSum, String refundNote) {

        // refundReason is read at call time, so it carries whatever spinner choice was current
        // when submit was tapped.
        oservice.applyRefundMoney(orderId, DemoApplication.userEntity.getUserId(), applyType,
                refundSum, refundNote, refundReason,
                new OrderServiceImpl.OrderServiceImplBooleanListenser() {

                    @Override
                    public void setOrderServiceImplBooleanListenser(Boolean backflag,
                            String stRerror, String Exceptionerror) {
                        if (backflag) {
                            utils.mytoast(OrderApplyRefundActivity.this, "提交成功");
                            finish();
                        } else if (stRerror != null) {
                            utils.mytoast(OrderApplyRefundActivity.this, stRerror);
                        } else if (Exceptionerror != null) {
                            utils.mytoast(OrderApplyRefundActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                    }

                });
    }
            
}
