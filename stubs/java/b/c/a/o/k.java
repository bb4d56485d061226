// Stand-in for the Meiqia chat SDK (not served by any registry): MQIntentBuilder; builds the intent that opens the conversation screen with the client info and customized id.
package b.c.a.o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

public class k {
    private final Intent intent;

    public k(Context context, Class<? extends MQConversationActivity> activityClass) {
        intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public k a(HashMap<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo);
        return this;
    }

    public k a(String customizedId) {
        intent.putExtra("customizedId", customizedId);
        return this;
    }

    public Intent a() {
        return intent;
    }
}
