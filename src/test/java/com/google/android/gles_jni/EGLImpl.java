// Test stand-in for Android's native EGL, whose natives Robolectric leaves unhandled: it answers
// success, with one config, so that the game's GL view can be built. No GL surface is ever made.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public class EGLImpl implements EGL10 {
    /**
     * Every lookup and create call hands back one of these three shared objects, so a created
     * context is the same object as the current one, and the same holds for surfaces and the
     * display.
     */
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLSurface SURFACE = new EGLSurface() { };
    /**
     * Its getGL answers null, so a caller asking this context for its GL gets no object.
     */
    private static final EGLContext CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            return null;
        }
    };

    /**
     * Fills only the first slot with a new config when an array is given, ignores the attributes
     * and size asked for, and always reports one match; numConfig must be non-null with at least
     * one slot. Example: configs of length 3 get configs[0] set, configs[1] and configs[2] left as
     * they were, and numConfig[0] becomes 1.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        if (configs != null && configs.length > 0) configs[0] = new EGLConfig() { };
        numConfig[0] = 1;
        return true;
    }
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) { return true; }
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) { return CONTEXT; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) { return SURFACE; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) { return SURFACE; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) { return SURFACE; }
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
    /**
     * Every attribute of the single config reads as 0.
     */
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { value[0] = 0; return true; }
    /**
     * Listing is answered as a choice with no attributes, so both calls report one config, each
     * time as a fresh object.
     */
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) { return eglChooseConfig(display, null, configs, configSize, numConfig); }
    public EGLContext eglGetCurrentContext() { return CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readDraw) { return SURFACE; }
    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return DISPLAY; }
    /**
     * Reports success whatever came before, so an error check after any call passes.
     */
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) { return true; }
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
    /**
     * Returns true without writing to value, so the caller's array keeps what it held; the surface
     * query below does the same.
     */
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
    public String eglQueryString(EGLDisplay display, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
