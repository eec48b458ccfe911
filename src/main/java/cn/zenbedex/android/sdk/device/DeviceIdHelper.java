/*
 * Works out a device ID from a value saved in preferences. getDeviceId reads and decrypts the
 * stored value, then asks IdValidator whether a new ID is needed. If one is, it generates an ID,
 * hands it to an IdSaver on a background thread and returns it. Otherwise it counts the usable
 * candidates, picks the most frequent one, saves that in the background and records the decrypted
 * stored value in extraId. The static fields counts, errorFlags and extraId are overwritten on
 * each getDeviceId call, so getErrorFlags and getExtraId report the latest run.
 */
package cn.zenbedex.android.sdk.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.common.util.PrefsUtil;
import cn.zenbedex.android.sdk.check.IdValidator;
import cn.zenbedex.android.sdk.config.Constants;
import cn.zenbedex.android.sdk.crypto.CryptoUtil;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceIdHelper {
	
	static Map counts;
	public static String getDeviceId(Context context) {
		// Cleared on each call so the bits describe only this run.
		errorFlags = 0;
		// Slot 0 is never filled and stays null, so the loops start at index 1 or skip it through
		// isEmpty.
		String deviceIdArray[] = new String[2];
		String storedIds[] = {"",readStoredId(context)};
		//仅读取本地设备id
		for (int i = 1; i < deviceIdArray.length; i++) {
			if (storedIds[i] == null || storedIds[i].length() == 0) {
				// A missing stored ID sets bit 1 << 1, which is 0x2.
				errorFlags |= 1 << i;
			}
		}
		// decryptId yields null for null input, a null key or any exception.
		deviceIdArray[1] = decryptId(1, storedIds[1]);
		//需要新的设备id时生成并保存
		if (IdValidator.needsNewId(deviceIdArray)) {
			String newId = generateUuid();
			// The save runs on its own thread, so getDeviceId does not wait for it.
			Thread saver = new Thread(new IdSaver(context, newId));
			saver.setName(decodeString("737f757676676d38",89));
			saver.start();
			return newId;
		} else {
			counts = new HashMap();
			for (int i = 0; i < deviceIdArray.length; i++) {
				String deviceId = deviceIdArray[i];
				// Empty values and one fixed decoded value are not counted.
				if (!TextUtils.isEmpty(deviceId)	&& !decodeString("69277727",1).equals(deviceId)) {
					if(counts.containsKey(deviceId)){
						counts.put(deviceId, (Integer)counts.get(deviceId) + 1);
					}else{
						counts.put(deviceId, 1);
					}
				}
			}
			TreeMap treeMap = new TreeMap(new CountComparator());
			treeMap.putAll(counts);
			// firstKey is the highest-count ID; it throws NoSuchElementException if counts is
			// empty.
			String frequentValue = (String)treeMap.firstKey();
			Thread saver = new Thread(new IdSaver(context, frequentValue));
			saver.setName(decodeString("7304750d761c6d43",34));
			saver.start();
			if (deviceIdArray[1] != null && !frequentValue.equals(deviceIdArray[1])) {
				// Set when the chosen value differs from the decrypted stored one.
				errorFlags |= 0x200;
			}
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(deviceIdArray[1])) {
				sb.append(deviceIdArray[1]);
			}
			// This is the decrypted stored ID, or an empty string when there is none.
			extraId = sb.toString();
			return frequentValue;
		}
	}

	static int getErrorFlags() {
		return errorFlags;
	}

	private static String generateUuid() {
		String deviceId = UUID.randomUUID().toString();
		// The random UUID goes through native call code 2, and its result is the returned ID.
		return (String)HelperJNI.exprot(2, new Object[]{deviceId});
	}

	private static String decryptId(int key, String deviceId) {
		if(deviceId == null)return null;
		byte[] temp = null;
		// The key is fetched from native call code 3 for the given key index.
		String cipher = (String)HelperJNI.exprot(3, new Object[]{key});
		if(cipher == null)return null;
		try {
			temp = CryptoUtil.decrypt(deviceId.getBytes(Constants.CHARSET),
					cipher.getBytes(Constants.CHARSET));
			return new String(temp, Constants.CHARSET);
		} catch (Exception e) {
		}
		return null;
	}

	private static String encryptId(int key, String deviceId) {
		byte[] temp = null;
		String cipher = (String)HelperJNI.exprot(3, new Object[]{key});
		if(cipher == null)return null;
		if (TextUtils.isEmpty(deviceId)) {
			return null;
		}
		try {
			temp = CryptoUtil.encrypt(deviceId.getBytes(Constants.CHARSET),
					cipher.getBytes(Constants.CHARSET));
			return new String(temp, Constants.CHARSET);
		} catch (Exception e) {
			errorFlags |= 0x10 << key;
		}
		return null;
	}

	/**
	 * This holds bit flags built up during getDeviceId.
	 */
	private static int errorFlags;
	private static String extraId;
	
	public static String getExtraId() {
		return extraId;
	}

	private static String readStoredId(Context context) {
		String storedId = (String) PrefsUtil.get(context, Constants.PREF_KEY, "");
		return storedId.equals("") ? null : storedId;
	}

	private static void saveId(Context context, String deviceId) {
		PrefsUtil.put(context, Constants.PREF_KEY, deviceId);
	}
	
	//十六进制字符串解码后逐字节异或还原
	public static String decodeString(String text ,int mod){
		try{
			// Each two hex characters make one byte, so for example "3a" becomes 0x3a.
			int len = text.length()/2;
	        char[] textChars = text.toCharArray();
	        byte[] result = new byte[len];
	        for (int i = 0; i < len; i++) {
	            result[i] = (byte)
	                    (("0123456789abcdef".indexOf(textChars[2 * i]) << 4) |
	                    "0123456789abcdef".indexOf(textChars[2 * i + 1]));
	        }
	        // The XOR mask comes from mod.
	        byte keyKey = (byte)(mod ^ 0x3d);
	        result[0] = (byte)(result[0] ^ 7);
	        byte temp = result[0];
	        // Each later byte is XORed with the previous undecoded byte and the mask.
	        for (int i=1;i<len;i++){
	        	byte temp1=result[i];
	        	result[i] = (byte)(result[i] ^ temp^ keyKey);
	        	temp = temp1;
	        }
			return new String(result,"utf-8");
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
	}
	
}
