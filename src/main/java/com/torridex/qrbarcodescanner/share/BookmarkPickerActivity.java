/*
 * A list activity defining column indexes: 0 for titles, 1 for URLs.
 */
package com.torridex.qrbarcodescanner.share;

import android.app.ListActivity;

public final class BookmarkPickerActivity extends ListActivity {

  static final int TITLE_COLUMN = 0;
  static final int URL_COLUMN = 1;
  
}
