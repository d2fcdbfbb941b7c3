package com.honeywell.generic.ui.framework;

import com.honeywell.generic.ui.framework.cfg.ActionCfg;
import com.honeywell.generic.ui.framework.cfg.BeanCfg;
import com.honeywell.generic.ui.framework.cfg.GenericUIFrameworkCfg;
import com.honeywell.generic.ui.framework.cfg.ValidatorCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Set;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.util.BUuid;

/**
 * Singleton class that provides access to UI Framework.
 */
public class UIFwController 
{
	/**
	 * Singleton instance of UIFwController.
	 */
	private static UIFwController ctrl;
	
	/**
	 * Thread for cleaning up expired sesions.
	 */
	private Thread cleanupThread;
	
	/**
	 * Interface for generating logs.
	 */
	private ILog log;
	
	/**
	 * A Hashtable keyed by session ids. Contain UIFwSession objects.
	 */
	protected Hashtable sessionMap;
	
	/**
	 * UI Framework configuration object.
	 */
	protected GenericUIFrameworkCfg cfg;
	
	/**
	 * Opens a new session, associates it with a unique id 
	 * (returned as result of the method), and stores it in 
	 * the session map.
	 * @return the id of the newly created session
	 * @throws java.io.IOException if creation of newly open session fails
	 */
	public synchronized String openSession() throws IOException
	{
		// The id is a new BUuid encoded as a string; the overload stores the session under it.
		String sessionId = BUuid.make().encodeToString();
		return openSession(sessionId);
	}
	
	/**
	 * Closes session with given id.
	 * @param sessionId the id of the session to close.
	 */
	public synchronized void closeSession(String sessionId)
	{
		sessionMap.remove(sessionId);
	}

	/**
	 * Returns the session with associated id. If session is expired 
	 * returns <CODE>null</CODE>.
	 * @param sessionId the id of the session to return. Cannot be <CODE>null</CODE>.
	 * @return the session with associated id
	 * @throws java.lang.NullPointerException if <CODE>sessionId</CODE> is <CODE>null</CODE>
	 */
	public IUIFwSession getSession(String sessionId)
	{
		// Hashtable throws NullPointerException for a null key, which matches the documented
		// behaviour.
		IUIFwSession session = 
				(IUIFwSession)sessionMap.get(sessionId);
		if(session != null)
		{
			// Expiry is checked lazily on lookup. An expired session is removed the first time a
			// caller or the cleanup thread asks for it.
			if(!isSessionValid(session))
			{
				closeSession(sessionId);
				getLog().message("Session with id '" + sessionId + "' timedout.");
				session = null;
			}
		}
		return session;
	}

	/**
	 * Returns <CODE>true</CODE> if session is still valid.
	 * @param session the session to test
	 * @return <CODE>true</CODE> if session is still valid, otherwise <CODE>false</CODE>
	 */
	private final boolean isSessionValid(IUIFwSession session)
	{
		boolean isValid = true;
		
		long currTime = System.currentTimeMillis();
		// Timeout is in minutes, e.g. 30 gives 30 * 60 * 1000 = 1,800,000 ms. The long literals
		// keep the product in long arithmetic.
		long allowedIdlePeriod = cfg.getSessionTimeout() * 60L * 1000L;
		long actualIdlePeriod = currTime - session.getLastAccessTime();
		// An idle period exactly equal to the limit still counts as valid.
		if(actualIdlePeriod > allowedIdlePeriod)
		{
			isValid = false;
		}
		
		return isValid;
	}

	/** 
	 * Returns the singleton instance of UIFwController.
	 * @return the singleton instance of UIFwController
	 */
	public static synchronized UIFwController getInstance()
	{
		// The first call creates the controller, which also starts the cleanup thread.
		if(ctrl == null)
			ctrl = new UIFwController();
		
		return ctrl;
	}
	
