/*
 * Shows a static order-description screen: it loads its layout and sets the action bar title, with
 * no data loading or click handling.
 */
package com.dornevo.vivistar.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dornevo.vivistar.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * (订单说明)
 */
public class OrderDescriptionActivity extends BaseVActivity{
    
    @ViewInject(id = R.id.tv_actionbar_title)
    private TextView mTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_description);
        mTitle.setText("订单说明");
    }
    
}
