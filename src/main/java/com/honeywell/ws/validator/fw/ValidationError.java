package com.honeywell.ws.validator.fw;

/**
 * Holds a message, a code and format arguments. StringValidator passes dotted strings such as
 * validation.is.null as the message. fieldRef stays null until setFieldRef is called.
 */
public class ValidationError
{
	/**
	 * Default error code.
	 */
	public static int		DEFAULT_CODE	= 1;

	private String			fieldRef;
	private String			message;
	private int					code;
	private Object[]		args;

	/**
	 * Get method for error message.
	 * 
	 * @return Returns message associated with this error instance.
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * Get method for error code.
	 * 
	 * @return Returns the code that associated with this error instance.
	 */
	public int getCode()
	{
		return code;
	}

	/**
	 * Get method for error arguments.
	 * 
	 * @return Returns an object array of arguments that can be used to format error message with error arguments.
	 */
	public Object[] getArgs()
	{
		// Returns the stored array itself, so changes made through it show in this error.
		return args;
	}

	/**
	 * Get method for field reference(full path).
	 * 
	 * @return Returns the field reference.
	 */
	public String getFieldRef()
	{
		return fieldRef;
	}

	/**
	 * Set method for field reference.
	 * 
	 * @param fieldRef
	 *        Field reference.
	 */
	public void setFieldRef(String fieldRef)
	{
		this.fieldRef = fieldRef;
	}

	/**
	 * Constructor for ValidationError instance.
	 * 
	 * @param message
	 *        Error message that needs to be represented by this instance.
	 * @param code
	 *        Error code that needs to be represented by this error instance.
	 * @param args
	 *        Error args that needs to be represented by this error instance.
	 */
	public ValidationError(String message, int code, Object[] args)
	{
		this.message = message;
		this.code = code;
		this.args = args;
		this.fieldRef = null;
	}

	/**
	 * Constructor for ValidationError instance that creates an instance with DEFAULT_CODE.
	 * 
	 * @param message
	 *        Error message that needs to be represented by this instance.
	 * @param args
	 *        Error args that needs to be represented by this error instance.
	 */
	public ValidationError(String message, Object[] args)
	{
		this.message = message;
		this.args = args;
		this.code = DEFAULT_CODE;
		this.fieldRef = null;
	}

	/**
	 * Constructor for ValidationError instance that creates an instance with DEFAULT_CODE and no Error args.
	 * 
	 * @param message
	 *        Error message that needs to be represented by this instance.
	 */
	public ValidationError(String message)
	{
		this.message = message;
		this.code = DEFAULT_CODE;
		// An empty array rather than null, so callers can read length without a null test.
		this.args = new Object[0];
		this.fieldRef = null;
	}
}
