// Stand-in for the video renderer (com.tencent.av.opengl.GraphicRenderMgr): no frames are drawn
// here; the beauty level the screen hands it is kept for the frames it would draw.
package com.tencent.av.opengl;

public class GraphicRenderMgr {
    private static final GraphicRenderMgr INSTANCE = new GraphicRenderMgr();
    private int beautyConfig;

    public static GraphicRenderMgr getInstance() {
        return INSTANCE;
    }

    public void setBeautyConfig(int level) {
        beautyConfig = level;
    }
}
