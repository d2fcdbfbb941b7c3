/*
 * Builds and serves a help launcher page. GET and POST both go to serviceRequest, which picks a
 * help topic and writes a fixed HTML and JavaScript frameset page into memory before sending it as
 * text/html. The topic comes from the TopicKey request parameter, used as the name of a slot on
 * this component; when that yields nothing, Introduction.htm is used. The page loads the help
 * scripts by relative path, checks the browser, chooses a navigation pane, and passes the topic to
 * those scripts as gsTopic. serviceStarted only sets the servlet name; it keeps no state between
 * requests.
 */
package com.honeywell.ws.common.servlet;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.baja.log.Log;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServletRequest;

/**
 * This is servlet which provides online helping facility
 */
public class BOnlineHelpServlet extends BWebServlet
{
/*-
class BOnlineHelpServlet
{
properties
{
}
}
 -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

/**
 * Type singleton for this class.
 */
public static final Type TYPE = Sys.loadType(BOnlineHelpServlet.class);

/**
 * @return The runtime type of this object.
 */
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/**
	 * This is first method which get called when station platform started.
	 * This method sets the servlet name to "OnlineHelp"
	 * @throws Exception
	 */
	public void serviceStarted() throws Exception
	{
		// The base class start-up runs first, then the servlet name is set.
		super.serviceStarted();
		setServletName("OnlineHelp");
	}

