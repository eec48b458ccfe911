/*
 * Orders keys by how often they occur in DeviceIdHelper.counts, most frequent first, for the
 * TreeMap built in getDeviceId.
 */
package cn.zenbedex.android.sdk.device;

import java.util.Comparator;

//按出现次数降序排列
final class CountComparator implements Comparator{
	@Override
	public int compare(Object obj1,Object obj2) {
		// A smaller count for obj1 returns 1, so keys with higher counts sort earlier.
		if((Integer)DeviceIdHelper.counts.get(obj1) < (Integer)DeviceIdHelper.counts.get(obj2)){
			return 1;
		}else if(DeviceIdHelper.counts.get(obj1) == DeviceIdHelper.counts.get(obj2)){
			return 0;
		}
		return -1;
	}
}
