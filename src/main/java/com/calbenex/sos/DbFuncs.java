/*
 * Stores tile records in an append-only data file and keeps a static map from "zoom/key" to each
 * record's byte offset, mirrored by an append-only text index per database. TilesDbAppend opens
 * the data file into the shared raf handle through OpenTilesDatabase and writes the record at the
 * end. AppendTilesHeader then logs its offset as a Q['key']=offset; line and stores it in KeyMap.
 * TilesReadHeader and TilesDeleteHeader replay one zoom's index into or out of KeyMap. A read
 * takes an offset from TilesDbReadDbKey and passes it to TilesDbRead. Deletion marks a key with -9
 * in the index and logs its old offset to a _delete file, leaving the data file unchanged.
 */
package com.calbenex.sos;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class DbFuncs {

  public static Map<String, Long> DbKeys = new HashMap<String, Long>();
  public static String DbKeysFile  = "XXXXXXXXXX";  
  public static String DbKeysFile1 = "XXXXXXXXXX";  
  
  public static String Message = ""; 
  public static String CR = "\n";
  public static Long Counter = new Long(0);
  
  /**
   * The one handle shared by TilesDbAppend and TilesDbRead; each call reopens it unless DbName
   * equals DbKeysFile, in which case it must already be open.
   */
  public static RandomAccessFile raf ;
  public static RandomAccessFile raf1 ;
  public static RandomAccessFile raf2 ;
  public static RandomAccessFile raf3 ;
  public static Long RecStart; 
  
  /**
   * Tile keys are "zoom/key", e.g. "12/3/4"; values are byte offsets of records in the data file,
   * or -9 for a deleted key.
   */
  public static Map<String, Long> KeyMap = new HashMap<String, Long>();
  /**
   * Indexed directly by zoom, so the header methods throw ArrayIndexOutOfBoundsException for a
   * zoom outside 0 to 19.
   */
  public static boolean[] LoadZoom = new boolean[20];
  
  public static Map<String, Long> HeaderMap1 = new HashMap<String, Long>();
  public static Map<String, Long> HeaderMap2 = new HashMap<String, Long>();
  public static Map<String, Long> HeaderMap3 = new HashMap<String, Long>();
  public static String Db1Name = "";
  public static String Db2Name = "";
  public static String Db3Name = "";
  
  public static String RepairDatabase(String StartPath, String DbName) {
    return "";
  }
  
  // Loads the index lines Q['key']=pos; of one zoom level into KeyMap
  public static String TilesReadHeader(String StartPath, int zoom) {
    // Set before the file is opened, so the flag stays true even when reading fails.
    LoadZoom[zoom] = true;
    
    // E.g. StartPath "/sd" and zoom 12 give "/sd/calbenex-db/OsmTiles12_index".
    String DbHeaderName = StartPath+"/calbenex-db/OsmTiles"+zoom+"_index";
	  try {
			FileReader fstream = new FileReader(DbHeaderName);	    	
			BufferedReader in = new BufferedReader(fstream);
		
			String line;
			String key="";
			String[] ary;
			
			while ((line = in.readLine()) != null) {
				// "Q['3/4']=1024;" becomes "3/4=1024" and splits into "3/4" and "1024"; a line
				// without '=' or with a non-number throws an unchecked exception that the
				// IOException handler does not catch.
				line=line.replace("Q['", "");
				line=line.replace("']", "");
				line=line.replace(";", "");
				ary = line.split("=");
				Long Value = new Long(Long.parseLong(ary[1]));
				key = ary[0];
				// Negative offsets, such as the -9 written by TilesDbDeleteKey, are loaded too.
				// For a key that appears more than once, a later line replaces the earlier one.
				KeyMap.put(zoom+"/"+key, Value);
    	}
			in.close();
		} catch (IOException e) {
			// Entries put before the failure stay in KeyMap.
			return "error 4";
		}
    return "";
  }
  
  public static String TilesDeleteHeader(String StartPath, int zoom) {
    LoadZoom[zoom] = false;
    
    String DbHeaderName = StartPath+"/calbenex-db/OsmTiles"+zoom+"_index";
	  try {
			FileReader fstream = new FileReader(DbHeaderName);	    	
			BufferedReader in = new BufferedReader(fstream);
		
			String line;
			String[] ary;
			String key="";
			
			while ((line = in.readLine()) != null) {
				line=line.replace("Q['", "");
				line=line.replace("']", "");
				line=line.replace(";", "");
				ary = line.split("=");
				key = ary[0];
				// Each key listed in the index is removed whatever value it currently maps to.
				KeyMap.remove(zoom+"/"+key);
    	}
			in.close();
		} catch (IOException e) {
			return "error 4 : "+DbHeaderName;
		}
    LoadZoom[zoom] = false;
    return "";
  }
  
  public static String AppendTilesHeader(String StartPath, String DbName, String key, long wert) {
  
    String DbHeaderName =  StartPath+"/calbenex-db/"+DbName+"_index";
    // The index line keeps the key without a zoom prefix, e.g. key "3/4" and wert 1024 give
    // "Q['3/4']=1024;\n".
    String Index = "Q['"+key+"']=" + wert+";"+CR;
    
    // Tile databases keep their keys prefixed with the zoom level
    if (DbName.indexOf("OsmTiles")>-1) { 
    		// DbName "OsmTiles12" yields zoom "12" and map key "12/3/4", the same form
    		// TilesReadHeader builds from that index.
    		String zoom = DbName.replace("OsmTiles","");
    		key = zoom+"/"+key;
    }
    // The map is updated before the write, so if the write fails the map holds an entry the index
    // file lacks.
    KeyMap.put(key,new Long(wert));
    
    try {
    	FileWriter fstream = new FileWriter(DbHeaderName,true);	    	
    	BufferedWriter out = new BufferedWriter(fstream);
    	out.write(Index);
    	out.flush();
    	out.close();
    } catch (Exception e) {
        return "error 2:"+ StartPath +"/calbenex-db/"+ DbName +"_index";
    }
    // Success returns the offset as text, so callers tell errors apart by the "error" prefix.
    return wert+"";
  }
  
  public static String AppendTilesDelete(String StartPath, String DbName, String key, long wert) {
	String DbDeleteName =  StartPath+"/calbenex-db/"+DbName+"_delete";
    // Unlike the index, the line has no Q[''] wrapper; TilesDbDeleteKey passes a key that already
    // carries the zoom, e.g. "12/3/4=1024;".
    String Index = key+"="+wert+";"+CR;
 
    try {
    	FileWriter fstream = new FileWriter(DbDeleteName,true);	    	
    	BufferedWriter out = new BufferedWriter(fstream);
    	out.write(Index);
    	out.flush();
    	out.close();
    } catch (Exception e) {
    	return "error 2:"+ StartPath +"/calbenex-db/"+ DbName +"_delete";
    }
    return "";
  }
  
  // Returns true on error
  public static boolean OpenTilesDatabase(String DbName) {
    try {
      // "rw" creates the file if it does not exist.
      if (raf != null) raf.close();
      raf = new RandomAccessFile(DbName, "rw");
    } catch (IOException e) {
       e.printStackTrace();
       return true;
    }
    return false;
  }

  public static String TilesDbAppend(String StartPath, String DbName, String key, String wert) {
    long pos=0;
    // The key is stored inside the record, e.g. key "3/4" and wert "abc" give "3/4.|.abc", so a
    // read returns both.
    wert = key+".|."+wert;
    String Fehler = "";	
    String DbFileName=StartPath+"/calbenex-db/"+DbName;
    if (DbKeysFile.equals ( DbName ) == false)  
    {
      if (OpenTilesDatabase (DbFileName)) return "error-open"; 
    }       
    try {
      // The file length before the write is the new record's offset and becomes its index value.
      pos = raf.length();
      raf.seek(pos);
      // writeUTF writes a two-byte length then the text, so a record over 65535 encoded bytes
      // throws UTFDataFormatException and yields "error 1".
      raf.writeUTF(wert);
      return AppendTilesHeader(StartPath, DbName, key, pos);
    } catch (IOException e) {
      e.printStackTrace();
      Fehler = "error 1";
    }
    
    return Fehler;
  }
  
  public static String TilesDbRead(String StartPath, String DbName, long Key) {
    String s; 
    String DbFileName=StartPath+"/calbenex-db/"+DbName;
    if (DbKeysFile.equals ( DbName ) == false)  
    {
      if (OpenTilesDatabase (DbFileName)) return "error-open"; 
    }       
    try {
 	      // Key must be the start of a record written by writeUTF; a negative offset such as -9
 	      // makes seek throw, giving "".
 	      raf.seek (Key);
 	      s = raf.readUTF();
    } catch (IOException e) {
       e.printStackTrace();
       // Any IO failure, including reading past the end, returns "" rather than an error code.
       return "";
    }
    return s;
  }
  
  public static Long TilesDbReadDbKey(String key) {
	// Returns null unless that zoom's index was loaded or the key appended; callers must pass the
	// "zoom/key" form.
	return KeyMap.get(key);
  }
  
  public static String TilesDbDeleteKey(String StartPath, String DbName, int zoom, String key) {
	  String zoomKey = zoom+"/"+key;
	  Long wert =KeyMap.get(zoomKey);
	  
	  // A stored value of -1, or the -9 of a key already deleted, is treated like a missing key.
	  if ((wert != null) && ( wert.longValue()!=-1) && ( wert.longValue()!=-9)) {
		  
		  KeyMap.remove(zoomKey);
		  
		  // AppendTilesHeader takes the zoom from DbName, not from the zoom argument, when it puts
		  // the key back into KeyMap with -9.
		  String s =AppendTilesHeader(StartPath, DbName, key, -9);
		  // With DbName "OsmTiles12", zoom 12 and offset 1024, s becomes "-9||-9" after the next
		  // line reads back the -9 entry.
		  s = s+"|"+AppendTilesDelete(StartPath, DbName , zoomKey,wert);
		  s = s+"|"+KeyMap.get(zoomKey);
		  return s;
	  }
	  // E.g. a key never loaded gives "-1|12/3/4|null".
	  return "-1|"+zoomKey+"|"+wert;
  }
    
}
