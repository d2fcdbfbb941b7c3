/*
 * Drives the forgotten user id and password page of a running station copy over HTTP. A user with
 * a recovery question, answer and mail address is added once before the tests. Each mail sent
 * appears as a file in the station's outbox directory, so the tests count those files before and
 * after a post. Every post answers with a redirect, matched or not, so only the outbox shows
 * whether a mail went out.
 */
package com.honeywell.ws.login;

import static com.honeywell.StationHttp.*;
import static org.junit.Assert.*;

import com.honeywell.StationHttp;
import com.honeywell.ws.usermgmt.BWsUser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.security.BPassword;
import javax.baja.sys.Sys;
import javax.baja.user.BUserService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** W7: a forgotten id and password mailed to the user's address (the station's outbox). */
public class ForgotUserIDPasswordTest
{
  /**
   * Set once in start and read by mails, so every test relies on start having run first.
   */
  static File outbox;

  @BeforeClass
  public static void start() throws Exception
  {
    File home = copyOfStation();
    outbox = new File(home, "outbox");
    StationHttp.start(home);
    // The add-user action must forward to "success"; otherwise no user exists for the recovery
    // tests to match.
    assertEquals("success", action("wsAppliance/AddUserCfg", bean("UserId", "amy", "Password", "Secret_1", "ConfirmedPassword", "Secret_1",
      "UserName", "Amy", "PasswdRcyQuestion", "What is your pet's name?", "PasswdRcyAnswer", "Rex", "EmailId", "amy@example.com",
      "Language", "English", "Role", "Tenant", "NetworkView", "true", "CustomView", "true")).getString("ForwardInfo.ForwardName"));
  }

  @AfterClass public static void stop() throws Exception { StationHttp.stop(); }

  static String post(String question, String answer, String email) throws Exception
  {
    // Each field is URL-encoded as UTF-8, so the apostrophe and spaces in the question are sent
    // encoded.
    String form = "question=" + URLEncoder.encode(question, "UTF-8") + "&answer=" + URLEncoder.encode(answer, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8");
    // For a redirect, the reply text reads "HTTP 302", as the tests assert.
    return request("POST", "/ForgotUserIDPassword/", form.getBytes(StandardCharsets.UTF_8), null, null);
  }

  /**
   * The outbox may not exist before the first mail; list then returns null and the count is 0.
   */
  static int mails() { return outbox.list() == null ? 0 : outbox.list().length; }

  @Test
  public void matchingAnswersMailTheIdAndPassword() throws Exception
  {
    // The page offers the stored question as an option value, and that exact text is what the post
    // sends back.
    assertTrue(request("GET", "/ForgotUserIDPassword/", null, null, null).contains("<option value=\"What is your pet's name?\">"));
    assertTrue(request("GET", "/ForgotUserIDPassword/images/Honeywell_Logo.gif", null, null, null).startsWith("GIF"));
    // Counting first keeps the check valid whatever mails earlier tests have already left.
    int before = mails();
    assertEquals("HTTP 302", post("What is your pet's name?", "Rex", "amy@example.com"));
    assertEquals(before + 1, mails());
    File[] all = outbox.listFiles();
    String mail = "";
    // Reads every outbox file and keeps the one containing the user's id line; if several match,
    // the last one read wins.
    for (File f : all) if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains("UserID: amy")) mail = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    assertTrue(mail, mail.startsWith("To: amy@example.com"));
    assertTrue(mail, mail.contains("Password: Secret_1"));
  }

  @Test
  public void invalidOrUnmatchedInputSendsNothing() throws Exception
  {
    // Adds a user with a password but no recovery question, answer or address, so an empty form
    // has blank fields it could match.
    BWsUser noRecovery = new BWsUser();
    noRecovery.setPassword(BPassword.make("Secret_2"));
    Sys.getService(BUserService.TYPE).add("nora", noRecovery);
    int before = mails();
    assertEquals("HTTP 302", post("", "", ""));
    assertEquals("HTTP 302", post("What is your pet's name?", "Max", "amy@example.com"));
    // Neither the empty form nor the wrong answer adds a mail.
    assertEquals(before, mails());
  }
}
