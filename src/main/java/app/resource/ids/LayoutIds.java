/*
 * Integer ids for named layouts, dialogs, list items and popups, held as static fields that
 * callers read by name. Each field is declared final without a value and set once in the static
 * block, so none is a compile-time constant. Callers read the value from this class at run time,
 * which runs the static block first, and the names cannot serve as switch case labels.
 */
package app.resource.ids;

public final class LayoutIds {
	/**
	 * Fields are declared in name order, and the static block assigns them in that same order.
	 */
	public static final int mq_activity_collect_info;
	public static final int mq_activity_conversation;
	public static final int mq_activity_inquiry_form;
	public static final int mq_activity_message_form;
	public static final int mq_activity_photo_picker;
	public static final int mq_activity_photo_picker_preview;
	public static final int mq_activity_photo_preview;
	public static final int mq_activity_webview;
	public static final int mq_dialog_evaluate;
	public static final int mq_dialog_loading;
	public static final int mq_dialog_loading_photopicker;
	public static final int mq_dialog_ticket_categry;
	public static final int mq_item_chat_left;
	public static final int mq_item_chat_right;
	public static final int mq_item_chat_time;
	public static final int mq_item_emotion_keyboard;
	public static final int mq_item_file_layout;
	public static final int mq_item_form_checkbox;
	public static final int mq_item_form_inquiry;
	public static final int mq_item_form_radio_btn;
	public static final int mq_item_form_type_auth_code;
	public static final int mq_item_form_type_multiple_choice;
	public static final int mq_item_form_type_single_choice;
	public static final int mq_item_form_type_text;
	public static final int mq_item_msg_evaluate;
	public static final int mq_item_msg_tip;
	public static final int mq_item_no_agent;
	public static final int mq_item_photo_folder;
	public static final int mq_item_redirect_queue;
	public static final int mq_item_rich_text;
	public static final int mq_item_robot;
	public static final int mq_item_robot_menu;
	public static final int mq_item_square_image;
	public static final int mq_item_text_list;
	public static final int mq_item_useless_redirect;
	public static final int mq_layout_custom_keyboard;
	public static final int mq_layout_emotion_keyboard;
	public static final int mq_layout_form_input;
	public static final int mq_layout_recorder_keyboard;
	public static final int mq_pw_photo_folder;
	public static final int mq_top_pop_tip;

	static {
		// Values rise by one per field in declaration order, starting at 2131493148, so a value is
		// that start plus the field's position. For example, mq_dialog_evaluate is the ninth field
		// and gets 2131493148 + 8 = 2131493156.
		mq_activity_collect_info = 2131493148;
		mq_activity_conversation = 2131493149;
		mq_activity_inquiry_form = 2131493150;
		mq_activity_message_form = 2131493151;
		mq_activity_photo_picker = 2131493152;
		mq_activity_photo_picker_preview = 2131493153;
		mq_activity_photo_preview = 2131493154;
		mq_activity_webview = 2131493155;
		mq_dialog_evaluate = 2131493156;
		mq_dialog_loading = 2131493157;
		mq_dialog_loading_photopicker = 2131493158;
		mq_dialog_ticket_categry = 2131493159;
		mq_item_chat_left = 2131493160;
		mq_item_chat_right = 2131493161;
		mq_item_chat_time = 2131493162;
		mq_item_emotion_keyboard = 2131493163;
		mq_item_file_layout = 2131493164;
		mq_item_form_checkbox = 2131493165;
		mq_item_form_inquiry = 2131493166;
		mq_item_form_radio_btn = 2131493167;
		mq_item_form_type_auth_code = 2131493168;
		mq_item_form_type_multiple_choice = 2131493169;
		mq_item_form_type_single_choice = 2131493170;
		mq_item_form_type_text = 2131493171;
		mq_item_msg_evaluate = 2131493172;
		mq_item_msg_tip = 2131493173;
		mq_item_no_agent = 2131493174;
		mq_item_photo_folder = 2131493175;
		mq_item_redirect_queue = 2131493176;
		mq_item_rich_text = 2131493177;
		mq_item_robot = 2131493178;
		mq_item_robot_menu = 2131493179;
		mq_item_square_image = 2131493180;
		mq_item_text_list = 2131493181;
		mq_item_useless_redirect = 2131493182;
		mq_layout_custom_keyboard = 2131493183;
		mq_layout_emotion_keyboard = 2131493184;
		mq_layout_form_input = 2131493185;
		mq_layout_recorder_keyboard = 2131493186;
		mq_pw_photo_folder = 2131493187;
		// This is the last of 41 assignments. Each blank static final field declared above must be
		// assigned exactly once in this block, or the class does not compile.
		mq_top_pop_tip = 2131493188;
	}
}
