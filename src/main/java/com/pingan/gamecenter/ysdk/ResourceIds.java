/*
 * Holds fixed int IDs for drawables, view ids and layouts, grouped into one nested class per
 * resource type in the way an Android R class is. Callers read them as ResourceIds.Drawable.x,
 * ResourceIds.Id.x or ResourceIds.Layout.x. Nothing is computed here and there is no shared state
 * beyond the constants themselves. Each value only finds the intended resource while it still
 * equals the ID that the packaged resource table gives the same name, so adding, removing or
 * renaming resources means updating these numbers by hand.
 */
package com.pingan.gamecenter.ysdk;

/**
 * Every member is a static final int with a literal value, which makes it a compile-time constant
 * that the Java compiler copies into each class that reads it. Changing a number here therefore
 * has no effect on already compiled callers until they are recompiled too.
 */
public final class ResourceIds {

    /**
     * The Drawable values all lie between 2131099663 and 2131099933, so none of them overlaps the
     * Id or Layout ranges. A stray value can thus be matched to its nested class just by the range
     * it falls in.
     */
    public static final class Drawable {
        /**
         * Declaration order carries no meaning, and the values are not sorted. For example
         * ic_goods, 2131099796, is declared before bg_round_corner, 2131099663, which is smaller.
         */
        public static final int ic_goods = 2131099796;
        public static final int bg_round_corner = 2131099663;
        public static final int com_tencent_ysdk_real_name_btn_bg = 2131099741;
        public static final int com_tencent_ysdk_real_name_btn_close = 2131099742;
        public static final int com_tencent_ysdk_real_name_btn_frame_bg = 2131099743;
        public static final int com_tencent_ysdk_real_name_btn_nor = 2131099744;
        public static final int com_tencent_ysdk_real_name_btn_sel = 2131099745;
        public static final int com_tencent_ysdk_real_name_btn_text_color = 2131099746;
        public static final int com_tencent_ysdk_real_name_btn_text_frame_color = 2131099747;
        public static final int com_tencent_ysdk_real_name_check_nor = 2131099748;
        public static final int com_tencent_ysdk_real_name_check_sel = 2131099749;
        public static final int com_tencent_ysdk_real_name_checkbox_style = 2131099750;
        public static final int com_tencent_ysdk_real_name_close_nor = 2131099751;
        public static final int com_tencent_ysdk_real_name_close_sel = 2131099752;
        public static final int com_tencent_ysdk_real_name_correct = 2131099753;
        public static final int com_tencent_ysdk_real_name_del = 2131099754;
        public static final int com_tencent_ysdk_real_name_item_bg = 2131099755;
        public static final int com_tencent_ysdk_real_name_must = 2131099756;
        public static final int com_tencent_ysdk_real_name_success = 2131099757;
        public static final int com_tencent_ysdk_real_name_warning = 2131099758;

        /**
         * These five share-logo drawables take the consecutive values 2131099759 to 2131099763,
         * directly after the real-name block ends at 2131099758. Inserting an entry between them
         * in the resource table would shift every later number.
         */
        public static final int com_tencent_ysdk_share_logo_qq = 2131099759;
        public static final int com_tencent_ysdk_share_logo_qzone = 2131099760;
        public static final int com_tencent_ysdk_share_logo_timeline = 2131099761;
        public static final int com_tencent_ysdk_share_logo_wechat = 2131099762;
        public static final int com_tencent_ysdk_share_logo_yyb = 2131099763;

        /**
         * The auth and logo entries are not contiguous. 2131099704 and 2131099705 sit just below
         * the icon block, while com_tencent_ysdk_logo, 2131099740, sits just above it.
         */
        public static final int com_tencent_ysdk_auth_button_bg = 2131099704;
        public static final int com_tencent_ysdk_auth_icon_close = 2131099705;
        public static final int com_tencent_ysdk_logo = 2131099740;

