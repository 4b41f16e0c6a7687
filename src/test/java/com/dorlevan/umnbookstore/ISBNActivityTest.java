/*
 * Runs ISBN lookups end to end against a local store server started from stubs/StoreServer.java in
 * a child JVM, once for the whole class. Each test types an ISBN on the main screen and builds
 * ISBNActivity from the intent that screen started. It then reads the resulting text views or
 * started intents. One test points http.proxyPort at a closed port for its duration to simulate a
 * lost connection.
 */
package com.dorlevan.umnbookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs against stubs/StoreServer.java, which surefire's proxy setting puts in the store's place. */
@RunWith(RobolectricTestRunner.class)
public class ISBNActivityTest {

	/**
	 * Child process shared by every test. It is started in startStore and destroyed in stopStore.
	 */
	private static Process store;

	@BeforeClass
	public static void startStore() throws IOException {
		// Launches the running JDK's java binary on a single source file, so the server needs no
		// compile step. Its stderr joins the test output, while stdout stays piped for the
		// readiness check below.
		store = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/StoreServer.java").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// The stand-in prints its first line once it listens.
		assertNotNull(new BufferedReader(new InputStreamReader(store.getInputStream())).readLine());
	}

	@AfterClass
	public static void stopStore() {
		store.destroy();
	}

	/**
	 * Clicking only records the intent under Robolectric, so the offer screen is built from that
	 * recorded intent. setup() runs its lifecycle and therefore the lookup itself.
	 */
	private static ISBNActivity lookUp(String isbn) {
		UMNBookstoreActivity main = Robolectric.setupActivity(UMNBookstoreActivity.class);
		((EditText) main.findViewById(R.id.editText1)).setText(isbn);
		main.findViewById(R.id.btn_getprice).performClick();
		return Robolectric.buildActivity(ISBNActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static String text(ISBNActivity offer, int id) {
		return ((TextView) offer.findViewById(id)).getText().toString();
	}

	@Test
	public void catalogueBookShowsOfferAndDetails() {
		ISBNActivity offer = lookUp("0138147574");
		assertEquals(offer.getString(R.string.txt_hasbook), text(offer, R.id.words));
		assertEquals("$35.50", text(offer, R.id.bookprice));
		assertEquals(offer.getString(R.string.txt_booktitle) + "Signals & Systems", text(offer, R.id.title));
		assertEquals(offer.getString(R.string.txt_author) + "Alan V. Oppenheim", text(offer, R.id.author));
		assertEquals(offer.getString(R.string.txt_isbninfo) + "0138147574", text(offer, R.id.isbn));
	}

	@Test
	public void bookMissingFromCatalogueOrWithoutOfferShowsNoBook() {
		for (String isbn : new String[] {"9780000000002", "9780262033848"}) {
			ISBNActivity offer = lookUp(isbn);
			assertEquals(offer.getString(R.string.txt_nobook), text(offer, R.id.words));
		}
	}

	@Test
	public void withoutConnectionShowsToastAndMainScreenAgain() throws IOException {
		String storePort = System.getProperty("http.proxyPort");
		// Port 0 lets the OS pick a free loopback port, and try-with-resources closes the socket
		// right away. proxyPort then names a port with no listener, so the connection is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// The finally block restores the server's port so the class's other tests still reach the
		// store.
		try {
			ISBNActivity offer = lookUp("0131103628");
			assertEquals(offer.getString(R.string.txt_nointernet), ShadowToast.getTextOfLatestToast());
			assertEquals(UMNBookstoreActivity.class.getName(),
					shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.setProperty("http.proxyPort", storePort);
		}
	}

	@Test
	public void backClosesOfferAndDealozSearchesTheIsbn() {
		ISBNActivity offer = lookUp("9781285741550");
		offer.findViewById(R.id.button_dealoz).performClick();
		Intent dealoz = shadowOf(offer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dealoz.getAction());
		// The view intent must carry the ISBN in its URI's query parameter named "query".
		assertEquals("9781285741550", dealoz.getData().getQueryParameter("query"));
		offer.findViewById(R.id.button2).performClick();
		assertTrue(offer.isFinishing());
	}
}
