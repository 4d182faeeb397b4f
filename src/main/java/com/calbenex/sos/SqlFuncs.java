/*
 * SqlTest always returns 0 and touches no database or state.
 */
package com.calbenex.sos;

public class SqlFuncs {

	  public static int SqlTest() {
		  return 0;
	  }
	  
	}
