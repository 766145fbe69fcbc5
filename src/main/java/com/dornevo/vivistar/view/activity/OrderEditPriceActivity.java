/*
 * Lets the user change an order's price: the order id and current price arrive as intent extras
 * and prefill the field, and the submit button in the action bar sends the new value through the
 * order service, closing the screen on success.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderEditPriceActivity extends BaseVActivity {
    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mEditPriceTv;
    @ViewInject(id = R.id.order_edit_price_et)
    private EditText mPriceEt;
    @ViewInject(click = "onClick", id = R.id.tv_actionbar_editData)
    private TextView mSubmitPrice;
    private String orderId;
    private String price;
    private String mPriceStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_edit_price);
        initView();
    }

    private void initView() {
        orderId = getIntent().getStringExtra("orderId");
        price = getIntent().getStringExtra("price");
        mPriceEt.setText(price);
        mEditPriceTv.setText("修改价格");
        mSubmitPrice.setVisibility(View.VISIBLE);
        mSubmitPrice.setText("提交");
    }

    /**
     * Bound only to the submit TextView through ViewInject, so it does not check which view was
     * clicked.
     */
    public void onClick(View v) {
        // Trimmed so that input of only spaces counts as empty.
        mPriceStr = mPriceEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mPriceStr)) {
            float mPrice;
            try {
                mPrice = Float.parseFloat(mPriceStr);
            } catch (NumberFormatException e) {
                // Unparseable text such as "abc" becomes 0 and so gets the below-1 message instead
                // of being sent.
                mPrice = 0;
            }
            // 1 itself passes; e.g. "0.5" is refused while "1" or "12.50" goes on.
            if (mPrice >= 1) {
                // The trimmed text is sent, not the parsed float, so "12.50" reaches the service
                // as typed.
                oservice.EditOrderPrice(orderId, mPriceStr, new OrderServiceImpl.OrderServiceImplBooleanListenser() {
                    @Override
                    public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
                        // On failure the screen stays open, and server error text is preferred
                        // over the generic network message.
                        if (b) {
                            utils.mytoast(OrderEditPriceActivity.this, "修改价格成功");
                            finish();
                        } else if (stRerror != null) {
                            utils.mytoast(OrderEditPriceActivity.this, stRerror);
                        } else if (Exceptionerror != null) {
                            utils.mytoast(OrderEditPriceActivity.this, "哎呀，网络不给力，请稍后再试");
                        }
                    }
                });
            } else {
                utils.mytoast(this, "修改的价格必须大于1元");
            }
        } else {
            utils.mytoast(this, "修改的价格不能为空");
        }
    }
}
