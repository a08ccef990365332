// Stand-in for the service host's framework: reading booleans and integers from request text.
package ischool.dsa.utility;

public class Converter
{

	public static boolean toBoolean(String value)
	{
		return toBoolean(value, false);
	}

	/**
	 * "true" in any case gives true; an empty or missing value gives the default.
	 */
	public static boolean toBoolean(String value, boolean defaultValue)
	{
		if (value == null || value.trim().isEmpty())
			return defaultValue;
		return value.trim().equalsIgnoreCase("true");
	}

	public static int toInteger(String value, int defaultValue)
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException ex)
		{
			return defaultValue;
		}
	}
}
