/*
 * Starts an embedded Felix framework once per test class, starts the Activator against its bundle
 * context and keeps the registered ToolInterface service in static fields that every test shares.
 * The draw helper renders the registered layers offscreen with JOGL through RenderSettings and
 * reduces the red channel to a box of lit pixels, which the tests use to tell whether the
 * crosshair draws and where. Tests change shared state (tool activity, activator start and stop),
 * so each sets what it needs first.
 */
package com.belteza.crosshairlayer;

import static org.junit.Assert.*;

import com.belteza.api.data.ToolInterface;
import com.belteza.api.rendering.RenderSettings;
import com.jogamp.opengl.*;
import java.util.Map;
import org.apache.felix.framework.FrameworkFactory;
import org.junit.*;
import org.osgi.framework.*;

public class ActivatorTest {
    static ServiceReference<ToolInterface> ref;
    static ToolInterface tool;
    static BundleContext context;
    static Activator activator = new Activator();

    @BeforeClass
    public static void startBundle() throws Exception {
        var framework = new FrameworkFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-test"));
        framework.start();
        context = framework.getBundleContext();
        activator.start(context);
        ref = context.getServiceReference(ToolInterface.class);
        tool = context.getService(ref);
    }

    // The lit pixels' box, from the frame's centre: { left, bottom, right, top }.
    static int[] draw(int width, int height) {
        var profile = GLProfile.get(GLProfile.GL2);
        var drawable = GLDrawableFactory.getFactory(profile)
            .createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, width, height);
        // One byte per pixel, since only the red channel is read as unsigned bytes.
        var pixels = java.nio.ByteBuffer.allocateDirect(width * height);
        drawable.display(); // creates the context
        drawable.invoke(true, d -> {
            // Set before rendering so that layers reading the viewport size it to this offscreen
            // frame.
            RenderSettings.viewport = new int[] { 0, 0, width, height };
            d.getGL().glClear(GL.GL_COLOR_BUFFER_BIT);
            RenderSettings.render(d.getGL().getGL2());
            d.getGL().glReadPixels(0, 0, width, height, GL2.GL_RED, GL2.GL_UNSIGNED_BYTE, pixels);
            return true;
        });
        drawable.destroy();
        // Starts inverted so the first lit pixel replaces every bound; with no lit pixel the right
        // bound stays at -width, which the tests read as nothing drawn.
        int[] box = { width, height, -width, -height };
        for (int i = 0; i < width * height; i++)
            if (pixels.get(i) != 0) {
                // glReadPixels stores the bottom row first, so y grows upward; with width 400 and
                // height 200, index 100*400+192 gives x = -8, y = 0.
                int x = i % width - width / 2, y = i / width - height / 2;
                // Rows are scanned bottom to top, so the last lit pixel's y is the top bound and
                // needs no max.
                box = new int[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), y };
            }
        return box;
    }

    @Test
    public void startRegistersOverlaysTool() {
        assertEquals("Overlays", ref.getProperty("menu"));
        assertEquals("Crosshairs", tool.getToolName());
        assertEquals(16, tool.getIcon().getIconWidth());
    }

    @Test
    public void toolTogglesLayer() throws Exception {
        tool.setActive(false);
        // Right bound below zero means no pixel was lit.
        assertTrue(draw(64, 64)[2] < 0);
        tool.setActive(true);
        assertTrue(draw(64, 64)[2] > 0);
        // With the tool still active, stopping the activator alone must leave the frame empty.
        activator.stop(context);
        assertTrue(draw(64, 64)[2] < 0);
        // Restarted so that tests running after this one still find the layer registered.
        activator.start(context);
    }

    @Test
    public void crosshairIsCentredWithEqualArms() {
        // Both landscape and portrait frames are drawn, so the arm length must follow the shorter
        // side; every bound must lie within 2 pixels of ±8.
        tool.setActive(true);
        // Arms reach 0.04 of the shorter side: 8 pixels.
        for (int[] box : new int[][] { draw(400, 200), draw(200, 400) })
            for (int i = 0; i < 4; i++)
                assertEquals(i < 2 ? -8 : 8, box[i], 2);
    }
}
