/*
 * Keeps the signed-in user's account id, parsed UserInfo and notification config, backed by
 * SysPreferences so account, token and the raw user JSON persist. isLogined judges login state
 * from the stored account and token, and getUserInfo rebuilds UserInfo from the stored JSON
 * whenever the cached copy is null. changeInfos patches one field of that stored JSON, chosen by
 * an integer tag, and copies the change into the cached UserInfo when one is loaded. For some tags
 * it then posts an InfosChangedEvent. isVip and isMajia read integer flags from a NIM user's
 * extension JSON.
 */
package com.ixnolix.base.app.agent.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.event.InfosChangedEvent;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class AccountCache {
    /*
     * Fields
     * ********************
     */

    private String account = SysPreferences.getUserAccount();
    /**
     * Lazily built copy of the stored user JSON; null means the next getUserInfo call parses the
     * stored JSON again.
     */
    private UserInfo userInfo;
    /**
     * Held in memory only and never written to preferences.
     */
    private StatusBarNotificationConfig notificationConfig;

    /*
     * Methods
     * ********************
     */

    public void clear() {
        // Overwrites the three stored preferences with empty strings as well as dropping the
        // in-memory copies, so the logout survives a restart.
        account = null;
        userInfo = null;
        SysPreferences.saveUserAccessInfos("");
        SysPreferences.saveUserAccount("");
        SysPreferences.saveUserToken("");
    }

    public void setAccount(String account) {
        this.account = account;
        // Persisted so a fresh AccountCache, whose field initializer reads the stored account,
        // starts with the same id.
        SysPreferences.saveUserAccount(account);

        // NimUIKit receives the id mapped by the UI kit agent, not the raw account.
        NimUIKit.setAccount(TAgent.getIntance().getUiKitAgent().getUIKITAccount(account, true));
    }

    public boolean isLogined() {
        // Reads the preferences rather than the field, so login requires both a stored account and
        // a stored token to be non-empty.
        String account = SysPreferences.getUserAccount();
        String token = SysPreferences.getUserToken();
        return !StringUtil.isEmpty(account) && !StringUtil.isEmpty(token);
    }

    public String getAccount() {
        return account;
    }

    public UserInfo getUserInfo() {
        // When not logged in, the stored data is wiped and null is returned even if a UserInfo was
        // cached.
        if (!isLogined()) {
            clear();
            userInfo = null;
        } else if (userInfo == null) {
            // Parsed only when nothing is cached; if the stored string is empty, userInfo stays
            // null and null is returned.
            String jsonstr = SysPreferences.getUserAccessInfos();
            if (!StringUtil.isEmpty(jsonstr)) {
                userInfo = new UserInfo();
                JSONObject jsonObject = JSONObject.parseObject(jsonstr);
                userInfo.parseJson(jsonObject);
            }
        }
        return userInfo;
    }

    /**
     * Replaces both the cached and the stored user JSON. With isRefreshSysAcount true it also
     * stores uid and token, which is what makes isLogined return true when both are non-empty.
     */
    public void saveUserInfos(JSONObject jsonObj, boolean isRefreshSysAcount) {
        userInfo = new UserInfo();
        userInfo.parseJson(jsonObj);
        SysPreferences.saveUserAccessInfos(jsonObj.toJSONString());
        if (isRefreshSysAcount) {
            SysPreferences.saveUserAccount(userInfo.getUid());
            SysPreferences.saveUserToken(userInfo.getToken());
        }
    }
    
    public void changeInfos(JSONObject itemsObj, int tag, Object value) {
    	// Delegates with isEventBus true, so listeners are notified.
    	changeInfos(itemsObj, tag, value, true);
    }
    
    /**
     * Does nothing when no user JSON is stored. For integer tags the new value comes from the
     * tag's key in itemsObj when itemsObj is non-null, otherwise value is cast to int and must
     * then be an Integer.
     */
    public void changeInfos(JSONObject itemsObj, int tag, Object value, boolean isEventBus) {
        String jsonstr = SysPreferences.getUserAccessInfos();
        if (!StringUtil.isEmpty(jsonstr)) {
            JSONObject jsonObject = JSONObject.parseObject(jsonstr);

            if (0 == tag) {
                // wallet balance
                int corn;
                if (itemsObj != null) {
                    corn = itemsObj.getIntValue("corn");
                } else {
                    // For example, changeInfos(null, 0, 50) stores "corn": 50 and sets the cached
                    // balance to 50.
                    corn = (int) value;
                }
                jsonObject.put("corn", corn);
                // Events are posted only when a UserInfo is cached and isEventBus is true; the
                // stored JSON changes either way.
                if (userInfo != null) {
                    userInfo.getExtrasInfo().setBalance(corn);
                    if (isEventBus)
                        EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_BALANCE));
                }
            } else if (2 == tag) {
                int isNotice;
                if (itemsObj != null) {
                    isNotice = itemsObj.getIntValue("is_notice");
                } else {
                    isNotice = (int) value;
                }
                jsonObject.put("is_notice", isNotice);
                if (userInfo != null) {
                    // Any nonzero value counts as on.
                    userInfo.getSwitchInfo().setIs_notice_message(isNotice == 0 ? false : true);
                }
            } else if (3 == tag) {
                int isPhoneNotice;
                if (itemsObj != null) {
                    isPhoneNotice = itemsObj.getIntValue("is_phone_notice");
                } else {
                    isPhoneNotice = (int) value;
                }
                jsonObject.put("is_phone_notice", isPhoneNotice);
                if (userInfo != null) {
                    userInfo.getSwitchInfo().setIs_notice_sms(isPhoneNotice == 0 ? false : true);
                }
            } else if (4 == tag) {
                int isVideo;
                if (itemsObj != null) {
                    isVideo = itemsObj.getIntValue("is_video");
                } else {
                    isVideo = (int) value;
                }
                jsonObject.put("is_video", isVideo);
                if (userInfo != null) {
                    userInfo.getSwitchInfo().setIs_video(isVideo);
                    if (isEventBus)
                        EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_USER_CALLING_IS_VIDEO));
                }
            } else if (5 == tag) {
                // itemsObj is ignored for this tag; value must be a JSONObject.
                JSONObject withdrawal = (JSONObject) value;
                jsonObject.put("user_withdrawal", withdrawal);
                if (userInfo != null) {
                    userInfo.getPayAccountInfo().parseJson(withdrawal);
                }
            } else if (6 == tag) {
                int status;
                if (itemsObj != null) {
                    status = itemsObj.getIntValue("status");
                } else {
                    status = (int) value;
                }
                jsonObject.put("status", status);
                if (userInfo != null) {
                    userInfo.getStatusInfo().setUserStatus(status);
                }
            } else if (7 == tag) {
                JSONObject video = (JSONObject) value;
                jsonObject.put("video", video);
                if (userInfo != null) {
                    userInfo.getVideoInfo().parseJson(video);
                    if (isEventBus)
                        EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_VIDEO_INFO));
                }
            } else if (8 == tag) {
                // value must be a JSONArray. Each element's id, url and status become an ImageItem
                // in a new list that replaces the cached photo list.
                JSONArray pics = (JSONArray) value;
                jsonObject.put("pic", pics);
                if (userInfo != null) {
                    ArrayList<ImageItem> photoInfos = new ArrayList<ImageItem>();
                    if (!StringUtil.isEmpty(pics)) {
                        for (int i = 0; i < pics.size(); ++i) {
                            JSONObject object = pics.getJSONObject(i);
                            ImageItem info = new ImageItem();
                            info.photoId = object.getInteger("id");
                            info.path = object.getString("url");
                            info.status = object.getIntValue("status");
                            photoInfos.add(info);
                        }
                    }
                    userInfo.setPhotoInfos(photoInfos);
                    if (isEventBus)
                        EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_PHOTOS));
                }
            } else if (9 == tag) {
                // delete photos whose ids are listed comma-separated in value
                boolean isExistPhotos = jsonObject.containsKey("pic");
                // Returns before the final save, so the stored JSON is left untouched.
                if (!isExistPhotos)
                    return;
                JSONArray picArray = jsonObject.getJSONArray("pic");
                // For example, value "3,7" with stored pic ids [1, 3, 7] leaves only id 1.
                String[] ids = ((String) value).split(",");
                // Walks backwards so that removing index i does not shift the elements still to be
                // visited.
                for (int i = picArray.size() - 1; i >= 0; --i) {
                    JSONObject ob = (JSONObject) picArray.get(i);
                    int id = ob.getIntValue("id");
                    for (int j = 0; j < ids.length; ++j) {
                        if (ids[j].equals(id + "")) {
                            picArray.remove(i);
                            break;
                        }
                    }
                }
                jsonObject.put("pic", picArray);
                // Dropping the cache makes the next getUserInfo rebuild it from the updated JSON.
                userInfo = null;
            } else if (10 == tag) {
                if (itemsObj == null)
                    return;
                // Shallow merge: each top-level key of itemsObj overwrites the stored key of the
                // same name.
                Iterator<String> keyIt = itemsObj.keySet().iterator();
                while (keyIt.hasNext()) {
                    String key = keyIt.next();
                    jsonObject.put(key, itemsObj.get(key));
                }
                userInfo = null;
            } else if (11 == tag) {
                JSONObject money = (JSONObject) value;
                jsonObject.put("money", money);
                if (userInfo != null) {
                    userInfo.getWalletInfo().parseJson(money);
                }
            } else if (12 == tag) {
                // A null or empty phone changes nothing, though the JSON is still re-saved below.
                if (value != null) {
                    String phone = value.toString();
                    if (!StringUtil.isEmpty(phone)) {
                        jsonObject.put("phone", phone);
                        if (userInfo != null) {
                            userInfo.setPhone(phone);
                            if (isEventBus)
                                EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_MOBILE));
                        }
                    }
                }
            } else if (13 == tag) {
                if (value != null) {
                    String wx_nickname = value.toString();
                    if (!StringUtil.isEmpty(wx_nickname)) {
                        jsonObject.put("wx_nickname", wx_nickname);
                        if (userInfo != null) {
                            userInfo.setWx_nickname(wx_nickname);
                            if (isEventBus)
                                EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_WECHAT));
                        }
                    }
                }
            } else if (14 == tag) {
                int starCount;
                if (itemsObj != null) {
                	starCount = itemsObj.getIntValue("star_count");
                } else {
                	starCount = (int) value;
                }
                jsonObject.put("star_count", starCount);
                if (userInfo != null) {
                	userInfo.getExtrasInfo().setNum_focus(starCount);
                    if (isEventBus)
                        EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_NUM_FOCUS));
                }
            }
            
            // Every tag that reaches this point re-saves the JSON, including tags not handled
            // above.
            SysPreferences.saveUserAccessInfos(jsonObject.toJSONString());
            // 更改完用户所有信息
            if (10 == tag) {
            	if (isEventBus)
            		EventBus.getDefault().post(new InfosChangedEvent(InfosChangedEvent.EVENT_CHANGED_BASE_INFOS));
            }
        }
    }

    public void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
    
	public boolean isVip() {
		boolean isVip = false;
		// Checks the userInfo field directly rather than calling getUserInfo, so this returns
		// false until user info has been loaded.
		if (userInfo == null || StringUtil.isEmpty(account)) {
			return isVip;
		}
		// This local variable shadows the userInfo field.
		NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
		if (userInfo != null) {
			String extension = userInfo.getExtension();
			// Parses the extension only when it is wrapped in braces. An is_vip of 1 gives true,
			// and any other value or a missing key gives false.
			if (!StringUtil.isEmpty(extension) && extension.startsWith("{") && extension.endsWith("}")) {
				JSONObject object = JSONObject.parseObject(extension);
				if (object.containsKey("is_vip")) {
					isVip = object.getIntValue("is_vip") == 1 ? true : false; // 1 为VIP
				}
			}
		}
		return isVip;
	}
	
	/**
	 * Same extension check as isVip, but reads is_majia for any given account and does not depend
	 * on the cached UserInfo.
	 */
	public boolean isMajia(String zhanghao) {
		boolean isVip = false;
		if (StringUtil.isEmpty(zhanghao)) {
			return isVip;
		}
		NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(zhanghao);
		if (userInfo != null) {
			String extension = userInfo.getExtension();
			if (!StringUtil.isEmpty(extension) && extension.startsWith("{") && extension.endsWith("}")) {
				JSONObject object = JSONObject.parseObject(extension);
				if (object.containsKey("is_majia")) {
					isVip = object.getIntValue("is_majia") == 1 ? true : false;
				}
			}
		}
		return isVip;
	}

}
