package com.honeywell.unitsystems;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitDimension;
import javax.baja.units.UnitDatabase;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Contains information about a unit system.
 */
public class BUnitSystem
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Declarations
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BUnitSystem.class);
  public Type getType() { return TYPE; }

  public static class UnitSystemQuantity
  {
    public String name;
    public String dimension;
    public String unitName;
  }

  protected static Hashtable unitSystemList;

  /**
   * Loads the table once for all instances. The table is assigned before parsing, so if parsing
   * fails it stays empty or partly filled, and later calls return early without reloading.
   */
  protected static void initUnitSystemList()
  {
    try 
    {
      if (unitSystemList != null)
        return;   // already loaded
      
      unitSystemList = new Hashtable();
      XElem unitSystemListXML = XParser.make(((BIFile)BOrd.make("module://HoneywellUnitConversion/UnitSystemList.xml").get()).getInputStream()).parse();
      XElem[] unitSystemArray = unitSystemListXML.elems("UnitSystem");
      for (int i=0; i<unitSystemArray.length; i++)
      {
        XElem unitSystemXML = unitSystemArray[i];
        Vector tempQuantities = new Vector();
        XElem[] quantityArray = unitSystemXML.elems("quantity");
        for (int j=0; j<quantityArray.length; j++)
        {
          XElem quantityXML = quantityArray[j];
          UnitSystemQuantity q = new UnitSystemQuantity();
          q.name       = (String)quantityXML.attrValue(quantityXML.attrIndex("name"));
          q.dimension  = (String)quantityXML.attrValue(quantityXML.attrIndex("dimension"));
          q.unitName   = (String)quantityXML.attrValue(quantityXML.attrIndex("unitName"));
          tempQuantities.add(q);
        }
        // A later UnitSystem with the same name replaces an earlier one. Quantities keep their XML
        // order.
        unitSystemList.put(unitSystemXML.attrValue(unitSystemXML.attrIndex("name")), tempQuantities);
      }
    } catch (SyntaxException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
  * make a BUnitSystem
  */
  public static BUnitSystem make(String name)
  {
    // The constructor loads the table before the lookup below. For an unknown name, quantities is
    // null, and the instance methods that read it will throw.
    BUnitSystem unitSystemNew = new BUnitSystem(name);
    unitSystemNew.quantities = (Vector)unitSystemList.get(name);
    return(unitSystemNew);
  }

  /**
  * returns a list of available BUnitSystem names
  */
  public static String[] getUnitSystemNameList()
  {
    if (unitSystemList==null) initUnitSystemList();

    // Hashtable key order is unspecified, so callers should not rely on the order of the names.
    Enumeration names = unitSystemList.keys();
    String[] retList = new String[unitSystemList.size()];

    int i = 0;
    while (names.hasMoreElements())
    {
      String temp = (String)names.nextElement();
      retList[i] = temp;
      i++;
    };

    return retList;
  }

  /**
  * returns a list of UnitSystemQuantities names
  */
  public String[] getUnitSystemQuantityList()
  {
    String[] retList = new String[quantities.size()];

    for (int i=0; i < retList.length; i++)
    {
      UnitSystemQuantity q = (UnitSystemQuantity)quantities.elementAt(i);
      retList[i] = q.name;
    }

    return retList;
  }

  /**
  * returns the desired unit for given unit
  */
  public BUnit getDesiredUnit(BUnit unit)
  {
    // get the dimension of the original unit first
    BUnitDimension dim = unit.getDimension();

    // look up this unit system's quantity entry by the unit's quantity name
    UnitSystemQuantity q = getQuantityByName(UnitDatabase.getDefault().getQuantity(unit).getName());
    // a quantity this unit system does not list keeps its own unit
    if(q == null) return unit;

    // use the desired unit name and the original dimension to create a BUnit, return it
    BUnit bUnitOut = BUnit.make(q.unitName, dim);
    return bUnitOut;
  }

  /**
  * if originalUnit is the given unit to be converted, returns the value that has been converted
  */
  public double convertToDesiredUnit(BUnit originalUnit, double value)
  {
    return(convertToUnit(originalUnit, getDesiredUnit(originalUnit), value));
  }
  /**
  * Basically, same as above but the value returned is a String followed by the unit's symbol
  */
  public String convertToDesiredUnitInPrintableFormat(BUnit from, double value)
  {
    return(convertToUnitInPrintableFormat(from, getDesiredUnit(from), value));
  }

  /**
  * Converts unitFrom to toUnit, and calculates the value correspondingly
  */
  public double convertToUnit(BUnit unitFrom, BUnit toUnit, double value)
  {
    double value2 = unitFrom.convertTo(toUnit, value);
    return(value2);
  }

  /**
  * return the value converted to the desired unit, and the value is printable, with 2 numbers after the dot at the most.
  */
  public String convertToUnitInPrintableFormat(BUnit from, BUnit to, double value)
  {
    double convertValue = convertToUnit(from, to, value);
    // The fraction is cut off, not rounded. For example, 3.14159 becomes "3.14", and 2.5 stays
    // "2.5".
    String valueStr = new StringBuffer().append(convertValue).toString();

    int expIndex = valueStr.indexOf('E');
    if (expIndex < 0) expIndex = valueStr.length();
    int dotIndex = valueStr.indexOf('.');
    if (dotIndex >= 0 && expIndex - (dotIndex + 1) > 2)
      valueStr = valueStr.substring(0, dotIndex+3) + valueStr.substring(expIndex);

    return new StringBuffer().append(valueStr).append(' ').append(to.getSymbol()).toString();
  }

  /**
   * The argument is a quantity name, matched exactly against each entry's name. The first match
   * wins, and null means there is no match.
   */
  protected UnitSystemQuantity getQuantityByName(String unitName)
  {
    int i_count=0;
    int quantitiesCount = quantities.size();
    while (i_count < quantitiesCount)
    {
      UnitSystemQuantity quantity = (UnitSystemQuantity)quantities.elementAt(i_count);
      String quantityName = quantity.name;
      if (quantityName.equals(unitName))
      {
        return(quantity);
      }
      i_count++;
    }
    return(null);
  }

  /**
   * Loads a class by name; when wantArray is false, returns the
   * component type of the named array class instead.
   */
  static Class loadClass(String id, boolean wantArray)
  {
    try
    {
      Class c = Class.forName(id);
      // When wantArray is false, a non-array class has no component type, so null is returned.
      if (!wantArray) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      String msg = e.getMessage();
      // Rethrown as an Error, so callers need not catch a checked exception.
      throw new NoClassDefFoundError(msg);
    }
  }

////////////////////////////////////////////////////////////////
// Object Fields Initialization
////////////////////////////////////////////////////////////////

  /**
   *  Field Initialization
   */
  private final void initFields()
  {
    quantities = null;

  }

////////////////////////////////////////////////////////////////
// Object Constructor
////////////////////////////////////////////////////////////////

  protected BUnitSystem(String tmpName)
  {
    // call all the initialization methods
    initFields();
    // load the UnitSystem list from XML file
    initUnitSystemList();
  }

////////////////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////////////////
  protected Vector    quantities;

}
