/*
 * Hosts a full-screen WebView that runs a local HTML application and gives its JavaScript a large
 * Java bridge. onCreate configures the WebView, installs a chrome client for geolocation and
 * dialogs and a client that routes navigation, registers WebAppInterface as "AppFunc", then loads
 * the first start page it finds. Pages call bridge methods synchronously for device data,
 * preferences, file access relative to baseDir and tile-database access through FileFuncs and
 * DbFuncs. Pickers started from the bridge answer later through onActivityResult, which calls page
 * functions by loading javascript: URLs. Shared mutable state includes baseDir, ShowMessage, the
 * chooser fields and the static DataKeys map.
 */
package com.calbenex.sos;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {
  /**
   * Same action string as the framework's directory-tree picker; GetWritePath starts it and
   * onActivityResult receives the chosen tree.
   */
  public static final String ACTION_OPEN_DOCUMENT_TREE = "android.intent.action.OPEN_DOCUMENT_TREE";
  /**
   * Request code that separates tree-picker results from image-picker results
   * (FILECHOOSER_RESULTCODE, 1) in onActivityResult.
   */
  private static final int RQS_OPEN_DOCUMENT_TREE = 42;
  WebView view;
  /**
   * CR is the line separator used in toasts and in the getStorageDirs list; LoadHtm keeps the
   * start URL chosen in onCreate and is reported to the page by GetSystemData.
   */
  public String Version = "8.068", CR = "\n", LoadHtm = "";
  /**
   * ShowMessage set to 1 turns on the diagnostic toasts throughout the class; AndroidVersion is
   * filled from the SDK level in onCreate.
   */
  public int AndroidVersion = 0, ShowMessage = 0, MenueTyp = 0;
  public SharedPreferences Prefs;
  /**
   * All three start as the external storage root; IntBaseDir stays fixed and anchors the standard
   * app folder, baseDir may be replaced by SetBaseDir and prefixes every relative file and
   * database path, SDcard is only reported by GetSystemData.
   */
  public String IntBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath(); // Programmodule, etc.
  public String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();    // Datenpfad
  public String SDcard = Environment.getExternalStorageDirectory().getAbsolutePath();     // Datenspeicher
  /**
   * ImageChooser is reset to "start" by BildAusGalerie and later holds the picked content URI
   * string; ImagePath and ImageExif keep the resolved file path and the "<!>"-separated EXIF
   * record, or "" when EXIF reading failed.
   */
  public String ImageChooser = "start", ImagePath = "", ImageExif = "";
  /**
   * Set to "neu" while the tree picker is open and replaced by the granted tree URI on success; a
   * cancelled picker leaves "neu".
   */
  public String BaseDirChooser = "start";
  public Uri ExternTreeUri;

  final Context myApp = this;

  /**
   * Request code for the JPEG picker started by BildAusGalerie.
   */
  private static int FILECHOOSER_RESULTCODE = 1;
  /**
   * Static, so the key/value pairs live for the whole process, outlive a recreated activity and
   * are shared by all instances, but are never written to storage.
   */
  public static Map<String, String> DataKeys = new HashMap<>();


  @Override
  protected void onCreate(Bundle savedInstanceState) {

    ADRTLogCatReader.onContext(this, "com.aide.ui");
    super.onCreate(savedInstanceState);

    setContentView(R.layout.main);
	view = findViewById(R.id.webview);

    // The sync manager must exist before onBackPressed calls
    // CookieSyncManager.getInstance().sync(); third-party cookies are then allowed for this view
    // only.
    CookieSyncManager.createInstance(this);
    CookieSyncManager.getInstance().startSync();
    CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);

    AndroidVersion = Build.VERSION.SDK_INT;
    Prefs = PreferenceManager.getDefaultSharedPreferences(this);

    // The page is loaded from a file: URL, so file access, file-URL cross-origin access, DOM
    // storage, databases and geolocation are switched on for its scripts.
    WebSettings settings = view.getSettings();
	settings.setJavaScriptEnabled(true);
	settings.setJavaScriptCanOpenWindowsAutomatically(true);
	settings.setAllowFileAccess(true);
	settings.setAppCacheEnabled(true);
	settings.setDomStorageEnabled(true);
	settings.setSaveFormData(true);
	settings.setAllowContentAccess(true);
	settings.setUseWideViewPort(true);
	settings.setLoadWithOverviewMode(true);
    settings.setAllowUniversalAccessFromFileURLs(true);
    settings.setAllowFileAccessFromFileURLs(true);
    settings.setDatabaseEnabled(true);
    settings.setGeolocationEnabled(true);
    // With multiple windows off, links that would open a new window load in this same view
    // instead.
    settings.setSupportMultipleWindows(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    // Every download URL is handed to another app through ACTION_VIEW; nothing is downloaded
    // inside this activity, and startActivity throws if no app can handle the URL.
    view.setDownloadListener(new DownloadListener() {
    
      @Override
    	public void onDownloadStart(String url, String userAgent,
    		String contentDisposition, String mimetype,
    		long contentLength) {
	       Uri webpage = Uri.parse(url);
	       Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
	       startActivity(intent);
	   }
	});



    // GeoWebChromeClient answers geolocation, quota, alert and confirm requests; MyWebViewClient
    // decides where each navigation goes.
    view.setWebChromeClient(new GeoWebChromeClient());

    // Resources are always fetched fresh instead of from the cache, even though the app cache is
    // enabled above.
    view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


	view.setWebViewClient(new MyWebViewClient());

	// Page scripts reach the inner class as AppFunc.Name(...); only methods marked
	// @JavascriptInterface are visible to them.
	view.addJavascriptInterface(new WebAppInterface(this), "AppFunc");

    String LocFname = IntBaseDir +"/Download/SOS8/sos8.htm";
    File locFile = new File(LocFname);
    if (locFile.exists()) {
      SendMessage("SOS8/sos8 | " + Version);
      LoadHtm = "file:///sdcard" + "/Download/SOS8/sos8.htm";
      view.loadUrl(LoadHtm);
    } else {
      LocFname = IntBaseDir +"/Download/SOS8/app8.htm";
      locFile = new File(LocFname);
      if (locFile.exists()) {
        SendMessage("SOS8/app8:AdminTest | " + Version);
        LoadHtm = "file:///sdcard" + "/Download/SOS8/app8.htm";
        LoadHtm = LoadHtm + "?AdminTest=-ovl";
        view.loadUrl(LoadHtm);
      } else {
        SendMessage("SOSeasy | " + Version);
        LoadHtm = "file:///android_asset/sos8.htm";
        view.loadUrl(LoadHtm);
      }
    }

  }


 @Override
  public void onBackPressed()
  {
    CookieSyncManager.getInstance().sync();
    if (view.getUrl().indexOf("https") > -1) {
      view.goBack();
    } else {
      view.loadUrl("javascript:HistoryBack();");
    }
  }


//------------------- Beginn Webview-Client Internetseite --------------


public class GeoWebChromeClient extends WebChromeClient {
  /**
   * Chrome client that answers the page's permission, storage quota and dialog requests;
   * mainActivity is the enclosing activity, used as the dialog context.
   */
  private final MainActivity mainActivity = MainActivity.this;

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    // Grants location to every origin without asking the user; retain=false means the grant is not
    // stored, so the next request comes back here.
    callback.invoke(origin, true, false);

  }

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                      long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
    // Grants twice the size the page asked for, e.g. an estimate of 5 MB yields a 10 MB quota.
    quotaUpdater.updateQuota(estimatedSize * 2);
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
  {
    // Shows alert() as a native dialog that can't be cancelled, so the only exit is OK, which
    // calls result.confirm() and releases the waiting script; returning true tells the WebView the
    // dialog is handled here.
    new AlertDialog.Builder(mainActivity.myApp).setTitle("CALBENEX SOSeasy")
      .setMessage(message)
      .setPositiveButton(android.R.string.ok,
          new AlertDialog.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) { result.confirm(); }})
      .setCancelable(false).create().show(); return true;}

  /**
   * confirm() becomes a dialog whose OK calls result.confirm() (script sees true) and whose Cancel
   * calls result.cancel() (script sees false).
   */
  @Override
  public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
  {new AlertDialog.Builder(mainActivity.myApp).setTitle("CALBENEX SOSeasy")
    .setMessage(message)
    .setPositiveButton(android.R.string.ok,
      new AlertDialog.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
        result.confirm();
        }
       })
      .setNegativeButton(android.R.string.cancel,
       new AlertDialog.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          result.cancel(); }})
      .create().show();
    return true;
  }
}


  /**
   * Routes every navigation: pages on listed domains or file: URLs stay in this view or go through
   * the page's OverrideUrl function, everything else opens in another app.
   */
  private class MyWebViewClient extends WebViewClient {
    private final MainActivity mainActivity = MainActivity.this;

    /**
     * The diagnostic toast shows each intercepted URL when ShowMessage is 1.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      String LoadUrl = url;
      if(mainActivity.ShowMessage == 1) {SendMessage("Override:"+url);}
      // Eigene Seiten am Domainnamen (die letzten zwei Teile des Hosts) erkennen, nicht irgendwo in der Adresse
      String Host = String.valueOf(Uri.parse(url).getHost());
      String Domain = Host.substring(Host.lastIndexOf('.', Host.lastIndexOf('.') - 1) + 1);
      // Each listed fragment is searched inside Domain, not the whole URL; file: URLs match on
      // their scheme alone.
      if ( (Domain.indexOf("calbenex") > -1) ||
           (url.startsWith("file:")) ||
           (Domain.indexOf("poiwalk") > -1) ||
           (Domain.indexOf("terranautic") > -1) ||
           (Domain.indexOf("gis24") > -1) ||
           (Domain.indexOf("-insider") > -1) ||
           (Domain.indexOf("t6y") > -1) ||
           (Domain.indexOf("sailorsworld") > -1) ) {
          // Adresse als JavaScript-String-Literal maskieren, auch gegen das Entschlüsseln von %xx
          String JsUrl = url.replace("\\", "\\\\").replace("\"", "\\\"").replace("%", "\\u0025");
          LoadUrl = "javascript:OverrideUrl(\""+JsUrl+"\");" ;
          // Each of these four substrings anywhere in the URL switches back to a direct load;
          // later checks only assign the same value again, so one match is enough.
          if (url.indexOf("asset") > -1) { LoadUrl = url;}
          if (url.indexOf("Download") > -1) { LoadUrl = url;}
          if (url.indexOf("https") > -1) { LoadUrl = url;}
          if (url.indexOf("/calbenex/") > -1) { LoadUrl = url;}
          // A URL containing "google" is sent to another app instead, ahead of any load choice
          // made above.
          if (url.indexOf("google") > -1) {
              Uri webpage = Uri.parse(url);
              Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
              startActivity(intent);
          } else {
            if(mainActivity.ShowMessage == 1) {SendMessage("loadUrl:"+LoadUrl);}
            view.loadUrl(LoadUrl);
          }
      } else {
          Uri webpage = Uri.parse(url);
          Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
          startActivity(intent);
      }
      // Returning true for every URL means the WebView never navigates on its own; each branch
      // either loads explicitly or hands the URL off.
      return true;
    }
  }

//------------------- Ende Webview-Client Internetseite --------------


// -------------------- Anfang Routinen, für die Rückgabe vonn Bildaten , Anwendungsbedingungen und Verzeichnisfreigaben

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     // Shows request and result codes when diagnostics are on, before either result branch runs.
     if(ShowMessage == 1) {
      SendMessage("requestCode=" + requestCode+"  |  "+ resultCode);
     }
    // Image-picker result: resolves the content URI to a file path, reads EXIF data from it and
    // passes both to the page.
    if (requestCode == FILECHOOSER_RESULTCODE && resultCode == RESULT_OK) {
      String FullPfad = "";
      ImageChooser = data.getDataString(); // z.B. content://com.android.providers.media.documents/document/image%3A496
      String CamPfad = data.getData().getPath();
      // ==> CamPfad=/document/image:15648
      FullPfad = getRealPathFromURI(data.getData());
      ImagePath = FullPfad;
      // Record layout: path, then orientation, latitude, latitude ref, longitude, longitude ref,
      // date/time and GPS date, each followed by "<!>"; a missing tag is appended as the text
      // "null", e.g. "/x.jpg<!>1<!>null<!>...".
      String CamExif = FullPfad+"<!>";
      Toast.makeText(this, "ImageChooser=" + ImageChooser, Toast.LENGTH_LONG).show();
      try {
        ExifInterface exif = new ExifInterface(FullPfad);
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_ORIENTATION)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_DATETIME)+"<!>";
        CamExif = CamExif +exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP)+"<!>";
        // Ten empty fields are appended, so a full record holds eighteen "<!>" separators: eight
        // after the path and values, plus these ten.
        CamExif = CamExif + "<!><!><!><!><!><!><!><!><!><!>";
        ImageExif = CamExif;
      } catch (Exception e) {
        CamExif = FullPfad + "<!>";
        ImageExif = "";
      }
      if(ShowMessage == 1) {
          SendMessage("ImageChooser=" + ImageChooser + CR +
                      FullPfad+CR+
                      CamExif);
      }
      // Werte als JavaScript-String-Literal maskieren
      String JsChooser = String.valueOf(ImageChooser).replace("\\", "\\\\").replace("'", "\\'");
      String JsExif = CamExif.replace("\\", "\\\\").replace("'", "\\'");
      // The page's BackImageExif(chooser, exif) receives the picker URI and the EXIF record.
      view.loadUrl("javascript:BackImageExif('"+JsChooser+"','"+JsExif+"');");
    }

    // Tree-picker result: stores the granted URI, shows it in a toast and passes it to the page's
    // ShowBackTree function; RealPath stays empty in the toast.
    if (requestCode == RQS_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
      ExternTreeUri = data.getData();
      BaseDirChooser = ExternTreeUri.toString();
      // ==> content://com.android.externalstorage.documents/tree/4F7D-2B22%3A
      String RealPath = "";

      Toast.makeText(this, "Freigegebener Pfad=" + BaseDirChooser + CR +
                     "EchtPfad="+RealPath, Toast.LENGTH_LONG).show();
      // ==> BaseDirChooser=content://com.android.externalstorage.documents/tree/4F7D-2B22%3A
      // ==>            = content://com.android.externalstorage.documents/tree/primary%3Ameinwomo-sos
      if(ShowMessage == 1) {
        SendMessage("Freigabe für: "+BaseDirChooser);
      }
      JsBackFunc("ShowBackTree",BaseDirChooser);
    }

  }


  /**
   * Queries the DATA column for the URI and reads it from the first row; a null cursor yields "".
   */
  public String getRealPathFromURI(Uri contentUri) {
    String[] proj = {MediaStore.Images.Media.DATA};
    Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
    if (cursor == null) { return ""; }
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    cursor.moveToFirst();
    String Pfad = cursor.getString(column_index);
    cursor.close();
    return Pfad;
  }



// ------------------- Anfang Android Routinen (Methoden) ----------------

  public String BinOnline()
  {
    // Returns "ok" when the active network is connected or connecting, and "" when it is in any
    // other state or no network is active.
    String ReturnCode = "";
    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    if (activeNetwork == null) {
      ReturnCode = "";
    } else {
       NetworkInfo.State network = activeNetwork.getState();
       if ((network == NetworkInfo.State.CONNECTED) ||
                 (network == NetworkInfo.State.CONNECTING)) {
                 ReturnCode = "ok" ;
         } else {
                 ReturnCode = "";
           }
      }
    return ReturnCode;
  }



  /**
   * Every diagnostic and status message in the class goes through this long toast.
   */
  public void SendMessage(String message) {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void JsBackFunc(String FuncName, String FuncPara) {
    if(ShowMessage == 1) {
      SendMessage(FuncName+" wurde aufgerufen mit: "+FuncPara);
    }
    // Parameter als JavaScript-String-Literal maskieren
    String JsPara = String.valueOf(FuncPara).replace("\\", "\\\\").replace("'", "\\'");
	  view.loadUrl("javascript:" + FuncName + "('" + JsPara + "');");
  }

  /**
   * Runtime.exec splits the command on whitespace and runs it without a shell, so pipes and
   * redirections are not interpreted; standard output is read byte by byte until the process
   * closes it, and standard error is closed unread.
   */
  public String GetExec(String Kommando) throws IOException {
    int myChar;
    String retStr="";
    Process process = Runtime.getRuntime().exec(Kommando);
    InputStream in = process.getInputStream();
    while ((myChar = in.read()) != -1) {
      retStr = retStr + new String(new byte[]{(byte) myChar});
     }
    in.close();
    process.getErrorStream().close();
    process.getOutputStream().close();
    return retStr;
  }

  /**
   * Returns "auto" below API 23, where storage permissions are granted at install, "ok" when both
   * read and write are granted, and "" when either is missing; nothing is requested here.
   */
  public String PermissionStorage() {
    String PermissionCode = "auto";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionCode = "";
      // Überprüfen Sie, ob Sie die Berechtigung bereits erteilt haben
      int hasStoragePermission1 = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
      int hasStoragePermission2 = ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE);
      if  ((hasStoragePermission1 == PackageManager.PERMISSION_GRANTED) &&
           (hasStoragePermission2 == PackageManager.PERMISSION_GRANTED)) {
        PermissionCode = "ok";
      }
    }
    return PermissionCode;
  }

  /**
   * Same scheme as PermissionStorage for fine and coarse location: "auto" below API 23, "ok" when
   * both are granted, "" otherwise.
   */
  public String PermissionLocation() {
    String PermissionCode = "auto";
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PermissionCode = "";
      // Überprüfen Sie, ob Sie die Berechtigung bereits erteilt haben
      int hasLocationPermission1 = ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION);
      int hasLocationPermission2 = ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
      if  ((hasLocationPermission1 == PackageManager.PERMISSION_GRANTED) &&
           (hasLocationPermission2 == PackageManager.PERMISSION_GRANTED)) {
        PermissionCode = "ok";
      }
    }
    return PermissionCode;
  }

  /**
   * Opens this app's system details page, where the user can grant the permissions reported
   * missing above.
   */
  public void AppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.parse("package:" + this.getPackageName());
    intent.setData(uri);
    this.startActivity(intent);
  }


