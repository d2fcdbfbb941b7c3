package com.honeywell.ws.login;

import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.fw.StringValidator;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.baja.email.BEmail;
import javax.baja.email.BEmailAddress;
import javax.baja.email.BEmailAddressList;
import javax.baja.email.BEmailService;
import javax.baja.email.BTextPart;
import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;

/**
 * Servlet to support the 'Forgot UserID/Password' functionality. If the user has forgotten his userid/password
 * he can enter few important details about himself and the system will send this informatoin to his configured
 * email address. All the data sent will be used from user's account on system so that system can verify that 
 * the entered information is matching with user data. 
 *
 */
public class BForgotUserIDPassword extends BWebServlet {
	/**
	 * Questions set for user
	 */
	private String[] questions;
	
	/**
	 * Logging object
	 */
	private static Log log = Log.getLog("wsAppliance");

	/**
	 * Create questions array for user
	 */
	private final void initQuestions()
	{
		questions = new String[]{	"What is your mother's maiden name?",
									"What was the name of your school?",
									"What is your pet's name?",
									"Name of your favorite music group?",
									"What is your favorite sport?"
		};
	}
	
	/**
	 * Process POST request sent when user clicks the 'Submit' button. 
	 * This method validates the data entered by user and then sends an
	 * email containing the userid and password of the user.
	 */
	public void doPost(WebOp op) throws Exception
	{
		String question = op.getRequest().getParameter("question");
		String answer = op.getRequest().getParameter("answer");
		String email = op.getRequest().getParameter("email");

		/********************************************************************************
		The 3 flags correspond to the variables of various properties. As it is required
		that the user should give correct data for a number of properties for us to 
		send the userid/password over email, if any one of these property fails validation
		we can assume that userid/password can not be recovered this time.
		********************************************************************************/
		boolean questionOK = true, answerOK = true, emailOK = true;
		
		/********************************************************
		 * Validate supplied question against the known questions.
		 ********************************************************/
		StringValidator stringVal = new StringValidator();
		stringVal.setFieldName("wsAppliance.question");
		stringVal.setFieldRef( "question");
		stringVal.setValue(question);
		stringVal.isNull();
		stringVal.isZeroLength();
		stringVal.isInvalidValue( questions );
		questionOK = !stringVal.hasError();
		stringVal.clearError();
		
		/********************************************************
		 * Validate supplied answer. Validated if the length is 
		 * within limits. Also validates that the answer does not
		 * have any disallowed characters.
		 ********************************************************/
		stringVal.setFieldName("wsAppliance.answer");
		stringVal.setFieldRef( "answer");
		stringVal.setValue(answer);
		stringVal.isNull();
		stringVal.lengthNotInLimits(1,100);
		stringVal.hasInvalidCharacters( "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321" + "." + "-" +  "_" + " " + ";" + ":" + ",");
		answerOK = !stringVal.hasError();
		stringVal.clearError();

		/********************************************************
		 * Validate supplied email address. Validated if it is 
		 * proper email address.
		 ********************************************************/
		stringVal.setFieldName("wsAppliance.email");
		stringVal.setFieldRef( "email");
		stringVal.setValue(email);
		stringVal.isNull();
		stringVal.lengthNotInLimits(1,256);
		stringVal.isInvalidEmail();
		emailOK = !stringVal.hasError();
		stringVal.clearError();
		
		if(questionOK && answerOK && emailOK)
		{
			/********************************************************
			 * The user has entered only valid information. Let 
			 * us find out the the user for whom this information
			 * belongs and send userid and password in an email.
			 ********************************************************/
			BWsUser userFound = null;
			
			/********************************************************
			 * Look through all the users and compare the supplied
			 * question, answer and email address
			 ********************************************************/
			SlotCursor users = BWsUserManager.getInstance().
									getAllUsers(BFacets.DEFAULT).getSlots();
			Class c;
			if ((c = userClass) == null) c = userClass = loadClass("[Ljavax.baja.user.BUser;", false);
			while (users.next(c))
			{
				BWsUser user = (BWsUser)(users.get());
				if(user.getPasswdRecoveryQuestion().equals(question) &&
					user.getPasswdRecoveryAnswer().equals(answer) &&
					user.getEmail().equals(email))
				{
					userFound = user;
					break;
				}
			}
			
			if(userFound == null)
			{
				log.message("UerId/Password could not be recovered as the submitted information did not match information in any account. ");
				op.getResponse().sendRedirect("/login");
				return;
			}
			
			/********************************************************
			 * The user object is available. Lets retrieve the email
			 * object and send the userID/Password.
			 ********************************************************/
			try
			{
				BEmailService emailService = (BEmailService)Sys.getService( BEmailService.TYPE);
				
				BEmail forgotPasswordEmail = new BEmail();
				
				/********************************************************
				 * Set the TO address that this email should contain
				 ********************************************************/
				forgotPasswordEmail.setTo(BEmailAddressList.make(BEmailAddress.make(userFound.getEmail())));
				forgotPasswordEmail.setSubject("WebVision Password Recovery System");
				forgotPasswordEmail.setBody(new BTextPart("Here is your User ID and Password:\nUserID: " + 
						userFound.getUsername() + "\nPassword: " + userFound.getPassword().getString()));

				emailService.send(forgotPasswordEmail);
				log.message( "UserId/Password recovered successfully.");				
			}
			catch (Exception ex)
			{
				log.error( "Could not send password recovery email.", ex);
			}

			op.getResponse().sendRedirect("/login");
		}
		else
		{
			/********************************************************
			 * The user has either left the fields empty or has 
			 * entered invalid information. In either case, we can
			 * not identify the user and hence can not send the 
			 * userid/password.
			 ********************************************************/
			log.message("UerId/Password could not be recovered. Input data validation failed");
			op.getResponse().sendRedirect("/login");
		}	
	}

