// Stand-in for the Meiqia chat SDK (not served by any registry): the conversation screen: an empty screen with the title bar (id title_rl) the app adds to; sent messages are kept in sentMessages.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import b.c.a.m.a_2;
import b.c.a.m.o;

import java.util.ArrayList;
import java.util.List;

public class MQConversationActivity extends Activity {
    public final List<o> sentMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleBar = new RelativeLayout(this);
        int titleId = getResources().getIdentifier("title_rl", "id", getPackageName());
        if (titleId != 0) {
            titleBar.setId(titleId);
        }
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void b(o message) {
        sentMessages.add(message);
    }

    protected void a(MQConversationActivity activity, a_2 agent) {}
}
