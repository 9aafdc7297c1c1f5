/*
 * Builds a contact from one of two JSON layouts chosen by isChat. One is a flat chat record that
 * already carries an index letter; the other is a nested friend record whose index letter is
 * derived from the nickname. FriendComparator sorts contacts by that letter.
 */
package com.brinedex.android.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.util.PinyinInitial;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Friend
{
    private String icon, nickname, userId;

    private int sex;

    private String indexLetter;

    public Friend(JSONObject json,boolean isChat) throws JSONException
    {
    	if (isChat) {
    		userId = json.getString("userid");
            icon = json.getString("usericon");
            nickname = json.getString("nickname");
            sex = json.getInt("sex");
            indexLetter=json.getString("indexletter");
		}else {
			// Here the sex comes from friend.userInfo, one level deeper than the other fields.
			JSONObject friend = json.getJSONObject("friend");
	        userId = friend.getString("user_id");
	        icon = friend.getString("user_head_photo");
	        nickname = friend.getString("user_nickname");
	        sex = friend.getJSONObject("userInfo").getInt("user_sex");
	        try {
	        	// PinyinInitial derives the letter from the nickname; a pinyin format error falls
	        	// back to "#".
	        	indexLetter=PinyinInitial.initialOf(nickname);
	        } catch (BadHanyuPinyinOutputFormatCombination e) {
	        	indexLetter="#";
	        }
	        Log.i("letter", indexLetter);
		}
    }

    public String getIndexLetter() {
		return indexLetter;
	}

    public String getUserId()
    {
        return userId;
    }

    public int getSex()
    {
        return sex;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getNickname()
    {
        return nickname;
    }
}