	/**
	 * Creates a request object and sets the specified action
	 * name and session.
	 * @param sessionId the id of the session the request belongs to
	 * @param actionName the name of the action the request prepares for
	 * @return the newly created request object
	 * @throws java.lang.NullPointerException if <CODE>actionName</CODE> is <CODE>null</CODE>.
	 */
	public IUIFwRequest createRequest(String sessionId, String actionName)
	{
		if(actionName == null)
		{
			throw new NullPointerException("'actionName' is null");
		}
		
		//Check if action exists in the configuration.
		ActionCfg cfg = this.cfg.getActionCfgList().getActionCfgByName(actionName);
		// Fails for an unknown action before any session or bean is touched.
		if(cfg == null)
		{
			throw new GenericUIFrameworkException("'" + actionName + "' action not found.");
		}
		
		UIFwRequest request = new UIFwRequest();
		request.setActionName(actionName);
		
		UIFwSession sess = (UIFwSession)getSession(sessionId);
		if(sess == null)
		{
			throw new GenericUIFrameworkException("Session '" + sessionId + "' not found or expired.");
		}
		// Creating a request counts as session access and resets the idle timer.
		sess.setLastAccessTime(System.currentTimeMillis());
		request.setSession(sess);

		// Beans of the first action are created now, so the caller can fill them before
		// submitting.
		addBeans(request, cfg);

		return request;
	}
	
	/**
	 * Processes all actions and validators for the given request. 
	 * The result is returned as a response object. If an error 
	 * occurs a GenericUIFrameworkException is thrown.
	 * @param iuiFwRequest the request that will be processed by the framework
	 * @return the response
	 * @throws GenericUIFrameworkException if some failure occurs during processing
	 */
	public IUIFwResponse submitRequest(IUIFwRequest iuiFwRequest)
	{
		try
		{
			// Only UIFwRequest objects can be submitted. Another implementation gives
			// ClassCastException, which is rethrown unchanged.
			UIFwRequest uiFwRequest = (UIFwRequest)iuiFwRequest;
			UIFwResponse uiFwResponse = new UIFwResponse();
			// Request beans are copied once, here. Beans that addBeans later puts in the request
			// for chained actions do not reach the response.
			uiFwResponse.copyBeansFromRequest(uiFwRequest);
			uiFwResponse.setSession((UIFwSession) uiFwRequest.getSession());
	
			boolean forwardingToAction = true;
			
			// Repeats while each forward names an action, so one submission can run a chain of
			// actions. It ends on a view forward or an exception.
			do
			{
				String actionName = uiFwRequest.getActionName();
				ActionCfg actCfg = 
					cfg.getActionCfgList().getActionCfgByName(actionName);
				uiFwResponse.setActionCfg(actCfg);

				// Runs for every action in the chain; beans that already exist are kept.
				addBeans(uiFwRequest, actCfg);
				
				//Execute validators
				boolean validRequest = true;
				// Validators run in configured order and stop at the first one that returns false.
				String [] valNames = actCfg.getValidatorNames();
				for(int i=0;valNames != null && i<valNames.length;i++)
				{
					String valName = valNames[i];
					ValidatorCfg valCfg =
						cfg.getValidatorCfgList().getValidatorCfgByName(valName);
					AbstractValidator val = valCfg.getNewValidatorInstance();
					val.setRequest(uiFwRequest);
					val.setResponse(uiFwResponse);
					val.setSession((UIFwSession)uiFwRequest.getSession());
					val.setUiFrameworkCfg(cfg);
					val.setValidatorCfg(valCfg);
					
					if(!val.validate())
					{
						validRequest = false;
						break;
					}
				}
	
				// When validation fails the action is skipped. The failing validator must then set
				// a forward itself, or getForwardCfg throws on the null name.
				if(validRequest)
				{
					AbstractAction action = actCfg.getNewActionInstance();
					action.setActionCfg(actCfg);
					action.setRequest(uiFwRequest);
					action.setResponse(uiFwResponse);
					action.setSession((UIFwSession)uiFwRequest.getSession());
					action.setUiFrameworkCfg(cfg);
					action.execute();
				}
				
				//Check to what we have forwarded.
				IUIFwForward forwardCfg = uiFwResponse.getForwardCfg();
				// Any type other than "view" is followed as an action name.
				if(forwardCfg.getType().equals(IUIFwForward.FORWARD_VIEW_TYPE))
				{
					forwardingToAction = false;
				}
				else
				{
					uiFwRequest.setActionName(forwardCfg.getName());
					// Cleared so that each chained action has to set its own forward.
					uiFwResponse.setForward(null);
				}
			}
			while(forwardingToAction);
			
			return uiFwResponse;
		}
		catch(GenericUIFrameworkException e)
		{
			// Framework exceptions pass through so they are not wrapped twice.
			throw e;
		}
		catch (Exception e)
		{
			// Other runtime exceptions pass through too; only checked exceptions from validators
			// and actions are wrapped.
			if(e instanceof RuntimeException)
			{
				throw ((RuntimeException) e);
			}
			else
			{
				throw new GenericUIFrameworkException(
						"Could not process action request. " + e.getMessage(),e);
			}
		}
	}
	