//-------------javaScript-WebViews

public class WebAppInterface {
  /**
   * Bridge object the page calls as AppFunc; mainActivity reaches the enclosing activity's fields
   * and methods.
   */
  private final MainActivity mainActivity = MainActivity.this;

  Context mContext;
  /**
   * mContext is the activity passed in onCreate, used for toasts and getExternalFilesDirs.
   */
  WebAppInterface(Context c) { mContext = c; }

  @JavascriptInterface
  public String GetSystemData() {
    String pkgname = mainActivity.getApplicationContext().getPackageName();
    DisplayMetrics metrics = new DisplayMetrics();
    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    String RetString = new StringBuffer().append("").append(metrics.heightPixels).toString()+";"+
                       new StringBuffer().append("").append(metrics.widthPixels).toString()+";"+
                       new StringBuffer().append("").append(pkgname).toString()+";"+
                       new StringBuffer().append("").append("Android").toString()+";"+
                       new StringBuffer().append("").append(Version).toString()+";"+
                       new StringBuffer().append("").append(AndroidVersion).toString()+";"+
                       new StringBuffer().append("").append(SDcard).toString()+";"+
                       new StringBuffer().append("").append(LoadHtm).toString()+";";
    return RetString;
  }

   /**
    * Stores the page's settings under "DATA" and also writes a Base64 copy to ".uidx" in baseDir,
    * the copy GetPref falls back to.
    */
   @JavascriptInterface
   public void SavePref(String AppPref) {
    SharedPreferences.Editor prefsPrivateEditor = mainActivity.Prefs.edit();
    prefsPrivateEditor.putString("DATA", AppPref);
    prefsPrivateEditor.apply();
    if(mainActivity.ShowMessage == 1) {
      SendMessage("SavePref:"+AppPref+"|"+mainActivity.baseDir);
    }
    String encodedString = Base64.encodeToString(AppPref.getBytes(), Base64.DEFAULT);
    FileFuncs.WriteIso(mainActivity.baseDir,".uidx",encodedString);
   }

