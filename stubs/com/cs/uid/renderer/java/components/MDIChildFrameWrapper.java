// Stand-in for the UI-definition runtime's MDI child frame: the wrapper for a JInternalFrame,
// titled with the frame's class name. mainFrame is the program hosting it.
package com.cs.uid.renderer.java.components;

import java.awt.FocusTraversalPolicy;
import java.net.URL;

import javax.swing.JInternalFrame;

public class MDIChildFrameWrapper extends ComponentWrapper
{
	public Object mainFrame;
	URL url;
	boolean inited;

	public MDIChildFrameWrapper()
	{
		super(new JInternalFrame());
		((JInternalFrame) component).setTitle(getClass().getName());
	}

	public void init() throws Exception
	{
		((JInternalFrame) component).getContentPane().setLayout(null);
	}

	public void setURL(URL url)
	{
		this.url = url;
	}

	public void setInited()
	{
		inited = true;
	}

	public FocusTraversalPolicy getFocusControlPolicy()
	{
		return ((JInternalFrame) component).getFocusTraversalPolicy();
	}
}
