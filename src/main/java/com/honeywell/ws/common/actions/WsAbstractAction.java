package com.honeywell.ws.common.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.AbstractAction;

import javax.baja.log.Log;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * The abstract base class of Action (Command) object for handling
 * http request.
 */
public abstract class WsAbstractAction extends AbstractAction {
        
  public static Log log = Log.getLog("wsCommon");

  ///////////////////////////////////////////////////////////////
  // Abstract functions
  ///////////////////////////////////////////////////////////////
  /**
   * Actual execution implementation by a subclass.
   *
   * @throws LocalizableException
   */
  protected abstract void doExecute() throws LocalizableException;

  /**
   * Public function called by the framework.
   * 
   * Runs doExecute() and handles thrown exceptions properly.
   */
  public void execute()throws Exception
  {
    try
    {
  	  doExecute();
    }
    catch (LocalizableException ex)
    {
      handleLocalizableException(ex);
    }
    catch (LocalizableRuntimeException ex)
    {
        handleLocalizableRuntimeException(ex);
    }    
    catch (ActionInvokeException ex)
    {
    	handleActionInvokeException(ex);
    }
    catch (Throwable ex)
    {
  	  handleAnyException(ex);
    }
  }

  ///////////////////////////////////////////////////////////////
  // private functions
  ///////////////////////////////////////////////////////////////
  // handle all exception objects like following way,
  //
  // (1) it will log the exception
  // (2) it sets forward property for response object which can then
  //      be matched up by servlet deployment descriptor 
  //   
  //     (2.1) ERROR -- it sets ErrorMsg, ErrorArg[i], ErrorArgCount  properties for response object,
  //                    which will be used by response template to display error msg in user readable form
  ///////////////////////////////////////////////////////////////

  private final void handleLocalizableException(LocalizableException lex)
  {
	log.error("Error executing action - '" + getActionCfg().getName() + '\'', lex);

	DynamicBean bean = new DynamicBean();	
	bean.add("HasError", true);
	bean.add("ErrorMsg", lex.getLexiconKey());
	
	Object[] lexArgs = lex.getLexiconArguments();
	
     if (lexArgs != null)
     {
       for (int i = 0; i < lexArgs.length; ++i)
       {
         bean.add("ErrorArg" + i, lexArgs[i].toString());
       }

       bean.add("ErrorArgCount", lexArgs.length);
     }
     else
     {
       bean.add("ErrorArgCount", 0);
     }
        
     getResponse().addBean("ResponseData", bean);
  
     getResponse().setForward("error");
  }

  private final void handleLocalizableRuntimeException(LocalizableRuntimeException lre)
  {
    log.error("Error executing action - '" + getActionCfg().getName() + '\'', lre);

    DynamicBean bean = new DynamicBean();	
    bean.add("HasError", true);
    bean.add("ErrorMsg", lre.getLexiconKey());

    Object[] lexArgs = lre.getLexiconArguments();

    if (lexArgs != null)
    {
      for (int i = 0; i < lexArgs.length; ++i)
      {
        bean.add("ErrorArg" + i, lexArgs[i].toString());
      }      
      bean.add("ErrorArgCount", lexArgs.length);
    }
    else
    {
      bean.add("ErrorArgCount", 0);
    }  

    getResponse().addBean("ResponseData", bean);
    getResponse().setForward("error");
  }
  
  private final void handleActionInvokeException(ActionInvokeException aex)
  {
	  log.error("Error executing action - '" + getActionCfg().getName() + '\'', aex);
	  Throwable th = aex.getCause();
	  if (th != null && th instanceof ActionInvokeException)
	  {
		  handleActionInvokeException((ActionInvokeException) th);
	  }
	  else if (th != null && th instanceof LocalizableRuntimeException)
	  {
		  handleLocalizableRuntimeException((LocalizableRuntimeException) th);
	  }
	  else if (th != null && th instanceof LocalizableException)
	  {
		  handleLocalizableException((LocalizableException) th);
	  }
	  else if (th != null)
	  {
		  handleAnyException(th);
	  }
	  else
	  {
		  handleAnyException(aex);
	  }
	  
  }

  private final void handleAnyException(Throwable t)
  {
	log.error("Error executing action - '" + getActionCfg().getName() + '\'', t);

	DynamicBean bean = new DynamicBean();	
    bean.add("HasError", true);
    bean.add("ErrorMsg",  t.getClass().getName() + ": " + t.getMessage());
    bean.add("ErrorArgCount", 0);

    getResponse().addBean("ResponseData", bean);
    getResponse().setForward("error");
  }
  
  /**
   * In tunneling case, if the prefix is set in session, then
   * make the link tunneling compatible.
   */
  protected String makeTunnelingCompatible(String links) {
  	String tunnelLinkPrefix = (String)
  	getSession().getBean("TunnelLinkPrefix");
  	if (tunnelLinkPrefix != null)
  	{
  	links = tunnelLinkPrefix + links;
  	}
  	return links;
  }

  /**
   * Set the link of response/menu/screen to be reachable through different
   * types of connections (HTTP or tunneled).
   */
  protected String ordToTunnelCompatibleLink(String ord) {     
	  String connectionType = (String) getSession().getBean(
		  "ConnectionType");
	  if ((connectionType == null || "http".equalsIgnoreCase(connectionType)))
	  {
		  ord = "/ord?" + ord;
	  }  

	  return makeTunnelingCompatible(ord);
  }
  
  
}
