package com.honeywell.ws.common.objects;

/**
 * Constants used specifically to web presentation layer and web action
 * layer of portlet development.
 */
public interface WsUIConstants {
	
	/**
	 * The constant for request data
	 */
	public static final String REQUEST_DATA = "RequestData";
	
	/**
	 * The constant for the response data
	 */
	public static final String RESPONSE_DATA = "ResponseData";
	
	/**
	 * The constant for the user context
	 */
	public static final String USER_CONTEXT = "UserContext";
	
	/**
	 * The constant for the forward information.
	 */
	public static final String FORWARD_INFO = "ForwardInfo";
	
	/**
	 * The constant element has error
	 */
	public static final String HAS_ERROR = "HasError";
	
	/**
	 * The true constant.
	 */
	public static final String HAS_ERROR_TRUE = "True";
	
	/**
	 * The false constant.
	 */
	public static final String HAS_ERROR_FALSE = "False";
		
	/**
	 * The forward name.
	 */
	public static final String FORWARD_NAME = "ForwardName";
	
	/**
	 * The error message
	 */
	public static final String ERROR_MSG = "ErrorMsg";
	
	/**
	 * The argument count
	 */
	public static final String ERROR_ARG_COUNT = "ErrorArgCount";
	
	/**
	 * The argument message.
	 */
	public static final String ERROR_ARG = "ErrorArg";
	
	/**
	 * The success forward name.
	 */
	public static final String FORWARD_NAME_SUCCESS = "success";
	
	/**
	 * The error forward name.
	 */
	public static final String FORWARD_NAME_ERROR = "error";
	
	/**
	 * The failure forward name.
	 */
	public static final String FORWARD_NAME_FAILURE = "failure";

	/**
	 * 100 * 1024 = 102,400.
	 */
	public static final int MAX_REQUEST_DATA_LENGTH = 100*1024;

	public static final String FIELD_REFERENCE = "FieldReference";
	
	/**
	 * ERROR_MESSAGE and ERROR_MSG are different keys. A value stored under one is not found under
	 * the other.
	 */
	public static final String ERROR_MESSAGE = "ErrorMessage";
	
	public static final String ERROR_CODE = "ErrorCode";
	
	public static final String MESG_ARGS = "MessageArgs";

}
