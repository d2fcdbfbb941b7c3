package com.honeywell.ws.validator.fw;

/**
 * StringValidator is a field validation framework.
 * 
 */
public class StringValidator
{

	/**
	 * Only these three formats get month, day, year and hour range checks in isInvalidDateTime;
	 * any other format is checked for shape only.
	 */
	public static final String	DATE_TIME_FORMAT	= "MM/dd/yyyy hh:mm";
	public static final String	DATE_FORMAT			= "MM/dd/yyyy";
	public static final String	TIME_FORMAT			= "hh:mm";
	public static final String	DEFAULT_PASSWORD	= "--Password--";

	private String						fieldRef;
	private String						fieldName;
	private String						value;
	/**
	 * Once set, every check returns true at once without testing, so a chain of checks reports
	 * only the first failure. Only setValue and clearError reset it.
	 */
	private ValidationError	error;

	/**
	 * Later checks call methods on value directly, so a value that may be null must pass through
	 * isNull first; the error it sets makes them return early.
	 */
	public boolean isNull()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is null.
		else if (null == value)
		{
			error = new ValidationError("validation.is.null", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean isZeroLength()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is empty.
		else if (value.length() == 0)
		{
			error = new ValidationError("validation.is.zero.length", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean lengthNotInLimits(int min, int max)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the length of the value is in the given limits.
		int length = value.length();
		// Both limits are inclusive: min 1 and max 50 accept lengths 1 to 50.
		if ((length < min) || (length > max))
		{
			error = new ValidationError("validation.length.not.in.limits", new Object[]
			{fieldName, value, "" + min, "" + max});
			return true;
		}
		return false;
	}

	public boolean hasInvalidCharacters(char[] allowed)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if there are any characters outside the allowed characters.
		int length = value.length();
		char c;
		boolean found;
		for (int i = 0; i < length; i++)
		{
			c = value.charAt(i);
			found = false;
			// A null allowed array matches nothing, so any non-empty value fails while an empty
			// value passes.
			for (int j = 0; (null != allowed) && (j < allowed.length); j++)
			{
				if (c == allowed[j])
				{
					found = true;
				}
			}
			if (!found)
			{
				error = new ValidationError("validation.has.invalid.characters", new Object[]
				{fieldName});
				return true;
			}
		}
		return false;
	}

	public boolean hasInvalidCharacters(String allowed)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if there are any characters outside the allowed characters.
		return hasInvalidCharacters(allowed.toCharArray());
	}

	public boolean isNotNumber()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is not Double.
		try
		{
			// Anything Double.parseDouble accepts passes, including "1e3", "NaN", "Infinity" and
			// surrounding whitespace.
			Double.parseDouble(value);
			return false;
		}
		catch (NumberFormatException e)
		{
			error = new ValidationError("validation.is.not.number", new Object[]
			{fieldName});
			return true;
		}
	}