        /**
         * The com_tencent_ysdk_icon_ drawables rise by one in name order, from 2131099706 for
         * admin_apply_bg to 2131099739 for xiaoxi_icon. That makes 34 entries with no gaps, so one
         * missing or extra resource offsets all the values after it.
         */
        public static final int com_tencent_ysdk_icon_admin_apply_bg = 2131099706;
        public static final int com_tencent_ysdk_icon_admin_apply_flash = 2131099707;
        public static final int com_tencent_ysdk_icon_admin_apply_rocket = 2131099708;
        public static final int com_tencent_ysdk_icon_admin_launch_logo = 2131099709;
        public static final int com_tencent_ysdk_icon_app_bg = 2131099710;
        public static final int com_tencent_ysdk_icon_baoquanicon = 2131099711;
        public static final int com_tencent_ysdk_icon_bg_corner = 2131099712;
        public static final int com_tencent_ysdk_icon_bg_redcorner = 2131099713;
        public static final int com_tencent_ysdk_icon_close = 2131099714;
        public static final int com_tencent_ysdk_icon_common_errorpage_btn_selector = 2131099715;
        public static final int com_tencent_ysdk_icon_errorpageicon = 2131099716;
        public static final int com_tencent_ysdk_icon_fenge = 2131099717;
        public static final int com_tencent_ysdk_icon_forcepopbanner = 2131099718;
        public static final int com_tencent_ysdk_icon_forcepopbutton = 2131099719;
        public static final int com_tencent_ysdk_icon_forcepopxx = 2131099720;
        public static final int com_tencent_ysdk_icon_fuliicon = 2131099721;
        public static final int com_tencent_ysdk_icon_gonglvicon = 2131099722;
        public static final int com_tencent_ysdk_icon_h5 = 2131099723;
        public static final int com_tencent_ysdk_icon_h5_xx = 2131099724;
        public static final int com_tencent_ysdk_icon_head = 2131099725;
        public static final int com_tencent_ysdk_icon_icon = 2131099726;
        public static final int com_tencent_ysdk_icon_icon_weak = 2131099727;
        public static final int com_tencent_ysdk_icon_jiasuicon = 2131099728;
        public static final int com_tencent_ysdk_icon_loading = 2131099729;
        public static final int com_tencent_ysdk_icon_movetoremove_flap_icon = 2131099730;
        public static final int com_tencent_ysdk_icon_red = 2131099731;
        public static final int com_tencent_ysdk_icon_rednum = 2131099732;
        public static final int com_tencent_ysdk_icon_remove = 2131099733;
        public static final int com_tencent_ysdk_icon_remove_focus = 2131099734;
        public static final int com_tencent_ysdk_icon_screen_capture = 2131099735;
        public static final int com_tencent_ysdk_icon_state_bg_disable_bd = 2131099736;
        public static final int com_tencent_ysdk_icon_state_bg_normal_bd = 2131099737;
        public static final int com_tencent_ysdk_icon_state_bg_normal_bd_pressed = 2131099738;
        public static final int com_tencent_ysdk_icon_xiaoxi_icon = 2131099739;
        /**
         * The two unipay drawables, 2131099932 and 2131099933, lie far above the rest of the
         * group. They are kept here by name and are not part of any sequence with the entries
         * above.
         */
        public static final int unipay_pic_load = 2131099932;
        public static final int unipay_pic_tipsbg_thin = 2131099933;

    }

    /**
     * The Id values all lie between 2131165185 and 2131165389. Some names also occur in Drawable,
     * such as com_tencent_ysdk_icon_icon, which is 2131165248 here but 2131099726 there. Callers
     * must therefore qualify the nested class, because the two constants are different numbers.
     */
    public static final class Id {
        /**
         * These generic ids, such as cancel and title, are shared names that any layout may use,
         * so one value can stand for views in several layouts.
         */
        public static final int anim_bg = 2131165185;
        public static final int cancel = 2131165217;
        public static final int comfirm_button = 2131165289;
        public static final int content = 2131165290;
        public static final int msg = 2131165354;
        public static final int title = 2131165370;

        /**
         * The real-name form ids run without gaps from 2131165266 to 2131165276. They continue
         * directly at 2131165277 with the dialog ids declared further down.
         */
        public static final int com_tencent_ysdk_real_name_act_agreement = 2131165266;
        public static final int com_tencent_ysdk_real_name_act_back = 2131165267;
        public static final int com_tencent_ysdk_real_name_act_commit = 2131165268;
        public static final int com_tencent_ysdk_real_name_act_des1 = 2131165269;
        public static final int com_tencent_ysdk_real_name_act_identity_num = 2131165270;
        public static final int com_tencent_ysdk_real_name_act_identity_num_must = 2131165271;
        public static final int com_tencent_ysdk_real_name_act_identity_type = 2131165272;
        public static final int com_tencent_ysdk_real_name_act_identity_type_must = 2131165273;
        public static final int com_tencent_ysdk_real_name_act_name = 2131165274;
        public static final int com_tencent_ysdk_real_name_act_name_must = 2131165275;
        public static final int com_tencent_ysdk_real_name_agreement_check_box = 2131165276;

