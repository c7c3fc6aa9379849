package net.nornetra.woheshijie;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int cu_push_left_in=0x7f040000;
        public static final int cu_push_left_out=0x7f040001;
        public static final int cu_push_right_in=0x7f040002;
        public static final int cu_push_right_out=0x7f040003;
        /** AlphaAnimation
         */
        public static final int menu_fadein=0x7f040004;
        public static final int menu_fadeout=0x7f040005;
        public static final int pull_arrow_down=0x7f040006;
        public static final int pull_arrow_up=0x7f040007;
        public static final int slide_bottom_in=0x7f040008;
        public static final int slide_bottom_out=0x7f040009;
        public static final int slide_left_in=0x7f04000a;
        public static final int slide_left_out=0x7f04000b;
        public static final int slide_right_in=0x7f04000c;
        public static final int slide_right_out=0x7f04000d;
        public static final int slide_stay=0x7f04000e;
        public static final int update_loading_progressbar_anim=0x7f04000f;
    }
    public static final class attr {
        /**  color, size
         */
        public static final int bmHeight=0x7f010001;
        public static final int bmWidth=0x7f010000;
    }
    public static final class color {
        public static final int bule=0x7f080000;
        public static final int capture_text_cover_bg=0x7f080010;
        public static final int contents_text=0x7f080005;
        public static final int encode_view=0x7f080006;
        public static final int grey=0x7f080002;
        public static final int possible_result_points=0x7f080007;
        public static final int result_minor_text=0x7f080008;
        public static final int result_points=0x7f080009;
        public static final int result_text=0x7f08000a;
        public static final int result_view=0x7f08000b;
        public static final int seek_bar_text=0x7f080011;
        public static final int status_text=0x7f08000c;
        public static final int toolbar_gradient_end_color=0x7f080004;
        public static final int toolbar_gradient_start_color=0x7f080003;
        public static final int transparent=0x7f08000d;
        public static final int viewfinder_laser=0x7f08000e;
        public static final int viewfinder_mask=0x7f08000f;
        public static final int white=0x7f080001;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
        public static final int dp120=0x7f090002;
        public static final int dp40=0x7f090003;
        public static final int pciture_view_pager_margin=0x7f090004;
        public static final int picture_action_bar_button_margin=0x7f090005;
        public static final int picture_action_bar_height=0x7f090006;
        public static final int picture_action_bar_page_index_text_size=0x7f090010;
        public static final int picture_album_column_margin=0x7f09000d;
        public static final int picture_album_item_title_height=0x7f09000f;
        public static final int picture_album_text_margin=0x7f09000c;
        public static final int picture_album_title_text_size=0x7f090008;
        public static final int picture_album_top_margin=0x7f09000e;
        public static final int picture_album_view_margin=0x7f09000a;
        public static final int picture_album_view_margin_bottom=0x7f09000b;
        public static final int picture_count_text_size=0x7f090009;
        public static final int picture_loading_text_top_margin=0x7f090012;
        public static final int picture_pull_to_refresh_footer_height=0x7f090016;
        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f090014;
        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f090015;
        public static final int picture_pull_to_refresh_loading_text_size=0x7f090013;
        public static final int picture_reload_text_size=0x7f090007;
        public static final int picture_user_guide_margin=0x7f090011;
    }
    public static final class drawable {
        public static final int bdp_update_bg_dialog_btn=0x7f020000;
        public static final int bdp_update_bg_dialog_content=0x7f020001;
        public static final int bdp_update_bg_dialog_title=0x7f020002;
        public static final int bdp_update_logo=0x7f020003;
        public static final int bdp_update_progress_download=0x7f020004;
        public static final int beijing=0x7f020005;
        public static final int beijing_2=0x7f020006;
        public static final int bg_circle=0x7f020007;
        public static final int bg_edittext=0x7f020008;
        public static final int bg_edittext_focused=0x7f020009;
        public static final int bg_edittext_normal=0x7f02000a;
        public static final int border_bg=0x7f02000b;
        public static final int bottom_bg=0x7f02000c;
        public static final int bt_menu_0_select=0x7f02000d;
        public static final int bt_menu_1_select=0x7f02000e;
        public static final int bt_menu_2_select=0x7f02000f;
        public static final int bt_menu_3_select=0x7f020010;
        public static final int bt_menu_4_select=0x7f020011;
        public static final int btn_filtrate_cancel=0x7f020012;
        public static final int cancle=0x7f020013;
        public static final int chat_press_speak_btn=0x7f020014;
        public static final int chat_send_btn_selector=0x7f020015;
        public static final int chatting_setmode_keyboard_btn=0x7f020016;
        public static final int chatting_setmode_keyboard_btn_normal=0x7f020017;
        public static final int chatting_setmode_keyboard_btn_pressed=0x7f020018;
        public static final int classify=0x7f020019;
        public static final int corners_bg=0x7f02001a;
        public static final int default_ptr_rotate=0x7f02001b;
        public static final int delete=0x7f02001c;
        public static final int delete_expression=0x7f02001d;
        public static final int dustbin=0x7f02001e;
        public static final int ee_1=0x7f02001f;
        public static final int ee_10=0x7f020020;
        public static final int ee_11=0x7f020021;
        public static final int ee_12=0x7f020022;
        public static final int ee_13=0x7f020023;
        public static final int ee_14=0x7f020024;
        public static final int ee_2=0x7f020025;
        public static final int ee_3=0x7f020026;
        public static final int ee_4=0x7f020027;
        public static final int ee_5=0x7f020028;
        public static final int ee_6=0x7f020029;
        public static final int ee_7=0x7f02002a;
        public static final int ee_8=0x7f02002b;
        public static final int ee_9=0x7f02002c;
        public static final int gouwuche=0x7f02002d;
        public static final int h_page=0x7f02002e;
        public static final int hpage=0x7f02002f;
        public static final int ic_action_search=0x7f020030;
        public static final int ic_launcher=0x7f020031;
        public static final int icon=0x7f020032;
        public static final int icon_1=0x7f020033;
        public static final int icon_1_n=0x7f020034;
        public static final int icon_2=0x7f020035;
        public static final int icon_2_n=0x7f020036;
        public static final int icon_3=0x7f020037;
        public static final int icon_3_n=0x7f020038;
        public static final int icon_4=0x7f020039;
        public static final int icon_4_n=0x7f02003a;
        public static final int icon_5=0x7f02003b;
        public static final int icon_5_n=0x7f02003c;
        public static final int icon_chat_emoji_checked=0x7f02003d;
        public static final int icon_chat_emoji_normal=0x7f02003e;
        public static final int icon_chat_photo=0x7f02003f;
        public static final int icon_chat_pic=0x7f020040;
        public static final int icon_chat_voice=0x7f020041;
        public static final int icon_chattype_add=0x7f020042;
        public static final int jpush_notification_icon=0x7f020043;
        public static final int kuang=0x7f020044;
        public static final int kuang88=0x7f020045;
        public static final int loginshape=0x7f020046;
        public static final int logo=0x7f020047;
        public static final int main_meun_bg=0x7f020048;
        public static final int menu_bg=0x7f020049;
        public static final int menu_bottom_bg=0x7f02004a;
        public static final int menu_bottom_bg_press=0x7f02004b;
        public static final int menu_bottom_bg_select=0x7f02004c;
        public static final int message=0x7f02004d;
        public static final int mima88=0x7f02004e;
        public static final int mm_title_back_btn=0x7f02004f;
        public static final int mm_title_back_focused=0x7f020050;
        public static final int mm_title_back_normal=0x7f020051;
        public static final int mm_title_back_pressed=0x7f020052;
        public static final int mm_title_back_white1=0x7f020053;
        public static final int mmtitle_bg_alpha=0x7f020054;
        public static final int option=0x7f020055;
        public static final int option_1=0x7f020056;
        public static final int point_checked=0x7f020057;
        public static final int point_unchecked=0x7f020058;
        public static final int saoyisao=0x7f020059;
        public static final int scan_corner_bottom_left=0x7f02005a;
        public static final int scan_corner_bottom_right=0x7f02005b;
        public static final int scan_corner_top_left=0x7f02005c;
        public static final int scan_corner_top_right=0x7f02005d;
        public static final int scan_fail=0x7f02005e;
        public static final int scan_flashlight=0x7f02005f;
        public static final int scan_flashlight_normal=0x7f020060;
        public static final int scan_flashlight_pressed=0x7f020061;
        public static final int scan_history=0x7f020062;
        public static final int scan_history_normal=0x7f020063;
        public static final int scan_history_pressed=0x7f020064;
        public static final int scan_laser=0x7f020065;
        public static final int scan_photo=0x7f020066;
        public static final int scan_photo_normal=0x7f020067;
        public static final int scan_photo_pressed=0x7f020068;
        public static final int search_btn_background=0x7f020069;
        public static final int search_top1=0x7f02006a;
        public static final int search_top2=0x7f02006b;
        public static final int search_top3=0x7f02006c;
        public static final int search_top4=0x7f02006d;
        public static final int search_top_background=0x7f02006e;
        public static final int seekbar_bg=0x7f02006f;
        public static final int seekbar_style=0x7f020070;
        public static final int shape=0x7f020071;
        public static final int shape_juxing_kuang_normal=0x7f020072;
        public static final int shape_juxing_kuang_select=0x7f020073;
        public static final int shouye=0x7f020074;
        public static final int shuxian88=0x7f020075;
        public static final int sousuo=0x7f020076;
        public static final int sp_1=0x7f020077;
        public static final int sp_2=0x7f020078;
        public static final int sp_3=0x7f020079;
        public static final int stripes=0x7f02007a;
        public static final int switch_btn_bg_green=0x7f02007b;
        public static final int switch_btn_bg_white=0x7f02007c;
        public static final int switch_btn_normal=0x7f02007d;
        public static final int switch_btn_pressed=0x7f02007e;
        public static final int thumb_unfocus=0x7f02007f;
        public static final int tiledstripes=0x7f020080;
        public static final int tips_bg=0x7f020081;
        public static final int tips_error=0x7f020082;
        public static final int tips_smile=0x7f020083;
        public static final int tips_success=0x7f020084;
        public static final int tips_warning=0x7f020085;
        public static final int top_background=0x7f020086;
        public static final int top_bg=0x7f020087;
        public static final int triangle=0x7f020088;
        public static final int ts_c_but=0x7f020089;
        public static final int user_page1=0x7f02008a;
        public static final int user_page2=0x7f02008b;
        public static final int wel=0x7f02008c;
        public static final int wuxian1=0x7f02008d;
        public static final int wuxianer=0x7f02008e;
        public static final int wuxianerlans=0x7f02008f;
        public static final int wuxianlanse=0x7f020090;
        public static final int xian=0x7f020091;
        public static final int xiaoxi=0x7f020092;
        public static final int xsearch_loading=0x7f020093;
        public static final int xsearch_msg_pull_arrow_down=0x7f020094;
        public static final int yonghu88=0x7f020095;
        public static final int youxiaoxi=0x7f020096;
    }
    public static final class id {
        public static final int about_version_code=0x7f0a000e;
        public static final int auto_add=0x7f0a002c;
        public static final int auto_content=0x7f0a002d;
        public static final int auto_focus=0x7f0a0000;
        public static final int auto_listview=0x7f0a0027;
        public static final int bt_alias=0x7f0a007c;
        public static final int bt_tag=0x7f0a007a;
        public static final int btnCancel=0x7f0a0061;
        public static final int btnConfirm=0x7f0a0060;
        public static final int btnSearch=0x7f0a0023;
        public static final int btn_more=0x7f0a004b;
        public static final int btn_picture=0x7f0a0052;
        public static final int btn_press_to_speak=0x7f0a0047;
        public static final int btn_send=0x7f0a004c;
        public static final int btn_set_mode_keyboard=0x7f0a0046;
        public static final int btn_set_mode_voice=0x7f0a0045;
        public static final int btn_take_picture=0x7f0a0051;
        public static final int bu_setTime=0x7f0a007f;
        public static final int but_close=0x7f0a0021;
        public static final int button1=0x7f0a0028;
        public static final int button2=0x7f0a0043;
        public static final int button_back=0x7f0a003d;
        public static final int cancle=0x7f0a0035;
        /**  Capture Activity
         */
        public static final int capture_bottom_hint=0x7f0a0034;
        public static final int capture_flashlight=0x7f0a0031;
        public static final int capture_frame=0x7f0a002e;
        public static final int capture_preview_view=0x7f0a002f;
        public static final int capture_scan_photo=0x7f0a0033;
        public static final int capture_top_hint=0x7f0a0032;
        public static final int capture_viewfinder_view=0x7f0a0030;
        public static final int cb_friday=0x7f0a0085;
        public static final int cb_monday=0x7f0a0081;
        public static final int cb_saturday=0x7f0a0086;
        public static final int cb_sunday=0x7f0a0087;
        public static final int cb_thursday=0x7f0a0084;
        public static final int cb_tuesday=0x7f0a0082;
        public static final int cb_wednesday=0x7f0a0083;
        public static final int decode=0x7f0a0001;
        public static final int decode_failed=0x7f0a0002;
        public static final int decode_succeeded=0x7f0a0003;
        public static final int dot_linearlayout=0x7f0a0096;
        public static final int dustbin=0x7f0a0090;
        public static final int edittext_layout=0x7f0a0048;
        public static final int encode_failed=0x7f0a0004;
        public static final int encode_succeeded=0x7f0a0005;
        public static final int end_time=0x7f0a0089;
        public static final int etSearch=0x7f0a0025;
        public static final int et_alias=0x7f0a007b;
        public static final int et_tag=0x7f0a0079;
        public static final int fenlei=0x7f0a0092;
        public static final int gouwuche=0x7f0a003f;
        public static final int gridview=0x7f0a000c;
        public static final int hideView=0x7f0a0091;
        public static final int icon=0x7f0a0036;
        public static final int id_pop_dialog_layout=0x7f0a0062;
        public static final int image=0x7f0a0029;
        public static final int imageView=0x7f0a0063;
        public static final int imageView1=0x7f0a002b;
        public static final int imageView2=0x7f0a0064;
        public static final int img_gprs=0x7f0a001f;
        public static final int img_wifi=0x7f0a001d;
        public static final int init=0x7f0a0073;
        public static final int ivDeleteText=0x7f0a0026;
        public static final int iv_emoticons_checked=0x7f0a004a;
        public static final int iv_emoticons_normal=0x7f0a0049;
        public static final int iv_expression=0x7f0a0080;
        public static final int iv_menu_0=0x7f0a0012;
        public static final int iv_menu_1=0x7f0a0014;
        public static final int iv_menu_2=0x7f0a0016;
        public static final int iv_menu_3=0x7f0a0018;
        public static final int iv_menu_4=0x7f0a001b;
        public static final int launch_product_query=0x7f0a0006;
        public static final int layout_root=0x7f0a0078;
        public static final int linearLayout1=0x7f0a0041;
        public static final int ll=0x7f0a001a;
        public static final int ll_btn_container=0x7f0a0050;
        public static final int ll_face_container=0x7f0a004e;
        public static final int m_icon=0x7f0a0039;
        public static final int m_text=0x7f0a003b;
        public static final int m_title=0x7f0a003a;
        public static final int main_activity_tab_image=0x7f0a008e;
        public static final int main_activity_tab_text=0x7f0a008f;
        public static final int menu_bottom=0x7f0a0011;
        public static final int menu_view=0x7f0a005f;
        public static final int mima=0x7f0a005d;
        public static final int mima2=0x7f0a0059;
        public static final int more=0x7f0a004d;
        public static final int msg_rec=0x7f0a0076;
        public static final int pull_refresh_webview=0x7f0a003c;
        public static final int pull_to_load_footer_content=0x7f0a0065;
        public static final int pull_to_load_footer_hint_textview=0x7f0a0067;
        public static final int pull_to_load_footer_progressbar=0x7f0a0066;
        public static final int pull_to_refresh_header_arrow=0x7f0a006d;
        public static final int pull_to_refresh_header_content=0x7f0a0068;
        public static final int pull_to_refresh_header_hint_textview=0x7f0a006a;
        public static final int pull_to_refresh_header_progressbar=0x7f0a006e;
        public static final int pull_to_refresh_header_text=0x7f0a0069;
        public static final int pull_to_refresh_header_time=0x7f0a006c;
        public static final int pull_to_refresh_last_update_time_text=0x7f0a006b;
        public static final int quit=0x7f0a0007;
        public static final int restart_preview=0x7f0a0008;
        public static final int resumePush=0x7f0a0075;
        public static final int return_scan_result=0x7f0a0009;
        public static final int rlSearchFrameDelete=0x7f0a0024;
        public static final int rl_bottom=0x7f0a0044;
        public static final int rlusername=0x7f0a0053;
        public static final int rluserpw=0x7f0a0057;
        public static final int saoyisao=0x7f0a008a;
        public static final int search_book_contents_failed=0x7f0a000a;
        public static final int search_book_contents_succeeded=0x7f0a000b;
        public static final int setStyle1=0x7f0a007d;
        public static final int setStyle2=0x7f0a007e;
        public static final int setting=0x7f0a0077;
        public static final int shouye=0x7f0a0040;
        public static final int show_layout=0x7f0a0010;
        public static final int sousuo=0x7f0a008b;
        public static final int split=0x7f0a000f;
        public static final int start_time=0x7f0a0088;
        public static final int stopPush=0x7f0a0074;
        public static final int submit_get=0x7f0a005b;
        public static final int switch_liuliang=0x7f0a0020;
        public static final int switch_wifi=0x7f0a001e;
        public static final int t_0=0x7f0a0013;
        public static final int t_1=0x7f0a0015;
        public static final int t_2=0x7f0a0017;
        public static final int t_3=0x7f0a0019;
        public static final int t_4=0x7f0a001c;
        public static final int tabsLayout=0x7f0a008d;
        public static final int text=0x7f0a0038;
        public static final int textView1=0x7f0a0042;
        public static final int textview_title=0x7f0a003e;
        public static final int tips_icon=0x7f0a0093;
        public static final int tips_msg=0x7f0a0094;
        public static final int title=0x7f0a0037;
        public static final int top=0x7f0a0022;
        public static final int tv_appkey=0x7f0a006f;
        public static final int tv_imei=0x7f0a0071;
        public static final int tv_package=0x7f0a0070;
        public static final int tv_version=0x7f0a0072;
        public static final int username=0x7f0a0054;
        public static final int userpw=0x7f0a0058;
        public static final int vPager=0x7f0a004f;
        public static final int viewFlipper1=0x7f0a005e;
        public static final int viewpager=0x7f0a0095;
        public static final int webView1=0x7f0a002a;
        public static final int webview=0x7f0a000d;
        public static final int xian1=0x7f0a0056;
        public static final int xian2=0x7f0a005a;
        public static final int xiaoxi=0x7f0a008c;
        public static final int yonghu=0x7f0a0055;
        public static final int zhuce=0x7f0a005c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_network=0x7f030001;
        public static final int activity_search=0x7f030002;
        public static final int activity_splash=0x7f030003;
        public static final int activity_test_activity_1=0x7f030004;
        public static final int ad=0x7f030005;
        public static final int auto_seach_list_item=0x7f030006;
        public static final int capture=0x7f030007;
        public static final int customer_notitfication_layout=0x7f030008;
        public static final int customer_notitfication_layout_one=0x7f030009;
        public static final int detail=0x7f03000a;
        public static final int drop_down_item=0x7f03000b;
        public static final int expression_gridview=0x7f03000c;
        public static final int fenlei=0x7f03000d;
        public static final int gouwu=0x7f03000e;
        public static final int guide_page_1=0x7f03000f;
        public static final int guide_page_2=0x7f030010;
        public static final int guide_page_3=0x7f030011;
        public static final int huiyuan=0x7f030012;
        public static final int kefu=0x7f030013;
        public static final int layout_line=0x7f030014;
        public static final int login=0x7f030015;
        public static final int main=0x7f030016;
        public static final int menu_view=0x7f030017;
        public static final int pop_dialog=0x7f030018;
        public static final int pull_to_load_footer=0x7f030019;
        public static final int pull_to_refresh_header=0x7f03001a;
        public static final int pull_to_refresh_header2=0x7f03001b;
        public static final int push_main=0x7f03001c;
        public static final int push_set_dialog=0x7f03001d;
        public static final int row_expression=0x7f03001e;
        public static final int set_push_time=0x7f03001f;
        public static final int shoucang=0x7f030020;
        public static final int shouye=0x7f030021;
        public static final int shouyewebview1=0x7f030022;
        public static final int shouyewebview2=0x7f030023;
        public static final int shouyewebview3=0x7f030024;
        public static final int tab_host_test_view=0x7f030025;
        public static final int tab_widget_view=0x7f030026;
        public static final int title7=0x7f030027;
        public static final int title_account=0x7f030028;
        public static final int title_add=0x7f030029;
        public static final int title_addevaluate=0x7f03002a;
        public static final int title_address=0x7f03002b;
        public static final int title_bank=0x7f03002c;
        public static final int title_blank=0x7f03002d;
        public static final int title_brand=0x7f03002e;
        public static final int title_brandhome=0x7f03002f;
        public static final int title_dailyxp=0x7f030030;
        public static final int title_detail=0x7f030031;
        public static final int title_evaluate=0x7f030032;
        public static final int title_evaluatelist=0x7f030033;
        public static final int title_findpwd=0x7f030034;
        public static final int title_freeduty=0x7f030035;
        public static final int title_harvest=0x7f030036;
        public static final int title_history=0x7f030037;
        public static final int title_id=0x7f030038;
        public static final int title_instr=0x7f030039;
        public static final int title_magreement=0x7f03003a;
        public static final int title_mlogin=0x7f03003b;
        public static final int title_mregister=0x7f03003c;
        public static final int title_order=0x7f03003d;
        public static final int title_orderdetail=0x7f03003e;
        public static final int title_orderlist=0x7f03003f;
        public static final int title_payment=0x7f030040;
        public static final int title_paymenting=0x7f030041;
        public static final int title_paymentlist=0x7f030042;
        public static final int title_push=0x7f030043;
        public static final int title_refundapply=0x7f030044;
        public static final int title_refundindex=0x7f030045;
        public static final int title_refunding=0x7f030046;
        public static final int title_search=0x7f030047;
        public static final int title_sendlist=0x7f030048;
        public static final int title_setup=0x7f030049;
        public static final int title_sft=0x7f03004a;
        public static final int title_shaixuan=0x7f03004b;
        public static final int title_shop_search=0x7f03004c;
        public static final int title_shop_sort=0x7f03004d;
        public static final int title_shopcart=0x7f03004e;
        public static final int title_usersearch=0x7f03004f;
        public static final int title_wuliu=0x7f030050;
        public static final int view_tips=0x7f030051;
        public static final int viewpager_guide_page=0x7f030052;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int realm_properties=0x7f050001;
    }
    public static final class string {
        public static final int action_settings=0x7f06002b;
        public static final int alias_hint=0x7f060039;
        public static final int app_name=0x7f06002a;
        /** 软件升级
         */
        public static final int bdp_update_action_download=0x7f060007;
        public static final int bdp_update_action_install=0x7f060008;
        public static final int bdp_update_as_action_cancel=0x7f060012;
        public static final int bdp_update_as_action_install=0x7f060011;
        public static final int bdp_update_as_download_complete=0x7f06000f;
        public static final int bdp_update_as_install_tip=0x7f060010;
        public static final int bdp_update_as_notify_tip=0x7f06000e;
        public static final int bdp_update_as_notify_title=0x7f06000d;
        public static final int bdp_update_download_complete=0x7f06000c;
        public static final int bdp_update_download_main_tip=0x7f060004;
        public static final int bdp_update_ignore=0x7f06000a;
        public static final int bdp_update_install_main_tip=0x7f060005;
        public static final int bdp_update_minor_tip=0x7f060006;
        public static final int bdp_update_new_download=0x7f06000b;
        public static final int bdp_update_not_now=0x7f060009;
        public static final int bdp_update_request_net_error=0x7f060000;
        public static final int bdp_update_title_as=0x7f060003;
        public static final int bdp_update_title_download=0x7f060001;
        public static final int bdp_update_title_install=0x7f060002;
        public static final int bottom_hint=0x7f060033;
        public static final int button_ok=0x7f060037;
        public static final int cancel=0x7f060035;
        public static final int create=0x7f060031;
        public static final int error_alias_empty=0x7f06003c;
        public static final int error_network=0x7f06003f;
        public static final int error_style_empty=0x7f06003b;
        public static final int error_tag_empty=0x7f06003d;
        public static final int error_tag_gs_empty=0x7f06003e;
        public static final int hello=0x7f060029;
        public static final int hello_world=0x7f06002c;
        public static final int logining=0x7f060040;
        public static final int msg_camera_framework_bug=0x7f060036;
        public static final int picture_image_loading=0x7f06001b;
        public static final int picture_load_image_failed=0x7f06001a;
        public static final int picture_next_album=0x7f060027;
        public static final int picture_previous_album=0x7f060028;
        public static final int picture_save_fail=0x7f060026;
        public static final int picture_save_succeed=0x7f060025;
        public static final int placeHolder=0x7f06002e;
        public static final int pull_to_refresh_footer_hint_ready=0x7f060021;
        public static final int pull_to_refresh_header_hint_loading=0x7f06001f;
        public static final int pull_to_refresh_header_hint_normal=0x7f06001c;
        public static final int pull_to_refresh_header_hint_normal2=0x7f06001d;
        public static final int pull_to_refresh_header_hint_ready=0x7f06001e;
        public static final int pull_to_refresh_header_last_time=0x7f060020;
        public static final int pull_to_refresh_network_error=0x7f060024;
        public static final int pull_to_refresh_no_more_data=0x7f060023;
        public static final int pull_to_refresh_refreshing_label=0x7f060022;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f060018;
        public static final int pushmsg_center_no_more_msg=0x7f060013;
        public static final int pushmsg_center_pull_down_text=0x7f060015;
        public static final int pushmsg_center_pull_down_update_time=0x7f060017;
        public static final int pushmsg_center_pull_release_text=0x7f060016;
        public static final int pushmsg_center_pull_up_text=0x7f060014;
        public static final int scan_failed=0x7f060032;
        public static final int seekbar_add=0x7f06002f;
        public static final int seekbar_minus=0x7f060030;
        public static final int setting_su=0x7f060041;
        public static final int style_hint=0x7f06003a;
        public static final int tag_hint=0x7f060038;
        public static final int title_activity_shaixuan=0x7f060044;
        public static final int title_activity_splash=0x7f06002d;
        public static final int title_activity_test=0x7f060042;
        public static final int title_activity_test_activity_1=0x7f060043;
        public static final int top_hint=0x7f060034;
        public static final int xsearch_loading=0x7f060019;
    }
    public static final class style {
        /** Base application theme.
         */
        public static final int AppBaseTheme=0x7f070003;
        /** Application theme.
         */
        public static final int AppTheme=0x7f070004;
        public static final int CustomizedWindowTitleBackground=0x7f07000b;
        public static final int MenuAnimationFade=0x7f07000a;
        public static final int MyDialogStyleTop=0x7f070009;
        /**  bdroid dialog style
         */
        public static final int bdp_update_dialog_style=0x7f070000;
        public static final int bdp_update_dialog_style_fullscreen=0x7f070001;
        public static final int bdp_update_progress_download=0x7f070002;
        public static final int main_tab_bottom=0x7f070005;
        public static final int push_alias=0x7f070007;
        public static final int push_style=0x7f070006;
        public static final int push_tag=0x7f070008;
        public static final int titlebarstyle=0x7f07000c;
    }
    public static final class styleable {
        /** Attributes that can be used with a SwitchButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwitchButton_bmWidth com.wohesj.sfs:bmWidth}</code></td><td>选中状态下可滑动的位图的宽度</td></tr>
           <tr><td><code>{@link #SwitchButton_bmHeight com.wohesj.sfs:bmHeight}</code></td><td>选中状态下可滑动的位图的高度</td></tr>
           </table>
           @see #SwitchButton_bmHeight
           @see #SwitchButton_bmWidth
         */
        public static final int[] SwitchButton = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link net.nornetra.woheshijie.R.attr#bmHeight}
          attribute's value can be found in the {@link #SwitchButton} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          <p>This is a private symbol.
          @attr name com.wohesj.sfs:bmHeight
          
        */
        public static final int SwitchButton_bmHeight = 1;
        /**
          <p>This symbol is the offset where the {@link net.nornetra.woheshijie.R.attr#bmWidth}
          attribute's value can be found in the {@link #SwitchButton} array.


          <p>Must be a dimension value, which is a floating point number appended with a
          unit such as "<code>14.5sp</code>".
          Available units are: px (pixels), dip (density-independent pixels),
          sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).

          <p>This is a private symbol.
          @attr name com.wohesj.sfs:bmWidth
          
        */
        public static final int SwitchButton_bmWidth = 0;
    };
}
