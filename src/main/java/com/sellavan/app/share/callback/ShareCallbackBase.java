/*
 * Empty interface that ShareCallback extends; it declares no methods.
 */
package com.sellavan.app.share.callback;

public interface ShareCallbackBase {
}
