package com.calbenex.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity activity;
  private WebView webView;
  private MainActivity.WebAppInterface appFunc;

  @Before
  public void starten() {
    // DbFuncs hält seine Daten statisch, wie über einen Neustart der App hinweg
    DbFuncs.KeyMap.clear();
    Arrays.fill(DbFuncs.LoadZoom, false);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    webView = activity.findViewById(R.id.webview);
    appFunc = (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("AppFunc");
  }

  @Test
  public void startZeigtSeiteAusAssets() throws Exception {
    assertEquals("file:///android_asset/sos8.htm", shadowOf(webView).getLastLoadedUrl());
    InputStream seite = activity.getAssets().open("sos8.htm");
    assertTrue(new String(seite.readAllBytes(), "UTF-8").contains("function HistoryBack()"));
    assertTrue(appFunc.GetSystemData().contains(";com.calbenex.sos;Android;8.068;35;"));
  }

  @Test
  public void geraeteDatenNennenDieAbis() {
    String[] felder = appFunc.GetDevice().split("=%=");
    assertEquals(Arrays.toString(Build.SUPPORTED_ABIS), felder[felder.length - 1]);
  }

  @Test
  public void geloeschteKachelBleibtNachNeuemLesenDesIndexGeloescht() {
    String kachel = "Kachel-Inhalt mit mehr als dreissig Zeichen";
    appFunc.SetBaseDir("");
    assertEquals("0", appFunc.AddTileDatabase(12, "3/5", kachel));
    assertEquals("0", appFunc.GetDatabaseKey(12, "3/5"));
    appFunc.TilesDbDeleteKey(12, "3/5");
    assertEquals("-9", appFunc.GetDatabaseKey(12, "3/5"));
    appFunc.RemoveTileDatabase(12);
    assertEquals("-9", appFunc.GetDatabaseKey(12, "3/5"));
    assertEquals("", appFunc.ReadDatabaseKey(12, "3/5"));
    assertTrue(appFunc.AddTileDatabase(12, "3/5", kachel).matches("\\d+"));
  }
}
