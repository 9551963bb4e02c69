// Stand-in for the host video player's config chooser (com.tencent.mobileqq.qzoneplayer.video.MultiSampleEGLConfigChooser):
// picks an RGBA8888 config with a 16-bit depth buffer and 4x multisampling; where the GPU has none, one
// with NVIDIA's coverage anti-aliasing (then usesCoverageAa() is true); else a plain one.
package com.tencent.mobileqq.qzoneplayer.video;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MultiSampleEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
    private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;

    private boolean usesCoverageAa;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig config = first(egl, display, EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4);
        if (config == null) {
            config = first(egl, display, EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, 2);
            usesCoverageAa = config != null;
        }
        if (config == null) {
            config = first(egl, display, EGL10.EGL_NONE, 0, EGL10.EGL_NONE, 0);
        }
        if (config == null) {
            throw new IllegalArgumentException("no EGL config");
        }
        return config;
    }

    /** The first config with 8-bit RGBA, 16-bit depth and the two more attributes (EGL_NONE: none). */
    private static EGLConfig first(EGL10 egl, EGLDisplay display, int name1, int value1, int name2, int value2) {
        int[] spec = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                name1, value1, name2, value2, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] < 1) {
            return null;
        }
        return configs[0];
    }

    /** True when the config has coverage buffers, which the renderer clears with its colour. */
    public boolean usesCoverageAa() {
        return usesCoverageAa;
    }
}
