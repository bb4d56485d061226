/*
 * Creates and upgrades the cache database file at schema version 6 with four tables: splash
 * images, hotkeys, notification messages and robot dialog. A fresh install builds all four tables,
 * and an upgrade rebuilds the ones whose layout has changed.
 */
package com.sellavan.app.data2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库管理
 */
public class CacheDbHelper extends SQLiteOpenHelper {


    public CacheDbHelper(Context context) {
        // Raising this version number makes the platform call onUpgrade on existing installs.
        super(context, "splashImage.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every create statement uses "if not exists", so running it on a database that already
        // has the tables does nothing.
        createSimageTable(db);
        createHotkeyTable(db);
        createNotimsgTable(db);
        createRobotDialogTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops and rebuilds robot_dialog, discarding its rows. Only upgrades from
        // below version 4 add simage.extras and empty notimsg. From 3 to 6 all three changes
        // happen; from 5 to 6 only robot_dialog is rebuilt. The hotkey table is never touched.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS  robot_dialog");
            createRobotDialogTable(db);
            if (oldVersion < 4) {
                db.execSQL("ALTER TABLE simage ADD extras text");
                db.execSQL("DROP TABLE IF EXISTS  notimsg");
                createNotimsgTable(db);
            }
        }
    }

    // 通知消息表
    private void createNotimsgTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists notimsg ( " +
                "_id integer primary key autoincrement," +
                "msg_option integer," +
                "msg_type integer," +
                "msg_value text," +
                "msg_content text," +
                "msg_date text," +
                "msg_id text," +
                "msg_isread integer," +
                "msg_user_id text " +
                ")");
    }


    private void createHotkeyTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists hotkey ( " +
                "_id integer primary key autoincrement," +
                "key_name text," +
                "key_time text," +
                "key_type integer " +
                ")");
    }


    private void createSimageTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists simage (" +
                "_id integer primary key autoincrement," +
                "image_version integer," +
                "image_starttime text," +
                "image_deadtime text," +
                "imageurl text," +
                "expand text ," +
                "extras text)");
    }

    private void createRobotDialogTable(SQLiteDatabase db) {
        // msg_time defaults to the device's local time at insert, so rows can omit it.
        db.execSQL("create table if not exists robot_dialog (" +
                "_id integer primary key autoincrement," +
                "robot_msg text," +
                "user_msg text," +
                "send_type integer," +
                "mp3_url text," +
                "user_id text," +
                "msg_time TimeStamp not null default (datetime('now','localtime'))" +
                ")");
    }
}
