/*
 * Converts a text file into Java source that prints that text back line by line. main takes input
 * and output paths from the arguments and hands both streams to the constructor, which does all
 * the work.
 */
package com.honeywell.ws.device.templates.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class Px2Java
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.out.println(
				"Usage: nre" +
				" wsStdLonDeviceTemplates:com.honeywell.ws.device.templates.util.Px2Java" +
				" <px file> <java file>");
			return;
		}

		InputStream in = new FileInputStream(args[0]);
		OutputStream out = new FileOutputStream(args[1]);
		new Px2Java(in, out);
	}

	/**
	 * Puts a backslash before each double quote and backslash so the line can sit inside a quoted
	 * Java string; for example a"b becomes a\"b. Null or empty input gives "".
	 */
	protected String escapeString(String line)
	{
		if (line == null || line.length() == 0)
			return "";

		StringBuffer sb = new StringBuffer();
		char[] chars = line.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			if (chars[i] == '"' || chars[i] == '\\')
				sb.append('\\');
			sb.append(chars[i]);
		}

		return sb.toString();
	}

	public Px2Java(InputStream in, OutputStream out) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		PrintWriter writer = new PrintWriter(out);

		String temp = null;
		// readLine drops line terminators, so each input line becomes one println statement that
		// restores its line break.
		while((temp = reader.readLine()) != null)
		{
			temp = escapeString(temp);
			writer.println("out.println(\"" + temp + "\");");
		}

		writer.flush();
		writer.close();
		reader.close();
	}
}