   /**
    * A stored value without ";" (including the empty default) counts as missing: the ".uidx" copy
    * is decoded, written back under "DATA" and returned even if it also lacks ";".
    */
   @JavascriptInterface
   public String GetPref() {
    String AppPref = mainActivity.Prefs.getString("DATA", "");
    if(AppPref.indexOf(';') == -1){
      String dataread = FileFuncs.ReadIso(mainActivity.baseDir,".uidx");
      byte[] data = Base64.decode(dataread, Base64.DEFAULT);
      AppPref = new String(data);
      SharedPreferences.Editor prefsPrivateEditor = mainActivity.Prefs.edit();
      prefsPrivateEditor.putString("DATA", AppPref);
      prefsPrivateEditor.apply();
    }
    return AppPref;
   }


   @JavascriptInterface
   public void Message(String msg) {Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();}

   /**
    * An empty RootPath gives the app folder IntBaseDir/Android/data/<package>; otherwise RootPath
    * is appended with no separator, so "/Documents" gives "/storage/emulated/0/Documents".
    */
   @JavascriptInterface
    public String GetBaseDir(String RootPath) {
    String BaseDir = "";
    if (RootPath.length() == 0) {
      BaseDir = new StringBuffer().append("").append(mainActivity.IntBaseDir).toString() +
                "/Android/data/"+
                new StringBuffer().append("").append(mainActivity.getPackageName()).toString();
    } else {
      BaseDir = IntBaseDir + RootPath;
    }
    if(mainActivity.ShowMessage == 1) {
      SendMessage("BaseDir="+BaseDir);
    }
    return  BaseDir;
   }

