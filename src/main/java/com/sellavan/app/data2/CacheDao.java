/*
 * Caches three kinds of local data in one SQLite database: search hotkeys, notification messages
 * and splash-screen images. One shared instance holds the helper and a database handle. Nearly
 * every public method first reopens the handle if an earlier call closed it, then does its work
 * and closes it in a finally block, so each public call stands alone. The two private notification
 * helpers neither open nor close the handle, so they are only called between a public method's
 * reopen and its close. Within that window they can run several queries inside one transaction.
 * Notification options 4 and 5 are filtered by the logged-in user's id; the other options are not.
 */
package com.sellavan.app.data2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellavan.app.bean.HotkeyBean;
import com.sellavan.app.bean.NotificationMsgBean;
import com.sellavan.app.bean.SplashImage;
import com.sellavan.app.util.LogUtil;
import com.sellavan.app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 数据库操作管理
 */
public class CacheDao {

    /**
     * Creates the database file and tables when needed; it is kept so the handle can be reopened
     * after any method closes it.
     */
    private CacheDbHelper dbHelper;
    /**
     * Shared by every method; most public methods close it on exit, so its open state changes
     * between calls.
     */
    private SQLiteDatabase database;
    /**
     * Lazily created by getInstance and then shared by all its callers.
     */
    private static CacheDao instance;

    /**
     * Builds the instance on the first call only; later calls ignore their context and return the
     * same object.
     */
    public static CacheDao getInstance(Context context) {
        if (instance == null) {
            instance = new CacheDao(context);
        }
        return instance;
    }


