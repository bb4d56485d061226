/*
 * Empty abstract base that ShareManager extends; it declares no members.
 */
package com.sellavan.app.share;

abstract public class ShareHandlerBase {

}
