/*
 * Carries a decoded CollectResult and an OEM tag as an Envelope, where hasResult tells a set
 * result apart from the fallback.
 */
package cn.zenbedex.android.crypto.model;

import cn.zenbedex.android.collect.CollectResult;
import cn.zenbedex.android.collect.Envelope;

public class ConfigEnvelope implements Envelope
{
	@Override
	public CollectResult getResult()
	{
		// Never returns null: an unset result yields a new IntCollection.
		return result == null ? new IntCollection() : result;
	}
	
	@Override
	public boolean hasResult()
	{
		return result != null;
	}
	
	public void setResult(CollectResult result)
	{
		this.result = result;
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	
	private CollectResult result;
	private String tag;
}
