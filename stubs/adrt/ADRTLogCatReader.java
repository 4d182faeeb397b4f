// Stand-in for the AIDE IDE's debugger hook (adrt.ADRTLogCatReader), which belongs to that
// host program and no registry serves. It does nothing, so that MainActivity.onCreate runs.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

  public static void onContext(Context context, String debuggerPackageName) {
  }
}
