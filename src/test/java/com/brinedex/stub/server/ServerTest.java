package com.brinedex.stub.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinedex.android.account.AccountStore;
import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.*;
import com.brinedex.android.request.*;
import com.brinedex.core.net.RequestTask;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.UploadParams;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's request classes through RequestTask against the stand-in server, one test per group of actions. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    static class Reply extends ResultHandler {
        int code = 99;
        TaskResult result;

        @Override
        public void taskResult(int code, TaskResult result) { this.code = code; this.result = result; }

        String text() { return result.getResult(); }

        JSONArray array() throws Exception { return new JSONArray(text()); }

        JSONObject object() throws Exception { return new JSONObject(text()); }
    }

    CszbApp app;
    final Map<String, LoginUser> logins = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Server.proxy();
        app = (CszbApp) RuntimeEnvironment.getApplication();
        new File("/data/data/com.brinedex.android.activity/database").mkdirs();
        new AccountStore(app).createTable();
        CszbApp.resetSession();
    }

    @After
    public void tearDown() { Server.stop(); }

    static Reply send(UploadParams request) {
        Reply reply = new Reply();
        new RequestTask(request, reply).execute();
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    static Reply ok(UploadParams request) {
        Reply reply = send(request);
        assertEquals(reply.result.getMessage(), 0, reply.code);
        return reply;
    }

    /** Registers and logs in, then stores the login as the app does and makes it the session. */
    String login(String name, double lat, double lng) throws Exception {
        ok(new RegisterRequest(name, "pw"));
        Reply r = ok(new LoginRequest(app, lat, lng, name, "pw"));
        logins.put(name, new LoginUser(r.text(), r.result.getSession(), 0, ""));
        return as(name);
    }

    String as(String name) {
        AccountStore store = new AccountStore(app);
        store.open();
        store.saveAccount(logins.get(name));
        store.close();
        assertTrue(app.loadSession());
        return CszbApp.getCurrentUserId();
    }

    static File file(String bytes) throws Exception {
        File f = File.createTempFile("upload", ".jpg");
        Files.write(f.toPath(), bytes.getBytes("UTF-8"));
        return f;
    }

    static String fetch(String host, String path) throws Exception {
        try (InputStream in = new URL("http://" + host + "/assets/upload/" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void registerLoginSessionAndProfile() throws Exception {
        String ann = login("ann", 30.6, 104.1);
        assertTrue(CszbApp.getSessionKey().length() > 10);
        assertEquals(-1, send(new RegisterRequest("ann", "x")).code);
        Reply wrong = send(new LoginRequest(app, 0, 0, "ann", "bad"));
        assertEquals(-1, wrong.code);
        assertEquals("用户名或密码错误", wrong.result.getMessage());
        assertEquals("1", ok(new CheckSessionRequest()).text());

        UpdatePersonRequest password = new UpdatePersonRequest();
        password.setPassword("nope", "pw2");
        assertEquals(-1, send(password).code);
        UpdatePersonRequest info = new UpdatePersonRequest();
        info.setDetailedInfo("Annie", "Leo", "hello", "2", "20");
        info.setLabels("a,b");
        ok(info);
        UpdatePersonRequest avatar = new UpdatePersonRequest();
        avatar.setAvatar(file("face"));
        String head = ok(avatar).object().getString("head");
        assertEquals("face", fetch("files.example", head));

        UserInfo user = new UserInfo(ok(new UserCenterRequest(ann)).text());
        assertEquals("Annie", user.getNickname());
        assertEquals(2, user.getSex());
        assertEquals("a,b", user.getLabel());
        assertEquals(head, user.getHeadPhoto());

        ok(new LoginRequest(app, 0, 0, "ann", "pw"));
        assertEquals("0", ok(new CheckSessionRequest()).text());
        assertEquals(-1, send(new UserCenterRequest(null)).code);

        ThreeExistRequest three = new ThreeExistRequest(app, "bob", "QQWB");
        Account account = new Account(ok(three).object());
        assertEquals("0", account.getIsFirst());
        assertEquals("1", new Account(ok(new ThreeExistRequest(app, "bob", "QQWB")).object()).getIsFirst());
        LoginUser bob = new LoginUser(ok(new LoginRequest(app, 0, 0, account.getName(), account.getPwd())).text(), "s", 0, "");
        assertEquals("QQWB", bob.getLoginType());
    }

    @Test
    public void publishSearchCommentCollectForward() throws Exception {
        login("ann", 30.6, 104.1);
        PublishBlogRequest post = new PublishBlogRequest("#fun# first post", "food,trip", 30.6, 104.1, "Chengdu");
        post.addImage(file("picture"));
        post.addFile(file("voice"), "-12");
        ok(post);
        Feed feed = new Feed(ok(new SearchBlogsByKeywordRequest("first", 1)).array().getJSONObject(0));
        assertEquals("picture", fetch("media.example", feed.getPicture()));
        assertEquals("picture", fetch("api.example", feed.getPicture().replace(".jpg", "_200x200.jpg")));
        assertTrue(feed.getAudio().endsWith("-12.amr"));
        assertEquals(1, ok(new TagBlogsRequest("trip", 1)).array().length());
        assertEquals(1, send(new TagBlogsRequest("none", 1)).code);

        ok(new InfoCommentRequest(feed.getInfoId(), "nice"));
        Comment comment = new Comment(ok(new CommentListRequest(feed.getInfoId(), 1)).array().getJSONObject(0));
        assertEquals("nice", comment.getContent());
        ok(new CollectRequest(0, feed.getInfoId()));
        Feed favorite = new Feed(ok(new FavoriteBlogsRequest(1, CszbApp.getCurrentUserId())).array().getJSONObject(0));
        assertEquals("1", favorite.getCommentCount());
        assertEquals(1, favorite.getCollect());
        ok(new CollectRequest(1, feed.getInfoId()));
        assertEquals(1, send(new FavoriteBlogsRequest(1, CszbApp.getCurrentUserId())).code);

        ok(new AddForwardRequest(feed.getInfoId(), feed.getInfoId(), "look", null));
        Feed forward = new Feed(ok(new SearchBlogsByKeywordRequest("look", 1)).array().getJSONObject(0));
        assertEquals("#fun# first post", forward.getForwardContent());
        assertEquals("1", new Feed(ok(new SearchBlogsRequest(feed.getInfoId())).array().getJSONObject(0)).getForwardCount());

        TopicRequest topic = new TopicRequest();
        topic.searchTopicByName("#fun#");
        JSONObject t = ok(topic).array().getJSONObject(0);
        assertEquals(1, t.getInt("info_count"));
        TopicRequest subscribe = new TopicRequest();
        subscribe.setCollect(0, t.getString("topic_id"), null);
        ok(subscribe);
        TopicRequest favorites = new TopicRequest();
        favorites.getFavoriteTopics(1);
        assertEquals("fun", ok(favorites).array().getJSONObject(0).getString("topic_name"));

        PublishBlogWithTagsRequest memory = new PublishBlogWithTagsRequest("view", "#Chengdu# river", 30.6, 104.1, "Chengdu");
        memory.setPictureFile(file("river"));
        ok(memory);
        Feed shot = new Feed(ok(new BlogSearchRequest(LocationInfo.getCityCodeChoosed(), "hasPic=1", "#Chengdu#")).array().getJSONObject(0));
        assertEquals("river", fetch("files.example", shot.getPicture()));
        assertEquals("#Chengdu# river", new Feed(ok(new BlogSearchRequest(shot.getInfoId(), 2)).array().getJSONObject(0)).getContent());
        ok(new PublishBlogRequest("#小清新# calm", null, 0, 0, null));
        Topic mood = new Topic(ok(new ShareMoodRequest()).array().getJSONObject(0));
        assertEquals("#小清新#", mood.getTopic());
        assertEquals("1", mood.getCount());
    }

    @Test
    public void followCountsAFanAndAVisitor() throws Exception {
        String ann = login("ann", 30.6, 104.1);
        String bob = login("bob", 30.7, 104.2);
        ok(new AttentionRequest(0, ann));
        SearchUsersRequest near = new SearchUsersRequest();
        near.setLocation(30.7, 104.2, 1, 0);
        NearbyUser3 nearest = new NearbyUser3(ok(near).array().getJSONObject(0));
        assertEquals(ann, nearest.getUserId());
        UserSearchRequest byName = new UserSearchRequest();
        byName.setKeywordPage("an", 1);
        assertEquals(1, ok(byName).array().length());
        UserInfo center = new UserInfo(ok(new UserCenterRequest(ann)).text());
        assertEquals("1", center.getFansText());
        assertEquals(1, center.getIsIdols());
        as("ann");
        SnsRequest fans = new SnsRequest();
        fans.getFans(1, null);
        assertEquals(bob, new FollowableUser(ok(fans).object().getJSONArray("fans").getJSONObject(0), "fans").getUserId());
        SnsRequest visitors = new SnsRequest();
        visitors.searchVisitors(null, 1);
        JSONObject v = ok(visitors).object();
        assertEquals(1, v.getInt("allcount"));
        assertEquals(bob, new VisitorRecord(v.getJSONArray("redata").getJSONObject(0)).getVisitorId());
        ok(new AttentionRequest(0, bob));
        SnsRequest friends = new SnsRequest();
        friends.getFriends(null);
        assertEquals(1, ok(friends).object().getJSONArray("friend").length());
        as("bob");
        ok(new AttentionRequest(1, ann));
        assertEquals("0", new UserInfo(ok(new UserCenterRequest(ann)).text()).getFansText());
    }

    @Test
    public void sendThenTheConversationListsTheMessage() throws Exception {
        String ann = login("ann", 0, 0);
        String bob = login("bob", 0, 0);
        ok(new SendPrivateMsgRequest(ann, "hi ann"));
        SendPrivateMsgRequest picture = new SendPrivateMsgRequest(ann, null);
        picture.addImage(file("img"));
        ok(picture);
        as("ann");
        JSONArray talk = ok(new PrivateMsgSearchRequest(bob, 1)).array();
        assertEquals(2, talk.length());
        PrivateMsg text = new PrivateMsg(talk.getJSONObject(1));
        assertEquals("hi ann", text.getContent());
        assertEquals(bob, text.getUserId());
        assertEquals(1, new PrivateMsg(talk.getJSONObject(0)).getMsgType());
        assertEquals(1, ok(new PrivateMsgSearchRequest(1)).array().length());
        assertEquals(bob, new Message2(ok(new PrivateMsgHelpRequest()).text()).getSendId());
        ok(new DeletePrivateMsgRequest(bob));
        assertEquals(1, send(new PrivateMsgSearchRequest(bob, 1)).code);
        as("bob");
        assertEquals(2, ok(new PrivateMsgSearchRequest(ann, 1)).array().length());
    }

    @Test
    public void albumPhotosUploadListDelete() throws Exception {
        String ann = login("ann", 0, 0);
        UserUploadPhotosRequest upload = new UserUploadPhotosRequest();
        upload.addImage(file("p1"));
        ok(upload);
        UpdatePersonRequest background = new UpdatePersonRequest();
        background.setBackgroundImage(file("bg"));
        ok(background);
        PhotoItem photo = new PhotoItem(ok(new PhotosListRequest(ann, 1)).array().getJSONObject(0));
        assertEquals("p1", fetch("serviceapi.feeds.example", photo.getPhotoPath()));
        assertEquals("bg", fetch("files.example", new UserInfo(ok(new UserCenterRequest(ann)).text()).getBgImg()));
        ok(new DeletePhotosRequest(photo.getRelationId()));
        assertEquals(1, send(new PhotosListRequest(ann, 1)).code);
    }

    @Test
    public void newsCategoriesWeatherAndCity() throws Exception {
        login("ann", 0, 0);
        assertTrue(ok(new IndexRequest()).object().getJSONArray("PushArt").length() > 0);
        ArtSearchRequest city = new ArtSearchRequest(null);
        city.setSearchOptions(101270101, 0, 1, 1, 90);
        JSONArray news = ok(city).array();
        assertEquals(2, news.length());
        String artId = String.valueOf(new NewsItem2(news.getJSONObject(0).toString()).getId());
        ok(new ArtCommentRequest(artId, "good"));
        assertEquals("good", new Comment(ok(new ArticleCommentRequest(artId, 1)).array().getJSONObject(0)).getContent());

        CollectItem category = new CollectItem(ok(new NewsTagsRequest()).array().getJSONObject(0));
        ok(new AddCollectRequest(category.getId()));
        assertEquals(1, new CollectItem(ok(new NewsTagsRequest()).array().getJSONObject(0)).getCollect());
        assertEquals(category.getName(), new FavoriteItem(ok(new CollectListRequest(1)).array().getJSONObject(0)).getCategoryName());
        ok(new DeleteCollectRequest(category.getId()));
        assertEquals(1, send(new CollectListRequest(1)).code);

        assertEquals("成都", new Weather(ok(new WeatherRequest(101270101, true)).text()).getCity());
        assertEquals(-1, send(new SnapshotWeatherRequest(1)).code);
        assertTrue(ok(new CityInfoRequest("成都市")).object().getString("cityintr").length() > 0);
        assertEquals(6, ok(new SearchAdRequest()).array().length());
        Reply update = ok(new VersionUpdateRequest(1));
        assertEquals("有新版本了", update.result.getMessage());
        assertEquals(1, send(new VersionUpdateRequest(9)).code);
        assertTrue(ok(new LabelListRequest()).array().length() > 0);
        ok(new FeedbackRequest("ann@example.org", "works"));
    }

    @Test
    public void throwTouchAndExplore() throws Exception {
        String ann = login("ann", 30.60, 104.10);
        String bob = login("bob", 30.61, 104.10);
        as("ann");
        assertEquals(-1, send(new AddThrowRequest(104.1, 30.6, ann, "no picture", "here", "")).code);
        AddThrowRequest toss = new AddThrowRequest(104.1, 30.6, ann, "cat", "here", "");
        toss.addImage(file("cat"));
        NearbyUser got = new NearbyUser(ok(toss).text());
        assertEquals(bob, got.getUserId());
        assertTrue(got.getDistance() > 1000 && got.getDistance() < 1200);
        assertEquals("1", ok(new ThrowCountRequest()).object().getString("allcount"));
        ThrowListRequest mine = new ThrowListRequest(app, 12);
        mine.setSendIdPage(ann, 1);
        MessageItem record = new MessageItem(ok(mine).array().getJSONObject(0).toString());
        assertEquals(bob, record.getAcceUid());
        assertEquals("cat", fetch("serviceapi.demo.example", record.getInfoPicture()));

        assertEquals(1, send(new TouchRequest()).code);
        as("bob");
        JSONArray touched = ok(new TouchRequest()).array();
        assertEquals(ann, new UserProfile(touched.getJSONObject(0).toString()).getUserId());
        Mood mood = new Mood(ok(new ExploreRequest()).text());
        assertEquals("ann", mood.getTouchNickname());
        assertEquals("ann", mood.getThrowNickname());
        ok(new UpdateDeleteThrowRequest(record.getThId()));
        assertEquals("1", new Mood(ok(new ExploreRequest()).text()).getThrowNickname());
    }
}