  /**
   * DirTyp 1 gives the app folder, any other value gives the storage root; the DirTyp 2 branch
   * discards its package name, so 2 behaves like any other value.
   */
  @JavascriptInterface
  public String IntBaseDir(int DirTyp) {
    String BaseDir = "";
    if (DirTyp == 1) {
      BaseDir = new StringBuffer().append("").append(mainActivity.IntBaseDir).toString() +
                "/Android/data/"+
                new StringBuffer().append("").append(mainActivity.getPackageName()).toString();
    } else {
      if (DirTyp == 2) {
        mainActivity.getPackageName();
      }
      BaseDir = IntBaseDir;
    }
    return  BaseDir;
  }

  /**
   * An empty NewDir means the app folder; a test file is written to NewDir/calbenex-sos and read
   * back, and only readable text makes NewDir the new baseDir, else baseDir returns to the storage
   * root.
   */
  @JavascriptInterface
  public String SetBaseDir(String NewDir) {
    String baseDirStd = new StringBuffer().append("").append(mainActivity.IntBaseDir).toString() +
                        "/Android/data/"+
                        new StringBuffer().append("").append(mainActivity.getPackageName()).toString();
    if ("".equals(NewDir)) {NewDir = baseDirStd;}
    String Recd = new StringBuffer().append("").append(FileFuncs.WriteFile(new StringBuffer().append("").append(NewDir).toString() + "/calbenex-sos","WriteTest.dat","-----WriteTest-----")).toString();
    String ReadBack = FileFuncs.ReadFromFile(new StringBuffer().append("").append(NewDir).toString() + "/calbenex-sos", "WriteTest.dat");
    String RetCode = "Rückgabe="+ReadBack+" ["+ Recd+"]";
    String message = "";
    if (ReadBack == ""){
          mainActivity.baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
          message = "Ordner hat keine Schreibrechte es wird weiterhin Intern calbenex-sos und calbenex-db verwendet";
    } else {
          mainActivity.baseDir = NewDir;
          message = "Ordner wurde als Speicherordner übernommen";
    }
    // calbenex-db is created under whichever baseDir won; the reply reads "Rückgabe=<readback>
    // [<write result>]::BasisOrdner=<dir>::Message=<text>".
    String dbfile = new StringBuffer().append("").append(mainActivity.baseDir).toString() +
                    "/calbenex-db";
    File file = new File(dbfile);
    file.mkdirs();
    RetCode = RetCode +"::BasisOrdner="+mainActivity.baseDir+"::Message="+message;
    return  RetCode;
  }

