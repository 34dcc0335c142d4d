package pelvazo.scoliometer;

public final class R {
    public static final class attr {
        public static final int adtype=0x7f010001;
        public static final int age=0x7f010003;
        public static final int allowcall=0x7f010008;
        public static final int appcode=0x7f010000;
        public static final int bottomBarColor=0x7f010009;
        public static final int bottomBarHeight=0x7f01000a;
        public static final int dynamicReloadInterval=0x7f010005;
        public static final int effect=0x7f010007;
        public static final int gender=0x7f010002;
        public static final int gps=0x7f010006;
        public static final int reloadInterval=0x7f010004;
        public static final int tabIndicatorHeight=0x7f01000b;
    }
    public static final class color {
        public static final int ics=0x7f050000;
    }
    public static final class drawable {
        public static final int ad1_0=0x7f020000;
        public static final int ad1_1=0x7f020001;
        public static final int ad1_2=0x7f020002;
        public static final int ad1_3=0x7f020003;
        public static final int ad1_4=0x7f020004;
        public static final int ad1_anim=0x7f020005;
        public static final int ad2_0=0x7f020006;
        public static final int ad2_1=0x7f020007;
        public static final int ad2_2=0x7f020008;
        public static final int ad2_3=0x7f020009;
        public static final int ad2_anim=0x7f02000a;
        public static final int background_holo_light=0x7f02000b;
        public static final int color_overlay=0x7f02000c;
        public static final int ic_ab_back_holo_dark=0x7f02000d;
        public static final int ic_ab_next_holo_dark=0x7f02000e;
        public static final int ic_delete=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int ic_menu_delete=0x7f020011;
        public static final int ic_menu_help=0x7f020012;
        public static final int ics=0x7f020013;
        public static final int menu1=0x7f020014;
        public static final int menu2=0x7f020015;
        public static final int menu3=0x7f020016;
        public static final int menu4=0x7f020017;
        public static final int position=0x7f020018;
        public static final int rotate_0=0x7f020019;
        public static final int tab_example=0x7f02001a;
        public static final int transparent_overlay=0x7f02001b;
    }
    public static final class id {
        public static final int a_angle=0x7f07000d;
        public static final int a_date=0x7f07000c;
        public static final int alert=0x7f07000a;
        public static final int angle=0x7f070012;
        public static final int auto=0x7f070011;
        public static final int back=0x7f070001;
        public static final int content=0x7f070015;
        public static final int delete=0x7f070009;
        public static final int ex=0x7f070013;
        public static final int icon=0x7f070002;
        public static final int intro=0x7f070005;
        public static final int measure=0x7f070006;
        public static final int name=0x7f07000b;
        public static final int next=0x7f070010;
        public static final int phone=0x7f07000e;
        public static final int prevent=0x7f070008;
        public static final int record=0x7f070007;
        public static final int rotate=0x7f07000f;
        public static final int swipey_tab=0x7f070014;
        public static final int swipeytabs=0x7f070003;
        public static final int text=0x7f070000;
        public static final int viewpager=0x7f070004;
    }
    public static final class layout {
        public static final int fragment_swipeytab=0x7f030000;
        public static final int intro_fragment=0x7f030001;
        public static final int main=0x7f030002;
        public static final int prevent_fragment=0x7f030003;
        public static final int record_fragment=0x7f030004;
        public static final int record_graph=0x7f030005;
        public static final int record_list=0x7f030006;
        public static final int row=0x7f030007;
        public static final int sco=0x7f030008;
        public static final int sco2=0x7f030009;
        public static final int sco3=0x7f03000a;
        public static final int sco_fragment=0x7f03000b;
        public static final int swipey_tab_indicator=0x7f03000c;
        public static final int text_fragment=0x7f03000d;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
    }
    public static final class string {
        public static final int add=0x7f06000b;
        public static final int add_user=0x7f060008;
        public static final int angle0=0x7f06000f;
        public static final int angle10=0x7f060010;
        public static final int angle20=0x7f060011;
        public static final int angle40=0x7f060012;
        public static final int app_name=0x7f060001;
        public static final int auto=0x7f060015;
        public static final int definition=0x7f06001c;
        public static final int ex=0x7f060006;
        public static final int ex2=0x7f060007;
        public static final int graph=0x7f060020;
        public static final int graph_alert1=0x7f060022;
        public static final int graph_alert2=0x7f060023;
        public static final int hello=0x7f060000;
        public static final int history=0x7f060004;
        public static final int input_add=0x7f06000a;
        public static final int list=0x7f060021;
        public static final int measure=0x7f060003;
        public static final int menu1=0x7f06001a;
        public static final int menu4=0x7f06001b;
        public static final int prevention=0x7f06001e;
        public static final int q_del1=0x7f06000c;
        public static final int q_del2=0x7f06000d;
        public static final int q_del3=0x7f06000e;
        public static final int q_save=0x7f060013;
        public static final int result=0x7f060025;
        public static final int save=0x7f060014;
        public static final int sco_define=0x7f060016;
        public static final int sco_prevent=0x7f060018;
        public static final int sco_symtom=0x7f060017;
        public static final int sco_treat=0x7f060019;
        public static final int select=0x7f060009;
        public static final int setting=0x7f060005;
        public static final int symptom=0x7f06001d;
        public static final int title2=0x7f060002;
        public static final int treatment=0x7f06001f;
        public static final int zero_point=0x7f060024;
    }
        public static final class styleable {
        public static final int[] SwipeyTabs = {
            0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int SwipeyTabs_bottomBarColor = 0;
        public static final int SwipeyTabs_bottomBarHeight = 1;
        public static final int SwipeyTabs_tabIndicatorHeight = 2;
                public static final int[] com_cauly_android_ad_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        public static final int com_cauly_android_ad_AdView_adtype = 1;
        public static final int com_cauly_android_ad_AdView_age = 3;
        public static final int com_cauly_android_ad_AdView_allowcall = 8;
        public static final int com_cauly_android_ad_AdView_appcode = 0;
        public static final int com_cauly_android_ad_AdView_dynamicReloadInterval = 5;
        public static final int com_cauly_android_ad_AdView_effect = 7;
        public static final int com_cauly_android_ad_AdView_gender = 2;
        public static final int com_cauly_android_ad_AdView_gps = 6;
        public static final int com_cauly_android_ad_AdView_reloadInterval = 4;
    };
}
