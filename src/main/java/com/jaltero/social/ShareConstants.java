package com.jaltero.social;

/**
 * Compile-time constants for the share module; static final strings and booleans are inlined, so
 * changing one means recompiling every class that reads it.
 */
public class ShareConstants {

	public enum ShareType {
		/**
		 * 纯文本格式
		 */
		TYPE_TEXT,
		/**
		 * 纯图片格式
		 */
		TYPE_PIC,
		/**
		 * 图文格式
		 */
		TYPE_PIC_TEXT,
		/**
		 * 音频格式
		 */
		TYPE_AUDIO,
		/**
		 * 视频格式
		 */
		TYPE_VIDEO
	}		

	/**
	 * 是否是debug模式
	 */
	public static final boolean DEBUG_MODE = true;

	/************************ Security Constants **********************/

	/**
	 * 微信的app id
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * 微信的secret
	 */
	public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

	/************************ QQ Constants ***********************************/
	/**
	 * QQ APP ID
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * QQ APP KEY
	 */
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

}
