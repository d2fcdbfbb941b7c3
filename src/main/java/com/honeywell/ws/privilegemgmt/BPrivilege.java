/*
 * Holds a privilege's description, its centralized flag, and the sets of user ids and group ids it
 * grants. The add, remove and contains helpers all delegate to the two BStringSet properties. The
 * lifecycle calls started() and stopped() are passed on to those sets. The spy page renders both
 * sets as an HTML table. BAccessControlExt extends this class, and BPrivilegeEvent carries started
 * copies of it.
 */
package com.honeywell.ws.privilegemgmt;

import com.honeywell.ws.util.BStringSet;

import javax.baja.spy.SpyWriter;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  BPrivilege is an abstract privilege that can be applied to
 *  a component branch within the component model.
 */
public class BPrivilege
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties 
////////////////////////////////////////////////////////////////
  
  public static final Property description          = newProperty(0,"" , null);  
  public static final Property centralized          = newProperty(0,false , null);
  /**
   * The two id sets are created with flag value 4, while description and centralized use 0. Each
   * default is its own BStringSet instance, which the getters cast back when read.
   */
  public static final Property userIdSet            = newProperty(4, new BStringSet(), null);
  public static final Property groupIdSet           = newProperty(4, new BStringSet(), null);

  // description
  public String  getDescription() { return getString(description); }
  public void    setDescription(String  v) { setString(description,v,null); }

  // centralized
  public boolean  getCentralized() { return getBoolean(centralized); }
  public void    setCentralized(boolean  v) { setBoolean(centralized,v,null); }

  // userIdSet
  public BStringSet  getUserIdSet() { return (BStringSet)get(userIdSet); }
  public void    setUserIdSet(BStringSet v) { set(userIdSet,v,null); }

  // groupIdSet
  public BStringSet  getGroupIdSet() { return (BStringSet)get(groupIdSet); }
  public void setGroupIdSet(BStringSet v) { set(groupIdSet,v,null); }
  
////////////////////////////////////////////////////////////////
// BComponent
////////////////////////////////////////////////////////////////
  
  /**
   * Type for this class.
   */
  public static final Type TYPE = Sys.loadType(BPrivilege.class);

  public Type getType() { return TYPE; }

  public BIcon getIcon(){ return BIcon.make("module://icons/x16/bullet.png"); }
  /**
   * Starting or stopping the privilege only forwards the call to both id sets, without calling
   * super. BPrivilegeEvent relies on this to prepare the sets of a copied privilege by calling
   * started() on the copy.
   */
  public void started() throws Exception { getUserIdSet().started(); getGroupIdSet().started();}
  public void stopped() throws Exception { getUserIdSet().stopped(); getGroupIdSet().stopped();}
  
////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
  
  /**
   * Add a fully qualified user id
   */
  public void addUserId(String name) {
    // Whether a repeated or null name is accepted is decided by BStringSet.add, not here.
    getUserIdSet().add(name);
  }
  
  /**
   * Remove a fully qualified user id
   */
  public void removeUserId(String name) {
    getUserIdSet().delete(name);
  }
  
  /**
   * test if a user id exists
   */
  public boolean containsUserId(String userId) {
    // Membership is answered by the set's own hasValue, so matching follows BStringSet's
    // comparison rules.
    return getUserIdSet().hasValue(userId);
  }

  /**
   * Add a fully qualified group id
   */
  public void addGroupId(String name) {
    getGroupIdSet().add(name);
  }
  
  /**
   * Remove a fully qualified group id
   */
  public void removeGroupId(String name) {
    getGroupIdSet().delete(name);
  }
  
  /**
   * test if a group id exists
   */
  public boolean containsGroupId(String groupId) {
    // The group checks mirror the user checks, but they run against the separate group set, so a
    // user id and a group id with the same text never collide.
    return getGroupIdSet().hasValue(groupId);
  }

  

////////////////////////////////////////////////////////////////
// Spy
////////////////////////////////////////////////////////////////
  
  public void spy(SpyWriter out) throws Exception
  {
    // The table is written before the inherited spy output, so privilege details appear at the top
    // of the page.
    out.w("<table>\n");
    out.w("<tr><th nowrap='true' colspan='2' bgcolor='#d0d0d0'>Privilege Information</th></tr>\n");

    {
      String userIds[] = getUserIdSet().toStringArray();
      int size = userIds.length;
      out.w("<tr><th align='left' nowrap='true'>User Set</th><td align='left' nowrap='true'>\n");
      // Every id is followed by a comma, including the last one, so the ids "a" and "b" render as
      // "a,b,". An empty set leaves the cell blank.
      for(int i=0;i<size;i++)
        out.w(userIds[i] + ',');
      out.w("</td></tr>\n");
    }

    {
      String groupIds[] = getGroupIdSet().toStringArray();
      int size = groupIds.length;
      out.w("<tr><th align='left' nowrap='true'>Group Set</th><td align='left' nowrap='true'>\n");
      for(int i=0;i<size;i++)
        out.w(groupIds[i] + ',');
      out.w("</td></tr>\n");
    }

    out.w("</table>\n");
    
    // The default component spy output is appended after the privilege table.
    super.spy(out);
  }
}
