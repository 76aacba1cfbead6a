/*
 * Wraps one private SharedPreferences file that holds boolean flags for a notification, vibration
 * and the next and finish buttons, plus an integer option flag. The editor is made once in the
 * constructor. Each setter writes through it and commits at once, so the value is stored before
 * the call returns. Each getter falls back to false, or to 1 for the option flag, when nothing is
 * stored.
 */
package com.ixvanix.fake.call.arab.Utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class Pref
{
	Context _context;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	private static final String PREF_NAME = "FackCallGirlFriend";
	public static final String NOTIFICATION_CREATED = "CREATED";

	SharedPreferences pref;
	SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	public Pref(Context context)
	{
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void setNotificationCreated(boolean isCreated)
	{
		editor.putBoolean(NOTIFICATION_CREATED, isCreated);
		editor.commit();
	}

	public boolean getNotificationCreated()
	{
		return pref.getBoolean(NOTIFICATION_CREATED, false);
	}

	public void setVibration(Boolean vibration)
	{
		editor.putBoolean(Constant.SP_VIBRATION, vibration);
		editor.commit();
	}

	/**
	 * Reads whatever boolean key is passed in, not a fixed one; pass Constant.SP_VIBRATION to read
	 * back what setVibration wrote.
	 */
	public Boolean getVibration(String vibration)
	{
		return pref.getBoolean(vibration, false);
	}

	public void setNextBtnShowHide(Boolean isCreatedd)
	{
		editor.putBoolean(Constant.SP_NEXT_BTN_SHOW_HIDE, isCreatedd);
		editor.commit();
	}

	public Boolean getNextBtnShowHide()
	{
		return pref.getBoolean(Constant.SP_NEXT_BTN_SHOW_HIDE, false);
	}

	public void setFinishBtnShowHide(Boolean is_btn_hide)
	{
		editor.putBoolean(Constant.SP_FINISH_BTN_SHOW_HIDE, is_btn_hide);
		editor.commit();
	}

	public Boolean getFinishBtnShowHide()
	{
		return pref.getBoolean(Constant.SP_FINISH_BTN_SHOW_HIDE, false);
	}

	public void setOptionFlag(int flag)
	{
		editor.putInt(Constant.SP_OPTION_FLAG, flag);
		editor.commit();
	}

	public int getOptionFlag()
	{
		return pref.getInt(Constant.SP_OPTION_FLAG, 1);
	}

}
