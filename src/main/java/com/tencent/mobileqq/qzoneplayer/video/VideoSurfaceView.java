/*
 * Shows video frames in an OpenGL ES 2.0 view and draws them only inside a rounded-corner mesh.
 * The view sets up a translucent multisample EGL config and installs a VideoRenderer. On the GL
 * thread, the renderer compiles an external-texture shader pair, wraps its texture in a
 * SurfaceTexture and exposes a Surface that a producer writes frames into. Each new frame calls
 * onFrameAvailable, which flags the frame and requests a render; onDrawFrame then latches the
 * image and draws the mesh that GLRoundedGeometry builds from the view size, the corner radii and
 * a static triangle count shared by all instances. A corner change made after the first
 * onSurfaceChanged rebuilds the mesh through an event queued to the GL thread.
 */
package com.tencent.mobileqq.qzoneplayer.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.tencent.mobileqq.qzoneplayer.util.PlayerUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Callers should check isAvailable before getSurface, since the SurfaceTexture exists only after
 * the GL thread has run onSurfaceCreated.
 */
public class VideoSurfaceView extends GLSurfaceView
{

    private static final String TAG = "VideoSurfaceView";

    /**
     * Read by initRenderer; because it is true, every constructor path installs
     * MultiSampleEGLConfigChooser, so multiSampleChooser is non-null once initRenderer returns.
     */
    private static final boolean USE_MULTISAMPLE = true;

    MultiSampleEGLConfigChooser multiSampleChooser;

    VideoRenderer renderer;

    /**
     * Static, so one value is shared by every VideoSurfaceView and read by each renderer's
     * updateGeometry; setCornerTriangleNumber on any view changes it for all views.
     */
    private static int cornerTriangleNumber;

    public VideoSurfaceView(final Context context)
    {
        super(context);
        initRenderer(new VideoRenderer(this));
    }