    /**
     * Opens a writable handle at once, so the first method call does not need to reopen it; each
     * instance built here gets its own helper.
     */
    public CacheDao(Context context) {
        dbHelper = new CacheDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    // 插入热门搜索词汇
    public boolean saveHotkey(HotkeyBean hotkey) {
        // Reopens the handle because the previous call on this object may have closed it.
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor = null;
        try {
            // The lookup and the write share one transaction, so they are committed together.
            database.beginTransaction();
            cursor = database.rawQuery(
                    "select * from hotkey  where key_name = ? and key_type = ? ", new String[]{
                            hotkey.getKey_name(),
                            hotkey.getKey_type() + ""
                    });
            ContentValues values = new ContentValues();
            // Only the first matching row is updated, matched by its own _id.
            if (cursor != null && cursor.moveToNext()) {
                values.put("key_time", hotkey.getKey_time());
                database.update("hotkey", values, "_id = ?", new String[]{
                        cursor.getInt(cursor.getColumnIndex("_id")) + ""
                });
            } else {
                values.put("key_name", hotkey.getKey_name());
                values.put("key_time", hotkey.getKey_time());
                values.put("key_type", hotkey.getKey_type());
                database.insert("hotkey", null, values);
            }
            database.setTransactionSuccessful();
            // The finally block still runs before this value is returned: it closes the cursor,
            // ends the transaction (commits it) and closes the handle.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.endTransaction();
            database.close();
        }
        // Only reached when the lookup or write threw, in which case the transaction was never
        // marked successful and is rolled back.
        return false;
    }

    // 获取热门搜索词汇
    public List<HotkeyBean> getHotkeys(int type, int size) {
        List<HotkeyBean> hotkeyBeans = new ArrayList<>();
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        // limit 0,? means offset 0 and count size; with size 5 and 8 stored rows, the 5 most
        // recent are returned.
        Cursor cursor = database.rawQuery(
                "select * from hotkey where key_type = ?  order by key_time desc limit 0,?",
                new String[]{type + "", size + ""});
        try {
            while (cursor.moveToNext()) {
                int keyId = cursor.getInt(cursor.getColumnIndex("_id"));
                String keyName = cursor.getString(cursor.getColumnIndex("key_name"));
                long keyTime = cursor.getLong(cursor.getColumnIndex("key_time"));
                int keyType = cursor.getInt(cursor.getColumnIndex("key_type"));
                hotkeyBeans.add(new HotkeyBean(keyId, keyType, keyTime, keyName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.close();
        }
        return hotkeyBeans;
    }

    // 删除 某类型的热门词汇
    public boolean deleteHotkeys(int type) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            database.delete("hotkey", "key_type = ?", new String[]{type + ""});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return false;
    }

    //------------------------------------------------------------
    // ---> 通知消息数据库相关操作
    //------------------------------------------------------------

    // 插入消息
    public void insertNotiMsg(NotificationMsgBean notificationMsgBean) {
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            // 开启一个事务
            database.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("msg_option", notificationMsgBean.getOption());
            values.put("msg_type", notificationMsgBean.getType());
            values.put("msg_value", notificationMsgBean.getValue());
            values.put("msg_content", notificationMsgBean.getMsgContent());
            values.put("msg_date", notificationMsgBean.getMsgDate());
            values.put("msg_id", notificationMsgBean.getMsgId());
            values.put("msg_isread", notificationMsgBean.getIsRead());
            values.put("msg_user_id", notificationMsgBean.getUserId());
            database.insert("notimsg", null, values);
            // 设置事务成功状态
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Wrapped separately so that a failure while ending or closing is only printed,
            // because this method returns nothing to report it.
            try {
                database.endTransaction(); // 提交事务 关闭事务
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 保存 或者 更新消息
    public void saveOrUpdateNotiMsg(NotificationMsgBean notificationMsgBean) {
        Cursor cursor = null;
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            database.beginTransaction();
            cursor = database.rawQuery("select count(_id) as sum from notimsg "
                            + "where msg_id = ? ",
                    new String[]{
                            notificationMsgBean.getMsgId()
                    });
            int has = 0;
            // The count query yields exactly one row, so this loop reads it once; has stays 0 if
            // the cursor is empty.
            while (cursor.moveToNext()) {
                has = cursor.getInt(cursor.getColumnIndex("sum"));
            }
            ContentValues values = new ContentValues();
            values.put("msg_option", notificationMsgBean.getOption());
            values.put("msg_type", notificationMsgBean.getType());
            values.put("msg_value", notificationMsgBean.getValue());
            values.put("msg_content", notificationMsgBean.getMsgContent());
            values.put("msg_date", notificationMsgBean.getMsgDate());
            values.put("msg_id", notificationMsgBean.getMsgId());
            values.put("msg_isread", notificationMsgBean.getIsRead());
            values.put("msg_user_id", notificationMsgBean.getUserId());
            if (has > 0) {
                // Updates by msg_id rather than _id, so duplicate rows written by insertNotiMsg
                // all receive the same values.
                database.update("notimsg", values, "msg_id = ?",
                        new String[]{
                                notificationMsgBean.getMsgId()
                        });
            } else {
                database.insert("notimsg", null, values);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            try {
                database.endTransaction(); // 提交事务 关闭事务
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 标记消息为己读
    public boolean markNotiMsgRead(String msgId) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            ContentValues values = new ContentValues(); // 实例化ContentValues
            values.put("msg_isread", 1);
            database.update("notimsg", values, "msg_id = ?", new String[]{msgId});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return false;
    }

    // 删除消息
    public boolean deleteNotiMsg(int _id) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            database.delete("notimsg", "_id = ?", new String[]{_id + ""});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return false;
    }

    // 按开关筛选删除消息
    public boolean deleteNotiMsgsByOption(int option) {
        return deleteNotiMsgsByOptions(option, -1);
    }

    // 按开关筛选删除消息
    public boolean deleteNotiMsgsByOptions(int option, int option2) {
        String userId = "-1";
        if (PreferenceHelper.isLogin()) {
            userId = PreferenceHelper.getPrefString("userInfo", "user_id");
        }
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        try {
            // Any option2 value is ignored on this branch.
            if (option == 4 || option == 5) {
                database.delete("notimsg", "msg_option = ? and msg_user_id = ?",
                        new String[]{
                                option + "", userId
                        });
            } else {
                if (option2 == -1) {
                    database.delete("notimsg", "msg_option = ?",
                            new String[]{
                                    option + ""
                            });
                } else {
                    database.delete("notimsg", "msg_option = ? or msg_option = ?",
                            new String[]{
                                    option + "", option2 + ""
                            });
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return false;
    }

    // 查询某项的最新一条消息
    private NotificationMsgBean getLastNotiMsg(int option, int option2, String userId) {
        NotificationMsgBean notificationMsgBean = new NotificationMsgBean();
        Cursor cursor = null;
        try {
            if (option == 4 || option == 5) {
                cursor = database.rawQuery(
                        "select msg_content,msg_date from notimsg where msg_option = ?"
                                + " and msg_user_id = ? order by _id desc limit 1",
                        new String[]{
                                option + "", userId
                        });
            } else {
                if (option2 != -1) {
                    cursor = database.rawQuery(
                            "select msg_content,msg_date from notimsg where msg_option = ?"
                                    + " or msg_option = ? order by _id desc limit 1 ",
                            new String[]{
                                    option + "", option2 + ""
                            });
                } else {
                    cursor = database.rawQuery(
                            "select msg_content,msg_date from notimsg where msg_option = ?"
                                    + " order by _id desc limit 1 ",
                            new String[]{
                                    option + ""
                            });
                }
            }
            // moveToFirst is false on an empty result, which leaves the bean's fields unset.
            if (cursor.moveToFirst()) {
                String msgContent = cursor.getString(cursor.getColumnIndex("msg_content"));
                String msgDate = cursor.getString(cursor.getColumnIndex("msg_date"));
                notificationMsgBean.setMsgContent(msgContent);
                notificationMsgBean.setMsgDate(msgDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return notificationMsgBean;
    }

    // 查询未读消息 通过开关筛选
    private int countUnreadNotiMsgs(int option, int option2, String userId) {
        int sum = 0;
        Cursor cursor = null;
        try {
            if (option == 4 || option == 5) {
                cursor = database.rawQuery("select count(_id) as sum from notimsg "
                                + "where msg_option = ? and msg_user_id = ? and msg_isread = 0",
                        new String[]{
                                option + "", userId
                        });
            } else {
                if (option2 != -1) {
                    // This branch counts options 1 and 2 whatever pair is passed; the callers here
                    // pass exactly 1 and 2.
                    cursor = database.rawQuery("select count(_id) as sum from notimsg where "
                                    + " msg_option in (1, 2)  and  msg_isread = 0 ",
                            null);
                } else {
                    cursor = database.rawQuery(
                            "select count(_id) as sum from notimsg where msg_option = ?"
                                    + " and msg_isread = 0",
                            new String[]{
                                    option + ""
                            });
                }
            }
            // count() yields one row, so sum takes its value; it stays 0 if the query throws.
            while (cursor.moveToNext()) {
                sum = cursor.getInt(cursor.getColumnIndex("sum"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return sum;
    }

    // 查询通知消息 通过两个开关筛选
    public List<NotificationMsgBean> findNotiMsgs(int option, int option2) {
        return queryNotiMsgs(option, option2, "-1");
    }

    // 查询未读消息
    public int getUnreadCount() {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        String userId = "-1";
        if (PreferenceHelper.isLogin()) {
            userId = PreferenceHelper.getPrefString("userInfo", "user_id");
        }
        int sum = 0;
        try {
            // Opens one transaction so the five helper queries run on the same open handle before
            // the single close below.
            database.beginTransaction();
            sum += countUnreadNotiMsgs(4, -1, userId);
            sum += countUnreadNotiMsgs(5, -1, userId);
            sum += countUnreadNotiMsgs(3, -1, userId);
            sum += countUnreadNotiMsgs(1, 2, userId);
            sum += countUnreadNotiMsgs(7, -1, userId);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        return sum;
    }

    // 可选择性筛选消息
    public List<NotificationMsgBean> queryNotiMsgs(int option, int option2, String userId) {

        List<NotificationMsgBean> notificationMsgBeans = new ArrayList<>();
        if (userId.equals("-1")) {
            if (PreferenceHelper.isLogin()) {
                userId = PreferenceHelper.getPrefString("userInfo", "user_id");
            } else {
                userId = "-1";
            }
        }
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor;
        if (option == 0) {
            cursor = database.rawQuery("select * from notimsg order by _id desc ", null);
        } else {
            if (option == 4 || option == 5) {
                cursor = database.rawQuery(
                        "select * from notimsg where msg_option = ? and msg_user_id = ? "
                                + "order by _id desc ",
                        new String[]{
                                option + "", userId
                        });
            } else {
                if (option2 != -1) {
                    cursor = database.rawQuery(
                            "select * from notimsg where msg_option = ? or msg_option = ?"
                                    + " order by _id desc ",
                            new String[]{
                                    option + "", option2 + ""
                            });
                } else {
                    cursor = database.rawQuery(
                            "select * from notimsg where msg_option = ? order by _id desc ",
                            new String[]{
                                    option + ""
                            });
                }
            }
        }
        try {
            // msg_user_id is read by the query but not copied into the bean.
            while (cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                int msgOption = cursor.getInt(cursor.getColumnIndex("msg_option"));
                int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
                String msgValue = cursor.getString(cursor.getColumnIndex("msg_value"));
                String msgContent = cursor.getString(cursor.getColumnIndex("msg_content"));
                String msgDate = cursor.getString(cursor.getColumnIndex("msg_date"));
                String msgId = cursor.getString(cursor.getColumnIndex("msg_id"));
                int msgIsRead = cursor.getInt(cursor.getColumnIndex("msg_isread"));
                notificationMsgBeans.add(
                        new NotificationMsgBean(_id, 
						msgOption,
                        msgType,
						msgValue, 
						msgContent, 
						msgDate, 
						msgId, 
						msgIsRead)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            LogUtil.log("EventBus", "执行了 findLastNotiMsg()");
            database.close();
        }
        return notificationMsgBeans;
    }

    // ---> -----------------------------------------------------

    // 查询通知消息 通过开关筛选
    public List<NotificationMsgBean> findNotiMsgsByOption(int option) {
        return queryNotiMsgs(option, -1, "-1");
    }

    // 查询未读数
    public Map<Integer, Integer> getUnreadCounts() {
        Map<Integer, Integer> unreadMaps = new HashMap<>();
        try {
            // The reopen sits inside the try, so a failure here is printed, but endTransaction in
            // the finally block still runs.
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            //获取userid
            String userId = "-1";
            if (PreferenceHelper.isLogin()) {
                userId = PreferenceHelper.getPrefString("userInfo", "user_id");
            }
            database.beginTransaction();
            unreadMaps.put(1, countUnreadNotiMsgs(4, -1, userId));
            unreadMaps.put(2, countUnreadNotiMsgs(5, -1, userId));
            unreadMaps.put(3, countUnreadNotiMsgs(3, -1, userId));
            unreadMaps.put(4, countUnreadNotiMsgs(1, 2, userId));
            unreadMaps.put(7, countUnreadNotiMsgs(7, -1, userId));
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        return unreadMaps;
    }

    // 获取各项的最新一条消息
    public Map<Integer, NotificationMsgBean> getLastNotiMsgs() {
        Map<Integer, NotificationMsgBean> lastNotiMsgMaps = new HashMap<>();
        try {
            String userId = "-1";
            if (PreferenceHelper.isLogin()) {
                userId = PreferenceHelper.getPrefString("userInfo", "user_id");
            }
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            database.beginTransaction();
            lastNotiMsgMaps.put(
                    1,
                    getLastNotiMsg(4, -1, userId));
            lastNotiMsgMaps.put(2, getLastNotiMsg(5, -1, userId));
            lastNotiMsgMaps.put(3, getLastNotiMsg(3, -1, userId));
            lastNotiMsgMaps.put(4, getLastNotiMsg(1, 2, userId));
            lastNotiMsgMaps.put(7, getLastNotiMsg(7, -1, userId));
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        return lastNotiMsgMaps;
    }

    //------------------------------------------------------------
    // ---> 启动页面缓存相关操作
    //------------------------------------------------------------

    //保存图片
    public boolean saveSplashImage(SplashImage splashImage) {
        boolean flag = false;
        try {
            if (!database.isOpen()) {
                database = dbHelper.getWritableDatabase();
            }
            ContentValues values = new ContentValues();
            values.put("image_version", splashImage.getImageVersion());
            values.put("image_starttime", splashImage.getImageStartTime());
            // Column names differ from the bean's: image_deadtime holds the end time, expand the
            // local path and extras the jump data.
            values.put("image_deadtime", splashImage.getImageEndTime());
            values.put("imageurl", splashImage.getImageUrl());
            values.put("expand", splashImage.getLocalUrl());
            values.put("extras", splashImage.getJumpData());
            LogUtil.log("splash add", splashImage.getJumpData());
            if (database.insert("simage", null, values) != -1)
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return flag;
    }

    // 获取当前显示的启动页面
    public SplashImage getSplashImage(String nowTime) {
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        // The time columns have text affinity and nowTime is bound as a string, so the comparison
        // is textual. Bounds behave like numbers only while every time value has the same number
        // of digits.
        Cursor cursor = database.rawQuery("select * from simage where " +
                        "image_starttime < ?  and image_deadtime > ? order by _id desc limit 1",
                new String[]{nowTime, nowTime});
        SplashImage splashImage = null;
        try {
            if (cursor.moveToFirst()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                int imageVersion = cursor.getInt(cursor.getColumnIndex("image_version"));
                long imageStartTime = cursor.getLong(cursor.getColumnIndex("image_starttime"));
                long imageEndTime = cursor.getLong(cursor.getColumnIndex("image_deadtime"));
                String imageUrl = cursor.getString(cursor.getColumnIndex("imageurl"));
                String localUrl = cursor.getString(cursor.getColumnIndex("expand"));
                String jumpData = cursor.getString(cursor.getColumnIndex("extras"));
                LogUtil.log("splash get", jumpData);
                splashImage = new SplashImage(imageVersion, imageStartTime,
                        imageEndTime, imageUrl, "", jumpData, localUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.close();
        }
        return splashImage;
    }

    // 指定版本的启动页面是否不存在
    public boolean isSplashImageAbsent(int imageVersion) {
        boolean flag = true;
        if (!database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        Cursor cursor = database.rawQuery("select * from simage where image_version = ?",
                new String[]{imageVersion + ""});
        try {
            flag = cursor.moveToFirst() == false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        return flag;
    }
}
