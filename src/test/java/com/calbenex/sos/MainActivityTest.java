package com.calbenex.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startZeigtSeiteAusAssets() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    WebView webView = activity.findViewById(R.id.webview);
    assertEquals("file:///android_asset/sos8.htm", shadowOf(webView).getLastLoadedUrl());
    InputStream seite = activity.getAssets().open("sos8.htm");
    assertTrue(new String(seite.readAllBytes(), "UTF-8").contains("function HistoryBack()"));
    MainActivity.WebAppInterface appFunc =
        (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("AppFunc");
    assertTrue(appFunc.GetSystemData().contains(";com.calbenex.sos;Android;8.068;35;"));
  }
}
