package com.zaltalor.cloudprint;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int possible_result_points=0x7f070000;
        public static final int primary=0x7f070001;
        public static final int primary_dark=0x7f070002;
        public static final int result_view=0x7f070003;
        public static final int status_bar_color=0x7f070004;
        public static final int viewfinder_mask=0x7f070005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int bianjie=0x7f060002;
        public static final int bianjie2=0x7f060003;
    }
    public static final class drawable {
        public static final int app=0x7f020000;
        public static final int guide0=0x7f020001;
        public static final int guide1=0x7f020002;
        public static final int guide2=0x7f020003;
        public static final int guide3=0x7f020004;
        public static final int ic_richpush_actionbar_back=0x7f020005;
        public static final int ic_richpush_actionbar_divider=0x7f020006;
        public static final int mm_title_back_btn=0x7f020007;
        public static final int mm_title_back_focused=0x7f020008;
        public static final int mm_title_back_normal=0x7f020009;
        public static final int mm_title_back_pressed=0x7f02000a;
        public static final int mmtitle_bg_alpha=0x7f02000b;
        public static final int point=0x7f02000c;
        public static final int point_normal=0x7f02000d;
        public static final int point_select=0x7f02000e;
        public static final int public_back_arrow_w=0x7f02000f;
        public static final int richpush_btn_selector=0x7f020010;
        public static final int sorry=0x7f020011;
        public static final int tab_focus=0x7f020012;
        public static final int tab_indicator=0x7f020013;
        public static final int tab_press=0x7f020014;
        public static final int tab_selected=0x7f020015;
        public static final int tab_unselected=0x7f020016;
        public static final int tabspec_line=0x7f020017;
    }
    public static final class id {
        public static final int about_version_code=0x7f080000;
        public static final int button1=0x7f080008;
        public static final int button_back=0x7f080010;
        public static final int gridview=0x7f080001;
        public static final int imageButton=0x7f08000e;
        public static final int imageView1=0x7f08000c;
        public static final int imageView2=0x7f08000d;
        public static final int include1=0x7f080006;
        public static final int ll=0x7f080013;
        public static final int loginButton=0x7f080014;
        public static final int menu_settings=0x7f080017;
        public static final int preview_view=0x7f080004;
        public static final int qrcode_bitmap=0x7f08000a;
        public static final int result=0x7f080009;
        public static final int scrollView=0x7f080007;
        public static final int split=0x7f080002;
        public static final int textView=0x7f08000f;
        public static final int textView2=0x7f080016;
        public static final int textview_title=0x7f080011;
        public static final int update_progress=0x7f080015;
        public static final int viewfinder_view=0x7f080005;
        public static final int viewpager=0x7f080012;
        public static final int webView1=0x7f08000b;
        public static final int webview=0x7f080003;
    }
    public static final class layout {
        public static final int activity_capture=0x7f030000;
        public static final int activity_downloaded_file=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_scan_file=0x7f030003;
        public static final int activity_splash=0x7f030004;
        public static final int activity_title=0x7f030005;
        public static final int guide=0x7f030006;
        public static final int progress=0x7f030007;
        public static final int tabspec_filedownload=0x7f030008;
        public static final int tabspec_localfiles=0x7f030009;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
        public static final int splash=0x7f0a0001;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
        public static final int keep=0x7f040001;
        public static final int realm_properties=0x7f040002;
    }
    public static final class string {
        public static final int action_settings=0x7f090000;
        public static final int app_name=0x7f090001;
        public static final int menu_settings=0x7f090002;
        public static final int scan_text=0x7f090003;
        public static final int soft_update_cancel=0x7f090004;
        public static final int soft_update_info=0x7f090005;
        public static final int soft_update_later=0x7f090006;
        public static final int soft_update_no=0x7f090007;
        public static final int soft_update_title=0x7f090008;
        public static final int soft_update_updatebtn=0x7f090009;
        public static final int soft_updating=0x7f09000a;
        public static final int title_activity_splash=0x7f09000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int MyDialogStyle=0x7f050002;
    }
}
