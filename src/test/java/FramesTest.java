/*
 * Runs both frames end to end through their main methods and drives them as a user would: it fills
 * fields, clicks toolbar buttons, picks menu items and reads the message boxes. Menu items are
 * clicked on the event thread and errors at startup are shown from a background thread, because a
 * modal message box blocks the thread that opens it; dialog() then polls from the test thread,
 * reads the box and closes it. Files written by one test are deleted after it, so a test's setup
 * depends only on what it writes itself.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import org.mozilla.javascript.JavaScriptException;

import com.cs.uid.renderer.java.runtime.UIRunTime;

/** The jobs of both frames, through their scripts as UIRunTime.runAsStandAlone joins them. */
public class FramesTest
{
	/**
	 * The save these tests expect when btp.properties holds version=7; SAVED_NO_VERSION is the
	 * same name with nothing after v_, expected when that file is absent.
	 */
	static final String SAVED = "beyannameler/123/1_45_123_numune_2026_v_7.xml";
	static final String SAVED_NO_VERSION = "beyannameler/123/1_45_123_numune_2026_v_.xml";

	/** A message box that no test waits for blocks its thread; the test fails and cleanUp closes the box. */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Leftover windows are disposed so start finds only the new frame's window, and files are
	 * deleted so a saved path from an earlier test is never opened as a declaration and
	 * btp.properties stays absent unless a test writes it.
	 */
	@After
	public void cleanUp()
	{
		for (Window w : Window.getWindows())
			w.dispose();
		for (String f : new String[] {SAVED, SAVED_NO_VERSION, "btp.properties"})
			new File(f).delete();
	}

	@Test
	public void newDeclarationInBothFrames() throws Exception
	{
		for (String main : new String[] {"bdp_cf", "bdp_cf_ehp"})
		{
			UIRunTime rt = start(main, "numune_1");
			assertEquals(main + " - numune", ((JInternalFrame) find(rt, JInternalFrame.class, null)).getTitle());
			JTable table = (JTable) find(rt, JTable.class, null);
			click(rt, "Sətir əlavə et");
			click(rt, "Sətir əlavə et");
			// With two rows added, deleting the selected first row must leave exactly one.
			table.setRowSelectionInterval(0, 0);
			click(rt, "Sətri sil");
			assertEquals(1, table.getRowCount());
			// Checks that a new declaration opens with the focus in vergiNo.
			assertFocus(rt, "vergiNo");
			rt.dispose();
		}
	}

	@Test
	public void checkNamesFirstEmptyFieldThenAccepts() throws Exception
	{
		UIRunTime rt = start("bdp_cf", "numune_1");
		fill(rt, "123", "45", "2026", "");
		// Item 0 is "Yoxla", item 1 "Yadda saxla", in the order UIRunTime adds them.
		menu(rt, 0);
		assertEquals("Yoxlama: \"tipi\" xanası doldurulmayıb", dialog());
		assertFocus(rt, "tipi");
		// dialog() disposed the warning, so no message box may remain showing.
		assertNull(showing());
		fill(rt, "123", "45", "2026", "1");
		menu(rt, 0);
		assertEquals("İnformasiya: Bəyannamə yoxlanıldı: xəta yoxdur", dialog());
	}

