package com.dorlevan.umnbookstore;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int lang_entry=0x7f050000;
        public static final int lang_value=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int umn_red=0x7f070001;
        public static final int umn_red_light=0x7f070002;
        public static final int umn_yellow=0x7f070000;
    }
    public static final class drawable {
        public static final int btn_popup=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int author=0x7f08000c;
        public static final int bookprice=0x7f08000b;
        public static final int btn_exit=0x7f080008;
        public static final int btn_getprice=0x7f080004;
        public static final int btn_settings=0x7f080007;
        public static final int button2=0x7f08000f;
        public static final int button_dealoz=0x7f080010;
        public static final int editText1=0x7f080003;
        public static final int isbn=0x7f08000e;
        public static final int main=0x7f080000;
        public static final int menu=0x7f080014;
        public static final int page_content=0x7f080015;
        public static final int page_titlebar=0x7f080013;
        public static final int popup=0x7f080006;
        public static final int price=0x7f080009;
        public static final int splash_dorlevan=0x7f080011;
        public static final int splash_welcome=0x7f080012;
        public static final int textView1=0x7f080001;
        public static final int textView2=0x7f080002;
        public static final int title=0x7f08000d;
        public static final int words=0x7f08000a;
        public static final int zxing_search=0x7f080005;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int popup=0x7f030001;
        public static final int price=0x7f030002;
        public static final int splash=0x7f030003;
        public static final int titlebar=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f060003;
        public static final int btn_back=0x7f060007;
        public static final int btn_check=0x7f060004;
        public static final int btn_dealoz=0x7f060006;
        public static final int btn_exit=0x7f06001c;
        public static final int btn_zxing=0x7f060005;
        public static final int hello=0x7f060000;
        public static final int popup_exit=0x7f060017;
        public static final int popup_settings=0x7f060016;
        public static final int set_lang=0x7f060018;
        public static final int set_lang_dialog=0x7f060019;
        public static final int set_lang_key=0x7f06001a;
        public static final int set_lang_summary=0x7f06001b;
        public static final int splash_dorlevan=0x7f060002;
        public static final int splash_welcome=0x7f060001;
        public static final int txt_author=0x7f06000e;
        public static final int txt_booktitle=0x7f06000f;
        public static final int txt_bs=0x7f060012;
        public static final int txt_editisbn=0x7f06000a;
        public static final int txt_hasbook=0x7f06000d;
        public static final int txt_installbs=0x7f060011;
        public static final int txt_isbn=0x7f060009;
        public static final int txt_isbninfo=0x7f060010;
        public static final int txt_isbnwrong=0x7f060014;
        public static final int txt_nobook=0x7f06000c;
        public static final int txt_nointernet=0x7f060013;
        public static final int txt_noresult=0x7f060015;
        public static final int txt_sell=0x7f060008;
        public static final int txt_ver=0x7f06000b;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
    }
}