	/**
	 * Store in the specified request all beans for the specified action configuration.
	 * @param request the request where beans will be stored
	 * @param actCfg the action configuration which beans will be added to the request
	 */
	private final void addBeans(UIFwRequest request, ActionCfg actCfg)
	{
		BeanCfg [] beanCfgs = actCfg.getBeanCfgs();
		
		try
		{
			for(int i=0;beanCfgs != null && i<beanCfgs.length;i++)
			{
				BeanCfg beanCfg = beanCfgs[i];
				// The scope match is exact and case-sensitive. Any other value, including null,
				// aborts with an exception.
				if("request".equals(beanCfg.getScope()))
				{
					// A bean is created only if absent, so it survives across chained actions, and
					// across requests in session scope.
					if(request.getBean(beanCfg.getName()) == null)
					{
						request.addBean(beanCfg.getName(), beanCfg.getNewBeanInstance());
					}
				}
				else if("session".equals(beanCfg.getScope()))
				{
					IUIFwSession session = request.getSession();
					if(session.getBean(beanCfg.getName()) == null)
					{
						session.addBean(beanCfg.getName(), beanCfg.getNewBeanInstance());
					}
				}
				else
				{
					throw new GenericUIFrameworkException("Unknown bean scope '" + beanCfg.getScope() + '\'');
				}
			}
		}
		catch (Exception e)
		{
			// Every failure is wrapped again with the action name, including the unknown-scope
			// exception from above.
			throw new GenericUIFrameworkException("Could not add beans to request for action '" + actCfg.getName() + '\'',e);
		}
	}
	
	/**
	 * Loads UI Framework configuration from the specified input stream. If 
	 * configuration is loaded correctly the existing configuration is deleted.
	 * @param cfgStream input stream for the configuration file
	 * @throws Exception if loading of configuration fails for some reason
	 */
	public void loadConfiguration(InputStream cfgStream) throws Exception
	{
		cfg.load(cfgStream);
	}

	/**
	 * Loads UI Framework configuration from the specified configuration file. If 
	 * configuration is loaded correctly the existing configuration is deleted.
	 * @param file file containing configuration
	 * @throws Exception if loading of configuration fails for some reason
	 */
	public void loadConfiguration(File file) throws Exception
	{
		InputStream is = new FileInputStream(file);
		try
		{
			loadConfiguration(is);
		}
		finally
		{
			is.close();
		}
	}

	/**
	 * Loads UI Framework configuration from the specified configuration file. If 
	 * configuration is loaded correctly the existing configuration is deleted.
	 * @param file file containing configuration
	 * @throws Exception if loading of configuration fails for some reason
	 */
	public void loadConfiguration(BIFile file) throws Exception
	{
		InputStream is = file.getInputStream();
		try
		{
			loadConfiguration(is);
		}
		finally
		{
			is.close();
		}
	}

