/*
 * Round-trips a DynamicBean through the Niagara marshaler and checks that names and their order,
 * markup and control characters, empty versus null values, and nested and empty beans all survive.
 * Badly formed input must be rejected with an unchecked exception.
 */
package com.honeywell.niagara;

import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.Arrays;

import org.junit.Test;

public class NiagaraDynamicBeanMarshalerTest
{
  @Test
  public void roundTripKeepsNamesNestingEmptyAndNullValues()
  {
    DynamicBean channel = new DynamicBean();
    channel.add("channelName", "LON 1");
    DynamicBean bean = new DynamicBean();
    // Markup characters in both the name and the value, and CR, LF and tab in the value, must come
    // back unchanged.
    bean.add("a <b> & \"c\"", "x < y & 'z'\r\n\ttab");
    bean.add("empty", "");
    bean.add("nothing", null);
    bean.add("count", 3);
    bean.add("flag", true);
    bean.add("channel", channel);
    bean.add("emptyBean", new DynamicBean());

    NiagaraDynamicBeanMarshaler m = new NiagaraDynamicBeanMarshaler();
    DynamicBean back = m.unmarshal(m.marshal(bean));

    assertEquals(Arrays.asList("a <b> & \"c\"", "empty", "nothing", "count", "flag", "channel", "emptyBean"),
      Arrays.asList(back.getNames().toArray()));
    assertEquals("x < y & 'z'\r\n\ttab", back.getString("a <b> & \"c\""));
    assertEquals("", back.getString("empty"));
    // An element with a null value is kept and still reads as null, distinct from the empty
    // string.
    assertTrue(back.hasElement("nothing"));
    assertNull(back.getString("nothing"));
    assertEquals(3, back.getInt("count"));
    assertTrue(back.getBoolean("flag"));
    assertEquals("LON 1", back.getString("channel.channelName"));
    assertTrue(back.isDynamicBean("emptyBean"));
    assertEquals(0, back.getDynamicBean("emptyBean").getSize());
    // Marshaling the result again must give the same text.
    assertEquals(m.marshal(bean), m.marshal(back));
  }

  @Test
  public void badInputIsAnUncheckedError()
  {
    try
    {
      // An element without a name is refused, and the message quotes its content.
      new NiagaraDynamicBeanMarshaler().unmarshal("<DynamicBean><e>no name</e></DynamicBean>");
      fail("accepted");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage().contains("no name"));
    }
  }
}
