// Stand-in for Google's User Messaging Platform (FormError); the stand-in never fails, so makes none.
package com.google.android.ump;

public class FormError {
}
