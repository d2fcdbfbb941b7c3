/*
 * Stand-in for the station framework: the text helper class (the module extends it and calls none
 * of its members).
 */
package javax.baja.util;

public class TextUtil
{
}
