/*
 * Shows one fixed website in a WebView, with JavaScript enabled, cache-first loading and file
 * access turned off. Link taps load in the same view only for http and https URLs, and a URL with
 * any other scheme is not loaded.
 */
package com.GalbeRa.Fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Bramelin.GalbeRa.Activity.R;

public class HostWebsiteFragment extends BaseFragment {
	
	private WebView hostWeb;

	@Override
	public View initView(LayoutInflater mInflater) {
		return mInflater.inflate(R.layout.host_website_fragment_view, null, false);
	}

	@Override
	protected void initFindViewById(View view) {
		hostWeb = (WebView) view.findViewById(R.id.host_web);
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public void initData() {
		WebSettings webSettings = hostWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);//启用JS脚本
		webSettings.setUseWideViewPort(false);//调整到适合webview大小
		webSettings.setSupportZoom(true);//支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //单列布局
		webSettings.supportMultipleWindows();
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
		webSettings.setAllowFileAccess(false);   //不允许访问本地文件
		webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
		webSettings.setBuiltInZoomControls(true); //设置支持缩放
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
		hostWeb.requestFocusFromTouch();
		hostWeb.loadUrl("http://www.vendor.example");
		hostWeb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				// Returning true in every case tells the WebView that the URL was handled here, so
				// a non-web URL is simply not loaded.
				return true;
			}
		});
	}
}
