// Stand-in for the UI-definition runtime's script support: only the members the frames call.
package com.cs.uid.renderer.java.runtime;

import java.io.StringReader;
import java.net.URL;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

import com.cs.uid.renderer.java.components.ComponentWrapper;

public class ScriptRunTime
{
	static Stack seStack = new Stack();

	public static URL urlFromString(String url) throws Exception
	{
		return new URL(url);
	}

	public static void pushSE(Object se)
	{
		seStack.push(se);
	}

	public static Object popSE()
	{
		return seStack.pop();
	}

	/**
	 * The UI-definition format keeps the script with XML character references (&#10;, &#34;);
	 * they become characters before Rhino compiles the text.
	 */
	public static Script compileScript(String code, String name) throws Exception
	{
		Matcher m = Pattern.compile("&#(\\d+);").matcher(code);
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1)))));
		m.appendTail(sb);
		Context cx = Context.enter();
		try
		{
			return cx.compileReader(ComponentWrapper.global, new StringReader(sb.toString()), name, 1, null);
		}
		finally
		{
			Context.exit();
		}
	}

	public static void initScript(ComponentWrapper wrapper, Scriptable scope, Script script) throws Exception
	{
		Context cx = Context.enter();
		try
		{
			script.exec(cx, scope);
		}
		finally
		{
			Context.exit();
		}
	}
}
