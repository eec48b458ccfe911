/*
 * Turns a raw collector result into typed Payload values held in this object's fields. The parse
 * methods split the result's string value on a separator into a fixed number of parts, each
 * wrapped as a Payload keyed by its index. They then store chosen parts in fields, converting some
 * to Long. Each parse call overwrites the fields it sets.
 */
package cn.zenbedex.android.collector.config;

import cn.zenbedex.android.collector.payload.collector.RawCollectResult;
import cn.zenbedex.android.shell.common.CollectorError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CollectResult implements Serializable{
	
	/**
	 * 将字符串值转化为Long类型的Payload, 解析失败时值为-1
	 * @param element
	 * @return
	 */
	private Payload toLongPayload(Payload element){
		Payload returnPayload = new Payload();
		returnPayload.errorMessage = element.errorMessage;
		returnPayload.success = element.success;
		returnPayload.type = 4;
		
		// A null or non-numeric value throws here; the -1 fallback keeps the copied success flag,
		// so a split part such as "abc" ends up successful with value -1.
		try {
			returnPayload.value = Long.parseLong((String) element.value);
		} catch (Throwable e) {
			returnPayload.value = -1l;
		}
		return returnPayload;
	}
	
	/**
	 * 读取采集结果并按值的类型设置类型码:
	 * 1 = Boolean, 3 = Integer, 4 = Long, 其他为2
	 * @return
	 */
	private Payload toPayload(RawCollectResult collectResult) {
		Payload returnPayload = new Payload();
		try {
			returnPayload.value = collectResult.getValue();
			returnPayload.success = true;
			
			// Checked in order; any other value, including a String or null, gets type 2.
			if (returnPayload.value instanceof Boolean){
				returnPayload.type = 1;
			} else if(returnPayload.value instanceof Integer){
				returnPayload.type = 3;
			} else if (returnPayload.value instanceof Long) {
				returnPayload.type = 4;
			} else {
				returnPayload.type = 2;
			}
		}catch(Throwable e){
			returnPayload.success = false;
			returnPayload.errorMessage = CollectorError.catchErr(e).toString();
		}
		
		return returnPayload;
	}
	
	/**
	 * 将采集结果的字符串按分隔符拆分为num个Payload, 以下标为键
	 */
	private Map splitToPayloads(RawCollectResult collectResult, int num) {
		Map returnMap = new HashMap();
		// 先将每一项设为失败, 类型为2
		for(int i = 0; i < num; i++){
			Payload payload = new Payload();
			payload.success = false;
			payload.type = 2;
			
			returnMap.put(i, payload);
		}
		
		try {
			String rawCpuStr = (String) collectResult.getValue();
			// The negative limit keeps trailing empty fields, so a value ending in the separator
			// still counts its empty last part toward num.
			String[] strArrays = rawCpuStr.split(decodeString("1a655e67", 31), -2);
			
			// On a count mismatch every part stays failed with no error message; only a thrown
			// exception, such as a non-String value, fills errorMessage.
			if(strArrays.length == num) {
				for(int i = 0; i < num; i++){
					Payload payload = (Payload) returnMap.get(i);
					
					payload.value = strArrays[i];
					payload.success = true;
					
					returnMap.put(i, payload);
				}
				
			}
		} catch (Throwable e) {
			for(int i = 0; i < num; i++){
				Payload payload = (Payload) returnMap.get(i);
				
				payload.success = false;
				payload.errorMessage = CollectorError.catchErr(e).toString();
				
				returnMap.put(i, payload);
			}
		}
		return returnMap;
	}
	
	/**
	 * 将采集结果拆分为两项
	 * @param collectResult
	 * @return
	 */
	public int parseTwoParts(RawCollectResult collectResult){
		
		Map map = splitToPayloads(collectResult, 2);
		
		twoPart0 = (Payload) map.get(0);
		
		twoPart1 = (Payload) map.get(1);
		
		// Always 0; the outcome is carried in each part's success flag.
		return 0;
	}

	/**
	 * 将采集结果拆分为三项, 第二项转为Long
	 * @param collectResult
	 * @return
	 */
	public int parseThreeParts(RawCollectResult collectResult){
		
		Map map = splitToPayloads(collectResult, 3);
		
		threePart0 = (Payload) map.get(0);
		
		// If the split failed, the value is null, so the conversion yields -1 with success still
		// false.
		threePart1 = toLongPayload((Payload) map.get(1));
		
		threePart2 = (Payload) map.get(2);
		
		return 0;
	}	
	
	/**
	 * 将采集结果拆分为十二项, 第一项转为Long, 第六项(下标5)不使用
	 * @param collectResult
	 */
	public void parseTwelveParts(RawCollectResult collectResult){
		// Each call replaces all eleven fields it assigns.
		Map map = splitToPayloads(collectResult, 12);
		
		twelvePart0 = toLongPayload((Payload) map.get(0));
		
		twelvePart1 = (Payload) map.get(1);
		
		twelvePart2 = (Payload) map.get(2);
		
		twelvePart3 = (Payload) map.get(3);
		
		twelvePart4 = (Payload) map.get(4);
		
		twelvePart6 = (Payload) map.get(6);
		
		twelvePart7 = (Payload) map.get(7);
		
		twelvePart8 = (Payload) map.get(8);
		
		twelvePart9 = (Payload) map.get(9);
		
		twelvePart10 = (Payload) map.get(10);
		
		twelvePart11 = (Payload) map.get(11);
	}
	
}
