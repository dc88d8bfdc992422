/**
 * Hosts a declaration form in an MDI child frame whose behaviour lives in an embedded JavaScript
 * program. The program is compiled once per class and run against each frame. At class load the
 * static block builds the script text; init then sizes the frame, compiles the script if needed
 * and runs it with this frame. The script keeps the declaration type tip, the bean built from it
 * and an entity bag, and its readDocument and writeDocument move declaration XML between a stream
 * and the bean by calling the bean's own script functions. A new declaration takes tip from
 * mainFrame, and a loaded one takes it from the file's kodVer attribute.
 */
public  class 
	bdp_cf
	extends com.cs.uid.renderer.java.components.MDIChildFrameWrapper
{
/**
 * Compiled form of scriptCode, shared by every instance of this class; compileScript fills it on
 * first use and later frames reuse it, so changing scriptCode after that first compile has no
 * effect.
 */
static org.mozilla.javascript.Script staticUIScript=null;
/**
 * Copied from scriptCodeSB once at class load, and null until the static block has run.
 */
public static String scriptCode = null;
public static StringBuffer scriptCodeSB = new StringBuffer();
static 
{
	// The script text uses &#10; for line breaks and &#34; for double quotes and is passed to
	// compileScript unchanged. readDocument parses the stream and turns a SAXException into one
	// thrown message and any other failure into another. It requires a non-empty kodVer, builds
	// the bean, then loads the genel section, and also the ozel section unless a beyanimYok
	// element exists; otherwise the bean receives null. getBeyannameKodu keeps the part of tip
	// before the first underscore, so a tip of X_2 gives X, and without an underscore it keeps all
	// of tip.
	scriptCodeSB.append("var sw  = Packages.javax.swing;&#10;var u = Packages.com.cs.util.XMLUtils;&#10;var cnv = u.getChildNodeValue;&#10;var av  = u.getAttributeValue;&#10;var cwc = Packages.com.cs.uid.renderer.java.components.ComponentWrapper;&#10;var xpath = Packages.org.apache.xpath.XPathAPI;&#10;&#10;var EMPTY_ARRAY = new Array(0);&#10;&#10;var bdpp = Packages.az.com.cybernet.avis.ebyn.bdp;&#10;var ebc = bdpp.EntityBag;&#10;var eb;&#10;&#10;var tip; &#10;var beyannameKodu; &#10;var bean; &#10;&#10;var loaded = false; &#10;&#10;var initialized = false;&#10;&#10;function initialUpdate()&#10;{&#10;\tif (!loaded)&#10;\t{&#10;\t\ttip = mainFrame.yeniBeyannameTipi;&#10;\t\tinitChildWnd();&#10;\t}&#10;\telse&#10;\t{&#10;\t}&#10;\t&#10;\texecutePostInit(bean);&#10;}&#10;&#10;function updateData()&#10;{&#10;\treturn true;&#10;}&#10;&#10;function readDocument(is)&#10;{&#10;\tloaded = true;&#10;&#10;\tvar doc;&#10;\ttry&#10;\t{&#10;\t\tdoc = u.readDocument(is);&#10;\t}&#10;\tcatch (e)&#10;\t{&#10;\t\te.printStackTrace();&#10;\t\tif (java.lang.Class.forName('org.xml.sax.SAXException').isAssignableFrom(e.getClass()))&#10;\t\t  throw &#34;Bəyannamə faylı düzgün deyil : &#34; + e.message;&#10;\t\tthrow &#34;Bəyannamə faylı yüklənərkən xəta meydana gəldi : &#34; + e.message;&#10;\t}&#10;\troot = doc.getDocumentElement();&#10;&#10;\ttip = av(root, &#34;kodVer&#34;);&#10;\tvar lang,version_code;&#10;\t&#10;\ttry&#10;\t{&#10;\t\tlang = av(root, &#34;lang&#34;);&#10;\t\tversion_code = av(root, &#34;version&#34;);&#10;\t}&#10;\tcatch (e) &#10;\t{&#10;\t  e.printStackTrace();&#10;\t}&#10;\t&#10;\tif (lang == undefined) {&#10;\t\tlang='az';&#10;\t}&#10;\t&#10;\tif (tip == &#34;&#34;)&#10;\t\tthrow &#34;Bəyannamə faylı düzgün deyil&#34;;&#10;\t&#10;\tinitChildWnd();&#10;&#10;  &#10;\tloadBeyannameGenel(root);&#10;\tloadBeyannameOzel(root);&#10;}&#10;&#10;function writeDocument(os)&#10;{&#10; &#10;\tos.setEncoding('UTF-8');&#10;&#10;\ttry&#10;\t{&#10;\t\tos.printString('<?xml version=&#34;1.0&#34; encoding=&#34;UTF-8&#34;?>\\n');&#10;\t\tvar tipStr;&#10;\t\tvar lang = 'az';&#10;\t\tvar err_code = getBeyannameError();&#10;   &#10;\t\ttipStr = tip;&#10;\t\t\t&#10;\t\t\t&#10;\t\tos.printString('<beyanname kodVer=&#34;' + tipStr + '&#34; lang=&#34;'+lang+'&#34;' + ' error=&#34;'+err_code+'&#34;' + &#10;\t\t\t\t\t\t\t\t\t\t\t\t' xmlns:xsi=&#34;http://www.w3.org/2001/XMLSchema-instance&#34;' +&#10;\t\t\t\t\t\t\t\t\t\t\t\t' xsi:noNamespaceSchemaLocation=&#34;' + tipStr + '.xsd&#34; >\\n');\t\t\t&#10;\t\t\t\t\t\t\t\t\t\t\t\t&#10;\t\t\t\t\t\t\t\t\t&#10;\t\tos.printString(getBeyannameGenel());&#10;\t\tos.printString(getBeyannameDetay());&#10;\t\tos.printString('</beyanname>\\n');&#10;\t\tloadErrorTagValue();\t&#10;\t}&#10;\tcatch (e)&#10;\t{&#10;\t\tthrow e;&#10;\t}&#10;}&#10;&#10;function initChildWnd()&#10;{&#10;\t\t&#10;\tbeyannameKodu = getBeyannameKodu();&#10;&#10;\tbean = cwc.create(&#34;bean:&#34; + tip + &#34;.xml&#34;);&#10;&#10;\tbean.setPropertyAsText(&#34;bounds&#34;, &#34;0,0,700,650&#34;);&#10;\taddChild(bean);&#10;\tbdpp.Util.tablolaraToolbarEkle(bean);&#10;\t&#10;\tcomponent.title += &#34; - &#34; + beyannameKodu;&#10;&#10;\teb = ebc.eb();&#10;&#10;\teb.bc(bean);&#10;}&#10;&#10;function executePostInit()&#10;{&#10;\tvar f = bean.findScriptFunction(&#34;postInit&#34;);&#10;\t&#10;\tif (f == null)&#10;\t\treturn;&#10;\tbean.executeScriptFunction(&#34;postInit&#34;, EMPTY_ARRAY);&#10;}&#10;&#10;function kontrol(parent)&#10;{&#10;\treturn eb.control(parent);&#10;}&#10;&#10;function getBeyannameKodu()&#10;{&#10;\tvar kod = tip;&#10;\tvar ind = tip.indexOf('_');&#10;&#10;\tif (ind != -1)&#10;\t\tkod = tip.substring(0, ind);&#10;\treturn kod;&#10;}&#10;&#10;function getBeyannameFileName()&#10;{&#10;\tvar ub = bean.executeScriptFunction(&#34;getUcBilgi&#34;, EMPTY_ARRAY);&#10;&#10;\tvar bynKodu = beyannameKodu;&#10;  \t\t&#10;\tvar beyannameTipi = getBeyannameTipi();&#10;\t&#10;\tvar b_version = &#34;v_&#34; + getBeyannameVersion();&#10;\t\t\t&#10;\treturn &#34;beyannameler/&#34; + ub.vergiNo + &#34;/&#34; + beyannameTipi+ &#34;_&#34; + ub.vdKodu + &#34;_&#34; + ub.vergiNo + &#34;_&#34; + bynKodu + &#34;_&#34; + ub.donem + &#34;_&#34; + b_version + &#34;.xml&#34;;&#10;}&#10;&#10;function getBeyannameVersion()&#10;{ &#10; var res = &#34;&#34;;&#10; try&#10; {  &#10;\tres = bdpp.Util.getProperty('btp.properties','version');&#10; }&#10; catch(e)&#10; {&#10;  res = &#34;&#34;;&#10; }&#10; return res;&#10;}&#10;&#10;function getBeyannameGenel()&#10;{&#10;\tvar bg = bean.executeScriptFunction(&#34;getBeyannameGenel&#34;, EMPTY_ARRAY);&#10;\tif (bg != null)&#10;\t\treturn bg.toXML(&#34;\t&#34;);&#10;\treturn &#34;&#34;;&#10;}&#10;&#10;function getBeyannameDetay()&#10;{&#10;\tif (bdpp.Util.beyanimYokIsaretli(bean))&#10;\t\treturn '\\t<beyanimYok />\\n';&#10;\treturn bean.executeScriptFunction(&#34;getBeyannameOzel&#34;, EMPTY_ARRAY);&#10;}&#10;&#10;function loadBeyannameGenel(root)&#10;{&#10;\tvar genel = u.getElementByTagName(root, &#34;genel&#34;);&#10;&#10;\tvar bg = bdpp.Util.loadBeyannameGenel(genel);&#10;&#10;\tvar params = new Array(1);&#10;\tparams[0] = bg;&#10;\tbean.executeScriptFunction(&#34;loadBeyannameGenel&#34;, params);&#10;}&#10;&#10;function loadBeyannameOzel(root)&#10;{&#10;\tvar ozel = null;&#10;\t&#10;\tvar beyanimYok = u.getElementByTagName(root, &#34;beyanimYok&#34;);&#10;\t&#10;\tif (beyanimYok == null)&#10;\t\tozel = u.getElementByTagName(root, &#34;ozel&#34;);&#10;\t&#10;\tvar params = new Array(1);&#10;\tparams[0] = ozel;&#10;\tbean.executeScriptFunction(&#34;loadBeyannameOzel&#34;, params);&#10;}&#10;&#10;function getBeyannameError()&#10;{&#10;  return bean.executeScriptFunction(&#34;getBeyannameError&#34;, new Array(0)); &#10;}&#10;&#10;function loadErrorTagValue()&#10;{&#10;\tbean.executeScriptFunction(&#34;setErrorTagValue&#34;, new Array(0));&#10;}&#10;&#10;function getBeyannameTipi()&#10;{&#10;  return bean.executeScriptFunction(&#34;getBeyannameTipi&#34;, new Array(0)); \t&#10;}&#10;&#10;function qebul_mesaji(msg)&#10;{&#10;  var f = new sw.JFrame();&#10;  sw.JOptionPane.showMessageDialog(f, msg, &#34;İnformasiya&#34;,sw.JOptionPane.INFORMATION_MESSAGE); \t&#10;  f.dispose();&#10;}&#10;");

	// Runs after the append, so scriptCode holds the full text before any instance can reach
	// compileScript.
	scriptCode = scriptCodeSB.toString();
}


	
	public void 
		doInitthis()
		throws
			java.lang.Exception
	{
		
		// Sets the outer frame size; the script later places the bean at 0,0,700,650 inside it.
		this.setPropertyAsText("size","704,678");

	}
	
	public void 
		init() 
		throws 
			Exception
	{
		super.init();
		this.setURL
			(
				com.cs.uid.renderer.java.runtime.ScriptRunTime.urlFromString
				(
					"file:///c:/ebyn/"
				)
			);

		// Makes this frame the current script context for the steps below; the finally block pops
		// it, so the stack stays balanced even if one of them throws.
		com.cs.uid.renderer.java.runtime.ScriptRunTime.pushSE(this);
		try
		{doInitthis();
		makeTabOrder();
		setInited();
			// Must come before initScript, which does nothing while staticUIScript is still null.
			compileScript();
			initScript();
		}
		finally
		{
			com.cs.uid.renderer.java.runtime.ScriptRunTime.popSE();
		}
	}
	
	static 
		void  compileScript()
		throws 
			Exception

	{
		// The null check makes later calls return at once. If compileScript throws, the field
		// stays null and the next init tries again.
		if(staticUIScript==null)
		staticUIScript=com.cs.uid.renderer.java.runtime.ScriptRunTime.compileScript(scriptCode,"bdp_cf");
	}
	
	void 
		initScript() 
		throws 
			Exception
	{
		// Runs the shared compiled script with this frame and its scope; nothing runs if no script
		// was compiled.
		if(staticUIScript!=null)
		com.cs.uid.renderer.java.runtime.ScriptRunTime.initScript(this,scope,staticUIScript);
	}

	public static void main(String[] args) throws java.lang.Exception
	{
		// Starts the frame on its own through UIRunTime and passes the command-line arguments on
		// unchanged.
		com.cs.uid.renderer.java.runtime.UIRunTime.runAsStandAlone(bdp_cf.class,args);
	}


	/**
	 * Called from init between doInitthis and setInited, while this frame is still pushed on
	 * ScriptRunTime.
	 */
	void makeTabOrder() {
		getFocusControlPolicy();
				
	}
}
