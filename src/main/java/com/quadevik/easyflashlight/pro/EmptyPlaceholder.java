/*
 * Declares a package-private class with no members and no behavior.
 */
package com.quadevik.easyflashlight.pro;

class EmptyPlaceholder {
	
}
