/*
 * Keeps a sorted set of strings inside a component and stores it as a Java-serialized TreeSet in
 * the data blob property. The set is read from the blob when the component starts or on first
 * access. Every add, clear or effective delete re-serializes the whole set into the blob, and
 * stopping the component saves once more.
 */
package com.honeywell.ws.util;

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

public class BStringSet extends BStruct
{
	public BStringSet()
	{
		init();
	}
	

	/*+ <string:Sys.EUREKA_JAVA_PROP> +*/
	/* Generated Property: data */
	public final static Property data = newProperty(5, BBlob.DEFAULT, null);
	public BBlob getData() { return (BBlob)get(data); }
	public void setData(BBlob v) { set(data, v, null); }
	/*+ </string:Sys.EUREKA_JAVA_PROP> +*/
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

    /*+ <string:Sys.EUREKA_JAVA_TYPE> +*/
    /* Generated Type: BStringSet */
    public static final Type TYPE
    	= Sys.loadType((BStringSet.stringSetClass == null ? (BStringSet.stringSetClass = loadClass("[Lcom.honeywell.ws.util.BStringSet;", false)) : BStringSet.stringSetClass));
	public Type getType() { return TYPE; }
    /*+ </string:Sys.EUREKA_JAVA_TYPE> +*/

	private TreeSet set;
	
	public void started()
	throws Exception
	{
		loadList();
	}

	public void stopped()
	throws Exception
	{
		saveList();
	}
    
    public synchronized void add(String d)
    {
    	set().add(d);
    	// Saves after every add, even when the string was already present.
    	saveList();
    }
    
    public synchronized void delete(String d)
    {
    	boolean changed = set().remove(d);
    	// Only an actual removal triggers a save.
    	if(changed)
    		saveList();
    }

    public synchronized void clear()
    {
    	set().clear();
    	saveList();
    }
        
    public int size()
    {
    	return set().size();
    }
    
    public Iterator getIterator()
    {
    	return	set().iterator(); 
    }    
    
    public String[] toStringArray()
    {
    	// The TreeSet keeps its elements ordered, so the array comes back sorted: add("b") then
    	// add("a") gives {"a","b"}.
    	Object[] ar = set().toArray();
    	String[] strArray = new String[ar.length];
    	for(int i=0; i < ar.length; i++ )
    		strArray[i] = (String)ar[i];
    	return strArray;
    }
    
    public boolean hasValue(String value)
    {
    	return set().contains(value);
    }
    
    private synchronized final void loadList(){
		BBlob blob =getData();
		try{
			  ByteArrayInputStream bais = new ByteArrayInputStream(blob.copyBytes());
			  ObjectInputStream ois = new ObjectInputStream(bais);
			  set =  (TreeSet)ois.readObject();
			  ois.close();
		}catch(Exception e) {
			  set = new TreeSet();
		}	
	}
    
    private synchronized final void saveList(){
    	try{
			ByteArrayOutputStream bos =new ByteArrayOutputStream(); 
    		ObjectOutputStream oos = new ObjectOutputStream(bos);
    		oos.writeObject(set);
    		oos.close();    		
    		setData(BBlob.make(bos.toByteArray()));
    	}catch(Exception e){
    		// If serialization fails, the blob is reset to its default.
    		setData(BBlob.DEFAULT);
    	}
    }

	/*+ <string:Sys.EUREKA_JAVA_PRIVATE> +*/
	static Class loadClass(String className, boolean toArray) { try { Class c = Class.forName(className); return toArray ? c : c.getComponentType(); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
	static Class stringSetClass;
	private void init() { }
	// The saved set is read on first use, so a copied or decoded set starts with its data.
	private TreeSet set() { if (set == null) loadList(); return set; }
	/*+ </string:Sys.EUREKA_JAVA_PRIVATE> +*/
}
