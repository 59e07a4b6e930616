package uk.co.senab.photoview;

/** Application-specific resources identifiers, as used by the 
 *  application source code, Manifest.xml, and various resources 
 *  (layouts, strings, etc.). */
public final class R {
    
    /** String resource identifiers, defined in application's 
     *  'res/values/strings.xml' and translations (if any). */
    public static final class string {
        public  static final int app_name       = 0x7f070034;
        public  static final int action_settings = 0x7f070029;
        public  static final int hello_world    = 0x7f070087;
    }
    
    /** Mipmap resource identifiers, defined as image files under
     *  'res/mipmap-??' directories. */
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030082;
    }
    
    /** Style resource identifiers, defined in application's 
     *  'res/values/styles.xml'. */
    public static final class style {
        public  static final int AppBaseTheme = 0x7f09007a;
        public  static final int AppTheme     = 0x7f09002f;
    }
    
    /** Layout resource identifiers, defined in application's 
     *  'res/layout/*.xml' files. */
    public static final class layout {
        public static final int activity_main = 0x7f04001a;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080018;
        public static final int activity_vertical_margin   = 0x7f080019;
    }
}
