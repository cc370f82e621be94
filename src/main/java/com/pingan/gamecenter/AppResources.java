/*
 * Holds the integer identifiers the program uses for its packaged Android resources: strings,
 * styleable attributes, layouts, view ids, drawables and colors, with one nested holder class per
 * kind. No code here does any work. The values are plain int and int[] constants read by the rest
 * of the program. Each id follows Android's 0xPPTTEEEE layout of package, type and entry, so every
 * id inside one holder shares its top 16 bits. Each id must match the resource table packaged with
 * the app, or a lookup resolves to the wrong resource or fails. The styleable group also pairs
 * attribute arrays with index constants that point into them.
 */
package com.pingan.gamecenter;

/**
 * The outer class is final and holds only static nested classes, so it serves purely as a
 * namespace. Its int fields are compile-time constants, which Java copies into every class that
 * reads them. A changed value therefore reaches a caller only after that caller is recompiled, and
 * an out-of-date build keeps the old number.
 */
public final class AppResources {

	/**
	 * Every string id here has 0x7f0b in its top 16 bits. Ids rise in step with the names in
	 * sorted order but skip values: action_settings is 0x7f0b0000, yet app_name, next in line, is
	 * 0x7f0b0009. Entries are not contiguous, so no string id can be computed by adding an offset
	 * to a neighbour.
	 */
	public static final class StringResources {
		public final static int action_settings = 0x7f0b0000;
		public final static int app_name = 0x7f0b0009;
		/**
		 * Shares its name with IdResources.cancel, which is 0x7f070021. The type bytes differ,
		 * 0x0b here against 0x07 there, so these are two separate resources. Always reach the
		 * value through its holder class rather than by the bare name.
		 */
		public final static int cancel = 0x7f0b0011;
		public final static int cancel_install_alipay = 0x7f0b0013;
		public final static int cancel_install_msp = 0x7f0b0014;
		/**
		 * Opens a run of 29 consecutive ids with no gaps, from 0x7f0b0016 up to 0x7f0b0032 (0x32
		 * minus 0x16 is 28, plus one for the first entry). Within this run, stepping by one does
		 * land on the next listed name. That is a property of this run only, not of the class.
		 */
		public final static int com_tencent_ysdk_real_name_agreement = 0x7f0b0016;
		public final static int com_tencent_ysdk_real_name_agreement_ok = 0x7f0b0017;
		public final static int com_tencent_ysdk_real_name_agreement_tips = 0x7f0b0018;
		public final static int com_tencent_ysdk_real_name_agreement_url = 0x7f0b0019;
		public final static int com_tencent_ysdk_real_name_back = 0x7f0b001a;
		public final static int com_tencent_ysdk_real_name_commit = 0x7f0b001b;
		public final static int com_tencent_ysdk_real_name_commit_progress_msg = 0x7f0b001c;
		public final static int com_tencent_ysdk_real_name_des1 = 0x7f0b001d;
		public final static int com_tencent_ysdk_real_name_des1_qq_str = 0x7f0b001e;
		public final static int com_tencent_ysdk_real_name_des1_wx_str = 0x7f0b001f;
		public final static int com_tencent_ysdk_real_name_des2 = 0x7f0b0020;
		public final static int com_tencent_ysdk_real_name_dialog_webview_title = 0x7f0b0021;
		public final static int com_tencent_ysdk_real_name_fail = 0x7f0b0022;
		public final static int com_tencent_ysdk_real_name_fail_count_limit = 0x7f0b0023;
		public final static int com_tencent_ysdk_real_name_fail_invalid_birth = 0x7f0b0024;
		public final static int com_tencent_ysdk_real_name_fail_invalid_id = 0x7f0b0025;
		public final static int com_tencent_ysdk_real_name_fail_invalid_name = 0x7f0b0026;
		public final static int com_tencent_ysdk_real_name_fail_invalid_para = 0x7f0b0027;
		public final static int com_tencent_ysdk_real_name_fail_reg_already = 0x7f0b0028;
		public final static int com_tencent_ysdk_real_name_fail_server_error = 0x7f0b0029;
		public final static int com_tencent_ysdk_real_name_identity_num = 0x7f0b002a;
		public final static int com_tencent_ysdk_real_name_identity_type = 0x7f0b002b;
		public final static int com_tencent_ysdk_real_name_login = 0x7f0b002c;
		public final static int com_tencent_ysdk_real_name_name = 0x7f0b002d;
		public final static int com_tencent_ysdk_real_name_qq = 0x7f0b002e;
		public final static int com_tencent_ysdk_real_name_success = 0x7f0b002f;
		public final static int com_tencent_ysdk_real_name_success_des = 0x7f0b0030;
		public final static int com_tencent_ysdk_real_name_title = 0x7f0b0031;
		public final static int com_tencent_ysdk_real_name_tryagain = 0x7f0b0032;
		/**
		 * Continues straight on from the run above at 0x7f0b0033. The next entry,
		 * content_description_icon, is 0x7f0b0034, and then disconnected_setting jumps to
		 * 0x7f0b0036, leaving 0x35 unused.
		 */
		public final static int confirm_title = 0x7f0b0033;
		public final static int content_description_icon = 0x7f0b0034;
		/**
		 * An example of a gap: 0x7f0b0035 lies between content_description_icon and this entry,
		 * but no name in this class carries that value. Code must not assume every number in a
		 * range belongs to a listed string.
		 */
		public final static int disconnected_setting = 0x7f0b0036;
		public final static int download = 0x7f0b0037;
		public final static int download_fail = 0x7f0b0039;
		public final static int download_notice_complete = 0x7f0b003b;
		public final static int download_notice_doing = 0x7f0b003c;
		public final static int download_notice_failed = 0x7f0b003d;
		public final static int download_notice_ticker = 0x7f0b003e;
		public final static int download_notice_title = 0x7f0b003f;
		/**
		 * ensure is 0x7f0b0043 and error_title is 0x7f0b004a, so six values in between go unused
		 * here. Sorted-name order still holds, since the names ascend alphabetically along with
		 * the ids.
		 */
		public final static int ensure = 0x7f0b0043;
		public final static int error_title = 0x7f0b004a;
		public final static int error_word = 0x7f0b004b;
		public final static int floating_window_result_release_memory_tips = 0x7f0b004c;
		public final static int force_pop_view_content = 0x7f0b004d;
		public final static int force_pop_view_title = 0x7f0b004e;
		public final static int hello_world = 0x7f0b0052;
		public final static int install_alipay = 0x7f0b0053;
		public final static int install_msp = 0x7f0b0054;
		public final static int jkframe_app_name = 0x7f0b0056;
		/**
		 * Starts the longest block of related names in this class. From login_account_hint at
		 * 0x7f0b0058 to login_verification_hint at 0x7f0b007c, the ids run without gaps, 37
		 * entries in all (0x7c minus 0x58 is 36, plus one).
		 */
		public final static int login_account_hint = 0x7f0b0058;
		public final static int login_confirm_fast_registration = 0x7f0b0059;
		public final static int login_confirm_pass_registration = 0x7f0b005a;
		public final static int login_confirm_sms_registration = 0x7f0b005b;
		public final static int login_confirm_upgrade_account = 0x7f0b005c;
		public final static int login_error_account = 0x7f0b005d;
		public final static int login_error_identifier = 0x7f0b005e;
		public final static int login_error_password = 0x7f0b005f;
		public final static int login_error_password_format = 0x7f0b0060;
		public final static int login_error_phone = 0x7f0b0061;
		public final static int login_error_verification = 0x7f0b0062;
		public final static int login_footer_item_name_pass = 0x7f0b0063;
		public final static int login_footer_item_name_visitor = 0x7f0b0064;
		public final static int login_footer_item_text_upgrade = 0x7f0b0065;
		public final static int login_forget_pwd_comfirm = 0x7f0b0066;
		public final static int login_forget_pwd_new_hint = 0x7f0b0067;
		public final static int login_forget_pwd_next = 0x7f0b0068;
		public final static int login_forget_pwd_set_new = 0x7f0b0069;
		public final static int login_forget_pwd_title = 0x7f0b006a;
		public final static int login_forget_retrun = 0x7f0b006b;
		public final static int login_identifier_hint = 0x7f0b006c;
		public final static int login_modified_succeed = 0x7f0b006d;
		public final static int login_new_regist = 0x7f0b006e;
		public final static int login_other_channels = 0x7f0b006f;
		public final static int login_password_hint = 0x7f0b0070;
		public final static int login_phone_exist = 0x7f0b0071;
		public final static int login_phone_hint = 0x7f0b0072;
		public final static int login_resend_verification = 0x7f0b0073;
		public final static int login_send_verification = 0x7f0b0074;
		public final static int login_tips = 0x7f0b0075;
		public final static int login_title_close = 0x7f0b0076;
		public final static int login_title_fast_registration = 0x7f0b0077;
		public final static int login_title_pass_protocol = 0x7f0b0078;
		public final static int login_title_pass_registration = 0x7f0b0079;
		public final static int login_title_sms_registration = 0x7f0b007a;
		public final static int login_title_upgrade_account = 0x7f0b007b;
		public final static int login_verification_hint = 0x7f0b007c;
		public final static int message_text = 0x7f0b007d;
		/**
		 * processing at 0x7f0b0081 and redo at 0x7f0b0084 sit close together, but 0x82 and 0x83
		 * are unused. The ids around message_text (0x7f0b007d) skip three values before this one.
		 */
		public final static int processing = 0x7f0b0081;
		public final static int redo = 0x7f0b0084;
		public final static int refresh = 0x7f0b0085;
		/**
		 * The widest gap in this class lies just above this line. refresh is 0x7f0b0085 and
		 * wx_login_cancel is 0x7f0b00a0; 0xa0 minus 0x85 is 0x1b, that is 27, so 26 values in
		 * between have no name here.
		 */
		public final static int wx_login_cancel = 0x7f0b00a0;
		public final static int wx_login_deny = 0x7f0b00a1;
		public final static int wx_login_failed = 0x7f0b00a2;
		public final static int wx_login_success = 0x7f0b00a3;
		public final static int wx_login_unknow = 0x7f0b00a4;
		public final static int wx_login_unsupported = 0x7f0b00a5;
		public final static int wx_share_cancel = 0x7f0b00a6;
		public final static int wx_share_deny = 0x7f0b00a7;
		public final static int wx_share_failed = 0x7f0b00a8;
		public final static int wx_share_success = 0x7f0b00a9;
		public final static int wx_share_unknown = 0x7f0b00aa;
		/**
		 * The highest string id listed, 0x7f0b00ab. A value above it, or any unlisted value inside
		 * the range, has no entry in this class.
		 */
		public final static int wx_share_unsupported = 0x7f0b00ab;
	}

