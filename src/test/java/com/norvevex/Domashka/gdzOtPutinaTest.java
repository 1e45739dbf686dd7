/*
 * Robolectric tests drive the gdzOtPutina activity through its menu screen, its text buttons, its
 * install buttons, its WebView client and its file chooser. Each test gets a fresh activity from
 * startApp and acts only through clicks, client callbacks and results fed back by the shadow
 * activity. Started intents are read from the shadow's queue, so each check consumes the intent it
 * expects before the next check runs.
 */
package com.norvevex.Domashka;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import com.gdzOt.Matematika.R;

@RunWith(RobolectricTestRunner.class)
public class gdzOtPutinaTest {

	private gdzOtPutina activity;
	private ShadowActivity shadowActivity;
	private WebView webView;

	@Before
	public void startApp() {
		// setupActivity runs the activity through create, start and resume, so findViewById can
		// already return the laid-out views.
		activity = Robolectric.setupActivity(gdzOtPutina.class);
		shadowActivity = shadowOf(activity);
		webView = activity.findViewById(R.id.webView);
	}

	@Test
	public void startsUnderMetrikaOnTheMenu() {
		// The application object must be the class named Metrika, and its startup log lines under
		// the analytics tag must carry the key and the auto-tracking notice.
		assertTrue(RuntimeEnvironment.getApplication() instanceof norvevex.Domashka.Metrika);
		String logs = ShadowLog.getLogsForTag("YandexMetrica").toString();
		assertTrue(logs, logs.contains("YOUR_YANDEX_METRICA_API_KEY"));
		assertTrue(logs, logs.contains("auto-tracking on for norvevex.Domashka.Metrika"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonInstall).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frstText).getVisibility());
		assertEquals(View.INVISIBLE, activity.lastTextView.getVisibility());
		assertEquals(View.INVISIBLE, activity.menuButton.getVisibility());
	}

	@Test
	public void textButtonsShowTheirTextAndMenuHidesIt() {
		// Each row pairs a button id with the string resource it should show. scndText is absent
		// here because the install test treats it as an install trigger.
		int[][] buttonsAndTexts = { { R.id.frstText, R.string.frst_text }, { R.id.thrdText, R.string.thrd_text },
				{ R.id.fourText, R.string.four_text }, { R.id.fiveText, R.string.five_text },
				{ R.id.sixText, R.string.six_text } };
		for (int[] pair : buttonsAndTexts) {
			activity.findViewById(pair[0]).performClick();
			assertEquals(activity.getString(pair[1]), activity.lastTextView.getText().toString());
			assertEquals(View.VISIBLE, activity.lastTextView.getVisibility());
			assertEquals(View.VISIBLE, activity.menuButton.getVisibility());

			activity.menuButton.performClick();
			assertEquals(View.INVISIBLE, activity.lastTextView.getVisibility());
			assertEquals(View.INVISIBLE, activity.menuButton.getVisibility());
		}
	}

	@Test
	public void installButtonsLoadTheInstallLinkWithJavaScript() {
		for (int id : new int[] { R.id.buttonInstall, R.id.buttonInstall2, R.id.scndText }) {
			// Resetting the page and turning JavaScript off before each click means the asserts
			// prove that this button loaded the link and enabled JavaScript, not an earlier
			// iteration.
			webView.loadUrl("about:blank");
			webView.getSettings().setJavaScriptEnabled(false);
			activity.findViewById(id).performClick();
			assertEquals("http://install-link.example/zVfYvJ", shadowOf(webView).getLastLoadedUrl());
			assertTrue(webView.getSettings().getJavaScriptEnabled());
			assertEquals("UrlLoadingWebViewClient", webView.getWebViewClient().getClass().getSimpleName());
		}
	}

	@Test
	public void webViewClientOpensWindAndMarketLinksOutsideAndKeepsTheRest() {
		activity.findViewById(R.id.buttonInstall).performClick();
		WebViewClient client = webView.getWebViewClient();
		for (String outside : new String[] { "http://x.example/?ku=windows", "market://details?id=a" }) {
			assertTrue(client.shouldOverrideUrlLoading(webView, outside));
			// getNextStartedActivity removes the intent from the queue, so the next URL's check
			// sees only its own intent.
			Intent started = shadowActivity.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.parse(outside), started.getData());
		}
		// All three URLs are still claimed by the client (true) but are loaded in the same WebView
		// with no intent started, so a null from the queue confirms nothing left the app.
		for (String inside : new String[] { "http://x.example/?ku=other", "http://x.example/?ku=ab", "https://x.example/" }) {
			assertTrue(client.shouldOverrideUrlLoading(webView, inside));
			assertEquals(inside, shadowOf(webView).getLastLoadedUrl());
			assertNull(shadowActivity.getNextStartedActivity());
		}
	}

	@Test
	public void fileChooserHandsTheChosenFileOrNothingBackToThePage() {
		final List<Uri[]> received = new ArrayList<>();
		ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				received.add(value);
			}
		};
		Uri file = Uri.parse("content://files/homework.jpg");

		assertTrue(webView.getWebChromeClient().onShowFileChooser(webView, page, null));
		ShadowActivity.IntentForResult chooser = shadowActivity.getNextStartedActivityForResult();
		// Request code 1 is the code later passed straight to onActivityResult.
		assertEquals(1, chooser.requestCode);
		// The started intent is a chooser wrapping the GET_CONTENT request in EXTRA_INTENT.
		Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
		// receiveResult hands the result to the activity's onActivityResult under the request code
		// of the matching started intent.
		shadowActivity.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertArrayEquals(new Uri[] { file }, received.get(0));

		webView.getWebChromeClient().onShowFileChooser(webView, page, null);
		chooser = shadowActivity.getNextStartedActivityForResult();
		shadowActivity.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
		assertNull(received.get(1));

		// the request is answered once
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(file));
		// One entry comes from the OK result and one null comes from the cancel, so the direct
		// call added nothing.
		assertEquals(2, received.size());
	}
}
