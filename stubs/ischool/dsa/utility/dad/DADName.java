// Stand-in for the service host's framework: the full name of a service target.
package ischool.dsa.utility.dad;

/**
 * A full name is "application/contract"; the contract part is optional and then "".
 */
public class DADName
{

	private final String applicationName;

	private final String contractName;

	public DADName(String fullName)
	{
		int slash = fullName.indexOf('/');

		this.applicationName = (slash < 0) ? fullName : fullName.substring(0, slash);
		this.contractName = (slash < 0) ? "" : fullName.substring(slash + 1);
	}

	public String getApplicationName()
	{
		return this.applicationName;
	}

	public String getContractName()
	{
		return this.contractName;
	}
}