	/**
	 * Process the GET requests from the client.
     *
	 * @param op The WebOp (request and response wrapper).
 	 *
	 * @throws Exception The given Exception indicated that this method did not work.
	 */
	public void doGet(WebOp op) throws Exception
	{
		/********************************************************************************
		If the request is not destined for this servlet redirect the user to the login
		page as this servlet can be invoked only from login page. 
		********************************************************************************/
		if(!op.getRequest().getRequestURI().startsWith("/" + getServletName()))
		{
			op.getResponse().sendRedirect("/login");
			return;
		}

		String basePath  = "/" + getServletName() + "/images/";
		
		/********************************************************************************
		If the request is for some image contained in the resources of wsUIApplianceJar
		file fetch it from there and send it in the response.
		********************************************************************************/
		if(op.getRequest().getRequestURI().startsWith( basePath))
		{
			processImageRequest(op);
			return;
		}
		
		PrintWriter out;
		out = op.getWriter();
		op.setContentType("text/html");
		
		out.println("<html>");
		out.println("	<head>");
		out.println("		<title>WebVision</title>");
		out.println("		<style type=\"text/css\">");
		out.println("			.text{");
		out.println("				font-family: arial;");
		out.println("				font-size: 10pt;");
		out.println("			}");
		out.println("			.bold-text{");
		out.println("				font-family: arial;");
		out.println("				font-size: 10pt;");
		out.println("				font-weight: bold;");
		out.println("			}");
		out.println("			.textfield{");
		out.println("				font-family: arial;");
		out.println("				font-size: 10pt;");
		out.println("				border-width: 1px;");
		out.println("				border-color: aqua;");
		out.println("				border-style: solid;");
		out.println("			}");
		out.println("			.button-blue{");
		out.println("				border-width: 1px;");
		out.println("				font-family: arial;");
		out.println("				font-size: 10pt;");
		out.println("				color: white;");
		out.println("				background-color: #4172AB;");
		out.println("			}");
		out.println("		</style>");
		out.println("		<script type=\"text/javascript\">");
		out.println("			function redirectToLogin()");
		out.println("			{");
		out.println("				window.location=\"/login\";");
		out.println("			}");
		out.println("		</script>");
		out.println("	</head>");
		out.println("	<body style=\"margin: 0px; padding: 0px;\">");
		out.println("		<form name=\"\" action=\"\" method=\"post\">");
		out.println("			<!-- Header -->");
		out.println("			<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\">");
		out.println("				<tr><td style=\"background-color: #DF0032;\" align=\"right\"><img src=\""+basePath+"Honeywell_Logo.gif\" style=\"border: none;\"></td></tr>");
		out.println("				<tr><td style=\"background-color: #042196; background-image: url('" + basePath + "Hed_BG_Bottom.gif'); background-repeat: repeat-x;\">");
		out.println("					<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
		out.println("						<tr>");
		out.println("							<td valign=\"top\"><img src=\"" + basePath + "Hed_Webvision_R.gif\" style=\"border: none;\"></td>");
		out.println("							<td width=\"100%\">&nbsp;</td>");		
		out.println("							<td><img src=\"" + basePath + "Hed_Brandimage.jpg\" style=\"border: none;\"></td>");
		out.println("						</tr>");
		out.println("					</table>");
		out.println("				</td></tr>");
		out.println("			</table>");
		out.println("			");
		out.println("			<!-- Description -->");
		out.println("			<table>");
		out.println("				<tr><td class=\"bold-text\">NOTE:</td></tr>");
		out.println("				<tr>");
		out.println("					<td class=\"text\">To recover you UserID/Password please follow the steps below. The data you");
		out.println("are entering here should be same as what is present in your account.");
		out.println("After submitting your data, WebVision will validate it and send your UserID/Password");
		out.println("to your configured email account. In case you do not receive email with in one day,");
		out.println("you can assume either the information you have entered here is not matching with the");
		out.println("information in your account or the emailing service in WebVision is not configured.");
		out.println("In that case you should contact your system administrator to reset your password.");
		out.println("After submitting this form, you will be redirected to login page again. ");
		out.println("					</td>");
		out.println("				</tr>");
		out.println("				<tr><td>&nbsp;</td></tr>");
		out.println("			</table>");
		out.println("			<!-- Content -->");
		out.println("			<table>");
		out.println("				<!-- Questions -->");
		out.println("				<tr>");
		out.println("					<td class=\"text\">Select secret question: </td>");
		out.println("					<td class=\"text\"><select name=\"question\">");
		for(int qIndex = 0; qIndex < questions.length; qIndex ++)
		{
			out.println("						<option value=\"" + questions[ qIndex] + "\">" + questions[ qIndex] + "</option>");
		}	
		out.println("					</select></td>");
		out.println("				</tr>");
		out.println("				<!-- Answer -->");
		out.println("				<tr>");
		out.println("					<td class=\"text\">Enter answer to the secret question: </td>");
		out.println("					<td class=\"text\"><input class=\"textfield\" type=\"text\" name=\"answer\" size=\"30\" maxlength=\"100\"></td>");
		out.println("				</tr>");
		out.println("				");
		out.println("				<!-- Email ID -->");
		out.println("				<tr>");
		out.println("					<td class=\"text\">Enter your email address: </td>");
		out.println("					<td class=\"text\"><input class=\"textfield\" type=\"text\" name=\"email\" size=\"30\" maxlength=\"256\"></td>");
		out.println("				</tr>");
		out.println("				");
		out.println("				<!-- Submit -->");
		out.println("				<tr>");
		out.println("					<td colspan=\"2\" align=\"right\"><input class=\"button-blue\" type=\"submit\" name=\"Submit\" value=\"Submit\">");
		out.println("					<input class=\"button-blue\" type=\"button\" value=\"Cancel\" onclick=\"redirectToLogin()\"></td>");
		out.println("				</tr>");
		out.println("				");
		out.println("			</table>");
		out.println("		</form>");
		out.println("	</body>");
		out.println("</html>");
	}

	private final void processImageRequest( WebOp op)
	{
		String servletName = getServletName();
		String imagePath = op.getRequest().getRequestURI().substring((servletName + "/images/").length() + 1);

		String WsLoginPath = "local:|file:!WsUIContent/wsUIAppliance.jar|zip:/com.honeywell.ws.WsUIAppliance/resources/themes/default/images/";
		
		/********************************************************************************
		If the requested file is not in list of files served by this servlet, throw error
		to calling machine.
		********************************************************************************/
		if(	!imagePath.equals("Honeywell_Logo.gif") &&
			!imagePath.equals("Hed_BG_Bottom.gif") &&
			!imagePath.equals("Hed_Webvision_R.gif") &&
			!imagePath.equals("Hed_Brandimage.jpg"))
		{
			op.getResponse().setStatus(404);
			return;
		}
		
		BOrd imageURI = BOrd.make(WsLoginPath + imagePath);
		try
		{ 
			BIFile image = (BIFile)imageURI.resolve().get();
			
			op.setContentType( image.getMimeType());
			op.setContentLength((int)image.getSize());
			
			OutputStream outputStream = op.getResponse().getOutputStream();
			int c;
			byte[] buf = new byte[ 1024];
			InputStream is = image.getInputStream();
			try
			{
			
			while((c = is.read( buf)) >=0)
			{
				outputStream.write(buf, 0, c);
			}
			
				outputStream.flush();
			}
			finally
			{
				is.close();
			}
		}
		catch(Exception e)
		{
			log.error( "Could not process request for image.", e);
			op.getResponse().setStatus(500); // Internal server error
			return;
		}	
	}

	public Type getType() { return TYPE; }
	
	static Class loadClass(String className, boolean wantArray)
	{
		try { Class c = Class.forName(className); return (wantArray ? c : c.getComponentType()); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
    public static final Type TYPE = Sys.loadType(BForgotUserIDPassword.class);
    
    public BForgotUserIDPassword(){
    	
    	initQuestions();
    	
    }
    
    private static Class userClass;
}
