/*
 * Keeps a sorted set of distinct strings in memory and stores it as a Java-serialized TreeSet
 * inside the data blob property. The set is loaded from the blob on start, or lazily on first
 * access. Each add, each delete that removes something, and each clear writes the set back at
 * once, and stopping saves it again. Blob bytes that cannot be read give an empty set.
 */
package com.honeywell.ws.common.objects;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeSet;

import javax.baja.sys.BBlob;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component for saving a set of string. 
 */
public class BStringSet extends BStruct {
  public Type getType() { return TYPE; }
 
  /**
   * @return Returns the data.
   */
  public BBlob getData() {
    return (BBlob)get(data);
  }
  /**
   * @param data The data to set.
   */
  public void setData(BBlob data) {
    set(BStringSet.data, data, null);
  }

  
  /////////////////////////////////////////////////
  // BComplex 
  //////////////////////////////////////////////////
  public BStringSet() 
  {
    // Starts with an empty set and loaded false, so the first access still replaces the set with
    // whatever the blob holds.
    init();
  }
  
  public void started() throws Exception
  {
    loadList();
  }
  
  public void stopped() throws Exception
  {
    saveList();
  }
  
  
  public synchronized void add(String str)
  {
     ensureLoaded();
     // TreeSet ignores a duplicate, but the list is saved anyway.
     set.add(str);
     saveList();
  }
  
  public synchronized void delete(String str)
  {
     ensureLoaded();
     // Removing a string that is not in the set returns without writing the blob.
     if (!set.remove(str))
       return;
     saveList();
  }
  
  public synchronized void clear()
  {
    ensureLoaded();
    set.clear();
    saveList();
  }
  
  public int size()
  {
    ensureLoaded();
    return set.size();
  }
 
  public Iterator getIterator()
  {
    ensureLoaded();
    // The iterator walks the live set in sorted order.
    return set.iterator();
  }
  
  public String[] toStringArray()
  {
    ensureLoaded();
    int length = set.size();
    Object[] objectArray = set.toArray();
    String[] arrayOfString = new String[length];
    for (int i = 0; i < objectArray.length; i ++)
      arrayOfString[i] = (String) objectArray[i];
    return arrayOfString;
  }
  
  public boolean hasValue(String str)
  {
    ensureLoaded();
    return set.contains(str);
  }
  
  /////////////////////////////////////////////////
  // Private Method
  //////////////////////////////////////////////////

  
  private final void init() 
  {
    set = new TreeSet();
  }

  
  private synchronized void ensureLoaded()
  {
    if (!loaded)
      loadList();
  }
  
  private final synchronized void loadList()
  {
     // The flag is set before reading, so a failed read is not retried on later access. The set
     // then stays empty until it is saved over.
     loaded = true;
     BBlob blob = getData();
     try
     {
        ByteArrayInputStream bais = new ByteArrayInputStream(blob.copyBytes());
        ObjectInputStream ois = new ObjectInputStream(bais);  
        set = (TreeSet) ois.readObject();
        ois.close();
     }
     catch(Exception e)
     {
       // Any failure, for example bytes that are not a serialized TreeSet, falls back to an empty
       // set.
       set = new TreeSet();
     }
  }
  
  private final synchronized void saveList()
  {
    try
    {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      oos.writeObject(set);
      oos.close();
      setData(BBlob.make(baos.toByteArray()));
    }
    catch(Exception e)
    {
      // If serialization fails, the blob is reset to its default value rather than keeping the old
      // bytes.
      setData(BBlob.DEFAULT);
    }
       
  }
  
  //////////////////////////////////////////////////////////////////////
  // Constants
  //////////////////////////////////////////////////////////////////////

  public static final Property data = newProperty(5, BBlob.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BStringSet.class);
  
  
  //////////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////////// 
  private TreeSet set;
  private boolean loaded;
}