	/**
	 * Unlike the other holders, the scalar fields here are not resource ids but zero-based
	 * positions into the two arrays at the end. A constant named Name_attr indexes the array
	 * called Name. Panel_ constants run 0 to 7 over the eight-entry Panel array, and RecyclerView_
	 * constants run 0 to 4 over the five-entry RecyclerView array. An index is therefore
	 * meaningful only together with its own array, not with the other one.
	 */
	public static final class StyleableResources {
		/**
		 * Index 0 selects Panel[0], which is 0x7f030000. RecyclerView_android_orientation is also
		 * 0 but selects a different attribute, because it indexes a different array. Equal index
		 * values say nothing about equal attributes.
		 */
		public final static int Panel_animationDuration = 0x0;
		/**
		 * The Panel index constants follow the attribute names in alphabetical order,
		 * animationDuration through weight. The Panel array lists its ids in ascending order in
		 * the same sequence, so index n pairs the nth name with the nth id.
		 */
		public final static int Panel_closedHandle = 0x1;
		public final static int Panel_content = 0x2;
		public final static int Panel_handle = 0x3;
		public final static int Panel_linearFlying = 0x4;
		public final static int Panel_openedHandle = 0x5;
		/**
		 * Index 6 selects Panel[6], which is 0x7f030007. Because Panel skips 0x7f030004, an index
		 * no longer equals the low byte of its attribute id from here back to index 4. For
		 * example, index 4 maps to 0x7f030005.
		 */
		public final static int Panel_position = 0x6;
		/**
		 * The last Panel index: Panel[7] is 0x7f03000b. If array entries are inserted, removed or
		 * reordered without renumbering these constants, each index reads a different attribute.
		 * An index of 8 or more would fall outside the array.
		 */
		public final static int Panel_weight = 0x7;
		/**
		 * Index 0 of RecyclerView holds the framework's android.R.attr.orientation rather than an
		 * app-defined 0x7f03 id. It is the only element of either array that does not come from
		 * this app's attribute range.
		 */
		public final static int RecyclerView_android_orientation = 0x0;
		public final static int RecyclerView_layoutManager = 0x1;
		public final static int RecyclerView_reverseLayout = 0x2;
		/**
		 * Index 3 selects RecyclerView[3], which is 0x7f030009. spanCount, stackFromEnd and the
		 * other indexes keep the array's element order, so the arrays and index constants must
		 * change together.
		 */
		public final static int RecyclerView_spanCount = 0x3;
		public final static int RecyclerView_stackFromEnd = 0x4;

