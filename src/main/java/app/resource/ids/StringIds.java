/*
 * Two integer string ids, set in the static block, so not compile-time constants.
 */
package app.resource.ids;

public final class StringIds {
	public static final int mq_new_message;
	public static final int mq_send_message;

	static {
		mq_new_message = 2131689473;
		mq_send_message = 2131689474;
	}
}
