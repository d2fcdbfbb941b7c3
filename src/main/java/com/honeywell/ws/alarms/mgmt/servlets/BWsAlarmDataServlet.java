/*
 * Exports alarm records as a downloadable CSV file for an HTTP request. GET and POST are handled
 * alike: the user's privilege is checked, every request parameter plus the user's name becomes a
 * filter, and each record from the alarms manager's cursor is written as one fourteen-cell row.
 * Static initialisation loads the servlet's own class to build the Baja type.
 */
package com.honeywell.ws.alarms.mgmt.servlets;

import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.cursor.IWsCursor;
import com.honeywell.ws.usermgmt.BWsUserManager;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;

public class BWsAlarmDataServlet extends BWebServlet {
	public Type getType() {
		return TYPE;
	}

	public void started() throws Exception {
		super.started();
		// The servlet is registered under its Baja type name, so its name follows the class.
		setServletName(TYPE.getTypeName());
	}

	public void doGet(WebOp op) throws Exception {
		doPost(op);
	}

	public void doPost(WebOp op) throws Exception {
		BWsUserManager um = BWsUserManager.getInstance();
		// This check runs before any header or row is written.
		um.checkPrivilege("/WebVision/Alarms/Console/Summary/Download", op.getUser());

		HashMap facets = new HashMap();
		String paramName;
		// Each request parameter becomes a string facet keyed by its name; the loop's update step
		// stores the name read in the body, and getParameter yields only one value for a repeated
		// name.
		for (Enumeration paramNames = op.getRequest().getParameterNames(); paramNames.hasMoreElements(); facets.put(paramName, BString
				.make(op.getRequest().getParameter(paramName))))
			paramName = (String) paramNames.nextElement();

		// The session user's name is added as UserId, so the filter carries the requesting user
		// alongside the request parameters.
		BFacets filter = BFacets.make(BFacets.make(facets), "UserId", BString.make(op.getUser().getUsername()));

		op.setContentType("text/csv");
		op.getResponse().setHeader("Content-Disposition", "attachment;filename=WsAlarmRecords.csv");
		PrintWriter out = op.getWriter();

		// These fourteen headers match the fourteen cells written per record, in the same order.
		out.print("\"Alarm Name\",");
		out.print("\"User Defined\",");
		out.print("\"Device Name\",");
		out.print("\"Object Name\",");
		out.print("\"Channel Name\",");
		out.print("\"Point Name\",");
		out.print("\"Alarm Message\",");
		out.print("\"Priority\",");
		out.print("\"Alarm Source\",");
		out.print("\"Occurance Time\",");
		out.print("\"RTN Time\",");
		out.print("\"Ack. Time\",");
		out.print("\"Ack. State\",");
		out.println("\"Ack. By\"");
		IWsCursor cur = BWsAlarmsManager.getInstance().getAlarmRecordCursor(filter);
		// next() must succeed before get() reads a record; an empty cursor leaves only the header
		// line.
		while (cur.next()) {
			BAlarmRecord rec = cur.get();
			BFacets adata = rec.getAlarmData();
			String alarmName = csv(rec.getAlarmData().gets("alarmDisplayName", ""));
			String deviceName = csv(rec.getAlarmData().gets("deviceDisplayName", ""));
			String objectName = csv(rec.getAlarmData().gets("objectDisplayName", ""));
			String channelName = csv(rec.getAlarmData().gets("channelDisplayName", ""));
			String pointName = csv(rec.getAlarmData().gets("pointDisplayName", ""));
			String messageText = csv(adata.gets("msgText", ""));
			// Unlike the other text fields, which default to empty, a record without this key
			// reports "True".
			String isUserDefined = csv(adata.gets("isUserDefined", "True"));
			String sourceName = csv(adata.gets("sourceName", ""));
			out.print(new StringBuffer("\"").append(alarmName).append("\",").toString());
			out.print(new StringBuffer("\"").append(isUserDefined).append("\",").toString());
			out.print(new StringBuffer("\"").append(deviceName).append("\",").toString());
			out.print(new StringBuffer("\"").append(objectName).append("\",").toString());
			out.print(new StringBuffer("\"").append(channelName).append("\",").toString());
			out.print(new StringBuffer("\"").append(pointName).append("\",").toString());
			out.print(new StringBuffer("\"").append(messageText).append("\",").toString());
			out.print(new StringBuffer("\"").append(rec.getPriority()).append("\",").toString());
			out.print(new StringBuffer("\"").append(sourceName).append("\",").toString());

			out.print(new StringBuffer("\"").append(rec.getTimestamp().toString(null)).append("\",").toString());
			// A return-to-normal time is printed only for normal records; otherwise an empty
			// quoted cell keeps the columns aligned.
			if (rec.isNormal())
				out.print(new StringBuffer("\"").append(rec.getNormalTime().toString()).append("\",").toString());
			else {
				out.print("\"\",");
			}
			if (rec.isAcknowledged())
				out.print(new StringBuffer("\"").append(rec.getAckTime().toString()).append("\",").toString());
			else {
				out.print("\"\",");
			}
			out.print(new StringBuffer("\"").append(rec.getAckState().getTag()).append("\",").toString());
			if (rec.isAcknowledged()) {
				// The last cell closes the row with a newline instead of a comma.
				out.println(new StringBuffer("\"").append(csv(String.valueOf(rec.getUser()))).append('"').toString());
			} else
				out.println("\"\"");
		}
	}

	// Doubles inner quotes so a value stays inside its quoted CSV cell.
	private static String csv(String s) {
		// For example, say "hi" becomes say ""hi"".
		return s.replace("\"", "\"\"");
	}

	// Loads a class by name; for an array class name, returns its component type unless wantArray is set.
	static Class loadClass(String className, boolean wantArray) {
		try {
			Class clz = Class.forName(className);
			// Given "[Lcom...BWsAlarmDataServlet;" and false, this returns the servlet class
			// itself rather than the array class.
			return wantArray ? clz : clz.getComponentType();
		} catch (ClassNotFoundException err) {
			String msg = err.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}

	static Class servletClass;
	/**
	 * servletClass is still null here during static initialisation, so loadClass runs and its
	 * result is cached before Sys.loadType builds the type.
	 */
	public static final Type TYPE = Sys.loadType(servletClass == null ? (servletClass = loadClass(
			"[Lcom.honeywell.ws.alarms.mgmt.servlets.BWsAlarmDataServlet;", false)) : servletClass);
}
