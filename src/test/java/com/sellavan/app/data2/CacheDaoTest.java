/*
 * Checks CacheDao's three stores against a Robolectric application context: hotkeys, notification
 * messages and splash images. @Before builds a new CacheDao for each test. The assertions pin the
 * expected behavior: hotkeys are listed per type newest first and updated by id, notifications are
 * replaced by message id and counted per bucket, and a splash image is returned only for times
 * inside its window.
 */
package com.sellavan.app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sellavan.app.bean.HotkeyBean;
import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.bean.SplashImage;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDaoTest {
    private CacheDao dao;

    @Before
    public void open() {
        // Built from the Robolectric application, so the DAO works on that run's storage.
        dao = new CacheDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hotkeysAreKeptPerTypeNewestFirstAndUpdatedNotDuplicated() {
        // A key id of 0 adds a new row. The stored id is read back below through getKey_id.
        assertTrue(dao.saveHotkey(new HotkeyBean(0, 1, 100L, "tea")));
        dao.saveHotkey(new HotkeyBean(0, 1, 300L, "cup"));
        dao.saveHotkey(new HotkeyBean(0, 2, 200L, "pot"));
        // Type 2's "pot" is left out, and the order is by time: cup at 300 comes before tea at
        // 100.
        List<HotkeyBean> keys = dao.getHotkeys(1, 10);
        assertEquals(2, keys.size());
        assertEquals("cup", keys.get(0).getKey_name());
        assertEquals("tea", keys.get(1).getKey_name());
        // The second argument caps the count, so a limit of 1 keeps only "cup".
        assertEquals(1, dao.getHotkeys(1, 1).size());

        // Saving again with tea's stored id and the later time 400 rewrites that row. The count
        // stays 2 and tea moves to the front.
        dao.saveHotkey(new HotkeyBean(keys.get(1).getKey_id(), 1, 400L, "tea"));
        keys = dao.getHotkeys(1, 10);
        assertEquals(2, keys.size());
        assertEquals("tea", keys.get(0).getKey_name());
        assertEquals(400L, keys.get(0).getKey_time());

        // Deleting by type 1 leaves the type-2 hotkey in place.
        assertTrue(dao.deleteHotkeys(1));
        assertTrue(dao.getHotkeys(1, 10).isEmpty());
        assertEquals(1, dao.getHotkeys(2, 10).size());
    }

    @Test
    public void notificationsAreUpdatedByMsgIdCountedAndMarkedRead() {
        dao.saveOrUpdateNotiMsg(new NotificationMsgBean(0, 3, 1, "v", "hello", "d1", "m1", 0, "-1"));
        // Same message id "m1" as above, so this replaces the first message rather than adding a
        // second one.
        dao.saveOrUpdateNotiMsg(new NotificationMsgBean(0, 3, 1, "v", "hello again", "d2", "m1", 0, "-1"));
        dao.saveOrUpdateNotiMsg(new NotificationMsgBean(0, 1, 1, "v", "system", "d3", "m2", 0, "-1"));
        List<NotificationMsgBean> msgs = dao.findNotiMsgsByOption(3);
        assertEquals(1, msgs.size());
        assertEquals("hello again", msgs.get(0).getMsgContent());

        // Bucket 3 holds option 3. Bucket 1 is present with a count of 0 even though no message
        // sits there.
        Map<Integer, Integer> unread = dao.getUnreadCounts();
        assertEquals(1, (int) unread.get(3));
        assertEquals(1, (int) unread.get(4)); // options 1 and 2 share bucket 4
        assertEquals(0, (int) unread.get(1));
        // Marking works by message id and drops bucket 3's unread count to 0.
        assertTrue(dao.markNotiMsgRead("m1"));
        assertEquals(0, (int) dao.getUnreadCounts().get(3));

        Map<Integer, NotificationMsgBean> last = dao.getLastNotiMsgs();
        assertEquals("system", last.get(4).getMsgContent());
        // Bucket 7 got no message, yet its entry exists, holding a bean whose content is null.
        assertNull(last.get(7).getMsgContent());

        assertTrue(dao.deleteNotiMsgsByOption(3));
        assertTrue(dao.findNotiMsgsByOption(3).isEmpty());
    }

    @Test
    public void splashImageIsFoundOnlyInsideItsTimeWindow() {
        assertTrue(dao.isSplashImageAbsent(7));
        // Version 7 is valid from time 1000 to 2000.
        assertTrue(dao.saveSplashImage(new SplashImage(7, 1000L, 2000L, "http://img/7.png", "", "{\"type\":1}", "/cache/7.png")));
        assertFalse(dao.isSplashImageAbsent(7));
        // The time is passed as a string. 1500 lies inside the window, so image 7 comes back with
        // all of its fields.
        SplashImage image = dao.getSplashImage("1500");
        assertEquals(7, image.getImageVersion());
        assertEquals("/cache/7.png", image.getLocalUrl());
        assertEquals("{\"type\":1}", image.getJumpData());
        // The start time itself gives null, as does a time after the end.
        assertNull(dao.getSplashImage("1000"));
        assertNull(dao.getSplashImage("2500"));
    }
}
