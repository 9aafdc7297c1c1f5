/*
 * Looks up city codes in a prebuilt SQLite file of provinces and cities, joined on provinces._id =
 * citys.province_id. copyDatabaseIfMissing copies the bundled asset to the helper's path when the
 * file is absent, so it should run before any query. saveLocationCity turns a location result into
 * a province, city and code stored on LocationInfo, and findCitiesByName serves name search. The
 * queries use database directly, so the helper must be open; only saveLocationCity checks this.
 */
package com.brinedex.android.account;

import android.content.Context;
import android.database.Cursor;

import com.baidu.location.a_2;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.LabelItem;
import com.brinedex.core.ui.DatabaseHelper;
import com.brinedex.util.AudioFileFactory;

import java.io.File;
import java.util.ArrayList;

/*
 * 获取城市代码的存储辅助
 */
public class CityCodeStore extends DatabaseHelper {
	
	public CityCodeStore(Context context){
		super(context, "/data/data/com.brinedex.android.activity/database/citycode.db");
	}
	
	/*
	 * 查询城市代码
	 */
	private Cursor queryCityCodes(String strProv, String strCity){
		// Both names match as substrings. Ordering by city name length puts the shortest match
		// first, so a city whose name equals the search text comes before longer names that
		// contain it.
		String hql = "SELECT provinces.[province], citys.[city], citys.[city_code] FROM provinces, citys WHERE " +
					 "provinces.[province] LIKE ? AND citys.[city] LIKE ? AND " +
					 " provinces.[_id] = citys.[province_id] order by length(citys.[city])";
		
		return database.rawQuery(hql, new String[]{"%" + strProv + "%", "%" + strCity + "%"});
	}
	
	/*
	 * 从数据库获取城市代码
	 */
	public ArrayList findCitiesByName(String strCity){
		// Returns null for null input and also when nothing matches, so callers get a list only
		// when at least one row was found.
		ArrayList cities = null;
		if(null == strCity) return cities;
		
		String hql = "SELECT citys.[city_code], citys.[city], provinces.[province] FROM provinces, citys WHERE " +
					 "citys.[city] like ? AND provinces.[_id] = citys.[province_id] " +
					 "order by length(citys.[city])";
		Cursor cursor = database.rawQuery(hql, new String[]{"%" + strCity + "%"});
		if(cursor.getCount() > 0){
			cities = new ArrayList();
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				// Column 1 is the city, 2 is the province and 0 is city_code, following the SELECT
				// order above.
				LabelItem city = new LabelItem(cursor.getString(1), cursor.getString(2), cursor.getInt(0));
				cities.add(city);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cities;
	}
	
	/*
	 * 拷贝数据库
	 */
	public void copyDatabaseIfMissing(){
		// Checks the same fixed path the constructor passes, so the copy lands where the helper
		// reads.
		File fileDB = new File("/data/data/com.brinedex.android.activity/database/citycode.db");
		if(!fileDB.exists()){
			AudioFileFactory.copyAssetToFile(getContext(), "citycode.db", fileDB);
		}
	}
	
	/*
	 * 保存定位所在城市信息
	 */
	public boolean saveLocationCity(a_2 location){
		boolean result = false;
		if(!isOpen()) return result;
		
		String strprov = location.e(); // 省
		String strcity = location.f(); // 城市
		String strdist = location.g(); // 区
		// A null value from e() returns false and leaves LocationInfo untouched.
		if(null == strprov) return result;
		// Each value is cut to its first two characters before the LIKE match; for example "ABCD"
		// becomes "AB" and is matched as "%AB%".
		if(strprov.length() > 2) strprov = strprov.substring(0, 2);
		if(null != strcity && strcity.length() > 2) strcity = strcity.substring(0, 2);
		if(null != strdist && strdist.length() > 2) strdist = strdist.substring(0, 2);
		// The g() value is tried first, and the f() value only if that found nothing. In each case
		// the first, shortest-named row is stored.
		if(null != strdist){
			Cursor cursor = queryCityCodes(strprov, strdist);
			if(cursor.getCount() > 0){
				result = true;
				cursor.moveToFirst();
				LocationInfo.setCity(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
			}
			cursor.close();
		}
		
		if(!result && null != strcity){
			Cursor cursor = queryCityCodes(strprov, strcity);
			if(cursor.getCount() > 0){
				result = true;
				cursor.moveToFirst();
				LocationInfo.setCity(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
			}
			cursor.close();
		}
		// With no match, LocationInfo gets the untrimmed e() and f() values and code 0.
		if(!result) LocationInfo.setCity(location.e(), location.f(), 0);	
		// The address is rebuilt from the stored city plus h() on every path past the null check.
		LocationInfo.setAddress(LocationInfo.getCity() + "-"+ location.h());
		return result;
	}
}
