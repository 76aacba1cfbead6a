/*
 * Exercises the app's helpers away from their normal screens under Robolectric. The label dialog
 * must copy typed text onto a button. The call recorder writes into a fixed folder on external
 * storage. The image helpers shrink a photo and turn Base64 text into a bitmap. The recorder test
 * reads the recorder's static field by reflection and inspects it through its Robolectric shadow,
 * so it can check the output path and the state from start to release.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static com.ixvanix.fake.call.arab.prank.Activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;

import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Utility.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest
{
	@Test
	public void labelDialogShowsTheOldLabelAndSetPutsTheTypedOneOnTheButton()
	{
		InformationActivity activity = Robolectric.setupActivity(InformationActivity.class);
		Button button = (Button) activity.findViewById(R.id.btn_information);
		// changeLableDialog shows its dialog at once, so getLatestDialog finds it, and its
		// old-label field must already hold the button's current text.
		new Tools().changeLableDialog(activity, "GO", button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("GO", ((EditText) dialog.findViewById(R.id.et_dilog_lable_change_old_lable)).getText().toString());
		((EditText) dialog.findViewById(R.id.et_customize_call_no)).setText("Answer");
		dialog.findViewById(R.id.btn_dilog_lable_change_set).performClick();
		assertEquals("Answer", button.getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void callRecordingRecordsIntoItsFolderUnderTheNumberOrUnknownNumber() throws Exception
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "aud_rec_raichura");
		// The recorder is held in a static field, so it is read with get(null); setAccessible
		// opens it even if it is not public.
		Field recorder = CallRecordingActivity.class.getDeclaredField("mediaRecorder");
		recorder.setAccessible(true);
		// getRecordedFile creates the folder as a side effect, and delete returning true proves it
		// existed and was empty before it is removed for the next check.
		CallRecordingActivity.getRecordedFile(app());
		assertTrue(dir.delete());
		// Without its folder the recording cannot start, and stopping it is harmless.
		CallRecordingActivity.startCallRecording("1", app());
		assertNull(recorder.get(null));
		CallRecordingActivity.stopCallRecording(app(), "1");
		assertTrue(dir.mkdir());

		// Spaces are stripped from the number to build the name: "+91 1234" must give exactly one
		// file that starts "+911234_", ends ".amr" and is the recorder's output path.
		CallRecordingActivity.startCallRecording("+91 1234", app());
		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().startsWith("+911234_") && files[0].getName().endsWith(".amr"));
		ShadowMediaRecorder recording = shadowOf((MediaRecorder) recorder.get(null));
		assertEquals(files[0].getAbsolutePath(), recording.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
		CallRecordingActivity.stopCallRecording(app(), "+91 1234");
		// Stopping must release the recorder, not merely stop it.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());

		// An empty number records under the unknownNumber_ prefix instead.
		CallRecordingActivity.startCallRecording("", app());
		assertTrue(shadowOf((MediaRecorder) recorder.get(null)).getOutputPath().contains("/unknownNumber_"));
		CallRecordingActivity.stopCallRecording(app(), "");
	}

	@Test
	public void sampleSizeFollowsTheShorterSideAndStaysOneForASmallImage()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// The shorter side is compared with its own requested size: height 3000/500 gives 6,
		// whereas width 4000/1000 would give 4.
		assertEquals(6, LableChangeAndIncomingActivity.calculateInSampleSize(options, 1000, 500));
		options.outWidth = 3000;
		options.outHeight = 4000;
		// With the image upright the width is shorter, so 3000/1000 gives 3.
		assertEquals(3, LableChangeAndIncomingActivity.calculateInSampleSize(options, 1000, 500));
		options.outWidth = 800;
		options.outHeight = 400;
		// An image that already fits within 1000x500 keeps a sample size of 1.
		assertEquals(1, LableChangeAndIncomingActivity.calculateInSampleSize(options, 1000, 500));
	}

	@Test
	public void decodesShrinkThePhotoAndOnlyBase64TextBecomesABitmap() throws Exception
	{
		String path = photo();
		// The 40x20 photo is scaled to fit 10x10 with its 2:1 shape kept, which gives 10x5.
		Bitmap large = LableChangeAndIncomingActivity.decodeLargeImage(path, 10, 10);
		assertEquals(10, large.getWidth());
		assertEquals(5, large.getHeight());
		assertEquals(5, LableChangeAndIncomingActivity.getCompressedBitmap(path).getWidth());

		// Raw JPEG bytes encoded as Base64 decode to a bitmap, while text that is not Base64
		// yields null instead of throwing.
		assertNotNull(CusmizeCallActivity.StringToBitMap(Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.DEFAULT)));
		assertNull(CusmizeCallActivity.StringToBitMap("not base64"));
	}
}
