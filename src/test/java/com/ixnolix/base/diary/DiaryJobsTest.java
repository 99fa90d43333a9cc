/*
 * Drives the diary screens against the in-memory server: the feed tab and likes, one user's list,
 * the detail page with replies and deletion, and publishing. Publishing is tried with a recorded
 * video or a gallery photo. Server state is read back through dailyState and the my_daily
 * endpoint. App lists are checked by finding rows by their text. DeviceMedia serves rows from
 * static arrays as the media store for the video chooser.
 */
package com.ixnolix.base.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.diary.activity.DailyInfoActivity;
import com.ixnolix.base.diary.activity.DailyListActivity;
import com.ixnolix.base.diary.activity.PublishDailyActivity;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.login.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J20–J23: diary feed and likes, one user's diaries, diary detail, publishing. */
public class DiaryJobsTest extends AppTestBase {

    /**
     * Waits for the text, then climbs to the ancestor whose parent is rv_list, which is the row;
     * the text must lie inside that list.
     */
    private static View row(View list, String content) {
        waitFor(() -> findText(list, content) != null);
        View v = findText(list, content);
        while (((View) v.getParent()).getId() != R.id.rv_list) v = (View) v.getParent();
        return v;
    }

    @Test
    public void feedShowsDiariesAndLikesThem() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "写日记的人", 2, "杭州");
        // The fresh phone number makes the content unique, so row finds this diary and not another
        // test's.
        JSONObject daily = server.seedDaily(woman.getString("uid"), "今天天气真好 " + newPhone());
        JSONObject me = loggedIn(1, "看日记的人");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_diary)).setChecked(true);
        View row = row(main.getWindow().getDecorView(), daily.getString("content"));
        // Clicking the like count likes the diary; the server must then list this user in
        // praise_uids.
        row.findViewById(R.id.tv_daily_accept_num).performClick();
        waitFor(() -> server.dailyState(daily.getIntValue("id")).getJSONArray("praise_uids").contains(me.getString("uid")));
    }

    @Test
    public void oneUsersDiariesAreListed() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "有日记的人", 2, "杭州");
        server.seedDaily(woman.getString("uid"), "她的第一篇");
        loggedIn(1, "看她日记的人");
        Intent intent = new Intent().putExtra("uid", woman.getString("uid")).putExtra("nickName", woman.getString("nickname"));
        // recreated, as on a rotation, it still holds one list
        DailyListActivity list = Robolectric.buildActivity(DailyListActivity.class, intent).setup().recreate().get();
        row(list.getWindow().getDecorView(), "她的第一篇");
        // After recreation the container must hold one child, not a second copy.
        assertEquals(1, ((android.view.ViewGroup) list.findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    public void detailTakesRepliesAndOwnerDeletes() {
        JSONObject me = loggedIn(2, "日记主人");
        JSONObject daily = server.seedDaily(me.getString("uid"), "我的日记");
        // The Daily handed to the screen is parsed from the server's own JSON for the seeded
        // diary.
        Daily d = JSON.parseObject(daily.toJSONString(), Daily.class);
        DailyInfoActivity info = Robolectric.buildActivity(DailyInfoActivity.class, new Intent().putExtra("daily", d)).setup().get();
        assertEquals("我的日记", ((android.widget.TextView) info.findViewById(R.id.tv_title)).getText().toString());
        // the reply shows as typed, markup and line breaks too
        String reply = "<b>沙发</b> & 板凳\n第二行";
        ((EditText) info.findViewById(R.id.et_reply_content)).setText(reply);
        info.findViewById(R.id.tv_send_reply).performClick();
        waitFor(() -> server.dailyState(d.getId()).getJSONArray("reply").size() == 1);
        // The match is exact, so markup must show literally and the line break must survive.
        waitFor(() -> findText(info.getWindow().getDecorView(), reply) != null);
        info.findViewById(R.id.action_more).performClick();
        // Deletion goes through the more menu, the 删除 item, then a confirming right button.
        chooseItem("删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        waitFor(() -> server.dailyState(d.getId()) == null);
        // a deleted diary can only be closed
        DailyInfoActivity gone = Robolectric.buildActivity(DailyInfoActivity.class, new Intent().putExtra("daily", d)).setup().get();
        // Reopening from the same Daily brings up a dialog with the deleted notice; its right
        // button closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "这条日记已被删除") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void publishARecordedVideo() {
        JSONObject me = loggedIn(2, "发视频日记的人");
        // her own list is empty before the first diary
        DailyListActivity mine = Robolectric.buildActivity(DailyListActivity.class, new Intent().putExtra("uid", me.getString("uid"))).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rv_list);
        waitFor(() -> mine.findViewById(R.id.tv_empty).isShown());
        PublishDailyActivity publish = Robolectric.buildActivity(PublishDailyActivity.class, new Intent().putExtra("daily_type", 1)).setup().get();
        publish.findViewById(R.id.iv_video_pic).performClick();
        chooseItem("拍摄视频");
        // Takes the record request so it can be handed to the recorder screen.
        Intent record = shadowOf(publish).getNextStartedActivityForResult().intent;
        // the cover is kept even when its folder is not there yet
        File images = new File(Environment.getExternalStorageDirectory(), publish.getPackageName() + "/image");
        File[] old = images.listFiles();
        // listFiles gives null when the folder is missing; the files go first because File.delete
        // leaves a non-empty folder in place.
        if (old != null) for (File f : old) f.delete();
        images.delete();
        com.duanqu.qupai.android.app.QupaiRecordActivity recorder = Robolectric.buildActivity(com.duanqu.qupai.android.app.QupaiRecordActivity.class, record).setup().get();
        shadowOf(publish).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        publish.findViewById(R.id.tv_publish).performClick();
        // The list opened earlier is still alive and must now show the one new diary.
        waitFor(() -> rows.getChildCount() == 1);
        // Reads her diaries back over HTTP and checks the first one's stored video and cover URLs.
        JSONObject video = JSON.parseObject(post(me.getString("token"), "daily/my_daily", "uid=" + me.getString("uid"))).getJSONArray("items").getJSONObject(0).getJSONObject("video");
        assertTrue(video.getString("url").endsWith(".mp4") && video.getString("url_pic").contains("/files/"));
    }

    /** The device's media store: the videos and the video thumbnails the test puts in it. */
    public static class DeviceMedia extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads them on every call.
         */
        static Object[][] videos, thumbnails;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            // Selection, arguments and sort are ignored; a path containing thumbnails gets the
            // thumbnail rows, any other path the video rows. Row values must follow the order of
            // the caller's projection.
            for (Object[] row : uri.getPath().contains("thumbnails") ? thumbnails : videos) rows.addRow(row);
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes change nothing: insert returns null, delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aVideoThatCannotBeReadIsSkippedWhenChoosing() throws Exception {
        loggedIn(2, "选视频的人");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File broken = new File(dir, "broken.mp4"), good = new File(dir, "good.mp4"), thumb = new File(dir, "good.jpeg");
        // Three 1 KB files of zeros; only the metadata below decides which video can be read.
        for (File f : new File[]{broken, good, thumb}) java.nio.file.Files.write(f.toPath(), new byte[1024]);
        // Reading broken.mp4 throws, while good.mp4 reports a 5000 ms duration.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addException(
                org.robolectric.shadows.util.DataSource.toDataSource(broken.getPath()), new IllegalArgumentException("unreadable"));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(good.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Video rows give path, id, title and MIME type in that order; the thumbnail row ties the
        // jpeg to id 2, the good video.
        DeviceMedia.videos = new Object[][]{{broken.getPath(), 1, "坏视频", "video/mp4"}, {good.getPath(), 2, "好视频", "video/mp4"}};
        DeviceMedia.thumbnails = new Object[][]{{thumb.getPath(), 2}};
        Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
        com.ixnolix.base.diary.activity.VideoChooseActivity chooser = Robolectric.buildActivity(com.ixnolix.base.diary.activity.VideoChooseActivity.class).setup().get();
        android.widget.GridView grid = chooser.findViewById(R.id.gv_list);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The unreadable video is dropped, leaving only the good one.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("好视频", ((com.ixnolix.base.diary.api.model.VideoInfo) grid.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void publishWithAPhoto() throws Exception {
        JSONObject me = loggedIn(2, "发日记的人");
        putPhotoInGallery();
        PublishDailyActivity publish = Robolectric.buildActivity(PublishDailyActivity.class, new Intent().putExtra("daily_type", 0)).setup().get();
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing with empty content is refused with a toast before any photo is chosen.
        assertEquals("内容不能为空", lastToast());
        RecyclerView photos = publish.findViewById(R.id.rv_photo_list);
        waitFor(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).findViewById(R.id.ibtn_add).performClick();
        chooseItem("从相册选择");
        answerWithPicker(publish);
        // After the pick the photo list grows from one cell to two.
        waitFor(() -> photos.getChildCount() == 2);
        ((EditText) publish.findViewById(R.id.et_content)).setText("新日记");
        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(publish::isFinishing);
        // The marker's id is one past the published diary, as long as ids are handed out in order
        // and nothing else was created in between.
        JSONObject last = server.seedDaily(me.getString("uid"), "marker");
        JSONObject published = server.dailyState(last.getIntValue("id") - 1);
        assertEquals("新日记", published.getString("content"));
        assertEquals(1, published.getJSONArray("pic").size());
        // An unknown id gives null.
        assertNull(server.dailyState(-1));
    }
}
