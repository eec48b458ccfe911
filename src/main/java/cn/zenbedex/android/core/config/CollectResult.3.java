/*
 * Stores collected results in a Serializable object. Each single-value setter passes a
 * Payload.Item through resolve and keeps the outcome in its own field. setMapResults instead fills
 * two fields from one map. Each setter writes only its own fields, and calling it again overwrites
 * them.
 */
package cn.zenbedex.android.core.config;

import cn.zenbedex.android.core.collect.Payload;
import java.io.Serializable;
import java.util.Map;

public class CollectResult implements Serializable {
    public void setResultOne(Payload.Item item) {
        this.resultOne = this.resolve(item);
    }
    /**
     * Always returns the constant 0 after storing, whatever resolve produced, so callers learn
     * nothing from the return value.
     */
    public int setResultTwo(Payload.Item item) {
        this.resultTwo = this.resolve(item);
        return 0;
    }
    public int setResultThree(Payload.Item item) {
        this.resultThree = this.resolve(item);
        return 0;
    }
    public void setResultFour(Payload.Item item) {
        this.resultFour = this.resolve(item);
    }
    public void setResultFive(Payload.Item item) {
        this.resultFive = this.resolve(item);
    }
    public void setResultSix(Payload.Item item) {
        this.resultSix = this.resolve(item);
    }
    public void setResultSeven(Payload.Item item) {
        this.resultSeven = this.resolve(item);
    }
    public void setResultEight(Payload.Item item) {
        this.resultEight = this.resolve(item);
    }
    public void setResultNine(Payload.Item item) {
        this.resultNine = this.resolve(item);
    }
    public void setResultTen(Payload.Item item) {
        this.resultTen = this.resolve(item);
    }
    public void setResultEleven(Payload.Item item) {
        this.resultEleven = this.resolve(item);
    }
    public void setResultTwelve(Payload.Item item) {
        this.resultTwelve = this.resolve(item);
    }
    public void setResultThirteen(Payload.Item item) {
        this.resultThirteen = this.resolve(item);
    }
    public void setResultFourteen(Payload.Item item) {
        this.resultFourteen = this.resolve(item);
    }
    // Splits the item into two entries, keyed 0 and 1.
    public void setMapResults(Payload.Item item) {
        // The lookups box 0 and 1 to Integer keys. A key absent from the map leaves its field
        // null, and a value of another type fails the cast with ClassCastException.
        Map map = this.buildMap(item, 2);
        this.mapFirst = (CollectEntry)map.get(0);
        this.mapSecond = (CollectEntry)map.get(1);
    }
    public void setResultSixteen(Payload.Item item) {
        this.resultSixteen = this.resolve(item);
    }
}