		/**
		 * The app-defined attribute ids 0x7f030000 through 0x7f03000b are split between the two
		 * arrays with no overlap. Panel takes 00 to 03, 05 to 07 and 0b, while RecyclerView takes
		 * 04 and 08 to 0a, which covers all twelve values once. Both arrays keep their ids in
		 * ascending order.
		 */
		public static final int[] Panel = { 0x7f030000, 0x7f030001,
				0x7f030002, 0x7f030003, 0x7f030005, 0x7f030006, 0x7f030007,
				0x7f03000b };
		/**
		 * These arrays are not compile-time constants, so readers are not given inlined copies.
		 * They share the array objects created when this class is initialized. The framework
		 * attribute comes first, ahead of the app's own attribute ids.
		 */
		public static final int[] RecyclerView = { android.R.attr.orientation,
				0x7f030004, 0x7f030008, 0x7f030009, 0x7f03000a };
	}

	/**
	 * Layout ids carry 0x7f08 in their top 16 bits. The first listed entry is 0x7f080001, not
	 * 0x7f080000, and the next is 0x7f080003. So, as with strings, the listed layouts do not fill
	 * their range and ids cannot be derived by counting.
	 */
	public static final class LayoutResources {
		public final static int activity_native_login = 0x7f080001;
		public final static int alipay = 0x7f080003;
		public final static int alipay_dialog_alert = 0x7f080004;
		public final static int alipay_title = 0x7f080005;
		/**
		 * Opens a run from 0x7f080009 to 0x7f08001c, twenty consecutive layouts with no gaps (0x1c
		 * minus 0x09 is 19, plus one). After it, 0x7f08001d is skipped before fg_fast_registration
		 * at 0x7f08001e.
		 */
		public final static int com_tencent_ysdk_ad = 0x7f080009;
		public final static int com_tencent_ysdk_auth_result_dialog = 0x7f08000a;
		public final static int com_tencent_ysdk_fuscreenpic_image = 0x7f08000b;
		public final static int com_tencent_ysdk_icon_errerpage = 0x7f08000c;
		public final static int com_tencent_ysdk_icon_float_menu_view = 0x7f08000d;
		public final static int com_tencent_ysdk_icon_floatmenu_bg = 0x7f08000e;
		public final static int com_tencent_ysdk_icon_force_pop_view = 0x7f08000f;
		public final static int com_tencent_ysdk_icon_icon_view = 0x7f080010;
		public final static int com_tencent_ysdk_icon_item_view = 0x7f080011;
		public final static int com_tencent_ysdk_icon_sample = 0x7f080012;
		public final static int com_tencent_ysdk_icon_window_result_layout = 0x7f080013;
		public final static int com_tencent_ysdk_msgbox_popwindow_view = 0x7f080014;
		public final static int com_tencent_ysdk_msgbox_tips_view = 0x7f080015;
		public final static int com_tencent_ysdk_qr = 0x7f080016;
		public final static int com_tencent_ysdk_real_name_dialog = 0x7f080017;
		public final static int com_tencent_ysdk_real_name_main = 0x7f080018;
		public final static int com_tencent_ysdk_real_name_webview_dialog = 0x7f080019;
		public final static int com_tencent_ysdk_share_panel_view = 0x7f08001a;
		public final static int com_tencent_ysdk_share_panel_view_land = 0x7f08001b;
		public final static int con_tencent_ysdk_fullscreenpic_view = 0x7f08001c;
		public final static int fg_fast_registration = 0x7f08001e;
		/**
		 * The four numbered entries fg_forget_pwd_1 to fg_forget_pwd_4 take 0x7f08001f to
		 * 0x7f080022 in numeric order. That holds only because single-digit suffixes sort the same
		 * as text and as numbers. Compare the loading frames in DrawableResources, where two-digit
		 * suffixes break that.
		 */
		public final static int fg_forget_pwd_1 = 0x7f08001f;
		public final static int fg_forget_pwd_2 = 0x7f080020;
		public final static int fg_forget_pwd_3 = 0x7f080021;
		public final static int fg_forget_pwd_4 = 0x7f080022;
		public final static int fg_login_web = 0x7f080023;
		public final static int fg_sms_registration = 0x7f080024;
		public final static int fg_txz_login = 0x7f080025;
		public final static int fg_upgrade_account = 0x7f080026;
		public final static int footbar_item = 0x7f080027;
		public final static int item_login_footer = 0x7f08002b;
		public final static int layout_notification = 0x7f08002c;
		public final static int loading_layout = 0x7f08002e;
		/**
		 * unipay_layout_activity_web is 0x7f080033 and its sibling with the _x5 suffix is
		 * 0x7f080034. These are two distinct layouts, so choosing between them means picking a
		 * different constant, not adjusting one.
		 */
		public final static int unipay_layout_activity_web = 0x7f080033;
		public final static int unipay_layout_activity_web_x5 = 0x7f080034;
		public final static int unipay_layout_loadding = 0x7f080035;
		public final static int view_login_edit = 0x7f080037;
		public final static int view_login_footer = 0x7f080038;
		/**
		 * The highest layout id listed, 0x7f080039. Values from 0x7f080036 down to the previous
		 * entries are only partly used; 0x7f080036 itself has no name here.
		 */
		public final static int view_login_title = 0x7f080039;
	}

