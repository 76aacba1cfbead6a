/*
 * Shows a dialog without a title that displays a current label. When its set button is pressed,
 * the dialog copies the text typed in a second field onto the given button and closes.
 */
package com.ixvanix.fake.call.arab.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixvanix.fake.call.arab.R;

public class Tools
{
	/**
	 * Each call to changeLableDialog replaces these fields, and the click listener reads them when
	 * it is pressed.
	 */
	Dialog dialog;
	Button button;

	public void changeLableDialog(Context context, String oldLable, Button btn)
	{
		dialog = new Dialog(context);
		button = btn;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_lable_change);

		final EditText et_oldLable = (EditText) dialog.findViewById(R.id.et_dilog_lable_change_old_lable);
		final EditText et_newLable = (EditText) dialog.findViewById(R.id.et_customize_call_no);
		final Button btn_set = (Button) dialog.findViewById(R.id.btn_dilog_lable_change_set);

		et_oldLable.setText(oldLable);
		btn_set.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				button.setText(et_newLable.getText().toString());
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
