/*
 * Tests the main screen: the launcher entry, its layout nesting, the ISBN length check before
 * ISBNActivity starts, and the barcode-scanner flow. The scanner flow is covered both when a
 * scanner is present and when it is missing. JUnit builds a fresh instance for each test, so each
 * test gets its own activity and its own queue of started intents. checkPrice drives the price
 * button. app builds the ResolveInfo entries that make the shadow package manager resolve an
 * intent.
 */
package com.dorlevan.umnbookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UMNBookstoreActivityTest {

	private final UMNBookstoreActivity activity = Robolectric.setupActivity(UMNBookstoreActivity.class);

	@Test
	public void launcherOpensMainLayoutUnderTitleBar() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(UMNBookstoreActivity.class.getName(), launch.getComponent().getClassName());
		// The main layout's parent must be page_content, meaning it is placed inside that
		// container.
		assertSame(activity.findViewById(R.id.page_content), activity.findViewById(R.id.main).getParent());
	}

	@Test
	public void isbnOfTenOrThirteenCharactersOpensTheOffer() {
		// A 10-character and a 13-character ISBN are both accepted and passed on unchanged under
		// the "val" extra.
		for (String isbn : new String[] {"0321884078", "9780321884077"}) {
			Intent next = checkPrice(isbn).getNextStartedActivity();
			assertEquals(ISBNActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(isbn, next.getStringExtra("val"));
		}
	}

	@Test
	public void isbnOfAnyOtherLengthShowsWrongIsbnToast() {
		// An 11-character and an empty entry are both rejected. reset clears the toast from the
		// previous iteration, so each case must raise its own.
		for (String isbn : new String[] {"97803218840", ""}) {
			ShadowToast.reset();
			assertNull(checkPrice(isbn).getNextStartedActivity());
			assertEquals(activity.getString(R.string.txt_isbnwrong), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void scannerResultFillsTheFieldAndCancelShowsToast() {
		// Registering a resolver for the SCAN action makes a scanner appear installed.
		ResolveInfo scanner = app("com.google.zxing.client.android", "CaptureActivity");
		Intent scan = new Intent("com.google.zxing.client.android.SCAN");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scan, scanner);

		activity.findViewById(R.id.zxing_search).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(scan.getAction(), started.intent.getAction());
		// receiveResult delivers this as the activity's result, as if the scanner returned, and
		// its SCAN_RESULT extra should fill editText1.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "9780321884077"));
		assertEquals("9780321884077", ((EditText) activity.findViewById(R.id.editText1)).getText().toString());

		activity.findViewById(R.id.zxing_search).performClick();
		started = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled scan with null data must give the no-result toast rather than touch the
		// field.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.txt_noresult), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutScannerFirstTapAsksToInstallAndSecondOpensMarketIfInstalled() {
		// No resolver is registered for the scan action in this test, so the first tap finds no
		// scanner. The tap only relabels the button and toasts, and the second tap, with the new
		// label, opens the market page.
		Button scan = (Button) activity.findViewById(R.id.zxing_search);
		Intent marketPage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.zxing.client.android"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(marketPage, app("com.android.vending", "AssetBrowserActivity"));
		assertEquals(activity.getString(R.string.txt_bs), scan.getText().toString());
		scan.performClick();
		assertEquals(activity.getString(R.string.txt_installbs), scan.getText().toString());
		assertEquals("Sorry, You Haven't Installed Barcode Scanner!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		scan.performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.google.zxing.client.android", market.getDataString());

		// With no market app either, starting the market page would throw; the tap starts nothing.
		shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(marketPage, "com.android.vending");
		// By default Robolectric starts intents whether or not anything resolves them. Turning on
		// the check makes the removal above take effect.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		scan.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Only the package and activity names are filled in, which is enough for the shadow package
	 * manager to report a match.
	 */
	private static ResolveInfo app(String packageName, String activityName) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = activityName;
		return app;
	}

	/**
	 * Returns the activity's shadow so callers can read the intent the click started.
	 * getNextStartedActivity gives null when the click started none.
	 */
	private ShadowActivity checkPrice(String isbn) {
		((EditText) activity.findViewById(R.id.editText1)).setText(isbn);
		activity.findViewById(R.id.btn_getprice).performClick();
		return shadowOf(activity);
	}
}
