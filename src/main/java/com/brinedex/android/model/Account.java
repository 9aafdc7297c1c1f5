/*
 * Builds an account from a JSON object, reading uid, name, pwd and isfirst as strings through a
 * tolerant lookup, so a missing or unreadable key leaves that field as an empty string instead of
 * failing the constructor.
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一般账户。
 */
public class Account
{
    private String uid, name, isFirst, pwd;

    public Account(JSONObject account)
    {
        parse(account);
    }

    /**
     * Returns "" when the key is absent; a JSONException from getString is printed and also yields
     * "".
     */
    private String optString(JSONObject json, String key)
    {
        String result = "";
        if (json.has(key))
        {
            try
            {
                result = json.getString(key);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void parse(JSONObject account)
    {
        uid = optString(account, "uid");
        name = optString(account, "name");
        pwd = optString(account, "pwd");
        isFirst = optString(account, "isfirst");
    }

    public String getIsFirst()
    {
        return isFirst;
    }

    public String getName()
    {
        return name;
    }

    public String getPwd()
    {
        return pwd;
    }

}
