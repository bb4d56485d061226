/*
 * Declares no methods; the interface carries no behavior of its own.
 */
package com.sellavan.app.data;

public interface NetCallback {
}
