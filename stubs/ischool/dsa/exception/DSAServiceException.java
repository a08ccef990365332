// Stand-in for the service host's framework: the error that a service answers with.
package ischool.dsa.exception;

/**
 * The host sends the code and the message back to the caller. The source is the service or the
 * name of the operation that threw it.
 */
public class DSAServiceException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	private final String code;

	public DSAServiceException(Object source, String code, String message)
	{
		this(source, code, message, null);
	}

	public DSAServiceException(Object source, String code, String message, Throwable cause)
	{
		super(message, cause);

		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}
}
