/*
 * Adds nothing to CommUserBean and carries exactly the same user fields.
 */
package com.sellavan.app.bean.community;

public class CommLikeBean extends CommUserBean {
}
