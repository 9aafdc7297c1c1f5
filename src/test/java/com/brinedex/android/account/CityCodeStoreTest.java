/*
 * Checks how CityCodeStore turns a located place into LocationInfo's city code, city and address.
 * It uses the city database that copyDatabaseIfMissing puts in place before open. A district match
 * is tried before a city match, and a place with neither keeps code 0.
 */
package com.brinedex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.baidu.location.a_2;
import com.brinedex.android.location.LocationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityCodeStoreTest {

	private CityCodeStore store;

	@Before
	public void setUp() {
		// LocationInfo is static, so it is reset to keep one test's city out of the next.
		LocationInfo.reset();
		store = new CityCodeStore(RuntimeEnvironment.getApplication());
		store.copyDatabaseIfMissing();
		store.open();
	}

	@After
	public void tearDown() {
		store.close();
	}

	@Test
	public void districtMatchesBeforeCity() {
		assertTrue(store.saveLocationCity(new a_2(161, 39.9, 116.3, "北京市", "北京市", "海淀区", "中关村大街")));
		// The district's code wins, and the chosen city code takes the same value. The address
		// joins the district name without 区 to the street.
		assertEquals(101010200, LocationInfo.getCityCode());
		assertEquals(101010200, LocationInfo.getCityCodeChoosed());
		assertEquals("海淀-中关村大街", LocationInfo.getAddress());
	}

	@Test
	public void cityMatchesWhenDistrictDoesNot() {
		assertTrue(store.saveLocationCity(new a_2(161, 22.5, 113.9, "广东省", "深圳市", "南山区", "科技园路")));
		// No district row matches, so the city's code is used and the city is shown without 市.
		assertEquals(101280601, LocationInfo.getCityCode());
		assertEquals("深圳", LocationInfo.getCity());
	}

	@Test
	public void unknownCityKeepsRawNamesWithCodeZero() {
		// An unknown city returns false and code 0, and keeps the raw city name.
		assertFalse(store.saveLocationCity(new a_2(161, 30.6, 104.0, "四川省", "成都市", "武侯区", "人民南路")));
		assertEquals(0, LocationInfo.getCityCode());
		assertEquals("成都市", LocationInfo.getCity());
	}

	@Test
	public void citiesFoundByName() {
		assertEquals(1, store.findCitiesByName("杭州").size());
		// No match gives null, not an empty list.
		assertNull(store.findCitiesByName("拉萨"));
	}
}
