/*
 * Parses a social post from JSON into display-ready values. parse reads the author and post
 * fields, then derives relative time, date parts and up to three tags. For a forwarded post it
 * also reads the original post's author and media. It then classifies the media to pick a type,
 * thumbnail and audio duration. Counters and the collect flag can later be refreshed through
 * copyStatsFrom, addCommentCount and setCollect.
 */
package com.brinedex.android.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.util.ImageUrls;
import com.brinedex.util.TimeFormat;

/**
 * audio+image->声音+图片 audio->声音 image->图片
 */
public class Feed implements Serializable
{

    private String fromSource;

    private String headPhoto, userId, nickname, audio, picture,durationText,
            video,thumbnail, content, location;
    private int userSex;

    private String dateText,year,month, day;
    //text->0,image->1,video->2,audio->3,image+audio->4
    private int mediaType;

    private String infoId, cityCode;
    // 是否是转发消息,0表示不是,1是
    private int isForward;
    private float latitude, longitude;

    private String createTimeText;
    private int totalCount, commentCount, forwardCount, collect;

    private String forwardContent, forwardNickname, forwardHeadPhoto,forwardCreateTime,forwardUserId,
    		forwardContentNickname;

    private int isDelete,forwardDeleted,forwardUserSex;

    /**
     * Always exactly three slots; parse fills unused ones with "", so callers never see null
     * entries, and tags beyond the third are ignored.
     */
    private String[] tagIds=new String[3];
    private String[] tagNames=new String[3];
    
    public Feed(String infoStr) throws JSONException
    {
        parse(new JSONObject(infoStr));
    }

    public Feed(JSONObject info) throws JSONException
    {
        parse(info);
    }
    
    /**
     * Takes the digits between the last '-' and the last '.' of the audio name as a number for
     * TimeFormat.formatDuration; for "x-95.amr" that is 95. A name without '-' leaves durationText
     * untouched. Any parse failure, such as no '.', a '.' before the last '-', or non-digits, sets
     * it to "".
     */
    private void parseDuration(){
		try {
			if (audio.lastIndexOf("-")!=-1) {
				durationText=audio.substring(audio.lastIndexOf("-")+1, audio.lastIndexOf("."));
				durationText=TimeFormat.formatDuration(Integer.parseInt(durationText));
			}
		} catch (Exception e) {
			durationText="";
		}
    }

    private void parse(JSONObject feed) throws JSONException
    {
        // 解析基本内容
        headPhoto = feed.getString("user_head_photo");
        userId = feed.getString("user_id");
        nickname = feed.getString("user_nickname");
        userSex=feed.getInt("user_sex");
        audio = feed.getString("info_audio");
        picture = feed.getString("info_picture");
        video = feed.getString("info_video");
        content = feed.getString("info_content");
        isForward = feed.getInt("info_is_forward");
        cityCode = feed.getString("info_citycode");
        infoId = feed.getString("info_id");

        // 来源
        fromSource = feed.getString("info_from");
        // 位置
        latitude = (float) feed.getDouble("info_latitude");
        longitude = (float) feed.getDouble("info_longitude");
        location = feed.getString("info_location");

        // 评论数
        commentCount = feed.getInt("info_comment_count");
        // 转载数
        forwardCount = feed.getInt("info_forward_count");
        // totalCount is the sum of comments and forwards, e.g. 3 comments and 2 forwards give 5;
        // it must be recomputed whenever either count changes.
        totalCount = commentCount + forwardCount;
        // 是否收藏
        collect = feed.getInt("isCollect");
        // 是否删除
        isDelete = feed.getInt("info_is_delete");

        // 发送时间
        long time = feed.getLong("create_time");
        
        createTimeText = TimeFormat.formatRelativeTime(time);
        // The factor 1000 turns the seconds-based create_time into milliseconds before formatting.
        dateText = TimeFormat.dateOnly.format(Long.valueOf(time*1000L));
        // Year, month and day are cut at the first and last '-', so the formatted date must hold
        // at least two '-' separators; with fewer, a substring range is reversed or negative and
        // the call throws.
        year=dateText.substring(0, dateText.indexOf("-"));
        month=dateText.substring(dateText.indexOf("-")+1, dateText.lastIndexOf("-"));
        day=dateText.substring(dateText.lastIndexOf("-")+1, dateText.length());
        //先置为空，若有声音再设置
        durationText="";
        //标签
        JSONArray jar=feed.getJSONArray("tags");
        int tagCount=jar.length();
        for (int i = 0; i < tagNames.length; i++) {
        	if (i<tagCount) {
        		tagNames[i]=jar.getJSONObject(i).getString("tag_name");
        		tagIds[i]=jar.getJSONObject(i).getString("tag_id");
			}else {
				tagNames[i]="";
				tagIds[i]="";
			}
		}

        // 转载内容
        if (isForward == 1)
        {
            // For a forwarded post, the audio, picture and video read above are replaced by the
            // original post's media, so the classification below describes the forwarded content.
            JSONObject forward = feed.getJSONObject("forward");
            JSONObject forwardFeed = forward.getJSONObject("content");
            forwardContent = forwardFeed.getString("info_content");
            // The forwarded post's info_id is stored in this field and returned by
            // getForwardInfoId.
            forwardContentNickname=forwardFeed.getString("info_id");
            forwardDeleted=forwardFeed.getInt("info_is_delete");
            forwardCreateTime=TimeFormat.formatRelativeTime(forwardFeed.getLong("create_time"));
            // 转载动态的media信息
            audio = forwardFeed.getString("info_audio");
            picture = forwardFeed.getString("info_picture");
            video = forwardFeed.getString("info_video");
            
            JSONObject forwardUser = forward.getJSONObject("user");
            forwardNickname = forwardUser.getString("user_nickname");
            forwardHeadPhoto = forwardUser.getString("user_head_photo");
            forwardUserId = forwardUser.getString("user_id");
            forwardUserSex=forwardUser.getInt("user_sex");
        }
        
        // Order decides the type. A video name longer than 5 characters wins, then a .jpg picture
        // (type 4 with audio, else 1), then audio alone (3), else 0. Only picture types set a
        // thumbnail, large with audio and small without; other types leave it null.
        if (video!=null&&video.length()>5) {
			mediaType=2;
        }else if (picture!=null&&picture.endsWith(".jpg")) {
        	if (audio!=null&&audio.length()>5) {
        		mediaType=4;
            	String thumb0=picture;
            	thumbnail=ImageUrls.toLargeThumbnail(thumb0);
            	parseDuration();
    		}else {
    			mediaType=1;
    			String thumb2=picture;
            	thumbnail=ImageUrls.toSmallThumbnail(thumb2);
    		}
		}else if (audio!=null&&audio.length()>5) {
			mediaType=3;
			parseDuration();
		}else {
			mediaType=0;
		}
    }

