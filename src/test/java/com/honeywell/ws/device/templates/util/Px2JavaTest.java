/*
 * Runs Px2Java on a four-line input that includes an empty line. It expects one out.println
 * statement per input line, with quotes and backslashes escaped inside each string literal.
 */
package com.honeywell.ws.device.templates.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Px2JavaTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void eachLineBecomesAnEscapedPrintStatement() throws Exception
  {
    File px = tmp.newFile("in.px");
    File java = new File(tmp.getRoot(), "Out.java");
    // The second line holds both quotes and a backslash. The expected output turns c:\x into c:\\x
    // inside the literal and each quote into a backslash-quote.
    Files.write(px.toPath(), Arrays.asList("<px version=\"1.0\">", "  <label path=\"c:\\x\"/>", "", "</px>"));

    Px2Java.main(new String[] {px.getPath(), java.getPath()});

    // The empty input line still yields out.println(""), so blank lines are kept.
    assertEquals(Arrays.asList(
        "out.println(\"<px version=\\\"1.0\\\">\");",
        "out.println(\"  <label path=\\\"c:\\\\x\\\"/>\");",
        "out.println(\"\");",
        "out.println(\"</px>\");"), Files.readAllLines(java.toPath()));
  }
}
