/*
 * Checks SearchUtil's nearest-city lookup and nearby search. getCityList hands its list to a
 * callback: the first test collects it for a point near Suzhou and checks the order by distance,
 * the length, and how municipalities appear. searchNearby writes its results to the log, and the
 * second test keeps the "title:" lines under its tag for a point in Hangzhou.
 */
package lanvitor.tencent_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {

    @Test
    public void nearestCitiesComeOrderedByDistanceWithEachMunicipalityOnce() {
        List<List<String>> answers = new ArrayList<>();
        // The result comes through the callback; answers.get(0) below is the first list delivered.
        SearchUtil.getCityList(RuntimeEnvironment.getApplication(), new LatLng(31.30, 120.62), answers::add);

        List<String> cities = answers.get(0);
        // The six nearest come first, in order of distance from the point.
        assertEquals(Arrays.asList("苏州市", "无锡市", "嘉兴市", "湖州市", "南通市", "上海市"), cities.subList(0, 6));
        // The list is exactly nearAreaSize long.
        assertEquals(SearchUtil.nearAreaSize, cities.size());
        assertEquals(1, Collections.frequency(cities, "上海市"));
        // Shanghai appears once, as a city, and its district 浦东新区 is not listed on its own.
        assertFalse(cities.contains("浦东新区"));
    }

    @Test
    public void exploreLogsOnlyThePlacesWithinFiveKilometres() {
        SearchUtil.searchNearby(RuntimeEnvironment.getApplication(), new LatLng(30.274084, 120.15507));

        // Keeps only the result lines, which start with "title:".
        List<String> found = ShadowLog.getLogsForTag("地图_原生").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("title:")).collect(Collectors.toList());
        // A single place falls within the 5 km radius.
        assertEquals(Collections.singletonList("title:西湖;浙江省杭州市西湖区龙井路1号 ；city=杭州市"), found);
    }
}
