/*
 * Reads and writes whole text files and lists a directory's contents, reporting every failure as a
 * returned string instead of throwing. WriteFile and ReadFromFile use the platform's default
 * charset, while ReadIso and WriteIso fix ISO-8859-1 so each byte maps to one char. Writers create
 * missing parent directories first and overwrite any existing file.
 */
package com.calbenex.sos;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileFuncs {

  public static String WriteFile(String FilePath, String FileName, String FileContent) {
    String Fehler = "";	      	
    File dir = new File(FilePath);
    // The result of mkdirs is not checked; if the directory cannot be made, the FileWriter fails
    // and "FEHLER:" plus the path is returned.
    dir.mkdirs();
    try {
      String puffer = FilePath+"/"+FileName;
      FileWriter fstream = new FileWriter(puffer);	    	
      BufferedWriter out = new BufferedWriter(fstream);
      out.write(FileContent);
      out.flush();
      out.close();
    } catch (Exception e) {
      return "FEHLER:"+FilePath+"/"+FileName;
    }
    // An empty string means success.
    return Fehler;	
  }

  public static String ReadFromFile(String StartPath, String FileName) {
    StringBuilder total = new StringBuilder();
    try {
      String puffer = StartPath+"/"+FileName;
      FileReader fstream = new FileReader(puffer);	    	
      BufferedReader in = new BufferedReader(fstream);
      String line;
        while ((line = in.readLine()) != null) {
            // Each line ends with '\n' in the result, even the last one in a file that had no
            // trailing newline.
            total.append(line);
            total.append('\n');
        }
        in.close();
    } catch (IOException e) {
      // A missing file yields "", the same as an empty file, and a failure mid-read returns the
      // text read so far.
      return total.toString();  	  
    }
    return total.toString();	
  }
  
  public static String ReadIso(String StartPath, String FileName) {
    StringBuilder total = new StringBuilder();
    try {
      String puffer = StartPath+"/"+FileName;
      FileInputStream fstream = new FileInputStream(puffer);	    	
      InputStreamReader in1 = new InputStreamReader(fstream,"ISO-8859-1");
      BufferedReader in = new BufferedReader(in1);
      String line;
      while ((line = in.readLine()) != null) {
        total.append(line);
        total.append('\n');
      }
      in.close();
    } catch (IOException e) {
   	  return total.toString();  	  
    }
    return total.toString();	
  }
  
  public static String WriteIso(String FilePath, String FileName, String FileContent) {
    String Fehler = "";	      	
    File dir = new File(FilePath);
    dir.mkdirs();
    try {
      String puffer = FilePath+"/"+FileName;
      FileOutputStream fstream = new FileOutputStream(puffer);
      // Characters outside Latin-1 are written as the encoder's replacement byte rather than
      // causing an error.
      OutputStreamWriter out1 = new OutputStreamWriter(fstream,"ISO-8859-1");
      BufferedWriter out = new BufferedWriter(out1);
      out.write(FileContent);
      out.flush();
      out.close();
      Fehler = "writeIso ok";
    } catch (Exception e) {
      // The exception message is returned in place of "writeIso ok" and may be null.
      return e.getMessage();
    }
    return Fehler;	
  }
  
  // Returns "Liste vom Ordner:<dir>|<folders>|<files>", entries separated by ';'
  public static String DirectoryListe(String AktuellesVerzeichnis) {
	File verzeichnis = new File(AktuellesVerzeichnis);
	// listFiles returns null when the path is not a readable directory, which leaves both lists
	// empty.
	File liste[] = verzeichnis.listFiles();
	String Dateien = "";
	String Ordner = "";
	if (liste != null)	{
	  for (int i=0; i < liste.length; i++)	{
        String puffer = liste[i].getAbsolutePath();
		if (liste[i].isDirectory())	{
		  // Each entry is followed by ';', e.g. "/a" holding folder "b" and file "c.txt" gives
		  // "Liste vom Ordner:/a|/a/b;|/a/c.txt;".
		  Ordner = Ordner + puffer + ';';
		}
		else {
		  Dateien = Dateien + puffer + ';';
		}
	  }
	}
	String s = "";
	s= "Liste vom Ordner:"+AktuellesVerzeichnis+"|"+Ordner+"|"+Dateien;
	return s;	
  }

}
