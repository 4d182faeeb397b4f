package com.calbenex.sos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFuncsTest {

  @Rule public TemporaryFolder ordner = new TemporaryFolder();

  @Test
  public void isoSchreibtEinByteJeZeichen() throws Exception {
    String pfad = ordner.getRoot().getPath();
    assertEquals("writeIso ok", FileFuncs.WriteIso(pfad, "gruss.txt", "Grüße"));
    assertArrayEquals(new byte[] {'G', 'r', (byte) 0xFC, (byte) 0xDF, 'e'},
        Files.readAllBytes(new File(pfad, "gruss.txt").toPath()));
    assertEquals("Grüße\n", FileFuncs.ReadIso(pfad, "gruss.txt"));
  }

  @Test
  public void fehlendeDateienUndOrdner() throws Exception {
    String pfad = ordner.getRoot().getPath();
    assertEquals("", FileFuncs.ReadFromFile(pfad, "fehlt.txt"));
    assertEquals("", FileFuncs.ReadIso(pfad, "fehlt.txt"));
    assertEquals("Liste vom Ordner:" + pfad + "/fehlt||", FileFuncs.DirectoryListe(pfad + "/fehlt"));
    // Eine Datei steht im Weg des Ordners
    String gesperrt = ordner.newFile("sperre").getPath() + "/sos";
    assertEquals("FEHLER:" + gesperrt + "/a.txt", FileFuncs.WriteFile(gesperrt, "a.txt", "x"));
    assertTrue(FileFuncs.WriteIso(gesperrt, "a.txt", "x").contains("a.txt"));
  }

  @Test
  public void dateienWerdenWiederGeschlossen() throws Exception {
    String pfad = ordner.getRoot().getPath();
    FileFuncs.WriteFile(pfad, "a.txt", "x");
    int offen = new File("/proc/self/fd").list().length;
    for (int i = 0; i < 50; i++) {
      FileFuncs.ReadFromFile(pfad, "a.txt");
      FileFuncs.ReadIso(pfad, "a.txt");
      FileFuncs.WriteIso(pfad, "b.txt", "x");
    }
    assertTrue(new File("/proc/self/fd").list().length < offen + 10);
  }
}
