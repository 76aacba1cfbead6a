/*
 * Offers three ways to set up a call, with an ad banner on top: a preset list, a blank customize
 * screen, or the system contact picker. The blank and picker paths fill the static name and number
 * fields of ChooseGFAdapter and store an option flag in Pref before they open CusmizeCallActivity.
 * The list and blank paths close this screen at once; the picker path closes it only after a
 * contact row is read.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Utility.Pref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ChooseOrCustomizeGFContactActivity extends Activity
{

	private LinearLayout ll_fackCall, ll_customizeCall;
	private Button btn_more;

	private LinearLayout btn_phoneContact;

	private Button btn_rate_us;

	private Button btn_share;

	private ImageView iv_tap;

	/**
	 * Matched in onActivityResult to recognise the picker's reply.
	 */
	private static final int PICK_CONTACT_REQUEST = 1;

	Pref pref;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_second);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		pref = new Pref(this);

		ll_fackCall = (LinearLayout) findViewById(R.id.ll_secon_screen_fack_call);
		ll_customizeCall = (LinearLayout) findViewById(R.id.ll_secon_screen_customize_call);

		btn_phoneContact = (LinearLayout) findViewById(R.id.btn_second_screen_phone_contact);

		iv_tap = (ImageView) findViewById(R.id.iv_second_tap);
		iv_tap.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				StartScreenActivity.socialDialog(ChooseOrCustomizeGFContactActivity.this);
			}
		});

		ll_fackCall.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ChooseOrCustomizeGFContactActivity.this, SelectGirlFriendActivity.class));
				finish();
			}
		});
		ll_customizeCall.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ChooseOrCustomizeGFContactActivity.this, CusmizeCallActivity.class));
				// These lines run after startActivity but before the new screen's onCreate, since
				// both run on the main thread, so that screen sees the cleared values.
				ChooseGFAdapter.GF_IMG_PATH = "";
				ChooseGFAdapter.GF_NAME = "";
				ChooseGFAdapter.GF_NO = "";
				// -1 marks a blank call; the picker path stores 0, and Pref returns 1 when nothing
				// is stored.
				pref.setOptionFlag(-1);
				finish();
			}
		});
		btn_phoneContact.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The phone item MIME type makes the picker return a URI to one phone-number row.
				Intent pickContactIntent = new Intent(Intent.ACTION_GET_CONTENT);
				pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE); // Show user only contacts w/ phone numbers

				startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);

			}
		});

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode)
		{
			case (PICK_CONTACT_REQUEST):
				if (resultCode == Activity.RESULT_OK)
				{
					Uri contactData = data.getData();
					// managedQuery leaves closing the cursor to the activity; an empty result
					// skips the rest.
					Cursor c = managedQuery(contactData, null, null, null, null);
					if (c.moveToFirst())
					{
						String number = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						// getString gives null for a contact without a photo, and that null is
						// passed on as the extra.
						String PHOTO_URI = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI));

						Log.e("no", number + " >>>>>>" + name + ">>>" + PHOTO_URI);

						Intent intent = new Intent(ChooseOrCustomizeGFContactActivity.this, CusmizeCallActivity.class);
						pref.setOptionFlag(0);
						intent.putExtra("NAME", name);
						ChooseGFAdapter.GF_NAME = name;
						intent.putExtra("NO", number);
						// The image path field is left as it was, unlike the blank path, which
						// clears it.
						ChooseGFAdapter.GF_NO = number;
						intent.putExtra("PHOTO_URI", PHOTO_URI);
						startActivity(intent);
						finish();
					}
				}
				break;

			default:
				break;
		}
	}

}
