/*
 * Decodes content through the Signer given to setSigner, which must run before publish, then
 * broadcasts the resulting Envelope to observers and returns it.
 */
package cn.zenbedex.android.crypto.model;

import cn.zenbedex.android.collect.Envelope;
import cn.zenbedex.android.signer.Signer;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Observable;

class CryptoNotifier extends Observable
{
	void setSigner(Signer signer)
	{
		this.signer = signer;
	}
	
	Envelope publish(String content, PublicKey publicKey, PrivateKey privateKey, String oemTag)
	{
		Envelope envelope = signer.decode(content,publicKey, privateKey, oemTag);
		
		// Without setChanged, notifyObservers would not notify anyone.
		setChanged();
		notifyObservers(envelope);
		
		return envelope;
	}
	
	private Signer signer;
}
