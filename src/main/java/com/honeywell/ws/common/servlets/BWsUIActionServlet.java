package com.honeywell.ws.common.servlets;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.dynamicbean.IDynamicBeanMarshaler;
import com.honeywell.generic.ui.framework.IUIFwForward;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;
import com.honeywell.ws.common.objects.WsUIConstants;
import com.honeywell.ws.common.util.UnitConversion;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServletResponse;

/**
 * Generic Action Servlet to send UI Request and receive UI Response via HTTP post method 
 **/
public class BWsUIActionServlet extends BWebServlet {
   ///////////////////////////////////////////////////////////////////////////
   //
   // Slots Definition - Start
   //
   ///////////////////////////////////////////////////////////////////////////
   public static final Action addCfgSlots = newAction(0, BInteger.make(1), null);   

   /////////////////////////////////////////////////////////////////////////
   // Type
   /////////////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BWsUIActionServlet.class);
   public Type getType() { return TYPE; }  

   ///////////////////////////////////////////////////////////////////////////
   //
   // Slots Definition - End
   //
   ///////////////////////////////////////////////////////////////////////////   
   
   public void addCfgSlots(BInteger cfgCount) { invoke(addCfgSlots, cfgCount, null); }
   
   /**
    * Event function called when this component has started.
    *
    */    
   public void serviceStarted() throws Exception {
      // The name is set here because doPost strips "/" + getServletName() + "/" from every request
      // URI, so requests must arrive under "/Actions/".
      super.serviceStarted();
      setServletName("Actions");
      loadFwConfigs();      
   }
   
   /**
    * Load framework configuration
    * 
    */   
   private final void loadFwConfigs() {
      // get log
      Log cmnLog = Log.getLog("wsCommon");
      
      // get generic UI Framework controller instance
      UIFwController fwController = UIFwController.getInstance();

      // get config files
      Object[] fileOrds = getChildren(BOrd.class);
      
      // load framework configuration
      for (int i = 0; fileOrds != null && i < fileOrds.length; i++) {
         // init variable
         BOrd fileOrd = (BOrd)fileOrds[i];
         BObject source = null;
         
         // Slots added by doAddCfgSlots start as BOrd.NULL and are skipped until they are given a
         // file ord.
         if (!fileOrd.isNull()) {
            try {
               source = fileOrd.resolve().get();
            } catch (Exception e) {
               cmnLog.error("Error resolving " + fileOrd.toString(), e);
               continue;
            }

            // Ords that resolve to anything other than a file are ignored without logging.
            if (source instanceof BIFile) {
               // init variable
               BIFile fileObj = (BIFile)source;
               
               // A file that fails to load is logged and skipped, so the remaining configuration
               // files still load.
               try {
                  fwController.loadConfiguration(fileObj);
                  cmnLog.message("Loaded " + fileObj.getFilePath().toString());
               } catch (Exception e) {
                  cmnLog.error("Error loading " + fileObj.getFilePath().toString(), e);
               }
            }
         }
      }      
   }

   /**
    * EventHandler to listen to property changed() event.
    *
    */   
   public void changed(Property prop, Context c)
   {
      // A change to any ord-typed property clears the whole configuration and reloads it from
      // every ord child, not just the one that changed.
      if (prop.getType().equals(BOrd.TYPE)) {
         // force all session to reload configuration
         // get generic UI Framework controller instance
         UIFwController fwController = UIFwController.getInstance();
         
         // clear existing configuration 
         fwController.clearConfiguration();
         
         // load framework configuration
         loadFwConfigs();
      }
   }    

   /**
    * Handles GET operation.
    * 
    * @param op - WebOp
    */   
   public void doGet(WebOp op) throws Exception {
      op.setContentType("text/plain");
      op.getWriter().println("WsActionServlet for GenericUIFramework");
      op.getWriter().println("Action information missing.");
   }
   
