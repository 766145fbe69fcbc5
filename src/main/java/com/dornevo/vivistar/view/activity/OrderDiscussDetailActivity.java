/*
 * Shows the refund discussion detail layout and sets its action bar title to the refund discussion
 * string, with no other behaviour.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

public class OrderDiscussDetailActivity extends BaseVActivity {
    @ViewInject(id = R.id.tv_actionbar_title)
    TextView mDiscussDetailTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_discuss_detail);
        initView();
    }

    private void initView() {
        mDiscussDetailTitle.setText(R.string.order_refund_discuss);
    }


}
