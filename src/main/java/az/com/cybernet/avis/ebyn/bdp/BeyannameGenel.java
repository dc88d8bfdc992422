package az.com.cybernet.avis.ebyn.bdp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The genel (general) values of a declaration, name -> text, in the order they were put.
 */
public class BeyannameGenel extends LinkedHashMap<String, String>
{
	/** <genel> at indent, holding one escaped child element a value. */
	public String toXML(String indent)
	{
		StringBuffer sb = new StringBuffer(indent + "<genel>\n");
		for (Map.Entry<String, String> e : entrySet())
			sb.append(indent + indent + "<" + e.getKey() + ">" + escape(e.getValue()) + "</" + e.getKey() + ">\n");
		return sb.append(indent + "</genel>\n").toString();
	}

	public static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
