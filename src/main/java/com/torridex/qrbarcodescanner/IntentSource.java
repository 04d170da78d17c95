package com.torridex.qrbarcodescanner;

/**
 * Kinds of intent source; NONE marks none of the listed ones.
 */
enum IntentSource {

    NATIVE_APP_INTENT,

    PRODUCT_SEARCH_LINK,

    ZXING_LINK,

    /**
     * None of the above.
     */
    NONE
}
