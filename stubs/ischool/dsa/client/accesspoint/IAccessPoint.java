// Stand-in for the service host's framework: an access point, a name with the URLs it resolves to.
package ischool.dsa.client.accesspoint;

import java.util.List;

public interface IAccessPoint
{

	String getName();

	String getCaption();

	String getCatalog();

	String getMemo();

	boolean isActive();

	List<String> getRelativeURLs();
}
