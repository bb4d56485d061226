/*
 * Adds nothing to RefundRecordBean and carries exactly its fields under a list name.
 */
package com.sellavan.app.bean.order;

public class RefundRecordListBean extends RefundRecordBean {
}
