/*
 * Parses an ad from JSON: type, content text and picture are required, and the type decides which
 * single field of the nested ad_data object is kept as the ad's data string.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad
{
    private int adType;

    private String pic, content, data;

    public Ad(JSONObject ad) throws JSONException
    {
        adType = ad.getInt("ad_type");
        content = ad.getString("ad_content");
        pic = ad.getString("ad_pic");

        // Type 1 keeps url, 5 classification, 6 id and 3 title; any other type stores "" and never
        // reads ad_data. A missing key throws out of the constructor.
        switch (adType)
        {
        case 1:
            data = ad.getJSONObject("ad_data").getString("url");
            break;
        case 5:
            data = ad.getJSONObject("ad_data").getString("classification");
            break;
        case 6:
            data = ad.getJSONObject("ad_data").getString("id");
            break;
        case 3:
            data = ad.getJSONObject("ad_data").getString("title");
            break;
        default:
            data = "";
            break;
        }
    }

    public int getAdType()
    {
        return adType;
    }

    public String getData()
    {
        return data;
    }

    public String getPic()
    {
        return pic;
    }

}
