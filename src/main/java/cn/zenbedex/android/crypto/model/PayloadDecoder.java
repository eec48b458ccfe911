/*
 * Derives a shared secret from the two keys, decrypts the payload with it, parses the text as
 * JSON, logs it with the caller's signer kind, and wraps the integers of its "ik" array in a
 * ConfigEnvelope. JSON and encoding failures are swallowed, so callers get an envelope without a
 * result rather than an exception.
 */
package cn.zenbedex.android.crypto.model;

import cn.zenbedex.android.collect.CollectResult;
import cn.zenbedex.android.collect.Envelope;
import cn.zenbedex.android.common.util.CipherUtil;
import cn.zenbedex.android.common.util.LogUtil;
import cn.zenbedex.android.keys.KeyAgreementUtil;
import cn.zenbedex.android.signer.LocalSigner;
import cn.zenbedex.android.signer.RemoteSigner;

import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadDecoder
{
	public static Envelope decode(String payload,PublicKey publicKey,PrivateKey privateKey,String oemTag)
	{
		JSONObject json;
		ConfigEnvelope envelope = new ConfigEnvelope();
		
		try
		{
			byte[] secret = KeyAgreementUtil.deriveSecret(privateKey, publicKey);
			// Only a 32-byte secret is used, and its first 16 bytes become the key; any other
			// length returns an envelope with no result.
			if (secret.length == 32)
			{
				String inner = CipherUtil.toText(CipherUtil.decrypt(payload, Arrays.copyOfRange(secret, 0, 16), "nicaiwohuiyongsa".getBytes("utf-8")));
				json = new JSONObject(inner);
				logConfig(inner);
				
				envelope.setResult(decodeCollect(json));
				envelope.setTag(oemTag);
			} 
		} 
		catch(JSONException e){} 
		catch(UnsupportedEncodingException e){}
		
		return envelope;
	}
	
	private static CollectResult decodeCollect(JSONObject json)
	{
		IntCollection result = new IntCollection();
		
		try
		{
			JSONArray array = json.getJSONArray("ik");

			if(array != null) 
			{
				// A non-integer element throws JSONException and ends the loop, so the values
				// added before it are kept.
				for ( int i = 0 ; i < array.length(); i++ ) 
					result.add(array.getInt(i));
			}
		} 
		catch(JSONException e){}
		
		return result;
	}
	
	private static void logConfig(String config) 
	{
		String signer = " 配置下发: ";
		StackTraceElement[] stack = new Throwable().getStackTrace();
		if(stack != null) 
		{
			// Index 0 is logConfig and index 1 is decode, so index 2 is decode's caller, which is
			// mapped to a local, remote or unknown label.
			if(stack.length >=3)
			{
				// stack[2] is the class that called decode
				String className = stack[2].getClassName();
				if(LocalSigner.class.getName().equals(className))
					signer="local"+signer;
				else if(RemoteSigner.class.getName().equals(className))
					signer="remote"+signer;
				else 
					signer="unknown"+signer;
			}
		}
		LogUtil.info(signer+config);
	}
}