	/**
	 * Loads UI Framework configuration from the specified configuration file. If 
	 * configuration is loaded correctly the existing configuration is deleted.
	 * @param ord a reference to the configuration file
	 * @throws Exception if loading of configuration fails for some reason
	 */
	public void loadConfiguration(BOrd ord) throws Exception
	{
		// The ord must resolve to a BIFile, otherwise ClassCastException.
		BIFile file = (BIFile) ord.resolve().get();
		loadConfiguration(file);
	}
	
	/**
	 * Deletes existing configuration.
	 */
	public void clearConfiguration()
	{
		cfg.clearCfg();
	}
	
	/**
	 * Opens a new session with the given id and 
	 * stores it in the session map.
	 * @param sessionId the id of the session witch will be created. 
	 * @return the id of the newly created session
	 */
	public synchronized String openSession(String sessionId)
	{
		IUIFwSession session = null;
		// Reuses a live session with this id. An expired one is removed by getSession and replaced
		// by a fresh session.
		if((session = getSession(sessionId)) == null)
		{
			session = new UIFwSession();
			sessionMap.put(sessionId,session);
		}
		
		return sessionId;
	}
	
	/**
	 * Returns the configuration loaded in the framework.
	 * @return the configuration loaded in the framework
	 */
	public GenericUIFrameworkCfg getConfiguration()
	{
		return this.cfg;
	}

	/**
	 * Returns the class with the specified name. 
	 * The class could be from specified module.
	 * If module is not specified, the class is loaded with 
	 * <CODE>Class.forName</CODE>.
	 * @param cfgName the name of the class to load. If module part is present, e.g.
	 * <CODE>module:com.honeywell.mylib.SomeClass</CODE>, 
	 * the class is loaded from specified module.
	 * @return the class with the specified name
	 * @throws ClassNotFoundException if class cannot be loaded
	 */
	public static Class loadClass(String cfgName) throws ClassNotFoundException
	{
		Class clazz = null;
		
		String name = cfgName;
		String moduleName = null;
		int moduleSeparatorIdx = -1;
		
		//Split class name.
		if((moduleSeparatorIdx = name.indexOf(':')) >= 0)
		{
			// Splits at the first colon: "mod:com.x.Y" gives module "mod" and class "com.x.Y".
			moduleName = name.substring(0, moduleSeparatorIdx);
			name = name.substring(moduleSeparatorIdx + 1);
		}

		if(moduleName != null)
		{
			clazz = Sys.loadClass(moduleName,name);
		}
		else
		{
			clazz = Class.forName(name);
		}
		
		return clazz;
	}

	/**
	 * Returns the ids of all open sessions as an array of string.
	 * @return the ids of all open sessions as an array of string. 
	 * An empty array is returned if there are no open sessions.
	 */
	public String [] getSessionIds()
	{
		Set keySet = sessionMap.keySet();
		
		// The returned array is a copy, detached from the map.
		Object [] sids = keySet.toArray();
		String [] sessionIds = new String[sids.length];
		for(int i=0;i<sids.length;i++)
		{
			sessionIds[i] = (String)sids[i];
		}
		
		return sessionIds;
	}
	
	/**
	 * Returns the log for this class.
	 * @return the log for this class
	 */
	public ILog getLog()
	{
		return log;
	}
	
	/**
	 * Sets the log.
	 * @param log the log for the UIFwController
	 */
	public void setLog(ILog log)
	{
		this.log = log;
	}

	/**
	 * Initializes fields.
	 */
	private final void initFields()
	{
		log = new Log();
		sessionMap = new Hashtable();
		cfg = new GenericUIFrameworkCfg();
	}
	
	/**
	 * Creates a new UIFwController and starts the session cleanup thread.
	 */
	public UIFwController()
	{
		//Initialize fields.
		initFields();
		
		//Start session cleanup thread.
		cleanupThread = new SessionCleanupThread(this);
        // Daemon, so the cleanup thread does not keep the JVM alive.
        cleanupThread.setDaemon(true);
        cleanupThread.start();
	}
}
