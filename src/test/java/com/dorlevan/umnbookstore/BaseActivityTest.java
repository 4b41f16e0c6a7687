/*
 * Tests the menu popup that the main screen opens from its menu button. The popup's settings entry
 * starts SettingsActivity. Its exit entry finishes every open screen and kills the process. Both
 * tests open the popup through openMenu before clicking inside its content view.
 */
package com.dorlevan.umnbookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Clicks the menu button and takes the popup most recently shown by the application. The check
	 * that it is showing makes the later findViewById calls run against an open menu.
	 */
	private PopupWindow openMenu(BaseActivity activity) {
		activity.getbtn_menu().performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void menuSettingsOpensSettingsScreen() {
		UMNBookstoreActivity activity = Robolectric.setupActivity(UMNBookstoreActivity.class);
		openMenu(activity).getContentView().findViewById(R.id.btn_settings).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuExitFinishesEveryOpenScreenAndEndsProcess() {
		UMNBookstoreActivity first = Robolectric.setupActivity(UMNBookstoreActivity.class);
		// A second instance is set up so the exit entry, pressed in the second, must also finish
		// the first and not only its own screen.
		UMNBookstoreActivity second = Robolectric.setupActivity(UMNBookstoreActivity.class);
		openMenu(second).getContentView().findViewById(R.id.btn_exit).performClick();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		// Robolectric's shadowed Process records the kill, so the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
