/*
 * Stand-in for the station framework: the unit database, read once from the resource units.xml
 * (<quantity name dimension><unit name symbol scale [offset] [<conversion>="desired unit"]/>).
 * It knows each unit's quantity and, per unit conversion tag, the unit a value is shown in.
 */
package javax.baja.units;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public final class UnitDatabase
{
  public static UnitDatabase getDefault() { return INSTANCE; }

  /** The unit of that name; an unknown name is refused. */
  public static BUnit getUnit(String name)
  {
    BUnit u = getDefault().find(name);
    if (u == null) throw new IllegalArgumentException("unknown unit " + name);
    return u;
  }

  /** The quantity the unit measures, or null for a unit of no quantity. */
  public Quantity getQuantity(BUnit unit) { return quantities.get(unit.getUnitName()); }

  BUnit find(String name) { return units.get(name); }

  /** The unit a value of this unit is shown in under the conversion; the unit itself if none is named. */
  BUnit getDesiredUnit(BUnit unit, String conversion)
  {
    String name = desired.get(conversion + "/" + unit.getUnitName());
    return name == null ? unit : getUnit(name);
  }

  public static final class Quantity
  {
    Quantity(String name) { this.name = name; }

    public String getName() { return name; }

    private final String name;
  }

  private UnitDatabase()
  {
    units.put(BUnit.DEFAULT.getUnitName(), BUnit.DEFAULT);
    try (InputStream in = UnitDatabase.class.getClassLoader().getResourceAsStream("units.xml"))
    {
      if (in == null) throw new IllegalStateException("no resource units.xml");
      for (XElem q : XParser.make(in).parse(false).elems("quantity"))
      {
        Quantity quantity = new Quantity(q.get("name"));
        BUnitDimension dim = BUnitDimension.make(q.get("dimension"));
        for (XElem u : q.elems("unit"))
        {
          String name = u.get("name");
          units.put(name, new BUnit(name, u.get("symbol"), dim, Double.parseDouble(u.get("scale")), Double.parseDouble(u.get("offset", "0"))));
          quantities.put(name, quantity);
          for (int i = 0; i < u.attrSize(); i++)
            if (!Set.of("name", "symbol", "scale", "offset").contains(u.attrName(i))) desired.put(u.attrName(i) + "/" + name, u.attrValue(i));
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read units.xml", e);
    }
  }

  private final Map<String, BUnit> units = new HashMap<>();
  private final Map<String, Quantity> quantities = new HashMap<>();
  private final Map<String, String> desired = new HashMap<>();

  private static final UnitDatabase INSTANCE = new UnitDatabase();
}