	@Test
	public void saveThenOpenInBothFrames() throws Exception
	{
		// Written before start so the save name ends in v_7, as in SAVED.
		Files.write(new File("btp.properties").toPath(), "version=7\n".getBytes());
		UIRunTime rt = start("bdp_cf", "numune_1");
		fill(rt, "123", "45", "2026", "1");
		click(rt, "Sətir əlavə et");
		((JTable) find(rt, JTable.class, null)).setValueAt("a<b", 0, 0);
		((JTable) find(rt, JTable.class, null)).setValueAt("10", 0, 1);
		menu(rt, 1);
		assertEquals("İnformasiya: Bəyannamə yadda saxlanıldı: " + new File(SAVED).getAbsolutePath(), dialog());
		String xml = read(SAVED);
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<beyanname kodVer=\"numune_1\" lang=\"az\" error=\"0\""));
		assertTrue(xml, xml.contains("\t<genel>\n\t\t<vergiNo>123</vergiNo>\n\t\t<vdKodu>45</vdKodu>\n\t\t<donem>2026</donem>\n\t\t<tipi>1</tipi>\n\t</genel>\n"));
		assertTrue(xml, xml.contains("<setir><ad>a&lt;b</ad><mebleg>10</mebleg></setir>") && xml.endsWith("</beyanname>\n"));
		assertEquals("error: 0", ((JLabel) find(rt, JLabel.class, "error")).getText());
		rt.dispose();

		// The argument is now an existing file, so the frame reads it instead of starting a new
		// declaration.
		rt = start("bdp_cf", SAVED);
		assertEquals("123", ((JTextField) find(rt, JTextField.class, "vergiNo")).getText());
		assertEquals("a<b", ((JTable) find(rt, JTable.class, null)).getValueAt(0, 0));
		rt.dispose();

		// The other frame reads the same file: the test expects vergiNo to stay empty while the
		// table row still loads.
		rt = start("bdp_cf_ehp", SAVED);
		assertEquals("", ((JTextField) find(rt, JTextField.class, "vergiNo")).getText());
		assertEquals("10", ((JTable) find(rt, JTable.class, null)).getValueAt(0, 1));
	}

	@Test
	public void beyanimYokWithoutVersionFile() throws Exception
	{
		UIRunTime rt = start("bdp_cf", "numune_1");
		fill(rt, "123", "45", "2026", "1");
		click(rt, "Sətir əlavə et");
		// A row is added before ticking, yet after reopening the table is expected to be empty.
		click(rt, "Bəyanım yoxdur");
		menu(rt, 1);
		assertTrue(dialog().endsWith(SAVED_NO_VERSION));
		String xml = read(SAVED_NO_VERSION);
		assertTrue(xml, xml.contains("\t</genel>\n\t<beyanimYok />\n</beyanname>"));
		rt.dispose();

		rt = start("bdp_cf", SAVED_NO_VERSION);
		assertTrue(((JCheckBox) find(rt, JCheckBox.class, "beyanimYok")).isSelected());
		assertEquals(0, ((JTable) find(rt, JTable.class, null)).getRowCount());
	}

	@Test
	public void openErrors() throws Exception
	{
		File file = File.createTempFile("beyanname", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "<beyanname kodVer=\"numune_1\">".getBytes());
		// In the background because an error at startup opens a modal box on the calling thread,
		// which would block the test.
		startInBackground("bdp_cf", file.getPath());
		assertTrue(dialog().startsWith("Xəta: Bəyannamə faylı düzgün deyil : XML"));
		// Well-formed XML without the expected content gives the bare message, with no parser text
		// after it.
		Files.write(file.toPath(), "<beyanname><genel/></beyanname>".getBytes());
		startInBackground("bdp_cf_ehp", file.getPath());
		assertEquals("Xəta: Bəyannamə faylı düzgün deyil", dialog());

		// Made directly, with no window, so readDocument can be given a stream whose every read
		// throws; the script is expected to rethrow with the IOException message appended.
		bdp_cf frame = new bdp_cf();
		frame.init();
		InputStream failing = new InputStream()
		{
			public int read() throws IOException
			{
				throw new IOException("disk");
			}
		};
		try
		{
			frame.executeScriptFunction("readDocument", new Object[] {failing});
			fail();
		}
		catch (JavaScriptException e)
		{
			assertEquals("Bəyannamə faylı yüklənərkən xəta meydana gəldi : disk", e.getValue());
		}
	}

	static UIRunTime start(String main, String arg) throws Exception
	{
		// Frames already disposed stay in getFrames but are not showing, so the first showing
		// UIRunTime is the new one; null when startup failed and disposed it.
		Class.forName(main).getMethod("main", String[].class).invoke(null, (Object) new String[] {arg});
		for (Frame f : Frame.getFrames())
			if (f instanceof UIRunTime && f.isShowing())
				return (UIRunTime) f;
		return null;
	}

	static void startInBackground(String main, String arg)
	{
		new Thread(() -> {
			try
			{
				start(main, arg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}).start();
	}

	static String read(String file) throws IOException
	{
		return new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
	}

	static void fill(Container c, String... values)
	{
		// Values go to these fields in this order; an empty string leaves that field empty.
		String[] names = {"vergiNo", "vdKodu", "donem", "tipi"};
		for (int i = 0; i < names.length; i++)
			((JTextField) find(c, JTextField.class, names[i])).setText(values[i]);
	}

	/** The first component of that type, with that name or button text unless null, in c. */
	static Component find(Container c, Class type, String name)
	{
		for (Component child : c.getComponents())
		{
			// Matching on button text as well as name lets click find buttons and check boxes by
			// their label.
			if (type.isInstance(child) && (name == null || name.equals(child.getName())
					|| child instanceof AbstractButton && name.equals(((AbstractButton) child).getText())))
				return child;
			Component found = child instanceof Container ? find((Container) child, type, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static void click(Container c, String text)
	{
		((AbstractButton) find(c, AbstractButton.class, text)).doClick();
	}

	static void menu(UIRunTime rt, int item)
	{
		// invokeLater keeps a modal box opened by the menu action from blocking the test thread,
		// which goes on to dialog().
		SwingUtilities.invokeLater(() -> rt.getJMenuBar().getMenu(0).getItem(item).doClick());
	}

	static void assertFocus(UIRunTime rt, String field) throws Exception
	{
		// Focus requests are served later on the event thread, so the check waits before reading
		// the focus owner.
		Thread.sleep(500);
		assertSame(find(rt, JTextField.class, field), rt.getMostRecentFocusOwner());
	}

	static JDialog showing()
	{
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}

	/** Waits for the message box, closes it and gives "title: message". */
	static String dialog() throws Exception
	{
		// Up to 100 tries 100 ms apart, about 10 seconds, before the test fails.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
		{
			JDialog d = showing();
			if (d != null)
			{
				String text = d.getTitle() + ": " + ((JOptionPane) find(d, JOptionPane.class, null)).getMessage();
				d.dispose();
				return text;
			}
		}
		fail("no message box");
		return null;
	}
}