	/**
	 * View ids carry 0x7f07 in their top 16 bits. They name individual views inside the layouts
	 * rather than whole resources like the other holders. Several short names here, such as
	 * cancel, title and loading_text, also appear in other holders with different values.
	 */
	public static final class IdResources {
		public final static int AlipayTitle = 0x7f070000;
		public final static int bottom = 0x7f070005;
		public final static int btn_confirm = 0x7f07000a;
		public final static int btn_left = 0x7f07000f;
		public final static int btn_next = 0x7f070014;
		public final static int btn_refresh = 0x7f070017;
		public final static int btn_return = 0x7f070018;
		public final static int btn_right = 0x7f070019;
		public final static int btn_verification = 0x7f070020;
		/**
		 * Same name as StringResources.cancel but a different value, 0x7f070021 against
		 * 0x7f0b0011. Passing one where the other belongs compiles without complaint, since both
		 * are plain ints, but it resolves to the wrong resource.
		 */
		public final static int cancel = 0x7f070021;
		public final static int com_tencent_ysdk_ad_imageView = 0x7f070025;
		public final static int com_tencent_ysdk_ad_jumpover = 0x7f070026;
		public final static int com_tencent_ysdk_bbs = 0x7f070027;
		public final static int com_tencent_ysdk_container = 0x7f070028;
		public final static int com_tencent_ysdk_fullscreenpic_icon = 0x7f070029;
		public final static int com_tencent_ysdk_fullscreenpic_imageView = 0x7f07002a;
		public final static int com_tencent_ysdk_fullscreenpic_loading = 0x7f07002b;
		public final static int com_tencent_ysdk_fullscreenpic_textView = 0x7f07002c;
		public final static int com_tencent_ysdk_icon_content = 0x7f07002d;
		public final static int com_tencent_ysdk_icon_error_icon = 0x7f07002e;
		public final static int com_tencent_ysdk_icon_error_title = 0x7f07002f;
		public final static int com_tencent_ysdk_icon_error_word = 0x7f070030;
		public final static int com_tencent_ysdk_icon_errorpage = 0x7f070031;
		public final static int com_tencent_ysdk_icon_flash_line = 0x7f070032;
		public final static int com_tencent_ysdk_icon_float_view_screen_capture = 0x7f070033;
		public final static int com_tencent_ysdk_icon_float_view_vertical_Item = 0x7f070034;
		public final static int com_tencent_ysdk_icon_floatwindow = 0x7f070035;
		public final static int com_tencent_ysdk_icon_forcepop_banner = 0x7f070036;
		public final static int com_tencent_ysdk_icon_forcepop_button = 0x7f070037;
		public final static int com_tencent_ysdk_icon_forcepop_content = 0x7f070038;
		public final static int com_tencent_ysdk_icon_forcepop_layout = 0x7f070039;
		public final static int com_tencent_ysdk_icon_forcepop_title = 0x7f07003a;
		public final static int com_tencent_ysdk_icon_forcepop_xx = 0x7f07003b;
		public final static int com_tencent_ysdk_icon_fresh_btn = 0x7f07003c;
		public final static int com_tencent_ysdk_icon_h5_container = 0x7f07003d;
		public final static int com_tencent_ysdk_icon_h5_layout = 0x7f07003e;
		public final static int com_tencent_ysdk_icon_h5_xx = 0x7f07003f;
		public final static int com_tencent_ysdk_icon_icon = 0x7f070040;
		public final static int com_tencent_ysdk_icon_icon_layout = 0x7f070041;
		public final static int com_tencent_ysdk_icon_icon_redl = 0x7f070042;
		public final static int com_tencent_ysdk_icon_icon_redr = 0x7f070043;
		public final static int com_tencent_ysdk_icon_item_icon = 0x7f070044;
		public final static int com_tencent_ysdk_icon_item_red = 0x7f070045;
		public final static int com_tencent_ysdk_icon_item_word = 0x7f070046;
		public final static int com_tencent_ysdk_icon_iv_rocket = 0x7f070047;
		public final static int com_tencent_ysdk_icon_mengban_icon = 0x7f070048;
		public final static int com_tencent_ysdk_icon_movetoremove_icon = 0x7f070049;
		public final static int com_tencent_ysdk_icon_tv_mem_free_tips = 0x7f07004a;
		public final static int com_tencent_ysdk_icon_tv_speedup_tips = 0x7f07004b;
		public final static int com_tencent_ysdk_icon_webView = 0x7f07004c;
		public final static int com_tencent_ysdk_icon_xiaoxi_icon = 0x7f07004d;
		public final static int com_tencent_ysdk_loadingIm = 0x7f07004e;
		public final static int com_tencent_ysdk_qq = 0x7f07004f;
		public final static int com_tencent_ysdk_qrCodeIm = 0x7f070050;
		public final static int com_tencent_ysdk_qzone = 0x7f070051;
		public final static int com_tencent_ysdk_real_name_act_agreement = 0x7f070052;
		public final static int com_tencent_ysdk_real_name_act_back = 0x7f070053;
		public final static int com_tencent_ysdk_real_name_act_commit = 0x7f070054;
		public final static int com_tencent_ysdk_real_name_act_des1 = 0x7f070055;
		public final static int com_tencent_ysdk_real_name_act_identity_num = 0x7f070056;
		public final static int com_tencent_ysdk_real_name_act_identity_num_must = 0x7f070057;
		public final static int com_tencent_ysdk_real_name_act_identity_type = 0x7f070058;
		public final static int com_tencent_ysdk_real_name_act_identity_type_must = 0x7f070059;
		public final static int com_tencent_ysdk_real_name_act_name = 0x7f07005a;
		public final static int com_tencent_ysdk_real_name_act_name_must = 0x7f07005b;
		public final static int com_tencent_ysdk_real_name_agreement_check_box = 0x7f07005c;
		public final static int com_tencent_ysdk_real_name_dialog_close = 0x7f07005d;
		public final static int com_tencent_ysdk_real_name_dialog_confirm = 0x7f07005e;
		public final static int com_tencent_ysdk_real_name_dialog_img_tips = 0x7f07005f;
		public final static int com_tencent_ysdk_real_name_dialog_tips = 0x7f070060;
		public final static int com_tencent_ysdk_real_name_dialog_tips_des = 0x7f070061;
		public final static int com_tencent_ysdk_real_name_dialog_tips_qq = 0x7f070062;
		public final static int com_tencent_ysdk_real_name_webview_dialog_close = 0x7f070063;
		public final static int com_tencent_ysdk_real_name_webview_dialog_webview = 0x7f070064;
		public final static int com_tencent_ysdk_screenshot = 0x7f070065;
		public final static int com_tencent_ysdk_tipsTv = 0x7f070066;
		public final static int com_tencent_ysdk_wx = 0x7f070067;
		public final static int com_tencent_ysdk_wx_time_line = 0x7f070068;
		/**
		 * comfirm_button at 0x7f070069 follows the run of prefixed view ids that ended at
		 * 0x7f070068. The ids from 0x7f070025 up to here have no gaps, 69 entries (0x69 minus 0x25
		 * is 68, plus one).
		 */
		public final static int comfirm_button = 0x7f070069;
		public final static int content = 0x7f07006a;
		public final static int dialog_button_group = 0x7f07006b;
		public final static int dialog_content_view = 0x7f07006c;
		public final static int dialog_divider = 0x7f07006d;
		public final static int dialog_message = 0x7f07006e;
		public final static int dialog_split_v = 0x7f07006f;
		public final static int dialog_title = 0x7f070070;
		public final static int download_btn = 0x7f070071;
		public final static int download_content = 0x7f070072;
		public final static int download_progress_bar = 0x7f070073;
		public final static int download_progress_rate = 0x7f070074;
		public final static int download_status = 0x7f070075;
		public final static int download_time = 0x7f070076;
		public final static int edit = 0x7f070077;
		public final static int edit_identifier = 0x7f070078;
		public final static int edit_password = 0x7f070079;
		public final static int edit_phone = 0x7f07007a;
		public final static int edit_verification = 0x7f07007b;
		/**
		 * error_tip is 0x7f07007d, after edit_verification at 0x7f07007b, so 0x7c is unused.
		 * Entries from here on skip values more often, for example foot at 0x7f070080 after
		 * et_content at 0x7f07007e.
		 */
		public final static int error_tip = 0x7f07007d;
		public final static int et_content = 0x7f07007e;
		public final static int foot = 0x7f070080;
		public final static int footbar_img = 0x7f070081;
		public final static int footbar_text = 0x7f070082;
		public final static int fullscreenpic_container = 0x7f070086;
		public final static int fullscreenpic_viewpager = 0x7f070087;
		public final static int id_forcepop_banner = 0x7f070091;
		public final static int image = 0x7f070092;
		public final static int img_1768 = 0x7f070093;
		public final static int img_dividing = 0x7f070094;
		public final static int img_forget = 0x7f070095;
		public final static int img_identifier = 0x7f070096;
		public final static int img_protocol = 0x7f070097;
		public final static int img_right = 0x7f070098;
		public final static int img_sms = 0x7f070099;
		public final static int img_tip = 0x7f07009a;
		public final static int item_touch_helper_previous_elevation = 0x7f07009b;
		public final static int left = 0x7f0700a1;
		public final static int left_button = 0x7f0700a2;
		public final static int list = 0x7f0700a3;
		public final static int ll_content = 0x7f0700a4;
		public final static int ll_footer_title = 0x7f0700a5;
		public final static int ll_password = 0x7f0700a6;
		public final static int loading_anim = 0x7f0700a7;
		/**
		 * Shares its name with DrawableResources.loading_text. The values are 0x7f0700a8 here and
		 * 0x7f0600e7 there, differing in type byte, so one cannot stand in for the other.
		 */
		public final static int loading_text = 0x7f0700a8;
		public final static int mainView = 0x7f0700a9;
		public final static int msg = 0x7f0700aa;
		public final static int name = 0x7f0700ab;
		/**
		 * right is 0x7f0700b5, after name at 0x7f0700ab. The nine values in between (0xac to 0xb4)
		 * have no name in this class.
		 */
		public final static int right = 0x7f0700b5;
		public final static int right_button = 0x7f0700b6;
		public final static int title = 0x7f0700ba;
		public final static int top = 0x7f0700bb;
		public final static int tv_footer_text = 0x7f0700bc;
		public final static int tv_footer_title = 0x7f0700bd;
		public final static int tv_new_pwd = 0x7f0700be;
		public final static int tv_phone = 0x7f0700bf;
		public final static int tv_right = 0x7f0700c0;
		public final static int tv_tip = 0x7f0700c1;
		public final static int tv_title = 0x7f0700c2;
		public final static int unipay_id_LoadingTxt = 0x7f0700c4;
		public final static int unipay_id_ProgressDialog = 0x7f0700c5;
		public final static int unipay_id_WebView = 0x7f0700c6;
		public final static int unipay_progress = 0x7f0700c7;
		public final static int webView = 0x7f0700c8;
		public final static int ysdk_msg_box_tips_button = 0x7f0700c9;
		public final static int ysdk_msg_box_tips_icon = 0x7f0700ca;
		public final static int ysdk_msg_box_tips_msg = 0x7f0700cb;
		public final static int ysdk_msg_box_tips_title = 0x7f0700cc;
		/**
		 * The highest view id listed, 0x7f0700cd.
		 */
		public final static int yyb_logo = 0x7f0700cd;
	}

