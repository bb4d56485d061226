package com.sellavan.app.tool.event;

import android.os.Bundle;
import android.os.Message;

import de.greenrobot.event.EventBus;

import com.sellavan.app.util.LogUtil;

public class EventBusHelper {


    private static EventBusHelper instance;

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public void post(Object o) {
        EventBus.getDefault().post(o);
    }

    /**
     * isRegistered is checked first, so registering the same object twice makes only one call to
     * register(o).
     */
    public void register(Object o) {
        if (!isRegistered(o)) {
            EventBus.getDefault().register(o);
        }
    }

    /**
     * unregister(o) is called only for objects isRegistered reports, so unregistering an unknown object
     * does nothing.
     */
    public void unregister(Object o) {
        if (isRegistered(o)) {
            EventBus.getDefault().unregister(o);
        }
    }

    public boolean isRegistered(Object o) {
        return EventBus.getDefault().isRegistered(o);
    }


    /**
     * Every send obtains its own Message, so sends from several network threads at once never
     * post or change each other's Message.
     */
    public void sendMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        EventBus.getDefault().post(message);
    }

    public void sendMessage(int what, Object obj) {
        LogUtil.debug("EventBus","消息--"+what);
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }


    /**
     * Fields an overload does not set keep the values from Message.obtain(), such as arg1 and arg2
     * being 0.
     */
    public void sendMessage(int what, Object obj, int arg1, int arg2) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        message.arg1 = arg1;
        message.arg2 = arg2;
        EventBus.getDefault().post(message);
    }

    public void sendMessage(int what, int arg1) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        EventBus.getDefault().post(message);
    }

    public void sendMessage(int what, Bundle bundle) {
        Message message = Message.obtain();
        message.what = what;
        message.setData(bundle);
        EventBus.getDefault().post(message);
    }
}