  /**
   * Lists each external files directory on its own CR-terminated line, skipping null entries; a
   * null array yields baseDir alone.
   */
  @JavascriptInterface
  public String getStorageDirs() {
    String RetStr = "";
		File[] files = mContext.getExternalFilesDirs(null);
		if (files==null) {
	    RetStr = RetStr +
        new StringBuffer().append("").append(mainActivity.baseDir).toString()+CR;
      if(ShowMessage == 1) {
        SendMessage("Ergebniss getExternalFilesDirs = null");
      }
    } else {
      for (int i=0;i<files.length;i++) {
          if (files[i]!=null) {
            String path = files[i].getAbsolutePath();
            RetStr = RetStr +
              new StringBuffer().append("").append(path).toString()+CR;
          }
        }
    }
    return RetStr;
		// 0: /storage/emulated/0/Android/data/com.calbenex.sos/files
		// 1: /storage/C22D-3736/Android/data/com.calbenex.sos/files
  }

  /**
   * Only a parameter containing "endapp" ends the activity; any other value does nothing visible.
   */
  @JavascriptInterface
  public void History(String FuncPara) {
	  // Hier wird geprüft ob die App beendet werden soll !
	  view = findViewById(R.id.webview);
	  if (FuncPara.indexOf("endapp") > -1) {
	    SendMessage("App will be finished");
	    finish();
	  }
  }


/* ------- SQLite Datenbank -------- */



    @JavascriptInterface
    public String GetMessage() {
    //  RecStart: String;                      // Dateipointer zum Beginn des Dateiinhaltes
    //  Message: String;                       // Dateiinhalt der Änderungen
      String MsgStr = new StringBuffer().append("").append(DbFuncs.RecStart).toString() + "|" +
                      new StringBuffer().append("").append(DbFuncs.Message.length()).toString();
      // The diagnostic toast shows only the message length, while the returned string carries the
      // full content after the "|".
      if(ShowMessage == 1) {
        SendMessage(MsgStr);
      }
      MsgStr = new StringBuffer().append("").append(DbFuncs.RecStart).toString() + "|" +
               new StringBuffer().append("").append(DbFuncs.Message).toString();
      return MsgStr;
    }



/* --------- Ende SQLite Datenbank -------------------- */

@JavascriptInterface
public void URLinBrowser(String urlstr) {
  // Shows the URL, then hands it to another app through ACTION_VIEW.
  Toast.makeText(mainActivity, "URL-Aufruf:"+urlstr,Toast.LENGTH_LONG).show();
  Uri webpage = Uri.parse(urlstr);
  Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
  startActivity(intent);
}


 /**
  * Resets ImageChooser, opens the picker for openable JPEG images and returns "" at once; the
  * result arrives later in onActivityResult and reaches the page through BackImageExif.
  */
 @JavascriptInterface
  public String BildAusGalerie()
	{
	 // =========== Bild aus Galerie übernehmen ====================
   ImageChooser = "start";
   Intent rpickIntent = new Intent(Intent.ACTION_GET_CONTENT);
   rpickIntent.addCategory(Intent.CATEGORY_OPENABLE);
   rpickIntent.setType("image/jpeg");
   startActivityForResult(rpickIntent, FILECHOOSER_RESULTCODE);
  	return "";
	}

// Zugriff auf externe Verzeichnisse
  @JavascriptInterface
  public String GetWritePath() {
    // Marks the chooser as open and starts the tree picker; the page learns the result only
    // through ShowBackTree.
    Intent intent = new Intent(ACTION_OPEN_DOCUMENT_TREE);
    BaseDirChooser = "neu";
    startActivityForResult(intent,RQS_OPEN_DOCUMENT_TREE);
    // Ergebnis kommt in onActivityResult an
    return "";
	}