	/**
	 * Drawable ids carry 0x7f06 in their top 16 bits. As in every holder, ids ascend with the
	 * names in sorted text order, which matters for the numbered loading frames further down.
	 */
	public static final class DrawableResources {
		public final static int alipay_dialog_bg_click = 0x7f060000;
		public final static int alipay_dialog_bg_normal = 0x7f060001;
		public final static int alipay_dialog_button_colorlist = 0x7f060002;
		public final static int alipay_dialog_button_submit = 0x7f060003;
		public final static int alipay_dialog_cut_line = 0x7f060004;
		public final static int alipay_dialog_split_h = 0x7f060005;
		public final static int alipay_dialog_split_v = 0x7f060006;
		public final static int alipay_popup_bg = 0x7f060007;
		public final static int alipay_refresh = 0x7f060008;
		public final static int alipay_refresh_button = 0x7f060009;
		public final static int alipay_refresh_push = 0x7f06000a;
		public final static int alipay_title = 0x7f06000b;
		public final static int alipay_title_background = 0x7f06000c;
		public final static int app_bg = 0x7f06000d;
		public final static int bg_round_corner = 0x7f06000f;
		public final static int botton_charge_normal = 0x7f060014;
		public final static int botton_charge_selected = 0x7f060015;
		public final static int button_back_bg = 0x7f060023;
		public final static int button_back_normal = 0x7f060024;
		public final static int button_back_selected = 0x7f060025;
		public final static int button_bg = 0x7f060026;
		public final static int button_bg_normal = 0x7f060027;
		public final static int button_bg_selected = 0x7f060028;
		public final static int button_orange_bg = 0x7f060029;
		public final static int button_orange_normal = 0x7f06002a;
		public final static int button_orange_selected = 0x7f06002b;
		public final static int button_smspaysend_left_bg = 0x7f06002c;
		public final static int button_smspaysend_left_bg_normal = 0x7f06002d;
		public final static int button_smspaysend_left_bg_selected = 0x7f06002e;
		public final static int button_smspaysend_right_bg = 0x7f06002f;
		public final static int button_smspaysend_right_bg_normal = 0x7f060030;
		public final static int button_smspaysend_right_bg_selected = 0x7f060031;
		public final static int button_thirdparty_back = 0x7f060032;
		public final static int button_thirdparty_home = 0x7f060033;
		public final static int button_thirdparty_reload = 0x7f060034;
		public final static int button_triangle = 0x7f060035;
		public final static int checkbox_off = 0x7f060036;
		public final static int checkbox_on = 0x7f060037;
		public final static int com_tencent_ysdk_auth_button_bg = 0x7f060038;
		public final static int com_tencent_ysdk_auth_icon_close = 0x7f060039;
		public final static int com_tencent_ysdk_icon_admin_apply_bg = 0x7f06003a;
		public final static int com_tencent_ysdk_icon_admin_apply_flash = 0x7f06003b;
		public final static int com_tencent_ysdk_icon_admin_apply_rocket = 0x7f06003c;
		public final static int com_tencent_ysdk_icon_admin_launch_logo = 0x7f06003d;
		public final static int com_tencent_ysdk_icon_app_bg = 0x7f06003e;
		public final static int com_tencent_ysdk_icon_baoquanicon = 0x7f06003f;
		public final static int com_tencent_ysdk_icon_bg_corner = 0x7f060040;
		public final static int com_tencent_ysdk_icon_bg_redcorner = 0x7f060041;
		public final static int com_tencent_ysdk_icon_close = 0x7f060042;
		public final static int com_tencent_ysdk_icon_common_errorpage_btn_selector = 0x7f060043;
		public final static int com_tencent_ysdk_icon_errorpageicon = 0x7f060044;
		public final static int com_tencent_ysdk_icon_fenge = 0x7f060045;
		public final static int com_tencent_ysdk_icon_forcepopbanner = 0x7f060046;
		public final static int com_tencent_ysdk_icon_forcepopbutton = 0x7f060047;
		public final static int com_tencent_ysdk_icon_forcepopxx = 0x7f060048;
		public final static int com_tencent_ysdk_icon_fuliicon = 0x7f060049;
		public final static int com_tencent_ysdk_icon_gonglvicon = 0x7f06004a;
		public final static int com_tencent_ysdk_icon_h5 = 0x7f06004b;
		public final static int com_tencent_ysdk_icon_h5_xx = 0x7f06004c;
		public final static int com_tencent_ysdk_icon_head = 0x7f06004d;
		public final static int com_tencent_ysdk_icon_icon = 0x7f06004e;
		public final static int com_tencent_ysdk_icon_icon_weak = 0x7f06004f;
		public final static int com_tencent_ysdk_icon_jiasuicon = 0x7f060050;
		public final static int com_tencent_ysdk_icon_loading = 0x7f060051;
		public final static int com_tencent_ysdk_icon_movetoremove_flap_icon = 0x7f060052;
		public final static int com_tencent_ysdk_icon_red = 0x7f060053;
		public final static int com_tencent_ysdk_icon_rednum = 0x7f060054;
		public final static int com_tencent_ysdk_icon_remove = 0x7f060055;
		public final static int com_tencent_ysdk_icon_remove_focus = 0x7f060056;
		public final static int com_tencent_ysdk_icon_screen_capture = 0x7f060057;
		public final static int com_tencent_ysdk_icon_state_bg_disable_bd = 0x7f060058;
		public final static int com_tencent_ysdk_icon_state_bg_normal_bd = 0x7f060059;
		public final static int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 0x7f06005a;
		public final static int com_tencent_ysdk_icon_xiaoxi_icon = 0x7f06005b;
		public final static int com_tencent_ysdk_logo = 0x7f06005c;
		public final static int com_tencent_ysdk_real_name_btn_bg = 0x7f06005d;
		public final static int com_tencent_ysdk_real_name_btn_close = 0x7f06005e;
		public final static int com_tencent_ysdk_real_name_btn_frame_bg = 0x7f06005f;
		public final static int com_tencent_ysdk_real_name_btn_nor = 0x7f060060;
		public final static int com_tencent_ysdk_real_name_btn_sel = 0x7f060061;
		public final static int com_tencent_ysdk_real_name_btn_text_color = 0x7f060062;
		public final static int com_tencent_ysdk_real_name_btn_text_frame_color = 0x7f060063;
		public final static int com_tencent_ysdk_real_name_check_nor = 0x7f060064;
		public final static int com_tencent_ysdk_real_name_check_sel = 0x7f060065;
		public final static int com_tencent_ysdk_real_name_checkbox_style = 0x7f060066;
		public final static int com_tencent_ysdk_real_name_close_nor = 0x7f060067;
		public final static int com_tencent_ysdk_real_name_close_sel = 0x7f060068;
		public final static int com_tencent_ysdk_real_name_correct = 0x7f060069;
		public final static int com_tencent_ysdk_real_name_del = 0x7f06006a;
		public final static int com_tencent_ysdk_real_name_item_bg = 0x7f06006b;
		public final static int com_tencent_ysdk_real_name_must = 0x7f06006c;
		public final static int com_tencent_ysdk_real_name_success = 0x7f06006d;
		public final static int com_tencent_ysdk_real_name_warning = 0x7f06006e;
		public final static int com_tencent_ysdk_share_logo_qq = 0x7f06006f;
		public final static int com_tencent_ysdk_share_logo_qzone = 0x7f060070;
		public final static int com_tencent_ysdk_share_logo_timeline = 0x7f060071;
		public final static int com_tencent_ysdk_share_logo_wechat = 0x7f060072;
		public final static int com_tencent_ysdk_share_logo_yyb = 0x7f060073;
		public final static int edittext_bg = 0x7f060075;
		public final static int fail = 0x7f060076;
		/**
		 * Follows a wide gap: fail is 0x7f060076 and ic_launcher is 0x7f060095. 0x95 minus 0x76 is
		 * 0x1f, that is 31, so 30 values in between are unnamed here.
		 */
		public final static int ic_launcher = 0x7f060095;
		public final static int icon_download = 0x7f060096;
		public final static int item_bg = 0x7f0600ab;
		public final static int item_bg_bottom = 0x7f0600ac;
		public final static int jkframe_app_bg = 0x7f0600ad;
		public final static int jkframe_prgress_loading_bg = 0x7f0600ae;
		public final static int jkframe_progress_loading = 0x7f0600af;
		public final static int jkframe_title_bar_bg = 0x7f0600b0;
		public final static int jkframe_title_bar_shadow = 0x7f0600b1;
		public final static int jkframe_title_bar_thirdparty_bg = 0x7f0600b2;
		/**
		 * The plain loading entry, 0x7f0600c0, is followed by 37 numbered entries, loading_0 to
		 * loading_36, at 0x7f0600c1 to 0x7f0600e5 (0xe5 minus 0xc1 is 36, plus one). The numbered
		 * entries are listed in text order, not numeric order.
		 */
		public final static int loading = 0x7f0600c0;
		public final static int loading_0 = 0x7f0600c1;
		public final static int loading_1 = 0x7f0600c2;
		/**
		 * Because ids follow text order, loading_10 is 0x7f0600c3, right after loading_1. So frame
		 * n is not loading_0 plus n: for n = 2, 0x7f0600c1 plus 2 gives 0x7f0600c3, which is
		 * loading_10, not loading_2. Use the named constants, in whatever sequence is wanted.
		 */
		public final static int loading_10 = 0x7f0600c3;
		public final static int loading_11 = 0x7f0600c4;
		public final static int loading_12 = 0x7f0600c5;
		public final static int loading_13 = 0x7f0600c6;
		public final static int loading_14 = 0x7f0600c7;
		public final static int loading_15 = 0x7f0600c8;
		public final static int loading_16 = 0x7f0600c9;
		public final static int loading_17 = 0x7f0600ca;
		public final static int loading_18 = 0x7f0600cb;
		public final static int loading_19 = 0x7f0600cc;
		/**
		 * loading_2 lands 12 ids after loading_0 (0x7f0600cd minus 0x7f0600c1). That is because
		 * loading_1 and the ten names loading_10 to loading_19 all sort ahead of it as text.
		 */
		public final static int loading_2 = 0x7f0600cd;
		public final static int loading_20 = 0x7f0600ce;
		public final static int loading_21 = 0x7f0600cf;
		public final static int loading_22 = 0x7f0600d0;
		public final static int loading_23 = 0x7f0600d1;
		public final static int loading_24 = 0x7f0600d2;
		public final static int loading_25 = 0x7f0600d3;
		public final static int loading_26 = 0x7f0600d4;
		public final static int loading_27 = 0x7f0600d5;
		public final static int loading_28 = 0x7f0600d6;
		public final static int loading_29 = 0x7f0600d7;
		/**
		 * loading_3 is 0x7f0600d8, eleven after loading_2. In between sit loading_20 through
		 * loading_29, and loading_30 through loading_36 likewise come before loading_4.
		 */
		public final static int loading_3 = 0x7f0600d8;
		public final static int loading_30 = 0x7f0600d9;
		public final static int loading_31 = 0x7f0600da;
		public final static int loading_32 = 0x7f0600db;
		public final static int loading_33 = 0x7f0600dc;
		public final static int loading_34 = 0x7f0600dd;
		public final static int loading_35 = 0x7f0600de;
		public final static int loading_36 = 0x7f0600df;
		public final static int loading_4 = 0x7f0600e0;
		public final static int loading_5 = 0x7f0600e1;
		public final static int loading_6 = 0x7f0600e2;
		public final static int loading_7 = 0x7f0600e3;
		public final static int loading_8 = 0x7f0600e4;
		/**
		 * loading_9 at 0x7f0600e5 is the last numbered frame by id, even though loading_36 is the
		 * highest number. 0x7f0600e6 is skipped before loading_text.
		 */
		public final static int loading_9 = 0x7f0600e5;
		public final static int loading_text = 0x7f0600e7;
		public final static int login_1768 = 0x7f0600e8;
		public final static int login_account_clear = 0x7f0600e9;
		public final static int login_agree = 0x7f0600ea;
		public final static int login_back = 0x7f0600eb;
		public final static int login_btn_verification_bg = 0x7f0600ec;
		public final static int login_btn_verification_bg_ban = 0x7f0600ed;
		public final static int login_btn_verification_bg_normal = 0x7f0600ee;
		public final static int login_dividing_line = 0x7f0600ef;
		public final static int login_dividing_line_landscape = 0x7f0600f0;
		public final static int login_edit_bg = 0x7f0600f1;
		public final static int login_edit_bg_select = 0x7f0600f2;
		public final static int login_edit_bg_unselect = 0x7f0600f3;
		public final static int login_error_bg = 0x7f0600f4;
		public final static int login_error_img = 0x7f0600f5;
		public final static int login_fast_sms_regist = 0x7f0600f6;
		public final static int login_forget_password = 0x7f0600f7;
		public final static int login_identifier_img = 0x7f0600f8;
		public final static int login_identifier_sample = 0x7f0600f9;
		public final static int login_pass_icon = 0x7f0600fa;
		public final static int login_pass_regist_protocol = 0x7f0600fb;
		public final static int login_password_eye = 0x7f0600fc;
		public final static int login_password_img = 0x7f0600fd;
		public final static int login_phone_num_img = 0x7f0600fe;
		public final static int login_successfully_modified = 0x7f0600ff;
		public final static int login_title_right_btn = 0x7f060100;
		public final static int login_verification_code_tip = 0x7f060101;
		public final static int login_visitor_icon = 0x7f060102;
		/**
		 * The ids step from visitor icons at 0x7f060102 to 0x7f060104 here, leaving 0x103 unnamed.
		 * sms_pay_explaint then jumps from recharge_explaint's 0x107 to 0x10e.
		 */
		public final static int pay_mode_alipay_bg = 0x7f060104;
		public final static int pay_mode_sms_bg = 0x7f060105;
		public final static int paymode_text_bg = 0x7f060106;
		public final static int recharge_explaint = 0x7f060107;
		public final static int sms_pay_explaint = 0x7f06010e;
		public final static int sms_pay_submit_left_bg = 0x7f06010f;
		public final static int sms_pay_submit_right_bg = 0x7f060110;
		public final static int spinner_bg = 0x7f060111;
		public final static int success = 0x7f060112;
		public final static int tab_normal = 0x7f060113;
		public final static int tab_selected = 0x7f060114;
		public final static int telephone_number_icon = 0x7f060115;
		public final static int unipay_pic_load = 0x7f06011c;
		/**
		 * The highest drawable id listed, 0x7f06011d.
		 */
		public final static int unipay_pic_tipsbg_thin = 0x7f06011d;
	}

