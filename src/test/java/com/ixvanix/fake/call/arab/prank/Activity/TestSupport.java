/*
 * Shared fixtures for the activity tests. next() follows the app from screen to screen by taking
 * each started intent off the application shadow and launching it with that intent. The other
 * helpers read the call_info table through the app's DatabaseHelper and register a fake content
 * provider. They also make a path playable for the media player shadow, fake a drag and write a
 * small photo. All of them act on the current test's Robolectric application.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** What the tests share: the next screen, the call_info table, media, touch and a photo file. */
final class TestSupport
{
	static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Asserts that the next activity started is cls, and starts it as Android would. */
	static <T extends Activity> T next(Class<T> cls)
	{
		// The intent is removed from the queue, so a second call sees the next one; if nothing was
		// started it is null and getComponent throws.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Building with the very intent that was started passes its extras on, and setup runs the
		// activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** From the first start through Start and the menu's customize call. */
	static CusmizeCallActivity blankCall()
	{
		// A fresh start screen also seeds the table and schedules the reminder, as on a first run.
		Robolectric.setupActivity(StartScreenActivity.class).findViewById(R.id.btn_start_screen_start).performClick();
		next(ChooseOrCustomizeGFContactActivity.class).findViewById(R.id.ll_secon_screen_customize_call).performClick();
		return next(CusmizeCallActivity.class);
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static Cursor rows()
	{
		// Ordering by id keeps row positions stable for reads such as moveToLast.
		return new DatabaseHelper(app()).getReadableDatabase().rawQuery("SELECT * FROM call_info ORDER BY id", null);
	}

	static int rowCount()
	{
		// Each call runs a new query through a new helper.
		return rows().getCount();
	}

	/**
	 * Registers a provider for authority that answers every query with one row, as a picker's would,
	 * and a call with a content URI for the file that arg names, as the media scanner answers.
	 */
	static void provide(final String authority, String[] columns, Object... values)
	{
		// This one cursor object answers every query, whatever the URI or projection, so a second
		// reader finds it at the position where the first left it.
		final MatrixCursor row = new MatrixCursor(columns);
		row.addRow(values);
		ContentProvider provider = new ContentProvider()
		{
			@Override
			public boolean onCreate()
			{
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
			{
				return row;
			}

			@Override
			public Bundle call(String method, String arg, Bundle extras)
			{
				Bundle out = new Bundle();
				out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://" + authority + arg));
				return out;
			}

			@Override
			public String getType(Uri uri)
			{
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values)
			{
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args)
			{
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args)
			{
				return 0;
			}
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = authority;
		// attachInfo runs onCreate, and registering the provider makes the content resolver send
		// this authority's queries and calls to it.
		provider.attachInfo(app(), info);
		ShadowContentResolver.registerProviderInternal(authority, provider);
	}

	/** Lets a player open path, 30 s long, as a recording or a ringtone would on a device. */
	static void playable(String path)
	{
		// MediaInfo takes a duration of 30000 ms and a preparation delay of 0, and it is
		// registered for this one data source only.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	/** Presses the view's centre, drags by (dx, dy) and releases there. */
	static void drag(View view, float dx, float dy)
	{
		// For a 100x40 view and a drag of (60, 0): down at (50, 20), move at (80, 20), up at (110,
		// 20), 50 ms apart; an unmeasured view has its centre at (0, 0).
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** A 40x20 JPEG on external storage, as a gallery or the camera leaves one. */
	static String photo() throws Exception
	{
		// The fixed name means every call overwrites the same file.
		File file = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(file);
		// The 2:1 size is what the decode tests rely on to expect a 10x5 result.
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}
}