	/**
	 * Returns block size, free blocks, available bytes and total bytes, each followed by ";", e.g.
	 * 4096 and 250000 free blocks make about 1 GB free, while available bytes can be lower.
	 */
	@JavascriptInterface
    public String SDdata(String SDcard) {
    String SDcardData = "";
    StatFs stat = new StatFs(SDcard);
    SDcardData = new StringBuffer().append("").append(stat.getBlockSizeLong()).toString() + ";" +
    new StringBuffer().append("").append(stat.getFreeBlocksLong()).toString() + ";" +
    new StringBuffer().append("").append(stat.getAvailableBytes()).toString() + ";" +
    new StringBuffer().append("").append(stat.getTotalBytes()).toString() + ";" ;
	  return SDcardData;
	}

  /**
   * Returns the command's standard output, or "error" when starting or reading it throws.
   */
  @JavascriptInterface
  public String Exec(String order) {
    String ret = "error";
    try {
     ret = GetExec(order);
    }
      catch(Exception e)
      {
      }
    return ret;
  }

	@JavascriptInterface
	public String PermLocation() {
    String ret = PermissionLocation();
    return ret;
  }

	@JavascriptInterface
	public String PermStorage() {
    String ret = PermissionStorage();
    return ret;
  }

	@JavascriptInterface
	public void AppSetting() {
    AppSettings();
  }

  /**
   * Turns on diagnostic toasts for the rest of the activity's life; no method here turns them off.
   */
  @JavascriptInterface
  public void ShowMessage() {mainActivity.ShowMessage = 1;}

	/**
	 * Joins sixteen values, each followed by "=%=": kernel version, SDK string, device, model,
	 * product, display, fingerprint, hardware, build id, host, manufacturer, tags, type, build
	 * time in milliseconds, user and the ABI list as "[a, b]".
	 */
	@JavascriptInterface
	public String GetDevice()
	{
	 String GABuild = "";
	 GABuild = GABuild +System.getProperty("os.version") +"=%="+ Build.VERSION.SDK     +"=%="+ Build.DEVICE  +"=%="+ Build.MODEL +"=%="+ Build.PRODUCT +"=%="+ Build.DISPLAY +"=%="+ Build.FINGERPRINT +"=%="+ Build.HARDWARE +"=%="+ Build.ID +"=%="+ Build.HOST +"=%="+ Build.MANUFACTURER +"=%="+ Build.TAGS +"=%="+ Build.TYPE +"=%="+ Build.TIME +"=%="+ Build.USER +"=%="+ Arrays.toString(Build.SUPPORTED_ABIS) +"=%=";
	 return GABuild;
	}


	/**
	 * Stores into the static in-memory map; an existing key is overwritten.
	 */
	@JavascriptInterface
    public void WriteKey(String key, String val){ DataKeys.put(key,val);}

	/**
	 * Returns null for a key never written.
	 */
	@JavascriptInterface
    public String ReadKey(String key){ return DataKeys.get(key);}

	/**
	 * "<write>" when the file or folder exists and is writable, "" otherwise.
	 */
	@JavascriptInterface
    public String CheckWrite(String DirFile)
    {
    File file = new File(DirFile);
    String Ret = ""; // kein RetCode
    if (file.canWrite()){
      // File oder Ordner ist vorhanden und beschreibbar
      Ret = "<write>";
      }
    return Ret;
    }


 /* --------- Beginn Komfort Dateisystem -------------------- */


   @JavascriptInterface
    public String ReadFromFile(String path, String file) {
      // Path is taken relative to baseDir: baseDir/path/file.
      String RetCode = FileFuncs.ReadFromFile(new StringBuffer().append("").append(mainActivity.baseDir).toString()+"/"+
      new StringBuffer().append("").append(path).toString(), file);
    return RetCode;
   }

   @JavascriptInterface
    public String WriteToFile(String path, String file, String content) {
    // Writes baseDir/path/file and returns FileFuncs' result unchanged.
    String RetCode = FileFuncs.WriteFile(new StringBuffer().append("").append(mainActivity.baseDir).toString()+"/"+
      new StringBuffer().append("").append(path).toString(), file, content);
    return RetCode;
    }


    /**
     * Returns "ok" or "error:" plus the full path; a missing file or a non-empty folder fails.
     */
    @JavascriptInterface
    public String DeleteFile(String path, String file) {
      String fname = new StringBuffer().append("").append(mainActivity.baseDir).toString()+"/"+
                     new StringBuffer().append("").append(path).toString()+"/"+
                     new StringBuffer().append("").append(file).toString();
      File f = new File(fname);
      boolean delete = f.delete();
      String RetCode = "ok" ;
      if (!delete) { RetCode = "error:"+fname; }
    return RetCode;
    }

    /**
     * A missing file has modification time 0, so the epoch moment is returned; the reply is
     * Date.toString() followed by "|".
     */
    @JavascriptInterface
    public String GetFileDatum(String path, String file) {
    String fname = new StringBuffer().append("").append(mainActivity.baseDir).toString()+"/"+
                   new StringBuffer().append("").append(path).toString()+"/"+
                   new StringBuffer().append("").append(file).toString();
    File f = new File(fname);
      Date lastModified = new Date(f.lastModified());
      String RetCode = new StringBuffer().append("").append(lastModified.toString()).toString()+"|";
      return RetCode;
    }

   /**
    * Same as GetFileDatum, but path is absolute rather than relative to baseDir.
    */
   @JavascriptInterface
    public String GetPathFileDatum(String path, String file) {
    String fname = new StringBuffer().append("").append(path).toString()+"/"+
                   new StringBuffer().append("").append(file).toString();
    File f = new File(fname);
      Date lastModified = new Date(f.lastModified());
      String RetCode = new StringBuffer().append("").append(lastModified.toString()).toString()+"|";
    return RetCode;
   }

