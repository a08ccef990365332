// Stand-in for the service host's framework: a connection to a contract of another application.
// The real one asks the target application's server for its keys; that server is not here, so this
// stand-in makes one RSA key pair per target the first time it is asked, and keeps it for the rest
// of the process.
package ischool.dsa.client;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;

import ischool.dsa.utility.XmlUtil;

import org.w3c.dom.Element;

public class ContractConnection
{

	private static final HashMap<String, KeyPair> keys = new HashMap<String, KeyPair>();

	private final String applicationName;

	private final String contractName;

	public ContractConnection(String applicationName, String contractName)
	{
		this.applicationName = applicationName;
		this.contractName = contractName;
	}

	public Element getTargetContractPublicKeyElement()
	{
		return publicKeyElement(this.applicationName + "/" + this.contractName);
	}

	public Element getTargetApplicationPublicKeyElement()
	{
		return publicKeyElement(this.applicationName);
	}

	/**
	 * &lt;PublicKey&gt; holding the target's public key, X.509 encoded, in Base64.
	 */
	private static synchronized Element publicKeyElement(String target)
	{
		KeyPair pair = keys.get(target);

		if (pair == null)
		{
			try
			{
				pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			}
			catch (NoSuchAlgorithmException ex)
			{
				throw new IllegalStateException(ex);
			}
			keys.put(target, pair);
		}

		Element e = XmlUtil.createElement("PublicKey");
		e.setTextContent(Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
		return e;
	}
}
