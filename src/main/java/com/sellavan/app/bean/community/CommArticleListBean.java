/*
 * Adds nothing to CommArticleBean and carries exactly its fields under a list name.
 */
package com.sellavan.app.bean.community;

public class CommArticleListBean extends CommArticleBean {
}
