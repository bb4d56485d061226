/*
 * Extends the MQConversationActivity chat screen with an optional button in the title bar. When
 * the intent carries both "cyc_value" and "cyc_type", type 1 labels the value as an order number
 * and type 2 as a product link, and the button then sends that labelled text into the chat. Any
 * other type, or a missing extra, leaves the screen unchanged.
 */
package com.sellavan.app.activity.user.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.c.a.m.a_2;
import b.c.a.m.o;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * 美洽聊天
 */

public class CustomizedMQConversationActivity extends MQConversationActivity {
    private String extraValue;
    private int valueType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are required; otherwise valueType stays 0 and no button is added.
        if (intent.hasExtra("cyc_value") && intent.hasExtra("cyc_type")){
            extraValue = intent.getStringExtra("cyc_value");
            valueType = intent.getIntExtra("cyc_type",0);
        }
        RelativeLayout titleRl = (RelativeLayout)findViewById(com.sellavan.hxg.R.id.title_rl);
        if (valueType == 1 || valueType == 2){
            TextView customerText = new TextView(this);
            if (valueType == 1){
                // The label is prepended once here, so for type 1 and value 123 the sent text is
                // 订单编号：123.
                extraValue = "订单编号："+extraValue;
                customerText.setText("发送订单号");
            }else {
                extraValue = "商品链接："+extraValue;
                customerText.setText("发送链接");
            }
            customerText.setTextColor(getResources().getColor(com.sellavan.hxg.R.color.black));

            customerText.setGravity(Gravity.CENTER);
            int padding = getResources().getDimensionPixelSize(com.sellavan.hxg
                    .R.dimen.common_space_m);
            customerText.setPadding(padding,padding,padding,padding);
            // Places the button at the right end of the title bar, vertically centred.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            titleRl.addView(customerText,params);
            customerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap wraps the same labelled text in an o and passes it to b, so
                    // repeated taps send it again.
                    o message = new o(extraValue);
                    b(message);
                }
            });
        }
    }

    @Override
    protected void a(MQConversationActivity activity, a_2 data) {

    };
}
