package com.zl.e2c;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int dictTipLen=0x7f070000;
        public static final int oral=0x7f070003;
        public static final int transDirection=0x7f070002;
        public static final int transEngine=0x7f070001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int gray=0x7f050002;
        public static final int highlight=0x7f050004;
        public static final int light_blue=0x7f050003;
        public static final int main_bg_color=0x7f050000;
        public static final int white=0x7f050001;
    }
    public static final class drawable {
        public static final int arrow_middle=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int arrow_right_bg=0x7f020002;
        public static final int arrow_right_click=0x7f020003;
        public static final int arrow_right_small=0x7f020004;
        public static final int back=0x7f020005;
        public static final int back_bg=0x7f020006;
        public static final int back_click=0x7f020007;
        public static final int bell=0x7f020008;
        public static final int bell_bg=0x7f020009;
        public static final int bell_click=0x7f02000a;
        public static final int btn_bg=0x7f02000b;
        public static final int btn_click=0x7f02000c;
        public static final int btn_normal=0x7f02000d;
        public static final int clear=0x7f02000e;
        public static final int copy=0x7f02000f;
        public static final int copy_bg=0x7f020010;
        public static final int copy_click=0x7f020011;
        public static final int corner_shape=0x7f020012;
        public static final int detail_corner_shape=0x7f020013;
        public static final int detail_title=0x7f020014;
        public static final int detail_title_bg=0x7f020015;
        public static final int detail_title_click=0x7f020016;
        public static final int dialog_corner_shape=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int icon_72=0x7f020019;
        public static final int item_bg=0x7f02001a;
        public static final int item_click_bg=0x7f02001b;
        public static final int item_selector=0x7f02001c;
        public static final int list_item_bottom=0x7f02001d;
        public static final int list_selector=0x7f02001e;
        public static final int main_bg=0x7f02001f;
        public static final int main_bg_cell=0x7f020020;
        public static final int more=0x7f020021;
        public static final int more_bg=0x7f020022;
        public static final int more_click=0x7f020023;
        public static final int mprogress=0x7f020024;
        public static final int progress=0x7f020025;
        public static final int search=0x7f020026;
        public static final int share=0x7f020027;
        public static final int share_bg=0x7f020028;
        public static final int share_click=0x7f020029;
        public static final int tab1=0x7f02002a;
        public static final int tab2=0x7f02002b;
        public static final int tab3=0x7f02002c;
        public static final int tab4=0x7f02002d;
        public static final int tab_bg=0x7f02002e;
        public static final int tab_bg_select=0x7f02002f;
        public static final int tab_text_selector=0x7f020030;
        public static final int tab_widget_bg=0x7f020031;
        public static final int title_bg=0x7f020032;
        public static final int title_bg_cell=0x7f020033;
        public static final int welcome=0x7f020034;
    }
    public static final class id {
        public static final int detailAdContainer=0x7f090006;
        public static final int detailAntContainer=0x7f090014;
        public static final int detailAntTitle=0x7f090015;
        public static final int detailAntView=0x7f090016;
        public static final int detailBackView=0x7f090003;
        public static final int detailBaseContainer=0x7f09000b;
        public static final int detailBaseTitle=0x7f09000c;
        public static final int detailBaseView=0x7f09000d;
        public static final int detailBellView=0x7f09000a;
        public static final int detailExContainer=0x7f09000e;
        public static final int detailExTitle=0x7f09000f;
        public static final int detailExView=0x7f090010;
        public static final int detailMoreView=0x7f090005;
        public static final int detailNameView=0x7f090008;
        public static final int detailPhContainer=0x7f090017;
        public static final int detailPhTitle=0x7f090018;
        public static final int detailPhView=0x7f090019;
        public static final int detailSymbolView=0x7f090009;
        public static final int detailSynContainer=0x7f090011;
        public static final int detailSynTitle=0x7f090012;
        public static final int detailSynView=0x7f090013;
        public static final int detailTitleContainer=0x7f090002;
        public static final int detailTitleView=0x7f090004;
        public static final int detailWordNameContainer=0x7f090007;
        public static final int dictAdContainer=0x7f090021;
        public static final int dictAutosoundCheckbox=0x7f09003f;
        public static final int dictClearView=0x7f09001e;
        public static final int dictHightlightCheckbox=0x7f09003e;
        public static final int dictListContainer=0x7f090020;
        public static final int dictListView=0x7f090022;
        public static final int dictSearchContainer=0x7f09001c;
        public static final int dictSearchText=0x7f09001d;
        public static final int dictSearchTipSpinner=0x7f090040;
        public static final int dictSearchView=0x7f09001f;
        public static final int dictTitleContainer=0x7f09001a;
        public static final int famousBackView=0x7f090024;
        public static final int famousCopyView=0x7f090029;
        public static final int famousEnView=0x7f090027;
        public static final int famousListView=0x7f090026;
        public static final int famousShareView=0x7f09002a;
        public static final int famousTitleContainer=0x7f090023;
        public static final int famousTitleView=0x7f090025;
        public static final int famousZhView=0x7f090028;
        public static final int famouseMenuItem=0x7f09002f;
        public static final int insightAdContainer=0x7f09002d;
        public static final int insightMiddleView=0x7f09002e;
        public static final int insightTitleContainer=0x7f09002b;
        public static final int insightTitleView=0x7f09002c;
        public static final int mProgressBar=0x7f090000;
        public static final int mProgressText=0x7f090001;
        public static final int main_container=0x7f090052;
        public static final int main_tab_group=0x7f090053;
        public static final int oralBackView=0x7f090033;
        public static final int oralDetailBackView=0x7f090036;
        public static final int oralDetailListView=0x7f090038;
        public static final int oralDetailTextView=0x7f090039;
        public static final int oralDetailTitleContainer=0x7f090035;
        public static final int oralDetailTitleView=0x7f090037;
        public static final int oralListView=0x7f090034;
        public static final int oralMenuItem=0x7f090031;
        public static final int oralTextView=0x7f09003a;
        public static final int oralTitleContainer=0x7f090032;
        public static final int phrasesMenuItem=0x7f090030;
        public static final int searchItemMeanView=0x7f09003c;
        public static final int searchItemNameView=0x7f09003b;
        public static final int settingTitleContainer=0x7f09003d;
        public static final int setting_autosound=0x7f09006a;
        public static final int setting_highlight=0x7f09006b;
        public static final int setting_tip_num=0x7f09006c;
        public static final int setting_transengine=0x7f09006d;
        public static final int tab1=0x7f090054;
        public static final int tab1_clear_view=0x7f090059;
        public static final int tab1_list_item_content=0x7f09005d;
        public static final int tab1_list_item_title=0x7f09005c;
        public static final int tab1_main_list=0x7f09005b;
        public static final int tab1_search_text=0x7f090058;
        public static final int tab1_search_view=0x7f09005a;
        public static final int tab2=0x7f090055;
        public static final int tab2_setting_view=0x7f090060;
        public static final int tab2_trans_result=0x7f09005f;
        public static final int tab2_trans_text=0x7f09005e;
        public static final int tab2_voice_view=0x7f090061;
        public static final int tab3=0x7f090056;
        public static final int tab3_main_list=0x7f090069;
        public static final int tab4=0x7f090057;
        public static final int tabItemImageView=0x7f090043;
        public static final int tabItemTextView=0x7f090044;
        public static final int trans2result=0x7f090068;
        public static final int trans2start=0x7f090067;
        public static final int transClear=0x7f09004c;
        public static final int transControlPanel=0x7f090048;
        public static final int transCopy=0x7f09004f;
        public static final int transEditText=0x7f090047;
        public static final int transGo=0x7f09004a;
        public static final int transResultView=0x7f090050;
        public static final int transShare=0x7f09004e;
        public static final int transTitleContainer=0x7f090045;
        public static final int transTitleView=0x7f09001b;
        public static final int transToResult=0x7f09004d;
        public static final int transToStart=0x7f09004b;
        public static final int transType=0x7f090049;
        public static final int trans_clear=0x7f090063;
        public static final int trans_copy=0x7f090065;
        public static final int trans_go=0x7f090062;
        public static final int trans_share=0x7f090064;
        public static final int trans_type=0x7f090066;
        public static final int translateAdContainer=0x7f090051;
        public static final int translateDirectionSpinner=0x7f090042;
        public static final int translateEngineSpinner=0x7f090041;
        public static final int translatePushView=0x7f090046;
    }
    public static final class layout {
        public static final int custom_progress=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int dict=0x7f030002;
        public static final int famous=0x7f030003;
        public static final int famous_list_item=0x7f030004;
        public static final int insight=0x7f030005;
        public static final int main=0x7f030006;
        public static final int oral=0x7f030007;
        public static final int oral_detail=0x7f030008;
        public static final int oral_detail_list_item=0x7f030009;
        public static final int oral_list_item=0x7f03000a;
        public static final int search_list_item=0x7f03000b;
        public static final int setting=0x7f03000c;
        public static final int tab1=0x7f030010;
        public static final int tab1_list_item=0x7f030011;
        public static final int tab2=0x7f030012;
        public static final int tab3=0x7f030013;
        public static final int tab4=0x7f030014;
        public static final int tab_item=0x7f03000d;
        public static final int translate=0x7f03000e;
        public static final int welcome=0x7f03000f;
    }
    public static final class raw {
        public static final int e2c=0x7f040000;
        public static final int famous=0x7f040001;
        public static final int proverb=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int btnNormal=0x7f080007;
        public static final int contentTextStyle=0x7f080002;
        public static final int detailContentText=0x7f080005;
        public static final int detailNameTitleText=0x7f080003;
        public static final int detailTitleText=0x7f080004;
        public static final int dictNameTextStyle=0x7f080006;
        public static final int menuItemStyle=0x7f080008;
        public static final int settingRight=0x7f08000b;
        public static final int settingText=0x7f08000a;
        public static final int settingTipText=0x7f080009;
        public static final int titleTextStyle=0x7f080001;
        public static final int wordNameTextStyle=0x7f080000;
    }
}