   /**
    * The rename result is ignored; the reply is the modification time at the new name, so a failed
    * rename with nothing at that name gives the epoch moment.
    */
   @JavascriptInterface
   public String RenameFile(String path, String OldName, String NewName) {
    String oldName = new StringBuffer().append("").append(path).toString()+"/"+
                 new StringBuffer().append("").append(OldName).toString();
    File Old = new File(oldName);
    String newName = new StringBuffer().append("").append(path).toString()+"/"+
                 new StringBuffer().append("").append(NewName).toString();
    File New = new File(newName);
    Old.renameTo(New);
    long lastModified = New.lastModified();
    Date NewDate = new Date(lastModified);
    String RetCode = new StringBuffer().append("").append(NewDate.toString()).toString()+"|";
    return RetCode;
   }

   /**
    * Absolute path, not relative to baseDir.
    */
   @JavascriptInterface
   public String DirectoryContent(String path) {
     return FileFuncs.DirectoryListe(path);
   }

   /**
    * Absolute-path variant of WriteToFile.
    */
   @JavascriptInterface
   public String WriteToFile1(String path, String file, String content) {
     String RetCode = FileFuncs.WriteFile(path, file, content);
     return RetCode;
   }

   @JavascriptInterface
   public String WriteToIso(String path, String file, String content) {
           // Each "/!/" becomes baseDir plus "/", e.g. "/!/calbenex-sos" becomes
           // "<baseDir>/calbenex-sos"; a path without the marker is used as given.
           String Pfad = path.replace("/!/", mainActivity.baseDir+"/");
           String RetCode = FileFuncs.WriteIso(Pfad, file, content);
           return RetCode;
   }
   // -------------------------- Bildfunktionen --------------------------

   @JavascriptInterface
   public String ReadFromImage(String FName) {
     // The buffer is sized from the file length, filled by one read and Base64-encoded with line
     // breaks; a missing file gives "ERROR-1", a read failure "ERROR-2".
     byte[] imgData = new byte[0];
     String encodedString = "";
     FileInputStream imageInFile = null;

     File imageFile = new File(FName);
    imgData = new byte[(int) imageFile.length()];
     try {
       imageInFile = new FileInputStream(imageFile);
       BufferedInputStream br = new BufferedInputStream(imageInFile);
       br.read(imgData, 0, imgData.length);
       br.close();
       encodedString = Base64.encodeToString(imgData, Base64.DEFAULT);
     } catch (FileNotFoundException e) {
       encodedString = "ERROR-1";
     } catch (IOException ioe) {
       encodedString = "ERROR-2";
     }
     return encodedString;
   }
   // --------------------------Ende Bildfunktionen --------------------------

   @JavascriptInterface
   public String ReadFromFile1(String path, String file) {
      // Absolute-path variant of ReadFromFile.
      String RetCode = FileFuncs.ReadFromFile(path, file);
      return RetCode;
   }

   @JavascriptInterface
   public String ReadFromIso(String path, String file) {
           // Same "/!/" substitution as WriteToIso before reading.
           String Pfad = path.replace("/!/", mainActivity.baseDir+"/");
           String RetCode = FileFuncs.ReadIso(Pfad, file);
           return RetCode;
   }

    /**
     * Absolute-path variant of DeleteFile with the same replies.
     */
    @JavascriptInterface
    public String DeleteFile1(String path, String file) {
      String fname = new StringBuffer().append("").append(path).toString()+"/"+
                     new StringBuffer().append("").append(file).toString();
      File f = new File(fname);
      boolean delete = f.delete();
      String RetCode = "ok" ;
      if (!delete) { RetCode = "error:"+fname; }
      return RetCode;
    }


    /**
     * Returns "<dir>" when a directory exists afterwards, whether new or already there, the length
     * as text when a regular file blocks it, and "" when nothing exists.
     */
    @JavascriptInterface
    public String MkDir(String path) {
      File file = new File(path);
      file.mkdirs();
      String RetCode = "";  // leer wenn ok
      if (file.exists()) {long len = file.length();
      RetCode =new StringBuffer().append("").append(len).toString();
      }
      if (file.isDirectory()) {RetCode = "<dir>";}
      return RetCode;
    }

 /* --------- Ende Komfort Dateisystem -------------------- */


 /* --------- Beginn SQLite Datenbank -------------------- */

   @JavascriptInterface
    public String ReadDatabase(String Database, long Index) {
      // Reads the record at Index from the named database under baseDir.
      String DbStr = DbFuncs.TilesDbRead(mainActivity.baseDir,Database, Index);
      return DbStr;
    }

    /**
     * When DbFuncs reports an error, the content goes to a file instead, e.g. db "OsmTiles12",
     * file "2200/1343" gives calbenex-db/OsmTiles12_files/2200/1343.mwd; file must contain "/" or
     * parts[1] throws.
     */
    @JavascriptInterface
    public String AppendDatabase(String db, String file, String content) {
     String RetCode = DbFuncs.TilesDbAppend(mainActivity.baseDir, db, file, content);
     if (RetCode.indexOf("error") > -1){
        String[] parts = file.split("/");
        RetCode = FileFuncs.WriteFile(new StringBuffer().append("").append(mainActivity.baseDir).toString()+"/calbenex-db/"+
                  new StringBuffer().append("").append(db).toString()+"_files/"+
                  new StringBuffer().append("").append(parts[0]).toString(), parts[1]+".mwd" ,content);
     }
     return RetCode;
   }



