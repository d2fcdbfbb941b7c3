package com.honeywell.ws.privilegemgmt;

import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;
import com.honeywell.ws.objects.BPrivilegeInfo;
import com.honeywell.ws.usermgmt.BUserGroupEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.user.BUserEvent;

public class BWsPrivilegeService
    extends BAbstractService
{
  /*-
   @class BWsPrivilegeService
   @description Creates the component structure and stores privilege data.
   -*/

/**
 *  The properties
 */

  /*- ---------------------------------------------------------------
		@property  superUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			The super user, who is always granted every privilege.
			 */
			public String getSuperUser() { return getString(superUser); } 
			/**
			The super user, who is always granted every privilege.
			 */
	      public void setSuperUser( String value ) { setString(superUser,value,null); } 
	      
			public static final Property superUser = newProperty(0, "SysAdmin", null);
	                    
	/*- ---------------------------------------------------------------
		@property  superUserGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			The super user group, whose members are always granted every privilege.
			 */
			public String getSuperUserGroup() { return getString(superUserGroup); } 
			/**
			The super user group, whose members are always granted every privilege.
			 */
	      public void setSuperUserGroup( String value ) 
	      { 
	      	setString(superUserGroup,value,null);
	      } 
	      
			public static final Property superUserGroup = newProperty(0, "Contractor", null);
	                    
/**
 *  The actions
 */

  /*- ---------------------------------------------------------------
		@action  hasPrivilege  
		-----------------------------------------------------------------*/ 
						 
			/**
			Checks whether a user is entitled to a particular privilege(s).
			@param   info  
			@return  BBoolean
			 @see com.honeywell.ws.objects.BCheckPrivilegeInfo 
			 */
			public BBoolean  hasPrivilege(BCheckPrivilegeInfo info)
      {
      	return (BBoolean) invoke(hasPrivilege, info, null);
      } 
			public static final Action hasPrivilege = newAction(0, new BCheckPrivilegeInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  addPrivilege  
		-----------------------------------------------------------------*/ 
						 
			/**
			Add a particular privilege if it does not already exist.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeInfo 
			 */
			public void  addPrivilege(BPrivilegeInfo info)
      {
      	invoke(addPrivilege, info, null);
      } 
			public static final Action addPrivilege = newAction(0, new BPrivilegeInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  removePrivilege  
		-----------------------------------------------------------------*/ 
						 
			/**
			Removes a privilege (privileges).
			@param   info  
			 @see javax.baja.sys.BString 
			 */
			public void  removePrivilege(BString info)
      {
      	invoke(removePrivilege, info, null);
      } 
			public static final Action removePrivilege = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  grantPrivilegeToUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			Grant a particular privilege to a user.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  grantPrivilegeToUser(BPrivilegeAssignmentInfo info)
      {
      	invoke(grantPrivilegeToUser, info, null);
      } 
			public static final Action grantPrivilegeToUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  grantPrivilegeToUserGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			Grants a particular privilege to a user group.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  grantPrivilegeToUserGroup(BPrivilegeAssignmentInfo info)
      {
      	invoke(grantPrivilegeToUserGroup, info, null);
      } 
			public static final Action grantPrivilegeToUserGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  grantAllPrivilegesToUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			Grants all privileges from a particular point in the privilege 
			hierarchy to a user.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  grantAllPrivilegesToUser(BPrivilegeAssignmentInfo info)
      {
      	invoke(grantAllPrivilegesToUser, info, null);
      } 
			public static final Action grantAllPrivilegesToUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  grantAllPrivilegesToUserGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			Grants all privileges from a particular point in the privilege 
			hierarchy to a user group.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  grantAllPrivilegesToUserGroup(BPrivilegeAssignmentInfo info)
      {
      	invoke(grantAllPrivilegesToUserGroup, info, null);
      } 
			public static final Action grantAllPrivilegesToUserGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokePrivilegeFromUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove a particular privilege from a user.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  revokePrivilegeFromUser(BPrivilegeAssignmentInfo info)
      {
      	invoke(revokePrivilegeFromUser, info, null);
      } 
			public static final Action revokePrivilegeFromUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokePrivilegeFromUserGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove a particular privilege from a user group.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  revokePrivilegeFromUserGroup(BPrivilegeAssignmentInfo info)
      {
      	invoke(revokePrivilegeFromUserGroup, info, null);
      } 
			public static final Action revokePrivilegeFromUserGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokeAllPrivilegesFromUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove all privileges below a particular point in the privilege 
			hierarchy from a user.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  revokeAllPrivilegesFromUser(BPrivilegeAssignmentInfo info)
      {
      	invoke(revokeAllPrivilegesFromUser, info, null);
      } 
			public static final Action revokeAllPrivilegesFromUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokeAllPrivilegesFromUserGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove all privileges below a particular point in the privilege 
			hierarchy from a user group.
			@param   info  
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public void  revokeAllPrivilegesFromUserGroup(BPrivilegeAssignmentInfo info)
      {
      	invoke(revokeAllPrivilegesFromUserGroup, info, null);
      } 
			public static final Action revokeAllPrivilegesFromUserGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokeAllPrivilegesFromUserId  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove all privileges from a user.
			@param   info  
			 @see javax.baja.sys.BString 
			 */
			public void  revokeAllPrivilegesFromUserId(BString info)
      {
      	invoke(revokeAllPrivilegesFromUserId, info, null);
      } 
			public static final Action revokeAllPrivilegesFromUserId = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  revokeAllPrivilegesFromUserGroupId  
		-----------------------------------------------------------------*/ 
						 
			/**
			Remove all privileges from a user group.
			@param   info  
			 @see javax.baja.sys.BString 
			 */
			public void  revokeAllPrivilegesFromUserGroupId(BString info)
      {
      	invoke(revokeAllPrivilegesFromUserGroupId, info, null);
      } 
			public static final Action revokeAllPrivilegesFromUserGroupId = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  getAllPrivilegesForUser  
		-----------------------------------------------------------------*/ 
						 
			/**
			Returns all privileges that are granted to a particular user.
			@param   info  
			@return  BVector
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public BVector  getAllPrivilegesForUser(BPrivilegeAssignmentInfo info)
      {
      	return (BVector) invoke(getAllPrivilegesForUser, info, null);
      } 
			public static final Action getAllPrivilegesForUser = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  getAllPrivilegesForGroup  
		-----------------------------------------------------------------*/ 
						 
			/**
			Returns all privileges that are granted to a particular user group.
			@param   info  
			@return  BVector
			 @see com.honeywell.ws.objects.BPrivilegeAssignmentInfo 
			 */
			public BVector  getAllPrivilegesForGroup(BPrivilegeAssignmentInfo info)
      {
      	return (BVector) invoke(getAllPrivilegesForGroup, info, null);
      } 
			public static final Action getAllPrivilegesForGroup = newAction(0, new BPrivilegeAssignmentInfo(), null);
	                    
	/*- ---------------------------------------------------------------
		@action  getAllPrivileges  
		-----------------------------------------------------------------*/ 
						 
			/**
			Retrieve all privileges that exist below a particular point in 
			the privilege hierarchy.
			@param   info  
			@return  BVector
			 @see javax.baja.sys.BString 
			 */
			public BVector  getAllPrivileges(BString info)
      {
      	return (BVector) invoke(getAllPrivileges, info, null);
      } 
			public static final Action getAllPrivileges = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  getUsersWithPrivilege  
		-----------------------------------------------------------------*/ 
						 
			/**
			Returns a list of all users who have a particular privilege.
			@param   info  
			@return  BVector
			 @see javax.baja.sys.BString 
			 */
			public BVector  getUsersWithPrivilege(BString info)
      {
      	return (BVector) invoke(getUsersWithPrivilege, info, null);
      } 
			public static final Action getUsersWithPrivilege = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  getUserGroupsWithPrivilege  
		-----------------------------------------------------------------*/ 
						 
			/**
			Returns a list of all user groups that have a particular privilege.
			@param   info  
			@return  BVector
			 @see javax.baja.sys.BString 
			 */
			public BVector  getUserGroupsWithPrivilege(BString info)
      {
      	return (BVector) invoke(getUserGroupsWithPrivilege, info, null);
      } 
			public static final Action getUserGroupsWithPrivilege = newAction(0, BString.DEFAULT, null);
	                    
	/*- ---------------------------------------------------------------
		@action  handleUserEvent  
		-----------------------------------------------------------------*/ 
						 
			/**
			Updates privileges when a user is removed or renamed.
			@param   info  
			 @see javax.baja.user.BUserEvent 
			 */
			public void  handleUserEvent(BUserEvent info)
      {
      	invoke(handleUserEvent, info, null);
      } 
			public static final Action handleUserEvent = newAction(0, new BUserEvent(), null);

	/*- ---------------------------------------------------------------
		@action  handleUserGroupEvent  
		-----------------------------------------------------------------*/ 
						 
			/**
			Updates privileges when a user group is removed.
			@param   info  
			 @see com.honeywell.ws.usermgmt.BUserGroupEvent 
			 */
			public void  handleUserGroupEvent(BUserGroupEvent info)
      {
      	invoke(handleUserGroupEvent, info, null);
      } 
			public static final Action handleUserGroupEvent = newAction(0, new BUserGroupEvent(), null);

	/*- ---------------------------------------------------------------
		@action  syncUpdate  
		-----------------------------------------------------------------*/ 
						 
			/**
			Applies a centralized privilege change to the local privileges.
			@param   info  
			 @see com.honeywell.ws.privilegemgmt.BPrivilegeEvent 
			 */
			public void  syncUpdate(BPrivilegeEvent info)
      {
      	invoke(syncUpdate, info, null);
      } 
			public static final Action syncUpdate = newAction(0, new BPrivilegeEvent(), null);	                    
                    
/**
 *  The topics
 */

	/*- ---------------------------------------------------------------
		@topic  privilegeEvent  
		-----------------------------------------------------------------*/ 
						 
			/**
			Topic fired for each privilege change event
			 @see com.honeywell.ws.privilegemgmt.BPrivilegeEvent 
			 */
			public void  firePrivilegeEvent(BPrivilegeEvent event)
      {
      	fire(privilegeEvent, event, null);
      } 
			public static final Topic privilegeEvent = newTopic(8, null);

/**
 *  Type management
 */

  /*- ---------------------------------------------------------------
		@class TYPE
		-----------------------------------------------------------------*/ 
		public static final Type TYPE;

  /*- ---------------------------------------------------------------
		@method getType()
		-----------------------------------------------------------------*/ 
		public Type getType() { return TYPE; }

  /**
   *  Private variable and method
   */

  private static final int     TYPE_USER        = 0;

  private static final int     TYPE_USER_GROUP  = 1;

  private static final int     OP_GRANT         = 2;

  private static final int     OP_REVOKE        = 3;

  private static final int     OP_GET           = 4;

  private static final int     OP_GET_ALL       = 5;

  private ArrayList            accessControlExtList      = new ArrayList();

  /**
   *  Methods
   */

  /*
   @description register an extended access control to the privilege database
   @param ext An AccessControl extension
   */

  public void registerAccessControlExt(BAccessControlExt ext)
  {
    accessControlExtList.add(ext);
  }

  /*
   @description Finds a privilege based on the pass in path
   @param path the pass in path for a privilege
   @return the BPrivilege for the pass in path or null if not found
   */
  public BPrivilege getPrivilege(String path)
  {
    BPrivilege privilege = null;

    if (!path.startsWith("/"))
    {
      int startIdx = path.indexOf("slot:/");
      if (startIdx < 0)
      {
        return null;
      }

      String slotPath = path.substring(startIdx);
      BOrd slotOrd = BOrd.make(BOrd.make("station:"), slotPath);
      BComponent comp = (BComponent) slotOrd.resolve().get();

      BAccessControlExt accessControlExt = (BAccessControlExt) comp.get(BAccessControlExt.ACCESS_CONTROL_EXT_SLOT_NAME);
      if (accessControlExt == null)
      {
        BComponent parentComp = BAccessControlExt.getProtectedParent(comp);
        if (parentComp != null)
        {
          accessControlExt = (BAccessControlExt) parentComp.get(BAccessControlExt.ACCESS_CONTROL_EXT_SLOT_NAME);
          if (!accessControlExt.getChildrenInherit())
          {
            accessControlExt = null;
          }
        }
      }
      return accessControlExt;
    }

    StringTokenizer toknzer = new StringTokenizer(path, "/");

    BComponent parent = this;
    while (toknzer.hasMoreTokens())
    {
      String key = toknzer.nextToken();
      privilege = (BPrivilege) parent.get(key);
      if (privilege == null)
      {
        break;
      }
      parent = privilege;
    }
    return privilege;
  }

  /*
   @description Perform an operation on all the privileges at and below the pass in privilegePath
   @param privilegePath Path from where the operation needs to be run
   @param operation Operation that needs to be run
   @param userType Type of assignee, user /user group
   @param assignee User or user group for which the operation needs to be performed or null if not reqd
   @params foundPrivilegeVector vector in which the results are saved when retrieving all privileges
   */
  private final void performOpOnAllPrivileges(String privilegePath, int operation, int userType, String assignee, ArrayList foundPrivilegeVector)
  {
    BComponent privilege = this;
    if (privilegePath.length() > 0 && !"/".equals(privilegePath))
    {
      privilege = getPrivilege(privilegePath);
      if (privilege == null)
      {
        if ((OP_GET != operation) && (OP_GET_ALL != operation))
        {
          throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "privilege.notfound", new Object[] { privilegePath });
        }
        else
        {
          return;
        }
      }
    }
    performOpOnAllPrivileges(privilege, operation, userType, assignee, foundPrivilegeVector);
  }

  /*
   @description Perform an operation on all the privileges at and below the pass in BPrivilege
   @param privilege Component from where the operation needs to be run
   @param operation Operation that needs to be run
   @param userType Type of assignee, user /user group
   @param assignee User or user group for which the operation needs to be performed or null if not reqd
   @params foundPrivilegeVector ArrayList in which the results are saved when retrieving all privileges
   */
  private final void performOpOnAllPrivileges(BComponent privilege, int operation, int userType, String assignee, ArrayList foundPrivilegeVector)
  {
    BPrivilege privilegeExt = null;
    if (privilege instanceof BPrivilege)
    {
      performOp((BPrivilege) privilege, operation, userType, assignee, foundPrivilegeVector);
    }

    // each child performs the operation on itself in the recursive call
    Object[] subPrivileges = privilege.getChildren(BPrivilege.class);
    for (int i = 0; subPrivileges != null && i < subPrivileges.length; i++)
    {
      privilegeExt = (BPrivilege) subPrivileges[i];
      performOpOnAllPrivileges(privilegeExt, operation, userType, assignee, foundPrivilegeVector);
    }
  }

  /*
   @description Perform an operation on the pass in BPrivilege
   @param privilege Privilege BComponent on which the operation needs to run
   @param operation Operation that needs to be run
   @param userType Type of assignee, user /user group
   @param assignee User or user group for which the operation needs to be performed or null if not reqd
   @params foundPrivilegeVector ArrayList in which the results are saved when retrieving all privileges
   */
  private final void performOp(BPrivilege privilege, int operation, int userType, String assignee, ArrayList foundPrivilegeVector)
  {
    switch (operation)
    {
      case OP_GRANT :
      {
        if (userType == TYPE_USER)
        {
          privilege.addUserId(assignee);
          firePrivilegeEvent(BPrivilegeEvent.makePrivilegeModifiedEvent(privilege));
        }
        else if (TYPE_USER_GROUP == userType)
        {
          privilege.addGroupId(assignee);
          firePrivilegeEvent(BPrivilegeEvent.makePrivilegeModifiedEvent(privilege));
        }
        break;
      }
      case OP_REVOKE :
      {
        if (userType == TYPE_USER)
        {
          privilege.removeUserId(assignee);
          firePrivilegeEvent(BPrivilegeEvent.makePrivilegeModifiedEvent(privilege));
        }
        else if (TYPE_USER_GROUP == userType)
        {
          privilege.removeGroupId(assignee);
          firePrivilegeEvent(BPrivilegeEvent.makePrivilegeModifiedEvent(privilege));
        }
        break;
      }
      case OP_GET :
      {
        if (userType == TYPE_USER && privilege.containsUserId(assignee))
        {
          foundPrivilegeVector.add(privilege);
        }
        else if (TYPE_USER_GROUP == userType && privilege.containsGroupId(assignee))
        {
          foundPrivilegeVector.add(privilege);
        }
        break;
      }
      case OP_GET_ALL :
      {
        foundPrivilegeVector.add(privilege);
        break;
      }
      default :
        break;
    }
  }

  public void doAddPrivilege(BPrivilegeInfo info)
  {
    BComponent privilege = this;
    BPrivilege newPrivilege = null;

    String privilegePath = info.getPrivilegeId();
    StringTokenizer toknzr = new StringTokenizer(privilegePath, "/");
    while (toknzr.hasMoreTokens())
    {
      String path = toknzr.nextToken();

      newPrivilege = (BPrivilege) privilege.get(path);
      if (newPrivilege == null)
      {
        newPrivilege = new BPrivilege();
        newPrivilege.setDescription(info.getDescription());

        privilege.add(path, newPrivilege);
      }
      privilege = newPrivilege;
    }

    firePrivilegeEvent(BPrivilegeEvent.makePrivilegeAddedEvent(getPrivilege(info.getPrivilegeId())));
  }

  public void doRemovePrivilege(BString privilegeId)
  {
    BPrivilege privilege = getPrivilege(privilegeId.getString());
    if (privilege == null)
    {
      return;
    }
    BPrivilegeEvent event = BPrivilegeEvent.makePrivilegeRemovedEvent(privilege);
    ((BComponent) privilege.getParent()).remove(privilege.getName());

    firePrivilegeEvent(event);
  }

  public void doGrantPrivilegeToUser(BPrivilegeAssignmentInfo info)
  {
    BPrivilege privilege = getPrivilege(info.getPrivilegeId());
    if (privilege == null)
    {
      throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "privilege.notfound", new Object[] { info.getPrivilegeId() });
    }
    performOp(privilege, OP_GRANT, TYPE_USER, info.getAssignee(), null);
  }

  public void doGrantPrivilegeToUserGroup(BPrivilegeAssignmentInfo info)
  {
    BPrivilege privilege = getPrivilege(info.getPrivilegeId());
    if (privilege == null)
    {
      throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "privilege.notfound", new Object[] { info.getPrivilegeId() });
    }
    performOp(privilege, OP_GRANT, TYPE_USER_GROUP, info.getAssignee(), null);
  }

  public void doRevokePrivilegeFromUser(BPrivilegeAssignmentInfo info)
  {
    BPrivilege privilege = getPrivilege(info.getPrivilegeId());
    if (privilege == null)
    {
      throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "privilege.notfound", new Object[] { info.getPrivilegeId() });
    }
    performOp(privilege, OP_REVOKE, TYPE_USER, info.getAssignee(), null);
  }

  public void doRevokePrivilegeFromUserGroup(BPrivilegeAssignmentInfo info)
  {
    BPrivilege privilege = getPrivilege(info.getPrivilegeId());
    if (privilege == null)
    {
      throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), "privilege.notfound", new Object[] { info.getPrivilegeId() });
    }
    performOp(privilege, OP_REVOKE, TYPE_USER_GROUP, info.getAssignee(), null);
  }

  public void doRevokeAllPrivilegesFromUser(BPrivilegeAssignmentInfo info)
  {
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_REVOKE, TYPE_USER, info.getAssignee(), null);
  }

  public void doRevokeAllPrivilegesFromUserGroup(BPrivilegeAssignmentInfo info)
  {
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_REVOKE, TYPE_USER_GROUP, info.getAssignee(), null);
  }

  public void doRevokeAllPrivilegesFromUserId(BString userId)
  {
    BPrivilegeAssignmentInfo info = new BPrivilegeAssignmentInfo();
    info.setAssignee(userId.getString());
    info.setPrivilegeId("/");
    doRevokeAllPrivilegesFromUser(info);

    for (int i = 0; i < accessControlExtList.size(); i++)
    {
      BAccessControlExt accessControlExt = (BAccessControlExt) accessControlExtList.get(i);
      accessControlExt.removeUserId(userId.getString());
    }
  }

  public void doRevokeAllPrivilegesFromUserGroupId(BString groupId)
  {
    BPrivilegeAssignmentInfo info = new BPrivilegeAssignmentInfo();
    info.setAssignee(groupId.getString());
    info.setPrivilegeId("/");
    doRevokeAllPrivilegesFromUserGroup(info);

    for (int i = 0; i < accessControlExtList.size(); i++)
    {
      BAccessControlExt accessControlExt = (BAccessControlExt) accessControlExtList.get(i);
      accessControlExt.removeGroupId(groupId.getString());
    }
  }

  public void doGrantAllPrivilegesToUser(BPrivilegeAssignmentInfo info)
  {
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_GRANT, TYPE_USER, info.getAssignee(), null);
  }

  public void doGrantAllPrivilegesToUserGroup(BPrivilegeAssignmentInfo info)
  {
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_GRANT, TYPE_USER_GROUP, info.getAssignee(), null);
  }

  public BVector doGetAllPrivilegesForUser(BPrivilegeAssignmentInfo info)
  {
    ArrayList foundPrivilegeVector = new ArrayList();
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_GET, TYPE_USER, info.getAssignee(), foundPrivilegeVector);
    BVector found = new BVector();
    for (int i = 0, n = foundPrivilegeVector.size(); i < n; i++)
    {
      found.add(null, BString.make(getPrivilegeId((BPrivilege) foundPrivilegeVector.get(i))));
    }
    return found;
  }

  public BVector doGetAllPrivilegesForGroup(BPrivilegeAssignmentInfo info)
  {
    ArrayList foundPrivilegeVector = new ArrayList();
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_GET, TYPE_USER_GROUP, info.getAssignee(), foundPrivilegeVector);
    BVector found = new BVector();
    for (int i = 0, n = foundPrivilegeVector.size(); i < n; i++)
    {
      found.add(null, BString.make(getPrivilegeId((BPrivilege) foundPrivilegeVector.get(i))));
    }
    return found;
  }

  public BVector doGetAllPrivileges(BString privilegeId)
  {
    ArrayList foundPrivilegeVector = new ArrayList();
    performOpOnAllPrivileges(privilegeId.getString(), OP_GET_ALL, TYPE_USER, null, foundPrivilegeVector);
    BVector found = new BVector();
    for (int i = 0, n = foundPrivilegeVector.size(); i < n; i++)
    {
      found.add(null, BString.make(getPrivilegeId((BPrivilege) foundPrivilegeVector.get(i))));
    }
    return found;
  }

  public BVector doGetUsersWithPrivilege(BString privilegeId)
  {
    BVector found = new BVector();
    BPrivilege privilege = getPrivilege(privilegeId.getString());
    if (privilege != null)
    {
      Iterator iter = privilege.getUserIdSet().getIterator();
      while (iter.hasNext())
      {
        String user = (String) iter.next();
        found.add(user, BString.make(user));
      }
      return found;
    }

    return found;
  }

  public BVector doGetUserGroupsWithPrivilege(BString privilegeId)
  {
    BVector found = new BVector();
    BPrivilege privilege = getPrivilege(privilegeId.getString());
    if (privilege != null)
    {
      Iterator iter = privilege.getGroupIdSet().getIterator();
      while (iter.hasNext())
      {
        String group = (String) iter.next();
        found.add(group, BString.make(group));
      }
      return found;
    }

    return found;
  }

  protected String getPrivilegeId(BPrivilege privilege)
  {
    return privilege.getSlotPathOrd().toString().substring(this.getSlotPathOrd().toString().length());
  }

  public void doHandleUserEvent(BUserEvent event)
  {
    switch (event.getId())
    {
      // user removed
      case 1 :
      {
        doRevokeAllPrivilegesFromUserId(BString.make(event.getUserName()));
        break;
      }
      // user renamed
      case 3 :
      {
        BPrivilegeAssignmentInfo info = new BPrivilegeAssignmentInfo();
        info.setPrivilegeId("/");
        info.setAssignee(event.getOldName());
        BVector foundPrivileges = doGetAllPrivilegesForUser(info);

        // the vector holds the privilege ids as strings
        BPrivilege privilege = null;
        Object[] foundPrivilegeArray = foundPrivileges.getChildren(BString.class);
        for (int i = 0; foundPrivilegeArray != null && i < foundPrivilegeArray.length; i++)
        {
          privilege = getPrivilege(((BString) foundPrivilegeArray[i]).getString());
          if (privilege == null)
          {
            continue;
          }
          privilege.removeUserId(event.getOldName());
          privilege.addUserId(event.getUserName());
        }

        // update AccessControlExt
        for (int i = 0; i < accessControlExtList.size(); i++)
        {
          BAccessControlExt accessControlExt = (BAccessControlExt) accessControlExtList.get(i);
          if (accessControlExt.containsUserId(event.getOldName()))
          {
            accessControlExt.removeUserId(event.getOldName());
            accessControlExt.addUserId(event.getUserName());
          }
        }
      }
    }
  }

  public void doHandleUserGroupEvent(BUserGroupEvent event)
  {
    // group removed
    if (event.getEventId() == BUserGroupEvent.GROUP_DELETED)
    {
      doRevokeAllPrivilegesFromUserGroupId(BString.make(event.getGroupId()));
    }
  }

  public void doSyncUpdate(BPrivilegeEvent ev)
  {
    if (!ev.getPrivilege().getCentralized())
    {
      return;
    }
    try
    {
      ev.getPrivilege().started();
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }

    switch (ev.getEventId())
    {
      // privilege added
      case BPrivilegeEvent.PRIVILEGE_ADDED :
        {

          BPrivilegeInfo privilegeInfo = new BPrivilegeInfo();
          privilegeInfo.setPrivilegeId(ev.getPrivilegeId());
          privilegeInfo.setDescription(ev.getPrivilege().getDescription());
          doAddPrivilege(privilegeInfo);

          String userIds[] = ev.getPrivilege().getUserIdSet().toStringArray();
          for (int i = 0; userIds != null && i < userIds.length; i++)
          {
            String userId = userIds[i];
            BPrivilegeAssignmentInfo assignmentInfo = new BPrivilegeAssignmentInfo();
            assignmentInfo.setPrivilegeId(ev.getPrivilegeId());
            assignmentInfo.setAssignee(userId);
            doGrantPrivilegeToUser(assignmentInfo);
          }

          String groupIds[] = ev.getPrivilege().getGroupIdSet().toStringArray();
          for (int i = 0; groupIds != null && i < groupIds.length; i++)
          {
            String groupId = groupIds[i];
            BPrivilegeAssignmentInfo assignmentInfo = new BPrivilegeAssignmentInfo();
            assignmentInfo.setPrivilegeId(ev.getPrivilegeId());
            assignmentInfo.setAssignee(groupId);
            doGrantPrivilegeToUserGroup(assignmentInfo);
          }
        }
        break;
      // privilege removed
      case BPrivilegeEvent.PRIVILEGE_REMOVED :
        doRemovePrivilege(BString.make(ev.getPrivilegeId()));
        break;
      // privilege modified
      case BPrivilegeEvent.PRIVILEGE_MODIFIED :
        BPrivilege privilege = getPrivilege(ev.getPrivilegeId());
        if (privilege == null)
        {
          return;
        }

        privilege.getUserIdSet().clear();
        privilege.getGroupIdSet().clear();

        Iterator iter = ev.getPrivilege().getUserIdSet().getIterator();
        while (iter.hasNext())
        {
          String userId = (String) iter.next();
          BPrivilegeAssignmentInfo assignmentInfo = new BPrivilegeAssignmentInfo();
          assignmentInfo.setPrivilegeId(ev.getPrivilegeId());
          assignmentInfo.setAssignee(userId);
          doGrantPrivilegeToUser(assignmentInfo);
        }
        iter = ev.getPrivilege().getGroupIdSet().getIterator();
        while (iter.hasNext())
        {
          String groupId = (String) iter.next();
          BPrivilegeAssignmentInfo assignmentInfo = new BPrivilegeAssignmentInfo();
          assignmentInfo.setPrivilegeId(ev.getPrivilegeId());
          assignmentInfo.setAssignee(groupId);
          doGrantPrivilegeToUserGroup(assignmentInfo);
        }
        break;
      default :
    }
  }
  
	/*-
	  @method loadClass
	  @descr Loads the type from the component class of the array class name.
	  -*/
	
	static
	{
		TYPE = Sys.loadType(wsPrivilegeServiceClass = loadClass("[Lcom.honeywell.ws.privilegemgmt.BWsPrivilegeService;", false));
	}
	
	
	/*-
	  @method getServiceTypes()
	  @descr Return the type of services supported.
	  -*/
	
	public Type[] getServiceTypes()
	{
		return new Type[] { getType() };
	}
	
	
	/*-
	  @method getIcon()
	  @descr It gets the applicable bicon for this component.
	  -*/
	
	public BIcon getIcon() { return icon; }
	
	private static final BIcon icon = BIcon.make( "module://icons/x16/bull.png" );
	
	static Class wsPrivilegeServiceClass;
	
	
	static Class loadClass(String classString, boolean isArray)
	{
		Class theClass;
		try
		{
			theClass = Class.forName(classString);
			if (!isArray) theClass = theClass.getComponentType();
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
		return theClass;
	}

public BBoolean doHasPrivilege(BCheckPrivilegeInfo info)
{
    // the super user and members of the super user group have every privilege
    boolean matchSuperUser = false;
    boolean matchSuperUserGroup = false;

    if (info.getUserId().equals(this.getSuperUser()))
    {
      matchSuperUser = true;
    }

    String groupIds = info.getGroupIds();
    ArrayList groupList = new ArrayList();
    if (groupIds != null)
    {
      StringTokenizer toknzr = new StringTokenizer(groupIds, ";");
      while (toknzr.hasMoreTokens())
      {
        String groupId = toknzr.nextToken();

        groupList.add(groupId);
        if (groupId.equals(this.getSuperUserGroup()))
        {
          matchSuperUserGroup = true;
        }
      }
    }

  
    if (matchSuperUser || matchSuperUserGroup)
    {
      return BBoolean.TRUE;
    }
    
		// if the super user or group doesn't match then do the specific check
		ArrayList foundPrivilegeVector = new ArrayList();
		// verify that the user matches the privilege id
    performOpOnAllPrivileges(info.getPrivilegeId(), OP_GET, TYPE_USER, info.getUserId(), foundPrivilegeVector);
    if (foundPrivilegeVector.size() > 0)
    {
      return BBoolean.TRUE;
    }
    else
    {  
    	// now check the group for a match
    	int size = groupList.size();
    	for (int i = 0; i < size; i++) 
    	{
    		foundPrivilegeVector.clear();
    		String group = (String)groupList.get(i);
    		performOpOnAllPrivileges(info.getPrivilegeId(), OP_GET, TYPE_USER_GROUP, group, foundPrivilegeVector);
    		if (foundPrivilegeVector.size() > 0)
    		{
    			return BBoolean.TRUE;
    		}
    	}
    }
    // no user privilege match, no group privilege match
    return BBoolean.FALSE;
}
}
