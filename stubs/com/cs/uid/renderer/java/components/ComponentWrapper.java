// Stand-in for the UI-definition runtime's component wrapper: a Swing component with its own
// script scope. The scope's prototype is this wrapper, so the script's free names (addChild,
// component, mainFrame) reach its public members; Packages and java come from the shared
// standard objects.
package com.cs.uid.renderer.java.components;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.io.StringReader;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

import com.cs.util.XMLUtils;

public class ComponentWrapper
{
	public static Scriptable global;
	static
	{
		Context cx = Context.enter();
		global = cx.initStandardObjects(null);
		Context.exit();
	}

	public Component component;
	public Scriptable scope = new NativeObject();

	public ComponentWrapper(Component component)
	{
		this.component = component;
		scope.setPrototype(new NativeJavaObject(global, this, getClass()));
		scope.setParentScope(global);
	}

	/** "bean:<name>.xml": the classpath resource <name>.xml, whose <script> builds the bean into component. */
	public static ComponentWrapper create(String url) throws Exception
	{
		String name = url.substring(url.indexOf(':') + 1);
		InputStream in = ComponentWrapper.class.getClassLoader().getResourceAsStream(name);
		if (in == null)
			throw new Exception(url + " tapılmadı");
		String script = XMLUtils.getChildNodeValue(XMLUtils.readDocument(in).getDocumentElement(), "script");
		in.close();
		ComponentWrapper bean = new ComponentWrapper(new JPanel(null));
		// The XML parser has already turned the references into characters: compiled as it is.
		Context cx = Context.enter();
		try
		{
			cx.compileReader(bean.scope, new StringReader(script), name, 1, null).exec(cx, bean.scope);
		}
		finally
		{
			Context.exit();
		}
		return bean;
	}

	public void setPropertyAsText(String name, String value)
	{
		String[] v = value.split(",");
		if (name.equals("bounds"))
			component.setBounds(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
		else if (name.equals("size"))
			component.setSize(Integer.parseInt(v[0]), Integer.parseInt(v[1]));
	}

	public void addChild(ComponentWrapper child)
	{
		Container c = component instanceof RootPaneContainer ? ((RootPaneContainer) component).getContentPane() : (Container) component;
		c.add(child.component);
	}

	public Function findScriptFunction(String name)
	{
		Object f = scope.get(name, scope);
		return f instanceof Function ? (Function) f : null;
	}

	public Object executeScriptFunction(String name, Object[] args) throws Exception
	{
		Context cx = Context.enter();
		try
		{
			Object[] jsArgs = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				jsArgs[i] = cx.getWrapFactory().wrap(cx, scope, args[i], null);
			return findScriptFunction(name).call(cx, scope, scope, jsArgs);
		}
		finally
		{
			Context.exit();
		}
	}
}
