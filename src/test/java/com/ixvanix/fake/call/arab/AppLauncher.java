/*
 * Resolves the launcher activity through the package manager instead of naming a class, and builds
 * it through its full start-up. It then walks the window's view tree depth first, printing the
 * views that carry the app's own ids.
 */
package com.ixvanix.fake.call.arab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host: the MAIN/LAUNCHER activity that
 * the manifest names, then prints each visible view of its screen. Run it with
 * mvn -q test -Dtest=AppLauncher (surefire's default run skips it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when no activity matches, and this line then throws.
		ActivityInfo launcher = context.getPackageManager().resolveActivity(main, 0).activityInfo;
		main.setClassName(launcher.packageName, launcher.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main)
				.setup().get();
		System.out.println(launcher.name);
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view)
	{
		// An invisible or gone view hides its whole subtree, so none of its children are printed.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Ids whose top byte is 0x7f belong to the app's own resources. Framework ids and views
		// without an id are not printed, but their children are still walked.
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f)
		{
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + " ("
					+ view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