	/**
	 * Color ids carry 0x7f04 in their top 16 bits. They identify color resources and are not ARGB
	 * values themselves. For example, white here is 0x7f04003c, an identifier that must be
	 * resolved to get a color, and using it directly as a color int would draw the wrong color.
	 */
	public static final class ColorResources {
		public final static int TextColorBlack = 0x7f040000;
		public final static int TextColorGray = 0x7f040001;
		public final static int TextColorWhite = 0x7f040002;
		public final static int ToastBgColor = 0x7f040003;
		public final static int apk_list_bg = 0x7f040004;
		public final static int bgColor = 0x7f040005;
		public final static int bg_layout_notification = 0x7f040006;
		public final static int black = 0x7f040007;
		/**
		 * btnColor is 0x7f040009 after black at 0x7f040007, so 0x08 is unused. Names that start
		 * with uppercase, such as TextColorBlack, sort before lowercase ones in text order, which
		 * is why they hold the lowest ids here.
		 */
		public final static int btnColor = 0x7f040009;
		public final static int color_download_content = 0x7f04000a;
		public final static int color_download_progress_rate = 0x7f04000b;
		public final static int color_download_status = 0x7f04000c;
		public final static int color_download_time = 0x7f04000d;
		public final static int com_tencent_ysdk_real_name_title_color = 0x7f04000e;
		public final static int dialog_tiltle_blue = 0x7f04000f;
		public final static int downLoadBackFocus = 0x7f040010;
		public final static int downLoadBackNomal = 0x7f040011;
		public final static int downLoadBackPressed = 0x7f040012;
		public final static int downLoadTextNomal = 0x7f040013;
		public final static int downLoadTextPressed = 0x7f040014;
		public final static int download_btn_pressed = 0x7f040015;
		public final static int download_btn_solid_disable = 0x7f040016;
		public final static int download_btn_stroke_disable = 0x7f040017;
		public final static int download_btn_stroke_normal = 0x7f040018;
		public final static int floating_winddow_result_text_color_highlight = 0x7f040019;
		public final static int footbar_label_nomal = 0x7f04001a;
		public final static int footbar_label_select = 0x7f04001b;
		public final static int gray = 0x7f04001c;
		public final static int green = 0x7f04001e;
		public final static int jkframe_title_text = 0x7f04001f;
		public final static int login_bg = 0x7f040020;
		public final static int login_confirm_text = 0x7f040021;
		public final static int login_edit_hint = 0x7f040022;
		public final static int login_edit_select = 0x7f040023;
		public final static int login_error_solid = 0x7f040024;
		public final static int login_error_stroke = 0x7f040025;
		public final static int login_error_text = 0x7f040026;
		public final static int login_footer_item_name = 0x7f040027;
		public final static int login_footer_text = 0x7f040028;
		public final static int login_footer_title = 0x7f040029;
		public final static int login_phone_num = 0x7f04002a;
		public final static int login_send_verification = 0x7f04002b;
		public final static int login_subtitle_button_text = 0x7f04002c;
		public final static int login_title_bg = 0x7f04002d;
		public final static int login_title_text_color = 0x7f04002e;
		public final static int login_verification_code_select = 0x7f04002f;
		public final static int login_verification_code_unselect = 0x7f040030;
		/**
		 * red is 0x7f040033 after login_verification_code_unselect at 0x7f040030, skipping two
		 * values. transparent then jumps to 0x7f04003a, skipping four more.
		 */
		public final static int red = 0x7f040033;
		public final static int secondbtntextColor = 0x7f040034;
		public final static int textColorforCheckBox = 0x7f040035;
		public final static int textColorforItemTitle = 0x7f040036;
		public final static int transparent = 0x7f04003a;
		/**
		 * The highest color id listed, 0x7f04003c. 0x7f04003b, between transparent and white, has
		 * no name here.
		 */
		public final static int white = 0x7f04003c;
	}
}
