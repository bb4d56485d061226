/*
 * Checks that EventBusHelper delivers each message sent at once from four threads to this object's
 * onEvent exactly once. Each thread sends its own block of 2000 what values, so the sorted
 * received list must be exactly 0 to 7999.
 */
package com.sellavan.app.tool.event;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Network answers arrive on several threads at once; each message they send reaches a subscriber once. */
@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {
    /**
     * Synchronized because the test does not assume which thread calls onEvent.
     */
    private final List<Integer> got = Collections.synchronizedList(new ArrayList<>());

    public void onEvent(Message message) {
        got.add(message.what);
    }

    @Test
    public void messagesSentFromSeveralThreadsAtOnceEachArriveOnce() throws InterruptedException {
        EventBusHelper.getInstance().register(this);
        Thread[] senders = new Thread[4];
        for (int t = 0; t < senders.length; t++) {
            int first = t * 2000;
            senders[t] = new Thread(() -> {
                for (int what = first; what < first + 2000; what++) EventBusHelper.getInstance().sendMessage(what, "answer");
            });
            senders[t].start();
        }
        for (Thread sender : senders) sender.join();
        EventBusHelper.getInstance().unregister(this);
        List<Integer> sorted = new ArrayList<>(got);
        Collections.sort(sorted);
        // Sorting drops the order of arrival; a lost or repeated message shifts later indexes,
        // e.g. a dropped 5 leaves index 5 holding 6.
        for (int what = 0; what < 8000; what++) assertEquals(what, (int) sorted.get(what));
        assertEquals(8000, sorted.size());
    }
}
