package com.honeywell.ws.common.servlet;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.dynamicbean.IDynamicBeanMarshaler;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.common.WsFileNameValidator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.hx.HxOp;
import javax.baja.io.Base64;
import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;

/**
 * This class is used to servicing the file upload request.
 */
public class BFileUploadServlet extends BWebServlet
{
/*-
class BFileUploadServlet
{
properties
{
}
}
 -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Action "deleteTempFiles"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>deleteTempFiles</code> action.
 * Once the file is uploaded to the server, it is temporarily saved in the ^temp directory
 * and is being deleted by this action periodically.
 * @see com.honeywell.ws.common.servlet.BFileUploadServlet#doDeleteTempFiles
 */
public static final Action deleteTempFiles = newAction(0, null);

/**
 * Invoke the <code>deleteTempFiles</code> action.
 * @see com.honeywell.ws.common.servlet.BFileUploadServlet#deleteTempFiles
 */
public void deleteTempFiles() { invoke(deleteTempFiles, null, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

/**
 * Type singleton for this class.
 */
public static final Type TYPE = Sys.loadType(BFileUploadServlet.class);

/**
 * @return The runtime type of this object.
 */
public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/**
	 * Property used to set / get the config file type
	 */
	public static final String CONFIG_TYPE = "configFile";

	/**
	 * Property used to set/get the image file type
	 */
	public static final String IMAGE_TYPE = "imageFile";

	/**
	 * Property used to set / get the log information
	 */
	public static Log LOG = Log.getLog(TYPE.getModule().getModuleName());
	/**
	 * Property used to set / get the maximum file size allowed
	 */
	private static int FILE_MAX_SIZE = 1048576;



	/**
	 * This is first method which get called when station platform started.
	 * This method sets the servlet name to "FileUploadServlet"
	 * @throws Exception
	 */
	public void serviceStarted() throws Exception
	{
		super.serviceStarted();
		setServletName("FileUploadServlet");
	}

	/**
	 * Schedules the clock every 5 minutes, to check whether there are any
	 * temporary files older than 1 hour and are deleted by this method
	 * @throws Exception whenever exception raised while scheduling the clock
	 */
	public void started() throws Exception
	{
		LOG.trace("Scheduling the clock every 5 minutes, to cleanup the temp files older than 1 hour");
		Clock.schedulePeriodically(this, BRelTime.makeMinutes(5), deleteTempFiles, null);
	}

	/**
	 * Handles the "GET" method for this servlet.
	 * This method does nothing as the "GET" method is not expected for this servlet.
	 *
	 * @param op The Baja web request which represents a uploaded file.
	 * @throws Exception which may occur while processing the request
	 */
	public void doGet(WebOp op) throws Exception
	{
		LOG.trace("GET method not supported");
	}

	/**
	 * Handles the "POST" method for this servlet which deals with uploading the file
	 * into the files space in station.
	 *
	 * @param op The Baja web request which represents a uploaded file.
	 * @throws Exception which may occur while processing the request
	 */
	public void doPost(WebOp op) throws Exception
	{
		try{

			final int CONTENTLENGTH = op.getRequest().getContentLength();
			if (CONTENTLENGTH > FILE_MAX_SIZE) {
				InputStream in = op.getRequest().getInputStream();
				int i = 0;
				while ((in.read() >= 0) && (i < CONTENTLENGTH))
					i++;
				sendError(op,"file.exceed.max.size");
				return;
			}

			HxOp hxop = new HxOp(op);
			String strFileName = hxop.getFormValue("fileUpload");
			String privilege_id = hxop.getFormValue("privilegeId");
			String file_qualifier = hxop.getFormValue("fileType");

			/**
			 * Checking for invalid file name
			 */
			DynamicBean db = new DynamicBean();
			db.add("fileName", strFileName);

			WsFileNameValidator fileUploadValidator = null;
            if (file_qualifier != null && file_qualifier.equals(CONFIG_TYPE)) {
            	String[] validExtensions = {"?.xml"};
            	fileUploadValidator = new WsFileNameValidator(validExtensions);
            } else if(file_qualifier != null && file_qualifier.equals(IMAGE_TYPE)) {
            	String[] validExtensions = {"?.jpg", "?.jpeg", "?.gif", "?.JPG", "?.JPEG", "?.GIF"};
            	fileUploadValidator = new WsFileNameValidator(validExtensions);
            } else {
            	fileUploadValidator = new WsFileNameValidator();
            }
			if (!fileUploadValidator.validate(db)){
				LOG.error("Error uploading file, not a valid file");
				sendError(op,fileUploadValidator.getError().getMessage());
				return;
			}

			//Check for privilege.
            BCheckPrivilegeInfo bc = new BCheckPrivilegeInfo();
            bc.setPrivilegeId(privilege_id);
            bc.setUserId(op.getUser().getUsername());
            if (!BWsUserManager.getInstance().hasPrivilege(bc).getBoolean())
			{
            	LOG.error("Error while uploading file. Do not have privileges to perform this operation");
				sendError(op,"file.upload.invalid.privilege");
				return;
            }

			//Uploaded file will be saved under station:|file|^temp folder
			BIFile file = hxop.getFile("fileUpload");
			if(file.getSize() <= 0 || file.getSize() > FILE_MAX_SIZE)
			{
				sendError(op,file.getSize() > FILE_MAX_SIZE ? "file.exceed.max.size" : "file.uploaded.is.invalid");
				file.getFileSpace().delete(file.getFilePath());

				return;
			}
			FilePath filePath = new FilePath (new StringBuffer("^temp/").append(file.getFileName()).toString());

			BFileSystem.INSTANCE.move(file.getFilePath(), filePath);

			//Create response for file upload request.
			IDynamicBeanMarshaler m = new NiagaraDynamicBeanMarshaler();
			DynamicBean responseDB = new DynamicBean();
			DynamicBean forwardInfoDB = new DynamicBean();
			forwardInfoDB.add("ForwardName","success");
			forwardInfoDB.add("HasError","False");
			DynamicBean successResponseDB = new DynamicBean();
			successResponseDB.add("fileUri",op.toUri(BFileSystem.INSTANCE.getAbsoluteOrd(filePath)));
			successResponseDB.add("filePath",filePath.getBody());
			successResponseDB.add("fileName",new File(strFileName).getName());

			responseDB.add("ForwardInfo", forwardInfoDB);
			responseDB.add("ResponseData", successResponseDB);
			responseDB.add("HasError","False");
			responseDB.add("ErrorMsg","");

			String encodedStr = Base64.encode(m.marshal(responseDB));
			op.setContentType("text/html");
			op.getWriter().write(encodedStr);
		}catch(Exception ex){
			LOG.error("Error while uploading file.", ex);
			sendError(op,ex.getMessage());

		}
	}

	/**
	 * Send error response for file upload servlet.
	 * @param wsop The Baja web request which represents a uploaded file.
	 * @param error Error message.
	 * @throws IOException which may occur while writing the error response
	 */
	private final void sendError(WebOp wsop, String error) throws IOException{
		IDynamicBeanMarshaler m = new NiagaraDynamicBeanMarshaler();
		DynamicBean responseDB = new DynamicBean();
		responseDB.add("HasError","True");
		responseDB.add("ErrorMsg", error);
		String encodedStr = Base64.encode(m.marshal(responseDB));
		wsop.setContentType("text/html");
		wsop.getWriter().write(encodedStr);
	}

	/**
	 * Deletes if any, temporary files in the station home and "^temp" directories which are older than 1 hour.
	 */
	public void doDeleteTempFiles()
	{
		try{
			LOG.trace("Temporary file deletion started");
			File stationHome = BFileSystem.INSTANCE.pathToLocalFile(new FilePath("^"));
			deleteFiles(stationHome);
			File tempFolder  = BFileSystem.INSTANCE.pathToLocalFile(new FilePath("^temp"));
			deleteFiles(tempFolder);
		}catch(Exception ex)
		{
			LOG.trace("Failed to delete the temp files");
		}
	}

	/**
	 * Deletes the temporary files which starts with this prefix "temp_hx_" in the given directory.
	 * Files older than 1 hour will be deleted
	 *
	 * @param directory The directory to be given to find for temporary files
	 */
	private final void deleteFiles(File directory)
	{
		String fileName= null;
		if(directory.isDirectory())
		{
			File[] tempFiles = directory.listFiles();
			for(int i=0; (tempFiles != null && i< tempFiles.length);i++)
			{
				File file = tempFiles[i];
				if(file.isFile() &&  file.getName().startsWith("temp_hx_"))
				{
					if(Clock.millis() - file.lastModified()>3600000l)//One hour old file
					{
						fileName = file.getName();
						boolean isDelete = file.delete();
						if (!isDelete){
							LOG.trace(new StringBuffer("Failed to delete the temp file ").append(fileName).append(" older than 1 hour").toString());
						} else {
							LOG.trace(new StringBuffer("Deleted the temp file ").append(fileName).append(" older than 1 hour").toString());
						}
					}
				}
			}
		}
	}
}
