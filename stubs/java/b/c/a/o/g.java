// Stand-in for the Meiqia chat SDK (not served by any registry): MQConfig; init answers success with a local client id, or failure for an empty app key.
package b.c.a.o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meiqia.core.z0.l;

public class g {
    public static void a(Context context, final String appKey, final l callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    callback.a(-1, "no app key");
                } else {
                    callback.a("local-client");
                }
            }
        });
    }
}
