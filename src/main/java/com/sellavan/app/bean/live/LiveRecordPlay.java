/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.sellavan.app.bean.live;

import java.io.Serializable;

public class LiveRecordPlay implements Serializable {
}
