/*
 * Robolectric tests that drive the home screens against a test server seeded with users, then
 * check both the views and the server's stored state. Each test seeds the people it needs and logs
 * a viewer in. It then builds the activity under test and follows the screens each click opens
 * with startNext. Many steps start work whose result arrives later, so each such step is followed
 * by waitFor on the awaited view, toast or server field before anything is asserted. openProfile
 * and pagedToTheEnd are reused by several tests to reach a loaded profile and a fully paged user
 * list.
 */
package com.ixnolix.base.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.AppTestBase;
import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.FullScreenJsWebActivity;
import com.ixnolix.base.home.activity.HomeAllUserActivity;
import com.ixnolix.base.home.activity.HomeFilterActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.activity.TaPhotoListActivity;
import com.ixnolix.base.home.activity.TaPhotoPreviewActivity;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.login.activity.MainActivity;
import com.ixnolix.base.person.activity.SchoolActivity;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J8–J15: home list, all users, filter, school picker, profiles, follow, block, report, gifts. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Opens a profile from an intent whose TaUserInfo carries only the uid. It returns only once
     * the nickname view shows the seeded nickname, so callers get a profile that has already
     * loaded the rest of the user from the server.
     */
    private static TaPersonActivity openProfile(JSONObject who) {
        TaUserInfo info = new TaUserInfo();
        info.setUid(who.getString("uid"));
        Intent intent = new Intent().putExtra("userInfo", info);
        TaPersonActivity profile = Robolectric.buildActivity(TaPersonActivity.class, intent).setup().get();
        waitFor(() -> who.getString("nickname").equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
        return profile;
    }

    @Test
    public void manSeesWomenOnHomeList() {
        // Gender 2 is the woman shown here, and the viewer logged in with 1 is the man; the test
        // passes only if her card reaches his home list.
        JSONObject woman = server.seedUser(newPhone(), "123456", "首页女生", 2, "上海-徐汇区");
        loggedIn(1, "看首页的人");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.rv_woman_list);
        // Cards are matched on the exact text "nickname,age", so a seeded woman aged 20 named 首页女生
        // must appear as "首页女生,20".
        waitFor(() -> findText(sections, woman.getString("nickname") + "," + woman.getIntValue("age")) != null);
    }

    @Test
    public void allUsersOfASectionLoad() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "全部里的女生", 2, "上海-徐汇区");
        loggedIn(1, "看全部的人");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sections = main.findViewById(R.id.rv_woman_list);
        // The "新人" header is awaited before it is looked up, because the sections are filled in
        // after the list is first laid out.
        waitFor(() -> findText(sections, "新人") != null);
        View newcomers = findText(sections, "新人");
        while (newcomers.getParent() != sections) newcomers = (View) newcomers.getParent();
        newcomers.findViewById(R.id.btn_item_all).performClick();
        HomeAllUserActivity all = startNext(main);
        RecyclerView list = all.findViewById(R.id.rv_list);
        waitFor(() -> findText(list, woman.getString("nickname")) != null);
        java.util.Set<String> newcomerIds = new java.util.HashSet<>();
        // The twelve users are seeded after the list has opened, so they only appear through the
        // refresh and pull-ups in pagedToTheEnd, which must show every one of them.
        for (int i = 0; i < 12; i++) newcomerIds.add(server.seedUser(newPhone(), "123456", "新来的" + i, 2, "杭州").getString("uid"));
        assertTrue(pagedToTheEnd(all).containsAll(newcomerIds));
        // a reused card of a verified user loses the verified icon for an unverified one
        com.ixnolix.base.home.adapter.HomeAllUserAdapter users = (com.ixnolix.base.home.adapter.HomeAllUserAdapter) list.getAdapter();
        // The first user is copied into a separate one-item list. The same list object is passed
        // to setNewList twice, and the card in position 0 is rebound each time.
        List<TaUserInfo> one = new java.util.ArrayList<>(users.getDatas().subList(0, 1));
        one.get(0).setIs_video_authentication(1);
        users.setNewList(one);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        android.widget.ImageView icon = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_status);
        assertNotNull(icon.getDrawable());
        one.get(0).setIs_video_authentication(0);
        users.setNewList(one);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // After the flag is flipped to 0 on the same user, the rebound card's icon must have no
        // drawable, so binding has to clear the icon, not just set it.
        assertEquals(null, ((android.widget.ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_video_status)).getDrawable());
        // after a failed refresh the next one brings the list back from behind the error text
        all.getUserListFailure(true, "网络连接失败");
        com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView pages = all.findViewById(R.id.ptrs_container);
        pages.doRefreshing(true);
        waitFor(() -> !pages.isRefreshing());
        // A successful refresh must show the list again and hide tv_error, in both directions.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.tv_error).getVisibility());
    }

    /** Refreshes, then pulls up the next pages after the last one shown until there are no more; the users shown, each once. */
    private static java.util.List<String> pagedToTheEnd(HomeAllUserActivity all) {
        com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView pages = all.findViewById(R.id.ptrs_container);
        pages.doRefreshing(true);
        waitFor(() -> !pages.isRefreshing());
        // At most 20 pull-ups are made. Paging stops early once the last toast reads 没有更多了, and
        // the assert after the loop fails if that toast never came.
        for (int pull = 0; pull < 20 && !"没有更多了".equals(lastToast()); pull++) {
            pullUp(pages);
            waitFor(() -> !pages.isRefreshing());
        }
        assertEquals("没有更多了", lastToast());
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The uids are read from the adapter's data in display order, not from the views, so rows
        // scrolled off screen still count.
        for (Object u : ((com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter<?>) ((RecyclerView) all.findViewById(R.id.rv_list)).getAdapter()).getDatas()) shown.add(((TaUserInfo) u).getUid());
        // A list and its HashSet only have the same size when no uid repeats, so a page that is
        // loaded twice fails here.
        assertEquals(shown.size(), new java.util.HashSet<>(shown).size());
        return shown;
    }

    @Test
    public void filterIsForVipMenOnlyAndFindsByCity() {
        JSONObject me = loggedIn(1, "想筛选的人");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_filter).performClick();
        // While the viewer is not a VIP, the filter button must open the full-screen web page
        // instead of HomeFilterActivity.
        assertEquals(FullScreenJsWebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        server.setVip(me.getString("uid"), true);
        java.util.List<String> women = new java.util.ArrayList<>();
        // The uids are collected in seeding order: the first seeded user is first in the list.
        for (int i = 0; i < 12; i++) women.add(server.seedUser(newPhone(), "123456", "拉萨的女生" + i, 2, "西藏-拉萨").getString("uid"));
        main.findViewById(R.id.iv_filter).performClick();
        HomeFilterActivity filter = startNext(main);
        ((TextView) filter.findViewById(R.id.tv_city_result)).setText("西藏");
        filter.findViewById(R.id.tv_ok).performClick();
        HomeAllUserActivity results = startNext(filter);
        // 拉萨的女生11 is the last one seeded. It is awaited before paging so that the first page has
        // arrived.
        waitFor(() -> findText(results.findViewById(R.id.rv_list), "拉萨的女生11") != null);
        // newest first, each once when pulled up to the end
        java.util.Collections.reverse(women);
        assertEquals(women, pagedToTheEnd(results));
    }

    @Test
    public void schoolPickerReturnsTheTappedSchool() {
        loggedIn(2, "选学校的人");
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        waitFor(() -> findText(school.getWindow().getDecorView(), "清华大学") != null);
        // the A-Z headers run in order
        com.ixnolix.base.person.adapter.SchoolAllAdapter schools = (com.ixnolix.base.person.adapter.SchoolAllAdapter) ((RecyclerView) school.findViewById(R.id.rv_list)).getAdapter();
        java.util.List<String> letters = new java.util.ArrayList<>();
        // A header letter is collected for every position except the last. The list passes only if
        // those letters already match their String-sorted copy, for example A, A, B and not B, A.
        for (int i = 0; i < schools.getItemCount() - 1; i++) letters.add(schools.getItemSortLetter(i));
        java.util.List<String> sorted = new java.util.ArrayList<>(letters);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, letters);
        ((View) findText(school.getWindow().getDecorView(), "清华大学").getParent()).performClick();
        waitFor(school::isFinishing);
        // The picker hands back the school through its own result code and extra key, and it
        // finishes by itself after the tap.
        assertEquals(SchoolActivity.RESULT_CODE_INFOS_SCHOOL, shadowOf(school).getResultCode());
        assertEquals("清华大学", shadowOf(school).getResultIntent().getStringExtra(SchoolActivity.EXTRAS_KEY_SCHOOL));
    }

    @Test
    public void schoolSearchSurvivesRecreationAndShowsTheLastQuery() {
        loggedIn(2, "搜学校的人");
        // recreated, as on a rotation
        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class).setup().recreate().get();
        waitFor(() -> findText(school.getWindow().getDecorView(), "清华大学") != null);
        // a query typed over before its filter ran leaves the results of the newer one
        android.widget.EditText search = school.findViewById(R.id.et_search);
        search.requestFocus();
        search.setText("大学");
        search.setText("清华");
        // Setting the text twice in a row and only then advancing the main looper by 300 ms lets
        // any delayed filter for both queries run. The single result expected afterwards must come
        // from 清华, not 大学.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        RecyclerView results = school.findViewById(R.id.school_result_fragment).findViewById(R.id.rv_list);
        assertEquals(1, results.getAdapter().getItemCount());
    }

    @Test
    public void profileShowsAndFollowIsStored() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "被关注的人", 2, "杭州");
        JSONObject me = loggedIn(1, "关注别人的人");
        TaPersonActivity profile = openProfile(woman);
        profile.findViewById(R.id.tv_like_unlike).performClick();
        // The follow is checked in the viewer's "star" array on the server, not in the profile's
        // views.
        waitFor(() -> server.userState(me.getString("uid")).getJSONArray("star").contains(woman.getString("uid")));
    }

    @Test
    public void albumOpensFromProfileAndPreviewsAPhoto() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "有相册的人", 2, "杭州");
        String url = woman.getString("head_url");
        // The same picture URL is uploaded four times as one comma-separated pic list. That gives
        // her an album of four photos, which the grid check below relies on.
        post(woman.getString("token"), "user/uplode_pic", "pic=" + url + "," + url + "," + url + "," + url);
        loggedIn(1, "看相册的人");
        TaPersonActivity profile = openProfile(woman);
        profile.findViewById(R.id.iv_photo_more).performClick();
        TaPhotoListActivity album = startNext(profile);
        android.widget.GridView grid = album.findViewById(R.id.gv_photo_list);
        waitFor(() -> grid.getChildCount() == 4);
        // Position 2 is the third photo, so a 1-based title over four photos must read "3 / 4".
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        TaPhotoPreviewActivity preview = startNext(album);
        assertEquals("3 / 4", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void blockFromProfileMenu() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "被拉黑的人", 2, "杭州");
        JSONObject me = loggedIn(1, "拉黑别人的人");
        TaPersonActivity profile = openProfile(woman);
        profile.findViewById(R.id.action_more).performClick();
        chooseItem("拉黑");
        // right_btn confirms the block dialog that chooseItem("拉黑") opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        // The "black" key is checked for null first because fastjson's getJSONArray returns null
        // when the key is absent, and contains would then throw.
        waitFor(() -> server.userState(me.getString("uid")).getJSONArray("black") != null
                && server.userState(me.getString("uid")).getJSONArray("black").contains(woman.getString("uid")));
        // A second profile is opened from the same serialized userInfo. This checks that a blocked
        // user's profile shows the 已在你的黑名单中 dialog when it opens.
        TaPersonActivity again = Robolectric.buildActivity(TaPersonActivity.class,
                new Intent().putExtra("userInfo", profile.getIntent().getSerializableExtra("userInfo"))).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ta已在你的黑名单中") != null);
        // unblocked again from the blacklist in settings
        com.ixnolix.base.person.activity.RecordBlacklistActivity blacklist =
                Robolectric.buildActivity(com.ixnolix.base.person.activity.RecordBlacklistActivity.class).setup().get();
        waitFor(() -> findText(blacklist.getWindow().getDecorView(), "被拉黑的人") != null);
        ((android.view.View) blacklist.findViewById(R.id.ll_root)).performLongClick();
        chooseItem(blacklist.getString(R.string.text_person_68));
        waitFor(() -> !server.userState(me.getString("uid")).getJSONArray("black").contains(woman.getString("uid")));
    }

    @Test
    public void giftFromProfileCostsCoinsAndMessagesTheWoman() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "收礼物的人", 2, "杭州");
        JSONObject me = loggedIn(1, "送礼物的人");
        // The man starts with 100 coins, and the gift sent below is expected to leave 50 with him
        // and put 50 in her get_corn.
        server.addCoins(me.getString("uid"), 100);
        TaPersonActivity profile = openProfile(woman);
        // a gift dialog closed by back stops listening for events
        profile.findViewById(R.id.tv_send_gift).performClick();
        waitFor(() -> profile.getSupportFragmentManager().findFragmentByTag("SendGiftDialog") != null);
        // The fragment is held before its dialog is cancelled, because findFragmentByTag can no
        // longer reach it once it is gone.
        Object closed = profile.getSupportFragmentManager().findFragmentByTag("SendGiftDialog");
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> true);
        assertTrue(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(closed));
        profile.findViewById(R.id.tv_send_gift).performClick();
        sendGiftInDialog();
        waitFor(() -> server.userState(me.getString("uid")).getIntValue("corn") == 50);
        assertEquals(50, server.userState(woman.getString("uid")).getJSONObject("money").getIntValue("get_corn"));
        // Besides the coins, the gift must arrive as an IM message from him to her, and the newest
        // one must carry a GiftAttachment.
        waitFor(() -> !NimCloud.messages(woman.getString("uid"), me.getString("uid")).isEmpty());
        List<IMMessage> got = NimCloud.messages(woman.getString("uid"), me.getString("uid"));
        assertTrue(got.get(got.size() - 1).getAttachment() instanceof com.ixnolix.base.messages.session.extension.GiftAttachment);
        // the dialog closed before the answer that the balance is too low still opens recharge
        android.app.Dialog gifts = ((android.support.v4.app.DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("SendGiftDialog")).getDialog();
        View ring = (View) findText(gifts.getWindow().getDecorView(), "钻戒").getParent();
        ((GridView) ring.getParent()).performItemClick(ring, ((GridView) ring.getParent()).getPositionForView(ring), 0);
        gifts.findViewById(R.id.btn_send).performClick();
        // The dialog is closed right after 送出, before the server answers, so opening recharge must
        // not depend on the dialog still being shown.
        gifts.findViewById(R.id.iv_close).performClick();
        profile.getSupportFragmentManager().executePendingTransactions();
        // the profile's guide may open before it
        waitFor(() -> {
            Intent next = shadowOf(profile).getNextStartedActivity();
            return next != null && RechargeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // signed in elsewhere, 送出 shows the server's sign-out message
        profile.findViewById(R.id.tv_send_gift).performClick();
        // The wait is for a new dialog, not the closed one, whose send button is enabled, so the
        // next click is not ignored.
        waitFor(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).isEnabled());
        // Logging the same phone in again without a token starts a new session on the server. The
        // session this app holds then gets the sign-out message on its next request.
        post(null, "public/login", "phone=" + me.getString("phone") + "&password=123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已失效，请重新登录") != null);
    }

    @Test
    public void giftWithoutCoinsOpensRecharge() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "没收到礼物的人", 2, "杭州");
        loggedIn(1, "没有金币的人");
        TaPersonActivity profile = openProfile(woman);
        profile.findViewById(R.id.tv_send_gift).performClick();
        sendGiftInDialog();
        // peekNextStartedActivity is used for the wait because it leaves the intent queued for the
        // getNextStartedActivity check.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportFromProfileMenuReachesTheServer() {
        JSONObject woman = server.seedUser(newPhone(), "123456", "被举报的人", 2, "杭州");
        loggedIn(1, "举报别人的人");
        TaPersonActivity profile = openProfile(woman);
        profile.findViewById(R.id.action_more).performClick();
        chooseItem("举报");
        com.ixnolix.base.person.activity.GrievancesActivity report = startNext(profile);
        ((android.widget.RadioButton) report.findViewById(R.id.rb_type_3)).setChecked(true);
        ((android.widget.EditText) report.findViewById(R.id.et_content)).setText("发广告");
        report.findViewById(R.id.btn_submit).performClick();
        waitFor(report::isFinishing);
        // The newest stored report is taken, so earlier reports from other tests do not matter.
        JSONObject last = server.reports().get(server.reports().size() - 1);
        assertEquals(woman.getString("uid"), last.getString("to_uid"));
        assertEquals("广告欺诈", last.getString("type"));
        assertEquals("举报成功", lastToast());
    }
}
