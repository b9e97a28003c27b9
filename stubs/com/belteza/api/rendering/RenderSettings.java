// Stand-in for the host application's API.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;
import gov.nasa.worldwind.geom.Vec4;
import java.util.ArrayList;

public class RenderSettings {
    public static int[] viewport = { 0, 0, 1, 1 }; // { x, y, width, height }
    public static final Camera camera = new Camera();
    private static final ArrayList<BeltezaRenderLayer> layers = new ArrayList<>();

    public static class Camera {
        public Vec4 eye = new Vec4(0, 0, 10), center = new Vec4(0, 0, 0);
    }

    public static void addRenderLayer(BeltezaRenderLayer layer) { layers.add(layer); }
    public static void removeRenderLayer(BeltezaRenderLayer layer) { layers.remove(layer); }

    public static void render(GL2 gl) {
        for (BeltezaRenderLayer layer : layers)
            layer.render(gl, camera.eye, false);
    }
}
