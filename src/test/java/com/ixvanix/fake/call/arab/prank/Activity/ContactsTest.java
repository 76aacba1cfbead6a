/*
 * Checks the contact menu's three ways into a call, and the dialog of the saved-contacts grid. The
 * option flag in Pref records which way was taken: -1 for a blank call, 0 for a phone contact and
 * 1 for a saved contact, as the assertions show. Rows are read through TestSupport, with the
 * number in column 2.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static com.ixvanix.fake.call.arab.prank.Activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.GridView;

import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Utility.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest
{
	@Test
	public void menuOpensTheSavedContactsABlankCallAndAPickedPhoneContact()
	{
		ChooseOrCustomizeGFContactActivity menu = Robolectric.setupActivity(ChooseOrCustomizeGFContactActivity.class);
		menu.findViewById(R.id.ll_secon_screen_fack_call).performClick();
		next(SelectGirlFriendActivity.class);

		// A name left over from an earlier choice must not show up in a blank call.
		ChooseGFAdapter.GF_NAME = "earlier";
		menu = Robolectric.setupActivity(ChooseOrCustomizeGFContactActivity.class);
		menu.findViewById(R.id.ll_secon_screen_customize_call).performClick();
		assertEquals("", text(next(CusmizeCallActivity.class), R.id.et_customize_call_name));
		assertEquals(-1, new Pref(app()).getOptionFlag());

		menu = Robolectric.setupActivity(ChooseOrCustomizeGFContactActivity.class);
		menu.findViewById(R.id.btn_second_screen_phone_contact).performClick();
		// The phone contact is requested by MIME type. The reply is simulated by giving the
		// contacts provider one row of number, name and no photo, then returning a data URI as the
		// result.
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals(Phone.CONTENT_ITEM_TYPE, pick.getType());
		provide("com.android.contacts", new String[] { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_URI },
				"0551234567", "Sara", null);
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		CusmizeCallActivity picked = next(CusmizeCallActivity.class);
		assertEquals("Sara", text(picked, R.id.et_customize_call_name));
		assertEquals("0551234567", text(picked, R.id.et_customize_call_no));
		assertEquals(0, new Pref(app()).getOptionFlag());
	}

	@Test
	public void savedContactsOfferSelectForEveryRowAndDeleteForSavedOnes() throws Exception
	{
		// Running the start screen leaves six saved rows, so this insert makes seven grid cells.
		Robolectric.setupActivity(StartScreenActivity.class);
		ContentValues saved = new ContentValues();
		saved.put(DatabaseHelper.gfName, "Lina");
		saved.put(DatabaseHelper.gfNo, "0500000007");
		saved.put(DatabaseHelper.gfPhoto, photo());
		new DatabaseHelper(app()).getWritableDatabase().insert(DatabaseHelper.table_name, null, saved);

		SelectGirlFriendActivity grid = Robolectric.setupActivity(SelectGirlFriendActivity.class);
		GridView photos = (GridView) grid.findViewById(R.id.gv_choose_image_gf_photos);
		assertEquals(7, photos.getAdapter().getCount());
		// Cell 0 is a built-in row, so its dialog offers Close rather than Delete. Select opens
		// the customise screen with that row's number, sets the flag to 1 and finishes the grid.
		photos.getAdapter().getView(0, null, photos).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.ib_dialog_close).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.ib_dialog_delete).getVisibility());
		dialog.findViewById(R.id.ib_dialog_select).performClick();
		CusmizeCallActivity selected = next(CusmizeCallActivity.class);
		assertEquals("05486151684", text(selected, R.id.et_customize_call_no));
		assertEquals(1, new Pref(app()).getOptionFlag());
		assertTrue(grid.isFinishing());

		grid = Robolectric.setupActivity(SelectGirlFriendActivity.class);
		photos = (GridView) grid.findViewById(R.id.gv_choose_image_gf_photos);
		// Cell 6 is the row inserted above, so Delete replaces Close. Deleting it leaves six rows,
		// whose last is again a built-in one, and returns to the menu.
		photos.getAdapter().getView(6, null, photos).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.ib_dialog_close).getVisibility());
		dialog.findViewById(R.id.ib_dialog_delete).performClick();
		assertEquals(6, rowCount());
		Cursor c = rows();
		c.moveToLast();
		assertEquals("06281666265", c.getString(2));
		next(ChooseOrCustomizeGFContactActivity.class);
	}
}
