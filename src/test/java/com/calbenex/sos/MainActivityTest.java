package com.calbenex.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private MainActivity activity;
  private WebView webView;
  private MainActivity.WebAppInterface appFunc;

  /** Die Medien-Datenbank des Systems: nennt zu content://media/…/NAME die Datei NAME im App-Ordner. */
  public static class BilderProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] spalten, String s, String[] a, String o) {
      MatrixCursor cursor = new MatrixCursor(spalten);
      cursor.addRow(new Object[] {new File(getContext().getFilesDir(), uri.getLastPathSegment()).getPath()});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues werte) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues werte, String s, String[] a) { return 0; }
  }

  @Before
  public void starten() {
    // DbFuncs hält seine Daten statisch, wie über einen Neustart der App hinweg
    DbFuncs.KeyMap.clear();
    Arrays.fill(DbFuncs.LoadZoom, false);
    starteApp();
  }

  private void starteApp() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    webView = activity.findViewById(R.id.webview);
    appFunc = (MainActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("AppFunc");
  }

  private String geladen() {
    return shadowOf(webView).getLastLoadedUrl();
  }

  private Intent gestartet() {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void startZeigtSeiteAusAssetsOderVomSpeicher() throws Exception {
    assertEquals("file:///android_asset/sos8.htm", geladen());
    assertEquals("SOSeasy | 8.068", ShadowToast.getTextOfLatestToast());
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    InputStream seite = activity.getAssets().open("sos8.htm");
    assertTrue(new String(seite.readAllBytes(), "UTF-8").contains("function HistoryBack()"));
    assertTrue(appFunc.GetSystemData().contains(";com.calbenex.sos;Android;8.068;35;"));

    File sos8 = new File(activity.IntBaseDir + "/Download/SOS8");
    sos8.mkdirs();
    new File(sos8, "app8.htm").createNewFile();
    starteApp();
    assertEquals("file:///sdcard/Download/SOS8/app8.htm?AdminTest=-ovl", geladen());
    assertEquals("SOS8/app8:AdminTest | 8.068", ShadowToast.getTextOfLatestToast());
    new File(sos8, "sos8.htm").createNewFile();
    starteApp();
    assertEquals("file:///sdcard/Download/SOS8/sos8.htm", geladen());
  }

  @Test
  public void zurueckTasteFragtDieSeiteOderGehtImWebZurueck() {
    activity.onBackPressed();
    assertEquals("javascript:HistoryBack();", geladen());
    shadowOf(webView).pushEntryToHistory("https://www.calbenex.de/start");
    shadowOf(webView).pushEntryToHistory("https://www.calbenex.de/tour");
    activity.onBackPressed();
    assertEquals(1, shadowOf(webView).getGoBackInvocations());
    assertEquals("https://www.calbenex.de/start", webView.getUrl());
  }

  @Test
  public void linksGehenAnDieSeiteOderAnDenBrowser() {
    WebViewClient client = shadowOf(webView).getWebViewClient();
    assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.calbenex.de/tour"));
    assertEquals("javascript:OverrideUrl(\"http://www.calbenex.de/tour\");", geladen());
    client.shouldOverrideUrlLoading(webView, "https://www.calbenex.de/tour");
    assertEquals("https://www.calbenex.de/tour", geladen());
    client.shouldOverrideUrlLoading(webView, "file:///android_asset/hilfe.htm");
    assertEquals("file:///android_asset/hilfe.htm", geladen());
    assertNull(gestartet());
    client.shouldOverrideUrlLoading(webView, "https://maps.google.com/?q=calbenex");
    assertEquals(Uri.parse("https://maps.google.com/?q=calbenex"), gestartet().getData());
    client.shouldOverrideUrlLoading(webView, "http://example.org/");
    Intent browser = gestartet();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(Uri.parse("http://example.org/"), browser.getData());
    assertEquals("file:///android_asset/hilfe.htm", geladen());
    // Fremde Seiten mit einem der Wörter nur in der Abfrage oder in einer Unterdomain
    client.shouldOverrideUrlLoading(webView, "https://example.org/?ziel=calbenex");
    assertEquals(Uri.parse("https://example.org/?ziel=calbenex"), gestartet().getData());
    client.shouldOverrideUrlLoading(webView, "https://calbenex.example.org/");
    assertEquals(Uri.parse("https://calbenex.example.org/"), gestartet().getData());
    assertEquals("file:///android_asset/hilfe.htm", geladen());
    client.shouldOverrideUrlLoading(webView, "http://www.calbenex.de/?a=%22&b=\");x();//");
    assertEquals("javascript:OverrideUrl(\"http://www.calbenex.de/?a=\\u002522&b=\\\");x();//\");", geladen());
  }

  @Test
  public void downloadGehtAnDenBrowser() {
    shadowOf(webView).getDownloadListener()
        .onDownloadStart("https://www.calbenex.de/karte.zip", "Agent", "", "application/zip", 10);
    Intent browser = gestartet();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(Uri.parse("https://www.calbenex.de/karte.zip"), browser.getData());
  }

  @Test
  public void dialogeUndRechteDerSeite() {
    WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
    boolean[] standort = new boolean[1];
    chrome.onGeolocationPermissionsShowPrompt("https://www.calbenex.de", (o, erlaubt, merken) -> standort[0] = erlaubt);
    assertTrue(standort[0]);
    long[] quota = new long[1];
    chrome.onExceededDatabaseQuota("u", "db", 100, 300, 400, neu -> quota[0] = neu);
    assertEquals(600, quota[0]);

    JsResult hinweis = new JsResult(r -> { });
    assertTrue(chrome.onJsAlert(webView, "u", "Achtung", hinweis));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Achtung", shadowOf(dialog).getMessage());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(hinweis.getResult());

    JsResult frage = new JsResult(r -> { });
    assertTrue(chrome.onJsConfirm(webView, "u", "Löschen?", frage));
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(frage.getResult());
  }

  @Test
  public void bildAusGalerieGibtPfadUndExifAnDieSeite() throws Exception {
    Robolectric.setupContentProvider(BilderProvider.class, "media");
    // JPEG mit EXIF: Orientation = 6
    byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
        'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0,
        (byte) 0xFF, (byte) 0xD9};
    File bild = new File(activity.getFilesDir(), "bild.jpg");
    Files.write(bild.toPath(), jpeg);

    appFunc.BildAusGalerie();
    ShadowActivity.IntentForResult auswahl = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, auswahl.intent.getAction());
    assertEquals("image/jpeg", auswahl.intent.getType());
    shadowOf(activity).receiveResult(auswahl.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/images/media/bild.jpg")));
    assertEquals("javascript:BackImageExif('content://media/external/images/media/bild.jpg','" + bild
        + "<!>6<!>null<!>null<!>null<!>null<!>null<!>null<!><!><!><!><!><!><!><!><!><!><!>');", geladen());

    shadowOf(activity).receiveResult(auswahl.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/images/media/fehlt.jpg")));
    assertEquals("javascript:BackImageExif('content://media/external/images/media/fehlt.jpg','"
        + new File(activity.getFilesDir(), "fehlt.jpg") + "<!>');", geladen());
  }

  @Test
  public void ordnerWahlGibtDieFreigabeAnDieSeite() {
    appFunc.GetWritePath();
    ShadowActivity.IntentForResult wahl = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(MainActivity.ACTION_OPEN_DOCUMENT_TREE, wahl.intent.getAction());
    shadowOf(activity).receiveResult(wahl.intent, Activity.RESULT_CANCELED, null);
    assertEquals("file:///android_asset/sos8.htm", geladen());
    String baum = "content://com.android.externalstorage.documents/tree/primary%3Asos";
    shadowOf(activity).receiveResult(wahl.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(baum)));
    assertEquals("javascript:ShowBackTree('" + baum + "');", geladen());
  }

  @Test
  public void systemUndGeraeteDaten() {
    String[] felder = appFunc.GetDevice().split("=%=");
    assertEquals(Build.VERSION.SDK, felder[1]);
    assertEquals(Arrays.toString(Build.SUPPORTED_ABIS), felder[felder.length - 1]);
    ShadowStatFs.registerStats("/karte", 100, 40, 30);
    assertEquals("4096;40;122880;409600;", appFunc.SDdata("/karte"));
    String ordner = activity.getExternalFilesDirs(null)[0].getAbsolutePath();
    assertTrue(appFunc.getStorageDirs().startsWith(ordner + "\n"));
  }

  @Test
  public void einstellungenImSpeicherUndInDerDatei() throws Exception {
    appFunc.SavePref("Sprache=de;Karte=osm");
    assertEquals("Sprache=de;Karte=osm", activity.Prefs.getString("DATA", ""));
    File uidx = new File(activity.baseDir, ".uidx");
    byte[] datei = Base64.decode(new String(Files.readAllBytes(uidx.toPath()), "ISO-8859-1"), Base64.DEFAULT);
    assertEquals("Sprache=de;Karte=osm", new String(datei));

    activity.Prefs.edit().clear().commit();
    assertEquals("Sprache=de;Karte=osm", appFunc.GetPref());
    assertEquals("Sprache=de;Karte=osm", activity.Prefs.getString("DATA", ""));

    activity.Prefs.edit().clear().commit();
    uidx.delete();
    assertEquals("", appFunc.GetPref());
  }

  @Test
  public void datenOrdnerNurWennDerSchreibtestGelingt() throws Exception {
    String std = activity.IntBaseDir + "/Android/data/com.calbenex.sos";
    assertEquals(std, appFunc.GetBaseDir(""));
    assertEquals(activity.IntBaseDir + "/SOS", appFunc.GetBaseDir("/SOS"));
    assertEquals(std, appFunc.IntBaseDir(1));
    assertEquals(activity.IntBaseDir, appFunc.IntBaseDir(2));

    assertTrue(appFunc.SetBaseDir("").endsWith("::BasisOrdner=" + std
        + "::Message=Ordner wurde als Speicherordner übernommen"));
    assertEquals(std, activity.baseDir);
    assertEquals("<write>", appFunc.CheckWrite(std + "/calbenex-db"));
    assertEquals("<dir>", appFunc.MkDir(std + "/neu/tief"));

    // Eine Datei steht im Weg: dort kann kein Ordner angelegt werden
    File sperre = new File(activity.IntBaseDir, "sperre");
    sperre.createNewFile();
    assertTrue(appFunc.SetBaseDir(sperre + "/sos").endsWith("::BasisOrdner=" + activity.IntBaseDir
        + "::Message=Ordner hat keine Schreibrechte es wird weiterhin Intern calbenex-sos und calbenex-db verwendet"));
    assertEquals(activity.IntBaseDir, activity.baseDir);
    assertEquals("", appFunc.CheckWrite(sperre + "/sos"));
    assertEquals("", appFunc.MkDir(sperre + "/sos"));
  }

  @Test
  public void dateienImDatenOrdner() {
    assertEquals("", appFunc.WriteToFile("touren", "tour.txt", "Zeile 1\r\nZeile 2"));
    File tour = new File(activity.baseDir + "/touren/tour.txt");
    assertTrue(tour.exists());
    assertEquals("Zeile 1\nZeile 2\n", appFunc.ReadFromFile("touren", "tour.txt"));
    assertEquals(new Date(tour.lastModified()) + "|", appFunc.GetFileDatum("touren", "tour.txt"));
    assertEquals("ok", appFunc.DeleteFile("touren", "tour.txt"));
    assertEquals("error:" + tour, appFunc.DeleteFile("touren", "tour.txt"));

    assertEquals("writeIso ok", appFunc.WriteToIso("/!/iso", "gruss.txt", "Grüße"));
    assertTrue(new File(activity.baseDir + "/iso/gruss.txt").exists());
    assertEquals("Grüße\n", appFunc.ReadFromIso("/!/iso", "gruss.txt"));
  }

  @Test
  public void dateienMitVollemPfad() {
    String ordner = activity.getFilesDir() + "/touren";
    assertEquals("", appFunc.WriteToFile1(ordner + "/2024", "tour.txt", "Route"));
    assertEquals("Route\n", appFunc.ReadFromFile1(ordner + "/2024", "tour.txt"));
    appFunc.WriteToFile1(ordner, "alt.txt", "x");
    String datum = appFunc.RenameFile(ordner, "alt.txt", "neu.txt");
    File neu = new File(ordner, "neu.txt");
    assertTrue(neu.exists());
    assertEquals(new Date(neu.lastModified()) + "|", datum);
    assertEquals(new Date(neu.lastModified()) + "|", appFunc.GetPathFileDatum(ordner, "neu.txt"));
    assertEquals("Liste vom Ordner:" + ordner + "|" + ordner + "/2024;|" + neu + ";", appFunc.DirectoryContent(ordner));
    assertEquals("ok", appFunc.DeleteFile1(ordner, "neu.txt"));
    assertEquals("error:" + neu, appFunc.DeleteFile1(ordner, "neu.txt"));
  }

  @Test
  public void bildAlsBase64() throws Exception {
    File bild = new File(activity.getFilesDir(), "bild.jpg");
    Files.write(bild.toPath(), new byte[] {1, 2, 3});
    assertEquals("AQID\n", appFunc.ReadFromImage(bild.getPath()));
    assertEquals("ERROR-1", appFunc.ReadFromImage(activity.getFilesDir() + "/fehlt.jpg"));
  }

  @Test
  public void kachelDatenbank() {
    appFunc.SetBaseDir("");
    String a = "Kachel 3/5 mit mehr als dreissig Zeichen";
    String b = "Kachel 3/6 mit mehr als dreissig Zeichen";
    assertEquals("0", appFunc.AddTileDatabase(12, "3/5", a));
    String posB = appFunc.AddTileDatabase(12, "3/6", b);
    assertEquals("error exist : 0", appFunc.AddTileDatabase(12, "3/5", b));
    assertEquals(posB, appFunc.GetDatabaseKey(12, "3/6"));
    assertEquals("null", appFunc.GetDatabaseKey(12, "9/9"));
    assertEquals("3/5.|." + a, appFunc.ReadDatabaseKey(12, "3/5"));
    assertEquals("3/6.|." + b, appFunc.ReadDatabase("OsmTiles12", Long.parseLong(posB)));
    assertEquals("Q['3/5']=0;\nQ['3/6']=" + posB + ";\n", appFunc.ReadDatabaseHeader("OsmTiles12"));

    // Zu groß für einen Datensatz: die Kachel geht in eine .mwd-Datei
    String gross = "x".repeat(70000);
    assertEquals("", appFunc.AddTileDatabase(12, "4/7", gross));
    assertTrue(new File(activity.baseDir + "/calbenex-db/OsmTiles12_files/4/7.mwd").exists());
    assertEquals("4/7.|." + gross + "\n", appFunc.ReadDatabaseKey(12, "4/7"));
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

  @Test
  public void schluesselImSpeicher() {
    appFunc.WriteKey("Route", "Nord");
    appFunc.WriteKey("Ziel", "Hafen");
    assertEquals("Nord", appFunc.ReadKey("Route"));
    assertEquals("Hafen", appFunc.ReadKey("Ziel"));
    assertNull(appFunc.ReadKey("fehlt"));
  }

  @Test
  public void meldungenUndDebug() {
    appFunc.Message("Hallo");
    assertEquals("Hallo", ShadowToast.getTextOfLatestToast());
    assertEquals("null|", appFunc.GetMessage());
    assertEquals("Hallo", ShadowToast.getTextOfLatestToast());
    appFunc.ShowMessage();
    assertEquals("null|", appFunc.GetMessage());
    assertEquals("null|0", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rechteUndAppEinstellungen() {
    assertEquals("", appFunc.PermLocation());
    assertEquals("", appFunc.PermStorage());
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
    assertEquals("ok", appFunc.PermLocation());
    assertEquals("", appFunc.PermStorage());
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    assertEquals("ok", appFunc.PermStorage());

    appFunc.AppSetting();
    Intent einstellungen = gestartet();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, einstellungen.getAction());
    assertEquals(Uri.parse("package:com.calbenex.sos"), einstellungen.getData());
  }

  @Test
  public void appBeendenUrlOeffnenKommandoAusfuehren() {
    appFunc.URLinBrowser("https://www.calbenex.de/");
    assertEquals(Uri.parse("https://www.calbenex.de/"), gestartet().getData());
    assertEquals("URL-Aufruf:https://www.calbenex.de/", ShadowToast.getTextOfLatestToast());
    assertEquals("hallo welt\n", appFunc.Exec("echo hallo welt"));
    assertEquals("error", appFunc.Exec("/gibt/es/nicht"));

    appFunc.History("zurueck");
    assertFalse(activity.isFinishing());
    appFunc.History("endapp");
    assertTrue(activity.isFinishing());
    assertEquals("App will be finished", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void onlineWennNetzVerbundenOderImAufbau() {
    ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertEquals("ok", activity.BinOnline());
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
    assertEquals("ok", activity.BinOnline());
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    assertEquals("", activity.BinOnline());
    shadowOf(cm).setActiveNetworkInfo(null);
    assertEquals("", activity.BinOnline());
  }
}
