// Stand-in for the service host: runs one operation of a service class as the host would.
package ischool.dsa.host;

import ischool.dsa.exception.DSAServiceException;
import ischool.dsa.interfaces.DocumentService;
import ischool.dsa.utility.XmlHelper;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.w3c.dom.Element;

/**
 * Usage: ServiceHost SERVICE OPERATION [REQUEST.xml], for example
 * "AccessPointServices getTop10 request.xml". Prints the response content, or the error's code and
 * message on stderr with exit code 1.
 */
public class ServiceHost
{

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: ServiceHost SERVICE OPERATION [REQUEST.xml]");
			System.exit(2);
		}

		String request = (args.length > 2) ? Files.readString(Paths.get(args[2])) : null;

		try
		{
			Element response = call(args[0], args[1], request);

			if (response != null)
				System.out.println(XmlHelper.convertToString(response));
		}
		catch (DSAServiceException ex)
		{
			System.err.println(ex.getCode() + " " + ex.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Creates ischool.dsns.SERVICE, hands it the request's root element (none when requestXml is
	 * null), calls the operation and gives the response content.
	 */
	public static Element call(String service, String operation, String requestXml) throws Exception
	{
		DocumentService ds = (DocumentService) Class.forName("ischool.dsns." + service).getDeclaredConstructor().newInstance();

		if (requestXml != null)
			ds.request.setContent(XmlHelper.parseXml(requestXml));

		try
		{
			ds.getClass().getMethod(operation).invoke(ds);
		}
		catch (InvocationTargetException ex)
		{
			if (ex.getCause() instanceof RuntimeException)
				throw (RuntimeException) ex.getCause();
			throw ex;
		}

		return ds.response.getContent();
	}
}