    public VideoSurfaceView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initRenderer(new VideoRenderer(this));
    }

    /**
     * Package-private so that a prepared renderer, for example one built with its own geometry and
     * base rectangle, can be passed in.
     */
    VideoSurfaceView(final Context context, final VideoRenderer renderer)
    {
        super(context);
        initRenderer(renderer);
    }

    /**
     * The EGL client version and config chooser are set before setRenderer, as GLSurfaceView
     * requires; the coverage flag reaches the renderer before it is installed, so the first frame
     * already clears with it.
     */
    private void initRenderer(final VideoRenderer renderer)
    {
        setEGLContextClientVersion(2);
        final boolean translucent = true;
        setupEglConfig(translucent, USE_MULTISAMPLE);
        if(multiSampleChooser != null)
            renderer.setClearStencil(multiSampleChooser.usesCoverageAa());
        this.renderer = renderer;
        setRenderer(this.renderer);
        // Frames are drawn only when requestRender is called, which onFrameAvailable does for each
        // new frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Runs in each constructor, so creating any view sets the shared count back to 6, the
        // value of LOG_LEVEL_ERROR, replacing a count set earlier through setCornerTriangleNumber.
        cornerTriangleNumber = LOG_LEVEL_ERROR;
    }

    /**
     * Stays false until the GL thread has run onSurfaceCreated and created the SurfaceTexture, and
     * it also stays false if the shader program failed to build, since onSurfaceCreated returns
     * before that step.
     */
    public boolean isAvailable()
    {
        return renderer != null && renderer.isAvailable();
    }

    /**
     * Returns null only when no renderer is set; otherwise each call wraps the renderer's
     * SurfaceTexture in a new Surface.
     */
    public Surface getSurface()
    {
        return renderer == null ? null : renderer.getSurface();
    }

    /**
     * initRenderer passes true for both flags, so the multisample chooser and the RGBA_8888 holder
     * format are used. The fallback choosers take red, green, blue, alpha, depth and stencil bit
     * sizes, with a 16-bit depth buffer and no stencil.
     */
    private void setupEglConfig(boolean translucent, boolean multisample)
    {
        if(translucent)
        {
            if(multisample)
            {
                multiSampleChooser = new MultiSampleEGLConfigChooser();
                setEGLConfigChooser(multiSampleChooser);
            } else
                setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            getHolder().setFormat(PixelFormat.RGBA_8888);
        } else
        {
            if(multisample)
            {
                multiSampleChooser = new MultiSampleEGLConfigChooser();
                setEGLConfigChooser(multiSampleChooser);
            } else
                setEGLConfigChooser(5, 6, 5, 0, 16, 0);
            getHolder().setFormat(PixelFormat.RGB_565);
        }
    }

    /**
     * Applies one radius to all four entries of the renderer's corner RectF.
     */
    @Override
    public void setCornerRadius(float radius)
    {
        setCornerRadius(radius, radius, radius, radius);
    }

    /**
     * Changes the shared static count for every view; the new count is read at the next geometry
     * build, which comes from onSurfaceChanged or a later setCornerRadius, not at once.
     */
    public void setCornerTriangleNumber(int number) {
        cornerTriangleNumber = number;
    }

    /**
     * Callable from the UI thread; the renderer stores the values and, once the surface has a
     * size, queues the mesh rebuild to the GL thread.
     */
    public void setCornerRadius(float left, float top, float right, float bottom)
    {
        renderer.setCornerRadius(left, top, right, bottom);
    }

    public void setVideoAspectRatio(float aspectRatio)
    {
        renderer.setVideoAspectRatio(aspectRatio);
    }

    /**
     * Implements both GLSurfaceView callbacks and the SurfaceTexture frame listener.
     * frameAvailable is the state touched from two threads and is guarded by the renderer's
     * monitor; the GL state is used from the GL callbacks.
     */
    static class VideoRenderer
            implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer
    {

        private static int GL_TEXTURE_EXTERNAL_OES = 0x8d65;
        /**
         * Each vertex is five floats, or 20 bytes; POSITION_OFFSET and TEXTURE_OFFSET are float
         * indices into that layout, so texture data starts at the fourth float of each vertex.
         */
        private static final int VERTEX_STRIDE = 20;
        private static final int DRAW_MODE = GLES20.GL_TRIANGLES;
        private static final int POSITION_OFFSET = 0;
        private static final int TEXTURE_OFFSET = 3;
        private static final int SHORT_BYTES = 2; // short = 2B
        // GL_COVERAGE_BUFFER_BIT_NV, not defined in GLES20
        private static final int COVERAGE_BUFFER_BIT = 0x8000;
        /**
         * aPosition is transformed by uMVPMatrix and aTextureCoord by uSTMatrix, which onDrawFrame
         * fills from SurfaceTexture.getTransformMatrix so that the frame's own texture transform
         * is applied.
         */
        private final String vertexShaderSource =
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "  gl_Position = uMVPMatrix * aPosition;\n" +
                        "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                        "}\n";
        /**
         * Sampling a SurfaceTexture frame needs the external-image extension and
         * samplerExternalOES rather than sampler2D, because the frame is bound to
         * GL_TEXTURE_EXTERNAL_OES.
         */
        private final String fragmentShaderSource =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n";
        private static String TAG = "VideoRender";
        private boolean clearStencil;
        private final GLSurfaceView mGLSurfaceView;
        /**
         * Rectangle in normalized device coordinates that the mesh fills; the default (-1, 1, 1,
         * -1) spans the whole viewport, with top above bottom.
         */
        private final RectF baseRect;
        private final boolean initialized = true;
        private FloatBuffer vertexBuffer;
        private ShortBuffer indexBuffer;
        private float vertices[];
        private short indices[];
        private int program;
        private int mTextureID;
        private int positionHandle;
        private int textureHandle;
        private int mvpHandle;
        private int stHandle;
        private float mvpMatrix[] = new float[16];
        private float stMatrix[] = new float[16];
        /**
         * Set by onFrameAvailable on the listener's thread and cleared by onDrawFrame on the GL
         * thread, both under this renderer's monitor.
         */
        private boolean frameAvailable;
        private RectF cornerRadii;
        /**
         * Starts at 1 by 1, so viewSize.x greater than 1 tells setCornerRadius that
         * onSurfaceChanged has run.
         */
        private final Point viewSize;
        private SurfaceTexture mSurfaceTexture;
        private GLRoundedGeometry geometry;

        public VideoRenderer(GLSurfaceView view)
        {
            this(view, new GLRoundedGeometry(), new RectF(-1, 1, 1, -1));
        }

        public VideoRenderer(GLSurfaceView view, GLRoundedGeometry g, RectF r)
        {
            frameAvailable = false;
            cornerRadii = new RectF();
            viewSize = new Point();
            clearStencil = false;
            mGLSurfaceView = view;
            geometry = g;
            baseRect = r;
            viewSize.set(1, 1);
            // stMatrix starts as identity, so a draw before the first frame arrives uses
            // untransformed texture coordinates.
            Matrix.setIdentityM(stMatrix, 0);
        }

        public void setClearStencil(boolean flag)
        {
            clearStencil = flag;
        }

        public void setCornerRadius(float left, float top, float right, float bottom)
        {
            cornerRadii.left = left;
            cornerRadii.top = top;
            cornerRadii.right = right;
            cornerRadii.bottom = bottom;
            // Before the first onSurfaceChanged, only the radii are stored, and onSurfaceChanged
            // later builds the geometry with them. After it, the rebuild is queued to the GL thread
            // so it never runs while a frame is drawn.
            if(viewSize.x > 1)
                mGLSurfaceView.queueEvent(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateGeometry();
                    }
                });
        }

        public void setVideoAspectRatio(float aspectRatio)
        {
        }

        public boolean isAvailable()
        {
            return mSurfaceTexture != null;
        }

        /**
         * Precondition: isAvailable is true; the returned Surface feeds frames into the texture
         * created in onSurfaceCreated.
         */
        public Surface getSurface()
        {
            return new Surface(mSurfaceTexture);
        }

        /**
         * The direct buffers are allocated from the build's sizes (floats × 4 bytes, shorts × 2;
         * for example, 120 floats need 480 bytes) on the first build and whenever a build needs more
         * than they hold, as after a larger corner triangle count. Other builds clear and refill
         * them in place. Runs on the GL thread only.
         */
        private void updateGeometry()
        {
            // Reads the static cornerTriangleNumber at build time, so the mesh uses whatever count
            // was last set by any view.
            GLRoundedGeometry.GeometryArrays arrays = geometry.buildGeometry(cornerRadii, baseRect, viewSize, cornerTriangleNumber);
            vertices = arrays.vertices;
            indices = arrays.indices;
            int vSize = vertices.length * 4;
            // capacity counts floats, so it is compared with vertices.length and not with the byte
            // size vSize.
            if(vertexBuffer != null && vertexBuffer.capacity() >= vertices.length)
                vertexBuffer.clear();
            else
                vertexBuffer = ByteBuffer.allocateDirect(vSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
            int iSize = indices.length * 2;
            if(indexBuffer != null && indexBuffer.capacity() >= indices.length)
                indexBuffer.clear();
            else
                indexBuffer = ByteBuffer.allocateDirect(iSize).order(ByteOrder.nativeOrder()).asShortBuffer();

            // Rewinding to 0 after the put lets the attribute pointers and glDrawElements read
            // from the start; onDrawFrame moves vertexBuffer's position itself but leaves
            // indexBuffer at 0.
            vertexBuffer.put(vertices).position(0);
            indexBuffer.put(indices).position(0);
        }

        @Override
        public void onDrawFrame(final GL10 gl)
        {
            synchronized(this)
            {
                // updateTexImage runs only when a new frame has been signalled; otherwise the last
                // latched image is drawn again.
                if(frameAvailable)
                {
                    mSurfaceTexture.updateTexImage();
                    mSurfaceTexture.getTransformMatrix(stMatrix);
                    frameAvailable = false;
                }
            }

            // Draw texture.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // Clearing to fully transparent black keeps the area outside the rounded mesh
            // see-through on the RGBA surface; the coverage bit is added only when the config
            // chooser reported coverage anti-aliasing.
            GLES20.glClear(clearStencil ? COVERAGE_BUFFER_BIT |
                    GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT : GLES20.GL_COLOR_BUFFER_BIT |
                    GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glUseProgram(program);
            checkGlError("glUseProgram");

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);

            // The same buffer is bound twice with different start positions: position 0 for the
            // three position floats and position 3 for the texture floats, both with the 20-byte
            // stride.
            vertexBuffer.position(POSITION_OFFSET);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, VERTEX_STRIDE,
                    vertexBuffer);
            checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            checkGlError("glEnableVertexAttribArray maPositionHandle");

            vertexBuffer.position(TEXTURE_OFFSET);
            GLES20.glVertexAttribPointer(textureHandle, 3, GLES20.GL_FLOAT, false,
                    VERTEX_STRIDE, vertexBuffer);
            checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(textureHandle);
            checkGlError("glEnableVertexAttribArray maTextureHandle");

            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.scaleM(mvpMatrix, 0, 1f, 1f, 1f);
            GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(stHandle, 1, false, stMatrix, 0);
            // indices.length is the element count, so the draw covers every triangle from the last
            // updateGeometry; GLSurfaceView calls onSurfaceChanged, which builds the buffers,
            // before the first onDrawFrame.
            GLES20.glDrawElements(DRAW_MODE, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
            checkGlError("glDrawElements");
            // glFinish blocks until all queued GL work has completed before the callback returns.
            GLES20.glFinish();
        }

        @Override
        public void onSurfaceChanged(final GL10 gl, final int width, final int height)
        {
            // Runs on the GL thread, so the mesh is rebuilt directly for the new size instead of
            // through queueEvent.
            GLES20.glViewport(0, 0, width, height);
            viewSize.set(width, height);
            updateGeometry();
        }

        @Override
        public void onSurfaceCreated(final GL10 gl, final EGLConfig config)
        {
            // A failed compile or link leaves program at 0 and returns early, so no texture or
            // SurfaceTexture is made and isAvailable stays false.
            program = createProgram(vertexShaderSource, fragmentShaderSource);
            if(program == 0)
                return;
            positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            checkGlError("glGetAttribLocation aPosition");
            // A location of -1 means the name is not an active variable in the linked program;
            // drawing needs each of these four, so a missing one throws at once.
            if(positionHandle == -1)
                throw new RuntimeException("Could not get attrib location for aPosition");
            textureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if(textureHandle == -1)
                throw new RuntimeException("Could not get attrib location for aTextureCoord");
            mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            checkGlError("glGetUniformLocation uMVPMatrix");
            if(mvpHandle == -1)
                throw new RuntimeException("Could not get attrib location for uMVPMatrix");
            stHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
            checkGlError("glGetUniformLocation uSTMatrix");
            if(stHandle == -1)
                throw new RuntimeException("Could not get attrib location for uSTMatrix");

            final int[] textureIDs = new int[1];
            // An GLES11Ext.GL_TEXTURE_EXTERNAL_OES texture is required for this renderer.
            GLES20.glGenTextures(1, textureIDs, 0);
            mTextureID = textureIDs[0];
            GLES20.glBindTexture(GL_TEXTURE_EXTERNAL_OES, mTextureID);
            checkGlError("glBindTexture mTextureID");
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

            // The SurfaceTexture is tied to this texture name, which is bound and given linear
            // filtering first; producers write into it through getSurface.
            mSurfaceTexture = new SurfaceTexture(mTextureID);
            mSurfaceTexture.setOnFrameAvailableListener(this);
            // Resets the flag under the same monitor that onFrameAvailable and onDrawFrame use.
            synchronized(this)
            {
                frameAvailable = false;
            }
        }

        @Override // OnFrameAvailableListener
        public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture)
        {
            frameAvailable = true;
            mGLSurfaceView.requestRender();
        }

        /**
         * Returns a shader name, or 0 if creation or compilation fails; a shader that fails to
         * compile is logged and deleted before returning.
         */
        private int compileShader(final int shaderType, final String source)
        {
            int shader = GLES20.glCreateShader(shaderType);
            if(shader != 0)
            {
                GLES20.glShaderSource(shader, source);
                GLES20.glCompileShader(shader);
                final int[] compiled = new int[1];
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
                if(compiled[0] == 0)
                {
                    PlayerUtils.log(Log.ERROR, TAG, "Could not compile shader " + shaderType + ":");
                    PlayerUtils.log(Log.ERROR, TAG, GLES20.glGetShaderInfoLog(shader));
                    GLES20.glDeleteShader(shader);
                    shader = 0;
                }
            }
            return shader;
        }

        /**
         * Returns 0 when either shader or the link fails, and onSurfaceCreated treats 0 as
         * failure; a link failure logs the info log and deletes the program.
         */
        private int createProgram(final String vertexSource, final String fragmentSource)
        {
            final int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            if(vertexShader == 0)
                return 0;
            final int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if(fragmentShader == 0)
                return 0;
            int program = GLES20.glCreateProgram();
            if(program != 0)
            {
                GLES20.glAttachShader(program, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                final int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if(linkStatus[0] != GLES20.GL_TRUE)
                {
                    PlayerUtils.log(Log.ERROR, TAG, "Could not link program: ");
                    PlayerUtils.log(Log.ERROR, TAG, GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
            return program;
        }

        /**
         * Each check throws on the first pending GL error, so any error aborts the GL callback
         * that made it.
         */
        private void checkGlError(String op)
        {
            int error = GLES20.glGetError();
            if(error != GLES20.GL_NO_ERROR)
            {
                PlayerUtils.log(Log.ERROR, TAG, op + ": glError " + error);
                throw new RuntimeException(op + ": glError " + error);
            }
        }
    }

    /**
     * Read by initRenderer as the value it gives the shared cornerTriangleNumber.
     */
    private static final int LOG_LEVEL_ERROR = 6;
}
