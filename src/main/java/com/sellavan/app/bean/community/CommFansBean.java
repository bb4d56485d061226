/*
 * Adds nothing to CommUserBean and carries exactly the same user fields.
 */
package com.sellavan.app.bean.community;

public class CommFansBean extends CommUserBean {
}