	public boolean isNotInteger()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is not Integer.
		try
		{
			Integer.parseInt(value);
			return false;
		}
		catch (NumberFormatException e)
		{
			error = new ValidationError("validation.is.not.integer", new Object[]
			{fieldName});
			return true;
		}
	}

	public boolean isNotLong()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is not Long.
		try
		{
			Long.parseLong(value);
			return false;
		}
		catch (NumberFormatException e)
		{
			error = new ValidationError("validation.is.not.long", new Object[]
			{fieldName});
			return true;
		}
	}

	public boolean isNotDouble()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Invoke isNotNumber method to check the value.
		if (isNotNumber())
		{
			error = new ValidationError("validation.is.not.double", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean startsWithString()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}
		// value must be non-empty. Only an ASCII letter is accepted as the first character.
		char c = value.charAt(0);
		if (((('a' <= c) && (c <= 'z')) || (('A' <= c) && (c <= 'Z'))))
		{
			return (false);
		}
		error = new ValidationError("validation.starts.with.string", new Object[]
		{fieldName});
		return true;
	}

	public boolean isInvalidEmail()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}
		// Only requires an '@' after the first character: "a@" passes, "@x" fails.
		if (value.indexOf('@') <= 0)
		{
			error = new ValidationError("validation.is.invalid.email", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean isInvalidIpAddress()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Separate the components using a Tokenizer.
		Tokenizer t = new Tokenizer(value, ".");
		int i, octet;
		boolean[] saw;
		String token;
		boolean isInvalid;
		isInvalid = false;
		saw = new boolean[4];
		i = 0;
		while (t.hasMoreTokens())
		{
			i++;
			// A fifth token marks the address invalid.
			if (i > saw.length)
			{
				isInvalid = true;
				break;
			}
			token = t.nextToken();
			try
			{
				octet = Integer.parseInt(token);
				if ((octet >= 0) && (octet <= 255))
				{
					saw[i - 1] = true;
				}
			}
			catch (NumberFormatException e)
			{
				isInvalid = true;
				break;
			}
		}
		// Fewer than four parts fail: "1.2.3" ends with i at 3.
		if ((4 != i) || (!saw[0]) || (!saw[1]) || (!saw[2]) || (!saw[3]))
		{
			isInvalid = true;
		}
		if (isInvalid)
		{
			error = new ValidationError("validation.is.invalid.ip.address", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean isInvalidFQDN()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Separate the components using a Tokenizer.
		Tokenizer t = new Tokenizer(value, ".");
		int i;
		boolean isInvalid;
		isInvalid = false;
		i = 0;
		char[] labelChars;
		char c;
		while (t.hasMoreTokens())
		{
			String label = t.nextToken();
			// The first label may be up to 256 characters, later labels up to 64. Only ASCII
			// letters, digits and '-' are accepted, so "host:8080" fails on ':'.
			if (1 == (++i) && label.length() > 256)
			{
				isInvalid = true;
				break;
			}
			if (i > 1 && label.length() > 64)
			{
				isInvalid = true;
				break;
			}
			labelChars = label.toCharArray();
			for (int j = 0; j < labelChars.length; j++)
			{
				c = labelChars[j];
				if (!(((('a' <= c) && (c <= 'z')) || (('A' <= c) && (c <= 'Z')) || (('0' <= c) && (c <= '9')))) && ('-' != c))
				{
					isInvalid = true;
					break;
				}
			}
			if (isInvalid)
			{
				break;
			}
		}
		if (isInvalid)
		{
			error = new ValidationError("validation.is.invalid.fqdn", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean isInvalidValue(String[] possibilities)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if theASCII string passes by finding the value
		// in an array of possibilities
		boolean found = false;
		for (int i = 0; i < possibilities.length; i++)
		{
			if (possibilities[i].equals(value))
			{
				found = true;
				break;
			}
		}
		if (!found)
		{
			error = new ValidationError("validation.is.invalid.value", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean hasSpaces()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if the ASCII string contains spaces
		if (value.indexOf(' ') >= 0)
		{
			error = new ValidationError("validation.has.spaces", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean isInvalidURL()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if the ASCII string is an URL

		String lowerCaseValue = value.toLowerCase();
		// The whole value is lowercased before testing. "://" must appear after at least one
		// character, and the scheme must be http or https.
		if (lowerCaseValue.indexOf("://") > 0)
		{
			if (!lowerCaseValue.startsWith("http://") && !lowerCaseValue.startsWith("https://"))
			{
				error = new ValidationError("validation.is.invalid.url", new Object[]
				{fieldName});
				return true;
			}
			String fqdn = "";
			String path = "";
			String original = value;

			fqdn = lowerCaseValue.substring(lowerCaseValue.indexOf("://") + "://".length());

			value = fqdn;
			if (fqdn.indexOf('/') >= 0)
			{
				value = fqdn.substring(0, fqdn.indexOf('/'));

				if (fqdn.indexOf('/') > 0)
				{
					path = fqdn.substring(fqdn.indexOf('/') + 1);
				}
			}
			// The FQDN error is replaced so the caller sees the URL message.
			boolean invalidHost = (value.length() == 0) || isInvalidFQDN();
			value = original;
			if (invalidHost)
			{
				error = new ValidationError("validation.is.invalid.url", new Object[]
				{fieldName});
				return true;
			}
			char c;
			char[] pathChars = path.toCharArray();
			for (int j = 0; j < pathChars.length; j++)
			{
				c = pathChars[j];
				if (!(((('a' <= c) && (c <= 'z')) || (('A' <= c) && (c <= 'Z')) || (('0' <= c) && (c <= '9')))) && ('-' != c)
					&& ('~' != c) && ('&' != c) && ('?' != c) && ('+' != c) && (';' != c) && ('@' != c) && ('$' != c) && ('%' != c)
					&& ('|' != c) && ('!' != c) && ('/' != c) && ('=' != c) && ('.' != c) && ('_' != c))
				{
					error = new ValidationError("validation.is.invalid.url", new Object[]
					{fieldName});
					return true;
				}
			}
			return false;
		}
		else
		{
			error = new ValidationError("validation.is.invalid.url", new Object[]
			{fieldName});
			return true;
		}
	}

	public boolean isInvalidDateTime(String format)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if the ASCII string matches the pre-defined format
		char[] formatChars = format.toCharArray();
		char[] valueChars = value.toCharArray();
		// The first pass checks shape only. The letters y, M, d, h, m and s need a digit, and
		// every other format character must appear literally. For example, "12/31/2023 23:59" fits
		// DATE_TIME_FORMAT.
		if (valueChars.length != formatChars.length)
		{
			error = new ValidationError("validation.is.invalid.date.time", new Object[]
			{fieldName, format.toUpperCase()});
			return true;
		}
		char formatChar, valueChar;
		for (int i = 0; i < formatChars.length; i++)
		{
			formatChar = formatChars[i];
			valueChar = valueChars[i];
			switch (formatChar)
			{
				case 'y':
				case 'M':
				case 'd':
				case 'h':
				case 'm':
				case 's':
					if (valueChar < '0' || valueChar > '9')
					{
						error = new ValidationError("validation.is.invalid.date.time", new Object[]
						{fieldName, format.toUpperCase()});
						return true;
					}
					break;
				default:
					if (valueChar != formatChar)
					{
						error = new ValidationError("validation.is.invalid.date.time", new Object[]
						{fieldName, format.toUpperCase()});
						return true;
					}
			}
		}
		int year, month, date, hour, minute;
		if (format.equals(DATE_FORMAT) || format.equals(DATE_TIME_FORMAT))
		{
			// Month, day and year are read from fixed positions 0-2, 3-5 and 6 onwards. The shape
			// check above guarantees they are digits, so parseInt cannot fail.
			month = Integer.parseInt(value.substring(0, 2));
			if (month < 1 || month > 12)
			{
				error = new ValidationError("validation.is.invalid.date.time", new Object[]
				{fieldName, format.toUpperCase()});
				return true;
			}
			date = Integer.parseInt(value.substring(3, 5));
			if ((date < 1) || (date > 31))
			{
				error = new ValidationError("validation.is.invalid.date.time", new Object[]
				{fieldName, format.toUpperCase()});
				return true;
			}
			// February and the 30-day months reject day 31.
			if ((2 == month) || (4 == month) || (6 == month) || (9 == month) || (11 == month))
			{
				if (date >= 31)
				{
					error = new ValidationError("validation.is.invalid.date.time", new Object[]
					{fieldName, format.toUpperCase()});
					return true;
				}
			}
			if (2 == month)
			{
				if (date > 29)
				{
					error = new ValidationError("validation.is.invalid.date.time", new Object[]
					{fieldName, format.toUpperCase()});
					return true;
				}
			}
			String yearString = null;
			if (format.equals(DATE_FORMAT))
			{
				yearString = value.substring(6);
			}
			else
			{
				yearString = value.substring(6, 10);
			}
			year = Integer.parseInt(yearString);
			if (2 == month)
			{
				// Leap years allow February 29: 2000 and 2024 do, 1900 and 2023 do not. For
				// example, "02/29/2023" fails here.
				if ((((year % 4) == 0) && ((year % 100) != 0)) || ((year % 400) == 0))
				{
					if (date > 29)
					{
						error = new ValidationError("validation.is.invalid.date.time", new Object[]
						{fieldName, format.toUpperCase()});
						return true;
					}
				}
				else if ((((year % 4) != 0) || ((year % 100) == 0)) && ((year % 400) != 0))
				{
					if (date > 28)
					{
						error = new ValidationError("validation.is.invalid.date.time", new Object[]
						{fieldName, format.toUpperCase()});
						return true;
					}
				}

			}
		}
		String time = value;
		if (format.equals(DATE_TIME_FORMAT))
		{
			// "MM/dd/yyyy " is 11 characters, so the time starts at index 11.
			time = value.substring(11);
		}
		if (format.equals(TIME_FORMAT) || format.equals(DATE_TIME_FORMAT))
		{
			hour = Integer.parseInt(time.substring(0, 2));
			minute = Integer.parseInt(time.substring(3));
			// Hours run 0 to 23 even though the format letter is "hh"; the minutes are everything
			// after index 3.
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59)
			{
				error = new ValidationError("validation.is.invalid.date.time", new Object[]
				{fieldName, format.toUpperCase()});
				return true;
			}
		}
		return false;
	}

	public boolean numberNotInLimits(double min, double max)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is not in the right range.
		try
		{
			double number = Double.parseDouble(value);
			// Both limits are inclusive. An unparsable value or NaN falls through and reports the
			// same limits error.
			if ((number >= min) && (number <= max))
			{
				return false;
			}
		}
		catch (NumberFormatException e)
		{
			// do nothing, error condition is handled later
		}
		error = new ValidationError("validation.not.in.limits", new Object[]
		{fieldName, "" + min, "" + max});
		return true;
	}

	public void setFieldName(String fieldName)
	{
		this.fieldName = fieldName;
	}

	public void setValue(String value)
	{
		// Each new value starts a fresh check chain. setFieldName and setFieldRef leave the error
		// untouched.
		this.value = value;
		// Clear error condition.
		clearError();
	}

	public boolean hasError()
	{
		if (null != error)
		{
			return true;
		}
		return false;
	}

	/**
	 * Call only after hasError returns true, since error is otherwise null. The current fieldRef
	 * is copied onto the error on each call.
	 */
	public ValidationError getError()
	{
		error.setFieldRef(fieldRef);
		return error;
	}

	public void clearError()
	{
		error = null;
	}

	public void setFieldRef(String fieldRef)
	{
		this.fieldRef = fieldRef;
	}

	public boolean isNotBoolean()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// Check if the value is not Boolean.
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
		{
			return false;
		}
		error = new ValidationError("validation.is.not.boolean", new Object[]
		{fieldName});
		return true;
	}

	public boolean isNotInPattern(String[] pattern)
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}
		boolean found = false;
		for (int i = 0; i < pattern.length; i++)
		{
			// Only the first '?' splits the pattern, and a pattern without '?' is all prefix. For
			// example, "ab?z" matches "abz" and "abXYz". Prefix and suffix may overlap, so "ab?b"
			// matches "ab".
			int qPosn = pattern[i].indexOf('?');
			String prefix = pattern[i];
			String suffix = "";
			if (qPosn >= 0)
			{
				prefix = pattern[i].substring(0, qPosn);
				suffix = pattern[i].substring(qPosn + 1);
			}

			if (value.startsWith(prefix) && value.endsWith(suffix))
			{
				found = true;
				break;
			}
		}
		if (!found)
		{
			error = new ValidationError("validation.not.in.pattern", new Object[]
			{fieldName});
			return true;
		}
		return false;

	}

	public boolean allSpaces()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if the string contains all spaces
		if (value.trim().length() <= 0)
		{
			error = new ValidationError("validation.all.spaces", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public boolean startsWithNonAlphaNumericChar()
	{
		// Do nothing if there is a validation error.
		if (null != error)
		{
			return true;
		}

		// check if the ASCII string does not start with Alpha Numeric character
		if (value.length() <= 0)
		{
			error = new ValidationError("validation.starts.with.non.alpha.numeric.char", new Object[]
			{fieldName});
			return true;
		}
		char c = value.charAt(0);
		// Underscore is accepted as a first character along with ASCII letters and digits. An
		// empty value fails above.
		if (!((('a' <= c) && (c <= 'z')) || (('A' <= c) && (c <= 'Z')) || (('0' <= c) && (c <= '9')) || ('_' == c)))
		{
			error = new ValidationError("validation.starts.with.non.alpha.numeric.char", new Object[]
			{fieldName});
			return true;
		}
		return false;
	}

	public static final String	LOWER_A_Z	= "abcdefghijklmnopqrstuvwxyz";

	public static final String	UPPER_A_Z	= "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static final String	NUMBERS_0_9	= "0987654321";

	public boolean isInvalidStandardName(boolean nullAllowed, boolean emptyAllowed)
	{
		if (null != error)
		{
			return true;
		}
		// isNull and isZeroLength set an error before returning true. When the case is allowed,
		// that error is cleared and the value is accepted without further checks.
		if (isNull())
		{
			if (!nullAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		if (isZeroLength())
		{
			if (!emptyAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		// The order below decides which message is reported: the first failing check sets the
		// error and the later ones return early. For example, a 60-character value with '*'
		// reports the length error.
		lengthNotInLimits(1, 50);
		// check if the ASCII string contains all spaces
		allSpaces();
		// check if the ASCII string contains invalid character
		hasInvalidCharacters(LOWER_A_Z + UPPER_A_Z + NUMBERS_0_9 + "_");
		return hasError();
	}

	public boolean isInvalidStandardDisplayName(boolean nullAllowed, boolean emptyAllowed)
	{
		if (null != error)
		{
			return true;
		}
		if (isNull())
		{
			if (!nullAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		if (isZeroLength())
		{
			if (!emptyAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		lengthNotInLimits(1, 50);
		// check if the ASCII string contains all spaces
		allSpaces();
		// check if the ASCII string starts with Alpha Numeric character
		startsWithNonAlphaNumericChar();
		// check if the ASCII string contains invalid character
		hasInvalidCharacters(LOWER_A_Z + UPPER_A_Z + NUMBERS_0_9 + "_ ");
		return hasError();
	}

	public boolean isInvalidStandardDescription(boolean nullAllowed, boolean emptyAllowed)
	{
		if (null != error)
		{
			return true;
		}
		if (isNull())
		{
			if (!nullAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		if (isZeroLength())
		{
			if (!emptyAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		lengthNotInLimits(1, 200);
		// check if the ASCII string contains all spaces
		allSpaces();
		// check if the ASCII string starts with Alpha Numeric character
		startsWithNonAlphaNumericChar();
		// check if the ASCII string contains invalid character
		hasInvalidCharacters(LOWER_A_Z + UPPER_A_Z + NUMBERS_0_9 + "_ -.,");
		return hasError();
	}

	public boolean isInvalidStandardPassword()
	{
		if (null != error)
		{
			return true;
		}
		// The result is ignored, but a null value still sets the error, so the checks below skip
		// and hasError returns true. An empty value fails in allSpaces.
		isNull();

		lengthNotInLimits(0, 50);
		// check if the ASCII string contains all spaces
		allSpaces();
		// check if the ASCII string starts with Alpha Numeric character
		startsWithNonAlphaNumericChar();
		// check if the ASCII string contains invalid character
		hasInvalidCharacters(LOWER_A_Z + UPPER_A_Z + NUMBERS_0_9 + "_!@#$%^*-| ");
		return hasError();
	}

	public boolean isInvalidStandardPhoneNumber(boolean nullAllowed, boolean emptyAllowed)
	{
		if (null != error)
		{
			return true;
		}

		if (isNull())
		{
			if (!nullAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		if (isZeroLength())
		{
			if (!emptyAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		lengthNotInLimits(1, 20);
		// check if the ASCII string contains all spaces
		allSpaces();
		// check if the ASCII string starts with Alpha Numeric character
		startsWithNonAlphaNumericChar();
		// check if the ASCII string contains invalid character
		hasInvalidCharacters(NUMBERS_0_9 + "- ");
		return hasError();
	}

	public boolean isInvalidChannelName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidChannelDisplayName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardDisplayName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidDeviceName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidObjectName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidPointName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidDeviceDisplayName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardDisplayName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidPointDisplayName(boolean nullAllowed, boolean emptyAllowed)
	{
		return isInvalidStandardDisplayName(nullAllowed, emptyAllowed);
	}

	public boolean isInvalidPointClassification(boolean nullAllowed, boolean emptyAllowed)
	{
		if (null != error)
		{
			return true;
		}
		if (isNull())
		{
			if (!nullAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		if (isZeroLength())
		{
			if (!emptyAllowed)
			{
				return true;
			}
			clearError();
			return false;
		}
		lengthNotInLimits(1, 100);
		// The value must equal one of these names exactly, case included.
		isInvalidValue(new String[]
		{"DeviceInformation", "SensorCalibration", "Setpoints", "ScheduleOccupancyState", "Dlc", "InvisiblePoints", "ControlPoints",
		"MonitoringPoints"});
		return hasError();
	}
}
