package com.calbenex.sos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbFuncsTest {

  @Rule public TemporaryFolder ordner = new TemporaryFolder();
  private String basis;

  @Before
  public void leeren() throws Exception {
    DbFuncs.KeyMap.clear();
    Arrays.fill(DbFuncs.LoadZoom, false);
    basis = ordner.getRoot().getPath();
    ordner.newFolder("calbenex-db");
  }

  private String lies(String name) throws Exception {
    return new String(Files.readAllBytes(new File(basis + "/calbenex-db/" + name).toPath()), "UTF-8");
  }

  @Test
  public void datensaetzeIndexUndLoeschProtokoll() throws Exception {
    assertEquals("0", DbFuncs.TilesDbAppend(basis, "OsmTiles12", "3/5", "abc"));
    // "3/5.|.abc" hat 9 Bytes, davor 2 Bytes Länge
    assertEquals("11", DbFuncs.TilesDbAppend(basis, "OsmTiles12", "3/6", "def"));
    assertEquals("3/6.|.def", DbFuncs.TilesDbRead(basis, "OsmTiles12", 11));
    assertEquals("", DbFuncs.TilesDbRead(basis, "OsmTiles12", 999));

    assertEquals("-9||-9", DbFuncs.TilesDbDeleteKey(basis, "OsmTiles12", 12, "3/5"));
    assertEquals("-1|12/3/7|null", DbFuncs.TilesDbDeleteKey(basis, "OsmTiles12", 12, "3/7"));
    assertEquals("Q['3/5']=0;\nQ['3/6']=11;\nQ['3/5']=-9;\n", lies("OsmTiles12_index"));
    assertEquals("12/3/5=0;\n", lies("OsmTiles12_delete"));

    // Neu gelesen gilt die letzte Zeile eines Schlüssels
    DbFuncs.AppendTilesHeader(basis, "OsmTiles12", "3/6", 40);
    assertEquals("", DbFuncs.TilesDeleteHeader(basis, 12));
    assertNull(DbFuncs.TilesDbReadDbKey("12/3/6"));
    assertEquals("", DbFuncs.TilesReadHeader(basis, 12));
    assertEquals(Long.valueOf(40), DbFuncs.TilesDbReadDbKey("12/3/6"));
    assertEquals(Long.valueOf(-9), DbFuncs.TilesDbReadDbKey("12/3/5"));
  }

  @Test
  public void fehlenderIndexUndZuGrosserDatensatz() throws Exception {
    assertEquals("error 4", DbFuncs.TilesReadHeader(basis, 5));
    assertTrue(DbFuncs.LoadZoom[5]);
    assertEquals("error 4 : " + basis + "/calbenex-db/OsmTiles5_index", DbFuncs.TilesDeleteHeader(basis, 5));
    assertEquals("error 1", DbFuncs.TilesDbAppend(basis, "OsmTiles5", "1/1", "x".repeat(70000)));
    assertNull(DbFuncs.TilesDbReadDbKey("5/1/1"));
    assertEquals(0, new File(basis + "/calbenex-db/OsmTiles5").length());
  }
}
