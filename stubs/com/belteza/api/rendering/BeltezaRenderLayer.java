// Stand-in for the host application's API.
package com.belteza.api.rendering;

import com.jogamp.opengl.GL2;
import gov.nasa.worldwind.geom.Vec4;

public abstract class BeltezaRenderLayer {
    private String name;
    private volatile boolean enabled;

    public BeltezaRenderLayer(int i, boolean b1, boolean b2) {}

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public abstract void render(GL2 gl, Vec4 eyePoint, boolean picking);
}
