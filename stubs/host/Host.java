// Stand-in for the host application: runs bundles in Felix, with an Overlays menu and a GL view.
package host;

import com.belteza.api.data.ToolInterface;
import com.belteza.api.rendering.RenderSettings;
import com.belteza.api.ui.helpers.LayoutHelper;
import com.jogamp.opengl.*;
import com.jogamp.opengl.awt.GLCanvas;
import java.util.Map;
import javax.swing.*;
import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.*;

public class Host implements GLEventListener {
    public static void main(String[] args) throws Exception {
        var framework = new FrameworkFactory().newFramework(Map.of(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
            "com.belteza.api,com.belteza.api.data,com.belteza.api.rendering,com.belteza.api.ui.helpers,com.jogamp.opengl,gov.nasa.worldwind.geom",
            Constants.FRAMEWORK_STORAGE, "target/felix-cache",
            Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        var context = framework.getBundleContext();
        for (String jar : args)
            context.installBundle("file:" + jar).start();

        var canvas = new GLCanvas(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
        canvas.addGLEventListener(new Host());
        var menu = new JMenu(LayoutHelper.MENU_OVERLAYS);
        for (var ref : context.getServiceReferences(ToolInterface.class, "(menu=" + menu.getText() + ")")) {
            var tool = context.getService(ref);
            var item = new JCheckBoxMenuItem(tool.getToolName(), tool.getIcon(), tool.getActive());
            item.addActionListener(e -> {
                tool.setActive(item.isSelected());
                canvas.repaint();
            });
            menu.add(item);
        }
        var frame = new JFrame();
        frame.setJMenuBar(new JMenuBar());
        frame.getJMenuBar().add(menu);
        frame.add(canvas);
        frame.setSize(800, 600);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    public void display(GLAutoDrawable drawable) {
        drawable.getGL().glClear(GL.GL_COLOR_BUFFER_BIT);
        RenderSettings.render(drawable.getGL().getGL2());
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        RenderSettings.viewport = new int[] { x, y, width, height };
    }

    public void init(GLAutoDrawable drawable) {}

    public void dispose(GLAutoDrawable drawable) {}
}
