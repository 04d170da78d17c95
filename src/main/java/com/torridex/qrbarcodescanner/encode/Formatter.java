/*
 * Declares a package-private hook that formats a character sequence from a start index.
 */
package com.torridex.qrbarcodescanner.encode;

interface Formatter {
  CharSequence format(CharSequence source, int start);
}
