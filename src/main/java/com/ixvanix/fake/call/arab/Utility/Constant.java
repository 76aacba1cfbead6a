/*
 * Holds the string keys that preferences and an intent extra are stored under, so writers and
 * readers of a value agree.
 */
package com.ixvanix.fake.call.arab.Utility;

public class Constant
{

	public static final String FLAG_IS_PREVIOUS_DATA_SET = "Is prvious data set";
	public static final String SP_VIBRATION = "vibration_ON_OFF";
	public static final String SP_NEXT_BTN_SHOW_HIDE = "next_btn_show_hide";
	public static final String SP_OPTION_FLAG = "option_flag";
	public static final String SP_FINISH_BTN_SHOW_HIDE = "finish_btn_show_hide";

}
