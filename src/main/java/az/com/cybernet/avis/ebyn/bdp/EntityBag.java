package az.com.cybernet.avis.ebyn.bdp;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import com.cs.uid.renderer.java.components.ComponentWrapper;

/**
 * The text fields of a declaration's bean, checked to be filled.
 */
public class EntityBag
{
	List<JTextField> fields = new ArrayList<JTextField>();

	public static EntityBag eb()
	{
		return new EntityBag();
	}

	/** Takes the bean's text fields, in the order they stand in the form. */
	public void bc(ComponentWrapper bean)
	{
		fields.addAll(Util.find((Container) bean.component, JTextField.class));
	}

	/** False, with a message on parent naming the first empty field, which gets the focus; true when all are filled. */
	public boolean control(Component parent)
	{
		for (JTextField f : fields)
			if (f.getText().trim().length() == 0)
			{
				JOptionPane.showMessageDialog(parent, "\"" + f.getName() + "\" xanası doldurulmayıb", "Yoxlama", JOptionPane.WARNING_MESSAGE);
				f.requestFocusInWindow();
				return false;
			}
		return true;
	}
}
