// Stand-in for the JPush Android client (not served by any registry): the result of a tag/alias operation handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class JPushMessage {
}
