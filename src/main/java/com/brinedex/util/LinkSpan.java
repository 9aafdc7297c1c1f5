/*
 * Clickable span whose target text picks the screen to open. A leading '#' opens the topic screen,
 * a target with the news-page prefix opens the news detail with its numeric id, and any other
 * http: link opens the web page. Any other target is treated as a user id and opens the personal
 * center, but only while a session exists. The link is drawn in the paint's link color with no
 * underline.
 */
package com.brinedex.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brinedex.android.activity.ContentBlog;
import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.activity.DetailCityNews;
import com.brinedex.android.activity.PersonalCenter;
import com.brinedex.android.activity.WebPage;

class LinkSpan extends ClickableSpan {
  final AtSpanHelper owner;
  private String target;

  public LinkSpan(AtSpanHelper owner, String target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public void onClick(View widget) {
  	Intent i = null;
    if(target.startsWith("#")) {
	  	i = new Intent(owner.context, ContentBlog.class);
	  	i.putExtra("TOPIC_NAME", target);
    } else if (target.startsWith("http://www.citynews.example/index.php?r=mobile&id=")) {
    	
    	if(target.lastIndexOf("=") != -1) {
    		i = new Intent(owner.context, DetailCityNews.class);
        	Bundle bundle=new Bundle();
        	// The id is the text after "&id=" up to the next '&'. A non-numeric id throws
        	// NumberFormatException.
        	String idText = target.substring(target.indexOf("&id=") + 4).split("&")[0];
        	// For a target ending "&id=42&x=1", idText is "42" and the bundle gets ID 42.
        	bundle.putInt("ID", Integer.parseInt(idText));
        	i.putExtras(bundle);

        	Logger.info("LinkSpan", idText);
    	} else {
    		i = new Intent(owner.context, WebPage.class);
        	i.putExtra("WEB_URL", target);
    	}
    	
    } else if(target.startsWith("http:")) {
    	i = new Intent(owner.context, WebPage.class);
    	i.putExtra("WEB_URL", target);
    } else {
	  	if (CszbApp.hasSession()) {
	  		i = new Intent(owner.context, PersonalCenter.class);
	  		i.putExtra("USER_ID", target);
	  	}
    }
		// i is still null only for a user-id target with no session; the click then does nothing.
		if (i != null) {
	    owner.context.startActivity(i);
		}
  }
  
  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(ds.linkColor);

    ds.setUnderlineText(false);
  }
}
