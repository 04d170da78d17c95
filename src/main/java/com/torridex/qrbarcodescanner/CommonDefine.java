/*
 * Application-wide string constants: a version label, a contact email and an ad unit identifier.
 */
package com.torridex.qrbarcodescanner;

public class CommonDefine {
    public static final String VERSION="2.6.06";
    public static final String EMAIL="contact@mail.example";
    public static final String AD_ID_PAGE_QUIT_MAIN="YOUR_AD_UNIT_ID";
}
