// Test stand-in for Android's native GL binding, whose natives Robolectric leaves unhandled: EGL's
// context holds one, and the tests never draw.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
