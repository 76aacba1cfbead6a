/*
 * Shows the voice recording start screen, whose button opens RecodingStartActivity.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.ixvanix.fake.call.arab.R;

public class VoicRecodeActivity extends Activity {

	/*
	 * *********************
	 * Declaration 
	 * *********************
	 */
		
	private Button btn_recode;
	
	/**
	 * ************
	 * ************
	 *  onCreate
	 * ************
	 * ************
	 */
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Without title
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
	setContentView(R.layout.activity_voic_recode);
		
	btn_recode =(Button)findViewById(R.id.btn_voice_recoding_recode);
	
	btn_recode.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This screen is not finished, so pressing back from the recording screen returns
			// here.
			startActivity(new Intent(VoicRecodeActivity.this, RecodingStartActivity.class));
		}
	});
  
	}
}