        /**
         * The values here are not consecutive. 2131165263, 2131165265 and 2131165285 leave gaps
         * that are filled by loadingIm, qrCodeIm and tipsTv in the block below.
         */
        public static final int com_tencent_ysdk_bbs = 2131165223;
        public static final int com_tencent_ysdk_qq = 2131165263;
        public static final int com_tencent_ysdk_qzone = 2131165265;
        public static final int com_tencent_ysdk_screenshot = 2131165285;
        public static final int com_tencent_ysdk_wx = 2131165287;
        public static final int com_tencent_ysdk_wx_time_line = 2131165288;

        /**
         * com_tencent_ysdk_container, 2131165224, falls inside the span used by the ad and icon
         * ids, between com_tencent_ysdk_bbs at 2131165223 and com_tencent_ysdk_fullscreenpic_icon
         * at 2131165225.
         */
        public static final int com_tencent_ysdk_container = 2131165224;
        public static final int com_tencent_ysdk_real_name_dialog_close = 2131165277;
        public static final int com_tencent_ysdk_real_name_dialog_confirm = 2131165278;
        public static final int com_tencent_ysdk_real_name_dialog_img_tips = 2131165279;
        public static final int com_tencent_ysdk_real_name_dialog_tips = 2131165280;
        public static final int com_tencent_ysdk_real_name_dialog_tips_des = 2131165281;
        public static final int com_tencent_ysdk_real_name_dialog_tips_qq = 2131165282;

        public static final int com_tencent_ysdk_real_name_webview_dialog_close = 2131165283;
        public static final int com_tencent_ysdk_real_name_webview_dialog_webview = 2131165284;

        /**
         * From 2131165225 to 2131165261 the values rise by one in name order, across the
         * fullscreenpic and icon entries. The two ad ids, 2131165221 and 2131165222, sit just
         * before that run.
         */
        public static final int com_tencent_ysdk_ad_imageView = 2131165221;
        public static final int com_tencent_ysdk_ad_jumpover = 2131165222;
        public static final int com_tencent_ysdk_fullscreenpic_icon = 2131165225;
        public static final int com_tencent_ysdk_fullscreenpic_imageView = 2131165226;
        public static final int com_tencent_ysdk_fullscreenpic_loading = 2131165227;
        public static final int com_tencent_ysdk_fullscreenpic_textView = 2131165228;
        public static final int com_tencent_ysdk_icon_content = 2131165229;
        public static final int com_tencent_ysdk_icon_error_icon = 2131165230;
        public static final int com_tencent_ysdk_icon_error_title = 2131165231;
        public static final int com_tencent_ysdk_icon_error_word = 2131165232;
        public static final int com_tencent_ysdk_icon_errorpage = 2131165233;
        public static final int com_tencent_ysdk_icon_flash_line = 2131165234;
        public static final int com_tencent_ysdk_icon_float_view_screen_capture = 2131165235;
        public static final int com_tencent_ysdk_icon_float_view_vertical_Item = 2131165236;
        public static final int com_tencent_ysdk_icon_floatwindow = 2131165237;
        public static final int com_tencent_ysdk_icon_forcepop_banner = 2131165238;
        public static final int com_tencent_ysdk_icon_forcepop_button = 2131165239;
        public static final int com_tencent_ysdk_icon_forcepop_content = 2131165240;
        public static final int com_tencent_ysdk_icon_forcepop_layout = 2131165241;
        public static final int com_tencent_ysdk_icon_forcepop_title = 2131165242;
        public static final int com_tencent_ysdk_icon_forcepop_xx = 2131165243;
        public static final int com_tencent_ysdk_icon_fresh_btn = 2131165244;
        public static final int com_tencent_ysdk_icon_h5_container = 2131165245;
        public static final int com_tencent_ysdk_icon_h5_layout = 2131165246;
        public static final int com_tencent_ysdk_icon_h5_xx = 2131165247;
        /**
         * Both Id and Drawable have a constant with this name, so an unqualified import of both
         * nested classes would make the name ambiguous.
         */
        public static final int com_tencent_ysdk_icon_icon = 2131165248;
        public static final int com_tencent_ysdk_icon_icon_layout = 2131165249;
        public static final int com_tencent_ysdk_icon_icon_redl = 2131165250;
        public static final int com_tencent_ysdk_icon_icon_redr = 2131165251;
        public static final int com_tencent_ysdk_icon_item_icon = 2131165252;
        public static final int com_tencent_ysdk_icon_item_red = 2131165253;
        public static final int com_tencent_ysdk_icon_item_word = 2131165254;
        public static final int com_tencent_ysdk_icon_iv_rocket = 2131165255;
        public static final int com_tencent_ysdk_icon_mengban_icon = 2131165256;
        public static final int com_tencent_ysdk_icon_movetoremove_icon = 2131165257;
        public static final int com_tencent_ysdk_icon_tv_mem_free_tips = 2131165258;
        public static final int com_tencent_ysdk_icon_tv_speedup_tips = 2131165259;
        public static final int com_tencent_ysdk_icon_webView = 2131165260;
        public static final int com_tencent_ysdk_icon_xiaoxi_icon = 2131165261;
        public static final int com_tencent_ysdk_loadingIm = 2131165262;
        public static final int com_tencent_ysdk_qrCodeIm = 2131165264;
        public static final int com_tencent_ysdk_tipsTv = 2131165286;
        /**
         * The two fullscreenpic_ ids are consecutive, 2131165318 and 2131165319.
         * id_forcepop_banner, at 2131165329, is separate from
         * com_tencent_ysdk_icon_forcepop_banner, which is 2131165238.
         */
        public static final int fullscreenpic_container = 2131165318;
        public static final int fullscreenpic_viewpager = 2131165319;
        public static final int id_forcepop_banner = 2131165329;
        /**
         * The four unipay ids take 2131165380 to 2131165383 in name order.
         */
        public static final int unipay_id_LoadingTxt = 2131165380;
        public static final int unipay_id_ProgressDialog = 2131165381;
        public static final int unipay_id_WebView = 2131165382;
        public static final int unipay_progress = 2131165383;
        /**
         * yyb_logo, at 2131165389, is the largest Id value, yet it is declared before the four
         * msg-box ids, which use 2131165385 to 2131165388.
         */
        public static final int yyb_logo = 2131165389;
        public static final int ysdk_msg_box_tips_button = 2131165385;
        public static final int ysdk_msg_box_tips_icon = 2131165386;
        public static final int ysdk_msg_box_tips_msg = 2131165387;
        public static final int ysdk_msg_box_tips_title = 2131165388;

    }

