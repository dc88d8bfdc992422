// Stand-in for the main program that hosts the frames: it runs one frame on its own in a window,
// as a new declaration of the type args[0], or on the saved declaration file args[0].
package com.cs.uid.renderer.java.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.mozilla.javascript.JavaScriptException;

import com.cs.uid.renderer.java.components.MDIChildFrameWrapper;

public class UIRunTime extends JFrame implements ActionListener
{
	public String yeniBeyannameTipi;
	MDIChildFrameWrapper frame;

	/** Shows the window holding the frame; when the frame cannot be made, shows the error instead. */
	public static void runAsStandAlone(Class cls, String[] args) throws Exception
	{
		UIRunTime rt = new UIRunTime();
		try
		{
			rt.frame = (MDIChildFrameWrapper) cls.newInstance();
			rt.frame.mainFrame = rt;
			rt.frame.init();
			if (new File(args[0]).isFile())
			{
				InputStream in = new FileInputStream(args[0]);
				try
				{
					rt.frame.executeScriptFunction("readDocument", new Object[] {in});
				}
				finally
				{
					in.close();
				}
			}
			else
				rt.yeniBeyannameTipi = args[0];
			rt.frame.executeScriptFunction("initialUpdate", new Object[0]);
		}
		catch (Exception e)
		{
			rt.showError(e);
			rt.dispose();
			return;
		}
		JInternalFrame f = (JInternalFrame) rt.frame.component;
		JMenu menu = new JMenu("Bəyannamə");
		for (String item : new String[] {"Yoxla", "Yadda saxla"})
			menu.add(new JMenuItem(item)).addActionListener(rt);
		rt.setJMenuBar(new JMenuBar());
		rt.getJMenuBar().add(menu);
		JDesktopPane desktop = new JDesktopPane();
		desktop.add(f);
		f.setVisible(true);
		rt.setContentPane(desktop);
		rt.setTitle(f.getTitle());
		rt.setSize(f.getWidth() + 16, f.getHeight() + 60);
		rt.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		rt.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getActionCommand().equals("Yoxla"))
			{
				if (Boolean.TRUE.equals(frame.executeScriptFunction("kontrol", new Object[] {this})))
					frame.executeScriptFunction("qebul_mesaji", new Object[] {"Bəyannamə yoxlanıldı: xəta yoxdur"});
				return;
			}
			frame.executeScriptFunction("updateData", new Object[0]);
			File file = new File((String) frame.executeScriptFunction("getBeyannameFileName", new Object[0]));
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try
			{
				frame.executeScriptFunction("writeDocument", new Object[] {new DocumentWriter(out)});
			}
			finally
			{
				out.close();
			}
			frame.executeScriptFunction("qebul_mesaji", new Object[] {"Bəyannamə yadda saxlanıldı: " + file.getAbsolutePath()});
		}
		catch (Exception ex)
		{
			showError(ex);
		}
	}

	void showError(Exception e)
	{
		e.printStackTrace();
		String msg = e instanceof JavaScriptException ? String.valueOf(((JavaScriptException) e).getValue()) : e.getMessage();
		JOptionPane.showMessageDialog(this, msg, "Xəta", JOptionPane.ERROR_MESSAGE);
	}

	/** What writeDocument prints the declaration to. */
	public static class DocumentWriter
	{
		OutputStream out;
		String encoding = "UTF-8";

		DocumentWriter(OutputStream out)
		{
			this.out = out;
		}

		public void setEncoding(String encoding)
		{
			this.encoding = encoding;
		}

		public void printString(String s) throws IOException
		{
			out.write(s.getBytes(encoding));
		}
	}
}
