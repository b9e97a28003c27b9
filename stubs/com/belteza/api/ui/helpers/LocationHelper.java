// Stand-in for the host application's API.
package com.belteza.api.ui.helpers;

import com.belteza.api.rendering.RenderSettings;
import gov.nasa.worldwind.geom.*;

public class LocationHelper {
    // Window coordinates: x from the viewport's left, y from its bottom.
    public static Vec4 project(Vec4 point) {
        int[] v = RenderSettings.viewport;
        Matrix m = Matrix.fromPerspective(Angle.fromDegrees(45), v[2], v[3], 1, 1e6).multiply(
            Matrix.fromViewLookAt(RenderSettings.camera.eye, RenderSettings.camera.center, Vec4.UNIT_Y));
        Vec4 p = point.transformBy4(m);
        return new Vec4((p.x / p.w + 1) * v[2] / 2, (p.y / p.w + 1) * v[3] / 2, (p.z / p.w + 1) / 2);
    }
}