	/**
	 * Handles the GET / POST method request for this servlet. This method creates
	 * a html page in run time by adding the JavaScript references
	 *
	 * @param wsop The Baja web request.
	 */
	public void serviceRequest(WebOp wsop){
		StringWriter strWriter = null;
		PrintWriter writer = null;

		try{

			HttpServletRequest request = null;
			request = wsop.getRequest();
			strWriter = new StringWriter();
			// The whole page is built in a StringWriter before anything reaches the response. An
			// exception partway through therefore sends no partial page. Autoflush only pushes
			// text into that buffer.
			writer = new PrintWriter(strWriter, true);
			BValue oValue = null;

			// This default is kept when TopicKey is absent or names no slot that has a value.
			String topic = "Introduction.htm";
			String s = request.getParameter("TopicKey");
			if(s!= null) {
				// The parameter is looked up as a slot on this component, and the slot value's
				// string form becomes the topic. For example, TopicKey=Alarms with a property
				// Alarms holding "alarms.htm" gives gsTopic="alarms.htm". A null result leaves the
				// default in place.
				oValue = get(s);
				if(oValue != null)
					topic = oValue.toString();
			}

			writer.println();
			writer.println("<html>");
			// The shortcut icon link is written only when the page URL contains "http", so it is
			// skipped when the page is opened from a local file.
			writer.println("<head><script language=\"javascript\">");
			writer.println("<!--");
			writer.println("var sIcon=\"whstart.ico\";");
			writer.println("var sPath=document.location.href;");
			writer.println("if (sPath.indexOf(\"http\")!= -1)");
			writer.println("\tdocument.write(\"<link REL=\\\"SHORTCUT ICON\\\" href=\\\"\"+ sIcon +\"\\\">\");");
			writer.println("//-->");
			writer.println("</script>");

			writer.println(" <title>WebVision</title>");
			writer.println(" <meta name=\"generator\" content=\"RoboHelp by eHelp Corporation   www.ehelp.com\">");
			writer.println(" <meta name=\"description\" content=\"WebHelp 5.50\">");
			writer.println("</head>");

			writer.println("<script type=\"text/javascript\" language=\"javascript\" src=\"whver.js\"></script>");
			writer.println("<script type=\"text/javascript\" language=\"javascript\" src=\"whutils.js\"></script>");
			writer.println("<script type=\"text/javascript\" language=\"javascript\" src=\"whmsg.js\"></script>");
			writer.println("<script type=\"text/javascript\" language=\"javascript\" >");
			writer.println("<!--");
			// The flags tested here are expected from the three scripts just included. If any flag
			// is missing, the page reloads to fetch them again.
			writer.println("if (!window.gbWhVer||!window.gbWhUtil||!window.gbWhMsg)");
			writer.println("\tdocument.location.reload();");
			writer.println("//-->");
			writer.println("</script>");

			writer.println();
			writer.println("<script type=\"text/javascript\" language=\"javascript\" src=\"whstub.js\"></script>");
			writer.println("<script language=\"javascript\">");
			writer.println("<!--");

			// Mode 1 (DHTML) is the requested pane mode. nViewFrameType stays -1 only for browsers
			// that are sent to whnjs.htm.
			writer.println("var nWebhelpNavPaneMode = 1;\t\t\t//1: DHTML 2:Applet 3:PureHTML 4:NoframeAt all");
			writer.println("var strPaneDHTML  = \"whskin_pdhtml.htm\";\t\t//whd_nvp10.htm  if tab enabled, whnframe.htm if tab disabled.");
			writer.println("var strPaneApplet = \"whskin_papplet.htm\";");
			writer.println("var strPaneList   = \"whskin_plist.htm\";");
			writer.println("var bNoApplet  = false;");
			writer.println();
			writer.println("var strPane = \"\";");
			writer.println();
			writer.println("var nViewFrameType = -1;");
			writer.println();
			writer.println("if (!window.gAgent)");
			writer.println("{");
			writer.println("\t// low end browser, we don't even try to determine it.");
			writer.println("\tdocument.location = \"whnjs.htm\";");
			writer.println("}");
			writer.println("else");
			writer.println("{");
			// The browser flags (gbNav4, gbIE4 and so on) are not defined in this page. They come
			// from the scripts loaded above.
			writer.println("\tif (!gbNav4&&!gbIE4&&!gbOpera7&&!gbSafari)\t\t\t\t");
			writer.println("\t\tdocument.location = \"whnjs.htm\";");
			writer.println("\telse if (gbNav4 && !gbNav6 && ((gnVerMinor <= 4.06)))");
			writer.println("\t\tdocument.location = \"whnjs.htm\";");
			writer.println("\telse if (gbMac && gbIE4 && !gbIE5)\t\t");
			writer.println("\t\tdocument.location = \"whnjs.htm\";");
			writer.println("\t//figure out which mode is the best");
			writer.println("\telse");
			writer.println("\t{");
			writer.println("\t\tnViewFrameType=nWebhelpNavPaneMode;");
			writer.println("\t\tif (nWebhelpNavPaneMode==1||nWebhelpNavPaneMode == 2)");
			writer.println("\t\t{");
			writer.println("\t\t\tvar gbDHTML=(nWebhelpNavPaneMode==1);");
			// These tests run in order, and a later match overwrites an earlier one. For example,
			// on a Mac with IE4, the IE4 test sets type 1, then the gbMac test sets type 3.
			writer.println("\t\t\tif (gbNav4) \t\t\t\t\t\t\t\t\t\tnViewFrameType = 2;");
			writer.println("\t\t\tif (gbNav4&&(gnVerMinor < 4.1))\t\t\t\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbNav4&&(gnVerMinor == 4.6))\t\t\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbIE4&&gbDHTML)\t\t\t\t\t\t\t\t\tnViewFrameType = 1;");
			writer.println("\t\t\tif (gbIE4&&gbSunOS&&nWebhelpNavPaneMode==2)\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbNav4&&gbSunOS&&nViewFrameType==2)\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbNav6&&gbDHTML)\t\t\t\t\t\t\t\tnViewFrameType = 1;");
			writer.println("\t\t\tif (gbNav6&&!gbNav61&&nWebhelpNavPaneMode == 2)\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbMac)\t\t\t\t\t\t\t\t\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif (gbOpera7&&nViewFrameType == 2)\t\t\t\t\tnViewFrameType = 3;");
			writer.println("\t\t\tif ((bNoApplet)&&(nViewFrameType == 2)) \t\t\tnViewFrameType = 3;");
			writer.println("\t\t}");
			writer.println("\t}");
			writer.println("}");
			writer.println();

			// This block runs only when the checks above picked a frame type. In that case it may
			// lower the type to 3 for a 16-colour display.
			writer.println("if (nViewFrameType!=-1)");
			writer.println("{");
			writer.println("\tvar gbWindows = ((gAgent.indexOf(\"win\") != -1) || (gAgent.indexOf(\"16bit\") != -1));");
			writer.println("\t//The colordepth of the 16 color on Windows is 1. ");
			writer.println("\tif ((gbWindows) && (gbNav4) && (window.screen) && (window.screen.colorDepth <= 4))");
			writer.println("\t{");
			writer.println("\t   alert(\"WebHelp has detected that your display is set to 16 colors. For full WebHelp support, please set your display to use 256 or more colors.\");");
			writer.println("\t   nViewFrameType = 3;");
			writer.println("\t}");
			writer.println();

			writer.println("\t//figure out which one is navpane");
			writer.println("\t// ReplaceMark:nViewFrameType = 1");
			// The pane page is chosen from the frame type: the list pane for old Netscape or type
			// 3, DHTML for type 1, and the applet pane for type 2.
			writer.println("\tif (nViewFrameType == 1)");
			writer.println("\t{");
			writer.println("\t\tif (gbNav4 && !gbNav6)");
			writer.println("\t\t\tstrPane = strPaneList;");
			writer.println("\t\telse");
			writer.println("\t\t\tstrPane = strPaneDHTML;");
			writer.println("\t}");
			writer.println("\telse if (nViewFrameType == 2)");
			writer.println("\t\tstrPane = strPaneApplet;");
			writer.println("\telse");
			writer.println("\t\tstrPane = strPaneList;");
			writer.println("}");
			writer.println("//-->");
			writer.println("</script>");
			writer.println("<script type=\"text/javascript\" language=\"javascript\" src=\"whstart.js\"></script>");
			writer.println("<script type=\"text/javascript\" language=\"javascript\">");
			writer.println("<!--");
			// The chosen topic goes into the script as a double-quoted string literal, without
			// escaping, for the help scripts to open.
			writer.println(new StringBuffer("gsTopic=\"").append(topic).append("\";").toString());

			writer.println("if (!gbIE4&&!gbNav4&&!gbOpera7&&!gbSafari)");
			writer.println("\tdocument.location = \"whnjs.htm\";");
			writer.println();

			// CMRAgent and CMRServer set up an agent registry, and cMRServer starts with an empty
			// agent array.
			writer.println("function CMRAgent( strID, strURL, strLabel, strFrameAttr )");
			writer.println("{");
			writer.println("  this.m_strID = strID;");
			writer.println("  this.m_strURL = strURL;");
			writer.println("  this.m_strLabel = strLabel;");
			writer.println("  this.m_strFrameAttr = strFrameAttr;");
			writer.println("}");
			writer.println();
			writer.println("function CMRServer()");
			writer.println("{");
			writer.println("  this.m_cAgents = new Array;");
			writer.println("}");
			writer.println("var cMRServer = new CMRServer;");
			writer.println("// GetServerInfo");
			writer.println("// Registry the agent array handled by webhelp");
			writer.println("// ReplaceMark:MRServer.strServerData");
			writer.println("//-->");
			writer.println("</script>");
			writer.println();

			writer.println("<script type=\"text/javascript\" language=\"javascript\">");
			writer.println("<!--");
			writer.println("if (nViewFrameType!=-1)");
			writer.println("{");
			// When a frame type was chosen, this writes a frameset with a 32-pixel toolbar row
			// above the main help frameset.
			writer.println("\tvar strHTML = \"<frameset rows=\\\"32,*\\\" hostof=\\\"parent:toolbar!startpage:yes\\\" frameborder=\\\"0\\\" border=\\\"0\\\"><frame src=\\\"whskin_tbars.htm\\\" id=\\\"toolbar\\\" frameborder=\\\"0\\\" border=\\\"0\\\" scrolling=\\\"no\\\" noresize marginheight=\\\"0\\\" marginwidth=\\\"0\\\" title=\\\"Toolbar\\\"></frame><frame src=\\\"whskin_frmset01.htm\\\"  frameborder=\\\"1\\\" border=\\\"1\\\" scrolling=\\\"auto\\\" marginheight=\\\"0\\\" marginwidth=\\\"0\\\"></frame></frameset>\";");
			writer.println("\tdocument.write(strHTML);");
			writer.println("}");
			writer.println("//-->");
			writer.println("</script>");
			writer.println();
			// This static frameset points at whnjs.htm, the same page used for unsupported
			// browsers above.
			writer.println("<frameset cols=\"100%,*\" frameborder=no border=0>");
			writer.println("  <frame src=\"whnjs.htm\">");
			writer.println("  <frame src=\"whskin_blank.htm\" noresize>");
			writer.println("</frameset>");
			writer.println();
			writer.println("</html>");
			{
				// The writer is flushed and closed before the buffer is read. Closing it keeps the
				// text already held in strWriter.
				writer.flush();
				writer.close();
			}

			wsop.setContentType("text/html");
			// The buffered page is written to the response in one call.
			wsop.getWriter().print(strWriter.toString());
			return;
		}
		catch (Throwable ex)
		{
			// Every Throwable is logged to the WebService log and the method then returns
			// normally. No error page or body is written to the client.
			Log log = Log.getLog("WebService");
			log.error("500 Internal server error.", ex);
		}
	}

	/**
	 * Handles the "GET" method for this servlet.
	 * This method calls the serviceRequest method.
	 * @param op The Baja web request.
	 */
	public void doGet(WebOp op)
	{
		// GET and POST share one path, so both return the same page. TopicKey can arrive in the
		// query string or in a form-encoded body.
		serviceRequest(op);
	}
	/**
	 * Handles the "POST" method for this servlet.
	 * This method calls the serviceRequest method.
	 * @param op The Baja web request.
	 */
	public void doPost(WebOp op)
	{
		// This uses the same rendering as doGet.
		serviceRequest(op);
	}
}
