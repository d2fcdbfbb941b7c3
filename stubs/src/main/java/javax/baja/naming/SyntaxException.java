/*
 * Stand-in for the station framework: an ord that can't be parsed.
 */
package javax.baja.naming;

public class SyntaxException extends RuntimeException
{
  public SyntaxException(String msg) { super(msg); }
}
