/*
 * Pairs a district search result with a distance so results can be sorted nearest first.
 */
package lanvitor.tencent_map;

import com.tencent.lbssearch.object.result.DistrictResultObject;

public class DistanceBean implements Comparable<DistanceBean>{
    double distance;
    DistrictResultObject.DistrictResult result;

    public DistanceBean(double distance , DistrictResultObject.DistrictResult result){
        this.distance = distance;
        this.result = result;
    }
    @Override
    public int compareTo(DistanceBean o) {
        if (distance > o.distance){
            return 1;
        }
        if (distance == o.distance){
            return 0;
        }
        return -1;
    }
}
