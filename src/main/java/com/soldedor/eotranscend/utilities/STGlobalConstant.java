package com.soldedor.eotranscend.utilities;

/**
 * 
 *<h1>This file is used to maintain the globall constant</h1><br>
 *         <b>Usage:</b><br>
 * 
 *         <ul>
 * 
 *         <li>It provides the globall constant.</li>
 * 
 *         </ul>
 */
public class STGlobalConstant {
	/**
	 * Both fields are static and non-final, so every user in the process reads and changes the
	 * same counts.
	 */
	public static int myNoOfLoopExecutionCount = 3; // Maximum retry time(loop
													// execution time)
	public static int myNoOfLoopExecutedCount = 0; // Retry time(loop execution
													// time)
}
