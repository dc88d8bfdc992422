/*
 * Helpers that declaration scripts call on a bean built by ComponentWrapper: row toolbars for its
 * tables, one key from a properties file, the state of its beyanimYok check box, and a <genel>
 * element read into a BeyannameGenel. The bean helpers cast bean.component to Container and search
 * it through find. Calling tablolaraToolbarEkle twice on one bean wraps each table again, giving
 * it a second toolbar.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.cs.uid.renderer.java.components.ComponentWrapper;

public class Util
{
	/** Each table of the bean gets a toolbar above it: add a row, delete the selected row. */
	public static void tablolaraToolbarEkle(ComponentWrapper bean)
	{
		for (final JTable table : find((Container) bean.component, JTable.class))
		{
			final DefaultTableModel model = (DefaultTableModel) table.getModel();
			JToolBar bar = new JToolBar();
			bar.setFloatable(false);
			bar.add(new AbstractAction("Sətir əlavə et")
			{
				public void actionPerformed(ActionEvent e)
				{
					// An empty array gives a row of null cells, which DefaultTableModel pads to
					// its column count.
					model.addRow(new Object[0]);
				}
			});
			bar.add(new AbstractAction("Sətri sil")
			{
				public void actionPerformed(ActionEvent e)
				{
					// Editing is ended first so the editor's value lands in its own row before
					// that row is removed or the rows below it shift.
					if (table.isEditing())
						table.getCellEditor().stopCellEditing();
					// getSelectedRow is -1 when nothing is selected, so the button then does
					// nothing.
					if (table.getSelectedRow() >= 0)
						model.removeRow(table.getSelectedRow());
				}
			});
			// For a table in a JScrollPane, the scroll pane (the viewport's parent) is what gets
			// wrapped, so the header and scrolling stay with the table.
			Component c = table.getParent() instanceof JViewport ? table.getParent().getParent() : table;
			Container parent = c.getParent();
			// Under BorderLayout the panel takes the region the table held; under any other layout
			// no constraints are passed.
			Object constraints = parent.getLayout() instanceof BorderLayout ? ((BorderLayout) parent.getLayout()).getConstraints(c) : null;
			// The panel goes back in at the same index, keeping its place in the parent's painting
			// and focus order.
			int index = Arrays.asList(parent.getComponents()).indexOf(c);
			JPanel panel = new JPanel(new BorderLayout());
			// Copying the bounds keeps the place under a null layout; inside, BorderLayout gives
			// the bar its height and the table the rest.
			panel.setBounds(c.getBounds());
			parent.remove(index);
			panel.add(bar, BorderLayout.NORTH);
			panel.add(c, BorderLayout.CENTER);
			parent.add(panel, constraints, index);
		}
	}

	/** The value of key in the properties file, "" when it has none. */
	public static String getProperty(String file, String key) throws IOException
	{
		Properties p = new Properties();
		InputStream in = new FileInputStream(file);
		try
		{
			p.load(in);
		}
		finally
		{
			in.close();
		}
		// A missing key gives "", but a missing file throws FileNotFoundException from the stream
		// above.
		return p.getProperty(key, "");
	}

	/** Whether the bean's check box named "beyanimYok" is ticked. */
	public static boolean beyanimYokIsaretli(ComponentWrapper bean)
	{
		for (JCheckBox box : find((Container) bean.component, JCheckBox.class))
			if ("beyanimYok".equals(box.getName()))
				return box.isSelected();
		return false;
	}

	/** The child elements of genel, name -> text; null for null. */
	public static BeyannameGenel loadBeyannameGenel(Element genel)
	{
		if (genel == null)
			return null;
		BeyannameGenel bg = new BeyannameGenel();
		for (Node n = genel.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				bg.put(n.getNodeName(), n.getTextContent());
		return bg;
	}

	/** The components of that type in c, depth first. */
	static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			// Preorder: a match is listed before any matches inside it.
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}
}
