/*
 * Runs the launcher screen under Robolectric with start permissions granted and waits for it to
 * start MainActivity. The test then starts that intent itself and waits until the home feed holds
 * more than three items. Finally it checks that the right-hand button opens NewsTypesActivity.
 */
package com.sellavan.app.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sellavan.app.activity.MainActivity;
import com.sellavan.app.activity.news.NewsTypesActivity;
import com.sellavan.hxg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainWithTheHomeFeed() {
        AppRun.fresh();
        AppRun.grantStartPermissions();
        AppRun.launch();
        // A one-slot array lets the lambda keep the intent it polls for; runUntil repeats the
        // check until nextStarted answers a non-null intent.
        final Intent[] next = new Intent[1];
        AppRun.runUntil(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        Activity main = AppRun.startActivity(next[0]).get();
        RecyclerView feed = main.findViewById(R.id.recyclerView_channel);
        AppRun.runUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        assertTrue(feed.getAdapter().getItemCount() > 3);

        AppRun.tap(main.findViewById(R.id.right_btn));
        assertEquals(NewsTypesActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
