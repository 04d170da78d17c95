// Stand-in for UMP's form error, which no package registry serves.
package com.google.android.ump;

public class FormError {
}
