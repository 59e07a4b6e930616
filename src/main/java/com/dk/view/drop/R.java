package com.dk.view.drop;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020097;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080018;
        public static final int activity_vertical_margin=0x7f080019;
    }
    public static final class layout {
        public static final int activity_main=0x7f04001a;
        public static final int view_drop=0x7f04010a;
    }
    public static final class string {
        public static final int action_settings=0x7f070029;
        public static final int app_name=0x7f070034;
        public static final int hello_world=0x7f070087;
    }
    public static final class style {
        public static final int AppTheme=0x7f09002f;
    }
}
