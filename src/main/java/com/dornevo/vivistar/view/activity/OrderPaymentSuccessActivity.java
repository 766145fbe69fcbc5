/*
 * Shows the result of paying for an order, using the order, coupon amount and coupon id held in
 * static fields of Const. If the coupon amount Const.pice is not zero and covers the whole total
 * price, setpayCoupon sends the coupon payment and fills the screen from the callback with success
 * or failure. Otherwise the screen shows success at once. Both paths reset the Const fields after
 * filling the screen, so they must be read before that reset.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;
import com.dornevo.vivistar.model.analytical.implSevice.OrderServiceImpl;
import com.dornevo.vivistar.util.Const;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderPaymentSuccessActivity extends BaseVActivity {

    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mPaymentSuccess;
    @ViewInject(id = R.id.pay_money_sum)
    private TextView mPaypice;
    @ViewInject(id = R.id.pay_product_name)
    private TextView productName;
    @ViewInject(id = R.id.pay_way)
    private TextView pay_way;
    @ViewInject(id = R.id.pay_success_tv)
    private TextView pay_success_tv;
    @ViewInject(id = R.id.pay_success)
    private TextView pay_success;
    @ViewInject(id = R.id.pay_time)
    private TextView paytime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_success);
        // Coupon path only when the coupon covers the total. Example: total "100.00" with pice 100
        // gives 0 <= 0, so the coupon is paid. With pice 30 the result is 70 > 0, and pice 0 skips
        // the check, so both show success directly.
        if (Const.pice != 0 && (Double.parseDouble(Const.detailsEntity.getTotalPrice())-Const.pice <= 0)) {
            setpayCoupon();
        } else {
            mPaymentSuccess.setText("支付成功");
            mPaypice.setText("¥" + Const.detailsEntity.getTotalPrice());
            // The product name shown is taken from the first entry of the order's schedule list.
            productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
            pay_way.setText("支付宝支付");
            pay_success_tv.setText("支付成功");
            pay_success.setText("支付成功");
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//可以方便地修改日期格式
            // The time shown is the device time when the screen is filled, not a time returned by
            // the service.
            paytime.setText(dateFormat.format(now));
            // 支付成功后将Const里面的值重新赋
            Const.detailsEntity = null;
            Const.pice = 0;
            Const.couponId = null;
        }
    }

    /**
     * Sends the total and coupon amount as strings built by concatenation. The total is parsed to
     * a double first, so "100.00" is sent as "100.0". The coupon id and order id come from Const,
     * so this must run before those fields are reset.
     */
    private void setpayCoupon() {

        oservice.payCouPon("" + Double.parseDouble(Const.detailsEntity.getTotalPrice()), "" + Const.pice,
                Const.couponId, Const.detailsEntity.getOrderId(), new OrderServiceImpl.OrderServiceImplBooleanListenser() {

                    @Override
                    public void setOrderServiceImplBooleanListenser(Boolean b, String stRerror, String Exceptionerror) {
                        if (b) {
                            // Const.detailsEntity is read inside the callback, so the reset below
                            // has to stay after the screen is filled.
                            mPaymentSuccess.setText("支付成功");
                            mPaypice.setText("¥" +  Const.detailsEntity.getTotalPrice());
                            productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
                            pay_way.setText("支付宝支付");
                            pay_success_tv.setText("支付成功");
                            pay_success.setText("支付成功");
                            Date now = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//可以方便地修改日期格式
                            paytime.setText(dateFormat.format(now));
                        } else if (stRerror != null) {
                            utils.mytoast(OrderPaymentSuccessActivity.this, stRerror);
                            // On failure the same order details are shown, but all three status
                            // texts say payment failed.
                            mPaymentSuccess.setText("支付失败");
                            mPaypice.setText("¥" + Const.detailsEntity.getTotalPrice());
                            productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
                            pay_way.setText("支付宝支付");
                            pay_success_tv.setText("支付失败");
                            pay_success.setText("支付失败");
                            Date now = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//可以方便地修改日期格式
                            paytime.setText(dateFormat.format(now));
                        } else if (Exceptionerror != null) {
                            utils.mytoast(OrderPaymentSuccessActivity.this, "哎呀，网络不给力，请稍后再试");
                            mPaymentSuccess.setText("支付失败");
                            mPaypice.setText("¥" + Const.detailsEntity.getTotalPrice());
                            productName.setText(Const.detailsEntity.getOscheduleExts().get(0).getProductName());
                            pay_way.setText("支付宝支付");
                            pay_success_tv.setText("支付失败");
                            pay_success.setText("支付失败");
                            Date now = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//可以方便地修改日期格式
                            paytime.setText(dateFormat.format(now));
                        }
                        // The reset runs at the end of the callback whatever branch was taken, so
                        // the shared order and coupon state is cleared whether the payment worked
                        // or failed.
                        Const.detailsEntity = null;
                        Const.pice = 0;
                        Const.couponId = null;
                    }
                });
    }

}
