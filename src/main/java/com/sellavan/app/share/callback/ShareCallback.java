/*
 * ShareManager's QQ listener reports each QQ result through onShareFinished, passing the share
 * type.
 */
package com.sellavan.app.share.callback;

public interface ShareCallback extends ShareCallbackBase {

    public void onShareFinished(int share_type, boolean isSuccess);

    void onShareDone(int type);
}