    /**
     * The Layout values all lie between 2131230722 and 2131230773. They are the numbers to pass
     * where a layout resource is expected, not view ids.
     */
    public static final class Layout {
        /**
         * activity_splash, at 2131230722, is the smallest value here. The com_tencent_ysdk_
         * layouts occupy 2131230729 to 2131230748 without gaps, even though their declaration
         * order jumps around.
         */
        public static final int activity_splash = 2131230722;
        public static final int com_tencent_ysdk_ad = 2131230729;
        public static final int com_tencent_ysdk_real_name_main = 2131230744;
        /**
         * These two share-panel layouts are consecutive, 2131230746 and 2131230747. Each is its
         * own resource, so choosing between them is left to the caller.
         */
        public static final int com_tencent_ysdk_share_panel_view = 2131230746;
        public static final int com_tencent_ysdk_share_panel_view_land = 2131230747;
        public static final int com_tencent_ysdk_auth_result_dialog = 2131230730;
        public static final int com_tencent_ysdk_real_name_dialog = 2131230743;
        public static final int com_tencent_ysdk_real_name_webview_dialog = 2131230745;
        public static final int com_tencent_ysdk_qr = 2131230742;
        /**
         * Names are kept exactly as the resource table spells them. A constant whose name differs
         * from its resource name only by spelling would refer to a different resource, or to none.
         */
        public static final int com_tencent_ysdk_fuscreenpic_image = 2131230731;
        public static final int com_tencent_ysdk_icon_errerpage = 2131230732;
        public static final int com_tencent_ysdk_icon_float_menu_view = 2131230733;
        public static final int com_tencent_ysdk_icon_floatmenu_bg = 2131230734;
        public static final int com_tencent_ysdk_icon_force_pop_view = 2131230735;
        public static final int com_tencent_ysdk_icon_icon_view = 2131230736;
        public static final int com_tencent_ysdk_icon_item_view = 2131230737;
        public static final int com_tencent_ysdk_icon_sample = 2131230738;
        public static final int com_tencent_ysdk_icon_window_result_layout = 2131230739;
        public static final int com_tencent_ysdk_msgbox_popwindow_view = 2131230740;
        public static final int com_tencent_ysdk_msgbox_tips_view = 2131230741;
        /**
         * This is the largest of the com_tencent_ysdk_ layout values, 2131230748, even though it
         * is declared after com_tencent_ysdk_msgbox_tips_view, which is 2131230741.
         */
        public static final int con_tencent_ysdk_fullscreenpic_view = 2131230748;
        /**
         * The three unipay layouts, 2131230771 to 2131230773, lie well above the rest of the
         * group, and the values between 2131230748 and 2131230771 are not used in this class.
         */
        public static final int unipay_layout_activity_web = 2131230771;
        public static final int unipay_layout_activity_web_x5 = 2131230772;
        public static final int unipay_layout_loadding = 2131230773;
    }

}