   /**
    * Handles POST operation.
    * 
    * @param op - WebOp
    * 
    * todo: handle requests with content larger than 100K.
    */   
   public void doPost(WebOp op) throws Exception {
      // Only runtime exceptions become an error response; checked exceptions such as read failures
      // propagate to the caller.
      try {
         // init variable
         int contentLength = op.getRequest().getContentLength();
         
         // refuse request if size > 100K
         if (contentLength > WsUIConstants.MAX_REQUEST_DATA_LENGTH) {
            // A body of exactly the limit is still accepted.
            op.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN, "Request data size exceeded the allowable limits. Processing cancelled.");
            return;
         }

         // default max request size to 100kb if length is unknown.
         if (contentLength < 0) {
            // An unknown length (-1) gets a 102400-byte buffer, so at most that many bytes of the
            // body are read.
            contentLength = WsUIConstants.MAX_REQUEST_DATA_LENGTH;
         }
         
         // init dynamic bean marshaler
         IDynamicBeanMarshaler marshaler = new NiagaraDynamicBeanMarshaler();
         
         // create response bean
         DynamicBean responseBean = new DynamicBean();
         
         // get servlet name
         String requestURI = op.getRequest().getRequestURI();      
         String servletURI = "/" + this.getServletName() + "/";
         
         // A URI shorter than the "/Actions/" prefix would make the substring below throw. For
         // example, "/Actions/alarm/ack" gives the action path "alarm.ack".
         if (servletURI.length() > requestURI.length()) {
            this.sendError(op, "Action information missing");
            return;
         }
         
         // check user preference
         BUser user = op.getUser();
         BEnum unitEnum = (BEnum)user.getFacets().get("unitConversion");

         // The user's unitConversion facet is rewritten only when it is missing or differs from
         // the engineering unit, so every request runs with that unit.
         if (unitEnum == null || unitEnum.getOrdinal() != UnitConversion.getEngineeringUnit().getOrdinal()) {
            user.setFacets(
               BFacets.make(
                  BFacets.makeRemove(user.getFacets(), "unitConversion"), 
                  "unitConversion", 
                  BDynamicEnum.make(UnitConversion.getEngineeringUnit())
               )
            );
         }
         
         // get generic UI Framework controller instance
         UIFwController fwController = UIFwController.getInstance();         
         
         // open session
         // note: sessionID is the HTTP session ID
         String sessionID = fwController.openSession(op.getRequest().getSession().getId());

         // get pathInfo        
         String actionPath = requestURI.substring(servletURI.length()).replace('/', '.');
         
         // get log
         Log cmnLog = Log.getLog("WsCommon");
         
         // read the request data from the inputstream
         DynamicBean requestData = null;
         InputStream inputStream = null;
         byte[] buffer = null;
         
         // A zero-length body skips reading entirely, and no RequestData bean is added.
         if (contentLength > 0) {
            inputStream = op.getRequest().getInputStream();
            buffer = new byte[contentLength];
            int offset = 0;   
            int readCount = 0;
            int count;

            // read until the buffer is full or the stream ends
            while (readCount < contentLength
                  && (count = inputStream.read(buffer, readCount, contentLength - readCount)) > 0) {
               // The loop stops when the buffer is full or when read returns 0 or -1, so a short
               // body leaves readCount below contentLength.
               readCount += count;
            }
                  
            if (readCount > 0) {              
               // The bytes are decoded with the platform default charset; offset is always 0.
               requestData = marshaler.unmarshal(new String(buffer, offset, readCount));
            }
         }

         // create UI Framework request
         IUIFwRequest fwRequest = fwController.createRequest(sessionID, actionPath);
         
         // add request data into request and session
         if (requestData != null) {
            fwRequest.addBean("RequestData", requestData);
         }
         
         // add connection type, on the session where the actions read it
         fwRequest.getSession().addBean("ConnectionType", "http");

         // add tunnel link prefix
         String tunnelLinkPrefix = op.getRequest().getHeader("niagara-tunnel");
         if (tunnelLinkPrefix != null) {
            fwRequest.getSession().addBean("TunnelLinkPrefix", tunnelLinkPrefix);
         }            
         
         // add user context into UI Framework
         BasicContext context = new BasicContext(op.getUser());   
         
         // The user context is stored on the session rather than on the request.
         fwRequest.getSession().addBean("UserContext", context);
         
         // submit request to the controller
         IUIFwResponse fwResponse = fwController.submitRequest(fwRequest);
         
         // get response
         DynamicBean response = (DynamicBean)fwResponse.getBean("ResponseData");
         // A null forward config throws NullPointerException here, which the handler below turns
         // into an error response.
         IUIFwForward forward = fwResponse.getForwardCfg();
         
         DynamicBean forwardBean = new DynamicBean();
         forwardBean.add("ForwardName", forward.getName());
         forwardBean.add("ForwardType", forward.getType());
         
         // append response
         responseBean.add("ResponseData", response);
         responseBean.add("ForwardInfo", forwardBean);
         // Clients tell success from failure by HasError; sendError writes "True" with a message
         // in place of these two entries.
         responseBean.add("HasError", "False");
         responseBean.add("ErrorMsg", "");
                  
         // marshal the response
         String responseData = marshaler.marshal(responseBean);
         
         // write the response
         op.setContentType("text/xml");
         op.getWriter().write(responseData);
      } catch (RuntimeException e) {
         // The error message sent to the client includes the exception class name and message; the
         // full trace goes only to the log.
         this.sendError(op, e.getClass().getName() + ": " + e.getMessage());
         
         // trace error
         Log.getLog("WsCommon").error("Error while processing request.", e);
      }      
   }
   
   /**
    * Handles exception.
    * @param op - WebOp
    * @throws IOException 
    */      
   protected void sendError(WebOp op, String errorMsg) throws IOException {     
      // init dynamic bean marshaler
      IDynamicBeanMarshaler marshaler = new NiagaraDynamicBeanMarshaler();
      
      // create response
      DynamicBean responseBean = new DynamicBean();
      // An error response carries only HasError and ErrorMsg, with no ResponseData or ForwardInfo.
      responseBean.add("HasError", "True");
      responseBean.add("ErrorMsg", errorMsg);
      
      // marshal the response
      String responseData = marshaler.marshal(responseBean);
      
      // write the response
      op.setContentType("text/xml");
      op.getWriter().write(responseData);
   }
   
   public void doAddCfgSlots(BInteger cfgCount) {
      // A zero or negative count adds nothing.
      for (int i = 0; i < cfgCount.getInt(); i++) {
         // Each new slot holds BOrd.NULL until configured; setting it fires changed(), which
         // reloads the configuration.
         add("cfg?", BOrd.NULL);
      }   
   }

}
