/*
 * Splits a string on a literal delimiter string. Each hasMoreTokens call moves start and end to
 * the next token, and nextToken only returns that span, so the two calls must alternate.
 */
package com.honeywell.ws.validator.fw;

public class Tokenizer
{
	private String	source;
	private String	delimiter;
	private int			start;
	private int			end;

	public boolean hasMoreTokens()
	{
		start = end + delimiter.length();
		end = source.indexOf(delimiter, start);
		if (end < 0)
		{
			end = source.length();
		}
		// For "a..b" with "." this yields "a", "", "b"; an empty token after a trailing delimiter
		// is dropped.
		if ((start >= end) && (end >= source.length()))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public String nextToken()
	{
		return source.substring(start, end);
	}

	public static void main(String[] args)
	{
		Tokenizer t = new Tokenizer(args[0], args[1]);
		while (t.hasMoreTokens())
		{
			System.out.println(t.nextToken());
		}
	}

	public Tokenizer(String source, String delimiter)
	{
		this.source = source;
		this.delimiter = delimiter;
		this.start = 0;
		this.end = -this.delimiter.length();
	}

}