   /**
    * Loads the zoom's header first if LoadZoom says it isn't loaded; the tile is appended only
    * when its "zoom/file" key is absent or holds -9, otherwise the stored value is reported.
    */
   @JavascriptInterface
    public String AddTileDatabase(int Zoom, String TilesFile, String value) {
     String db = new StringBuffer().append("").append("OsmTiles").toString() + Zoom ;
     if (!DbFuncs.LoadZoom[Zoom]) {
      if(mainActivity.ShowMessage == 1) {
         SendMessage(new StringBuffer().append("").append("Datenbank Header für Zoom ").toString()+Zoom+" wird geladen");
      }
      ReadHeader(Zoom);
     }
     String TilesPath = new StringBuffer().append("").append(Zoom).toString()+ "/" + TilesFile;
     Long oldValue = DbFuncs.KeyMap.get(TilesPath);
     String RetCode = "";
     if ((oldValue == null) || (oldValue == -9)) {
        RetCode = AppendDatabase(db, TilesFile, value);
     } else {
        RetCode = new StringBuffer().append("").append("error exist : ").append(oldValue).toString();
     }
     return RetCode;
   }

   @JavascriptInterface
    public String RemoveTileDatabase(int Zoom) {
     // Passes baseDir and the zoom level to DbFuncs and returns its reply.
     String RetCode = DbFuncs.TilesDeleteHeader(mainActivity.baseDir, Zoom);
     return RetCode;
   }

   /**
    * Returns the raw text of calbenex-db/<db>_index under baseDir.
    */
   @JavascriptInterface
    public String ReadDatabaseHeader(String db) {
    String RetCode = "";
      if(mainActivity.ShowMessage == 1) {SendMessage(new StringBuffer().append("").append(mainActivity.baseDir).toString()+
            "/calbenex-db/"+
            new StringBuffer().append("").append(db).toString()+"_index");
      }
      RetCode = FileFuncs.ReadFromFile(new StringBuffer().append("").append(mainActivity.baseDir).toString()+
        "/calbenex-db/",
        new StringBuffer().append("").append(db).toString()+"_index");
    return RetCode;
    }

    @JavascriptInterface
    public String ReadHeader(int Zoom) {
      // Loads the zoom's header through DbFuncs; the other tile methods call this lazily when
      // LoadZoom is false for that level.
      String RetCode = DbFuncs.TilesReadHeader(mainActivity.baseDir, Zoom);
      return RetCode;
    }

   /**
    * An absent key comes back as the text "null", since appending a null Long writes "null".
    */
   @JavascriptInterface
    public String GetDatabaseKey(int Zoom, String TilesFile) {
     if (!DbFuncs.LoadZoom[Zoom]) {
      if(mainActivity.ShowMessage == 1) {
        SendMessage(new StringBuffer().append("").append("Datenbank Header für ").toString()+Zoom+" wird geladen");
      }
      ReadHeader(Zoom);
     }
     Long value = DbFuncs.TilesDbReadDbKey(new StringBuffer().append("").append(Zoom).toString()+"/" + TilesFile);
     String DbValue = new StringBuffer().append("").append(value).toString();
     return DbValue;
   }

    /**
     * Ensures the header is loaded, then deletes the tile key from database OsmTiles<zoom>.
     */
    @JavascriptInterface
    public String TilesDbDeleteKey(int Zoom, String file) {
    String db = new StringBuffer().append("").append("OsmTiles").toString() + Zoom ;
     if (!DbFuncs.LoadZoom[Zoom]) {
       if(mainActivity.ShowMessage == 1) {
         SendMessage(new StringBuffer().append("").append("Datenbank Header für ").toString()+Zoom+" wird geladen");
       }
       ReadHeader(Zoom);
     }
     String RetCode = DbFuncs.TilesDbDeleteKey(mainActivity.baseDir, db, Zoom, file);
     return RetCode;
   }

    /**
     * Keys null, -1 and -2 send the lookup to loose files; any other value is read from the
     * database at that position.
     */
    @JavascriptInterface
    public String ReadDatabaseKey(int Zoom, String TilesFile) {
     if (!DbFuncs.LoadZoom[Zoom]) {
      if(mainActivity.ShowMessage == 1) {
         SendMessage(new StringBuffer().append("").append("Datenbank Header für ").toString()+Zoom+" wird geladen");
      }
      ReadHeader(Zoom);
     }

    String db = new StringBuffer().append("").append("OsmTiles").toString() + Zoom ;
    String RetStr = "";
    String[] parts = TilesFile.split("/");
    // parts[0] = X
    // parts[1] = Y
    Long len = DbFuncs.TilesDbReadDbKey(new StringBuffer().append("").append(Zoom).toString()+"/" + TilesFile);

    // File order for zoom 12, tile "2200/1343": OsmTiles12_files/2200_1343.mwd, then
    // OsmTiles12_files/2200/1343.mwd; content of 30 characters or fewer is ignored, and if both
    // fail the reply is "".
    if ((len == null) || (len == -1) || (len == -2)) {          // Datei gibt es nicht in der Datenbank mwd
      String Pfad = new StringBuffer().append("").append(mainActivity.baseDir).toString()+
        "/calbenex-db/"+
        new StringBuffer().append("").append(db).toString()+"_files";
      String datafile = parts[0] + "_" +parts[1] + ".mwd";
      String DbRetStr = FileFuncs.ReadFromFile(Pfad, datafile); // Datei auslesen
      if (DbRetStr.length() > 30){
        // Reply format "x/y.|.content", e.g. "2200/1343.|." followed by the file text.
        RetStr = parts[0] + "/" + parts[1] + ".|." + DbRetStr;
        return RetStr;
      }
      datafile = parts[1] + ".mwd";
      DbRetStr = FileFuncs.ReadFromFile(Pfad+"/"+parts[0], datafile); // Datei auslesen
      if (DbRetStr.length() > 30){
        RetStr = parts[0] + "/" + parts[1] + ".|." + DbRetStr;
        return RetStr;
      }
    } else {    // Datei gibt es in der Datenbank mwd
         RetStr = DbFuncs.TilesDbRead(mainActivity.baseDir, db, len);
    } // Kachel aus Datenbank lesen
    return RetStr;
    }


/* --------- Ende SQLite Datenbank -------------------- */


  }
}