    public String getForwardHeadPhoto() {
		return forwardHeadPhoto;
	}

	public String getForwardUserId() {
		return forwardUserId;
	}

	public String[] getTagNames() {
		return tagNames;
	}

	public String[] getTagIds() {
		return tagIds;
	}

	public String getMonth() {
		return month;
	}

	/**
	 * Copies collect, delete and both counters from another parse of the same post. The counts go
	 * through the string getters and back through Integer.parseInt, and then totalCount is
	 * recomputed.
	 */
	public void copyStatsFrom(Feed f) {
        collect = f.getCollect();
        isDelete = f.getIsDelete();
        commentCount = Integer.parseInt(f.getCommentCount());
        forwardCount = Integer.parseInt(f.getForwardCount());
        totalCount = commentCount + forwardCount;
    }

    /**
     * Only commentCount changes here; totalCount keeps its old value until copyStatsFrom or a new
     * parse.
     */
    public void addCommentCount(int count) {
        commentCount += count;
    }
    
    public String getDay() {
		return day;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

    public String getDate() {
		return dateText;
	}

    public String getDurationText() {
		return durationText;
	}
	
    public String getThumbnail() {
		return thumbnail;
	}

    public int getUserSex() {
		return userSex;
	}

	public int getForwardUserSex() {
		return forwardUserSex;
	}

	public String getHeadPhoto()
    {
        return headPhoto;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getAudio()
    {
        return audio;
    }

    public String getPicture()
    {
        return picture;
    }

    public int getMediaType() {
		return mediaType;
	}

	public String getContent()
    {
        return content;
    }

    public int isForward()
    {
        return isForward;
    }

    public String getInfoId()
    {
        return infoId;
    }

    public String getLocation()
    {
        return location;
    }

    /**
     * Counters are returned as decimal strings.
     */
    public String getCommentCount()
    {
        return String.valueOf(commentCount);
    }

    public String getForwardCount()
    {
        return String.valueOf(forwardCount);
    }

    public String getTotalCount()
    {
        return String.valueOf(totalCount);
    }

    public int getCollect()
    {
        return collect;
    }

    public int getIsDelete()
    {
        return isDelete;
    }

    /**
     * 相对时间
     */
    public String getCreateTimeText()
    {
        return createTimeText;
    }

    public String getForwardContent()
    {
        return forwardContent;
    }
    
    public String getForwardInfoId(){
    	return forwardContentNickname;
    }

    /**
     * For a post that isn't forwarded, forwardNickname is null, so this returns "null:".
     */
    public String getForwardNicknamePrefix()
    {
        return forwardNickname + ":";
    }
}
