/*
 * Registers an overlay that draws a crosshair in screen space, plus a toggle tool that switches it
 * on and off. start names the layer from the translated text, adds it to RenderSettings and
 * registers the tool as a ToolInterface service in the overlays menu; stop removes the layer. The
 * tool keeps no state of its own: its active flag reads and writes the layer's enabled flag. The
 * layer's render draws only while it is enabled.
 */
package com.belteza.crosshairlayer;

import com.jogamp.opengl.GL2;
import com.belteza.api.Api;
import com.belteza.api.Language;
import com.belteza.api.data.ToolInterface;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.rendering.BeltezaRenderLayer;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.belteza.api.ui.helpers.LocationHelper;

import gov.nasa.worldwind.geom.Vec4;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {    
    public static final String LANGUAGE_FILE_NAME = "CrosshairLayer";
    private final CrosshairLayer crosshair = new CrosshairLayer();
    
    /**
     * Render layer that draws the crosshairs.
     */
    private class CrosshairLayer extends BeltezaRenderLayer {
        public CrosshairLayer( ) {
            super(4, true, false);
        }

        public void render(GL2 gl, Vec4 eyePoint, boolean picking) {
            if( isEnabled( ) ) {
                ///// START ortho mode
                gl.glDepthMask(false);
                gl.glDisable(GL2.GL_DEPTH_TEST);
                gl.glMatrixMode(GL2.GL_PROJECTION);
                gl.glPushMatrix();
                gl.glLoadIdentity();
                // Maps x from 0 at the left to 1 at the right and y from 0 at the top to 1 at the
                // bottom, so coordinates are fractions of the viewport and 0.5 is the centre. Both
                // matrices are pushed here and popped at the end.
                gl.glOrtho(0, 1, 1, 0, -1, 1);
                gl.glMatrixMode(GL2.GL_MODELVIEW);
                gl.glPushMatrix();
                gl.glLoadIdentity();
                ///// END

                gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
                gl.glEnable(GL2.GL_BLEND);
                gl.glColor4f( 1, 1, 1, 0.75f );
                gl.glLineWidth( 2 );
                
                float crosshairSize = 0.04f;
                float xSize = crosshairSize, ySize = crosshairSize;
                float width = RenderSettings.viewport[2];
                float height = RenderSettings.viewport[3];
                // Shrinks the arm along the longer side so both arms cover the same pixel length.
                // For a 1000x500 viewport, xSize = 0.04 * 500 / 1000 = 0.02, which is 20 px; ySize
                // stays 0.04 of 500, also 20 px.
                if( width > height )
                    xSize *= height / width;
                else 
                    ySize *= width / height;
                
                // eye + (center - eye) is the camera centre point; projecting it gives its window
                // position.
                Vec4 windowPoint = LocationHelper.project( RenderSettings.camera.eye.add3(  
                    RenderSettings.camera.center.subtract3( RenderSettings.camera.eye ) ) );
                // Dividing by the viewport width turns the window x into the 0..1 ortho range.
                // Only x follows the projected point; y is always fixed at 0.5.
                double x = windowPoint.x / width;
                
                gl.glBegin( GL2.GL_LINES );
                gl.glVertex2f( -xSize + (float) x, 0.5f );
                gl.glVertex2f( xSize + (float) x, 0.5f );

                gl.glVertex2f( (float) x, -ySize + 0.5f ); 
                gl.glVertex2f( (float) x, ySize + 0.5f ); 
                gl.glEnd( );
                
                // Resets the colour to opaque white and turns blending off so later drawing does
                // not inherit the translucent state.
                gl.glColor4f( 1, 1, 1, 1 );
                gl.glDisable(GL2.GL_BLEND);    

                ///// START return from ortho mode
                gl.glPopMatrix();
                gl.glMatrixMode(GL2.GL_PROJECTION);
                gl.glPopMatrix();

                gl.glMatrixMode(GL2.GL_MODELVIEW);
                gl.glDepthMask(true);
                gl.glEnable(GL2.GL_DEPTH_TEST);
                ///// END
            }
        }
    };

    public void start(BundleContext context) throws Exception {
        crosshair.setName(Language.getTranslatedText(LANGUAGE_FILE_NAME, "crosshairs"));
        RenderSettings.addRenderLayer( crosshair );

        context.registerService(
            ToolInterface.class,             // Register the crosshair tool as a tool service.
            new CrosshairTool(),
            Api.addMenuComponent( LayoutHelper.MENU_OVERLAYS, false )  // Show this tool in the overlays menu.
        );
    }

    public void stop(BundleContext context) throws Exception {
        RenderSettings.removeRenderLayer( crosshair );
    }
    
    /**
     * Tool that toggles the crosshair layer on and off.
     */
    private class CrosshairTool implements ToolInterface {

        public String getToolName() {
            return crosshair.getName();
        }

        public String getEnglishToolName() {
            return getToolName();
        }
        
        public boolean isToggle() {
            return true;
        }

        public boolean isExclusive() {
            return false;
        }

        public boolean getActive() {
            return crosshair.isEnabled();
        }

        public void setActive(boolean newValue) {
            crosshair.setEnabled( newValue );
        }

        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        public Icon getIcon() {
            // Builds a new icon from the bundle's class path on each call.
            return new ImageIcon( Activator.class.getResource( "/icons/crosshair.png" ) );
        }

        public String getLicense() {
            return "";
        }

        public List<ToolInterface> getSubTools() {
            return new ArrayList<ToolInterface>( );
        }
    }    
}
