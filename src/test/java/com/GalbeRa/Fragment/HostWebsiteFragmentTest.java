/*
 * Opens the website tab and checks its WebView: the start page it loaded, scripts on and file
 * access off. It also checks which URLs the WebViewClient loads in place. Web links are loaded in
 * the view; the tel and javascript links are claimed by the client but leave the last loaded URL
 * unchanged.
 */
package com.GalbeRa.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.AppTestBase;

import org.junit.Test;

public class HostWebsiteFragmentTest extends AppTestBase {

	@Test
	public void websiteTabLoadsTheVendorSiteAndFollowsOnlyWebLinks() {
		MainFragment activity = openMain();
		activity.findViewById(R.id.host_website_button).performClick();
		idle();
		WebView web = (WebView) activity.findViewById(R.id.host_web);
		assertTrue(web.isShown());
		assertEquals("http://www.vendor.example", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertFalse(web.getSettings().getAllowFileAccess());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// True means the client handled the URL itself, and here it loaded it into the same view.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://x"));
		assertEquals("https://x", shadowOf(web).getLastLoadedUrl());
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
		assertTrue(client.shouldOverrideUrlLoading(web, "javascript:alert(1)"));
		// Still the https URL, so neither the tel nor the javascript link was loaded.
		assertEquals("https://x", shadowOf(web).getLastLoadedUrl());
	}
}
